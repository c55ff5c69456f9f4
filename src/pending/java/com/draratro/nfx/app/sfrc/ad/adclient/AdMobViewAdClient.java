/*
 * Builds one Google Mobile Ads AdView for an ad space, loads it and reports the outcome through an
 * AdLoadListener. A client comes from create, gets its ad unit id from initializeAd, and then
 * loadAd sizes the view from the service type, the screen width, the read-screen margins and a
 * tablet check. It sends a personalized or a non-personalized request depending on the tracking
 * setting. On load, the mediation adapter class name and the service type pick an AdMobViewAdType,
 * which chooses the detail ad space passed with the view to onAdLoadSuccess.
 */
package com.draratro.nfx.app.sfrc.ad.adclient;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGAdMobMediation;
import com.socdm.d.adgeneration.ADGListener;
import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.AdLoadedType;
import com.draratro.nfx.app.sfrc.ad.entity.NativeAdItem;
import com.draratro.nfx.app.sfrc.common.AdArea;
import com.draratro.nfx.app.sfrc.common.AdServiceType;
import com.draratro.nfx.app.sfrc.common.AdSpace;
import com.draratro.nfx.app.sfrc.common.NSAdSpace;
import com.draratro.nfx.app.sfrc.k.AdController;
import com.draratro.nfx.app.sfrc.tracking.AppsFlyerHelper;
import com.draratro.nfx.app.sfrc.util.AdStyleUtil;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.TabletUtil;

public class AdMobViewAdClient implements AdClient {
    @NonNull
    private final Context context;
    @NonNull
    private final NSAdSpace adSpace;
    @NonNull
    private final AdServiceType adServiceType;
    /**
     * Set by initializeAd and read by loadAd and getWindowId, so it stays null until initializeAd
     * runs.
     */
    private String adUnitId;
    /**
     * Stored by loadAd; the load, failure and click callbacks all report to this listener.
     */
    private AdLoadListener adListener;

    private AdMobViewAdClient(@NonNull Context context, @NonNull NSAdSpace adSpace, @NonNull AdServiceType adServiceType) {
        this.context = context;
        this.adSpace = adSpace;
        this.adServiceType = adServiceType;
    }

    /**
     * Walks the view tree depth-first and hooks a click listener onto ADG views. The break ends
     * the scan only at the level where an ADG view was found, so parent levels keep scanning and
     * an ADG view in another branch also gets a listener.
     */
    private void attachClickListener(@Nullable final ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ADG) {
                ((ADG) child).setAdListener(new ADGListener() {
                    @Override
                    public void onClickAd() {
                        super.onClickAd();
                        // An ADG click is reported the same way as an AdView click, with a null
                        // argument.
                        adListener.onAdClick(null);
                    }

                    @Override
                    public void onReceiveAd() {
                    }
                });
                break;
            }
            if (child instanceof ViewGroup) {
                attachClickListener((ViewGroup) child);
            }
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public void terminate() {
    }

    /**
     * Returns a height in pixels: 50dp for ADMOB_BANNER and 250dp for every other service type.
     * For example, at a density of 2 that is 100px or 500px.
     */
    public static int getAdHeight(@NonNull Context context, @NonNull AdController adController, @NonNull AdArea adArea, @NonNull String adUnitId) {
        return (int) (adController.getAdServiceType(adUnitId, "", adArea) == AdServiceType.ADMOB_BANNER ? AdStyleUtil.dpToPx(context, 50.0F) : AdStyleUtil.dpToPx(context, 250.0F));
    }

    public static AdMobViewAdClient create(@NonNull Context context, @NonNull NSAdSpace adSpace, @NonNull AdServiceType adServiceType) {
        return new AdMobViewAdClient(context, adSpace, adServiceType);
    }

    @NonNull
    @Override
    public AdServiceType getAdServiceType() {
        return this.adServiceType;
    }

    @NonNull
    @Override
    public AdSpace getAdSpace() {
        return this.adSpace;
    }

    @NonNull
    @Override
    public String getWindowId() {
        // A null or empty unit id both come back as "", so callers never get null.
        return TextUtils.isEmpty(this.adUnitId) ? "" : this.adUnitId;
    }

    @Override
    public void initializeAd(@NonNull String adUnitId) {
        // Must run before loadAd, because loadAd passes this id to setAdUnitId.
        this.adUnitId = adUnitId;
    }

    @Override
    public void impression() {
    }

    @Override
    public int getRequestNum() {
        // Each load asks for exactly one ad.
        return 1;
    }

    @Override
    public void loadAd(AdLoadListener adListener) {
        this.adListener = adListener;
        AdView adView = new AdView(this.context);
        Resources resources = this.context.getResources();
        // Starts from the full screen width in dp. For example, 1080px at a density of 3 gives
        // 360dp.
        int adWidth = (int) AdStyleUtil.pxToDp(this.context, AdStyleUtil.getScreenWidth(this.context));
        if (this.adSpace.isReadFormat()) {
            // リード画面の場合は、リード画面に合わせて AdMob も同じ幅にする
            int readBodyViewWidth = (int) AdStyleUtil.pxToDp(this.context,
                    resources.getDimension(R.dimen.read_side_margin)
                            + resources.getDimension(R.dimen.read_side_margin)
                            + resources.getDimension(R.dimen.read_horizontal_margin_left)
                            + resources.getDimension(R.dimen.read_horizontal_margin_right)
                            + resources.getDimension(R.dimen.read_horizontal_padding_left)
                            + resources.getDimension(R.dimen.read_horizontal_padding_right));
            // Subtracts both side margins plus the horizontal margins and paddings from the screen
            // width. If those add up to 40dp on a 360dp screen, adWidth is 320.
            adWidth = (int) (AdStyleUtil.pxToDp(this.context, AdStyleUtil.getScreenWidth(this.context)) - readBodyViewWidth);
            // This check runs after the subtraction, so a rectangle ad on a tablet ends up with
            // the full screen width again.
            if (getAdServiceType() == AdServiceType.ADMOB_RECT && TabletUtil.isTablet(this.context)) {
                // タブレットで 300x250 の Rect サイズの広告はリードサイズの幅で取得する
                adWidth = (int) AdStyleUtil.pxToDp(this.context, AdStyleUtil.getScreenWidth(this.context));
            }
        }

        AdSize adSize;
        if (getAdServiceType() == AdServiceType.ADMOB_ADAPTIVE) {
            // Only the adaptive type passes adWidth to this size factory.
            adSize = AdSize.b(this.context, adWidth);
        } else if (getAdServiceType() == AdServiceType.ADMOB_RECT) {
            adSize = AdSize.MEDIUM_RECTANGLE;
            if (TabletUtil.isTablet(this.context)) {
                // On a tablet the rectangle keeps its 250 height but takes adWidth as its width in
                // place of the fixed medium rectangle.
                adSize = new AdSize(adWidth, 250);
            }
        } else {
            // ADMOB_BANNER and every other type that is neither adaptive nor rectangle fall
            // through to here.
            adSize = AdSize.a(this.context, adWidth);
        }

        adView.setAdSize(adSize);
        adView.setAdUnitId(this.adUnitId);

        AdRequest request;
        // When tracking is off, the "npa" extra set to "1" is attached for the AdMobAdapter, so
        // the request asks for non-personalized ads.
        if (AppsFlyerHelper.isTrackingOff(this.context)) {
            // Request non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            AdRequest.Builder builder = new AdRequest.Builder();
            request = builder.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            DebugLog.log(AdMobViewAdClient.this, adSpace + "  tracking: OFF");
        } else {
            request = new AdRequest.Builder().build();
            DebugLog.log(AdMobViewAdClient.this, adSpace + "  tracking: ON");
        }
        adView.loadAd(request);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Hides the view on failure, then forwards the error value to the listener.
                adView.setVisibility(View.GONE);
                AdMobViewAdClient.this.adListener.onAdLoadFailed(loadAdError.c());
            }

            @Override
            public void onAdLoaded() {
                // Stays null when the response has no info, and the null case then falls into the
                // plain AdMob branch.
                String responseClassName = null;
                if (adView.getResponseInfo() != null) {
                    responseClassName = adView.getResponseInfo().getMediationAdapterClassName();
                }

                // Stays UNKNOWN if the service type is none of banner, rectangle or adaptive.
                AdMobViewAdType ourAdType = AdMobViewAdType.UNKNOWN;
                if (responseClassName != null && responseClassName.equals(ADGAdMobMediation.class.getName())) {
                    if (AdMobViewAdClient.this.getAdServiceType() == AdServiceType.ADMOB_BANNER) {
                        ourAdType = AdMobViewAdType.BANNER_ADGEN;
                    }
                    else if (AdMobViewAdClient.this.getAdServiceType() == AdServiceType.ADMOB_RECT) {
                        ourAdType = AdMobViewAdType.RECT_ADGEN;
                    }
                    else if (AdMobViewAdClient.this.getAdServiceType() == AdServiceType.ADMOB_ADAPTIVE) {
                        ourAdType = AdMobViewAdType.ADAPTIVE_ADGEN;
                    }
                    // Only ADG-mediated responses get the extra click hook on the inner ADG view.
                    attachClickListener(adView); // AdGen のクリックリスナーをセット
                } else if (responseClassName != null && responseClassName.equals(FacebookAdapter.class.getName())) {
                    if (AdMobViewAdClient.this.getAdServiceType() == AdServiceType.ADMOB_BANNER) {
                        ourAdType = AdMobViewAdType.BANNER_FAN;
                    }
                    else if (AdMobViewAdClient.this.getAdServiceType() == AdServiceType.ADMOB_RECT) {
                        ourAdType = AdMobViewAdType.RECT_FAN;
                    }
                    else if (AdMobViewAdClient.this.getAdServiceType() == AdServiceType.ADMOB_ADAPTIVE) {
                        ourAdType = AdMobViewAdType.ADAPTIVE_FAN;
                    }
                } else {
                    if (AdMobViewAdClient.this.getAdServiceType() == AdServiceType.ADMOB_BANNER) {
                        ourAdType = AdMobViewAdType.BANNER_ADMOB;
                    }
                    else if (AdMobViewAdClient.this.getAdServiceType() == AdServiceType.ADMOB_RECT) {
                        ourAdType = AdMobViewAdType.RECT_ADMOB;
                    }
                    else if (AdMobViewAdClient.this.getAdServiceType() == AdServiceType.ADMOB_ADAPTIVE) {
                        ourAdType = AdMobViewAdType.ADAPTIVE_ADMOB;
                    }
                }

                // The detail ad space depends on both the serving network and the format, so one
                // NSAdSpace can report several spaces.
                AdSpace adSpaceDetail = adSpace.getDetailAdSpace(ourAdType);
                NativeAdItem adItem = new NativeAdItem();
                AdSize adSize = adView.getAdSize();
                if (adSize != null) {
                    // If getAdSize returns null, the item keeps its default index.
                    adItem.setAdIndex(adSize.c());
                }
                LoadedAdView loadedAdView = new LoadedAdView(adView, adItem);
                // Always reports the result as NETWORK-loaded, whichever adapter served it.
                AdMobViewAdClient.this.adListener.onAdLoadSuccess(loadedAdView, adSpaceDetail, AdLoadedType.NETWORK);
            }

            @Override
            public void a0() {
                // Forwards the AdView callback to onAdClick with a null argument, the same as the
                // ADG click path.
                AdMobViewAdClient.this.adListener.onAdClick(null);
            }
        });
    }

}
