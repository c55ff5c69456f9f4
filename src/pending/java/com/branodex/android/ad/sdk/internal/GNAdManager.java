/*
 * Builds an advertising client that fetches ads for a frame, tracks each ad's impression and click
 * reporting in storage, and retries interrupted reports. The static getInstance methods construct
 * a GNAdManager and fall back to an EmptyManager if construction throws. startup must run first:
 * it creates the HTTP client and resends impressions and clicks that storage still marks as
 * started or failed. getAdvertisementsByFrameId parses the JSON reply, inserts every ad into
 * storage and optionally prefetches its images. sendImpression and sendClick save a status before
 * and after each request, and shutdown drops the client and cleans up storage; every storage
 * access is bracketed by open and close.
 */
package com.branodex.android.ad.sdk.internal;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;
import android.graphics.Rect;
import android.support.v4.e.f;
import android.util.Log;

import com.branodex.android.ad.sdk.AdManager;
import com.branodex.android.ad.sdk.Advertisement;
import com.branodex.android.ad.sdk.Advertisement.OpenType;
import com.branodex.android.ad.sdk.internal.GNAdvertisement.ClickStatus;
import com.branodex.android.ad.sdk.internal.GNAdvertisement.ImpStatus;
import com.branodex.android.ad.sdk.internal.GNHttpClient.HttpResponseCallback;
import com.branodex.android.ad.sdk.util.ImageCache;
import com.branodex.android.ad.sdk.util.ImageUtil;
import com.branodex.android.ad.sdk.util.ImageUtil.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementation of {@link AdManager}.
 */
public class GNAdManager implements AdManager, GlobalConstants {

    /**
     * Log tag; every log call first checks Log.isLoggable with this tag, so messages below the
     * level enabled for it are never built.
     */
    private static final String TAG_NAME = "GNAdManager";

    private static final String URL_REPLACEMENT_CLICK_ID = "{CLICK_ID}";

    /**
     * The media ID.
     */
    final String mediaId;

    /**
     * The user ID in the media.
     */
    final String mediaUserId;

    /**
     * Whether image pre-fetch is enabled or not.
     */
    final boolean imagePreloadEnabled;

    /**
     * The HTTP client.
     */
    private GNHttpClient httpClient;

    /**
     * The cache for images.
     */
    ImageCache imageCache;

    /**
     * The storage, either on file database or in memory.
     */
    private GNAdStorage storage;

    /**
     * Storage is either a database store bound to the context or the shared in-memory singleton.
     * The image cache is built only when preload is enabled, so imageCache stays null otherwise
     * and the fetch path skips all image work. Anything thrown here reaches the six-argument
     * getInstance, which substitutes an EmptyManager.
     */
    private GNAdManager(final Context context, final String mediaId,
            final String mediaUserId, final boolean imagePreloadEnabled,
            final boolean useDatabase, final f<String, Bitmap> userDefinedImageCache) {
        this.mediaId = mediaId;
        this.mediaUserId = mediaUserId;
        this.imagePreloadEnabled = imagePreloadEnabled;
        this.storage = useDatabase ? new GNAdDBStorage(context)
                : GNAdInMemoryStorage.getInstance();

        if (imagePreloadEnabled) {
            this.imageCache = new ImageCache(context, userDefinedImageCache);
        }
    }

    /**
     * Gets an instance of {@link AdManager}.
     * @param context the Context.
     * @param mediaId the media ID.
     * @param mediaUserId the user ID in media.
     * @param imagePreloadEnabled the image pre-fetch enabled.
     * @return the {@link AdManager} instance.
     */
    public static AdManager getInstance(final Context context, final String mediaId,
            final String mediaUserId, final boolean imagePreloadEnabled) {
        // Delegates with useDatabase set to true, so this overload always picks database-backed
        // storage.
        return getInstance(context, mediaId, mediaUserId, imagePreloadEnabled, true);
    }

    /**
     * Gets an instance of {@link AdManager}.
     * @param context the Context.
     * @param mediaId the media ID.
     * @param mediaUserId the user ID in media.
     * @param imagePreloadEnabled the image pre-fetch enabled.
     * @param useDatabase the use of database or not.
     * @return the {@link AdManager} instance.
     */
    public static AdManager getInstance(final Context context, final String mediaId,
            final String mediaUserId, final boolean imagePreloadEnabled,
            final boolean useDatabase) {
        AdManager manager = null;
        try {
            // getMemoryClass reports megabytes, so it is scaled to bytes. For example, 64 becomes
            // 67,108,864 bytes, and one eighth of that, 8,388,608 bytes, is handed to the cache
            // constructor as its capacity.
            final int maxMemory = ((ActivityManager) context.
                    getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024;
            final int cacheSize = maxMemory / 8;
            manager = getInstance(context, mediaId, mediaUserId, imagePreloadEnabled, useDatabase,
                    new f<String, Bitmap>(cacheSize) {
                        // Sizes each entry in bytes, the same unit as cacheSize. For example, a
                        // 100x100 ARGB_8888 bitmap has 400 row bytes times 100 rows, which is
                        // 40,000.
                        @Override
                        protected int sizeOf(String img, Bitmap bitmap) {
                            return (bitmap.getRowBytes() * bitmap.getHeight());
                        }
                    });
        } catch (Exception e) {
            // Any failure here, such as the activity service lookup throwing, still yields an
            // EmptyManager. The caller therefore gets a non-null AdManager from both branches.
            if (Log.isLoggable(TAG_NAME, Log.ERROR)) {
                Log.e(TAG_NAME, "Failed to get AdManager instance.", e);
            }
            manager = new EmptyManager(mediaId, mediaUserId, imagePreloadEnabled);
        }
        return manager;
    }

    /**
     * Gets an instance of {@code AdManager}.
     * @param context the Context.
     * @param mediaId the media ID.
     * @param mediaUserId the user ID in media.
     * @param imagePreloadEnabled the image pre-fetch enabled.
     * @param useDatabase the use of database or not.
     * @param userDefinedImageCache the user defined cache data structure for images.
     * @return the {@link AdManager} instance.
     */
    public static AdManager getInstance(final Context context, final String mediaId,
            final String mediaUserId, final boolean imagePreloadEnabled,
            final boolean useDatabase, final f<String, Bitmap> userDefinedImageCache) {
        AdManager manager = null;
        try {
            // Constructor failures from storage or image cache setup are caught here and replaced
            // by an EmptyManager carrying the same IDs and preload flag.
            manager = new GNAdManager(context, mediaId, mediaUserId, imagePreloadEnabled,
                    useDatabase, userDefinedImageCache);
        } catch (Exception e) {
            if (Log.isLoggable(TAG_NAME, Log.ERROR)) {
                Log.e(TAG_NAME, "Failed to get AdManager instance.", e);
            }
            manager = new EmptyManager(mediaId, mediaUserId, imagePreloadEnabled);
        }
        return manager;
    }

    /**
     * The HTTP client must exist before resend runs, because resend calls sendImpression and
     * sendClick, which need it. Errors are logged, not thrown to the caller.
     */
    @Override
    public void startup() {
        if (Log.isLoggable(TAG_NAME, Log.INFO)) {
            Log.i(TAG_NAME, "Starting up ad manager: " + this + ", version=" + "1.0.8");
        }
        try {
            this.setupHttpClient();

            // Resends impressions and clicks that were not sent successfully.
            this.resend();
        } catch (Exception e) {
            if (Log.isLoggable(TAG_NAME, Log.ERROR)) {
                Log.e(TAG_NAME, "Failed to startup.", e);
            }
        }
    }

    /**
     * A fresh client is created on each call; until then, and after releaseHttpClient,
     * getHttpClient returns null.
     */
    private void setupHttpClient() {
        this.httpClient = new GNHttpClient("1.0.8");
    }

    private GNHttpClient getHttpClient() {
        return this.httpClient;
    }

    /**
     * The null check makes repeated shutdown calls harmless. Clearing the field sends later fetch
     * and send calls into their "startup() must be called" branches.
     */
    private void releaseHttpClient() {
        if (this.httpClient != null) {
            this.httpClient.shutdown();
            this.httpClient = null;
        }
    }

    /**
     * Releases the client first so no new requests start, then opens storage only for cleanup. The
     * finally block closes storage even if cleanup throws.
     */
    @Override
    public void shutdown() {
        if (Log.isLoggable(TAG_NAME, Log.INFO)) {
            Log.i(TAG_NAME, "Shutting down ad manager: " + this);
        }
        try {
            this.releaseHttpClient();
            GNAdStorage storage = this.storage;
            if (storage != null) {
                storage.open();
                try {
                    storage.cleanup();
                } finally {
                    storage.close();
                }
            }
        } catch (Exception e) {
            if (Log.isLoggable(TAG_NAME, Log.ERROR)) {
                Log.e(TAG_NAME, "Failed to startup.", e);
            }
        }
    }

    /**
     * Asks the server for the frame's ads and reports through the callback. A parsed list
     * (possibly empty) goes to onSuccess, a 404 produces an empty list through onSuccess, and
     * other failures go to onFailure. Without a client, only an error is logged and the callback
     * is not invoked.
     */
    @Override
    public void getAdvertisementsByFrameId(final String frameId,
            final AdResponseCallback callback) {
        try {
            final GNHttpClient httpClient = this.getHttpClient();
            if (httpClient != null) {
                final HashMap<String, String> params = new HashMap<String, String>();
                params.put("media_id", this.mediaId);
                params.put("user_id", this.mediaUserId);
                params.put("frame_id", frameId);
                // The query carries media_id, user_id and frame_id; the response is handled
                // asynchronously by the callback below.
                httpClient.get("/adn/1.2/android_show", params, new HttpResponseCallback() {
                    @Override
                    public void onStart() {
                        // Nothing to do.
                    }

                    @Override
                    public void onSuccess(String requestUrl, String response) {
                        if (Log.isLoggable(TAG_NAME, Log.INFO)) {
                            Log.i(TAG_NAME, "Fetched advertisements for [" + requestUrl
                                    + "]. response=[" + response + "].");
                        }
                        final List<Advertisement> ads;
                        try {
                            // Malformed JSON does not reach the catch below, because
                            // parseAdvertisementsListJson catches its own errors and returns what
                            // it parsed so far. The catch mainly covers storage and image cache
                            // failures.
                            ads = parseAdvertisementsListJson(response,
                                    GNAdManager.this.mediaId, GNAdManager.this.mediaUserId,
                                    frameId);
                            // Ads are inserted before the callback sees them, so each one has a
                            // storage record ID by the time its impression or click status is
                            // saved.
                            registerAdStatusToStorage(ads);
                            /** set ImageCache **/
                            if (imageCache != null) {
                                for (Advertisement ad : ads) {
                                    if (ad instanceof GNAdvertisement) {
                                        ((GNAdvertisement) ad).setImageCache(imageCache);
                                    }
                                }
                                if (imagePreloadEnabled) {
                                    prefetchIconBannerImage(ads);
                                }
                            }
                        } catch (Exception e) {
                            if (Log.isLoggable(TAG_NAME, Log.ERROR)) {
                                Log.e(TAG_NAME, "Failed to parse the response: [" + response + "]",
                                        e);
                            }
                            // The return stops onSuccess from also running, so the callback
                            // receives exactly one result for a failed parse.
                            callback.onFailure("Failed to parse the response: [" + response + "]", e);
                            return;
                        }
                        callback.onSuccess(ads);
                    }

                    @Override
                    public void onFailure(String requestUrl, int statusCode, String response,
                            Throwable error) {
                        try {
                            // A 404 is read as "no ads for this frame" rather than an error, so
                            // callers get an empty list instead of a failure.
                            if (statusCode == 404) {
                                if (Log.isLoggable(TAG_NAME, Log.INFO)) {
                                    Log.i(TAG_NAME, "No advertisements for ["
                                            + requestUrl + "].");
                                }
                                callback.onSuccess(new ArrayList<Advertisement>());
                            } else {
                                if (Log.isLoggable(TAG_NAME, Log.ERROR)) {
                                    if (error != null) {
                                        Log.e(TAG_NAME,
                                                "Failed to retrieve the advertisements. request=["
                                                        + requestUrl + "], statusCode="
                                                        + "[" + statusCode + "], response=["
                                                        + response + "], error=["
                                                        + (error != null ? error.getMessage()
                                                                : error) + "]", error);
                                    } else {
                                        Log.e(TAG_NAME,
                                                "Failed to retrieve the advertisements. request=["
                                                        + requestUrl + "], statusCode=["
                                                        + statusCode + "], response=["
                                                        + response + "].");
                                    }
                                }
                                // The raw response body is passed as the failure message, together
                                // with whatever Throwable the client reported (possibly null).
                                callback.onFailure(response, error);
                            }
                        } catch (Exception e) {
                            if (Log.isLoggable(TAG_NAME, Log.ERROR)) {
                                Log.e(TAG_NAME,
                                        "Failed to handle the error response: [" + response + "]",
                                        e);
                            }
                        }
                    }
                });
            } else {
                // Reached when startup was never called or shutdown has cleared the client.
                if (Log.isLoggable(TAG_NAME, Log.ERROR)) {
                    Log.e(TAG_NAME, "Failed to get advertisements by frame ID.",
                            new IllegalStateException(
                                    "The startup() must be called before fetching advertisements."));
                }
            }
        } catch (Exception e) {
            if (Log.isLoggable(TAG_NAME, Log.ERROR)) {
                Log.e(TAG_NAME, "Failed to get advertisements by frame ID.", e);
            }
        }
    }

    /**
     * Parses the given JSON string for advertisements.<br/>
     * The given JSON should be formatted as follows.
     * <pre>
     * <code>
     * { "response" : [
     *     {
     *         "provider": "XXX Inc.",
     *         "content": "This is an awesome app!",
     *         "small_image": "http://ads.example/awesome.png",
     *         "big_image": "http://ads.example/awesome.png",
     *         "title": "Awesome app",
     *         "url": "http://ads.example/awesome/",
     *         "bid_id": "bid1",
     *         "open_type": "webview"
     *     },
     *     ...
     * ]}
     * </code>
     * </pre>
     * @param json the JSON string.
     * @param mediaId the media ID.
     * @param mediaUserId the user ID in the media.
     * @param frameId the frame ID.
     * @return the list of {@link GNAdvertisement}s.
     */
    static List<Advertisement> parseAdvertisementsListJson(final String json,
            final String mediaId, final String mediaUserId, final String frameId) {
        // Each element of the "response" array becomes one GNAdvertisement with fresh random click
        // and impression IDs; the server does not supply them. A missing required key throws
        // JSONException, which the catch below logs. Ads parsed before the bad element are
        // returned and later ones are dropped. Unparseable JSON or a missing "response" array
        // gives an empty list.
        final List<Advertisement> ads = new ArrayList<Advertisement>();
        try {
            final JSONArray adsJson = new JSONObject(json).getJSONArray("response");
            for (int i = 0; i < adsJson.length(); i++) {
                final JSONObject adJson = adsJson.getJSONObject(i);

                final GNAdvertisement ad = new GNAdvertisement();
                final String clickId = UUID.randomUUID().toString();
                final String impressionId = UUID.randomUUID().toString();

                // Parses open type.
                final String openTypeString = adJson.getString("open_type");
                // app_id is optional; its presence alone decides between market place and browser
                // for "safari" ads.
                final String appID = !adJson.has(
                        "app_id") ? null : adJson.getString("app_id");
                // "webview" maps to WEB_VIEW. "safari" with an app_id maps to MARKET_PLACE, and
                // without one to BROWSER. Any other value, e.g. "native", leaves the open type
                // null.
                final OpenType openType =
                        "webview".equals(openTypeString) ? OpenType.WEB_VIEW :
                                "safari".equals(openTypeString) ?
                                        (appID != null ? OpenType.MARKET_PLACE : OpenType.BROWSER) :
                                        null;

                // Every occurrence of the placeholder is replaced; URLs without it are kept
                // unchanged.
                final String url = adJson.getString("url").replace(
                        URL_REPLACEMENT_CLICK_ID, clickId);

                // Sets data to the advertisement object.
                ad.setMediaId(mediaId);
                ad.setMediaUserId(mediaUserId);
                ad.setFrameId(frameId);
                ad.setUrl(url);
                ad.setOpenType(openType);
                ad.setProvider(adJson.getString("provider"));
                ad.setBidId(adJson.getString("bid_id"));
                ad.setContent(adJson.getString("content"));
                ad.setTitle(adJson.getString("title"));
                ad.setIconImageUrl(adJson.getString("small_image"));
                ad.setBannerImageUrl(adJson.getString("big_image"));
                // The same clickId that was substituted into the URL is stored, which keeps the
                // URL and the click report consistent.
                ad.setClickId(clickId);
                ad.setImpressionId(impressionId);

                ads.add(ad);
            }
        } catch (Exception e) {
            if (Log.isLoggable(TAG_NAME, Log.ERROR)) {
                Log.e(TAG_NAME, "Failed to parse JSON: [" + json + "]", e);
            }
        }
        return ads;
    }

    /**
     * Starts two asynchronous loads per GNAdvertisement, icon then banner. This returns before any
     * image arrives; callers must have checked that imageCache is non-null.
     */
    final void prefetchIconBannerImage(final List<Advertisement> ads) {
        //preload image
        for (Advertisement ad : ads) {
            if (ad instanceof GNAdvertisement) {
                GNAdvertisement gnad = (GNAdvertisement) ad;
                loadImage(imageCache, gnad.getIconImageUrl());
                loadImage(imageCache, gnad.getBannerImageUrl());
            }
        }
    }

    /**
     * Static, so the callback holds only the passed cache and URL. Each loaded bitmap is cached
     * under its URL as the key, and cache errors are logged rather than thrown on the loader's
     * callback.
     */
    private static void loadImage(final ImageCache imageCache, final String imageUrl) {
        ImageUtil.loadBitmapAsync(imageUrl, new Callback() {
            @Override
            public void call(Bitmap bitmap, Rect rect, Options options) {
                try {
                    imageCache.addImageToCache(imageUrl, bitmap);
                } catch (Exception ex) {
                    if (Log.isLoggable(TAG_NAME, Log.ERROR)) {
                        Log.e(TAG_NAME, "Failed to cache image.", ex);
                    }
                }
            }
        });

    }

    /**
     * Proceeds only when the status is neither success nor started. Repeated calls for one ad
     * therefore never overlap in flight and stop after a success, while a failed ad is retried.
     * STARTED is saved before the request, so if the process dies mid-request, storage still shows
     * STARTED and resend retries it at the next startup.
     */
    @Override
    public synchronized void sendImpression(final Advertisement advertisement) {
        try {
            // Like every error in this method, this exception is caught by the outer handler and
            // only logged; callers never see it.
            if (!(advertisement instanceof GNAdvertisement)) {
                throw new IllegalArgumentException(
                        "The given advertisement must be an instance of "
                                + GNAdvertisement.class + ": " + advertisement);
            }

            final GNAdvertisement gnAd = (GNAdvertisement) advertisement;
            if (gnAd.getImpStatus() != ImpStatus.IMP_SENT_FINISHED_SUCCESSFULLY
                    && gnAd.getImpStatus() != ImpStatus.IMP_SENT_STARTED) {
                gnAd.setImpStatus(ImpStatus.IMP_SENT_STARTED);
                saveAdStatusToStorage(gnAd);

                final GNHttpClient httpClient = this.getHttpClient();
                // Only bid_id and imp_id identify the impression; the click endpoint additionally
                // gets click_id.
                if (httpClient != null) {
                    final HashMap<String, String> params = new HashMap<String, String>();
                    params.put("bid_id", gnAd.getBidId());
                    params.put("imp_id", gnAd.getImpressionId());

                    httpClient.post("/adn/impression", params, new HttpResponseCallback() {
                        @Override
                        public void onStart() {
                            // Nothing to do.
                        }

                        @Override
                        public void onSuccess(String requestUrl, String response) {
                            try {
                                if (Log.isLoggable(TAG_NAME, Log.INFO)) {
                                    Log.i(TAG_NAME, "Successfully sent impression for ["
                                            + gnAd.getImpressionId() + "], request=["
                                            + requestUrl + "]: " + response);
                                }
                                // Success clears the failure counter and saves, so resend skips
                                // this ad from now on.
                                gnAd.setImpStatus(ImpStatus.IMP_SENT_FINISHED_SUCCESSFULLY);
                                gnAd.clearImpSentFailureNum();
                                saveAdStatusToStorage(gnAd);
                            } catch (Exception e) {
                                if (Log.isLoggable(TAG_NAME, Log.ERROR)) {
                                    Log.e(TAG_NAME,
                                            "Failed to handle the success response: "
                                                    + response, e);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String requestUrl, int statusCode, String response,
                                Throwable error) {
                            try {
                                if (error != null) {
                                    if (Log.isLoggable(TAG_NAME, Log.WARN)) {
                                        Log.w(TAG_NAME, "Failed to send impression for ["
                                                + gnAd.getImpressionId() + "], request=["
                                                + requestUrl + "], statusCode=["
                                                + statusCode + "], response=" + "["
                                                + response + "], error=[" + error.getMessage()
                                                + "].", error);
                                    }
                                } else {
                                    if (Log.isLoggable(TAG_NAME, Log.WARN)) {
                                        Log.w(TAG_NAME, "Failed to send impression for ["
                                                + gnAd.getImpressionId() + "], request=["
                                                + requestUrl + "], statusCode=["
                                                + statusCode + "], response=" + "["
                                                + response + "]");
                                    }
                                }
                                // FAILURE status lets the next sendImpression call or the next
                                // startup resend retry the ad; the counter records how many
                                // attempts failed.
                                gnAd.setImpStatus(ImpStatus.IMP_SENT_FINISHED_FAILURE);
                                gnAd.incrementImpSentFailureNum();
                                saveAdStatusToStorage(gnAd);
                            } catch (Exception e) {
                                if (Log.isLoggable(TAG_NAME, Log.ERROR)) {
                                    Log.e(TAG_NAME,
                                            "Failed to handle the error response: "
                                                    + response, e);
                                }
                            }
                        }
                    });
                } else {
                    // At this point STARTED has already been saved, so the impression stays
                    // pending in storage and is resent after a later startup.
                    throw new IllegalStateException(
                            "The startup() must be called before sending impression.");
                }
            }
        } catch (Exception e) {
            if (Log.isLoggable(TAG_NAME, Log.ERROR)) {
                Log.e(TAG_NAME, "Failed to send impression.", e);
            }
        }
    }

    /**
     * Follows the same status protocol as sendImpression, using click status and counters, and
     * posts click_id along with bid_id and imp_id.
     */
    @Override
    public void sendClick(final Advertisement advertisement) {
        try {
            if (!(advertisement instanceof GNAdvertisement)) {
                throw new IllegalArgumentException(
                        "The given advertisement must be an instance of "
                                + GNAdvertisement.class + ": " + advertisement);
            }

            final GNAdvertisement gnAd = (GNAdvertisement) advertisement;
            if (gnAd.getClickStatus() != ClickStatus.CLICK_SENT_FINISHED_SUCCESSFULLY
                    && gnAd.getClickStatus() != ClickStatus.CLICK_SENT_STARTED) {
                gnAd.setClickStatus(ClickStatus.CLICK_SENT_STARTED);
                saveAdStatusToStorage(gnAd);

                final GNHttpClient httpClient = this.getHttpClient();
                if (httpClient != null) {
                    final HashMap<String, String> params = new HashMap<String, String>();
                    params.put("bid_id", gnAd.getBidId());
                    params.put("imp_id", gnAd.getImpressionId());
                    params.put("click_id", gnAd.getClickId());

                    httpClient.post("/adn/click", params, new HttpResponseCallback() {
                        @Override
                        public void onStart() {
                            // Nothing to do.
                        }

                        @Override
                        public void onSuccess(String requestUrl, String response) {
                            try {
                                if (Log.isLoggable(TAG_NAME, Log.INFO)) {
                                    Log.i(TAG_NAME, "Successfully sent click for ["
                                            + gnAd.getImpressionId() + "], request=["
                                            + requestUrl + "]: " + response);
                                }
                                gnAd.setClickStatus(ClickStatus.CLICK_SENT_FINISHED_SUCCESSFULLY);
                                gnAd.clearClickSentFailureNum();
                                saveAdStatusToStorage(gnAd);
                            } catch (Exception e) {
                                if (Log.isLoggable(TAG_NAME, Log.ERROR)) {
                                    Log.e(TAG_NAME,
                                            "Failed to handle success response: [" + response + "]",
                                            e);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String requestUrl, int statusCode, String response,
                                Throwable error) {
                            try {
                                // The failure status is saved before the log message is built, so
                                // an exception while logging cannot skip the save.
                                gnAd.setClickStatus(ClickStatus.CLICK_SENT_FINISHED_FAILURE);
                                gnAd.incrementClickSentFailureNum();
                                saveAdStatusToStorage(gnAd);

                                if (error != null) {
                                    if (Log.isLoggable(TAG_NAME, Log.WARN)) {
                                        Log.w(TAG_NAME, "Failed to send click for ["
                                                + gnAd.getImpressionId() + "], request=["
                                                + requestUrl + "], statusCode=["
                                                + statusCode + "], response=" + "["
                                                + response + "], error=[" + error.getMessage()
                                                + "].", error);
                                    }
                                } else {
                                    if (Log.isLoggable(TAG_NAME, Log.WARN)) {
                                        Log.w(TAG_NAME, "Failed to send click for ["
                                                + gnAd.getImpressionId() + "], request=["
                                                + requestUrl + "], statusCode=["
                                                + statusCode + "], response=" + "["
                                                + response + "]");
                                    }
                                }
                            } catch (Exception e) {
                                if (Log.isLoggable(TAG_NAME, Log.ERROR)) {
                                    Log.e(TAG_NAME,
                                            "Failed to handle error response: [" + response + "]", e);
                                }
                            }
                        }
                    });
                } else {
                    throw new IllegalStateException(
                            "The startup() must be called before sending click.");
                }
            }
        } catch (Exception e) {
            if (Log.isLoggable(TAG_NAME, Log.ERROR)) {
                Log.e(TAG_NAME, "Failed to send click", e);
            }
        }
    }

    /**
     * Reads every stored ad and resubmits impressions and clicks that are not finished
     * successfully. Storage is closed in finally even if a send throws. The counts report how many
     * ads were resubmitted, not how many later succeeded.
     */
    private void resend() {
        if (this.storage != null) {
            this.storage.open();
            int impResendCount = 0;
            int clickResendCount = 0;
            try {
                final List<GNAdvertisement> ads = this.storage.listAdvertisements();
                for (final GNAdvertisement ad : ads) {
                    switch (ad.getImpStatus()) {
                        // A stored STARTED means the previous request never completed. Resetting
                        // it to FAILURE first is required because sendImpression ignores ads whose
                        // status is STARTED.
                        case IMP_SENT_STARTED:
                            ad.setImpStatus(ImpStatus.IMP_SENT_FINISHED_FAILURE);
                            // Proceeds through to the next block: no break.
                        case IMP_SENT_FINISHED_FAILURE:
                            this.sendImpression(ad);
                            impResendCount++;
                            break;
                        default:
                            break;
                    }
                    switch (ad.getClickStatus()) {
                        // Same reset as for impressions: sendClick skips ads in
                        // CLICK_SENT_STARTED, so the status is moved to failure before falling
                        // through to the resend.
                        case CLICK_SENT_STARTED:
                            ad.setClickStatus(ClickStatus.CLICK_SENT_FINISHED_FAILURE);
                            // Proceeds through to the next block: no break.
                        case CLICK_SENT_FINISHED_FAILURE:
                            this.sendClick(ad);
                            clickResendCount++;
                            break;
                        case CLICK_SENT_FINISHED_SUCCESSFULLY:
                        default:
                            break;
                    }
                }
            } finally {
                this.storage.close();
            }
            if (Log.isLoggable(TAG_NAME, Log.INFO)) {
                Log.i(TAG_NAME, "Resend done. Num of ads for which imp is resent: "
                        + impResendCount + ", Num of ads for which click is resent: "
                        + clickResendCount);
            }
        }
    }

    /**
     * Inserts each GNAdvertisement and stores the returned record ID on the ad for later updates;
     * other Advertisement types are skipped. With no storage, nothing is recorded.
     */
    final void registerAdStatusToStorage(final List<Advertisement> ads) {
        if (this.storage != null) {
            this.storage.open();
            try {
                for (final Advertisement ad : ads) {
                    if (ad instanceof GNAdvertisement) {
                        GNAdvertisement gnAd = (GNAdvertisement) ad;
                        long storageId = this.storage.insert(gnAd);
                        gnAd.setStorageRecordId(storageId);
                    }
                }
            } finally {
                this.storage.close();
            }
        }
    }

    /**
     * Opens and closes storage around a single update. Each status change is written immediately,
     * so storage is never held open between calls.
     */
    final void saveAdStatusToStorage(final GNAdvertisement ad) {
        if (this.storage != null) {
            this.storage.open();
            try {
                this.storage.update(ad);
            } finally {
                this.storage.close();
            }
        }
    }

    @Override
    public String getMediaId() {
        return this.mediaId;
    }

    @Override
    public String getMediaUserId() {
        return this.mediaUserId;
    }

    @Override
    public boolean isImagePreloadEnabled() {
        return this.imagePreloadEnabled;
    }

    /**
     * Used in the startup and shutdown log lines to identify the manager.
     */
    @Override
    public String toString() {
        return "GNAdManager [mediaId=" + mediaId + ", mediaUserId=" + mediaUserId
                + ", imagePreloadEnabled=" + imagePreloadEnabled + "]";
    }

}
