package aps.admob.adapter;

import app.ads.bridge.ApsAdResponse;
import app.ads.bridge.ApsLog;

import callback.AdCallback;
import analytics.AnalyticsLogger;
import mediation.ApsLoadCallbackWrapper;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.aps.shared.analytics.APSEventSeverity;
import com.amazon.aps.shared.analytics.APSEventType;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBCacheData;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

/**
 * Admob interstitial loader for rendering APS ad
 */
public final class ApsAdMobInterstitialLoader implements MediationInterstitialAd, AdCallback {

    /**
     * One requester per loader; showAd reads its interstitialAd, so loading and showing must go
     * through this same instance.
     */
    public final ApsBidRequester bidRequester;

    public final MediationInterstitialAdConfiguration adConfiguration;

    public final MediationAdLoadCallback loadCallback;

    /**
     * Assigned only by onSuccess in onAdLoaded; the event handlers check it for null first.
     */
    public MediationInterstitialAdCallback interstitialCallback;

    /**
     * Same flow as the banner loader: version gate, cache lookup by request id, then a fresh bid.
     * No shared request set is passed here.
     */
    public final void loadAd(@Nullable String impressionToken, @NonNull ApsLoadCallbackWrapper wrapper) {
        final MediationAdLoadCallback currentLoadCallback = this.loadCallback;
        final MediationInterstitialAdConfiguration currentAdConfiguration = this.adConfiguration;

        try {
            // The requester reports through this wrapper of the load callback, not through the
            // wrapper passed in.
            final ApsLoadCallbackWrapper loadWrapper = new ApsLoadCallbackWrapper(currentLoadCallback, 2);
            /*
                Reading the information passed to the adapter when the ad was created.
            */
            final Bundle extras = currentAdConfiguration.getMediationExtras();
            final Context context = currentAdConfiguration.getContext();
            // There is no null check on the server parameters. If they are absent, the exception
            // ends in the catch block and is reported as a load failure.
            final String key = currentAdConfiguration.getServerParameters().getString("parameter");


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
                    // The failed flag is checked first, so a failed entry is never rendered.
                    if (mCache.isBidRequestFailed()){
                        /*
                                If the previous bid request fail, we fail the custom event adapter
                        */
                        ApsLog.logError("c", "Fail to load custom interstitial ad in loadAd because previous bid requests failure");
                        currentLoadCallback.onFailure(new AdError(3, "Fail to load custom banner ad in loadAd because previous bid requests failure", "com.amazon.device.ads"));
                        return;
                    }

                    ApsAdResponse cacheAdResponse = (ApsAdResponse) mCache.getAdResponse();
                    if (cacheAdResponse != null) {
                        /*
                                If the previous bid request success, we directly render the cache
                        */
                        bidRequester.renderCachedInterstitialAd(cacheAdResponse, context, loadWrapper,key, bidID, this);
                        // Returning here keeps a cached ad from also triggering a new bid.
                        return;
                    }
                }
                // Reached only when the cache has no entry or no response for this request id.
                bidRequester.requestInterstitialAd(context, loadWrapper, extras, key, this, wrapper, impressionToken);
            } else {
                // A missing version key, or any value other than exactly "2.0", fails with code 3.
                // No analytics event is logged here.
                currentLoadCallback.onFailure(new AdError(3, "Please upgrade to APS API since we don't support migration through DTB API!", "com.amazon.device.ads"));
            }
        } catch (RuntimeException e) {
            /*
                This means that a fatal exception occured in the class
            */
            AnalyticsLogger.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION,
                    "Fail to execute loadAd method during runtime in APSAdMobInterstitialCustomEventLoader class", e);
            // Any runtime failure in loading is reported with code 3.
            currentLoadCallback.onFailure(new AdError(3, "Fail to load custom interstitial ad in loadAd method", "com.amazon.device.ads"));
        }

    }

    public ApsAdMobInterstitialLoader(final MediationInterstitialAdConfiguration adConfiguration, final MediationAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        this.adConfiguration = adConfiguration;
        // Created once here so the interstitial it loads stays reachable from showAd.
        this.bidRequester = new ApsBidRequester();
    }



    /**
     * The onAdLoaded method is called to notify that a mediated ad has been successfully loaded.
     * @param aps_ad_Response The ApsAdResponse instance that was loaded.
     */
    @Override
    public void onAdLoaded(ApsAdResponse aps_ad_Response) {
        try {
            if(this.loadCallback != null) {
                // onSuccess returns the callback used for open, close and click events.
                this.interstitialCallback = (MediationInterstitialAdCallback) loadCallback.onSuccess(this);
            }
        } catch (RuntimeException e) {
            AnalyticsLogger.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION,
                    "Fail to execute onAdLoaded method during runtime in APSAdMobInterstitialCustomEventLoader class", e);
        }
    }

    /**
     * The onAdError method is called to notify that an error has occurred during the ad loading process.
     * @param aps_ad_Response The ApsAdResponse instance for which the error occurred.
     */
    @Override
    public void onAdError(final ApsAdResponse aps_ad_Response) {

    }

    /**
     * The onAdOpen method is called to notify that the ad has opened.
     * @param aps_ad_Response The ApsAdResponse instance that has opened.
     */
    @Override
    public void onAdOpen(final ApsAdResponse aps_ad_Response) {
        try {
            // Events that arrive before onAdLoaded are dropped, because the callback is still
            // null.
            if(interstitialCallback != null) {
                interstitialCallback.onAdOpened();
            }
        } catch (RuntimeException e) {
            AnalyticsLogger.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION,
                    "Fail to execute onAdOpen method during runtime in APSAdMobInterstitialCustomEventLoader class", e);
        }
    }

    /**
     * The onAdClosed method is called to notify that the ad has closed.
     * @param aps_ad_Response The ApsAdResponse instance that has closed.
     */
    @Override
    public void onAdClosed(final ApsAdResponse aps_ad_Response) {
        try {
            if(interstitialCallback != null) {
                interstitialCallback.onAdClosed();
            }
        } catch (RuntimeException e) {
            AnalyticsLogger.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION,
                    "Fail to execute onAdClosed method during runtime in APSAdMobInterstitialCustomEventLoader class", e);
        }
    }

    /**
     * The onVideoCompleted method is called to notify that the video ad has completed.
     * @param aps_ad_Response The ApsAdResponse instance that completed the video.
     */
    @Override
    public void onVideoCompleted(final ApsAdResponse aps_ad_Response) {

    }

    /**
     * The onAdClicked method is called to notify that the ad has been clicked.
     * @param aps_ad_Response The ApsAdResponse instance that was clicked.
     */
    @Override
    public void onAdClicked(final ApsAdResponse aps_ad_Response) {
        try {
            if(interstitialCallback != null) {
                interstitialCallback.reportAdClicked();
            }
        } catch (RuntimeException e) {
            AnalyticsLogger.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION,
                    "Fail to execute reportAdClicked method during runtime in APSAdMobInterstitialCustomEventLoader class", e);
        }
    }

    /**
     * The onImpressionFired method is called to notify that an impression has been fired for the ad.
     * @param aps_ad_Response The ApsAdResponse instance for which the impression was fired.
     */
    @Override
    public void onImpressionFired(final ApsAdResponse aps_ad_Response) {

    }

    /**
     * The onAdFailedToLoad method is called to notify that the ad failed to load.
     * @param aps_ad_Response The ApsAdResponse instance that failed to load.
     */
    @Override
    public void onAdFailedToLoad(final ApsAdResponse aps_ad_Response) {
        // One no-fill error object is sent to both the load and show callbacks.
        final AdError ERROR_LOAD_CUSTOM_AD = new AdError(AdRequest.ERROR_CODE_NO_FILL, "Custom interstitial ad failed to load", "com.amazon.device.ads");
        try {
            if (loadCallback != null) {
                this.loadCallback.onFailure(ERROR_LOAD_CUSTOM_AD);
            }
            if (interstitialCallback != null) {
                this.interstitialCallback.onAdFailedToShow(ERROR_LOAD_CUSTOM_AD);
            }
        } catch (RuntimeException e) {
            AnalyticsLogger.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION,
                    "Fail to execute onAdFailedToShow method during runtime in APSAdMobInterstitialCustomEventLoader class", e);
        }
    }


    /**
     * Displays the interstitial ad.
     * @param context The context of the application.
     */
    @Override
    public void showAd(@NonNull Context context) {
        try {
            // If the requester holds no interstitial yet, nothing is shown and no failure is
            // reported.
            if (bidRequester.interstitialAd != null) {
                bidRequester.interstitialAd.show();
            }
        } catch (RuntimeException e) {
            AnalyticsLogger.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION,
                    "Fail to execute showAd method during runtime in APSAdMobInterstitialCustomEventLoader class", e);
            /*
                Error occurs and we need to notify the mediation adapter that the interstitial fails to display
            */
            AdError ERROR_SHOW_INTERSTITIAL_RUNTIME = new AdError(3, "Fail to show custom interstitial ad in APSAdMobInterstitialCustomEventLoader class", "com.amazon.device.ads");
            // A runtime failure while showing is reported through the interstitial callback with code 3.
            if (interstitialCallback != null) {
                this.interstitialCallback.onAdFailedToShow(ERROR_SHOW_INTERSTITIAL_RUNTIME);
            }
        }
    }
}
