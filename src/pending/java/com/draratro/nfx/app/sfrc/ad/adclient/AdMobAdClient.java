/*
 * Loads native ads for one ad space through Google Mobile Ads and turns each successful response
 * into a finished view for the app's listener. initializeAd stores the window id, which loadAd
 * later passes to AdLoader.Builder as the ad unit id, and starts SDK initialization. loadAd stores
 * the listener and sends one request with this object registered on the loader builder. When an ad
 * arrives, h() classifies it by mediation adapter and rejects non-AdMob ads in text layouts. It
 * then builds an item and a view and runs composeAd, setupLogInfo, setNativeAd, binding and
 * styling in that order before calling onAdLoaded. The listener, window id and video pause flag
 * are per-instance state shared by every ad this client composes.
 */
package com.draratro.nfx.app.sfrc.ad.adclient;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.AdSpaceHandler;
import com.draratro.nfx.app.sfrc.account.entity.ResourceBooleanConfig;
import com.draratro.nfx.app.sfrc.account.entity.ResourceIntConfig;
import com.draratro.nfx.app.sfrc.account.entity.ResourceStyleConfig;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.ad.entity.AdViewHolder;
import com.draratro.nfx.app.sfrc.ad.entity.NativeAdItem;
import com.draratro.nfx.app.sfrc.common.AdServiceType;
import com.draratro.nfx.app.sfrc.common.AdSpace;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.j.AppsFlyerHelper;
import com.draratro.nfx.app.sfrc.j.BadgeStyler;
import com.draratro.nfx.app.sfrc.layout.AdConfig;
import com.draratro.nfx.app.sfrc.ui.common.CategoryTagRegistry;
import com.draratro.nfx.app.sfrc.util.AdStyleUtil;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.HtmlUtils;
import com.draratro.nfx.app.sfrc.util.ImageUtil;

import java.util.List;

/**
 * Loads native ads for one ad space through Google Mobile Ads and sorts each response into AdMob,
 * FAN or unknown by its mediation adapter. It then builds and styles the view for that space's
 * layout. Window id, listener and video pause state are held per instance.
 */
public class AdMobAdClient extends AdListener implements AdClient, NativeAd.OnNativeAdLoadedListener {

    /**
     * Kept for the whole life of the client and used to inflate layouts, read dimensions and float
     * resources, build the ad loader and start SDK initialization.
     */
    @NonNull
    private final Context context;
    /**
     * Source of the skim title threshold, every style value and every boolean image-side flag read
     * in determineTextLayout and the three style methods. A change in these settings takes effect
     * on the next ad composed, because nothing is cached here.
     */
    @NonNull
    private final AbTestSettings appComponent;
    /**
     * Used only for its display metrics, which each text size call in the three style methods
     * needs in order to turn configured sizes into pixels.
     */
    @NonNull
    private final CategoryTagRegistry appSettings;
    /**
     * Answers two kinds of layout query: getAdLayout(adType) per ad type, used by the read
     * rectangle and text checks and by inflation in h(), and getAdLayout() with no type, used by
     * the skim, related and same-category checks. It also supplies the detail space reported on
     * load.
     */
    @NonNull
    private final AdSpace adSpace;
    /**
     * Used only by setupLogInfo to count main and sub text lines inside the skim layout's
     * text_content group.
     */
    @NonNull
    private final AdConfig adConfig;
    /**
     * Receives the detail ad space and the view holder in h(), after setNativeAd and before the
     * layout styles are applied.
     */
    @NonNull
    private final AdSpaceHandler adViewBinder;

    /**
     * Null until initializeAd runs. loadAd passes this value unchanged to AdLoader.Builder, and
     * getWindowId maps null or empty to "".
     */
    private String windowId;
    /**
     * Replaced on every loadAd call and read by the failure, open and loaded callbacks and by
     * every video lifecycle callback, so all of them report to the most recently given listener.
     */
    private AdLoadListener adListener;
    /**
     * Changed only by the d() and e() video callbacks that setVideoLifecycleLogging registers.
     * Because it lives on the client and not on the item, videos from different ads composed by
     * one client read and write the same flag.
     */
    private boolean videoPaused = true;

    /**
     * Holds one NativeAd's texts, images, type and video controller, read once in the constructor.
     * The NativeAdItem state it inherits, such as the main text choice, the prefer-title flag and
     * the measured values, is changed afterwards by determineTextLayout, composeAd, the image
     * layout helpers and setupLogInfo.
     */
    private class AdMobNativeAdItem extends NativeAdItem {
        /**
         * Fixed at construction from getAdMobAdType. Every FAN, AdMob or unknown branch taken for
         * this item in text choice, binding, styling and logging reads this value.
         */
        @NonNull
        private final AdMobAdType adType;
        @Nullable
        private final VideoController videoController;
        /**
         * Drawable of the first image, or null. createMediaViewLayout uses its presence to decide
         * whether the media view is registered and cropped, and composeAd shows it in the
         * ImageView only when there is no icon.
         */
        @Nullable
        private final Drawable mainImage;
        /**
         * Icon drawable, or null. composeAd hides the icon view when this is null and, for unknown
         * ads, prefers it over the main image in the ImageView.
         */
        @Nullable
        private final Drawable iconImage;

        /**
         * Every value is read here once; the getters below return these stored fields and do not
         * query the ad again, so later steps all see the same snapshot.
         */
        AdMobNativeAdItem(@NonNull NativeAd ad, @NonNull AdMobAdType adType) {

            // Missing text fields become "" rather than null, so the title length checks in
            // determineTextLayout always have a string to measure.
            final String title = ad.d() == null ? "" : ad.d();
            final String description = ad.b() == null ? "" : ad.b();
            final String url = ad.c() == null ? "" : ad.c();

            // Only the first image of the list is used. A null or empty list, or a null first
            // entry, leaves both the main image and its URL null.
            final List<NativeAd.Image> images = ad.f();
            final Drawable mainImage;
            final String mainImageUrl;
            if ((images == null || images.isEmpty())) {
                mainImage = null;
                mainImageUrl = null;
            } else {
                final NativeAd.Image image = images.get(0);
                mainImage = image == null ? null : image.a();
                // The URL is built with toString only when b() is non-null, so a missing URL stays
                // null instead of becoming the text "null".
                mainImageUrl = image == null ? null : image.b() == null ? null : image.b().toString();
            }

            final Drawable iconImage;
            final String iconImageUrl;
            // The icon follows the same rule as the main image: a null image leaves both the
            // drawable and its URL null, and the URL is converted only when present.
            final NativeAd.Image image = ad.e();
            if (image == null) {
                iconImage = null;
                iconImageUrl = null;
            } else {
                iconImage = ad.e().a();
                iconImageUrl = ad.e().b() == null ? null : ad.e().b().toString();
            }

            // Defaulting to "" means the sponsor text passed on by useSponsorAsSponsorText and by
            // composeAd's advertiser binding is a string even when the ad has no sponsor value.
            final String sponsorName = ad.a() == null ? "" : ad.a();

            // These base fields are set first; determineTextLayout later chooses among title,
            // description and sponsor name without changing the stored strings.
            setTitle(title);
            setDescription(description);
            setUrl(url);
            // FAN ads get empty advertiser and call-to-action values.
            if (!isFanAd(adType)) {
                setAdvertiser(mainImageUrl);
                setCallToAction(iconImageUrl);

            } else {
                setAdvertiser("");
                setCallToAction("");
            }
            setSponsorName(sponsorName);

            this.adType = adType;
            // With no media content the item has no video controller. That makes
            // createMediaViewLayout return early and skips video lifecycle logging.
            final VideoController can = ad.g() == null ? null : ad.g().getVideoController();
            this.videoController = can;
            this.mainImage = mainImage;
            this.iconImage = iconImage;
        }

        @NonNull
        AdMobAdType getAdMobAdType() {
            return adType;
        }

        @Nullable
        Drawable getIconImage() {
            return iconImage;
        }

        @Nullable
        Drawable getMainImage() {
            return mainImage;
        }

        @Nullable
        VideoController getVideoController() {
            return videoController;
        }
    }

    /* 広告のレイアウトによって、adType が FAN / ADMOB で処理が切り替わる分岐においては、
     *  ADMOB_MEDIATION_ADMOB_IMAGE / ADMOB_MEDIATION_ADMOB_VIDEO は同様の処理のため、JAVA側では、MEDIATION_ADMOBとして扱う
     *  isFanAd() / isMediationAdmobAd() などの判定メソッドを作成することで分岐を実装
     */
    private AdMobAdClient(
            @NonNull Context context,
            @NonNull AbTestSettings appComponent,
            @NonNull CategoryTagRegistry appSettings,
            @NonNull AdSpace adSpace,
            @NonNull AdConfig adConfig,
            @NonNull AdSpaceHandler adViewBinder) {

        // Only stores the collaborators. No SDK call, inflation or listener registration happens
        // until initializeAd and loadAd are called.
        this.context = context;
        this.appComponent = appComponent;
        this.appSettings = appSettings;
        this.adSpace = adSpace;
        this.adConfig = adConfig;
        this.adViewBinder = adViewBinder;
    }

    /**
     * The legacy objects come from SocialifeApplication.from(context)
     * (the holder over the running application).
     */
    public static AdMobAdClient create(
            @NonNull Context context,
            @NonNull AdSpace adSpace,
            @NonNull AdConfig adConfig,
            @NonNull AdSpaceHandler adViewBinder) {

        // The application holder is found through the application context, while the context
        // passed in is stored unchanged and used for inflation and resources.
        SocialifeApplication app = (SocialifeApplication.from(context.getApplicationContext()));
        final AbTestSettings appComponent = app.getNetworkFactory();
        final CategoryTagRegistry appSettings = app.getWidgetUpdater();

        // Each call creates a separate client, so window id, listener and video pause flag are
        // held by that client alone and are not shared with clients created for other spaces.
        return new AdMobAdClient(context, appComponent, appSettings, adSpace, adConfig, adViewBinder);
    }

    /**
     * ネイティブ広告の本体部分（アイコン、メディア、キャッチコピー）のレイアウトを構成する
     */
    private void createMediaViewLayout(@NonNull MediaView mediaView,
                                       @NonNull NativeAdView adView,
                                       @NonNull AdMobNativeAdItem ad) {
        // The hierarchy listener below is installed before the video check, so image children
        // added later are resized even when the method returns early and the media view is never
        // registered with the ad view.
        DebugLog.logFilteredObject(DebugLog.LogFilter.AD, this, "[AdMob] createMediaViewLayout");

        // MediaView内にImageViewが追加された際のLayout設定
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            // Every ImageView later added to the media view gets adjustViewBounds, so its bounds
            // follow the image's aspect ratio. Other child types are left as they are.
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    imageView.setAdjustViewBounds(true);
                }
            }

            // Removed children are ignored; nothing set on a child in onChildViewAdded is undone.
            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });

        // 動画が準備されている場合のLayout設定
        VideoController mediaController = ad.getVideoController();
        // With no video controller the method returns before any setMediaView call. The media view
        // then stays unregistered with the ad view, and preferTitle keeps its earlier value.
        if (mediaController == null) {
            return;
        }
        // When mediaController.a() is true the media view is registered at once. Otherwise
        // registration depends on there being a main image.
        if (mediaController.a()) {
            adView.setMediaView(mediaView);

        } else { // 動画が準備されていない場合の Layout設定
            // If mediaController.a() is false and there is no main image, the media view is not
            // registered and preferTitle is not changed.
            if (ad.getMainImage() != null) {
                // Read rectangle layouts register the media view directly. Other layouts wait for
                // layout and register it only after a cropped copy of the main image is set as its
                // background.
                if (isReadRectangleLayout(ad.getAdMobAdType())) {
                    // Read rectangle layouts register the media view synchronously, before h()
                    // calls setNativeAd, and they use no cropped background.
                    adView.setMediaView(mediaView);
                } else {
                    // On this path setMediaView is not called before h() returns. It is called
                    // later from the layout callback, after h() has already called setNativeAd.
                    waitForLayoutThenCrop(ad.getMainImage(), mediaView, adView);
                }
                // This runs after composeAd has already bound the texts. Setting false here
                // changes what setupLogInfo measures later, not the text composeAd chose.
                ad.setPreferTitle(false);
            }
        }
    }

    /**
     * いずれかのLayoutからメイン（大きいテキストを表示する場所）に表示するテキストを決定し、
     * value の値に reflect する
     */
    private void determineTextLayout(@NonNull AdMobNativeAdItem ad) {
        // Decides which text is main and which goes to the sponsor or sub text slot, based on the
        // layout and ad type. composeAd reads the outcome through isPreferTitle right after this
        // call, so this must run first.
        DebugLog.logFilteredObject(DebugLog.LogFilter.AD, this, "[AdMob] determineTextLayout");

        final AdMobAdType adType = ad.getAdMobAdType();
        // These three layouts share one rule, checked against the space's single layout. The read
        // rectangle check below uses the per-type layout and runs as a separate step.
        if (isSkimLayout() || isReadRelatedLayout() || isSameCategoryLayout()) {
            // Worked example with a threshold of 20: a FAN ad with a 25-character title shows the
            // title as main even when it has a description. With a title of 20 characters or fewer
            // and a non-empty description, the description is shown as main.
            final int maxTitleLength = appComponent.getIntValue(ResourceIntConfig.SKIM_AD_TITLE_THRESHOLD_LENGTH);
            // コンテンツ本文を表示するテキスト呼応領域が存在するLayoutの場合
            if (isMediationAdmobAd(adType)) {
                // For AdMob ads the threshold is never consulted. Example: an empty title with
                // description "Sale" makes the description main, while a one-character or a
                // 200-character title makes the title main.
                if (HtmlUtils.isEmpty(ad.getTitle())) {
                    ad.useDescriptionAsMain();
                } else {
                    ad.useTitleAsMain();
                }
            } else if (isFanAd(adType)) {
                if (!HtmlUtils.isEmpty(ad.getDescription()) && ad.getTitle().length() <= maxTitleLength) {
                    ad.useDescriptionAsMain();
                } else {
                    ad.useTitleAsMain();
                }
                // FAN ads also show the sponsor name as sponsor text, whichever text became main.
                ad.useSponsorAsSponsorText();
            } else {
                // HTMLをtrimして何も無ければTitleを採用
                if (!HtmlUtils.isEmpty(ad.getDescription()) && ad.getTitle().length() <= maxTitleLength) {
                    // Unknown ads use the same length test as FAN ads. When the description wins,
                    // the title becomes sponsor text; when the title wins, no sponsor text is
                    // chosen. Example with threshold 20: a 12-character title and a non-empty
                    // description give description as main and title as sponsor text.
                    ad.useDescriptionAsMain();
                    ad.useTitleAsSponsorText();
                } else {
                    ad.useTitleAsMain();
                }
            }
        }

        // This step is not an else of the branch above. If a space's single layout is one of the
        // three above and its per-type layout is a read rectangle, both sets of calls run and
        // these later ones are applied last.
        if (isReadRectangleLayout(adType)) {
            // In read rectangle layouts the description is main and the title is sub text,
            // whatever the title length or emptiness of either text.
            ad.useDescriptionAsMain();
            ad.useTitleAsSubText();
            if (isFanAd(adType)) {
                ad.useSponsorAsSponsorText();
            }
        }

        // isInvalidTextAd rejects every non-AdMob response in text layouts, so this fallback only
        // ever sees AdMob ads.
        if (isTextLayout(adType) && HtmlUtils.isEmpty(ad.getTitle())) {
            ad.useDescriptionAsMain();
        }
    }

    @NonNull
    private AdMobAdType getAdMobAdType(@NonNull NativeAd unifiedNativeAd) {
        // Classification compares the adapter class name from the response info with the names of
        // the AdMob and Facebook adapter classes, so it depends on those exact class names.
        final ResponseInfo responseInfo = unifiedNativeAd.h();
        final String className = responseInfo == null ? null : responseInfo.a();// 標準広告 or FAN のクラスパスを取得できる
        final MediaContent mediaContent = unifiedNativeAd.g();
        AdMobAdType type;
        // Video is decided from z0() on the media content. A null media content counts as no
        // video, giving the image subtype for AdMob responses.
        final boolean hasVideoContent = mediaContent != null && mediaContent.z0();

        if (className == null) {
            DebugLog.logFilteredObject(DebugLog.LogFilter.AD, this, "ADMOB_DEBUG: This is Non Mediated Ad!");
            // A null class name, including the case of a null response info, is classified exactly
            // like an AdMob adapter response.
            type = hasVideoContent ? AdMobAdType.ADMOB_MEDIATION_ADMOB_VIDEO : AdMobAdType.ADMOB_MEDIATION_ADMOB_IMAGE;
        } else if (className.equals(AdMobAdapter.class.getName())) {
            type = hasVideoContent ? AdMobAdType.ADMOB_MEDIATION_ADMOB_VIDEO : AdMobAdType.ADMOB_MEDIATION_ADMOB_IMAGE;
        } else if (className.equals(FacebookAdapter.class.getName())) {
            // FAN responses get a single type with no image or video split, so hasVideoContent is
            // ignored for them.
            type = AdMobAdType.ADMOB_MEDIATION_FAN;
        } else {
            // Any adapter class other than the AdMob and Facebook ones falls to UNKNOWN.
            type = AdMobAdType.ADMOB_MEDIATION_UNKNOWN;
        }

        // Non-mediated responses already logged their own message above; only responses with an
        // adapter name log their type here.
        if (className != null) {
            DebugLog.logFilteredObject(DebugLog.LogFilter.AD, this, "[AdMob] getAdMobAdType type: " + type + " className:" + className);
        }

        return type;
    }

    /**
     * Both AdMob subtypes are treated alike in every branch outside getAdMobAdType, so the split
     * matters only where a type is compared to FAN or to the two subtypes directly.
     */
    private boolean isMediationAdmobAd(AdMobAdType adType) {
        return adType == AdMobAdType.ADMOB_MEDIATION_ADMOB_IMAGE || adType == AdMobAdType.ADMOB_MEDIATION_ADMOB_VIDEO;
    }

    private boolean isFanAd(AdMobAdType adType) {
        return adType == AdMobAdType.ADMOB_MEDIATION_FAN;
    }

    /**
     * Read rectangle and text layouts are looked up per ad type. Skim, related and same-category
     * layouts use the space's single layout, so one space can resolve differently for AdMob and
     * FAN responses.
     */
    private boolean isReadRectangleLayout(AdMobAdType adType) {
        return R.layout.read_rectangle_ad_admob == adSpace.getAdLayout(adType)
                || R.layout.read_rectangle_ad_admob_fan == adSpace.getAdLayout(adType)
                || R.layout.read_rectangle_ad == adSpace.getAdLayout(adType);
    }

    /**
     * Uses the typeless getAdLayout, so the result is the same for AdMob, FAN and unknown
     * responses in one space.
     */
    private boolean isReadRelatedLayout() {
        return R.layout.read_related_ad_admob == adSpace.getAdLayout();
    }

    private boolean isSameCategoryLayout() {
        return R.layout.read_same_category_ad_admob == adSpace.getAdLayout();
    }

    private boolean isTextLayout(AdMobAdType adType) {
        return R.layout.read_text_ad_admob == adSpace.getAdLayout(adType)
                || R.layout.read_text_ad == adSpace.getAdLayout(adType);

    }

    /**
     * The skim check gates text selection, setupLogInfo measuring, the gradient background, the
     * SKIM video log type and the skim styling, so a change to the skim layout id affects all of
     * them together.
     */
    private boolean isSkimLayout() {
        return R.layout.skim_admob_ad == adSpace.getAdLayout();
    }

    /**
     * The dimen must be declared as a float resource. getFloat reinterprets the raw data bits, so
     * a value stored as a dimension would give a meaningless scale.
     */
    private float getSubTextScaleX() {
        // The value is resolved with resolveRefs set to true, so a float resource that points to
        // another resource is followed to its final value.
        final TypedValue out = new TypedValue();
        context.getResources().getValue(R.dimen.native_ad_sub_text_scalex, out, true);
        return out.getFloat();
    }

    // テキスト広告のレイアウトでは AdMob 以外の広告を無効とする
    private boolean isInvalidTextAd(AdMobAdType adType) {
        // Example: with a text layout for the type, ADMOB_MEDIATION_FAN and
        // ADMOB_MEDIATION_UNKNOWN return true and h() reports a failure. When the type's layout is
        // not a text layout, this returns false for every type.
        return isTextLayout(adType)
                && adType != AdMobAdType.ADMOB_MEDIATION_ADMOB_IMAGE
                && adType != AdMobAdType.ADMOB_MEDIATION_ADMOB_VIDEO;
    }

    /**
     * Each view is styled only if the layout provides it. When neither flag is set, as for UNKNOWN
     * ads, the views keep the inflated layout's styling.
     */
    private void applySkimStyle(@NonNull AdViewHolder viewHolder,
                                boolean isMediationAdmobAd, boolean isMediationFanAd) {
        // Each holder getter can return null when the inflated layout lacks that view. Every group
        // below checks its own view, so a missing view skips only that group's styling.
        View rootView = viewHolder.getRootView(); // root
        ViewGroup adContainer = viewHolder.getContainer(); // 上下のコンテナView
        TextView titleView = viewHolder.getBodyView(); // タイトルテキストが入ったView
        TextView descriptionView = viewHolder.getAdvertiserView(); // コンテンツ本体概要テキストが入ったView
        TextView prTextView = viewHolder.getPrTextView(); // PRとかいてある文字
        MediaView mediaView = viewHolder.getMediaView(); // Media

        // The AdMob and FAN branches make the same kinds of call with separate SKIM_AD_ADMOB and
        // SKIM_AD_FAN keys, so each network's skim look can be set apart. Only the advertiser view
        // differs in what is styled, as noted below.
        if (isMediationAdmobAd) {
            if (rootView != null) {
                // Root and container receive the same background pair. Both the default and the
                // dark value are handed to BadgeStyler with the context, and which one is shown is
                // decided there.
                BadgeStyler.applyBackgroundColor(
                        context,
                        rootView,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_BACKGROUND_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_BACKGROUND_COLOR_DARK)
                );
            }

            if (adContainer != null) {
                BadgeStyler.applyBackgroundColor(
                        context,
                        adContainer,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_BACKGROUND_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_BACKGROUND_COLOR_DARK)
                );
                // Frame height is applied to the container only; a layout without a container
                // keeps its inflated height.
                BadgeStyler.applyFrameHeight(
                        context,
                        adContainer,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_TITLE_FRAME_HEIGHT_SIZE_DP)
                );
            }

            if (titleView != null) {
                BadgeStyler.applyHeightLine(
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_TITLE_HEIGHT_LINE)
                );
                BadgeStyler.applyMaxLines(
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_TITLE_MAX_LINE)
                );
                // Text size uses appSettings' display metrics, while spacing, colours and other dp
                // values go through the context.
                BadgeStyler.applyTextSize(
                        titleView,
                        appSettings.getDisplayMetrics(),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_TITLE_TEXT_SIZE_DP)
                );
                BadgeStyler.applyLineSpacing(
                        context,
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_TITLE_LINE_SPACING_EXTRA_DP),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_TITLE_LINE_SPACING_MULTIPLIER)
                );
                BadgeStyler.applyFontStyle(
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_TITLE_FONT_FAMILY),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_TITLE_FONT_STYLE)
                );
                BadgeStyler.applyTextColor(
                        context,
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_TITLE_TEXT_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_TITLE_TEXT_COLOR_DARK)
                );
            }

            // Skim styles the advertiser view for AdMob ads as well. The related and same-category
            // styles do so only for FAN ads.
            if (descriptionView != null) {
                BadgeStyler.applyTextSize(
                        descriptionView,
                        appSettings.getDisplayMetrics(),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_PUBLISHER_TEXT_SIZE_DP)
                );
                BadgeStyler.applyFontStyle(
                        descriptionView,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_PUBLISHER_FONT_FAMILY),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_PUBLISHER_FONT_STYLE)
                );
                BadgeStyler.applyTextColor(
                        context,
                        descriptionView,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_PUBLISHER_TEXT_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_PUBLISHER_TEXT_COLOR_DARK)
                );
            }

            if (prTextView != null) {
                BadgeStyler.applyTextColor(
                        context,
                        prTextView,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_PR_TEXT_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_PR_TEXT_COLOR_DARK)
                );
            }

            if (mediaView != null) {
                // The container is passed even though only the media view was null-checked, so
                // alignment can run with a null container.
                BadgeStyler.applyImageAlignment(
                        mediaView,
                        adContainer,
                        null,
                        appComponent.getBooleanValue(ResourceBooleanConfig.SKIM_AD_ADMOB_IMAGE_RIGHT_LAYOUT)
                );
                BadgeStyler.applyImageWidth(
                        context,
                        mediaView,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_IMAGE_WIDTH_SIZE_DP)
                );
                BadgeStyler.applyImageMargins(
                        context,
                        mediaView,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_IMAGE_LEFT_MARGIN_SIZE_DP),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_IMAGE_TOP_MARGIN_SIZE_DP),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_IMAGE_RIGHT_MARGIN_SIZE_DP),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_ADMOB_IMAGE_BOTTOM_MARGIN_SIZE_DP)
                );
            }
        } else if (isMediationFanAd) {
            // The FAN branch repeats the AdMob calls one for one with SKIM_AD_FAN keys, including
            // styling the advertiser view.
            if (rootView != null) {
                BadgeStyler.applyBackgroundColor(
                        context,
                        rootView,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_BACKGROUND_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_BACKGROUND_COLOR_DARK)
                );
            }
            if (adContainer != null) {
                BadgeStyler.applyBackgroundColor(
                        context,
                        adContainer,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_BACKGROUND_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_BACKGROUND_COLOR_DARK)
                );
                BadgeStyler.applyFrameHeight(
                        context,
                        adContainer,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_TITLE_FRAME_HEIGHT_SIZE_DP)
                );
            }

            if (titleView != null) {
                BadgeStyler.applyHeightLine(
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_TITLE_HEIGHT_LINE)
                );
                BadgeStyler.applyMaxLines(
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_TITLE_MAX_LINE)
                );
                BadgeStyler.applyTextSize(
                        titleView,
                        appSettings.getDisplayMetrics(),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_TITLE_TEXT_SIZE_DP)
                );
                BadgeStyler.applyLineSpacing(
                        context,
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_TITLE_LINE_SPACING_EXTRA_DP),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_TITLE_LINE_SPACING_MULTIPLIER)
                );
                BadgeStyler.applyFontStyle(
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_TITLE_FONT_FAMILY),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_TITLE_FONT_STYLE)
                );
                BadgeStyler.applyTextColor(
                        context,
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_TITLE_TEXT_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_TITLE_TEXT_COLOR_DARK)
                );
            }

            if (descriptionView != null) {
                BadgeStyler.applyTextSize(
                        descriptionView,
                        appSettings.getDisplayMetrics(),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_PUBLISHER_TEXT_SIZE_DP)
                );
                BadgeStyler.applyFontStyle(
                        descriptionView,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_PUBLISHER_FONT_FAMILY),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_PUBLISHER_FONT_STYLE)
                );
                BadgeStyler.applyTextColor(
                        context,
                        descriptionView,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_PUBLISHER_TEXT_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_PUBLISHER_TEXT_COLOR_DARK)
                );
            }

            if (prTextView != null) {
                BadgeStyler.applyTextColor(
                        context,
                        prTextView,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_PR_TEXT_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_PR_TEXT_COLOR_DARK)
                );
            }

            // Same alignment, width and margin calls as the AdMob branch, driven by the FAN
            // right-layout flag and FAN size keys.
            if (mediaView != null) {
                BadgeStyler.applyImageAlignment(
                        mediaView,
                        adContainer,
                        null,
                        appComponent.getBooleanValue(ResourceBooleanConfig.SKIM_AD_FAN_IMAGE_RIGHT_LAYOUT)
                );
                BadgeStyler.applyImageWidth(
                        context,
                        mediaView,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_IMAGE_WIDTH_SIZE_DP)
                );
                BadgeStyler.applyImageMargins(
                        context,
                        mediaView,
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_IMAGE_LEFT_MARGIN_SIZE_DP),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_IMAGE_TOP_MARGIN_SIZE_DP),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_IMAGE_RIGHT_MARGIN_SIZE_DP),
                        appComponent.getStyleValue(ResourceStyleConfig.SKIM_AD_FAN_IMAGE_BOTTOM_MARGIN_SIZE_DP)
                );
            }
        }
    }

    /**
     * Same structure as applySkimStyle with READ_RELATED_AD keys. applyLayoutStyle calls it only
     * when the space's single layout is the related layout and the skim check failed.
     */
    private void applyRelatedAdStyle(@NonNull AdViewHolder viewHolder,
                                     boolean isMediationAdmobAd, boolean isMediationFanAd) {
        View rootView = viewHolder.getRootView(); // root
        ViewGroup adContainer = viewHolder.getContainer(); // 上下のコンテナView
        TextView titleView = viewHolder.getBodyView(); // タイトルテキストが入ったView
        TextView descriptionView = viewHolder.getAdvertiserView(); // コンテンツ本体概要テキストが入ったView
        TextView prTextView = viewHolder.getPrTextView(); // PRとかいてある文字
        MediaView mediaView = viewHolder.getMediaView(); // Media

        if (isMediationAdmobAd) {
            if (rootView != null) {
                BadgeStyler.applyBackgroundColor(
                        context,
                        rootView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_ADMOB_BACKGROUND_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_ADMOB_BACKGROUND_COLOR_DARK)
                );
            }

            // As in the skim style, the container gets both the background pair and the frame
            // height, while the root gets only the background.
            if (adContainer != null) {
                BadgeStyler.applyBackgroundColor(
                        context,
                        adContainer,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_ADMOB_BACKGROUND_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_ADMOB_BACKGROUND_COLOR_DARK)
                );
                BadgeStyler.applyFrameHeight(
                        context,
                        adContainer,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_ADMOB_TITLE_FRAME_HEIGHT_SIZE_DP)
                );
            }

            if (titleView != null) {
                BadgeStyler.applyHeightLine(
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_ADMOB_TITLE_HEIGHT_LINE)
                );
                BadgeStyler.applyMaxLines(
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_ADMOB_TITLE_MAX_LINE)
                );
                BadgeStyler.applyTextSize(
                        titleView,
                        appSettings.getDisplayMetrics(),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_ADMOB_TITLE_TEXT_SIZE_DP)
                );
                BadgeStyler.applyLineSpacing(
                        context,
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_ADMOB_TITLE_LINE_SPACING_EXTRA_DP),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_ADMOB_TITLE_LINE_SPACING_MULTIPLIER)
                );
                BadgeStyler.applyFontStyle(
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_ADMOB_TITLE_FONT_FAMILY),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_ADMOB_TITLE_FONT_STYLE)
                );
                BadgeStyler.applyTextColor(
                        context,
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_ADMOB_TITLE_TEXT_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_ADMOB_TITLE_TEXT_COLOR_DARK)
                );
            }

            // For AdMob ads this layout leaves the advertiser view unstyled.
            if (prTextView != null) {
                BadgeStyler.applyTextColor(
                        context,
                        prTextView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_ADMOB_PR_TEXT_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_ADMOB_PR_TEXT_COLOR_DARK)
                );
            }

            if (mediaView != null) {
                // The container may be null here too; only the media view decides whether this
                // group runs.
                BadgeStyler.applyImageAlignment(
                        mediaView,
                        adContainer,
                        null,
                        appComponent.getBooleanValue(ResourceBooleanConfig.READ_RELATED_AD_ADMOB_IMAGE_RIGHT_LAYOUT)
                );
                BadgeStyler.applyImageWidth(
                        context,
                        mediaView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_ADMOB_IMAGE_WIDTH_SIZE_DP)
                );
                BadgeStyler.applyImageMargins(
                        context,
                        mediaView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_ADMOB_IMAGE_LEFT_MARGIN_SIZE_DP),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_ADMOB_IMAGE_TOP_MARGIN_SIZE_DP),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_ADMOB_IMAGE_RIGHT_MARGIN_SIZE_DP),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_ADMOB_IMAGE_BOTTOM_MARGIN_SIZE_DP)
                );
            }
        } else if (isMediationFanAd) {
            // FAN values use READ_RELATED_AD_FAN keys and, unlike the AdMob branch of this method,
            // include the advertiser view.
            if (rootView != null) {
                BadgeStyler.applyBackgroundColor(
                        context,
                        rootView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_BACKGROUND_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_BACKGROUND_COLOR_DARK)
                );
            }

            if (adContainer != null) {
                BadgeStyler.applyBackgroundColor(
                        context,
                        adContainer,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_BACKGROUND_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_BACKGROUND_COLOR_DARK)
                );
                BadgeStyler.applyFrameHeight(
                        context,
                        adContainer,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_TITLE_FRAME_HEIGHT_SIZE_DP)
                );
            }

            if (titleView != null) {
                BadgeStyler.applyHeightLine(
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_TITLE_HEIGHT_LINE)
                );
                BadgeStyler.applyMaxLines(
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_TITLE_MAX_LINE)
                );
                BadgeStyler.applyTextSize(
                        titleView,
                        appSettings.getDisplayMetrics(),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_TITLE_TEXT_SIZE_DP)
                );
                BadgeStyler.applyLineSpacing(
                        context,
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_TITLE_LINE_SPACING_EXTRA_DP),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_TITLE_LINE_SPACING_MULTIPLIER)
                );
                BadgeStyler.applyFontStyle(
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_TITLE_FONT_FAMILY),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_TITLE_FONT_STYLE)
                );
                BadgeStyler.applyTextColor(
                        context,
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_TITLE_TEXT_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_TITLE_TEXT_COLOR_DARK)
                );
            }

            // composeAd fills the advertiser view with the sponsor name for FAN ads in this
            // layout, so this styles the visible sponsor text.
            if (descriptionView != null) {
                BadgeStyler.applyTextSize(
                        descriptionView,
                        appSettings.getDisplayMetrics(),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_PUBLISHER_TEXT_SIZE_DP)
                );
                BadgeStyler.applyFontStyle(
                        descriptionView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_PUBLISHER_FONT_FAMILY),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_PUBLISHER_FONT_STYLE)
                );
                BadgeStyler.applyTextColor(
                        context,
                        descriptionView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_PUBLISHER_TEXT_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_PUBLISHER_TEXT_COLOR_DARK)
                );
            }

            if (prTextView != null) {
                BadgeStyler.applyTextColor(
                        context,
                        prTextView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_PR_TEXT_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_PR_TEXT_COLOR_DARK)
                );
            }

            if (mediaView != null) {
                BadgeStyler.applyImageAlignment(
                        mediaView,
                        adContainer,
                        null,
                        appComponent.getBooleanValue(ResourceBooleanConfig.READ_RELATED_AD_FAN_IMAGE_RIGHT_LAYOUT)
                );
                BadgeStyler.applyImageWidth(
                        context,
                        mediaView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_IMAGE_WIDTH_SIZE_DP)
                );
                BadgeStyler.applyImageMargins(
                        context,
                        mediaView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_IMAGE_LEFT_MARGIN_SIZE_DP),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_IMAGE_TOP_MARGIN_SIZE_DP),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_IMAGE_RIGHT_MARGIN_SIZE_DP),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_RELATED_AD_FAN_IMAGE_BOTTOM_MARGIN_SIZE_DP)
                );
            }
        }
    }

    /**
     * Mirrors applyRelatedAdStyle with READ_SAME_CATEGORY_AD keys. applyLayoutStyle calls it only
     * when neither the skim nor the related check matched the space's single layout.
     */
    private void applySameCategoryStyle(@NonNull AdViewHolder viewHolder,
                                        boolean isMediationAdmobAd, boolean isMediationFanAd) {
        View rootView = viewHolder.getRootView(); // root
        ViewGroup adContainer = viewHolder.getContainer(); // 上下のコンテナView
        TextView titleView = viewHolder.getBodyView(); // タイトルテキストが入ったView
        TextView descriptionView = viewHolder.getAdvertiserView(); // コンテンツ本体概要テキストが入ったView
        TextView prTextView = viewHolder.getPrTextView(); // PRとかいてある文字
        MediaView mediaView = viewHolder.getMediaView(); // Media

        if (isMediationAdmobAd) {
            if (rootView != null) {
                BadgeStyler.applyBackgroundColor(
                        context,
                        rootView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_ADMOB_BACKGROUND_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_ADMOB_BACKGROUND_COLOR_DARK)
                );
            }

            if (adContainer != null) {
                BadgeStyler.applyBackgroundColor(
                        context,
                        adContainer,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_ADMOB_BACKGROUND_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_ADMOB_BACKGROUND_COLOR_DARK)
                );
                BadgeStyler.applyFrameHeight(
                        context,
                        adContainer,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_ADMOB_TITLE_FRAME_HEIGHT_SIZE_DP)
                );
            }

            if (titleView != null) {
                BadgeStyler.applyHeightLine(
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_ADMOB_TITLE_HEIGHT_LINE)
                );
                BadgeStyler.applyMaxLines(
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_ADMOB_TITLE_MAX_LINE)
                );
                BadgeStyler.applyTextSize(
                        titleView,
                        appSettings.getDisplayMetrics(),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_ADMOB_TITLE_TEXT_SIZE_DP)
                );
                BadgeStyler.applyLineSpacing(
                        context,
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_ADMOB_TITLE_LINE_SPACING_EXTRA_DP),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_ADMOB_TITLE_LINE_SPACING_MULTIPLIER)
                );
                BadgeStyler.applyFontStyle(
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_ADMOB_TITLE_FONT_FAMILY),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_ADMOB_TITLE_FONT_STYLE)
                );
                BadgeStyler.applyTextColor(
                        context,
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_ADMOB_TITLE_TEXT_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_ADMOB_TITLE_TEXT_COLOR_DARK)
                );
            }

            // For AdMob ads this layout leaves the advertiser view unstyled.
            if (prTextView != null) {
                BadgeStyler.applyTextColor(
                        context,
                        prTextView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_ADMOB_PR_TEXT_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_ADMOB_PR_TEXT_COLOR_DARK)
                );
            }

            if (mediaView != null) {
                BadgeStyler.applyImageAlignment(
                        mediaView,
                        adContainer,
                        null,
                        appComponent.getBooleanValue(ResourceBooleanConfig.READ_SAME_CATEGORY_AD_ADMOB_IMAGE_RIGHT_LAYOUT)
                );
                BadgeStyler.applyImageWidth(
                        context,
                        mediaView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_ADMOB_IMAGE_WIDTH_SIZE_DP)
                );
                BadgeStyler.applyImageMargins(
                        context,
                        mediaView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_ADMOB_IMAGE_LEFT_MARGIN_SIZE_DP),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_ADMOB_IMAGE_TOP_MARGIN_SIZE_DP),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_ADMOB_IMAGE_RIGHT_MARGIN_SIZE_DP),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_ADMOB_IMAGE_BOTTOM_MARGIN_SIZE_DP)
                );
            }
        } else if (isMediationFanAd) {
            if (rootView != null) {
                BadgeStyler.applyBackgroundColor(
                        context,
                        rootView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_BACKGROUND_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_BACKGROUND_COLOR_DARK)
                );
            }

            if (adContainer != null) {
                BadgeStyler.applyBackgroundColor(
                        context,
                        adContainer,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_BACKGROUND_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_BACKGROUND_COLOR_DARK)
                );
                BadgeStyler.applyFrameHeight(
                        context,
                        adContainer,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_TITLE_FRAME_HEIGHT_SIZE_DP)
                );
            }

            if (titleView != null) {
                BadgeStyler.applyHeightLine(
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_TITLE_HEIGHT_LINE)
                );
                BadgeStyler.applyMaxLines(
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_TITLE_MAX_LINE)
                );
                BadgeStyler.applyTextSize(
                        titleView,
                        appSettings.getDisplayMetrics(),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_TITLE_TEXT_SIZE_DP)
                );
                BadgeStyler.applyLineSpacing(
                        context,
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_TITLE_LINE_SPACING_EXTRA_DP),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_TITLE_LINE_SPACING_MULTIPLIER)
                );
                BadgeStyler.applyFontStyle(
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_TITLE_FONT_FAMILY),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_TITLE_FONT_STYLE)
                );
                BadgeStyler.applyTextColor(
                        context,
                        titleView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_TITLE_TEXT_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_TITLE_TEXT_COLOR_DARK)
                );
            }

            // As in the related style, only FAN ads style the advertiser view here, where
            // composeAd places the sponsor name.
            if (descriptionView != null) {
                BadgeStyler.applyTextSize(
                        descriptionView,
                        appSettings.getDisplayMetrics(),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_PUBLISHER_TEXT_SIZE_DP)
                );
                BadgeStyler.applyFontStyle(
                        descriptionView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_PUBLISHER_FONT_FAMILY),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_PUBLISHER_FONT_STYLE)
                );
                BadgeStyler.applyTextColor(
                        context,
                        descriptionView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_PUBLISHER_TEXT_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_PUBLISHER_TEXT_COLOR_DARK)
                );
            }

            if (prTextView != null) {
                BadgeStyler.applyTextColor(
                        context,
                        prTextView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_PR_TEXT_COLOR_DEFAULT),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_PR_TEXT_COLOR_DARK)
                );
            }

            if (mediaView != null) {
                BadgeStyler.applyImageAlignment(
                        mediaView,
                        adContainer,
                        null,
                        appComponent.getBooleanValue(ResourceBooleanConfig.READ_SAME_CATEGORY_AD_FAN_IMAGE_RIGHT_LAYOUT)
                );
                BadgeStyler.applyImageWidth(
                        context,
                        mediaView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_IMAGE_WIDTH_SIZE_DP)
                );
                BadgeStyler.applyImageMargins(
                        context,
                        mediaView,
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_IMAGE_LEFT_MARGIN_SIZE_DP),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_IMAGE_TOP_MARGIN_SIZE_DP),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_IMAGE_RIGHT_MARGIN_SIZE_DP),
                        appComponent.getStyleValue(ResourceStyleConfig.READ_SAME_CATEGORY_AD_FAN_IMAGE_BOTTOM_MARGIN_SIZE_DP)
                );
            }
        }
    }

    /**
     * ネイティブ広告処理に必要なパラメータを表示イベントに利用される別コンポーネントにセットする
     */
    private void setupLogInfo(@NonNull AdMobNativeAdItem adItem,
                              @NonNull AdViewHolder adViewHolder,
                              View adView) {
        // Stores text measurements on the item through setters named for images, icons and
        // indices. The stored values are text heights, text widths and line counts, measured from
        // the views that composeAd filled.
        DebugLog.logFilteredObject(DebugLog.LogFilter.AD, this, "[AdMob] setupLogInfo");

        // スキムだけ
        if (!isSkimLayout()) {
            return;
        }

        // Measurements need the text_content group; a skim layout without it gets no values stored
        // on the item.
        ViewGroup textContent = adView.findViewById(R.id.text_content);
        if (textContent == null) {
            return;
        }

        // AdMob ads always measure the title against the body view, whatever isPreferTitle says.
        if (isMediationAdmobAd(adItem.getAdMobAdType())) {
            if (adViewHolder.getBodyView() != null) {
                // AdMob path example: the title is measured at the body view's text size, the main
                // line count comes from adConfig for text_content and the body view, and the body
                // view's max lines are stored through setIconWidth.
                adItem.setImageHeight(
                        AdStyleUtil.measureTextHeight(
                                context,
                                adItem.getTitle(),
                                adViewHolder.getBodyView().getTextSize())
                );
                adItem.setImageWidth(
                        adConfig.measureMainLines(context, textContent, adViewHolder.getBodyView())
                );
                adItem.setIconWidth(adViewHolder.getBodyView().getMaxLines());
            }
        } else {
            // For other ads the measured text follows isPreferTitle. This method must therefore
            // run after composeAd and createMediaViewLayout have set that flag.
            if (adItem.isPreferTitle()) {
                if (adViewHolder.getBodyView() != null) {
                    adItem.setImageHeight(
                            AdStyleUtil.measureTextHeight(
                                    context,
                                    adItem.getTitle(),
                                    adViewHolder.getBodyView().getTextSize()));
                    adItem.setImageWidth(
                            adConfig.measureMainLines(context, textContent, adViewHolder.getBodyView()));
                    adItem.setIconWidth(adViewHolder.getBodyView().getMaxLines());
                }
            } else {
                if (adViewHolder.getBodyView() != null) {
                    // When the description is main it is measured at the body view's text size,
                    // just as the title is on the title path; the line count and max lines are
                    // stored the same way.
                    adItem.setImageHeight(
                            AdStyleUtil.measureTextHeight(
                                    context,
                                    adItem.getDescription(),
                                    adViewHolder.getBodyView().getTextSize()));
                    adItem.setImageWidth(
                            adConfig.measureMainLines(context, textContent, adViewHolder.getBodyView()));
                    adItem.setIconWidth(adViewHolder.getBodyView().getMaxLines());
                }

                // The title is measured with the advertiser view's text size and the sub text
                // scale, and the sub lines include the call-to-action and PR views.
                if (adViewHolder.getAdvertiserView() != null) {

                    // The PR view is looked up by id on the ad view and not through the holder; if
                    // the layout has none, null is passed to measureSubLines.
                    TextView prTextView = adView.findViewById(R.id.pr); //PR

                    adItem.setDescriptionIndex(
                            AdStyleUtil.measureTextWidth(
                                    context,
                                    adItem.getTitle(),
                                    adViewHolder.getAdvertiserView().getTextSize(),
                                    getSubTextScaleX()
                            ));

                    adItem.setIconHeight(
                            adConfig.measureSubLines(
                                    context,
                                    textContent,
                                    adViewHolder.getAdvertiserView(),
                                    adViewHolder.getCallToActionView(),
                                    prTextView
                            ));
                    // The advertiser view's max lines are stored through setSponsorIndex, pairing
                    // with the sub line count stored just above.
                    adItem.setSponsorIndex(adViewHolder.getAdvertiserView().getMaxLines());
                }
            }
        }
    }

    /**
     * ネイティブ広告の本体部分（アイコン、メディア、キャッチコピー）のレイアウトを構成する
     */
    private void createIconImageLayout(@NonNull ImageView imageView, @NonNull AdMobNativeAdItem ad) {
        // Called only from composeAd's ImageView path, for non-AdMob, non-FAN items, after the
        // icon drawable is on the view, so the skim gradient can be built from it.
        DebugLog.logFilteredObject(DebugLog.LogFilter.AD, this, "[AdMob] createIconImageLayout");

        final AdMobAdType adType = ad.getAdMobAdType();
        ad.setAdvertiser(ad.getCallToAction());
        setImageBackgroundIfNeeded(imageView, adType);
        imageView.setVisibility(View.VISIBLE);

        // Text binding in composeAd is already done, so this flag only changes which text
        // setupLogInfo measures: the title at the body view's size.
        ad.setPreferTitle(true);
    }

    /**
     * ネイティブ広告の本体部分（アイコン、メディア、キャッチコピー）のレイアウトを構成する
     */
    private void createMainImageLayout(@NonNull ImageView imageView, @NonNull AdMobNativeAdItem ad) {
        DebugLog.logFilteredObject(DebugLog.LogFilter.AD, this, "[AdMob] createMainImageLayout");

        setImageBackgroundIfNeeded(imageView, ad.getAdMobAdType());
        imageView.setVisibility(View.VISIBLE);

        // Like the icon path, this runs after text binding. It makes setupLogInfo measure the
        // description in the body view and the title in the advertiser view.
        ad.setPreferTitle(false);
    }

    /**
     * 動画の状態に合わせて各種ロギングイベントを登録する
     */
    private void setVideoLifecycleLogging(@NonNull AdMobNativeAdItem ad) {
        // Called only from composeAd, right after createMediaViewLayout, so it runs only for AdMob
        // and FAN items whose layout has a media view. Each composed ad registers its own
        // callbacks, which capture that ad's layout type, sponsor name and controller.
        DebugLog.logFilteredObject(DebugLog.LogFilter.AD, this, "[AdMob] setVideoLogFunction");

        final AdMobAdType adType = ad.getAdMobAdType();
        final String sponsorName = ad.getSponsorName();
        // Layout checks run in this order and the first match wins. For example, a space whose
        // single layout is skim is logged as SKIM even if its per-type layout is a read rectangle
        // one.
        final LogParam.VideoAdType videoAdType = isSkimLayout() ? LogParam.VideoAdType.SKIM
                : isReadRectangleLayout(adType) ? LogParam.VideoAdType.READ_RECTANGLE
                : isReadRelatedLayout() ? LogParam.VideoAdType.READ_RELATED
                : isSameCategoryLayout() ? LogParam.VideoAdType.READ_SAME_CATEGORY : LogParam.VideoAdType.UNKNOWN;

        final VideoController mediaController = ad.getVideoController();

        // Without a video controller no lifecycle logging is registered for this ad.
        if (mediaController == null) {
            return;
        }

        // Each callback calls adListener, which only loadAd assigns. These callbacks therefore
        // depend on loadAd having run on this client before any video event arrives.
        mediaController.c(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void a() {
                // Each callback passes the controller's b() value together with the layout type
                // and sponsor name captured when the ad was composed.
                adListener.onVideoStart(mediaController.b(), videoAdType, sponsorName);
            }

            @Override
            public void b(boolean isMuted) {
                // The argument is inverted before it is passed on. Example: a callback with true
                // reports false to onVideoMuteChanged.
                adListener.onVideoMuteChanged(!isMuted, videoAdType, sponsorName);
            }

            @Override
            public void c() {
                adListener.onVideoEnd(mediaController.b(), videoAdType, sponsorName);
            }

            @Override
            public void d() {
                // videoPaused starts true and e() sets it true again, so the first d() after
                // creation or after a pause reports nothing and only clears the flag. Only a d()
                // that arrives while videoPaused is already false reports onVideoPlay. The flag
                // belongs to the client, so every ad this client composes shares it.
                if (!videoPaused) {
                    adListener.onVideoPlay(mediaController.b(), videoAdType, sponsorName);
                }
                videoPaused = false;
            }

            @Override
            public void e() {
                videoPaused = true;
                // Pause is reported on every e(), while setting the flag makes the next d() report
                // nothing.
                adListener.onVideoPause(mediaController.b(), videoAdType, sponsorName);
            }
        });
    }

    /**
     * Skim レイアウトの場合、画像から生成した背景を設定する
     */
    private void setImageBackgroundIfNeeded(@NonNull ImageView imageView, @NonNull AdMobAdType adType) {
        // The gradient is built from the ImageView's current bitmap, so the drawable must already
        // be set. FAN ads and non-skim layouts keep their background, as do non-bitmap drawables
        // and a null gradient.
        DebugLog.logFilteredObject(DebugLog.LogFilter.AD, this, "[AdMob] setBgColorIfNeeded");

        // FAN is the only type excluded, so AdMob and unknown types both continue to the skim
        // check. In this class only the ImageView path reaches this method, which serves unknown
        // types.
        if (adType == AdMobAdType.ADMOB_MEDIATION_FAN) {
            return;
        }

        if (isSkimLayout()) {
            // The gradient is sized from the skim image dimension resources, not from the
            // ImageView's current size, so it is correct even before the view is laid out.
            final int width = context.getResources().getDimensionPixelSize(R.dimen.skim_ad_image_width);
            final int height = context.getResources().getDimensionPixelSize(R.dimen.skim_ad_image_height);

            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                GradientDrawable gradientDrawable =
                        ImageUtil.gradientFromBitmap(((BitmapDrawable) drawable).getBitmap(), width, height);
                if (gradientDrawable != null) {
                    imageView.setBackground(gradientDrawable);
                }
            }
        }
    }

    /**
     * Runs as the crop callback. The media view is registered with the ad view only here, after
     * its background has been set to the cropped bitmap.
     */
    private void setMediaBackground(@NonNull MediaView mediaView, @NonNull NativeAdView adView, Bitmap bitmap) {
        final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        mediaView.setBackground(drawable);
        adView.setMediaView(mediaView);
    }

    /**
     * ネイティブ広告の本体画像（大きさ・場所）のレイアウトを整える
     *
     * @param drawable 本体画像
     */
    private void waitForLayoutThenCrop(@NonNull Drawable drawable, @NonNull MediaView mediaView, @NonNull NativeAdView adView) {
        // If no tree observer is available, the method returns at once and the media view is
        // neither cropped nor registered.
        final ViewTreeObserver observer = mediaView.getViewTreeObserver();
        if (observer == null) {
            return;
        }
        // The crop needs the media view's laid-out size, which is 0 x 0 before the first layout
        // pass, so the work waits for the global layout callback.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The observer is fetched again inside the callback, because the one obtained at
                // registration can stop being alive when the view is reattached, and removing a
                // listener needs a live observer.
                ViewTreeObserver observer = mediaView.getViewTreeObserver();
                if (observer == null) {
                    return;
                }
                // The listener removes itself on the first layout pass. The crop therefore runs
                // once per call, even though global layout fires on every later layout.
                observer.removeOnGlobalLayoutListener(this);

                applyCroppedBackground(drawable, mediaView, adView);
            }
        });
    }

    private void applyCroppedBackground(@NonNull Drawable drawable, @NonNull MediaView mediaView, @NonNull NativeAdView adView) {
        // The drawable must be a BitmapDrawable; any other Drawable type makes this cast throw
        // ClassCastException.
        final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Read after the first layout pass, so the crop targets the media view's real size. A view
        // laid out at zero width or height passes those zeros to cropAsync.
        final int width = mediaView.getWidth();
        final int height = mediaView.getHeight();
        // The crop finishes asynchronously, so setMediaBackground and the media view registration
        // happen whenever the callback fires, after h() has already returned.
        ImageUtil.cropAsync(bitmap, ImageUtil.CropShape.ADMOB_CROP, width, height, c -> setMediaBackground(mediaView, adView, c));
    }

    /**
     * Only one style set applies, checked in the order skim, related, same category. Any other
     * layout keeps its inflated styling.
     */
    private void applyLayoutStyle(@NonNull AdViewHolder viewHolder, boolean isMediationAdmobAd, boolean isMediationFanAd) {
        // The skim, related and same-category checks all use the typeless layout, so AdMob and FAN
        // ads in one space always get the same style method, and only the flags select the branch
        // inside it.
        if (isSkimLayout()) {
            applySkimStyle(viewHolder, isMediationAdmobAd, isMediationFanAd);
        } else if (isReadRelatedLayout()) {
            applyRelatedAdStyle(viewHolder, isMediationAdmobAd, isMediationFanAd);
        } else if (isSameCategoryLayout()) {
            applySameCategoryStyle(viewHolder, isMediationAdmobAd, isMediationFanAd);
        }
    }

    /**
     * ネイティブ広告のレイアウトを構成する
     * - ネイティブ広告の本体部分（アイコン、メディア、キャッチコピー）
     * - ネイティブ広告のテキスト（広告のタイトル、アイコンテキスト（広告文面））
     * - 動画の状態に合わせたイベントのロギング
     */
    private void composeAd(@NonNull AdMobNativeAdItem ad, @NonNull AdViewHolder viewHolder, @NonNull NativeAdView adView) {
        // Called once per loaded ad from h(). The log shows the client's own adSpace, not the
        // per-type detail space later reported to the listener.
        DebugLog.logFilteredObject(DebugLog.LogFilter.AD, this, "[AdMob] composeAd" + "[" + adSpace + "]");

        final AdMobAdType adType = ad.getAdMobAdType();
        // Text roles are settled first, because the binding below reads the item state that
        // determineTextLayout leaves behind.
        determineTextLayout(ad);

        final String title = ad.getTitle();
        final String description = ad.getDescription();
        final String sponsorName = ad.getSponsorName();

        // In these layouts one body view carries whichever text is main, and it is registered as
        // the headline or body view to match.
        if (isSkimLayout() || isReadRelatedLayout() || isSameCategoryLayout()) {
            // For AdMob ads only the body view gets text and registration here; the advertiser
            // view keeps whatever text the inflated layout gives it.
            if (isMediationAdmobAd(adType)) {
                if (ad.isPreferTitle()) {
                    viewHolder.setBodyText(title);
                    adView.setHeadlineView(viewHolder.getBodyView());
                } else {
                    viewHolder.setBodyText(description);
                    adView.setBodyView(viewHolder.getBodyView());
                }
            } else if (isFanAd(adType)) {
                // FAN
                // Titleが入る可能性あり
                if (ad.isPreferTitle()) {
                    viewHolder.setBodyText(title);
                    adView.setHeadlineView(viewHolder.getBodyView());
                } else {
                    viewHolder.setBodyText(description);
                    adView.setBodyView(viewHolder.getBodyView());
                }
                // FAN ads also put the sponsor name into the advertiser view and register it,
                // whichever text became main.
                viewHolder.setAdvertiserText(sponsorName);
                adView.setAdvertiserView(viewHolder.getAdvertiserView());
            } else {
                // Admob / FAN 以外
                if (ad.isPreferTitle()) {
                    viewHolder.setBodyText(title);
                    viewHolder.setAdvertiserText("");
                    adView.setHeadlineView(viewHolder.getBodyView());
                } else {
                    // The title then moves to the advertiser view, and that view is registered as
                    // the headline view.
                    viewHolder.setBodyText(description);
                    viewHolder.setAdvertiserText(title);
                    adView.setBodyView(viewHolder.getBodyView());
                    adView.setHeadlineView(viewHolder.getAdvertiserView());
                }
            }
        } else {
            // Read rectangle layouts always show both texts: the description in the body view and
            // the title in the headline view.
            if (isReadRectangleLayout(adType)) {
                viewHolder.setBodyText(description);
                viewHolder.setHeadlineText(title);
                adView.setBodyView(viewHolder.getBodyView());
                adView.setHeadlineView(viewHolder.getHeadlineView());

                if (isFanAd(adType)) {
                    viewHolder.setAdvertiserText(sponsorName);
                    adView.setAdvertiserView(viewHolder.getAdvertiserView());
                }
            } else {
                // Layouts outside the four named ones, text layouts included, follow the
                // unknown-ad rule: title main leaves the advertiser empty, otherwise the title
                // moves to the advertiser view, which is registered as the headline view.
                if (ad.isPreferTitle()) {
                    viewHolder.setBodyText(title);
                    viewHolder.setAdvertiserText("");
                    adView.setHeadlineView(viewHolder.getBodyView());
                } else {
                    viewHolder.setBodyText(description);
                    viewHolder.setAdvertiserText(title);
                    adView.setBodyView(viewHolder.getBodyView());
                    adView.setHeadlineView(viewHolder.getAdvertiserView());
                }
            }
        }

        // Click URL and call-to-action registration run for every type and layout, before either
        // early return below, so they are in place even when image handling stops.
        viewHolder.setClickUrl(ad.getUrl());
        adView.setCallToActionView(viewHolder.getCallToActionView());

        viewHolder.setIconDrawable(ad.getIconImage());
        if (viewHolder.getIconView() != null) {
            // アイコン画像が取れなかった場合はアイコンを非表示に
            viewHolder.getIconView().setVisibility(
                    ad.getIconImage() == null ? View.GONE : View.VISIBLE
            );
            // The icon view is registered even when it was just hidden for a missing icon.
            adView.setIconView(viewHolder.getIconView());
        }

        // AdMob and FAN ads render through the MediaView; all others use a plain ImageView. If the
        // layout lacks the needed view, composition ends here and the image view registration
        // below is skipped.
        if (isMediationAdmobAd(adType) || isFanAd(adType)) {
            final MediaView mediaView = viewHolder.getMediaView();
            if (mediaView != null) {
                createMediaViewLayout(mediaView, adView, ad);
                // Lifecycle logging is registered only when the media view exists; an AdMob or FAN
                // ad whose layout lacks one returns here with no video logging and no image view
                // registration.
                setVideoLifecycleLogging(ad);
            } else {
                return;
            }
        } else {
            final ImageView imageView = viewHolder.getImageView();
            if (imageView != null) {
                imageView.setScaleType(adType == AdMobAdType.ADMOB_MEDIATION_FAN ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
                // The icon takes precedence. An item with both images shows the icon; with
                // neither, no drawable is set, yet the ImageView is still registered below.
                if (ad.getIconImage() != null) {
                    // The drawable is set before createIconImageLayout, which builds the skim
                    // background from the ImageView's current bitmap.
                    viewHolder.setImageDrawable(ad.getIconImage());
                    createIconImageLayout(imageView, ad);
                } else if (ad.getMainImage() != null) { // full image
                    viewHolder.setImageDrawable(ad.getMainImage());
                    createMainImageLayout(imageView, ad);
                }
            } else {
                return;
            }
        }

        // The same ImageView is registered as the icon view or the image view, depending on
        // isIconImageLayout.
        if (viewHolder.getImageView() != null) {
            // isIconImageLayout is inherited from NativeAdItem. When true, the ImageView becomes
            // the icon asset, and this later setIconView call takes the place of the icon view
            // registered above.
            if (ad.isIconImageLayout()) {
                adView.setIconView(viewHolder.getImageView());
            } else {
                adView.setImageView(viewHolder.getImageView());
            }
        }
    }

    /**
     * Forwards the failure to adListener, which must already have been set by loadAd.
     */
    @Override
    public void K(LoadAdError loadAdError) {
        // The c() value of the error is forwarded to the listener unchanged; this client makes no
        // retry.
        DebugLog.logFilteredObject(DebugLog.LogFilter.AD, this, "[AdMob] onAdFailedToLoad" + "[" + adSpace + "]");
        adListener.onAdLoadFailed(loadAdError.c());
    }

    @Override
    public void a0() {
        DebugLog.logFilteredObject(DebugLog.LogFilter.AD, this, "[AdMob] onAdOpend" + "[" + adSpace + "]");
        // onAdOpened always receives null from this client.
        adListener.onAdOpened(null);
    }

    @Override
    public void onAdClicked() {
    }

    @NonNull
    @Override
    public AdServiceType getAdServiceType() {
        // Every response, whatever its adapter, is reported under this one service type; the
        // AdMob, FAN and unknown split stays internal.
        return AdServiceType.ADMOB_MEDIATION;
    }

    @NonNull
    @Override
    public AdSpace getAdSpace() {
        // Returns the configured space, while h() reports the per-type detail space to the
        // listener.
        return adSpace;
    }

    @NonNull
    @Override
    public String getWindowId() {
        // Returns "" when initializeAd has not run or was given an empty id.
        return TextUtils.isEmpty(windowId) ? "" : windowId;
    }

    @Override
    public void h(NativeAd unifiedNativeAd) {
        // A null ad and a FAN or UNKNOWN response in a text layout are both reported as
        // onAdLoadFailed(null). In both cases nothing is inflated or composed.
        if (unifiedNativeAd == null) {
            DebugLog.errorObject(this, "unifiedNativeAd is null");
            adListener.onAdLoadFailed(null);
            return;
        }

        // The ad is classified before anything is built, so a rejected ad costs no item, inflation
        // or view.
        AdMobAdType adType = getAdMobAdType(unifiedNativeAd);
        if (isInvalidTextAd(adType)) {
            DebugLog.errorObject(this, "invalid ad response");
            adListener.onAdLoadFailed(null);
            return;
        }

        // A new item, NativeAdView and view holder are created for each response; nothing from an
        // earlier load is reused.
        final AdMobNativeAdItem adItem = new AdMobNativeAdItem(unifiedNativeAd, adType);
        final NativeAdView adView = new NativeAdView(context);
        // The layout is chosen per ad type, so the inflated views match the type-dependent layout
        // checks made in composeAd.
        final AdViewHolder viewHolder = AdViewHolder.inflate(context, adSpace.getAdLayout(adType));
        // The inflated layout's root must be a RelativeLayout; otherwise this cast throws
        // ClassCastException.
        adView.addView((RelativeLayout) viewHolder.getRootView());

        // Order matters here. composeAd settles the text roles and isPreferTitle that setupLogInfo
        // then measures, and it registers the asset views that setNativeAd needs to have in place.
        composeAd(adItem, viewHolder, adView);
        setupLogInfo(adItem, viewHolder, adView);

        // Binding to the detail space and styling run after this call, so they change appearance
        // only and register no further asset views.
        adView.setNativeAd(unifiedNativeAd);

        // The detail space for this ad type is what gets bound and reported to the listener, not
        // the client's own adSpace.
        final AdSpace infoSpace = adSpace.getDetailAdSpace(adType);
        adViewBinder.bindViewHolder(infoSpace, viewHolder);

        // The style is applied after the binder has handled the holder, so where both set the same
        // property, the values from this call are set last.
        applyLayoutStyle(viewHolder, isMediationAdmobAd(adType), isFanAd(adType));

        final LoadedAdView loadedAdView = new LoadedAdView(adView, adItem);
        // Each ad delivered here is tagged with the NETWORK loaded type together with the detail
        // space.
        adListener.onAdLoaded(loadedAdView, infoSpace, LogParam.AdLoadedType.NETWORK);
    }

    @Override
    public void impression() {
        DebugLog.logFilteredObject(DebugLog.LogFilter.AD, this, "[AdMob] impression" + "[" + adSpace + "]");
    }

    @Override
    public void initializeAd(@NonNull String windowId) {
        // The id is stored before initialization starts, so getWindowId and a following loadAd see
        // it at once, without waiting for the callback.
        DebugLog.logFilteredObject(DebugLog.LogFilter.AD, this, "[AdMob] initializeAd " + windowId + "[" + adSpace + "]");
        this.windowId = windowId;

        // Initialization completes asynchronously and its callback only logs. loadAd does not wait
        // for it.
        MobileAds.a(context,
                initializationStatus -> onInitialized(windowId, initializationStatus));
    }

    /**
     * The window id given here is the one captured when initializeAd was called, so a later
     * initializeAd call does not change what an earlier callback logs.
     */
    private void onInitialized(@NonNull String windowId, InitializationStatus initializationStatus) {
        DebugLog.logFilteredObject(DebugLog.LogFilter.AD, this, "[AdMob] Completed initializeAd " + windowId + "[" + adSpace + "]");
    }

    @Override
    public void loadAd(AdLoadListener listener) {
        DebugLog.logFilteredObject(DebugLog.LogFilter.AD, this, "[AdMob] loadNativeAdvanceAd " + windowId + "[" + adSpace + "]");
        // A new listener replaces the earlier one, so any pending callbacks from an earlier load
        // reach the newest listener.
        adListener = listener;

        // windowId is used as the ad unit id, so initializeAd must run first; before that it is
        // null.
        final AdLoader.Builder builder = new AdLoader.Builder(context, windowId);
        // This object is passed to both builder calls; it implements
        // NativeAd.OnNativeAdLoadedListener and extends AdListener, so it can serve as either.
        builder.e(this);
        builder.g(this);
        builder.i(new NativeAdOptions.Builder().a());

        // A new AdLoader is built for every call and kept only in this local, so each call to
        // loadAd issues its own request.
        AdLoader adLoader = builder.a();

        AdRequest adRequest;

        // トラッキングが制限されている場合は非パーソナライズ広告をリクエストする
        if(AppsFlyerHelper.isTrackingLimited(context)) {
            final Bundle extras = new Bundle();
            // "npa" set to "1" asks for non-personalized ads. It is attached only to the
            // AdMobAdapter network extras.
            extras.putString("npa", "1");

            final AdRequest.Builder requestBuilder = new AdRequest.Builder();
            requestBuilder.b(AdMobAdapter.class, extras);
            adRequest = requestBuilder.d();
            DebugLog.logGdpr(this, adSpace + "  tracking: OFF");
        } else {
            // Without limited tracking the request carries no network extras at all.
            adRequest = (new AdRequest.Builder()).d();
            DebugLog.logGdpr(this, adSpace + "  tracking: ON");
        }
        // Results come back later through the listener methods this class implements, such as h()
        // for a loaded ad and K() for a failure, and reach whichever listener loadAd stored last.
        adLoader.a(adRequest);
    }

    /**
     * Nothing is released here, because the client keeps no loaded ad or view in its fields.
     */
    @Override
    public void clear() {

    }

    @Override
    public int getRequestNum() {
        // Each loadAd issues exactly one ad request.
        return 1;
    }

    @Override
    public void terminate() {
        DebugLog.logFilteredObject(DebugLog.LogFilter.AD, this, "[AdMob] impression" + "[" + adSpace + "]");
    }
}
