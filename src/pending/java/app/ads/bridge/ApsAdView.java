/*
 * Extends DTBAdView to carry the caller's AdCallback and a weak link to an ApsAdResponse. The
 * constructor installs a listener chosen by ad format. Banner-style formats get an
 * ApsLoadCallbackWrapper, interstitial and rewarded formats get an AdPreloadCallback, and other
 * formats get neither. setApsAd stores the response weakly, so bidOf returns null before a
 * response is set or after it has been collected.
 */
package app.ads.bridge;

import android.content.Context;

import com.amazon.aps.ads.model.ApsAdFormat;
import com.amazon.device.ads.DTBAdView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import callback.AdCallback;
import listener.ApsLoadCallbackWrapper;

public final class ApsAdView extends DTBAdView {
    public WeakReference apsAdRef;
    public final AdCallback callback;

    public ApsAdView(Context context, ApsAdFormat adFormat, AdCallback callback) {
        super(context);

        // Both listeners are built before the switch, although at most one of them is installed.
        AdPreloadCallback adCallback = new AdPreloadCallback(this,0);
        ApsLoadCallbackWrapper bannerCallback = new ApsLoadCallbackWrapper(this,4);
        this.callback = callback;

        switch (adFormat) {
            case BANNER:
            case BANNER_SMART:
            case MREC:
            case LEADERBOARD:
                this.initAdBannerListener(bannerCallback);
            break;
            case INTERSTITIAL:
            case REWARDED_VIDEO:
                this.initAdInterstitialListener(adCallback);
            break;
                default:
            break;
        }
    }

    public static ApsAdResponse bidOf(ApsAdView view) {
        return view.getApsAd();
    }

    private ApsAdResponse getApsAd() {
        // The field is read once into a local, so the null check and get act on the same
        // reference.
        Reference ref = apsAdRef;
        if (null != ref) {
            return (ApsAdResponse) ref.get();
        }
        return null;
    }

    public void setApsAd(ApsAdResponse rv) {
        apsAdRef = new WeakReference<>(rv);
    }

}
