/*
 * Loads an ADG banner for the Google Mobile Ads mediation framework and reports its events back
 * through the framework's callbacks. loadAd reads the location id from the server parameters,
 * creates and starts an ADG view, then records this loader in the shared BannerRegistry map under
 * that id. The first load from an Activity context also registers a lifecycle tracker once per
 * process. ADG listener events are translated into load success or failure, impression and click
 * reports. pause stops the ADG view; loadAd refuses to run while the registry's paused flag is
 * set.
 */
package com.socdm.d.adgeneration.admobcustomevent;

import customevent.ActivityLifecycleTracker;
import customevent.BannerRegistry;
import customevent.Loggers;
import customevent.Pausable;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;

import java.util.Map;

import errors.AdErrors;

public final class BannerAdLoader extends ADGListener implements MediationBannerAd, Pausable {
    @NonNull
    private final MediationBannerAdConfiguration adConfiguration;
    @NonNull
    private final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> adLoadCallback;
    /**
     * Set only when the load succeeds; until then click reports are dropped.
     */
    private MediationBannerAdCallback adCallback;
    private ADG adg;

    public void onReceiveAd() {
        Loggers.logger.debug("Received ADG banner ad.");
        // The impression is reported right away on receipt, not when the view is later shown.
        this.adCallback = this.adLoadCallback.onSuccess(this);
        this.adCallback.reportAdImpression();
    }

    public void onReceiveAd(Object view) {
        // Only the banner path is handled; a native ad object from ADG fails the load with code 0
        // and the ad's class name in the message.
        String message = "ADG native ad (" + (view != null ? view.getClass().getSimpleName() : "") + ") is not supported.";
        Loggers.logger.error(message);
        this.adLoadCallback.onFailure(AdErrors.newAdError(0, message));
    }

    public BannerAdLoader(@NonNull MediationBannerAdConfiguration adConfiguration, @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> adLoadCallback) {
        this.adConfiguration = adConfiguration;
        this.adLoadCallback = adLoadCallback;
    }

    @NonNull
    public View getView() {
        // Before a successful loadAd, or after one that failed, an empty View is returned so the
        // framework always gets a non-null view.
        if (this.adg != null) {
            return this.adg;
        } else {
            Loggers.logger.error("ADG banner ad is not loaded.");
            return new View(this.adConfiguration.getContext());
        }
    }

    public void loadAd() {
        Loggers.logger.debug("Load ADG banner ad.");
        AdError error;
        // While the shared paused flag is set, no ADG view is created and the load fails with code
        // 0.
        if (BannerRegistry.paused.get()) {
            error = AdErrors.newAdError(0, "ADG banner ad is already paused.");
        } else {
            // The server value under "parameter" is used as the ADG location id; null or empty
            // ends in error code 1.
            String bidResponse = this.adConfiguration.getServerParameters().getString("parameter");
            if (!TextUtils.isEmpty(bidResponse)) {
                this.adg = new ADG(this.adConfiguration.getContext());
                this.adg.setLocationId(bidResponse);
                // The ADG frame takes its size from the size the mediation requested, in FREE
                // mode.
                this.adg.setAdFrameSize(ADG.AdFrameSize.FREE.setSize(this.adConfiguration.getAdSize().getWidth(), this.adConfiguration.getAdSize().getHeight()));
                this.adg.setAdListener(this);
                if (this.adConfiguration.isTestRequest()) {
                    this.adg.setTestModeEnabled(true);
                }

                // start returns before any result arrives; success or failure comes later through
                // the listener methods.
                this.adg.start();
                Context context = this.adConfiguration.getContext();
                synchronized (BannerRegistry.class) {
                    // The null check is made under the class lock, so only the first
                    // Activity-based load registers the tracker; loads with other contexts leave
                    // it unset.
                    if (context instanceof Activity && BannerRegistry.lifecycleCallbacks == null) {
                        BannerRegistry.lifecycleCallbacks = new ActivityLifecycleTracker();
                        ((Activity) context).getApplication().registerActivityLifecycleCallbacks(BannerRegistry.lifecycleCallbacks);
                        Loggers.logger.debug("Monitoring the lifecycle of multiple Activities for ADG banner ad(s)");
                    }
                }
                synchronized (BannerRegistry.class) {
                    Map bannerAds = BannerRegistry.bannerAds;
                    // Keyed by location id, so a second loader with the same id replaces the
                    // earlier entry.
                    bannerAds.put(bidResponse, this);
                    Loggers.logger.debug("Added ADG banner ad. " + bannerAds.keySet());
                }
                // Returning here skips the failure report below, which only the two error branches
                // reach.
                return;
            }

            error = AdErrors.newAdError(1, "ADG banner ad's locationId is null or empty.");
        }

        Loggers.logger.error(error.toString());
        this.adLoadCallback.onFailure(error);
    }

    public void onClickAd() {
        Loggers.logger.debug("Clicked ADG banner ad.");
        if (this.adCallback != null) {
            this.adCallback.reportAdClicked();
            this.adCallback.onAdLeftApplication();
        }
    }

    public void onFailedToReceiveAd(@NonNull ADGConsts.ADGErrorCode errorCode) {
        String message = "Failed to received ADG banner ad: ADGErrorCode = " + errorCode;
        Loggers.logger.error(message);
        // Fill-type errors end the load as no-fill; any other code restarts the ADG view instead,
        // and no failure is reported to the framework.
        switch (errorCode) {
            case EXCEED_LIMIT:
            case NEED_CONNECTION:
            case RECEIVED_FILLER:
            case NO_AD:
                this.adLoadCallback.onFailure(AdErrors.newAdError(AdRequest.ERROR_CODE_NO_FILL, message));
                break;
            default:
                if (this.adg != null) {
                    this.adg.start();
                }
        }

    }

    public void pause() {
        if (this.adg != null) {
            // Stops the view without releasing it, so adg stays set and getView still returns it.
            this.adg.stop();
        }

    }
}
