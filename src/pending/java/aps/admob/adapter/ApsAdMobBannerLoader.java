package aps.admob.adapter;

import app.ads.bridge.ApsLog;
import app.ads.bridge.ApsAdResponse;

import callback.AdCallback;
import analytics.AnalyticsLogger;
import mediation.ApsLoadCallbackWrapper;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.aps.shared.analytics.APSEventSeverity;
import com.amazon.aps.shared.analytics.APSEventType;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdUtil;
import com.amazon.device.ads.DTBCacheData;
import com.amazon.device.ads.DTBExpectedSizeProvider;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

import java.util.HashSet;

/**
 * Admob banner loader for rendering APS ad
 */
public final class ApsAdMobBannerLoader implements MediationBannerAd, AdCallback, DTBExpectedSizeProvider{

    /**
     * Fixed at construction; every failure and success of this banner is reported through
     * loadCallback.
     */
    public final MediationBannerAdConfiguration adConfiguration;

    public final MediationAdLoadCallback loadCallback;

    /**
     * Static, so one set is shared by every banner loader in the process; it is handed to the
     * requester on each fresh bid request.
     */
    public static final HashSet<String> loadedRequests = new HashSet<String>();


    /**
     * Stays 0 until setExpectedWidth is called, and is read only when onAdLoaded wraps the view.
     */
    public int expectedWidth = 0;

    public int expectedHeight = 0;

    /**
     * Assigned only in onAdLoaded from the result of onSuccess, so it is null until the ad has
     * loaded.
     */
    public MediationBannerAdCallback adCallback;

    /**
     * Read by onAdLoaded to size the wrapper view, so loadAd must assign it before any load result
     * arrives.
     */
    public AdSize adSize;

    /**
     * Null until onAdLoaded succeeds, so getView returns null before that.
     */
    public ViewGroup adView;


    public ApsAdMobBannerLoader(final MediationBannerAdConfiguration adConfiguration,
                                final MediationAdLoadCallback loadCallback) {
        this.adConfiguration = adConfiguration;
        this.loadCallback = loadCallback;
    }


    /**
     * Order is version gate, cache lookup by request id, then a fresh bid; a cached failure or
     * cached response ends the call without a new request. The caller's wrapper is used only for a
     * fresh request.
     */
    public final void loadAd(@Nullable String impressionsToken, @NonNull ApsLoadCallbackWrapper wrapper) {
        final MediationAdLoadCallback currentLoadCallback = this.loadCallback;
        final MediationBannerAdConfiguration currentAdConfiguration =  this.adConfiguration;

        /*
            We create the main object of bid requesting logic.
        */
        ApsBidRequester requester =  new ApsBidRequester();

        try {
            // The requester reports through this wrapper of the load callback, not through the
            // wrapper passed in.
            final ApsLoadCallbackWrapper loadWrapper = new ApsLoadCallbackWrapper(currentLoadCallback, 2);

            /*
                Reading the information passed to the adapter when the ad was created.
            */
            final Bundle extras = currentAdConfiguration.getMediationExtras();
            // Stored before any branch runs, so the cached and fresh paths both leave onAdLoaded a
            // size to use.
            this.adSize = currentAdConfiguration.getAdSize();
            final Context context = currentAdConfiguration.getContext();
            // Null when server parameters are absent, and also when they lack the "parameter"
            // entry.
            final String key = currentAdConfiguration.getServerParameters() != null ? currentAdConfiguration.getServerParameters().getString("parameter") : null;

            /*
                Checking for the adapter version, if it's 2.0 we do the normal flow. Otherwise, we fail with an error for migration from DTB to APS API
            */
            if (extras.containsKey("amazon_custom_event_adapter_version") && extras.getString("amazon_custom_event_adapter_version", "1.0").equals("2.0")) {

                /*
                    The request Id for checking if the bid request was previously made.
                */
                final String bidID = extras.getString("amazon_custom_event_request_id");

                /*
                    Retrieve the `DTBCacheData` object from the shared registry based on the provided `bidID`
                */
                DTBCacheData mCache = AdRegistration.getAdMobCache(bidID);
                // No cache entry for this request id falls through to a fresh bid request.
                if (mCache != null) {
                    // The failed flag is checked first, so a failed entry is never rendered even
                    // if it holds a response.
                    if (mCache.isBidRequestFailed()){
                        /*
                                If the previous bid request fail, we fail the custom event adapter
                        */
                        ApsLog.logError("b", "Fail to load custom banner ad in loadAd because previous bid requests failure");
                        currentLoadCallback.onFailure(new AdError(3, "Fail to load custom banner ad in loadAd because previous bid requests failure", "com.amazon.device.ads"));
                        return;
                    }

                    // An entry without a response also falls through to a fresh bid request.
                    ApsAdResponse cacheAdResponse = (ApsAdResponse) mCache.getAdResponse();
                    if (cacheAdResponse != null) {
                        /*
                                If the previous bid request success, we directly render the cache
                        */
                        requester.renderCachedBannerAd(cacheAdResponse, context, loadWrapper,key, bidID, this);
                        // Returning here keeps a cached ad from also triggering a new bid.
                        return;
                    }
                }
                // Reached only when the cache has no entry or no response for this request id.
                requester.requestBannerAd(context, loadWrapper, extras, key, loadedRequests, this, wrapper, impressionsToken);
            } else {
                // A missing version key, or any value other than exactly "2.0", ends here with no
                // bid made.
                AnalyticsLogger.logEvent(APSEventSeverity.WARN, APSEventType.LOG,
                        "Please upgrade to APS API since we don't support migration through DTB API",
                        null);
                currentLoadCallback.onFailure(new AdError(3, "Please upgrade to APS API since we don't support migration through DTB API", "com.amazon.device.ads"));
            }

        } catch (RuntimeException e) {
            /*
                This means that a fatal exception occured in the class
            */
            AnalyticsLogger.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION,
                    "Fail to execute loadAd method during runtime in APSAdMobBannerCustomEventLoader class", e);
            // Any runtime failure in loading is reported with code 3, so the mediation layer is
            // always told.
            currentLoadCallback.onFailure(new AdError(3, "Fail to load custom banner ad in loadAd", "com.amazon.device.ads"));
        }
    }


    /**
     * The onAdLoaded method is called to notify that a mediated ad has been successfully loaded.
     *
     * @param aps_ad_response The ApsAdResponse instance that was loaded.
     */
    @Override
    public void onAdLoaded(ApsAdResponse aps_ad_response) {
        try {
            // Wraps the APS view at the AdMob slot size, passing the expected size; that size is 0
            // by 0 unless the setters ran first.
            this.adView = DTBAdUtil.getAdViewWrapper(aps_ad_response.getAdView(), adSize.getWidth(), adSize.getHeight(), expectedWidth, expectedHeight);

            // onSuccess returns the callback later used for open, close and click events.
            if (this.loadCallback != null) {
                this.adCallback = (MediationBannerAdCallback) this.loadCallback.onSuccess(this);
            }
        } catch (RuntimeException e) {
            AnalyticsLogger.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION,
                    "Fail to execute onAdLoaded method during runtime in APSAdMobBannerCustomEventLoader class", e);
            if (this.loadCallback != null && this.adView == null) {
                this.loadCallback.onFailure(new AdError(3, "Fail to load custom banner ad in onAdLoaded", "com.amazon.device.ads"));
            }
        }
    }

    /**
     * The onAdError method is called to notify that an error has occurred during the ad loading process.
     *
     * @param aps_ad_response The ApsAdResponse instance for which the error occurred.
     */
    @Override
    public void onAdError(final ApsAdResponse aps_ad_response) {

    }

    /**
     * The onAdFailedToLoad method is called to notify that the ad failed to load.
     *
     * @param aps_ad_response The ApsAdResponse instance that failed to load.
     */
    @Override
    public void onAdFailedToLoad(ApsAdResponse aps_ad_response) {
        try {
            if (this.loadCallback != null) {
                // Reported as no fill rather than as an internal error.
                this.loadCallback.onFailure(new AdError(AdRequest.ERROR_CODE_NO_FILL, "Custom banner ad failed to load", "com.amazon.device.ads"));
            }
        } catch (RuntimeException e) {
            AnalyticsLogger.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION,
                    "Fail to execute onAdFailed method during runtime in APSAdMobBannerCustomEventLoader class", e);
        }
    }

    /**
     * The onImpressionFired method is called to notify that an impression has been fired for the ad.
     *
     * @param aps_ad_response The ApsAdResponse instance for which the impression was fired.
     */
    @Override
    public void onImpressionFired(ApsAdResponse aps_ad_response) {

    }

    /**
     * The onAdOpen method is called to notify that the ad has opened.
     *
     * @param aps_ad_response The ApsAdResponse instance that has opened.
     */
    @Override
    public void onAdOpen(ApsAdResponse aps_ad_response) {
        try {
            // adCallback is assigned only once onAdLoaded has called onSuccess.
            this.adCallback.onAdOpened();
        } catch (RuntimeException e) {
            AnalyticsLogger.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION,
                    "Fail to execute onAdOpen method during runtime in APSAdMobBannerCustomEventLoader class", e);
        }
    }

    /**
     * The onAdClosed method is called to notify that the ad has closed.
     *
     * @param aps_ad_response The ApsAdResponse instance that has closed.
     */
    @Override
    public void onAdClosed(ApsAdResponse aps_ad_response) {
        try {
            this.adCallback.onAdClosed();
        } catch (RuntimeException e) {
            AnalyticsLogger.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION,
                    "Fail to execute onAdClosed method during runtime in APSAdMobBannerCustomEventLoader class", e);
        }
    }

    /**
     * The onAdClicked method is called to notify that the ad has been clicked.
     *
     * @param aps_ad_response The ApsAdResponse instance that was clicked.
     */
    @Override
    public void onAdClicked(ApsAdResponse aps_ad_response) {
        try {
            this.adCallback.reportAdClicked();
        } catch (RuntimeException e) {
            AnalyticsLogger.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION,
                    "Fail to execute onAdClicked method during runtime in APSAdMobBannerCustomEventLoader class", e);
        }
    }

    /**
     * Returns the expected width of the ad.
     *
     * @return The expected width of the ad.
     */
    public int getExpectedWidth() {
        return this.expectedWidth;
    }

    /**
     * Returns the expected height of the ad.
     *
     * @return The expected height of the ad.
     */
    public int getExpectedHeight() {
        return this.expectedHeight;
    }

    /**
     * Sets the width of the ad.
     *
     * @param width The width of the ad.
     */
    public void setExpectedWidth(final int width) {
        // Takes effect only if called before onAdLoaded builds the wrapper view.
        this.expectedWidth = width;
    }


    /**
     * Sets the height of the ad.
     *
     * @param height The height of the ad.
     */
    public void setExpectedHeight(final int height) {
        // Takes effect only if called before onAdLoaded builds the wrapper view.
        this.expectedHeight = height;
    }


    /**
     * Return a view displayed to the user as the ad.
     *
     * @return View containing an ad.
     */
    @NonNull
    @Override
    public View getView() {
        return this.adView;
    }
}
