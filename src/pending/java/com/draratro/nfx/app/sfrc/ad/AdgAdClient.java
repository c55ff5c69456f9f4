/*
 * Drives one ADG ad slot for an ad space. startAd stores the location id and builds a configured
 * ADG instance. getAd keeps the callback and restarts loading on a fresh instance. startAd must
 * run first, because loadAd and reloadAd do nothing while adg is null. Once a layout is pending,
 * the layout listener on the parent view hands the ad view to ADG, in a way set by adType and the
 * Facebook or parts ad. destroy releases the listener, ADG and the Facebook ad.
 */
package com.draratro.nfx.app.sfrc.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADG.AdFrameSize;
import com.socdm.d.adgeneration.ADGSettings;
import com.socdm.d.adgeneration.nativead.ADGNativeAd;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.common.AdType;
import com.draratro.nfx.app.sfrc.util.AppLog;

public class AdgAdClient implements View.OnLayoutChangeListener, AdClient {

    private AdSpace adSpace;
    Context context;

    ADG adg;
    /** Facebook Ad */
    NativeAd facebookAd;
    /** 「レイアウトが変更されたこと」の検出 */
    boolean layoutPending;
    private ViewGroup parentView;
    View adView;
    /** 「インプレッションの計測」の管理 */
    boolean impressionPending;
    /** サーバーから返された広告のコンテンツ */
    NativeAdContents nativeAd;
    /** ADG_FAN／ADG_PARTS未判明（INITIAL）→いずれでもない（ADG_VIEW） ／ ADG_FAN ／ ADG_PARTS */
    AdgAdType adType = AdgAdType.INITIAL;
    AdCallback callback;
    private String windowId;

    /**
     * Reset to 0 by loadAd but not by reloadAd.
     */
    int loadCount;
    boolean reloading;

    // 縦幅が実行時に確定するように拡大率を調整しながら、横幅は指定値で固定されるように実行時に計算して決める
    private AdSize frameSize;

    @Override
    public void startAd(final String windowId) {
        AppLog.debug(SocialifeApplication.class, "[ADGLOG]startAd(String windowId)");
        if (facebookAd != null) {
            facebookAd.destroy();
            facebookAd = null;
        }

        this.windowId = windowId;
        // A null id only clears the Facebook ad, and adg and adType keep their old values.
        if (this.windowId != null) {
            adType = AdgAdType.INITIAL;
            createAdg();
        }
    }

    @Override
    public void getAd(final AdCallback callback) {
        log("[ADGLOG]getAd()");
        this.callback = callback;
        loadAd();
    }

    /**
     * Stops the current instance and replaces it with a newly configured one before starting, so
     * the stopped instance is dropped.
     */
    private void loadAd() {
        if (adg != null) {
            loadCount = 0;

            log("[ADGLOG]loadAd");
            reloading = true;

            // a fresh ADG instance is created before every start
            adg.stop();
            createAdg();
            adg.start();
        }
    }
    /**
     * Unlike loadAd, restarts the same instance and leaves loadCount as it is.
     */
    final void reloadAd() {
        if (adg != null) {
            log("[ADGLOG]reloadAd");
            reloading = true;
            adg.stop();
            adg.start();
        }
    }
    AdgAdClient(final Context context, final AdSpace adSpace) {
        this.context = context;
        this.adSpace = adSpace;
    }
    static AdgAdClient create(final Context context, final AdSpace adSpace) {
        return new AdgAdClient(context, adSpace);
    }
    /**
     * Each call binds a new instance to windowId and a new AdgListener for this client. The
     * geolocation setting is global and is applied again every time.
     */
    private void createAdg() {
        adg = new ADG(context);
        adg.setLocationId(windowId);
        adg.setAdListener(new AdgListener(this));
        adg.setUsePartsResponse(true);
        adg.setReloadWithVisibilityChanged(false);
        adg.setPreLoad(true);
        adg.setFillerRetry(true);
        adg.setInformationIconViewDefault(false);
        ADGSettings.setGeolocationEnabled(false);
    }
    @Override
    public void sendImpression() {
        // Fires at most once per pending flag. It calls the callback stored by getAd, so getAd
        // must have run.
        if (impressionPending && adg != null) {
            log("[ADGLOG]sendImpression()");
            callback.onImpression();
            impressionPending = false;
        }
    }
    @Override
    public void destroy() {
        if (parentView != null) {
            parentView.removeOnLayoutChangeListener(this);
        }
        if (adg != null) {
            adg.stop();
            adg = null;
        }
        destroyNativeAd();
        // With context cleared, updateAdSize falls back to a density of 1.
        context = null;
    }
    final void destroyNativeAd() {
        if (facebookAd != null) {
            facebookAd.unregisterView();
            facebookAd.destroy();
            facebookAd = null;
        }
    }
    @Override
    public void setParentView(final ViewGroup parentView) {
        if (this.parentView != null) {
            this.parentView.removeOnLayoutChangeListener(this);
        }
        this.parentView = parentView;
        this.parentView.addOnLayoutChangeListener(this);
    }
    @Override
    public void setAdView(final View adView) {
        this.adView = adView;
    }
    @Override
    public boolean isImpressionPending() {
        return impressionPending;
    }
    @Override
    public void setImpressionPending(final boolean impressionPending) {
        this.impressionPending = impressionPending;
    }

    @Override
    public NativeAdContents getNativeAdContents() {
        log("[ADGLOG]getNativeAdContents() " + nativeAd);
        return nativeAd;
    }

    @Override
    public AdSpace getAdSpace() {
        return adSpace;
    }
    @Override
    public AdSpace getDetailAdSpace() {
        // The result depends on adType, so it changes once the ad kind is known.
        return adSpace.getDetailAdSpace(adType);
    }

    @Override
    public void setFrameSize(AdSize size) {
        frameSize = size;
    }

    @Override
    public boolean isTopAd() {
        return false;
    }

    /** 広告の種類を取得します */
    @Override
    public AdType getAdType() {
        return AdType.ADG;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public int getLoadCount() {
        return loadCount;
    }

    final void updateAdSize() {
        if (adg != null && frameSize != null) {
            float density = 1.0f;
            if (context != null && context.getResources() != null && context.getResources().getDisplayMetrics() != null) {
               density = context.getResources().getDisplayMetrics().density;
            }

            // The ratio fits the base width to the frame in density-independent units. Frame width
            // 1080 at density 3 gives 360, and with a 320x50 base the ratio is 1.125, so the frame
            // becomes 360x56 after truncation. A frame width of 0 falls back to the SP size.
            double ratio = (frameSize.frameWidth / density) / frameSize.width;
            if (ratio > 0) {
                int width = (int) (frameSize.width * ratio);
                int height = (int) (frameSize.height * ratio);

                adg.setAdFrameSize(AdFrameSize.FREE.setSize(width, height));
                adg.setAdScale(ratio);
            } else {
                adg.setAdFrameSize(AdFrameSize.SP);
            }
            log("[ADGLOG]ratio:" + ratio);
        }
    }

    @Override
    public void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom,
            final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        log("onLayoutChange");
        // Acts only while layoutPending is set and then clears it whatever the adType, so one
        // pending flag leads to one registration.
        if (layoutPending) {
            log("[ADGLOG]mFrame:" + parentView.toString() + " mAdView:" + adView.toString());
            // A Facebook ad is registered again with its view before ADG manages the view without
            // a parts ad. For a parts ad, ADG manages the view with partsAd and any Facebook
            // registration is released.
            if (adType == AdgAdType.ADG_FAN) {
                if (facebookAd != null) {
                    facebookAd.unregisterView();
                    facebookAd.registerViewForInteraction(adView);
                    adg.delegateViewManagement(adView, null);
                }
            } else if (adType == AdgAdType.ADG_PARTS) {
                if (partsAd != null && adView != null) {
                    adg.delegateViewManagement(adView, partsAd);
                    if (facebookAd != null) {
                        facebookAd.unregisterView();
                    }
                }
            }
            log("registerViewForInteraction");
            layoutPending = false;
        }
    }
    public AdgAdType getAdgAdType() {
        return adType;
    }
    final void log(final String msg) {
        AppLog.debug(this, adSpace + " " + msg);
    }
    ADGNativeAd partsAd;
}
