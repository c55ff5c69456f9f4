/*
 * Bridges an AdMob mediation interstitial request to an ADGInterstitial: loadAd checks the context
 * and the server's "parameter" string, configures the interstitial from its key=value pairs and
 * preloads it with this object as listener. The ADG callbacks then report back, with onReceiveAd
 * handing this object to the load callback and keeping the ad callback it returns. onClickAd,
 * showAd and onCloseInterstitial use that callback only when it is non-null. loadAd must run
 * before showAd, or the interstitial is null and showAd reports a show failure. Each validation
 * failure in loadAd goes to loadCallback.onFailure and stops the load.
 */
package com.socdm.d.adgeneration.admobcustomevent;

import logging.AppLogger;

import loggers.Loggers;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.interstitial.ADGInterstitial;
import com.socdm.d.adgeneration.interstitial.ADGInterstitialListener;

import java.util.HashMap;
import java.util.Map;

import util.ThemeUtils;

/**
 * Serves both as the ADG listener registered in loadAd and as the ad object AdMob later asks to
 * show.
 */
public final class InterstitialAdLoader extends ADGInterstitialListener implements MediationInterstitialAd {

    @NonNull
    private final MediationInterstitialAdConfiguration configuration;
    @NonNull
    private final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> loadCallback;
    /**
     * Created in loadAd only after the Activity check passes, so it stays null when that check
     * fails, and showAd treats that as a show failure.
     */
    private ADGInterstitial interstitial;
    /**
     * Set only from the onSuccess result in onReceiveAd; until a load succeeds, click, show and
     * close events reach only the log.
     */
    private MediationInterstitialAdCallback callback;

    public InterstitialAdLoader(@NonNull MediationInterstitialAdConfiguration configuration,
                                @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> loadCallback) {
        this.configuration = configuration;
        this.loadCallback = loadCallback;
    }

    /**
     * Splits on '&' and then '=', so "locationId=123&span=50&x=" gives {locationId=123, span=50}.
     * Tokens with no '=', an empty key or an empty value are dropped. A value containing '=' keeps
     * only the text before its second '=', and a later duplicate key overwrites an earlier one.
     */
    @NonNull
    private static Map<String, String> parseParameters(@NonNull String parameter) {
        String[] tokens = parameter.split("&");
        HashMap<String, String> params = new HashMap<>();
        for (String token : tokens) {
            String[] pair = token.split("=");
            if (pair.length > 1 && !pair[0].isEmpty() && !pair[1].isEmpty()) {
                params.put(pair[0], pair[1]);
            }
        }
        return params;
    }

    public void loadAd() {
        AppLogger logger = Loggers.logger;
        logger.debug("Load ADG interstitial ad.");

        Context context = this.configuration.getContext();
        // The ADGInterstitial is built from this context, so a non-Activity context fails with
        // error code 1 before any interstitial exists.
        if (!(context instanceof Activity)) {
            AdError error = ThemeUtils.createError(1, "ADG interstitial ad can only be loaded from Activity context.");
            logger.error(error.toString());
            this.loadCallback.onFailure(error);
            return;
        }

        this.interstitial = new ADGInterstitial(context);

        // All ADG settings arrive packed into one string under the "parameter" key.
        String parameter = this.configuration.getServerParameters().getString("parameter");
        if (TextUtils.isEmpty(parameter)) {
            AdError error = ThemeUtils.createError(1, "ADG interstitial ad's parameter is null or empty.");
            logger.error(error.toString());
            this.loadCallback.onFailure(error);
            return;
        }

        Map<String, String> params = parseParameters(parameter);
        logger.debug("Server parameters: " + params);

        // parseParameters never stores empty values, so this key check alone ensures a non-empty
        // locationId.
        if (!params.containsKey("locationId")) {
            AdError error = ThemeUtils.createError(1, "ADG interstitial ad's locationId is null or empty.");
            logger.error(error.toString());
            this.loadCallback.onFailure(error);
            return;
        }
        this.interstitial.setLocationId(params.get("locationId"));

        // If a percentage key is present, span is set only when percentage is "true"; any other
        // percentage value leaves span unset. A non-numeric span fails the load, and so do
        // backgroundType and closeButtonType below.
        try {
            // For example, span=80 alone calls setSpan(80), while span=80&percentage=true calls
            // setSpan(80, true).
            if (params.containsKey("span")) {
                String span = params.get("span");
                if (!TextUtils.isEmpty(span)) {
                    if (params.containsKey("percentage")) {
                        String percentage = params.get("percentage");
                        if (!TextUtils.isEmpty(percentage) && percentage.equals("true"))
                            this.interstitial.setSpan(Integer.parseInt(span), true);
                    } else {
                        this.interstitial.setSpan(Integer.parseInt(span));
                    }
                }
            }
            if (params.containsKey("backgroundType")) {
                String backgroundType = params.get("backgroundType");
                if (!TextUtils.isEmpty(backgroundType))
                    this.interstitial.setBackgroundType(
                            Integer.parseInt(backgroundType));
            }
            if (params.containsKey("closeButtonType")) {
                String closeButtonType = params.get("closeButtonType");
                if (!TextUtils.isEmpty(closeButtonType))
                    this.interstitial.setCloseButtonType(Integer.parseInt(closeButtonType));
            }
        } catch (NumberFormatException e) {
            AdError error = ThemeUtils.createError(1, "ADG interstitial ad's parameter has a non-numeric value.");
            logger.error(error.toString());
            this.loadCallback.onFailure(error);
            return;
        }
        // Only the exact lowercase string "true" turns on accidental-click prevention or full
        // screen, so values such as "TRUE" or "1" are ignored.
        if (params.containsKey("preventAccident")) {
            String preventAccident = params.get("preventAccident");
            if (!TextUtils.isEmpty(preventAccident) && preventAccident.equals("true"))
                this.interstitial.setPreventAccidentalClick(true);
        }
        if (params.containsKey("fullScreen")) {
            String fullScreen = params.get("fullScreen");
            if (!TextUtils.isEmpty(fullScreen) && fullScreen.equals("true"))
                this.interstitial.setFullScreen(true);
        }
        // Test mode follows AdMob's own test-request flag, not a server parameter.
        if (this.configuration.isTestRequest())
            this.interstitial.setTestModeEnabled(true);

        // The listener is set before preload so that the load result can reach this adapter.
        this.interstitial.setAdListener(this);
        this.interstitial.preload();
    }

    @Override
    public void onReceiveAd() {
        Loggers.logger.debug("Received ADG interstitial ad.");
        // Keeps the callback AdMob returns, through which later click, show and close events are
        // reported.
        this.callback = this.loadCallback.onSuccess(this);
    }

    @Override
    public void onFailedToReceiveAd(final ADGConsts.ADGErrorCode errorCode) {
        String message = "Failed to received ADG interstitial ad: ADGErrorCode = " + errorCode;
        Loggers.logger.error(message);
        // SDK load failures use error code 3, unlike the code 1 used for the local checks in
        // loadAd.
        this.loadCallback.onFailure(ThemeUtils.createError(3, message));
    }

    @Override
    public void onClickAd() {
        Loggers.logger.debug("Clicked ADG interstitial ad.");
        // Each click is reported to AdMob twice, as a click and as leaving the application.
        if (this.callback != null) {
            this.callback.reportAdClicked();
            this.callback.onAdLeftApplication();
        }
    }

    @Override
    public void showAd(@NonNull Context context) {
        AppLogger logger = Loggers.logger;
        logger.debug("Show ADG interstitial ad.");

        // A missing interstitial and a false return from show() are handled alike. onAdOpened and
        // then reportAdImpression fire only after a successful show.
        if (this.interstitial == null || !this.interstitial.show()) {
            logger.error("Failed to show ADG interstitial ad.");
            if (this.callback != null) {
                AdError error = ThemeUtils.createError(3, "Failed to show ADG interstitial ad.");
                this.callback.onAdFailedToShow(error);
            }
        } else {
            if (this.callback != null) {
                this.callback.onAdOpened();
                this.callback.reportAdImpression();
            }
        }
    }

    @Override
    public void onCloseInterstitial() {
        Loggers.logger.debug("Closed ADG interstitial ad.");
        if (this.callback != null)
            this.callback.onAdClosed();
    }
}
