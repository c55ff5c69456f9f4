/*
 * Wraps a caller-supplied ADGListener and forwards each ad event to it only while isActive holds,
 * that is, enabled is true and a listener exists. Failure events pass through a LimitCounter whose
 * limit comes from the listener's getFailedLimit. Once that counter reports its limit, the
 * forwarded error code becomes EXCEED_LIMIT. Any receive or mediation-ready event resets the
 * counter. Received objects that are ADGNativeAd instances are collected in nativeAds.
 */
package com.socdm.d.adgeneration;


import com.socdm.d.adgeneration.nativead.ADGNativeAd;
import com.socdm.d.adgeneration.utils.LimitCounter;

import java.util.ArrayList;

public final class ADGListenerProxy extends ADGListener {
    /**
     * Target of every forwarded event; may be null, in which case nothing is forwarded.
     */
    public final ADGListener listener;
    /**
     * Starts true; clearing it mutes forwarding while counting and logging still happen.
     */
    public boolean enabled;
    /**
     * Counts consecutive failures; success callbacks reset it.
     */
    public final LimitCounter failCounter;
    /**
     * Native ads collected from forwarded receive events, kept in arrival order.
     */
    public final ArrayList nativeAds;

    @Override
    public final void onFailedToReceiveAd(ADGConsts.ADGErrorCode errorcode) {
        LimitCounter counter = failCounter;
        counter.count();

        // Count first, then test, so the failure that reaches the limit is itself reported as
        // EXCEED_LIMIT. The log line keeps the original code, for example "COMMUNICATION_ERROR ->
        // EXCEED_LIMIT".
        ADGConsts.ADGErrorCode respondedCode = counter.isLimit() ? ADGConsts.ADGErrorCode.EXCEED_LIMIT : errorcode;
        ADGLogger.getDefault().warn("Failed to receive an ad. (" + errorcode + " -> " + respondedCode + ")");
        if (isActive()) {
            listener.onFailedToReceiveAd(respondedCode);
        }
    }

    @Override
    public final void onReadyMediation(Object mediationAdView) {
        ADGLogger.getDefault().debug("Ready mediation.");
        failCounter.reset();
        if (isActive()) {
            listener.onReadyMediation(mediationAdView);
        }
    }

    @Override
    public final void onReceiveAd() {
        ADGLogger.getDefault().debug("Received an ad.");
        failCounter.reset();
        if (isActive()) {
            listener.onReceiveAd();
        }
    }

    @Override
    public final void onReceiveAd(Object mediationAdView) {
        ADGLogger logger = ADGLogger.getDefault();
        ArrayList nativeAds = this.nativeAds;
        // The logged size is taken before this ad is added.
        logger.debug("Received a native ad. [" + nativeAds.size() + "]");
        failCounter.reset();
        if (isActive()) {
            // Ads are stored only while active, so events received while disabled are not
            // collected.
            if (mediationAdView instanceof ADGNativeAd) {
                nativeAds.add((ADGNativeAd) mediationAdView);
            }
            listener.onReceiveAd(mediationAdView);
        }
    }

    @Override
    public final void onReceiveAd(Object[] mediationAdViews) {
        ADGLogger logger = ADGLogger.getDefault();
        ArrayList nativeAds = this.nativeAds;
        logger.debug("Received native ads. [" + nativeAds.size() + "]");
        failCounter.reset();
        if (isActive()) {
            // Non-native entries are skipped, but the whole array is still forwarded unchanged.
            for (Object mediationAdView : mediationAdViews) {
                if (mediationAdView instanceof ADGNativeAd) {
                    nativeAds.add((ADGNativeAd) mediationAdView);
                }
            }
            listener.onReceiveAd(mediationAdViews);
        }
    }

    public ADGListenerProxy(ADGListener listener) {
        this.listener = listener;
        this.enabled = true;
        // With no listener the limit is 0, because getFailedLimit cannot be called on null.
        this.failCounter = new LimitCounter(listener == null ? 0 : listener.getFailedLimit());
        this.nativeAds = new ArrayList();
    }

    public final boolean isActive() {
        return enabled && listener != null;
    }

    @Override
    public final void onClickAd() {
        ADGLogger.getDefault().debug("Clicked an ad.");
        if (isActive()) {
            ADGListener listener = this.listener;
            // Each click is reported as two events, the click first and then onOpenUrl.
            listener.onClickAd();
            listener.onOpenUrl();
        }
    }
}
