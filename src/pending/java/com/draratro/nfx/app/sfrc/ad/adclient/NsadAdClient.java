/*
 * Adapts the news-suite native ad loader to the app's AdClient contract for one ad space. Callers
 * build it with create, call initializeAd to store the window id, then call loadAd, which sends a
 * request whose ad types depend on the ad space layout and whose count depends on the service
 * type. Each returned model becomes a NativeAdItem plus an inflated AdViewHolder wrapped in an
 * NsadNativeAdContainerView. The item and holder get text, images and per-layout styling read from
 * AbTestSettings, and the batch goes to the AdClientListener. The context and the collected
 * container views are shared state that terminate releases, after which context-guarded steps
 * return early.
 */
package com.draratro.nfx.app.sfrc.ad.adclient;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.AdSpaceHandler;
import com.draratro.nfx.app.sfrc.account.entity.ResourceBooleanConfig;
import com.draratro.nfx.app.sfrc.account.entity.ResourceStyleConfig;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.ad.entity.AdViewHolder;
import com.draratro.nfx.app.sfrc.ad.entity.NativeAdItem;
import com.draratro.nfx.app.sfrc.common.AdServiceType;
import com.draratro.nfx.app.sfrc.common.AdSpace;
import com.draratro.nfx.app.sfrc.common.BitmapLoadCallback;
import com.draratro.nfx.app.sfrc.common.NSAdSpace;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.j.BadgeStyler;
import com.draratro.nfx.app.sfrc.layout.AdConfig;
import com.draratro.nfx.app.sfrc.ui.common.CategoryTagRegistry;
import com.draratro.nfx.app.sfrc.ui.common.ImageViewUtil;
import com.draratro.nfx.app.sfrc.util.AdStyleUtil;
import com.draratro.nfx.app.sfrc.util.BitmapBrightness;
import com.draratro.nfx.app.sfrc.util.ColorUtil;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.HtmlUtils;
import com.draratro.nfx.app.sfrc.util.LogLevel;

import java.util.ArrayList;
import java.util.List;

import net.draratro.newssuite.NsadNativeAd;
import net.draratro.newssuite.NsadNativeAdContainerView;
import net.draratro.newssuite.NsadNativeAdLoader;

/**
 * One instance serves one ad space. getAdServiceType reports NSADNW for every instance, while the
 * serviceType passed to create only changes the request count in getRequestNum.
 */
public class NsadAdClient implements AdClient {

    /**
     * Source of every style value and image-side boolean read by the three style methods; create
     * takes it from the application's getNetworkFactory.
     */
    @NonNull
    private final AbTestSettings resourceManager;
    /**
     * Only its getDensity is used, when the style methods set text sizes; create takes it from the
     * application's getWidgetUpdater.
     */
    @NonNull
    private final CategoryTagRegistry preferences;
    /**
     * Never null, because the constructor substitutes NSAdSpace.UNKNOWN. Its getAdLayout decides
     * every is*Layout check, so it selects the request types, the item roles, the image binding
     * and the styling.
     */
    @NonNull
    private final AdSpace adSpace;
    @NonNull
    private final AdConfig adConfig;
    /**
     * Assigned in loadAd and read by AdLoadListener and by the container click handler, so loadAd
     * must run before any of those callbacks can report.
     */
    private AdClientListener adListener;
    /**
     * Holds the empty string until initializeAd stores the real id, which loadAd then hands to the
     * loader.
     */
    @NonNull
    private String windowId = "";
    /**
     * Replaced by a new loader on each loadAd call; terminate calls t on the current one and nulls
     * it.
     */
    @Nullable
    private NsadNativeAdLoader adLoader;
    /**
     * Nullable because terminate clears it. Binding, styling, image loading and pending bitmap
     * callbacks check it and stop when it is null.
     */
    @Nullable
    private Context context;
    /**
     * Every container view placed in an AdResult is also kept here, so terminate can call f on
     * each one and then empty the list.
     */
    @NonNull
    private final List<NsadNativeAdContainerView> containerViews = new ArrayList<>();
    @NonNull
    private final AdSpaceHandler adSpaceHandler;
    /**
     * Read only by getRequestNum.
     */
    @NonNull
    private final AdServiceType serviceType;

    private NsadAdClient(@NonNull final Context context, @NonNull final AbTestSettings networkFactory, @NonNull final CategoryTagRegistry preferences, @Nullable final AdSpace adSpace, @NonNull final AdConfig adConfig, @NonNull final AdSpaceHandler adSpaceHandler, @NonNull final AdServiceType serviceType) {
        log("[NSADNW] NsadAdClient newInstance");
        this.context = context;
        this.resourceManager = networkFactory;
        this.preferences = preferences;
        // Substituting UNKNOWN lets log and the layout checks call methods on adSpace without null
        // checks.
        this.adSpace = adSpace == null ? NSAdSpace.UNKNOWN : adSpace;
        this.adConfig = adConfig;
        this.adSpaceHandler = adSpaceHandler;
        this.serviceType = serviceType;
    }

    /**
     * Fills the holder's text views from the item and writes measured sizes back into the item.
     * measureText uses the widths the holder reports. Which string becomes main text depends on
     * whether the description is blank and on the item's title flags. Returns at once when the
     * client has been terminated.
     */
    private void bindAdItem(@NonNull NativeAdItem adItem, @NonNull AdViewHolder adViewHolder) {
        if (context == null) {
            return;
        }

        String mainText = adItem.getTitle();
        String subText = adItem.getDescription();
        String sponsorName = adItem.getSponsorName();

        adViewHolder.setAdView(adItem.getAdView());

        // Title-only case: a blank description, or an item flagged to use its title as main text,
        // shows the title, clears the sponsor text and stores the title's measurement via
        // setImageHeight.
        if (HtmlUtils.isBlank(subText) || adItem.isMainTextTitle()) {
            adViewHolder.setMainText(mainText);
            adViewHolder.setSponsorText("");
            adItem.setImageHeight(AdStyleUtil.measureText(context, mainText, adViewHolder.getMainTextWidth()));
        } else {
            // The sponsor line appears only when the item has a sponsor text asset; its
            // measurement is stored through setDescriptionIndex.
            if (adItem.hasSponsorTextAsset()) {
                adViewHolder.setSponsorText(sponsorName);
                adItem.setDescriptionIndex(AdStyleUtil.measureText(context, sponsorName, adViewHolder.getSponsorTextWidth()));
                // When the item marks the sub text as title, an empty title hands the holder's
                // secondary text view to setFallbackView, and otherwise the title goes into the
                // sponsor title text.
                if (adItem.isSubTextTitle()) {
                    if (TextUtils.isEmpty(mainText)) {
                        adViewHolder.setFallbackView(adViewHolder.getSecondaryText());
                    } else {
                        adViewHolder.setSponsorTitleText(mainText);
                    }
                }
            }
            // In this branch the description is the main text, so setImageHeight receives the
            // description's measurement rather than the title's.
            adViewHolder.setMainText(subText);

            adItem.setImageHeight(AdStyleUtil.measureText(context, subText, adViewHolder.getMainTextWidth()));
            // The value stored by setIconHeight comes from adConfig, using the container,
            // publisher view, layout variant and PR view; the sponsor index is copied straight
            // from the holder.
            adItem.setIconHeight(adConfig.calculateTextHeight(context, adViewHolder.getContainer(), adViewHolder.getPublisherView(), adViewHolder.getLayoutVariant(), adViewHolder.getPrView()));
            adItem.setSponsorIndex(adViewHolder.getSponsorIndex());
        }

        // Runs after either branch, so every bound item gets an image width computed from the
        // container and main text view, plus the holder's icon width.
        adItem.setImageWidth(adConfig.calculateImageWidth(context, adViewHolder.getContainer(), adViewHolder.getMainTextView()));
        adItem.setIconWidth(adViewHolder.getIconWidth());
    }

    @Override
    public int getRequestNum() {
        // A carousel request asks for 6 ads, and every other service type asks for 1; loadAd
        // passes this count to the loader.
        if (serviceType == AdServiceType.NSADNW_CAROUSEL) {
            return 6;
        }
        return 1;
    }

    @NonNull
    @Override
    public AdSpace getAdSpace() {
        return adSpace;
    }

    @NonNull
    @Override
    public String getWindowId() {
        return windowId;
    }

    @Override
    public void initializeAd(@NonNull String windowId) {
        // Must precede loadAd. It runs the loader's static w step with the current context and
        // stores the window id that loadAd sends.
        log("[NSADNW] initializeAd(String windowId) : " + windowId);
        NsadNativeAdLoader.w(context);
        this.windowId = windowId;
    }

    @Override
    public void loadAd(@NonNull AdClientListener adListener) {
        log("[NSADNW] loadAd mWindowId " + windowId);
        // Stored before the loader is built because the load callbacks report through this
        // listener.
        this.adListener = adListener;

        // Request types come from the ad space layout, and a layout matching none of the known
        // ones sends an empty list. The count comes from getRequestNum, and results go to a new
        // AdLoadListener. x starts the request.
        adLoader = new NsadNativeAdLoader(context, windowId, createRequestTypes(), getRequestNum(), new AdLoadListener(context));
        adLoader.x(context);
    }

    /**
     * No work here; the container views' impression callback only logs.
     */
    @Override
    public void impression() {
    }

    /**
     * No work here; resources are released only in terminate.
     */
    @Override
    public void clear() {
    }

    @Override
    public void terminate() {
        // The loader is released and nulled first, then each collected container view gets f. The
        // list is cleared so a second terminate does nothing to views already handled.
        if (adLoader != null) {
            adLoader.t();
            adLoader = null;
        }

        for (NsadNativeAdContainerView containerView : containerViews) {
            containerView.f();
        }
        containerViews.clear();

        // From here on, every context-guarded method returns without touching views, including
        // bitmap callbacks still pending from loadImage.
        context = null;
    }

    @NonNull
    @Override
    public AdServiceType getAdServiceType() {
        // Returns this constant even when the instance was created with NSADNW_CAROUSEL.
        return AdServiceType.NSADNW;
    }

    /**
     * Measures the loaded bitmap's brightness and passes it, with the value 127, to ColorUtil to
     * pick the image view's background colour. A null image view is skipped, and a terminated
     * client does nothing.
     */
    private void applyImageBackgroundColor(@NonNull Bitmap bitmap, ImageView imageView) {
        if (context == null) {
            return;
        }

        final float brightness = BitmapBrightness.getBrightness(bitmap);
        final int colorInt = ColorUtil.getBackgroundColor(context, brightness, 127);
        if (imageView != null) {
            imageView.setBackgroundColor(colorInt);
        }
    }

    /**
     * Only the skim, related and same-category layouts get styling here. Rectangle, text and skim
     * carousel ads get no styling from this class, and the checks run in order so the first match
     * wins.
     */
    private void applyStyle(@NonNull final AdViewHolder adViewHolder) {
        if (isSkimLayout()) {
            styleSkimAd(adViewHolder);
        } else if (isRelatedLayout()) {
            styleRelatedAd(adViewHolder);
        } else if (isSameCategoryLayout()) {
            styleSameCategoryAd(adViewHolder);
        }
    }

    /**
     * Applies the READ_RELATED_AD_NSADNW style keys to each sub-view the holder provides, skipping
     * any that is null. Every colour is given as a default and dark pair. The root view and the
     * container use the same background keys.
     */
    private void styleRelatedAd(@NonNull final AdViewHolder adViewHolder) {
        if (context == null) {
            return;
        }

        final View rootView = adViewHolder.getRootView();
        final ViewGroup container = adViewHolder.getContainer();
        final TextView mainTextView = adViewHolder.getMainTextView();
        final TextView publisherView = adViewHolder.getPublisherView();
        final TextView prView = adViewHolder.getPrView();
        final ImageView imageView = adViewHolder.getImageView();

        if (rootView != null) {
            BadgeStyler.applyBackgroundColor(
                    context, rootView,
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_BACKGROUND_COLOR_DEFAULT),
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_BACKGROUND_COLOR_DARK));
        }
        if (container != null) {
            BadgeStyler.applyBackgroundColor(
                    context, container,
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_BACKGROUND_COLOR_DEFAULT),
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_BACKGROUND_COLOR_DARK));
            // The container also receives the title frame height from its own key.
            BadgeStyler.applyFrameHeight(
                    context, container,
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_TITLE_FRAME_HEIGHT_SIZE_DP));
        }
        if (mainTextView != null) {
            // The title receives, in order, line height, max lines, text size scaled by the
            // density, line spacing (extra and multiplier), font family and style, and text
            // colour.
            BadgeStyler.applyHeightLine(
                    mainTextView,
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_TITLE_HEIGHT_LINE));
            BadgeStyler.applyMaxLines(
                    mainTextView,
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_TITLE_MAX_LINE));
            BadgeStyler.applyTextSize(
                    mainTextView, preferences.getDensity(),
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_TITLE_TEXT_SIZE_DP));
            BadgeStyler.applyLineSpacing(
                    context, mainTextView,
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_TITLE_LINE_SPACING_EXTRA_DP),
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_TITLE_LINE_SPACING_MULTIPLIER));
            BadgeStyler.applyFontStyle(
                    mainTextView,
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_TITLE_FONT_FAMILY),
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_TITLE_FONT_STYLE));
            BadgeStyler.applyTextColor(
                    context, mainTextView,
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_TITLE_TEXT_COLOR_DEFAULT),
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_TITLE_TEXT_COLOR_DARK));
        }
        if (publisherView != null) {
            // The publisher line gets only size, font and colour, with no line settings.
            BadgeStyler.applyTextSize(
                    publisherView, preferences.getDensity(),
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_PUBLISHER_TEXT_SIZE_DP));
            BadgeStyler.applyFontStyle(
                    publisherView,
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_PUBLISHER_FONT_FAMILY),
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_PUBLISHER_FONT_STYLE));
            BadgeStyler.applyTextColor(
                    context, publisherView,
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_PUBLISHER_TEXT_COLOR_DEFAULT),
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_PUBLISHER_TEXT_COLOR_DARK));
        }
        if (prView != null) {
            // The PR label gets only a text colour.
            BadgeStyler.applyTextColor(
                    context, prView,
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_PR_TEXT_COLOR_DEFAULT),
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_PR_TEXT_COLOR_DARK));
        }
        if (imageView != null) {
            // The image is aligned against the container, with null for the third argument, on the
            // side chosen by the right-layout boolean. Its width and its left, top, right and
            // bottom margins follow.
            BadgeStyler.applyImageAlignment(
                    imageView,
                    container,
                    null,
                    resourceManager.getBoolean(ResourceBooleanConfig.READ_RELATED_AD_NSADNW_IMAGE_RIGHT_LAYOUT));
            BadgeStyler.applyImageWidth(
                    context, imageView,
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_IMAGE_WIDTH_SIZE_DP));
            BadgeStyler.applyImageMargins(
                    context, imageView,
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_IMAGE_LEFT_MARGIN_SIZE_DP),
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_IMAGE_TOP_MARGIN_SIZE_DP),
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_IMAGE_RIGHT_MARGIN_SIZE_DP),
                    resourceManager.getStyle(ResourceStyleConfig.READ_RELATED_AD_NSADNW_IMAGE_BOTTOM_MARGIN_SIZE_DP));
        }
    }

    /**
     * Same step sequence as styleRelatedAd with the READ_SAME_CATEGORY_AD_NSADNW keys; a change to
     * one style method usually needs the same change in the other two.
     */
    private void styleSameCategoryAd(@NonNull final AdViewHolder adViewHolder) {
        if (context == null) {
            return;
        }

        final View rootView = adViewHolder.getRootView();
        final ViewGroup container = adViewHolder.getContainer();
        final TextView mainTextView = adViewHolder.getMainTextView();
        final TextView publisherView = adViewHolder.getPublisherView();
        final TextView prView = adViewHolder.getPrView();
        final ImageView imageView = adViewHolder.getImageView();

        if (rootView != null) {
            BadgeStyler.applyBackgroundColor(
                    context, rootView,
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_BACKGROUND_COLOR_DEFAULT),
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_BACKGROUND_COLOR_DARK));
        }
        if (container != null) {
            BadgeStyler.applyBackgroundColor(
                    context, container,
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_BACKGROUND_COLOR_DEFAULT),
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_BACKGROUND_COLOR_DARK));
            BadgeStyler.applyFrameHeight(
                    context, container,
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_TITLE_FRAME_HEIGHT_SIZE_DP));
        }
        if (mainTextView != null) {
            BadgeStyler.applyHeightLine(
                    mainTextView,
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_TITLE_HEIGHT_LINE));
            BadgeStyler.applyMaxLines(
                    mainTextView,
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_TITLE_MAX_LINE));
            BadgeStyler.applyTextSize(
                    mainTextView, preferences.getDensity(),
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_TITLE_TEXT_SIZE_DP));
            BadgeStyler.applyLineSpacing(
                    context, mainTextView,
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_TITLE_LINE_SPACING_EXTRA_DP),
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_TITLE_LINE_SPACING_MULTIPLIER));
            BadgeStyler.applyFontStyle(
                    mainTextView,
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_TITLE_FONT_FAMILY),
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_TITLE_FONT_STYLE));
            BadgeStyler.applyTextColor(
                    context, mainTextView,
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_TITLE_TEXT_COLOR_DEFAULT),
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_TITLE_TEXT_COLOR_DARK));
        }
        if (publisherView != null) {
            BadgeStyler.applyTextSize(
                    publisherView, preferences.getDensity(),
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_PUBLISHER_TEXT_SIZE_DP));
            BadgeStyler.applyFontStyle(
                    publisherView,
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_PUBLISHER_FONT_FAMILY),
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_PUBLISHER_FONT_STYLE));
            BadgeStyler.applyTextColor(
                    context, publisherView,
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_PUBLISHER_TEXT_COLOR_DEFAULT),
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_PUBLISHER_TEXT_COLOR_DARK));
        }
        if (prView != null) {
            BadgeStyler.applyTextColor(
                    context, prView,
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_PR_TEXT_COLOR_DEFAULT),
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_PR_TEXT_COLOR_DARK));
        }
        if (imageView != null) {
            BadgeStyler.applyImageAlignment(
                    imageView,
                    container,
                    null,
                    resourceManager.getBoolean(ResourceBooleanConfig.READ_SAME_CATEGORY_AD_NSADNW_IMAGE_RIGHT_LAYOUT));
            BadgeStyler.applyImageWidth(
                    context, imageView,
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_IMAGE_WIDTH_SIZE_DP));
            BadgeStyler.applyImageMargins(
                    context, imageView,
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_IMAGE_LEFT_MARGIN_SIZE_DP),
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_IMAGE_TOP_MARGIN_SIZE_DP),
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_IMAGE_RIGHT_MARGIN_SIZE_DP),
                    resourceManager.getStyle(ResourceStyleConfig.READ_SAME_CATEGORY_AD_NSADNW_IMAGE_BOTTOM_MARGIN_SIZE_DP));
        }
    }

    /**
     * Same step sequence as styleRelatedAd, driven by the SKIM_AD_NSADNW keys.
     */
    private void styleSkimAd(@NonNull final AdViewHolder adViewHolder) {
        if (context == null) {
            return;
        }

        final View rootView = adViewHolder.getRootView();
        final ViewGroup container = adViewHolder.getContainer();
        final TextView mainTextView = adViewHolder.getMainTextView();
        final TextView publisherView = adViewHolder.getPublisherView();
        final TextView prView = adViewHolder.getPrView();
        final ImageView imageView = adViewHolder.getImageView();

        if (rootView != null) {
            BadgeStyler.applyBackgroundColor(
                    context, rootView,
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_BACKGROUND_COLOR_DEFAULT),
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_BACKGROUND_COLOR_DARK));
        }
        if (container != null) {
            BadgeStyler.applyBackgroundColor(
                    context, container,
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_BACKGROUND_COLOR_DEFAULT),
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_BACKGROUND_COLOR_DARK));
            BadgeStyler.applyFrameHeight(
                    context, container,
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_TITLE_FRAME_HEIGHT_SIZE_DP));
        }
        if (mainTextView != null) {
            BadgeStyler.applyHeightLine(
                    mainTextView,
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_TITLE_HEIGHT_LINE));
            BadgeStyler.applyMaxLines(
                    mainTextView,
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_TITLE_MAX_LINE));
            BadgeStyler.applyTextSize(
                    mainTextView, preferences.getDensity(),
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_TITLE_TEXT_SIZE_DP));
            BadgeStyler.applyLineSpacing(
                    context, mainTextView,
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_TITLE_LINE_SPACING_EXTRA_DP),
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_TITLE_LINE_SPACING_MULTIPLIER));
            BadgeStyler.applyFontStyle(
                    mainTextView,
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_TITLE_FONT_FAMILY),
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_TITLE_FONT_STYLE));
            BadgeStyler.applyTextColor(
                    context, mainTextView,
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_TITLE_TEXT_COLOR_DEFAULT),
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_TITLE_TEXT_COLOR_DARK));
        }
        if (publisherView != null) {
            BadgeStyler.applyTextSize(
                    publisherView, preferences.getDensity(),
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_PUBLISHER_TEXT_SIZE_DP));
            BadgeStyler.applyFontStyle(
                    publisherView,
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_PUBLISHER_FONT_FAMILY),
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_PUBLISHER_FONT_STYLE));
            BadgeStyler.applyTextColor(
                    context, publisherView,
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_PUBLISHER_TEXT_COLOR_DEFAULT),
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_PUBLISHER_TEXT_COLOR_DARK));
        }
        if (prView != null) {
            BadgeStyler.applyTextColor(
                    context, prView,
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_PR_TEXT_COLOR_DEFAULT),
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_PR_TEXT_COLOR_DARK));
        }
        if (imageView != null) {
            BadgeStyler.applyImageAlignment(
                    imageView,
                    container,
                    null,
                    resourceManager.getBoolean(ResourceBooleanConfig.SKIM_AD_NSADNW_IMAGE_RIGHT_LAYOUT));
            BadgeStyler.applyImageWidth(
                    context, imageView,
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_IMAGE_WIDTH_SIZE_DP));
            BadgeStyler.applyImageMargins(
                    context, imageView,
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_IMAGE_LEFT_MARGIN_SIZE_DP),
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_IMAGE_TOP_MARGIN_SIZE_DP),
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_IMAGE_RIGHT_MARGIN_SIZE_DP),
                    resourceManager.getStyle(ResourceStyleConfig.SKIM_AD_NSADNW_IMAGE_BOTTOM_MARGIN_SIZE_DP));
        }
    }

    public static NsadAdClient create(
            @NonNull final Context context,
            @Nullable final AdSpace adSpace,
            @NonNull final AdConfig adConfig,
            @NonNull final AdSpaceHandler adSpaceHandler,
            @NonNull final AdServiceType serviceType) {
        // The legacy objects come from SocialifeApplication.from(context)
        // (the holder over the running application).
        SocialifeApplication application = SocialifeApplication.from(context.getApplicationContext());
        // Both helper objects come from the running application. The client keeps the caller's
        // context, not the application context, so views are inflated with the caller's context.
        final AbTestSettings resourceManager = application.getNetworkFactory();
        final CategoryTagRegistry preferences = application.getWidgetUpdater();
        return new NsadAdClient(context, resourceManager, preferences, adSpace, adConfig, adSpaceHandler, serviceType);
    }

    /**
     * Receives loader results for the loadAd call that created it and turns each returned model
     * into a styled container view.
     */
    private class AdLoadListener implements NsadNativeAdLoader.c_2 {

        private AdLoadListener(Context context) {
            // Overwrites the outer client's context with the one passed in; loadAd passes the
            // client's own field, so the value stays the same.
            NsadAdClient.this.context = context;
        }

        @Override
        public void a(NsadNativeAd ad) {
            // Success path. Models may be skipped one by one; each skip sends its own error, and
            // the accepted ones are reported together at the end.
            log("[NSADNW] onSuccess");

            List<NsadNativeAd.a_2> adModels = ad.d();
            // A null or empty model list yields one NEWSSUITE_INVALID_AD_DATA error and no result.
            if ((adModels == null) || (adModels.size() == 0)) {
                adListener.onError(toErrorCode("INVALID_AD_DATA"));
                return;
            }

            final AdResult adResult = new AdResult();
            // Overwritten for each accepted model, so onAdLoaded receives the detail space of the
            // last accepted model.
            AdSpace detailSpace = NSAdSpace.UNKNOWN;
            // Counts every returned model, skipped ones included; this total is what click reports
            // carry.
            final int size = adModels.size();
            // Advances only after a model is accepted, so click indices number the accepted ads.
            // Example: with 3 models where the first is skipped, the other two report indices 0
            // and 1 with size 3.
            int position = 0;
            for (final NsadNativeAd.a_2 adModel : adModels) {
                log("[NSADNW] onSuccess AdModel: " + adModel.n() + " " + adModel.t() + "  " + adModel.u());
                // The variant comes from the model's r value, which toNativeAdItem logs as nid,
                // and picks the detail ad space below.
                NsadVariant variant = NsadVariant.get(adModel.r());

                final NativeAdItem adItem = toNativeAdItem(adModel);
                // The holder is inflated from the ad space layout for every model, before the
                // checks that may skip it.
                AdViewHolder adViewHolder = AdViewHolder.inflate(context, adSpace.getAdLayout());
                final View rootView = adViewHolder.getRootView();
                // A skip calls onError and continues, so one load can deliver several errors
                // followed by onAdLoaded for the remaining ads.
                if (context == null || rootView == null) {
                    adListener.onError(toErrorCode("FAILED_AD_VIEW"));
                    continue;
                }

                if (adViewHolder.getMainTextView() == null) {
                    DebugLog.logFilteredLevel(DebugLog.LogFilter.AD, LogLevel.Error, this, "Ad Main TextView is null");
                    adListener.onError(toErrorCode("INVALID_MAIN_TEXT"));
                    continue;
                }

                // Every layout except the text layout needs a non-empty preferred text, and a
                // missing one is reported as an invalid image URL.
                if (!isTextLayout() && TextUtils.isEmpty(adItem.getPreferredText())) {
                    DebugLog.logFilteredLevel(DebugLog.LogFilter.AD, LogLevel.Error, this,"Ad imageUrl is Invalid");
                    adListener.onError(toErrorCode("INVALID_IMAGE_URL"));
                    continue;
                }

                // The container wraps the inflated root view and carries the model, so the loader
                // library can attach its events to it.
                NsadNativeAdContainerView containerView = new NsadNativeAdContainerView(context);
                containerView.addView(rootView);
                containerView.setAdModel(adModel);
                // A final copy of the current position, so each click handler keeps the index its
                // ad had when it was built.
                final int adIndex = position;
                containerView.setNsadNativeAdEventListener(new NsadNativeAdContainerView.c_2() {
                    @Override
                    public void a(NsadNativeAdContainerView.AdEventError error) {
                        // Event failures are only logged; they never reach the AdClientListener.
                        DebugLog.logFilteredObject(DebugLog.LogFilter.AD, this, "ContainerView onFailed " + error);
                    }

                    @Override
                    public void b() {
                        DebugLog.logFilteredObject(DebugLog.LogFilter.AD, this, "ContainerView onClick");
                        // The only event forwarded to the AdClientListener: the total model count
                        // and this ad's accepted index.
                        adListener.onAdClicked(size, adIndex);
                    }

                    @Override
                    public void c() {
                        // Impressions are only logged; impression() itself does no work.
                        DebugLog.logFilteredObject(DebugLog.LogFilter.AD, this, "ContainerView onImpression");
                    }
                });

                detailSpace = adSpace.getDetailAdSpace(variant);

                // Text is bound first, then image loads start and complete later through
                // callbacks. The ad space handler binds the holder for the detail space, and
                // styling runs last.
                bindAdItem(adItem, adViewHolder);
                bindImages(adItem, adViewHolder);
                adSpaceHandler.bindViewHolder(detailSpace, adViewHolder);
                applyStyle(adViewHolder);

                // Kept in containerViews so terminate can release it, and added with its item to
                // the result handed to the listener.
                containerViews.add(containerView);
                adResult.add(containerView, adItem);
                position++;
            }

            if (adResult.isEmpty()) {
                // Reached when every model was skipped, so the listener gets one more error in
                // addition to the per-model ones.
                adListener.onError(toErrorCode("FAILED_AD_VIEW"));
            } else {
                adListener.onAdLoaded(adResult, detailSpace, LogParam.AdLoadedType.NETWORK);
            }
        }

        @Override
        public void b(NsadNativeAdLoader.AdLoadError error) {
            log("[NSADNW] onFailed " + error.name());
            // Loader failures pass the enum name as is, without the NEWSSUITE_ prefix that
            // toErrorCode adds to this class's own errors.
            adListener.onError(error.name());
        }
    }

    private void log(String msg) {
        // Prefixes each message with the ad space so log lines from different slots can be told
        // apart.
        DebugLog.logFilteredObject(DebugLog.LogFilter.AD, this, adSpace + " " + msg);
    }

    @NonNull
    private NativeAdItem toNativeAdItem(NsadNativeAd.a_2 adModel) {
        log("[NSADNW] aid: " + adModel.n());
        log("[NSADNW] title: " + adModel.u());
        log("[NSADNW] text: " + adModel.t());
        log("[NSADNW] sponsor: " + adModel.s());
        log("[NSADNW] icon: " + adModel.p());
        log("[NSADNW] image: " + adModel.q());
        log("[NSADNW] href: " + adModel.o());
        log("[NSADNW] nid: " + adModel.r());

        final NativeAdItem adItem = new NativeAdItem();
        // The model's n value, logged as aid, is stored as text through String.valueOf.
        adItem.setSecondaryTitle(String.valueOf(adModel.n()));
        adItem.setTitle(adModel.u());
        adItem.setDescription(adModel.t());
        adItem.setSponsorName(adModel.s());
        // The value logged as icon is stored as call-to-action and the one logged as image as
        // advertiser; bindImages later loads both as image URLs.
        adItem.setCallToAction(adModel.p());
        adItem.setAdvertiser(adModel.q());
        adItem.setUrl(adModel.o());
        // The library's ad view is built and filled with the model, with 0 as the second argument,
        // only while a context exists; otherwise the item has no ad view.
        if (context != null) {
            final net.draratro.newssuite.a_2 adView = new net.draratro.newssuite.a_2(context);
            adView.q(adModel, 0);
            adItem.setAdView(adView);
        }


        // Rectangle ads use the description as main text and the title as sub text, with the title
        // not preferred. Text ads use the title. Skim, skim carousel, related and same-category
        // ads use the description and prefer the title. Any other layout keeps the item's
        // defaults.
        if (isRectangleLayout()) {
            adItem.useDescriptionAsMain();
            adItem.useSponsorAsSponsorText();
            adItem.useTitleAsSubText();
            adItem.setPreferTitle(false);
        } else if (isTextLayout()) {
            adItem.useTitleAsMain();
        } else if (isSkimLayout() || isSkimCarouselLayout() ||isRelatedLayout()||isSameCategoryLayout()) {
            adItem.useDescriptionAsMain();
            adItem.useSponsorAsSponsorText();
            adItem.setPreferTitle(true);
        }
        return adItem;
    }

    @NonNull
    private List<NsadNativeAdLoader.AdRequestType> createRequestTypes() {
        final List<NsadNativeAdLoader.AdRequestType> requestTypes = new ArrayList<>();
        if (isRectangleLayout()) {
            requestTypes.add(NsadNativeAdLoader.AdRequestType.BigImage);
            requestTypes.add(NsadNativeAdLoader.AdRequestType.Text);
        } else if (isTextLayout()) {
            requestTypes.add(NsadNativeAdLoader.AdRequestType.Title);
        } else if (isSkimLayout() || isSkimCarouselLayout() || isRelatedLayout()||isSameCategoryLayout()) {
            requestTypes.add(NsadNativeAdLoader.AdRequestType.Icon);
            requestTypes.add(NsadNativeAdLoader.AdRequestType.Text);
        }
        return requestTypes;
    }

    private boolean isRectangleLayout() {
        // Each layout check compares a layout resource id with the ad space's layout, so an ad
        // space whose layout matches none of these gets no layout-specific handling.
        return R.layout.read_rectangle_ad_nsadnw == adSpace.getAdLayout();
    }

    private boolean isRelatedLayout() {
        return R.layout.read_related_ad_nsadnw == adSpace.getAdLayout();
    }

    private boolean isSameCategoryLayout() {
        return R.layout.read_same_category_ad_nsadnw == adSpace.getAdLayout();
    }

    private boolean isTextLayout() {
        return R.layout.read_text_ad_nsadnw == adSpace.getAdLayout();
    }

    private boolean isSkimLayout() {
        return R.layout.skim_nsadnw_ad == adSpace.getAdLayout();
    }

    private boolean isSkimCarouselLayout() {
        return R.layout.skim_nsadnw_carousel_ad == adSpace.getAdLayout();
    }

    private void bindImages(@NonNull final NativeAdItem adItem, @NonNull final AdViewHolder adViewHolder) {
        // Rectangle ads show the advertiser URL in the main image and the call-to-action URL in
        // the secondary image. A blank call-to-action turns the secondary image into the fallback
        // view instead.
        if (isRectangleLayout()) {
            loadImage(adViewHolder.getImageView(), adItem.getAdvertiser());
            if (HtmlUtils.isBlank(adItem.getCallToAction())) {
                adViewHolder.setFallbackView(adViewHolder.getSecondaryImage());
            } else {
                loadImage(adViewHolder.getSecondaryImage(), adItem.getCallToAction());
            }
        } else {
            // All other layouts load only the call-to-action URL into the main image.
            loadImage(adViewHolder.getImageView(), adItem.getCallToAction());
        }
    }

    /**
     * Starts an asynchronous bitmap load through the application's common UI state, passing 500
     * with the URL. The callback sets the drawable with a fade of 150 and may tint the background.
     * Does nothing after terminate.
     */
    private void loadImage(@NonNull final ImageView view, @NonNull final String url) {
        if (context == null) {
            return;
        }

        (SocialifeApplication.from(context.getApplicationContext())).getCommonUiState().loadBitmap(url, 500, new BitmapLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, String path, boolean isCache) {
                DebugLog.logFilteredClass(DebugLog.LogFilter.AD, NsadAdClient.class,"onBitmapLoaded image");
                // Results that are null or for a different path than the one requested are
                // dropped.
                if (bitmap == null || !url.equals(path)) return;

                // Checked again because terminate may have run while the bitmap was loading.
                if (context == null) {
                    return;
                }

                final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                ImageViewUtil.setDrawableWithFade(view, drawable, 150);
                // The background tint depends on the NSADNW constant's setting, not on this
                // instance's serviceType.
                if (AdServiceType.NSADNW.needImageBackGroundColor()) {
                    applyImageBackgroundColor(bitmap, view);
                }
            }
        });
    }

    /**
     * Prefixes a local error name: "INVALID_AD_DATA" becomes "NEWSSUITE_INVALID_AD_DATA".
     */
    public String toErrorCode(String errorCode) {
        return "NEWSSUITE" + "_" + errorCode;
    }
}
