/*
 * Shows one cached post on the read screen and loads the sections below the article only as they
 * scroll into view. The constructor gets the app services, and bindToView finds the header views,
 * wires the clicks and calls bindViews. bindViews builds or reuses the child binders, inflates the
 * configured link areas and the five rectangle ad slots. bind stores the impression tracker and
 * runs bindPost on the item cache; bindPost fills the header and body, picks how original links
 * open, and registers placeholder views with the tracker. When a registered view appears,
 * impressionListener loads the matching section or ad, and some of those loads register further
 * views.
 */
package com.draratro.nfx.app.sfrc.ui.read;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.account.entity.ConfigReadLinkAreaData;
import com.draratro.nfx.app.sfrc.account.entity.ResourceBooleanConfig;
import com.draratro.nfx.app.sfrc.account.entity.ResourceIntConfig;
import com.draratro.nfx.app.sfrc.account.entity.ResourceStyleConfig;
import com.draratro.nfx.app.sfrc.activitylog.ActionLog;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.ad.adclient.AdMobViewAdClient;
import com.draratro.nfx.app.sfrc.k.AdController;
import com.draratro.nfx.app.sfrc.common.AdArea;
import com.draratro.nfx.app.sfrc.common.CarouselTargetChecker;
import com.draratro.nfx.app.sfrc.common.FunctionInfo;
import com.draratro.nfx.app.sfrc.common.ReadReferrer;
import com.draratro.nfx.app.sfrc.common.ReadTrackingArea;
import com.draratro.nfx.app.sfrc.common.WebReferrer;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.j.BadgeStyler;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.item.ItemUtil;
import com.draratro.nfx.app.sfrc.item.entity.Feed;
import com.draratro.nfx.app.sfrc.item.entity.ItemEntity;
import com.draratro.nfx.app.sfrc.taboola.ActionLogTracker;
import com.draratro.nfx.app.sfrc.taboola.TaboolaItem;
import com.draratro.nfx.app.sfrc.taboola.TaboolaUtils;
import com.draratro.nfx.app.sfrc.ui.common.ActivityIntents;
import com.draratro.nfx.app.sfrc.ui.common.BookmarkItemWrapper;
import com.draratro.nfx.app.sfrc.ui.common.CategoryTagRegistry;
import com.draratro.nfx.app.sfrc.ui.common.ImpressionTracker;
import com.draratro.nfx.app.sfrc.ui.common.LimitRowsFlowLayout;
import com.draratro.nfx.app.sfrc.ui.common.ObservableScrollView;
import com.draratro.nfx.app.sfrc.ui.common.ReadingStateManager;
import com.draratro.nfx.app.sfrc.ui.common.SocialifeTextView;
import com.draratro.nfx.app.sfrc.ui.common.TouchableGroupLayout;
import com.draratro.nfx.app.sfrc.ui.screen.CustomTabsChecker;
import com.draratro.nfx.app.sfrc.ui.screen.MainActivity;
import com.draratro.nfx.app.sfrc.ui.screen.MainNavigator;
import com.draratro.nfx.app.sfrc.ui.skim.SkimUpdatingEvent;
import com.draratro.nfx.app.sfrc.util.AdStyleUtil;
import com.draratro.nfx.app.sfrc.util.DateFormatter;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.HtmlUtils;
import com.draratro.nfx.app.sfrc.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 取得済みの ItemManager から Post 情報を取得して表示する責任を持つクラス。
 * その他ビュー要素へのデータバインダーも責任を持つ
 */
class ReadViewBinder {

    /**
     * Matches an img tag and captures its src value, with or without quotes. Only the match start
     * is used, to split the description at its first image.
     */
    private static final Pattern IMG_PATTERN = Pattern.compile("<img.+?src=\\s*(?:[\"'])?([^ \"']*)[^>]*>", Pattern.MULTILINE);

    /**
     * Makes the container visible, attaches the fade-in animation and starts its layout animation.
     * A null context or container is ignored.
     */
    static void showFadeIn(Context context, ViewGroup container) {
        if (context == null || container == null) {
            return;
        }

        container.setVisibility(View.VISIBLE);
        final Animation in = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in);
        container.setAnimation(in);
        container.startLayoutAnimation();
    }

    /**
     * Makes the container visible and slides its children in from the right through a layout
     * animation controller. A null context or container is ignored.
     */
    static void showLayoutAnimation(Context context, ViewGroup container) {
        if (context == null || container == null) {
            return;
        }

        container.setVisibility(View.VISIBLE);
        final LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(context, R.anim.anim_layout_slide_in_from_right_no_bound);
        container.setLayoutAnimation(animation);
        container.startLayoutAnimation();
    }

    @NonNull
    private Context context;
    @NonNull
    private final ActivityLogger actionLogSender;
    @NonNull
    private final ItemManager itemManager;
    /**
     * Used only for getDeviceScale, which scales every text size applied in applyStyles.
     */
    @NonNull
    private final CategoryTagRegistry deviceScale;
    /**
     * Source of the int, boolean and style config, link area order, feed and URL blacklists,
     * allowed feeds and function switches.
     */
    @NonNull
    private final AbTestSettings configManager;
    /**
     * Looks up the Taboola item for a post in openTaboolaItem.
     */
    @NonNull
    private final ActionLogTracker taboolaManager;
    /**
     * Master switch checked first in isKeywordEnabled.
     */
    @NonNull
    private final CarouselTargetChecker featureFlags;
    /**
     * Shows ads once their views appear, and is passed to AdMobViewAdClient to size rectangle and
     * below-article ads.
     */
    @NonNull
    private final AdController adViewManager;

    /**
     * Action bar height in pixels. bindToView adds the status bar height to it to get the header's
     * top padding.
     */
    private final int actionBarHeight;
    /**
     * Set true by bind and false by refreshPendingKeywords. While false, the show*Preload methods
     * and refreshTextViews return at once.
     */
    private boolean isActive;

    /**
     * Decides how the post's original URL opens: in the app, in an external app, in a custom tab,
     * or not at all. resolveSiteInfo sets it for each bound post.
     */
    enum SiteInfo {
        NORMAL,
        EXTERNAL,
        CUSTOMTABS,
        NO_VIEW,
    }

    private View rootView;

    private ConstraintLayout contentGroup;
    private TextView publisherView;
    private TextView dateView;
    private ViewGroup readMoreButton;
    private ImageView readMoreIcon;
    private TextView readMoreText;
    private TextView openOriginalSiteView;
    private ConstraintLayout headerLayout;
    /**
     * Preload placeholder inside the RELATED link area. It stays null unless the config lists
     * RELATED, and then showRelatedPosts does nothing.
     */
    @Nullable
    private ViewGroup relatedPreloadArea;
    @Nullable
    private ViewGroup sameCategoryPreloadArea;
    @Nullable
    private ViewGroup rankingPreloadArea;
    @Nullable
    private ViewGroup trendKeywordPreloadArea;

    private View mediaAdPreloadView;
    private View mediaRelatedPostsPreloadView;

    private ImageBinder imageBinder;
    private DescriptionBinder descriptionBinder;
    private TextView titleView;
    private FeedSubscribeBinder feedSubscribeBinder;
    private RelatedPostsBinder relatedPostsBinder;
    private SameCategoryBinder sameCategoryBinder;
    private ReadRankingBinder rankingBinder;
    private TrendKeywordBinder trendKeywordBinder;
    private RssFeedBinder rssFeedBinder;
    private KeywordBinder keywordBinder;
    private ImpressionTracker impressionTracker;
    private TouchableGroupLayout imageTouchable;
    private AdLoader2 adLoader;
    /**
     * Maps each rectangle preload tracking area to its container. loadRectangleNNAd and
     * impressionListener use the same key to find the slot.
     */
    private final Map<ReadTrackingArea, ViewGroup> preloadContainers = new HashMap<>();

    private TaboolaBinder taboolaBinder;
    private ScrollableTaboolaWidget taboolaWidget;

    @Nullable
    private ReadMediaContentsBinder mediaContentsBinder;

    private PageScrollTracker pageScrollTracker;
    private ShareBinder shareBinder;
    private FixedBinder fixedBinder;

    private SiteInfo siteInfo;
    private String sourceId;
    private String postId;
    private String feedId;
    private String referenceId;
    private int screenPosition;

    private ObservableScrollView scrollView;

    /**
     * Link areas in config order. An entry's index picks its content container (0 to 3) and the
     * rectangle ad that follows it (02 to 05).
     */
    @NonNull
    private List<ConfigReadLinkAreaData.DynamicLinkArea> linkAreas = new ArrayList<>();

    /**
     * Starts as UNKNOWN and is replaced on each bind. openTaboolaItem checks it.
     */
    private ReadReferrer referrer = ReadReferrer.UNKNOWN;


    /**
     * The legacy objects come from SocialifeApplication.from(context)
     * (the holder over the running application). bindToView is called last because it needs the
     * services and actionBarHeight set above.
     */
    private ReadViewBinder(@NonNull View rootView, @NonNull Context context) {
        this.context = context;
        actionLogSender = SocialifeApplication.getActivityLogManager(context);
        final SocialifeApplication socialifeApplication = SocialifeApplication.from(context.getApplicationContext());
        itemManager = socialifeApplication.getItemManager();
        deviceScale = socialifeApplication.getWidgetUpdater();
        configManager = socialifeApplication.getNetworkFactory();
        taboolaManager = socialifeApplication.getTaboolaManager();
        featureFlags = socialifeApplication.getCommonComponent();
        adViewManager = socialifeApplication.getSyncManager();
        // getDimensionPixelSize returns whole pixels, so later padding maths stays in pixels.
        actionBarHeight = this.context.getResources().getDimensionPixelSize(R.dimen.actionbar_height);
        bindToView(rootView);
    }

    static ReadViewBinder create(@NonNull View rootView, @NonNull Context context) {
        return new ReadViewBinder(rootView, context);
    }

    /**
     * True when the description starts with an image after at most a configured number of visible
     * characters. bindImageBinder then hides the header images. With a threshold of 5,
     * "<p>Hi</p><img src=a.jpg>" leaves the text "Hi" of length 2 before the image, so the result
     * is true. Without any img tag the result is false.
     */
    private boolean isTopImageOnly(@NonNull ItemEntity item) {
        String html = ItemUtil.getDescription(item);
        if (TextUtils.isEmpty(html)) {
            // Falls back to the alternative description only when the main one is empty.
            html = ItemUtil.getFallbackDescription(item);
        }
        final Matcher matcher = IMG_PATTERN.matcher(html);

        if (matcher.find()) {
            final String description = html.substring(0, matcher.start());
            final String text = HtmlUtils.trimText(HtmlUtils.stripHtml(description));
            // Only markup before the first image counts: it is stripped of HTML, trimmed, and its
            // length compared with the limit, inclusive.
            return text.length() <= configManager.getInt(ResourceIntConfig.READ_HTML_TOP_IMAGE_SHOW_CHECK_CHAR_NUM);
        }

        return false;
    }

    private void setImpressionTracker(ImpressionTracker impressionTracker) {
        this.impressionTracker = impressionTracker;
    }

    // 表示位置に応じて、そのリンクエリアの後ろのレクタングル広告を読み込む
    private void showLinkArea(@NonNull ConfigReadLinkAreaData.DynamicLinkArea linkArea) {
        // The index of the area in linkAreas picks the ad to load: index 0 loads rectangle 02 and
        // index 3 loads rectangle 05. With linkAreas [RANKING, RELATED], RELATED has index 1 and
        // loads rectangle 03. An area not in the list gives -1, and no ad loads.
        switch (indexOfLinkArea(linkArea)) {
            case 0:
                loadRectangle02Ad();
                break;
            case 1:
                loadRectangle03Ad();
                break;
            case 2:
                loadRectangle04Ad();
                break;
            case 3:
                loadRectangle05Ad();
                break;
        }
    }

    /**
     * Fills up to four containers in config order and shows only the filled ones. Missing or null
     * entries leave their container as the layout set it, and entries past the fourth are ignored.
     * linkAreas must be set here before bindViews asks for indices and containers.
     */
    private void initContentAreas(@NonNull View rootView) {
        final ViewGroup container1 = rootView.findViewById(R.id.content_area_container_1);
        final ViewGroup container2 = rootView.findViewById(R.id.content_area_container_2);
        final ViewGroup container3 = rootView.findViewById(R.id.content_area_container_3);
        final ViewGroup container4 = rootView.findViewById(R.id.content_area_container_4);
        // Replaces the list on every call, so the indices read later match this inflation.
        linkAreas = configManager.getLinkAreas();
        if (linkAreas.size() > 0 && linkAreas.get(0) != null) {
            inflateLinkArea(linkAreas.get(0), container1);
            container1.setVisibility(View.VISIBLE);
        }
        if (linkAreas.size() > 1 && linkAreas.get(1) != null) {
            inflateLinkArea(linkAreas.get(1), container2);
            container2.setVisibility(View.VISIBLE);
        }
        if (linkAreas.size() > 2 && linkAreas.get(2) != null) {
            inflateLinkArea(linkAreas.get(2), container3);
            container3.setVisibility(View.VISIBLE);
        }
        if (linkAreas.size() > 3 && linkAreas.get(3) != null) {
            inflateLinkArea(linkAreas.get(3), container4);
            container4.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Inflates the section layout for one link area into its container and keeps its preload
     * placeholder. An area with no case keeps its placeholder null, so its show method returns
     * early.
     */
    private void inflateLinkArea(@NonNull ConfigReadLinkAreaData.DynamicLinkArea linkArea, @NonNull ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        switch (linkArea) {
            case RELATED:
                // With attachToRoot true, inflate returns the parent, so root0 is the container
                // itself and the search covers the inflated children.
                final ViewGroup root0 = (ViewGroup) inflater.inflate(R.layout.read_related_posts_area, parent, true);
                relatedPreloadArea = root0.findViewById(R.id.related_content_preload);
                break;
            case SAME_CATEOGORY:
                inflater.inflate(R.layout.read_same_category_posts_area, parent, true);
                sameCategoryPreloadArea = parent.findViewById(R.id.same_category_posts_preload);
                break;
            case RANKING:
                // root2 is the container, so the next line also makes the container visible.
                final ViewGroup root2 = (ViewGroup) inflater.inflate(R.layout.read_ranking_insert_area, parent, true);
                root2.setVisibility(View.VISIBLE);
                final ViewGroup group = root2.findViewById(R.id.ranking_content_preload);
                rankingPreloadArea = group.findViewById(R.id.ranking_content_preload);
                break;
            case TREND_KEYWORD:
                inflater.inflate(R.layout.read_trend_keyword_area, parent, true);
                trendKeywordPreloadArea = parent.findViewById(R.id.trend_keyword_preload);
                break;
            default:
                break;
        }
    }

    /**
     * Returns -1 for an area that is not configured. Each binder gets this index when it is
     * created.
     */
    private int indexOfLinkArea(@NonNull ConfigReadLinkAreaData.DynamicLinkArea linkArea) {
        return linkAreas.indexOf(linkArea);
    }

    /**
     * Returns the content container that holds the given area.
     */
    private View getLinkAreaView(@NonNull ConfigReadLinkAreaData.DynamicLinkArea linkArea) {
        switch (indexOfLinkArea(linkArea)) {
            case 0:
                return rootView.findViewById(R.id.content_area_container_1);
            case 1:
                return rootView.findViewById(R.id.content_area_container_2);
            case 2:
                return rootView.findViewById(R.id.content_area_container_3);
            case 3:
                return rootView.findViewById(R.id.content_area_container_4);
        }
        // An area that is not configured gets a new detached View. Binders and loadRanking can
        // then set its container or visibility without a null check, and nothing on screen
        // changes.
        return new View(context);
    }

    /**
     * Inflates the same rectangle layout into each of the five containers and gives adLoader the
     * ad areas, frames and image binder. adLoader and imageBinder must already exist; bindViews
     * creates both before calling this.
     */
    private void initRectangleAds(@NonNull View rootView) {

        final ViewGroup container1 = rootView.findViewById(R.id.rectangle_ad_container_1);
        final ViewGroup container2 = rootView.findViewById(R.id.rectangle_ad_container_2);
        final ViewGroup container3 = rootView.findViewById(R.id.rectangle_ad_container_3);
        final ViewGroup container4 = rootView.findViewById(R.id.rectangle_ad_container_4);
        final ViewGroup container5 = rootView.findViewById(R.id.rectangle_ad_container_5);

        // These keys must match those used in loadRectangleNNAd and in the rectangle preload case
        // of impressionListener, or the slot is not found.
        preloadContainers.put(ReadTrackingArea.READ_RECTANGLE_01_AD_PRELOAD, container1);
        preloadContainers.put(ReadTrackingArea.READ_RECTANGLE_02_AD_PRELOAD, container2);
        preloadContainers.put(ReadTrackingArea.READ_RECTANGLE_03_AD_PRELOAD, container3);
        preloadContainers.put(ReadTrackingArea.READ_RECTANGLE_04_AD_PRELOAD, container4);
        preloadContainers.put(ReadTrackingArea.READ_RECTANGLE_05_AD_PRELOAD, container5);

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Each call returns its container, so the findViewById calls below each search one slot
        // and do not mix up the shared ids.
        final View rectangle1 = inflater.inflate(R.layout.read_rectangle_ad_area, container1, true);
        final View rectangle2 = inflater.inflate(R.layout.read_rectangle_ad_area, container2, true);
        final View rectangle3 = inflater.inflate(R.layout.read_rectangle_ad_area, container3, true);
        final View rectangle4 = inflater.inflate(R.layout.read_rectangle_ad_area, container4, true);
        final View rectangle5 = inflater.inflate(R.layout.read_rectangle_ad_area, container5, true);

        rectangle1.setVisibility(View.VISIBLE);
        rectangle2.setVisibility(View.VISIBLE);
        rectangle3.setVisibility(View.VISIBLE);
        rectangle4.setVisibility(View.VISIBLE);
        rectangle5.setVisibility(View.VISIBLE);

        final ViewGroup textAdArea = rootView.findViewById(R.id.text_ad_area);
        final ViewGroup rectangleAd1 = rectangle1.findViewById(R.id.rectangle_ad_area);
        final ViewGroup rectangleAd2 = rectangle2.findViewById(R.id.rectangle_ad_area);
        final ViewGroup rectangleAd3 = rectangle3.findViewById(R.id.rectangle_ad_area);
        final ViewGroup rectangleAd4 = rectangle4.findViewById(R.id.rectangle_ad_area);
        final ViewGroup rectangleAd5 = rectangle5.findViewById(R.id.rectangle_ad_area);
        final ViewGroup belowArticleAdArea = rootView.findViewById(R.id.below_article_ad_area);
        final View rectFrame1 = rectangle1.findViewById(R.id.rectangle_ad_frame);
        final View rectFrame2 = rectangle2.findViewById(R.id.rectangle_ad_frame);
        final View rectFrame3 = rectangle3.findViewById(R.id.rectangle_ad_frame);
        final View rectFrame4 = rectangle4.findViewById(R.id.rectangle_ad_frame);
        final View rectFrame5 = rectangle5.findViewById(R.id.rectangle_ad_frame);

        // Passes the text ad area and below-article area alongside the five rectangle slots, in
        // this order.
        adLoader.setAdContainers(textAdArea, rectangleAd1, rectangleAd2, rectangleAd3, rectangleAd4, rectangleAd5, belowArticleAdArea);
        adLoader.setRectangleFrames(rectFrame1, rectFrame2, rectFrame3, rectFrame4, rectFrame5);
        adLoader.setImageBinder(imageBinder);
    }

    /**
     * Keywords show only if the feature switch is on, the screen depth is within the configured
     * maximum and the post's feed is not blacklisted. The depth limit is inclusive: with a maximum
     * of 3, depth 3 passes and depth 4 fails.
     */
    private boolean isKeywordEnabled() {
        if (!featureFlags.isEnabled()) {
            return false;
        }

        // context must be a MainActivity here; another context type throws ClassCastException.
        if (((MainActivity) context).getPageController().getScreenDepth() > configManager.getInt(ResourceIntConfig.READ_VIEW_MAX_DEPTH)) {
            DebugLog.logUi(this, "isEnableKeyword > DISABLED (ScreenDepthOver)");
            return false;
        }

        if (configManager.getBlackList().contains(feedId)) {
            DebugLog.logUi(this, "isEnableKeyword > DISABLED (ContainsBlackList)");
            return false;
        }

        return true;
    }

    /**
     * Walks the view tree depth first and sets each SocialifeTextView's text to its current value
     * so it is drawn again. Nothing runs when the root is null or empty or the binder is inactive.
     */
    private void refreshTextViews(ViewGroup root) {
        if (root == null || root.getChildCount() == 0 || !isActive) {
            return;
        }

        for (int child = 0; child < root.getChildCount(); child++) {
            View childView = root.getChildAt(child);
            if (childView instanceof SocialifeTextView) {
                final SocialifeTextView textView = ((SocialifeTextView) childView);
                // Setting the same CharSequence again runs the view's setText path without
                // changing the text.
                textView.setText(textView.getText());
            } else if (childView instanceof ViewGroup) {
                refreshTextViews((ViewGroup) childView);
            }
        }
    }

    // NOTE:HtmlのなかのJavaScriptを解釈するためJavaScriptを有効化させています
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // Loads a page into a hidden WebView so that the post's style HTML, which may carry
        // scripts, can run. It is called from bindPost only for posts with a feed.
        final WebView webView = rootView.findViewById(R.id.webview_for_js);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true cancels a blacklisted navigation in the WebView. The block is
                // logged with the post id, the blocked URL and the page's original URL.
                if (configManager.isBlockedUrl(url)) {
                    if (webView != null) {
                        // isTap is true when the hit test result type is UNKNOWN_TYPE.
                        boolean isTap = webView.getHitTestResult().getType() == WebView.HitTestResult.UNKNOWN_TYPE;
                        actionLogSender.logWebBlock(postId, url, webView.getOriginalUrl(), isTap);
                    }
                    DebugLog.warnObject(this, "Hit BlackList url = " + url);
                    return true;
                }
                // URLs not on the blacklist go through the default WebViewClient handling.
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        final ItemEntity item = itemManager.getPost(postId);
        // The title is HTML-escaped, so characters such as < in the post title cannot start tags
        // in the generated head.
        final String title = "[NewsSuite]" + Html.escapeHtml(ItemUtil.getTitle(item));
        if (item != null) {
            final String styleHtml = item.getStyleHtml();
            if (!TextUtils.isEmpty(styleHtml)) {
                // The page has only a head, holding the title and the item's style HTML. Nothing
                // loads when the item is missing or has no style HTML.
                final String html = "<html><head>" + "<title>" + title + "</title>" + styleHtml + "</head></html>";
                webView.loadDataWithBaseURL("http://newsreader.example/top/", html, "text/html; charset=utf-8", "UTF-8", null);
            }
        }
    }

    /**
     * Shows the header image only when the image binder allows images for this post and the
     * description does not already start with one. Otherwise it hides the images; earlier images
     * are cleared before the new URLs are set.
     */
    private void bindImageBinder(final String linkUrl, @NonNull ItemEntity item) {

        if (imageBinder != null) {
            if (imageBinder.isImageEnabled(postId) && !isTopImageOnly(item)) {
                imageBinder.clearImages();
                imageBinder.setImage(linkUrl, ItemUtil.getImageUrl(item));
                imageBinder.loadImage(postId);
            } else {
                imageBinder.hideImages();
            }
        }
    }

    /**
     * Binds keywords for the current post when isKeywordEnabled passes; otherwise releases the
     * keyword binder, so keywords from an earlier post do not stay on screen.
     */
    private void bindKeywords() {
        if (keywordBinder == null) {
            return;
        }
        if (isKeywordEnabled()) {
            keywordBinder.bind(postId);
        } else {
            keywordBinder.release();
        }
    }

    private boolean isExternal() {
        return siteInfo == SiteInfo.EXTERNAL;
    }

    private boolean isCustomTabs() {
        return siteInfo == SiteInfo.CUSTOMTABS;
    }

    /**
     * NO_VIEW hides both links. A post with a feed shows only the text link. Any other post shows
     * the button, with a different label when ItemUtil asks for the alternate one.
     */
    private void updateReadMoreButton(@NonNull ItemEntity item) {
        if (siteInfo == SiteInfo.NO_VIEW) {
            readMoreButton.setVisibility(View.GONE);
            openOriginalSiteView.setVisibility(View.GONE);
        } else if (hasFeed(item)) {
            readMoreButton.setVisibility(View.GONE);
            openOriginalSiteView.setVisibility(View.VISIBLE);
        } else {
            if (ItemUtil.needsAltOriginalLabel(item)) {
                readMoreText.setText(R.string.read_open_original_2);
            } else {
                readMoreText.setText(R.string.read_open_original);
            }
            readMoreButton.setVisibility(View.VISIBLE);
            openOriginalSiteView.setVisibility(View.GONE);
        }
    }

    private void bindFixedBinder() {
        if (fixedBinder != null) {
            fixedBinder.bind(postId);
        }
    }

    /**
     * Each binder is created only when null, so binding a new root reuses the existing binders and
     * only points them at new views. Link-area binders keep the index they got when first created.
     */
    private void bindViews(@NonNull View rootView) {
        if (imageBinder == null) {
            imageBinder = ImageBinder.create(context);
        }
        final ImageView image = rootView.findViewById(R.id.image);
        final ImageView icon = rootView.findViewById(R.id.icon);
        imageTouchable = rootView.findViewById(R.id.image_touchable);
        imageBinder.bind(image, icon, headerLayout, imageTouchable);

        if (descriptionBinder == null) {
            descriptionBinder = DescriptionBinder.create(context);
        }
        final ViewGroup description = rootView.findViewById(R.id.read_description_container);
        descriptionBinder.setContainer(description);

        if (adLoader == null) {
            adLoader = AdLoader2.create(context);
        }

        // Must run before the link-area binders below, because their indices and containers come
        // from linkAreas filled here.
        initContentAreas(rootView);
        initRectangleAds(rootView);

        mediaAdPreloadView = rootView.findViewById(R.id.readview_media_ad_preload_baseline);
        mediaRelatedPostsPreloadView = rootView.findViewById(R.id.readview_media_related_posts_preload_baseline);

        if (feedSubscribeBinder == null) {
            feedSubscribeBinder = FeedSubscribeBinder.create(context);
            // The subscribe binder is attached to the image binder only once, when it is first
            // created.
            feedSubscribeBinder.attach(imageBinder);
        }
        final View feedSubscribeGroup = rootView.findViewById(R.id.readview_subcribe_group);
        final TextView feedSubscribeTitle = rootView.findViewById(R.id.readview_add_feed_title);
        final ImageView feedSubscribeIcon = rootView.findViewById(R.id.readview_add_feed_icon);
        feedSubscribeBinder.bindViews(feedSubscribeGroup, feedSubscribeTitle, feedSubscribeIcon);

        if (relatedPostsBinder == null) {
            // refreshShare is passed as a callback, so the share area updates when the related
            // list changes.
            relatedPostsBinder = RelatedPostsBinder.create(context, () -> refreshShare(), indexOfLinkArea(ConfigReadLinkAreaData.DynamicLinkArea.RELATED));
        }
        // getLinkAreaView returns a detached view when RELATED is not configured, so the binder
        // still gets a container.
        relatedPostsBinder.setContainer(getLinkAreaView(ConfigReadLinkAreaData.DynamicLinkArea.RELATED));

        if (sameCategoryBinder == null) {
            sameCategoryBinder = SameCategoryBinder.create(context, () -> refreshShare(), indexOfLinkArea(ConfigReadLinkAreaData.DynamicLinkArea.SAME_CATEOGORY));
        }
        sameCategoryBinder.setContainer(getLinkAreaView(ConfigReadLinkAreaData.DynamicLinkArea.SAME_CATEOGORY));

        if (rankingBinder == null) {
            rankingBinder = ReadRankingBinder.create(context, () -> refreshShare(), indexOfLinkArea(ConfigReadLinkAreaData.DynamicLinkArea.RANKING));
        }
        final ViewGroup rankingContainer = rootView.findViewById(R.id.readview_ranking_insert_area);
        final TextView rankingTitle = rootView.findViewById(R.id.readview_ranking_title);
        // Ranking takes its container and title straight from the root, not from getLinkAreaView.
        rankingBinder.setViews(rankingContainer, rankingTitle);

        if (trendKeywordBinder == null) {
            trendKeywordBinder = TrendKeywordBinder.create(context, indexOfLinkArea(ConfigReadLinkAreaData.DynamicLinkArea.TREND_KEYWORD));
        }
        trendKeywordBinder.setContainer(getLinkAreaView(ConfigReadLinkAreaData.DynamicLinkArea.TREND_KEYWORD));

        if (rssFeedBinder == null) {
            rssFeedBinder = RssFeedBinder.create(context);
            rssFeedBinder.attach(imageBinder);
        }
        final ViewGroup rssFeedGroup = rootView.findViewById(R.id.rss_feed);
        final TextView rssFeedName = rootView.findViewById(R.id.name);
        rssFeedBinder.bind(rssFeedGroup, rssFeedName);

        if (keywordBinder == null) {
            keywordBinder = KeywordBinder.create(context);
        }
        final LimitRowsFlowLayout flowLayoutLimit = rootView.findViewById(R.id.read_keyword_list_flow_layout);
        final View keywordView = rootView.findViewById(R.id.read_keyword_area);
        keywordBinder.setViews(keywordView, flowLayoutLimit);

        if (mediaContentsBinder == null) {
            // The media binder needs the page controller, so this also requires context to be a
            // MainActivity.
            final MainNavigator pageController = ((MainActivity) context).getPageController();
            mediaContentsBinder = ReadMediaContentsBinder.create(context, pageController);
        }

        if (shareBinder == null) {
            shareBinder = ShareBinder.create(context);
        }
        shareBinder.bindViews(rootView);

        if (pageScrollTracker == null) {
            pageScrollTracker = PageScrollTracker.create(context);
        }
        pageScrollTracker.bindViews(rootView);

        if (fixedBinder == null) {
            fixedBinder = FixedBinder.create(context);
        }
        fixedBinder.bindViews(rootView);

        scrollView = rootView.findViewById(R.id.scrollView);
        // this.rootView equals the argument here because bindToView sets the field before calling
        // bindViews.
        taboolaWidget = this.rootView.findViewById(R.id.taboola_widget_below_article);
        // scrollView and taboolaWidget must be found first, because setScrollListeners uses both
        // without null checks.
        setScrollListeners();

        if (taboolaBinder == null) {
            taboolaBinder = TaboolaBinder.create(context);
        }
        taboolaBinder.bindViews(rootView);
        // The Taboola binder gets the same scroll view, widget and ad loader the rest of the
        // screen uses.
        taboolaBinder.setScrollView(scrollView);
        taboolaBinder.setWidget(taboolaWidget);
        taboolaBinder.setAdLoader(adLoader);
    }

    /**
     * Both the main scroll view and the Taboola widget pass their scroll position in dip to the
     * page scroll tracker and the fixed binder. Events are dropped until both of those exist.
     */
    private void setScrollListeners() {
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {

            @Override
            public void onScrollUp(int scrollPosDip) {
                if (pageScrollTracker != null && fixedBinder != null) {
                    pageScrollTracker.onScrollUp(scrollPosDip);
                    fixedBinder.onScroll(scrollPosDip);
                }
            }

            @Override
            public void onScrollDown(int scrollPosDip) {
                if (pageScrollTracker != null && fixedBinder != null) {
                    pageScrollTracker.onScrollDown(scrollPosDip);
                    fixedBinder.onScroll(scrollPosDip);
                }
            }
        });

        // The Taboola widget scrolls by itself, so it needs its own listener for position tracking
        // to keep working inside it.
        taboolaWidget.setScrollViewListener(new ScrollableTaboolaWidget.ScrollListener() {
            @Override
            public void onScrollUp(int scrollPosDip) {
                if (pageScrollTracker != null && fixedBinder != null) {
                    pageScrollTracker.onScrollUp(scrollPosDip);
                    fixedBinder.onScroll(scrollPosDip);
                }
            }

            @Override
            public void onScrollDown(int scrollPosDip) {
                if (pageScrollTracker != null && fixedBinder != null) {
                    pageScrollTracker.onScrollDown(scrollPosDip);
                    fixedBinder.onScroll(scrollPosDip);
                }
            }
        });

    }

    private void bindRssFeed() {
        if (rssFeedBinder != null) {
            rssFeedBinder.load(postId);
        }
    }

    /**
     * Starts an asynchronous trend keyword load. onTrendKeywordLoaded then loads the rectangle ad
     * after the trend area if there is something to show.
     */
    private void loadTrendKeywords() {
        if (trendKeywordBinder == null) {
            return;
        }

        trendKeywordBinder.load(postId, screenPosition, this::onTrendKeywordLoaded);
    }

    /**
     * Loads the ad that follows the trend keyword area only when the load reports there is
     * content.
     */
    private void onTrendKeywordLoaded(Boolean shouldShow) {
        if (shouldShow) {
            showLinkArea(ConfigReadLinkAreaData.DynamicLinkArea.TREND_KEYWORD);
        }
    }

    /**
     * Loads related posts; onRelatedLoaded receives the result and can load the rectangle ad after
     * that area.
     */
    private void loadRelatedPosts() {
        if (relatedPostsBinder == null) {
            return;
        }

        relatedPostsBinder.load(postId, sourceId, screenPosition, this::onRelatedLoaded);
    }

    /**
     * Unlike related posts, the same-category load reports its result at once; true loads the ad
     * after its area.
     */
    private void loadSameCategoryPosts() {
        if (sameCategoryBinder == null) {
            return;
        }

        if (sameCategoryBinder.load(postId, sourceId, screenPosition)) {
            showLinkArea(ConfigReadLinkAreaData.DynamicLinkArea.SAME_CATEOGORY);
        }
    }

    /**
     * Binds ranking for the current post. Success shows the area and the ad that follows it.
     * RankingDataNotReady tells the page controller and hides the area. Any other result just
     * hides the area.
     */
    private void loadRanking() {
        if (rankingBinder == null) {
            return;
        }

        final ReadRankingBinder.ReadRankingBindResult result = rankingBinder.bind2(postId, sourceId, referenceId, screenPosition);
        if (result == ReadRankingBinder.ReadRankingBindResult.Success) {
            showLinkArea(ConfigReadLinkAreaData.DynamicLinkArea.RANKING);
            getLinkAreaView(ConfigReadLinkAreaData.DynamicLinkArea.RANKING).setVisibility(View.VISIBLE);
            return;
        } else if (result == ReadRankingBinder.ReadRankingBindResult.RankingDataNotReady) {
            ((MainActivity) context).getPageController().notifyRankingState("ranking", SkimUpdatingEvent.NOT_APPLICABLE);
        }
        getLinkAreaView(ConfigReadLinkAreaData.DynamicLinkArea.RANKING).setVisibility(View.GONE);
    }


    /**
     * Fills the screen for one post and starts all lazy loads. It runs through
     * itemManager.runOnCache from bind. If the post is not in the cache it returns before changing
     * any field, so the previous post's ids stay.
     */
    private void bindPost(@NonNull String postId, @NonNull String sourceId, @NonNull String referenceId, int screenPosition) {
        final ItemEntity item = itemManager.getPost(postId);
        if (item == null) {
            DebugLog.errorClass(ReadViewBinder.class, "bind post is null");
            return;
        }
        // The ids are stored before any other step because the binders, trackers and ad calls
        // below read these fields.
        this.postId = postId;
        this.sourceId = sourceId;
        this.referenceId = referenceId;
        this.feedId = item.feedId;
        this.screenPosition = screenPosition;

        // Must come before updateReadMoreButton and loadMediaContents, which read siteInfo.
        resolveSiteInfo(item);

        final BookmarkItemWrapper bookmarkItem = new BookmarkItemWrapper(item);
        final String imageUrl = bookmarkItem.getImageUrl();
        bindImageBinder(imageUrl, item);

        final String title = bookmarkItem.getTitle();
        titleView.setText(title);

        // The date is formatted for the context's locale and settings by DateFormatter.
        dateView.setText(DateFormatter.formatDate(context, bookmarkItem.getDate()));

        imageBinder.setPostId(this.postId);
        imageBinder.setSourceId(this.sourceId);

        descriptionBinder.setPostId(this.postId);
        descriptionBinder.setSourceId(this.sourceId);
        // In-article ads report back here: view and area impressions register their views, and
        // layout impressions bind the layout to the current ids.
        descriptionBinder.setAdTrackingListener(new AdTrackingListener() {
            @Override
            public void onViewImpression(@NonNull View view, int index) {
                trackView(view, ReadTrackingArea.getInArticleAdTrackingArea(index));
            }

            @Override
            public void onLayoutImpression(@NonNull ReadAreaTrackingLayout adAreaLayout, ReadTrackingArea adArea) {
                // ReadViewBinder.this fields are read when the callback runs, so the ids are those
                // of the post bound at that time.
                trackAdLayout(adAreaLayout, adArea, ReadViewBinder.this.sourceId, ReadViewBinder.this.postId);
            }

            @Override
            public void onAreaImpression(@NonNull View view, @NonNull ReadTrackingArea preloadArea, int adIndex) {
                trackView(view, preloadArea);
            }
        });

        // Links tapped inside the article open through openUrl, following the post's siteInfo.
        descriptionBinder.bind(item, hasFeed(item), link -> {
            openInArticleLink(item, link);
        });

        updateReadMoreButton(item);

        // With Taboola on, only the Taboola layout is prepared and registered. The text ad,
        // rectangle 01, the link-area preloads and the subscribe block are set up only when
        // Taboola is off.
        if (configManager.isFunctionEnabled(FunctionInfo.TABOOLA_AD)) {
            if (adLoader.canLoadTaboolaAd(feedId)) {
                taboolaBinder.prepare();
                final ReadAreaTrackingLayout adAreaLayout = taboolaBinder.getAdLayout();
                ReadTrackingArea adArea = ReadTrackingArea.READ_TABOOLA;
                trackAdLayout(adAreaLayout, adArea, this.sourceId, this.postId);
                // When this layout appears, impressionListener marks Taboola ready and loads the
                // widget.
                trackView(adAreaLayout, adArea);
            }
        } else {
            // adLoader.init runs before any ad load in this branch.
            adLoader.init(context);
            loadTextAd();
            loadRectangle01Ad();
            showRelatedPosts();
            showSameCategoryPosts();
            showRankingPreload();
            showTrendKeywordPreload();
            loadFeedSubscribe();
        }

        bindFixedBinder();
        refreshShare();
        bindRssFeed();
        bindKeywords();

        // Below-article ad, media contents and the script WebView are set up only for posts with a
        // feed.
        if (hasFeed(item)) {
            loadBelowArticleAd();
            loadMediaContents();
            setupWebView();
        }

        // Styles run last, after text and visibility are set, and read their values from config.
        applyStyles();
    }

    /**
     * Applies the config-driven layout, fonts, sizes, colours and margins to the header views.
     * Each view is checked for null separately, and an empty item skips all of it.
     */
    private void applyStyles() {
        final ItemEntity item = itemManager.getPost(postId);
        if (ItemUtil.isEmptyItem(item)) {
            return;
        }

        // When the config asks for the post panel under the image, the header's bottom constraint
        // is cleared and its top is tied to the image's bottom.
        if (imageTouchable != null && configManager.getBoolean(ResourceBooleanConfig.READ_POST_PANEL_UNDER_IMAGE_LAYOUT)) {
            final ConstraintSet paramsNew = new ConstraintSet();
            paramsNew.clone(contentGroup);

            paramsNew.clear(R.id.header, ConstraintSet.BOTTOM);
            paramsNew.applyTo(contentGroup);

            BadgeStyler.connectViews(headerLayout, ConstraintSet.TOP,
                    imageTouchable, ConstraintSet.BOTTOM,
                    contentGroup);
        }

        if (titleView != null) {
            // Text size uses the configured dp value scaled by the device scale.
            BadgeStyler.applyTextSize(titleView, deviceScale.getDeviceScale(), configManager.getStyle(ResourceStyleConfig.READ_POST_TITLE_TEXT_SIZE_DP));
            BadgeStyler.applyLineSpacing(context, titleView,
                    configManager.getStyle(ResourceStyleConfig.READ_POST_TITLE_LINE_SPACING_EXTRA_DP),
                    configManager.getStyle(ResourceStyleConfig.READ_POST_TITLE_LINE_SPACING_MULTIPLIER));
            BadgeStyler.applyFontStyle(titleView,
                    configManager.getStyle(ResourceStyleConfig.READ_POST_TITLE_FONT_FAMILY),
                    configManager.getStyle(ResourceStyleConfig.READ_POST_TITLE_FONT_STYLE));
            // Each colour call passes a default and a dark value; BadgeStyler picks between them.
            BadgeStyler.applyTextColor(context, titleView,
                    configManager.getStyle(ResourceStyleConfig.READ_POST_TITLE_TEXT_COLOR_DEFAULT),
                    configManager.getStyle(ResourceStyleConfig.READ_POST_TITLE_TEXT_COLOR_DARK));
        }
        if (publisherView != null) {
            BadgeStyler.applyTextSize(publisherView, deviceScale.getDeviceScale(), configManager.getStyle(ResourceStyleConfig.READ_POST_PUBLISHER_TEXT_SIZE_DP));
            BadgeStyler.applyFontStyle(publisherView,
                    configManager.getStyle(ResourceStyleConfig.READ_POST_PUBLISHER_FONT_FAMILY),
                    configManager.getStyle(ResourceStyleConfig.READ_POST_PUBLISHER_FONT_STYLE));
            BadgeStyler.applyTextColor(context, publisherView,
                    configManager.getStyle(ResourceStyleConfig.READ_POST_PUBLISHER_TEXT_COLOR_DEFAULT),
                    configManager.getStyle(ResourceStyleConfig.READ_POST_PUBLISHER_TEXT_COLOR_DARK));
        }

        if (dateView != null) {
            BadgeStyler.applyTextSize(dateView, deviceScale.getDeviceScale(), configManager.getStyle(ResourceStyleConfig.READ_POST_DATE_TEXT_SIZE_DP));
            BadgeStyler.applyFontStyle(dateView,
                    configManager.getStyle(ResourceStyleConfig.READ_POST_DATE_FONT_FAMILY),
                    configManager.getStyle(ResourceStyleConfig.READ_POST_DATE_FONT_STYLE));
            BadgeStyler.applyTextColor(context, dateView,
                    configManager.getStyle(ResourceStyleConfig.READ_POST_DATE_TEXT_COLOR_DEFAULT),
                    configManager.getStyle(ResourceStyleConfig.READ_POST_DATE_TEXT_COLOR_DARK));
        }

        if (readMoreButton != null) {
            BadgeStyler.setSize(context, readMoreButton,
                    configManager.getStyle(ResourceStyleConfig.READ_POST_READ_MORE_BUTTON_WIDTH_SIZE_DP),
                    configManager.getStyle(ResourceStyleConfig.READ_POST_READ_MORE_BUTTON_HEIGHT_SIZE_DP));
            BadgeStyler.applyBackgroundColor(context, readMoreButton,
                    configManager.getStyle(ResourceStyleConfig.READ_POST_READ_MORE_BUTTON_BACKGROUND_COLOR_DEFAULT),
                    configManager.getStyle(ResourceStyleConfig.READ_POST_READ_MORE_BUTTON_BACKGROUND_COLOR_DARK));
        }

        if (readMoreText != null) {
            BadgeStyler.applyTextSize(readMoreText, deviceScale.getDeviceScale(), configManager.getStyle(ResourceStyleConfig.READ_POST_READ_MORE_BUTTON_TEXT_SIZE_DP));
            BadgeStyler.applyFontStyle(readMoreText,
                    configManager.getStyle(ResourceStyleConfig.READ_POST_READ_MORE_BUTTON_TEXT_FONT_FAMILY),
                    configManager.getStyle(ResourceStyleConfig.READ_POST_READ_MORE_BUTTON_TEXT_FONT_STYLE));
            BadgeStyler.applyTextColor(context, readMoreText,
                    configManager.getStyle(ResourceStyleConfig.READ_POST_READ_MORE_BUTTON_TEXT_COLOR_DEFAULT),
                    configManager.getStyle(ResourceStyleConfig.READ_POST_READ_MORE_BUTTON_TEXT_COLOR_DARK));
        }

        if (readMoreIcon != null) {
            BadgeStyler.applyImageMargins(context, readMoreIcon,
                    configManager.getStyle(ResourceStyleConfig.READ_POST_READ_MORE_BUTTON_ICON_LEFT_MARGIN_SIZE_DP),
                    configManager.getStyle(ResourceStyleConfig.READ_POST_READ_MORE_BUTTON_ICON_TOP_MARGIN_SIZE_DP),
                    configManager.getStyle(ResourceStyleConfig.READ_POST_READ_MORE_BUTTON_ICON_RIGHT_MARGIN_SIZE_DP),
                    configManager.getStyle(ResourceStyleConfig.READ_POST_READ_MORE_BUTTON_ICON_BOTTOM_MARGIN_SIZE_DP));
            // The icon is tinted with the button text colours so icon and label match.
            BadgeStyler.setTint(context, readMoreIcon,
                    configManager.getStyle(ResourceStyleConfig.READ_POST_READ_MORE_BUTTON_TEXT_COLOR_DEFAULT),
                    configManager.getStyle(ResourceStyleConfig.READ_POST_READ_MORE_BUTTON_TEXT_COLOR_DARK), false);
        }

        if (openOriginalSiteView != null) {
            BadgeStyler.applyTextSize(openOriginalSiteView, deviceScale.getDeviceScale(), configManager.getStyle(ResourceStyleConfig.READ_POST_OPEN_ORIGINAL_SITE_TEXT_SIZE_DP));
            BadgeStyler.applyTextColor(context, openOriginalSiteView,
                    configManager.getStyle(ResourceStyleConfig.READ_POST_OPEN_ORIGINAL_SITE_TEXT_COLOR_DEFAUT),
                    configManager.getStyle(ResourceStyleConfig.READ_POST_OPEN_ORIGINAL_SITE_TEXT_COLOR_DARK));
        }


    }


    /**
     * Attaches to a new root: finds the header views, wires the three click targets, pads the
     * header below the action and status bars, and then calls bindViews. The read-more,
     * original-site, title and header views must exist in the layout, since they are used without
     * null checks.
     */
    @SuppressLint("ClickableViewAccessibility")
    void bindToView(@NonNull View rootView) {
        this.rootView = rootView;
        contentGroup = rootView.findViewById(R.id.content_group);
        titleView = rootView.findViewById(R.id.title);
        publisherView = rootView.findViewById(R.id.name);
        dateView = rootView.findViewById(R.id.date);
        readMoreButton = rootView.findViewById(R.id.read_more);
        readMoreIcon = rootView.findViewById(R.id.read_more_icon);
        readMoreText = rootView.findViewById(R.id.read_more_text);
        openOriginalSiteView = rootView.findViewById(R.id.open_original_site_text);
        headerLayout = rootView.findViewById(R.id.header);
        readMoreButton.setOnClickListener(this::onReadMoreClick);
        openOriginalSiteView.setOnClickListener(this::onOpenOriginalClick);
        titleView.setOnClickListener(this::onTitleClick);

        // Example: a 168 px action bar plus a 72 px status bar gives 240 px of top padding.
        final int topHeight = actionBarHeight + AdStyleUtil.getStatusBarHeight(context);
        ViewUtils.setTopPadding(headerLayout, topHeight);
        // Returning true consumes every touch on the header, so touches do not reach views behind
        // it.
        headerLayout.setOnTouchListener((view, event) -> true);

        bindViews(rootView);
    }

    /**
     * The title, read-more button and original-site link all open the original post the same way;
     * each logs its own tap action after opening.
     */
    private void onTitleClick(View view) {
        openOriginal();
        actionLogSender.log(ActionLog.TAP_READ_POSTTITLE);

    }

    private void onReadMoreClick(View view) {
        openOriginal();
        actionLogSender.log(ActionLog.TAP_READ_READMORE);
    }

    private void onOpenOriginalClick(View view) {
        openOriginal();
        actionLogSender.log(ActionLog.TAP_READ_OPEN_ORIGINAL_SITE);
    }

    /**
     * Refreshes the share area's data for the current post and then updates its views. It also
     * runs as the callback from the link-area binders.
     */
    private void refreshShare() {
        shareBinder.refresh(postId);
        shareBinder.update();
    }


    private void openPost(@NonNull String title, @NonNull final String url) {
        openUrl(title, url, WebReferrer.READ);
    }

    /**
     * Opens the current post's URL, with the feed name as the title. NO_VIEW posts open nothing.
     * If the post is gone from the cache, the title is an empty string.
     */
    private void openOriginal() {
        if (siteInfo == SiteInfo.NO_VIEW) {
            return;
        }

        final ItemEntity item = itemManager.getPost(postId);
        final String url = ItemUtil.getPostUrl(item);
        final String feedName = item == null ? "" : ItemUtil.getFeedName(itemManager.getFeed(item.feedId));

        // The Taboola check runs before the post opens.
        openTaboolaItem();
        openPost(feedName, url);
    }

    /**
     * The item's feed id is passed as the title, with an in-article referrer for tracking.
     */
    private void openInArticleLink(ItemEntity item, final String link) {
        openUrl(item.feedId, link, WebReferrer.READ_IN_ARTICLE_LINK);
    }

    /**
     * EXTERNAL opens through an intent. CUSTOMTABS uses a custom tab when one is available and an
     * intent otherwise. NORMAL and NO_VIEW open in the app, and so does a null siteInfo before any
     * post is bound.
     */
    private void openUrl(@NonNull final String title, @NonNull final String url, @NonNull WebReferrer referrer) {
        final MainNavigator navigator = ((MainActivity) context).getPageController();
        if (isExternal()) {
            ActivityIntents.openExternal(context, url, referrer, sourceId, postId);
        } else if (isCustomTabs()) {
            if (CustomTabsChecker.isAvailable(context)) {
                navigator.openCustomTabsUrl(title, url, referrer, sourceId, postId);
            } else {
                ActivityIntents.openExternal(context, url, referrer, sourceId, postId);
            }
        } else {
            navigator.openUrlInApp(sourceId, postId, title, url, referrer);
        }
    }

    /**
     * Starts each time from NORMAL, so a value from the previous post is not kept. The checks
     * follow a fixed priority: NO_VIEW, then EXTERNAL, then CUSTOMTABS. A host matching several
     * lists gets the first match.
     */
    private void resolveSiteInfo(@NonNull ItemEntity item) {
        final ReadingStateManager appInfoHolder = (SocialifeApplication.from(context.getApplicationContext())).getReadingStateManager();
        siteInfo = SiteInfo.NORMAL;

        final String host = ItemUtil.getSiteHost(item);
        if (appInfoHolder.isNoViewUrl(host)) {
            siteInfo = SiteInfo.NO_VIEW;
        } else if (appInfoHolder.isExternalUrl(host)) {
            siteInfo = SiteInfo.EXTERNAL;
        } else if (appInfoHolder.isCustomTabsUrl(host)) {
            siteInfo = SiteInfo.CUSTOMTABS;
        }
    }

    /**
     * A post counts as having a feed if its feed id is set and the feed is on the allowed list or
     * is subscribable. An empty feed id returns false without looking up the feed.
     */
    boolean hasFeed(@NonNull ItemEntity item) {
        if (TextUtils.isEmpty(item.feedId)) {
            return false;
        }
        final Feed feed = itemManager.getFeed(item.feedId);
        final boolean isAllowedFeed = configManager.isFeedAllowed(item.feedId);
        final boolean isSubscribableFeed = ItemUtil.isFeedSubscribable(feed);

        return isAllowedFeed || isSubscribableFeed;
    }

    /**
     * Called by the related-posts binder; true loads the rectangle ad after the RELATED area.
     */
    private void onRelatedLoaded(Boolean isShowLoading) {
        if (isShowLoading) {
            showLinkArea(ConfigReadLinkAreaData.DynamicLinkArea.RELATED);
        }
    }

    /**
     * Does not load related posts. It registers the placeholder so that impressionListener calls
     * loadRelatedPosts when it appears. It also sets the ad listener that registers the related
     * list's ad views.
     */
    private void showRelatedPosts() {
        if (!isActive || relatedPreloadArea == null) {
            return;
        }

        if (this.relatedPostsBinder == null) {
            return;
        } else {
            // A new listener replaces any earlier one, so only the current bind's callbacks are
            // used.
            this.relatedPostsBinder.setAdListener(new AdTrackingListener() {
                @Override
                public void onViewImpression(@NonNull View view, int position) {
                    trackView(view, ReadTrackingArea.getRelatedAdTrackingArea(position));
                }

                @Override
                public void onLayoutImpression(@NonNull ReadAreaTrackingLayout adAreaLayout, ReadTrackingArea adArea) {
                    trackAdLayout(adAreaLayout, adArea, sourceId, postId);
                }

                @Override
                public void onAreaImpression(@NonNull View view, @NonNull ReadTrackingArea preloadArea, int adIndex) {
                    trackView(view, preloadArea);
                }
            });
        }

        // The placeholder is registered before it is made visible, so the tracker already knows it
        // when it first shows.
        trackView(relatedPreloadArea, ReadTrackingArea.READ_RELATED_PRELOAD);
        relatedPreloadArea.setVisibility(View.VISIBLE);
    }

    /**
     * Does not load same-category posts. It registers the placeholder for a later load in
     * impressionListener and sets the listener for that list's ad views.
     */
    private void showSameCategoryPosts() {
        if (!isActive || sameCategoryPreloadArea == null) {
            return;
        }

        if (this.sameCategoryBinder == null) {
            return;
        } else {
            this.sameCategoryBinder.setAdListener(new AdTrackingListener() {
                @Override
                public void onViewImpression(@NonNull View view, int position) {
                    trackView(view, ReadTrackingArea.getSameCategoryAdTrackingArea(position));
                }

                @Override
                public void onLayoutImpression(@NonNull ReadAreaTrackingLayout adAreaLayout, ReadTrackingArea adArea) {
                    trackAdLayout(adAreaLayout, adArea, sourceId, postId);
                }

                @Override
                public void onAreaImpression(@NonNull View view, @NonNull ReadTrackingArea preloadArea, int adIndex) {
                    trackView(view, preloadArea);
                }
            });
        }

        trackView(sameCategoryPreloadArea, ReadTrackingArea.READ_SAME_CATEGORY_POSTS_PRELOAD);
        sameCategoryPreloadArea.setVisibility(View.VISIBLE);
    }

    /**
     * Callbacks the body and link-area binders use to register ad views: by index, by layout and
     * area, or by a given preload area.
     */
    interface AdTrackingListener {
        void onViewImpression(@NonNull View view, int index);

        void onLayoutImpression(@NonNull ReadAreaTrackingLayout adAreaLayout, ReadTrackingArea adArea);

        void onAreaImpression(@NonNull View view, @NonNull ReadTrackingArea preloadArea, int adIndex);
    }

    /**
     * Registers the ranking placeholder only while active, with a feed id and a ranking binder,
     * and only if RANKING is configured. refreshRanking checks the visibility set here.
     */
    private void showRankingPreload() {
        if (!isActive || feedId == null || rankingBinder == null || rankingPreloadArea == null) {
            return;
        }

        trackView(rankingPreloadArea, ReadTrackingArea.READ_RANKING_PRELOAD);
        rankingPreloadArea.setVisibility(View.VISIBLE);
    }

    /**
     * Registers the trend keyword placeholder; its appearance starts loadTrendKeywords.
     */
    private void showTrendKeywordPreload() {
        if (!isActive || trendKeywordPreloadArea == null) {
            return;
        }

        trackView(trendKeywordPreloadArea, ReadTrackingArea.READ_TREND_KEYWORD_PRELOAD);
        trendKeywordPreloadArea.setVisibility(View.VISIBLE);
    }


    /**
     * Entry point for showing a post. An empty post id is logged and ignored. Otherwise the binder
     * becomes active, and the referrer and impression tracker are stored before the cached bind
     * runs, because trackView does nothing without a tracker.
     */
    void bind(@NonNull final String postId, @NonNull final String sourceId, @NonNull final String refId, int screenPosition,
              ImpressionTracker impressionTracker, ReadReferrer referrer) {
        if (TextUtils.isEmpty(postId)) {
            DebugLog.errorObject(this, "invalid param : postid is empty");
            return;
        }

        this.isActive = true;
        this.referrer = referrer;
        setImpressionTracker(impressionTracker);
        // Taboola gets the ids here, before bindPost may prepare its layout.
        taboolaBinder.setPostId(postId);
        taboolaBinder.setSourceId(sourceId);
        itemManager.runOnCache(() -> bindPost(postId, sourceId, refId, screenPosition));
    }

    /**
     * Changes only the context used from now on; binders and services already created keep
     * whatever they were given.
     */
    void setContext(Context context) {
        this.context = context;
    }

    /**
     * Redraws all custom text views and then sets the title again from the cached post. It does
     * nothing before a root is set or when the root is not a ViewGroup.
     */
    void refreshText() {
        if (rootView == null) {
            return;
        }

        if (!(rootView instanceof ViewGroup)) {
            return;
        }

        refreshTextViews((ViewGroup) rootView);

        if (titleView != null) {
            final ItemEntity item = itemManager.getPost(postId);
            titleView.setText(ItemUtil.getTitle(item));
        }
    }

    /**
     * Reloads ranking only if its placeholder was made visible, meaning showRankingPreload ran for
     * this post.
     */
    void refreshRanking() {
        if (rankingPreloadArea != null && rankingPreloadArea.getVisibility() == View.VISIBLE) {
            loadRanking();
        }
    }

    /**
     * Only clears isActive; later show*Preload and refreshTextViews calls then return early until
     * the next bind.
     */
    void refreshPendingKeywords() {
        isActive = false;
    }

    /**
     * Retries the keyword bind and the trend keyword load, each only when its binder reports a
     * pending request.
     */
    void refreshPendingRelated() {
        if (keywordBinder != null && keywordBinder.hasPending()) {
            bindKeywords();
        }
        if (trendKeywordBinder != null && trendKeywordBinder.hasPending()) {
            loadTrendKeywords();
        }
    }

    /**
     * Retries the related-posts and same-category loads, each only when its binder reports a
     * pending request.
     */
    void refreshPendingTrendKeywords() {
        if (relatedPostsBinder != null && relatedPostsBinder.hasPending()) {
            loadRelatedPosts();
        }
        if (sameCategoryBinder != null && sameCategoryBinder.hasPending()) {
            loadSameCategoryPosts();
        }
    }


    /**
     * Passes the referrer only to the subscribe binder; the referrer field that openTaboolaItem
     * reads is not changed here.
     */
    void setReferrer(ReadReferrer referrer) {
        if (feedSubscribeBinder != null) {
            feedSubscribeBinder.setReferrer(referrer);
        }
    }

    /**
     * Binds the text ad layout and registers its placeholder, which loads the ad when it appears.
     * It returns early if the loader is missing or refuses ads for this feed.
     */
    private void loadTextAd() {
        if (adLoader == null || !adLoader.canLoadTextAd(feedId)) {
            return;
        }

        final ReadAreaTrackingLayout adAreaLayout = rootView.findViewById(ReadTrackingArea.READ_TEXT_AD.getAdAreaRes());
        final ReadTrackingArea adArea = ReadTrackingArea.READ_TEXT_AD;

        final View preloadArea = rootView.findViewById(adArea.getPreloadRes());
        trackAdLayout(adAreaLayout, adArea, sourceId, postId);
        trackView(preloadArea, ReadTrackingArea.READ_TEXT_AD_PRELOAD);
        // The placeholder is shown after registering, so it can reserve space until the ad
        // arrives.
        preloadArea.setVisibility(View.VISIBLE);

    }

    /**
     * Sizes rectangle slot 01 to the ad height for this source, binds its layout and registers its
     * placeholder. impressionListener loads the ad when the placeholder appears. It returns early
     * when the loader refuses this slot for the feed.
     */
    private void loadRectangle01Ad() {
        if (adLoader == null || !adLoader.canLoadAd(feedId, AdArea.READ_RECTANGLE_01)) {
            return;
        }

        final ViewGroup container = preloadContainers.get(ReadTrackingArea.READ_RECTANGLE_01_AD_PRELOAD);
        final View rectAdFrame = container.findViewById(R.id.rectangle_ad_frame);
        final ViewGroup.LayoutParams params = rectAdFrame.getLayoutParams();
        // The frame height is set before the placeholder shows, so the slot keeps the ad's height
        // while the ad loads.
        params.height = getAdHeight(AdArea.READ_RECTANGLE_01);
        rectAdFrame.setLayoutParams(params);
        final ReadTrackingArea adArea = ReadTrackingArea.READ_RECTANGLE_01_AD;
        final View preloadArea = container.findViewById(adArea.getPreloadRes());
        final ReadAreaTrackingLayout adAreaLayout = container.findViewById(adArea.getAdAreaRes());
        trackAdLayout(adAreaLayout, adArea, sourceId, postId);
        trackView(preloadArea, ReadTrackingArea.READ_RECTANGLE_01_AD_PRELOAD);
        preloadArea.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps for slot 02, which showLinkArea calls for the first configured link area.
     */
    private void loadRectangle02Ad() {
        if (adLoader == null || !adLoader.canLoadAd(feedId, AdArea.READ_RECTANGLE_02)) {
            return;
        }

        final ViewGroup container = preloadContainers.get(ReadTrackingArea.READ_RECTANGLE_02_AD_PRELOAD);
        final View rectAdFrame = container.findViewById(R.id.rectangle_ad_frame);
        final ViewGroup.LayoutParams params = rectAdFrame.getLayoutParams();
        params.height = getAdHeight(AdArea.READ_RECTANGLE_02);
        rectAdFrame.setLayoutParams(params);
        final ReadTrackingArea adArea = ReadTrackingArea.READ_RECTANGLE_02_AD;
        final View preloadArea = container.findViewById(adArea.getPreloadRes());
        final ReadAreaTrackingLayout adAreaLayout = container.findViewById(adArea.getAdAreaRes());
        trackAdLayout(adAreaLayout, adArea, sourceId, postId);
        trackView(preloadArea, ReadTrackingArea.READ_RECTANGLE_02_AD_PRELOAD);
        preloadArea.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps for slot 03, after the second link area.
     */
    private void loadRectangle03Ad() {
        if (adLoader == null || !adLoader.canLoadAd(feedId, AdArea.READ_RECTANGLE_03)) {
            return;
        }

        final ViewGroup container = preloadContainers.get(ReadTrackingArea.READ_RECTANGLE_03_AD_PRELOAD);
        final View rectAdFrame = container.findViewById(R.id.rectangle_ad_frame);
        final ViewGroup.LayoutParams params = rectAdFrame.getLayoutParams();
        params.height = getAdHeight(AdArea.READ_RECTANGLE_03);
        rectAdFrame.setLayoutParams(params);
        final ReadTrackingArea adArea = ReadTrackingArea.READ_RECTANGLE_03_AD;
        final View preloadArea = container.findViewById(adArea.getPreloadRes());
        final ReadAreaTrackingLayout adAreaLayout = container.findViewById(adArea.getAdAreaRes());
        trackAdLayout(adAreaLayout, adArea, sourceId, postId);
        trackView(preloadArea, ReadTrackingArea.READ_RECTANGLE_03_AD_PRELOAD);
        preloadArea.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps for slot 04, after the third link area.
     */
    private void loadRectangle04Ad() {
        if (adLoader == null || !adLoader.canLoadAd(feedId, AdArea.READ_RECTANGLE_04)) {
            return;
        }

        final ViewGroup container = preloadContainers.get(ReadTrackingArea.READ_RECTANGLE_04_AD_PRELOAD);
        final View rectAdFrame = container.findViewById(R.id.rectangle_ad_frame);
        final ViewGroup.LayoutParams params = rectAdFrame.getLayoutParams();
        params.height = getAdHeight(AdArea.READ_RECTANGLE_04);
        rectAdFrame.setLayoutParams(params);
        final ReadTrackingArea adArea = ReadTrackingArea.READ_RECTANGLE_04_AD;
        final View preloadArea = container.findViewById(adArea.getPreloadRes());
        final ReadAreaTrackingLayout adAreaLayout = container.findViewById(adArea.getAdAreaRes());
        trackAdLayout(adAreaLayout, adArea, sourceId, postId);
        trackView(preloadArea, ReadTrackingArea.READ_RECTANGLE_04_AD_PRELOAD);
        preloadArea.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps for slot 05, after the fourth link area.
     */
    private void loadRectangle05Ad() {
        if (adLoader == null || !adLoader.canLoadAd(feedId, AdArea.READ_RECTANGLE_05)) {
            return;
        }

        final ViewGroup container = preloadContainers.get(ReadTrackingArea.READ_RECTANGLE_05_AD_PRELOAD);
        final View rectAdFrame = container.findViewById(R.id.rectangle_ad_frame);
        final ViewGroup.LayoutParams params = rectAdFrame.getLayoutParams();
        params.height = getAdHeight(AdArea.READ_RECTANGLE_05);
        rectAdFrame.setLayoutParams(params);
        final ReadTrackingArea adArea = ReadTrackingArea.READ_RECTANGLE_05_AD;
        final View preloadArea = container.findViewById(adArea.getPreloadRes());
        final ReadAreaTrackingLayout adAreaLayout = container.findViewById(adArea.getAdAreaRes());
        trackAdLayout(adAreaLayout, adArea, sourceId, postId);
        trackView(preloadArea, ReadTrackingArea.READ_RECTANGLE_05_AD_PRELOAD);
        preloadArea.setVisibility(View.VISIBLE);
    }

    /**
     * The ad height is part of the check, so the loader can refuse based on it. If allowed, the
     * layout is shown, bound, and its placeholder registered under the same preload area.
     */
    private void loadBelowArticleAd() {
        if (adLoader == null || !adLoader.canLoadBelowArticleAd(feedId, getAdHeight(AdArea.READ_BELOW_ARTICLE))) {
            return;
        }

        final ReadTrackingArea adArea = ReadTrackingArea.READ_BELOW_ARTICLE_AD_PRELOAD;
        final ReadAreaTrackingLayout adAreaLayout = rootView.findViewById(adArea.getAdAreaRes());
        adAreaLayout.setVisibility(View.VISIBLE);

        trackAdLayout(adAreaLayout, adArea, sourceId, postId);

        final View preloadArea = rootView.findViewById(adArea.getPreloadRes());
        trackView(preloadArea, adArea);
    }

    /**
     * Binds the subscribe block to the current ids; this runs only in the non-Taboola branch of
     * bindPost.
     */
    private void loadFeedSubscribe() {
        if (feedSubscribeBinder != null) {
            feedSubscribeBinder.bind(postId, sourceId);
        }
    }

    /**
     * Registers the media ad views that the media binder reports. When it reports none, the media
     * related-posts placeholder is registered instead, so that loading still happens.
     */
    private void trackMediaAds() {
        if (rootView != null && mediaContentsBinder != null) {
            final List<ReadMediaContentsBinder.MediaAdPlace> mediaAdPlaces = mediaContentsBinder.getAdPlaces(rootView);

            if (mediaAdPlaces.contains(ReadMediaContentsBinder.MediaAdPlace.MEDIA_AD_01)) {
                final ReadTrackingArea adArea = ReadTrackingArea.READ_MEDIA_AD_01;
                trackView(rootView.findViewById(adArea.getAdViewRes()), adArea);
            }
            if (mediaAdPlaces.contains(ReadMediaContentsBinder.MediaAdPlace.MEDIA_AD_02)) {
                final ReadTrackingArea adArea = ReadTrackingArea.READ_MEDIA_AD_02;
                trackView(rootView.findViewById(adArea.getAdViewRes()), adArea);
            }

            if (mediaAdPlaces.isEmpty()) {
                trackView(mediaRelatedPostsPreloadView, ReadTrackingArea.READ_MEDIA_RELATED_POSTS_PRELOAD);
            }
        }
    }

    /**
     * Passes the ids and siteInfo to the media binder and registers the media ad placeholder. The
     * placeholder is registered even without a binder; its appearance runs trackMediaAds.
     */
    private void loadMediaContents() {
        if (mediaContentsBinder != null) {
            mediaContentsBinder.setPostId(postId);
            mediaContentsBinder.setSourceId(sourceId);
            mediaContentsBinder.setSiteInfo(siteInfo);
        }
        trackView(mediaAdPreloadView, ReadTrackingArea.READ_MEDIA_AD_PRELOAD);
    }

    /**
     * Runs when the media related-posts placeholder appears.
     */
    private void loadMediaRelatedPosts() {
        if (mediaContentsBinder != null) {
            mediaContentsBinder.loadRelatedPosts(rootView);
        }
    }

    /**
     * Gives the layout the current impression tracker and binds it to the area and ids. A null
     * layout is ignored, for areas absent from the layout.
     */
    private void trackAdLayout(ReadAreaTrackingLayout layout, ReadTrackingArea area, String sourceId,
                               final String postId) {
        if (layout == null) {
            return;
        }

        layout.setImpressionTracker(impressionTracker);
        layout.bindArea(area, sourceId, postId);
    }

    /**
     * Height depends on the source id, so it must be called after bindPost has stored it.
     */
    private int getAdHeight(@NonNull AdArea area) {
        return AdMobViewAdClient.getAdHeight(context, adViewManager, area, sourceId);
    }

    /**
     * Binds the fixed binder again for the current post and refreshes it, then resumes the three
     * link-area binders that were paused.
     */
    void resume() {
        if (fixedBinder != null) {
            fixedBinder.bind(postId);
            fixedBinder.refresh();
        }
        if (relatedPostsBinder != null) {
            relatedPostsBinder.resume();
        }
        if (sameCategoryBinder != null) {
            sameCategoryBinder.resume();
        }
        if (rankingBinder != null) {
            rankingBinder.resume();
        }
    }

    /**
     * Pauses only the related, same-category and ranking binders.
     */
    void pause() {
        if (relatedPostsBinder != null) {
            relatedPostsBinder.pause();
        }
        if (sameCategoryBinder != null) {
            sameCategoryBinder.pause();
        }
        if (rankingBinder != null) {
            rankingBinder.pause();
        }
    }

    /**
     * Refreshes the share area, refreshes ranking bookmarks, and pauses the same-category and
     * related binders; other binders keep their state for a later bind or release.
     */
    void unbind() {
        refreshShare();
        if (rankingBinder != null) {
            rankingBinder.refreshBookmarks();
        }
        if (sameCategoryBinder != null) {
            sameCategoryBinder.pause();
        }
        if (relatedPostsBinder != null) {
            relatedPostsBinder.pause();
        }
    }


    /**
     * Releases every child binder that exists and the impression tracker, and removes the scroll,
     * click and touch listeners set during binding.
     */
    @SuppressLint("ClickableViewAccessibility")
    void release() {
        if (scrollView != null) {
            scrollView.clearScrollViewListener();
        }
        if (imageBinder != null) {
            imageBinder.release();
        }
        if (descriptionBinder != null) {
            descriptionBinder.release();
        }
        if (feedSubscribeBinder != null) {
            feedSubscribeBinder.release();
        }
        if (relatedPostsBinder != null) {
            relatedPostsBinder.release();
        }
        if (sameCategoryBinder != null) {
            sameCategoryBinder.release();
        }
        if (rankingBinder != null) {
            rankingBinder.release();
        }
        if (trendKeywordBinder != null) {
            trendKeywordBinder.release();
        }
        if (adLoader != null) {
            adLoader.release();
        }
        if (rssFeedBinder != null) {
            rssFeedBinder.release();
        }
        if (keywordBinder != null) {
            keywordBinder.release();
        }
        if (mediaContentsBinder != null) {
            mediaContentsBinder.release();
        }
        if (pageScrollTracker != null) {
            pageScrollTracker.release();
        }
        if (shareBinder != null) {
            shareBinder.release();
        }
        if (fixedBinder != null) {
            fixedBinder.release();
        }
        if (taboolaBinder != null) {
            taboolaBinder.release();
        }
        if (impressionTracker != null) {
            impressionTracker.release();
        }
        if (titleView != null) {
            titleView.setOnClickListener(null);
        }
        if (readMoreButton != null) {
            readMoreButton.setOnClickListener(null);
        }

        if (headerLayout != null) {
            headerLayout.setOnTouchListener(null);
        }
    }

    /**
     * Tags the view with its area so impressionListener can read it back, then registers it under
     * the area's tracking key. A null tracker or view means nothing is registered and the section
     * or ad never loads.
     */
    private void trackView(View view, ReadTrackingArea area) {
        if (impressionTracker == null || view == null) {
            return;
        }

        final ReadTrackingArea trackArea = area;
        view.setTag(trackArea);
        impressionTracker.register(trackArea.getImpressionTrackingKey(), view, impressionListener);
    }

    /**
     * Runs each time a registered view appears. It marks the key as shown, reads the area from the
     * view's tag and dispatches by area: ad views are shown, section placeholders start their
     * loads, and ad placeholders load ads that register a further area once they load.
     */
    private final ImpressionTracker.ImpressionListener impressionListener = new ImpressionTracker.ImpressionListener() {
        @Override
        public void onAppeared(String key, View view) {
            DebugLog.debugClass(TaboolaBinder.class, "onAppeared key : " + key);
            // Marks the key before dispatching. A null view or tracker ends the handling here.
            if (view != null && impressionTracker != null) {
                impressionTracker.markImpressed(key);
            } else {
                return;
            }

            // The tag was set by trackView, so every view registered through it carries its area.
            final ReadTrackingArea area = (ReadTrackingArea) view.getTag();
            final ViewGroup adAreaLayout = rootView.findViewById(area.getAdViewRes());
            final AdArea adArea = area.getAdArea();

            switch (area) {
                case READ_TEXT_AD:
                case READ_RECTANGLE_01_AD:
                case READ_RECTANGLE_02_AD:
                case READ_RECTANGLE_03_AD:
                case READ_RECTANGLE_04_AD:
                case READ_RECTANGLE_05_AD:
                case READ_RELATED_01_AD:
                case READ_RELATED_02_AD:
                case READ_RELATED_03_AD:
                case READ_SAME_CATEGORY_01_AD:
                case READ_SAME_CATEGORY_02_AD:
                case READ_SAME_CATEGORY_03_AD:
                case READ_IN_ARTICLE_01_AD:
                case READ_IN_ARTICLE_02_AD:
                case READ_IN_ARTICLE_03_AD:
                case READ_IN_ARTICLE_04_AD:
                case READ_IN_ARTICLE_05_AD:
                case READ_IN_ARTICLE_06_AD:
                case READ_BELOW_ARTICLE_AD:
                    // These areas are ads already in place; only showAd runs, with the current ids
                    // and the area's ad type.
                    adViewManager.showAd(sourceId, postId, area.getAdArea());
                    break;
                // The section placeholders start their real loads here; each load may then load
                // the rectangle ad that follows its link area.
                case READ_RELATED_PRELOAD:
                    loadRelatedPosts();
                    break;
                case READ_SAME_CATEGORY_POSTS_PRELOAD:
                    loadSameCategoryPosts();
                    break;

                case READ_RANKING_PRELOAD:
                    loadRanking();
                    break;

                case READ_TREND_KEYWORD_PRELOAD:
                    loadTrendKeywords();
                    break;


                // Hides the placeholder and loads the rectangle ad into that slot's container. A
                // successful load registers the slot's layout under the next tracking area, whose
                // appearance is handled by this switch in turn. A failed load registers nothing,
                // so nothing more follows for that slot.
                case READ_RECTANGLE_01_AD_PRELOAD:
                case READ_RECTANGLE_02_AD_PRELOAD:
                case READ_RECTANGLE_03_AD_PRELOAD:
                case READ_RECTANGLE_04_AD_PRELOAD:
                case READ_RECTANGLE_05_AD_PRELOAD:
                    final ViewGroup container = preloadContainers.get(area);
                    if (container != null) {
                        container.findViewById(area.getPreloadRes()).setVisibility(View.GONE);
                        final ViewGroup adGroup = container.findViewById(area.getAdViewRes());
                        adLoader.loadAd(sourceId, postId, adGroup, adArea, true, new AdLoader2.AdLoadListener() {
                            @Override
                            public void onLoaded() {
                                final ReadAreaTrackingLayout adAreaLayout = container.findViewById(area.getAdAreaRes());
                                // getNextTrackingArea gives the area registered after a successful
                                // load.
                                final ReadTrackingArea nextArea = area.getNextTrackingArea();
                                trackView(adAreaLayout, nextArea);
                            }

                            @Override
                            public void onFailed() {

                            }
                        });
                    }
                    break;

                // Placeholders inside the related list load ads by position: 01 to 03 become
                // indices 0 to 2.
                case READ_RELATED_01_AD_PRELOAD: {
                    relatedPostsBinder.loadAd(0);
                }
                break;

                case READ_RELATED_02_AD_PRELOAD: {
                    relatedPostsBinder.loadAd(1);
                }
                break;

                case READ_RELATED_03_AD_PRELOAD: {
                    relatedPostsBinder.loadAd(2);
                }
                break;

                // Same mapping for the same-category list: 01 to 03 become indices 0 to 2.
                case READ_SAME_CATEGORY_01_AD_PRELOAD: {
                    sameCategoryBinder.loadAd(0);
                }
                break;

                case READ_SAME_CATEGORY_02_AD_PRELOAD: {
                    sameCategoryBinder.loadAd(1);
                }
                break;

                case READ_SAME_CATEGORY_03_AD_PRELOAD: {
                    sameCategoryBinder.loadAd(2);
                }
                break;

                case READ_TEXT_AD_PRELOAD:
                case READ_BELOW_ARTICLE_AD_PRELOAD: {
                    // Text and below-article ads load into the view found through the area's ad
                    // view id. On success the layout found by its ad area id is registered under
                    // the next area.
                    adLoader.loadAd(sourceId, postId, adAreaLayout, adArea, true, new AdLoader2.AdLoadListener() {
                        @Override
                        public void onLoaded() {
                            final ReadAreaTrackingLayout adAreaLayout = rootView.findViewById(area.getAdAreaRes());
                            final ReadTrackingArea nextArea = area.getNextTrackingArea();
                            trackView(adAreaLayout, nextArea);
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                }
                break;

                // Taboola is marked ready before its widget loads.
                case READ_TABOOLA:
                    taboolaBinder.setReady(true);
                    taboolaBinder.loadWidget();
                    break;
                // Media ad views are registered only after the media placeholder appears, so they
                // are tracked only once that part of the page is reached.
                case READ_MEDIA_AD_PRELOAD:
                    trackMediaAds();
                    break;
                case READ_MEDIA_AD_01:
                    if (mediaContentsBinder != null) {
                        mediaContentsBinder.showAd(ReadMediaContentsBinder.MediaAdPlace.MEDIA_AD_01);
                    }
                    break;
                case READ_MEDIA_AD_02:
                    if (mediaContentsBinder != null) {
                        mediaContentsBinder.showAd(ReadMediaContentsBinder.MediaAdPlace.MEDIA_AD_02);
                    }
                    break;
                // Loads the media related posts once the placeholder registered by trackMediaAds
                // appears.
                case READ_MEDIA_RELATED_POSTS_PRELOAD: {
                    loadMediaRelatedPosts();
                }
                break;
                // In-article ad placeholders 01 to 06 map to indices 0 to 5 in the description
                // binder.
                case READ_IN_ARTICLE_01_AD_PRELOAD: {
                    descriptionBinder.loadInArticleAd(0);
                }
                break;
                case READ_IN_ARTICLE_02_AD_PRELOAD: {
                    descriptionBinder.loadInArticleAd(1);
                }
                break;
                case READ_IN_ARTICLE_03_AD_PRELOAD: {
                    descriptionBinder.loadInArticleAd(2);
                }
                break;
                case READ_IN_ARTICLE_04_AD_PRELOAD: {
                    descriptionBinder.loadInArticleAd(3);
                }
                break;
                case READ_IN_ARTICLE_05_AD_PRELOAD: {
                    descriptionBinder.loadInArticleAd(4);
                }
                break;
                case READ_IN_ARTICLE_06_AD_PRELOAD: {
                    descriptionBinder.loadInArticleAd(5);
                }
                break;
                default:
                    break;
            }
        }

        // Only appearances matter; a view leaving the screen changes nothing.
        @Override
        public void onDisappeared(String key, View view) {
        }
    };

    /**
     * Opens the Taboola item matching the current post when one is found, before the original post
     * opens.
     */
    private void openTaboolaItem() {
        final ItemEntity item = itemManager.getPost(postId);

        if (!ItemUtil.isEmptyItem(item)) {
            return;
        }

        // The referrer stored by bind decides whether Taboola may open for this visit.
        if (!TaboolaUtils.isAllowed(referrer)) {
            return;
        }

        // No Taboola item for the post means nothing opens.
        final TaboolaItem taboolaItem = taboolaManager.findItem(postId);

        if (taboolaItem != null) {
            TaboolaUtils.openTaboola(context, taboolaItem.getUrl(), taboolaItem.getTitle());
        }
    }
}
