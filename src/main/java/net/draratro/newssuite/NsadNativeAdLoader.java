/*
 * Fetches ads from a JSON ad endpoint on a shared background pool and reports the outcome to an
 * AdLoadListener. A loader is built with a slot id, the requested ad parts, a batch size and a
 * listener. load first checks the static initialized flag and the part list. A worker then checks
 * connectivity, sends one HTTP GET, reads the body and passes it to parseAd, which builds an
 * NsadNativeAd from a "native" or "html" response. The fields loading, cancelled and ad are
 * written by both the calling thread and the worker, and the static userId is shared by all
 * loaders.
 */
package net.draratro.newssuite;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NsadNativeAdLoader {
    /**
     * Shared by every loader instance and created once in the static block below.
     */
    public final static Executor executor;

    /**
     * Each constant carries a short code; load joins the codes of the requested types into the as=
     * query parameter.
     */
    public enum AdRequestType {
        Icon("ii"),
        BigImage("bi"),
        Text("tx"),
        Title("ti"),
        ;

        private final String code;
        private AdRequestType(String code) {
            this.code = code;
        }
        /**
         * Returns the same code as getString, reached through the enum constant passed in.
         */
        public static String codeOf(AdRequestType type) { return type.code; }
        public String getString(){
            return this.code;
        }
    }

    public enum AdLoadError {
        /**
         * This error is returned when an ad request is attempted but device is
         * not connected to the internet.
         */
        NotConnected,
        /**
         * This error is returned when an underlying network error has occurred.
         */
        NetworkError,
        /**
         * This error is returned when server returned invalid response.
         */
        InvalidResponse,
        /**
         * This error is returned when HTTP server returned error.
         */
        ServerError,
        /**
         * This error is returned when the request is invoked by incorrect parameters.
         */
        InvalidRequest,
        /**
         * This error is returned when the response is right but contains no ads.
         */
        EmptyAd,
        /**
         * This error is returned when the request timed out or the host could not be resolved.
         */
        TimeOut,
    }

    /**
     * Results from the background worker arrive through a Handler, but the two InvalidRequest
     * rejections are delivered synchronously inside load.
     */
    public interface AdLoadListener {
        void onAdLoaded(NsadNativeAd ad);
        void onAdLoadError(AdLoadError error);
    }

    public String slotId;
    public List<AdRequestType> requestTypes;
    public String userAgent;
    /**
     * Set before the worker is dispatched and reset on each exit path the worker reaches; while it
     * is true, load returns without doing anything.
     */
    public boolean loading = false;
    /**
     * Once set by cancel, every later load call returns immediately, and nothing in this class
     * clears it.
     */
    public boolean cancelled = false;
    /**
     * Cleared at the start of each load and then assigned by the worker from parseAd.
     */
    public NsadNativeAd ad;
    public AdLoadListener listener;
    /**
     * Sent as the size= query parameter; the constructor always overwrites this default of 1.
     */
    public int size = 1;
    /**
     * Static, so one value applies to all loaders: a non-null id selects optout=0 and adds a uid
     * cookie to the request.
     */
    public static String userId;
    /**
     * While false, load reports InvalidRequest and sends nothing.
     */
    public static boolean initialized;

    static {
        // Because the LinkedBlockingQueue is unbounded, extra tasks wait in the queue instead of
        // creating a third thread, so at most two requests run at once.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 3, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Lets even the core threads end after 30 idle seconds, so the pool holds no threads
        // between bursts of requests.
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public NsadNativeAdLoader(Context context, String slotId, List<AdRequestType> requestTypes, int size, AdLoadListener listener) {
        // A throwaway WebView supplies the platform's default user agent string, so the
        // constructor is expected to run on a thread where a WebView may be created, normally the
        // main thread.
        String userAgent = new WebView(context).getSettings().getUserAgentString();
            this.slotId = slotId;
            this.requestTypes = requestTypes;
            this.userAgent = userAgent;
            this.listener = listener;
            this.size = size;
    }

    /**
     * Marks the loader and every data item of the current ad as cancelled; ad is null before the
     * first successful parse and right after load starts.
     */
    public void cancel() {
        cancelled = true;
        if (ad != null) {
            for (NsadNativeAd.NativeAdData data : ad.ads) {
                data.cancelled = true;
            }
        }
    }

    /**
     * A repeated call is ignored while a request is in flight or after cancel, and the first two
     * failures are reported without touching the network.
     */
    public void load(final Context context) {
            if (cancelled) return;
            if (loading) return;
            if (!initialized) {
                if (listener != null) {
                    listener.onAdLoadError(AdLoadError.InvalidRequest);
                }
                return;
            }
            if (requestTypes.isEmpty()) {
                if (listener != null) {
                    listener.onAdLoadError(AdLoadError.InvalidRequest);
                }
                return;
            }
        // Setting the flag before dispatch makes a second load call made while the worker runs
        // return early; clearing ad means cancel during this load no longer touches the previous
        // result.
        loading = true;
        ad = null;

        // The Handler binds to the Looper of the thread calling load, so that thread needs a
        // Looper, and every worker result is posted back to it.
        final Handler mainHandler = new Handler();
        executor.execute(new Runnable()  {
            @Override public void run() {
                AdLoadError error = null;
                String response = "";
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // No active network, or one that is not connected, ends the request with
                // NotConnected before any HTTP traffic.
                if (networkInfo == null || !networkInfo.isConnected()) {
                    loading = false;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onAdLoadError(AdLoadError.NotConnected);

                            }
                        }
                    });
                    return;
                } else {
                    BufferedReader reader = null;
                    HttpURLConnection conn = null;
                    try {
                        StringBuilder ads = new StringBuilder();
                        // For example, [Icon, Title] becomes "ii%7Cti", where %7C is the
                        // URL-encoded "|" placed only between codes.
                        for (int i = 0; i < requestTypes.size(); i++) {
                            ads.append(AdRequestType.codeOf(requestTypes.get(i)));
                            if (i != requestTypes.size() - 1) {
                                ads.append("%7C");
                            }
                        }
                        // optout is 0 only when a user id is known
                        if(userId != null){
                            // Both branches build the same query and differ only in the optout
                            // value; slotId and the joined codes are inserted as given by
                            // String.format.
                            URL url = new URL(String.format("https://ads.adserver.example/ad/json/?sid=%1$s&app=1&version=2.7.0&ssl=1&mimp=1&optout=%2$d&as=%3$s&crt=html&size=%4$d",
                                    slotId, 0, ads, size));
                            conn = (HttpURLConnection) url.openConnection();
                        }else {
                            URL url = new URL(String.format("https://ads.adserver.example/ad/json/?sid=%1$s&app=1&version=2.7.0&ssl=1&mimp=1&optout=%2$d&as=%3$s&crt=html&size=%4$d",
                                    slotId, 1, ads, size));
                            conn = (HttpURLConnection) url.openConnection();
                        }
                        conn.setRequestProperty("user-agent", userAgent);
                        // Connection and each read may take at most 5000 ms; expiry raises
                        // SocketTimeoutException, which is mapped to TimeOut.
                        conn.setConnectTimeout(5000);
                        conn.setReadTimeout(5000);
                        if (userId != null) {
                            conn.addRequestProperty("Cookie", "uid=" + userId);
                        }
                        conn.connect();
                        int responseCode = conn.getResponseCode();
                        // Any status other than 200, including other 2xx codes, is treated as
                        // ServerError and the body is never read.
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            error = AdLoadError.ServerError;
                        }
                        if (error == null) {
                            try {
                                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                                String line;
                                // Lines are concatenated without separators, which leaves JSON
                                // content intact but drops the line breaks.
                                while ((line = reader.readLine()) != null) {
                                    response += line;
                                }
                            } catch (SocketTimeoutException e) {
                                error = AdLoadError.TimeOut;
                            } catch (UnknownHostException uhe) {
                                error = AdLoadError.TimeOut;
                            } catch (IOException e) {
                                error = AdLoadError.NetworkError;
                            } finally {
                                if (reader != null) {
                                    try {
                                        reader.close();
                                    } catch (IOException e) {
                                        // A failure while closing the reader replaces any earlier
                                        // outcome with NetworkError, even after a complete read.
                                        error = AdLoadError.NetworkError;
                                    }
                                }

                            }
                        }
                    } catch (SocketTimeoutException e) {
                        error = AdLoadError.TimeOut;
                    } catch (UnknownHostException uhe) {
                        error = AdLoadError.TimeOut;
                    } catch (IOException e) {
                        error = AdLoadError.NetworkError;
                    } finally {
                        // Runs on every path once a connection object exists, including after a
                        // ServerError.
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
                // Only a body that is exactly "{}" counts as EmptyAd; when an error was already
                // set, response is still "" and this check does not apply.
                if (response.equalsIgnoreCase("{}")) {
                    error = AdLoadError.EmptyAd;
                }
                // With no listener the error is dropped, but loading is still reset first so the
                // loader can be used again.
                if (error != null) {
                    loading = false;
                    if (listener != null) {
                        // Copied into a final local because error is reassigned above and the
                        // anonymous Runnable may only capture an effectively final value.
                        final AdLoadError finalError = error;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onAdLoadError(finalError);

                            }
                        });
                    }
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    // Passing this loader lets parseAd copy its user agent into every data item.
                    ad = parseAd(NsadNativeAdLoader.this, object);
                    loading = false;
                    // A null responseType means "type" was neither "native" nor "html"; the ad
                    // field is still set, but the listener gets InvalidResponse.
                    mainHandler.post(ad.responseType != null ? new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onAdLoaded(ad);

                            }
                        }
                    } : new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onAdLoadError(AdLoadError.InvalidResponse);

                            }
                        }
                    });
                } catch (JSONException e) {
                    loading = false;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onAdLoadError(AdLoadError.InvalidResponse);

                            }
                        }
                    });
                } catch (UnsupportedEncodingException | IllegalArgumentException ue) {
                    loading = false;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onAdLoadError(AdLoadError.InvalidResponse);

                            }
                        }
                    });
                }

            }
        });

    }

    /**
     * A "native" response yields one data item per element of the ads array; an "html" response
     * yields a single item from top-level fields; any other type yields an ad with no items and a
     * null responseType. A missing required key throws JSONException, and no partial ad is
     * returned.
     */
    public static NsadNativeAd parseAd(NsadNativeAdLoader loader, JSONObject object) throws UnsupportedEncodingException, JSONException {
        // Checked up front because the loader's userAgent is copied into every item.
        Objects.requireNonNull(loader);
        NsadNativeAd ad = new NsadNativeAd();

        if (object.getString("type").equals("native")) {
            ad.responseType = NsadNativeAd.AdResponseType.Native;
            JSONArray adsArray = object.getJSONArray("ads");
            // An empty ads array still yields a Native ad with no items, which load reports
            // through onAdLoaded.
            for (int i = 0; i < adsArray.length(); i++) {
                NsadNativeAd.NativeAdData data = new NsadNativeAd.NativeAdData();

                JSONObject dataObject = adsArray.getJSONObject(i);
                // URLDecoder also turns "+" into a space and throws IllegalArgumentException on a
                // malformed "%" escape, which load reports as InvalidResponse.
                data.iconUrl = URLDecoder.decode(dataObject.getString("title"), "UTF-8").toString();
                // Unlike the decoded values around it, these strings are stored exactly as
                // received.
                data.imageUrl = dataObject.getString("sponsor_name");
                data.callToAction = URLDecoder.decode(dataObject.getString("text"), "UTF-8").toString();
                data.clickUrl = dataObject.getString("href");
                data.title = dataObject.getString("src");
                data.body = dataObject.getString("iconsrc");
                data.url = dataObject.getString("imp-url");
                // getInt also accepts a numeric string such as "12", converting it the way
                // org.json does.
                data.width = dataObject.getInt("aid");
                // When "nid" is absent, height keeps whatever value a new NativeAdData starts
                // with.
                if (dataObject.has("nid")) {
                    data.height = dataObject.getInt("nid");
                }
                if (dataObject.has("i_mark_url")) {
                    data.trackingUrl = dataObject.getString("i_mark_url");
                }
                if (dataObject.has("i_mark_by_ex_url")) {
                    data.extraUrl = dataObject.getString("i_mark_by_ex_url");
                }
                if (dataObject.has("optout_url")) {
                    data.impressionUrl = dataObject.getString("optout_url");
                }
                data.userAgent = loader.userAgent;

                ad.ads.add(data);
            }
        } else if (object.getString("type").equals("html")){
            ad.responseType = NsadNativeAd.AdResponseType.Web;
            NsadNativeAd.NativeAdData data = new NsadNativeAd.NativeAdData();
            // required field, though its value is not used here
            object.getString("html");
            data.iconUrl = URLDecoder.decode(object.getString("title"), "UTF-8").toString();
            data.imageUrl = URLDecoder.decode(object.getString("sponsor_name"), "UTF-8");
            data.callToAction = URLDecoder.decode(object.getString("text"), "UTF-8").toString();
            data.url = object.getString("imp-url");
            if(object.has("nid")){
                data.height = object.getInt("nid");
            }
            if (object.has("href")) {
                data.clickUrl = object.getString("href");
            }
            // "aid" is required in both branches, so a missing one fails the whole parse.
            data.width = object.getInt("aid");
            if (object.has("i_mark_url")) {
                data.trackingUrl = object.getString("i_mark_url");
            }
            if (object.has("i_mark_by_ex_url")) {
                data.extraUrl = object.getString("i_mark_by_ex_url");
            }
            if (object.has("optout_url")) {
                data.impressionUrl = object.getString("optout_url");
            }

            // As in the native branch, each item carries the loader's user agent.
            data.userAgent = loader.userAgent;

            ad.ads.add(data);
        }

        return ad;
    }
}
