/*
 * Fills the read view's ranking section with posts from a ranking stream and logs taps and
 * impressions. create pulls dependencies from the application and builds the binder, and setViews
 * must then supply the container and title view before bind2. bind2 checks depth, news id, content
 * settings and stream data, picks a category through a fallback chain, and builds up to a
 * configured number of items. It then places them one per row or groups them into multi-column
 * rows. The per-item view fields are scratch state written by bindRankingItems and read by
 * applyStyles for the same item.
 */
package com.draratro.nfx.app.sfrc.ui.read;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.account.entity.ResourceBooleanConfig;
import com.draratro.nfx.app.sfrc.account.entity.ResourceFloatConfig;
import com.draratro.nfx.app.sfrc.account.entity.ResourceIntConfig;
import com.draratro.nfx.app.sfrc.account.entity.ResourceStyleConfig;
import com.draratro.nfx.app.sfrc.activitylog.ActionLog;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.common.BookmarkButtonPlace;
import com.draratro.nfx.app.sfrc.common.ImageProxyType;
import com.draratro.nfx.app.sfrc.common.ReadReferrer;
import com.draratro.nfx.app.sfrc.item.AccessContext;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.item.ItemUtil;
import com.draratro.nfx.app.sfrc.item.entity.CacheItem;
import com.draratro.nfx.app.sfrc.item.entity.ItemEntity;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.j.BadgeStyler;
import com.draratro.nfx.app.sfrc.taboola.ActionLogTracker;
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButton;
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonController;
import com.draratro.nfx.app.sfrc.ui.common.CategoryTagRegistry;
import com.draratro.nfx.app.sfrc.ui.common.ColorTransition;
import com.draratro.nfx.app.sfrc.ui.common.ImageViewUtil;
import com.draratro.nfx.app.sfrc.ui.common.ThumbnailLoader;
import com.draratro.nfx.app.sfrc.ui.screen.MainActivity;
import com.draratro.nfx.app.sfrc.util.ColorUtil;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

class ReadRankingBinder {

    /**
     * Outcome of bind2; every value except Success means the ranking section was not filled.
     */
    enum ReadRankingBindResult {
        Success,
        RankingDataNotReady,
        NoPost,
        InvalidNewsId,
        MaxDepth,
        TaboolaContentIsEnabled,
    }

    interface RankingCallback {
        void onDataChanged();
    }

    /**
     * Told when a bookmark on a ranking item is added or removed.
     */
    private final @NonNull RankingCallback callback;
    private final CategoryTagRegistry styleResolver;
    /**
     * Passed unchanged into every tap and impression log entry.
     */
    private final int columnIndex;

    private ReadRankingBinder(Context context, ItemManager itemManager, AbTestSettings abTestSettings, @NonNull CategoryTagRegistry styleResolver, ActionLogTracker taboolaManager, ActivityLogger activityLogger, ThumbnailLoader commonUiState, @NonNull RankingCallback callback, int columnIndex) {
        this.context = context;
        this.itemManager = itemManager;
        this.contentLoader = abTestSettings;
        this.styleResolver = styleResolver;
        this.shareLoader = taboolaManager;
        this.actionLogger = activityLogger;
        this.bookmarkRepository = commonUiState;
        this.callback = callback;
        this.columnIndex = columnIndex;
    }

    /**
     * Stored as each item view's tag so that click handling and read-state refresh can recover the
     * post and its ranking context.
     */
    private static class RankingPostInfo {
        @NonNull
        String postId = "";
        /**
         * Zero-based index in the stream's id list, not in the shown list, and displayed as
         * position + 1.
         */
        int position;
        @NonNull
        LogParam.ReadRankingLogicType logicType = LogParam.ReadRankingLogicType.UNKNOWN;
        @NonNull
        String categoryId = "";

    }

    private static class RankingItem {
        RankingPostInfo postInfo;
        ItemEntity item;
    }

    /**
     * Keeps the first two children of the container and removes the rest one by one from index 2,
     * so a container with 5 children loses three views.
     */
    private void clearRankingViews() {
        while (rankingContainer.getChildCount() > 2) {
            rankingContainer.removeViewAt(2);
        }
    }

    /**
     * Inflates one view per item, using the image layout when the item has an image and the text
     * layout otherwise, styles it, and then places the views according to the configured column
     * size. Earlier bookmark controllers and item views are cleared first, so rebinding does not
     * pile up rows.
     */
    private void bindRankingItems(ArrayList<RankingItem> rankingList, String exceptPostId, String newsId, String beforeCategoryId, int depth) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }

        bookmarkControllers.clear();
        clearRankingViews();

        final ArrayList<ViewGroup> itemViews = new ArrayList<>();
        for (int i = 0; i < rankingList.size(); i++) {
            ViewGroup layout;
            RankingItem ranIt = rankingList.get(i);

            layout = !ItemUtil.hasImage(ranIt.item) ?
                    (ViewGroup) inflater.inflate(R.layout.read_ranking_post_text, null) :
                    (ViewGroup) inflater.inflate(R.layout.read_ranking_post_image, null);

            final ViewGroup item = layout;
            // The tag is read back by onRankingItemClicked and updateReadState.
            item.setTag(ranIt.postInfo);
            item.setOnClickListener(v -> onRankingItemClicked(newsId, beforeCategoryId, exceptPostId, depth, v));

            // These fields hold the current item's views so that applyStyles, called at the end of
            // this iteration, styles the right ones.
            titleFrame = layout.findViewById(R.id.title_and_avatar);
            titleText = layout.findViewById(R.id.content_title);
            titleText.setText(ItemUtil.getDisplayTitle(ranIt.item));

            TextView position = layout.findViewById(R.id.ranking_position);
            trendBackground = layout.findViewById(R.id.ranking_position_trend_bg);
            final ViewGroup trend = trendBackground;
            // For example, position 0 is shown as "1".
            position.setText(String.valueOf(ranIt.postInfo.position + 1));

            int firstColor = ContextCompat.getColor(context, R.color.ranking_default);
            // Fades from the placeholder color to the default ranking color.
            animateBackgroundColor(trend, firstColor);

            dividerView = layout.findViewById(R.id.content_line);
            // Reset for each item so that applyStyles does not restyle the previous item's image
            // for a text-only item.
            contentImage = null;

            if (ItemUtil.hasImage(ranIt.item)) {
                String imageUrl = ItemUtil.getImageUrl(ranIt.item);
                contentImage = layout.findViewById(R.id.content_image);
                // onContentImageLayoutChanged checks for this String id tag before loading.
                contentImage.setTag(ranIt.item.getId());

                contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                contentImage.setBackgroundColor(ColorUtil.getPlaceholderColor());
                contentImage.setBackgroundResource(R.drawable.image_stroke);

                final ImageViewUtil imageViewUtil = new ImageViewUtil(contentImage, R.drawable.error_img, true);
                int corner = ItemUtil.getImageCornerSize(ranIt.item);
                // The image loads after layout, so the view's width and height size the request;
                // each further layout change requests it again.
                contentImage.addOnLayoutChangeListener(
                        (View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) -> onContentImageLayoutChanged(imageUrl, corner, imageViewUtil, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                );
            }

            updateTitleAlpha(layout, ranIt.postInfo.postId);
            bindBookmarkButton(layout, ranIt.item.getId());
            applyStyles(layout);
            itemViews.add(layout);
        }

        final int columnSize = context.getResources().getInteger(R.integer.read_ranking_column_size);
        final int maxPosts = context.getResources().getInteger(R.integer.read_ranking_content_max_size);

        // With one column the item views go straight into the container; with more, they are
        // grouped into inflated row layouts of equal-weight cells.
        if (columnSize == 1) {
            for (ViewGroup v : itemViews) {
                rankingContainer.addView(v);
            }
        } else if (columnSize > 1) {
            LinearLayout columnsLayout = null;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
            // With column size 2 and three items, item 0 starts a row and item 1 fills it, so the
            // row is added. Item 2 is last, so one spacer with the same weight is added to keep it
            // at half width before its row is added.
            for (int i = 0; i < itemViews.size(); i++) {
                if (columnsLayout == null) {
                    columnsLayout = (LinearLayout) inflater.inflate(R.layout.read_ranking_row_base, null);
                }
                ViewGroup v = itemViews.get(i);
                v.setLayoutParams(params);
                columnsLayout.addView(v);
                if (i >= maxPosts || i == itemViews.size() - 1 || columnsLayout.getChildCount() >= columnSize) {
                    // fill the space
                    while (columnsLayout.getChildCount() < columnSize) {
                        View space = new View(context);
                        space.setLayoutParams(params);
                        columnsLayout.addView(space);
                    }
                    rankingContainer.addView(columnsLayout);
                    columnsLayout = null;
                }
            }
        }

        rankingContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The context must be a MainActivity. Opens the tapped post with the current news and category
     * context, then logs the tap with the post's stored position, category and logic type plus the
     * depth.
     */
    private void onRankingItemClicked(String newsId, String beforeCategoryId, String exceptPostId, int depth, View v) {
        RankingPostInfo rankingPostInfo = (RankingPostInfo) v.getTag();
        ((MainActivity) context).getPageController().openPost(rankingPostInfo.postId, newsId, beforeCategoryId, exceptPostId, ReadReferrer.READ_RANKING);
        actionLogger.logReadRankingTap(exceptPostId, rankingPostInfo.postId, rankingPostInfo.position, depth, rankingPostInfo.categoryId, rankingPostInfo.logicType, columnIndex);
    }

    private void onContentImageLayoutChanged(String imageUrl, int corner, ImageViewUtil imageViewUtil, View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ImageView targetImageView = (ImageView) v;
        if (targetImageView == null) {
            return;
        }

        // Only views tagged with the post id string from bindRankingItems get an image.
        if (targetImageView.getTag() instanceof String) {
            loadRankingImage(targetImageView, imageUrl, corner, imageViewUtil);
        }
    }

    private void loadRankingImage(@NonNull ImageView targetImageView, String url, int shape, ImageViewUtil imageViewUtil) {
        // An empty url shows the error drawable without requesting an image.
        if (TextUtils.isEmpty(url)) {
            targetImageView.setImageResource(R.drawable.error_img);
        } else {
            int width = targetImageView.getWidth();
            int height = targetImageView.getHeight();
            bookmarkRepository.loadImage(url, width, height, shape, ImageUtil.CropShape.TOP_MARGIN_CROP, ImageProxyType.SMALL, false, false, 1000, imageViewUtil);
        }
    }

    /**
     * Takes the first min(stream size, configured max) ids. Ids with no post in the item manager
     * are skipped but the rest keep their original index, so for ids a, b and c with b missing the
     * shown positions are 1 and 3.
     */
    private ArrayList<RankingItem> buildRankingItems(List<String> rankingPostIdList, String categoryId, LogParam.ReadRankingLogicType logicType) {
        ArrayList<RankingItem> rankingItemList = new ArrayList<>();
        int postListCount = context.getResources().getInteger(R.integer.read_ranking_content_max_size);
        int minSize = Math.min(rankingPostIdList.size(), postListCount);
        for (int i = 0; i < minSize; i++) {
            String postId = rankingPostIdList.get(i);
            ItemEntity item = itemManager.getPost(postId);
            if (item != null) {
                RankingPostInfo postInfo = new RankingPostInfo();
                postInfo.postId = item.getId();
                postInfo.position = i;
                postInfo.categoryId = categoryId;
                postInfo.logicType = logicType;

                RankingItem rankingItem = new RankingItem();
                rankingItem.postInfo = postInfo;
                rankingItem.item = item;
                rankingItemList.add(rankingItem);
            }
        }
        return rankingItemList;
    }

    /**
     * Pulls every dependency from SocialifeApplication.from(context).
     */
    public static ReadRankingBinder create(Context context, @NonNull RankingCallback callback, int columnIndex) {

        // Dependencies come from the application context, while the given context is kept for
        // inflation, resources and navigation.
        final SocialifeApplication app = SocialifeApplication.from(context.getApplicationContext());
        ItemManager itemManager = app.getItemManager();
        AbTestSettings abTestSettings = app.getNetworkFactory();
        CategoryTagRegistry styleResolver = app.getWidgetUpdater();
        ActionLogTracker taboolaManager = app.getTaboolaManager();
        ActivityLogger logger = SocialifeApplication.getActivityLogManager(context);
        ThumbnailLoader commonUiState = app.getCommonUiState();

        return new ReadRankingBinder(context, itemManager, abTestSettings, styleResolver, taboolaManager, logger, commonUiState, callback, columnIndex);
    }

    /**
     * Posts itself on the main looper repeatedly, setting the color from a 1000 ms transition that
     * starts at the placeholder color, until the transition reports that it is finished.
     */
    private void animateBackgroundColor(ViewGroup groupItem, int toColor) {
        if (groupItem == null) {
            return;
        }
        int duration = 1000;
        int fromColor = ColorUtil.getPlaceholderColor();
        final ColorTransition fade = new ColorTransition(fromColor, toColor, duration);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                groupItem.setBackgroundColor(fade.getCurrentColor());
                if (!fade.isFinished()) {
                    handler.post(this);
                }
            }
        });
    }

    /**
     * Skips views without a RankingPostInfo tag, such as the row spacers.
     */
    private void updateReadState(View v) {
        if (v == null) {
            return;
        }

        if (v.getTag() == null) {
            return;
        }
        if (!(v.getTag() instanceof RankingPostInfo)) {
            return;
        }
        RankingPostInfo item = (RankingPostInfo) v.getTag();
        updateTitleAlpha(v, item.postId);
    }

    /**
     * Read and unread posts get separate title alpha values from config; after release, when
     * itemManager is null, this does nothing.
     */
    private void updateTitleAlpha(@NonNull View v, @NonNull String postId) {
        if (itemManager == null) {
            return;
        }
        View titleView = v.findViewById(R.id.content_title);
        if (titleView == null) {
            return;
        }

        if (itemManager.isRead(postId)) {
            titleView.setAlpha(contentLoader.getFloatConfig(ResourceFloatConfig.READ_RANKING_POST_READ_ALPHA));
        } else {
            titleView.setAlpha(contentLoader.getFloatConfig(ResourceFloatConfig.READ_RANKING_POST_UNREAD_ALPHA));
        }
    }

    /**
     * Applies config-driven styling. The container's top margin is reapplied on every call, and
     * the title, frame, image and divider steps use whichever views bindRankingItems last stored
     * in the fields.
     */
    private void applyStyles(ViewGroup v) {
        BadgeStyler.applyImageMargins(context, rankingContainer, "", contentLoader.getStyleConfig(ResourceStyleConfig.READ_CONTENTS_TOP_MARGIN_SIZE_DP), "", "");

        if (v != null) {
            BadgeStyler.applyBackgroundColor(context, v, contentLoader.getStyleConfig(ResourceStyleConfig.READ_RANKING_POST_BACKGROUND_COLOR_DEFAULT), contentLoader.getStyleConfig(ResourceStyleConfig.READ_RANKING_POST_BACKGROUND_COLOR_DARK));
        }

        if (titleText != null) {
            BadgeStyler.applyHeightLine(titleText, contentLoader.getStyleConfig(ResourceStyleConfig.READ_RANKING_POST_TITLE_HEIGHT_LINE));
            BadgeStyler.applyMaxLines(titleText, contentLoader.getStyleConfig(ResourceStyleConfig.READ_RANKING_POST_TITLE_MAX_LINE));
            BadgeStyler.applyTextSize(titleText, styleResolver.getFontScale(), contentLoader.getStyleConfig(ResourceStyleConfig.READ_RANKING_POST_TITLE_TEXT_SIZE_DP));
            BadgeStyler.applyLineSpacing(context, titleText, contentLoader.getStyleConfig(ResourceStyleConfig.READ_RANKING_POST_TITLE_LINE_SPACING_EXTRA_DP), contentLoader.getStyleConfig(ResourceStyleConfig.READ_RANKING_POST_TITLE_LINE_SPACING_MULTIPLIER));
            BadgeStyler.applyFontStyle(titleText, contentLoader.getStyleConfig(ResourceStyleConfig.READ_RANKING_POST_TITLE_FONT_FAMILY), contentLoader.getStyleConfig(ResourceStyleConfig.READ_RANKING_POST_TITLE_FONT_STYLE));
            BadgeStyler.applyTextColor(context, titleText, contentLoader.getStyleConfig(ResourceStyleConfig.READ_RANKING_POST_TITLE_TEXT_COLOR_DEFAULT), contentLoader.getStyleConfig(ResourceStyleConfig.READ_RANKING_POST_TITLE_TEXT_COLOR_DARK));
            BadgeStyler.applyBackgroundColor(context, titleText, contentLoader.getStyleConfig(ResourceStyleConfig.READ_RANKING_POST_BACKGROUND_COLOR_DEFAULT), contentLoader.getStyleConfig(ResourceStyleConfig.READ_RANKING_POST_BACKGROUND_COLOR_DARK));
        }

        if (titleFrame != null) {
            BadgeStyler.applyFrameHeight(context, titleFrame, contentLoader.getStyleConfig(ResourceStyleConfig.READ_RANKING_POST_TITLE_FRAME_HEIGHT_SIZE_DP));
        }

        if (contentImage != null) {
            BadgeStyler.applyImageAlignment(contentImage, titleFrame, trendBackground, contentLoader.getBooleanConfig(ResourceBooleanConfig.READ_RANKING_POST_IMAGE_RIGHT_LAYOUT));
            BadgeStyler.applyImageWidth(context, contentImage, contentLoader.getStyleConfig(ResourceStyleConfig.READ_RANKING_POST_IMAGE_WIDTH_SIZE_DP));
            BadgeStyler.applyImageMargins(context, contentImage, contentLoader.getStyleConfig(ResourceStyleConfig.READ_RANKING_POST_IMAGE_LEFT_MARGIN_SIZE_DP), contentLoader.getStyleConfig(ResourceStyleConfig.READ_RANKING_POST_IMAGE_TOP_MARGIN_SIZE_DP), contentLoader.getStyleConfig(ResourceStyleConfig.READ_RANKING_POST_IMAGE_RIGHT_MARGIN_SIZE_DP), contentLoader.getStyleConfig(ResourceStyleConfig.READ_RANKING_POST_IMAGE_BOTTOM_MARGIN_SIZE_DP));
        }

        if (dividerView != null) {
            BadgeStyler.applyBackgroundColor(context, dividerView, contentLoader.getStyleConfig(ResourceStyleConfig.READ_RANKING_POST_DIVIDER_COLOR_DEFAULT), contentLoader.getStyleConfig(ResourceStyleConfig.READ_RANKING_POST_DIVIDER_COLOR_DARK));
        }
    }

    /**
     * Each controller is kept in bookmarkControllers so that refreshBookmarks can update it later,
     * and adding or removing a bookmark notifies the callback.
     */
    private void bindBookmarkButton(ViewGroup layout, String postId) {
        BookmarkButton bookmarkButton = layout.findViewById(R.id.content_bookmark_button);

        BookmarkButtonController controller = new BookmarkButtonController(context, itemManager, actionLogger);

        BookmarkButtonController.Listener listener = new BookmarkButtonController.Listener() {
            @Override
            public void onBookmarkTapped() {
                actionLogger.logAction(ActionLog.TAP_READ_RANKING_BOOKMARK_BUTTON);
            }

            @Override
            public void onBookmarkAdded() {
                callback.onDataChanged();
            }

            @Override
            public void onBookmarkRemoved() {
                callback.onDataChanged();
            }
        };
        controller.bind(bookmarkButton, postId, BookmarkButtonPlace.READ_RANKING, listener);

        bookmarkControllers.add(controller);
    }

    /**
     * Scratch references to the views of the item being bound; afterwards they still point at the
     * last item's views.
     */
    private RelativeLayout titleFrame;
    private TextView titleText;
    private ViewGroup trendBackground;
    private ImageView contentImage;
    private View dividerView;

    private Context context;
    private ItemManager itemManager;
    /**
     * Set by setViews and cleared by release; bind2 and updateReadExpression both need it.
     */
    private ViewGroup rankingContainer;
    private TextView titleView;
    private final AbTestSettings contentLoader;
    private ActivityLogger actionLogger;


    private final ThumbnailLoader bookmarkRepository;

    private final List<BookmarkButtonController> bookmarkControllers = new ArrayList<>();

    private final ActionLogTracker shareLoader;

    /**
     * Binds the ranking for the post being read, which is passed as exceptPostId and used for
     * keyword fallback and logging, and returns the first failing check or Success.
     */
    public ReadRankingBindResult bind2(String exceptPostId, String newsId, String beforeCategoryId, int depth) {
        DebugLog.debugClass(ReadRankingBinder.class, "bind(), postId: " + exceptPostId + ", newsId: " + newsId + ", depth: " + depth);

        // Allowed depths run from 0 to max - 2, so with a configured max of 5, depth 3 binds and
        // depth 4 returns MaxDepth.
        if (depth < 0 || contentLoader.getIntConfig(ResourceIntConfig.READ_VIEW_MAX_DEPTH) - 1 <= depth) {
            DebugLog.debugClass(ReadRankingBinder.class, "read is max depth");
            return ReadRankingBindResult.MaxDepth;
        }

        if (TextUtils.isEmpty(newsId)) {
            DebugLog.debugClass(ReadRankingBinder.class, "newsId is empty, NG");
            return ReadRankingBindResult.InvalidNewsId;
        }

        if (shareLoader.isContentEnabled()) {
            DebugLog.debugClass(ReadRankingBinder.class, "Taboola Content is Enabled, NG");
            return ReadRankingBindResult.TaboolaContentIsEnabled;
        }

        if (itemManager == null || !itemManager.hasStream(AccessContext.APPLICATION)) {
            DebugLog.debugClass(ReadRankingBinder.class, "no ranking data");
            return ReadRankingBindResult.RankingDataNotReady;
        }

        List<String> trendStreamKeyList = itemManager.getStreamPostIds(AccessContext.APPLICATION);
        if (trendStreamKeyList.isEmpty()) {
            DebugLog.debugClass(ReadRankingBinder.class, "ranking category data is not available");
            return ReadRankingBindResult.RankingDataNotReady;
        }

        // The previous category is preferred over the news id as the first candidate.
        String selectedCategoryId = beforeCategoryId;
        if (TextUtils.isEmpty(selectedCategoryId)) {
            selectedCategoryId = newsId;
        }

        // select logic.
        LogParam.ReadRankingLogicType logicType = LogParam.ReadRankingLogicType.UNKNOWN;
        // Fallback order: the candidate id if it has its own stream, then a stream query from the
        // news item's name when that news is not category news, then one from the post's keywords,
        // and finally the first trending stream key. logicType records which step won and goes
        // into the logs.
        String categoryId;
        if (itemManager.hasStreamForId(selectedCategoryId)) {
            categoryId = selectedCategoryId;
            logicType = LogParam.ReadRankingLogicType.SAME_CATEGORY_ID;
        } else {
            categoryId = "";
        }

        if (TextUtils.isEmpty(categoryId)) {
            final CacheItem newsItem = itemManager.getNewsItem(newsId);
            if (newsItem != null && !ItemUtil.isCategoryNews(newsItem)) {
                String newsName = newsItem.getName();
                categoryId = itemManager.getStreamQueryFor(newsName);
                logicType = LogParam.ReadRankingLogicType.SELECT_BY_NEWS_NAME;
            }
        }

        if (TextUtils.isEmpty(categoryId)) {
            // select category by post tags.
            final ItemEntity post = itemManager.getPost(exceptPostId);
            List<String> tagList = ItemUtil.getKeywords(post);
            categoryId = itemManager.getStreamQuery(tagList);
            logicType = LogParam.ReadRankingLogicType.SELECT_BY_POST_KEYWORD;
        }

        if (TextUtils.isEmpty(categoryId)) {
            categoryId = trendStreamKeyList.get(0); // first category in category top ranking
            logicType = LogParam.ReadRankingLogicType.DEFAULT_TOP;
        }

        String displayStreamKey = itemManager.getStreamTitle(categoryId);
        // The title reads as the ranking label, " : ", and then the chosen stream's title.
        String resultTitle = String.format("%s : %s", context.getResources().getString(R.string.skim_discovery_ranking), displayStreamKey);
        this.titleView.setText(resultTitle);

        List<String> rankingPostIdList = itemManager.getFilteredStreamPostIds(AccessContext.APPLICATION, categoryId);
        // An empty filtered list returns NoPost after the title has already been set.
        if (rankingPostIdList.isEmpty()) {
            DebugLog.debugClass(ReadRankingBinder.class, "ranking data is not available rankingPostIdList is null");
            return ReadRankingBindResult.NoPost;
        }

        final ArrayList<RankingItem> rankingItems = buildRankingItems(rankingPostIdList, categoryId, logicType);
        bindRankingItems(rankingItems, exceptPostId, newsId, beforeCategoryId, depth);
        ReadViewBinder.showLayoutAnimation(context, rankingContainer);

        // Logged after binding, once per built item, with the chosen category and logic type.
        for (RankingItem item : rankingItems) {
            actionLogger.logReadRankingImpression(exceptPostId, item.postInfo.postId, item.postInfo.position, depth, categoryId, logicType, columnIndex);
        }

        return ReadRankingBindResult.Success;
    }

    /**
     * After this, updateReadExpression returns early and updateTitleAlpha does nothing, because
     * context and itemManager are null.
     */
    void release() {
        this.context = null;
        this.itemManager = null;
        this.actionLogger = null;
        if (rankingContainer != null) {
            rankingContainer.removeAllViews();
            rankingContainer = null;
        }
    }

    void setViews(ViewGroup rankingContainer, TextView titleView) {
        this.rankingContainer = rankingContainer;
        this.titleView = titleView;
    }

    /**
     * The controllers come from the latest bindRankingItems call.
     */
    void refreshBookmarks() {
        for (BookmarkButtonController controller: bookmarkControllers) {
            controller.refresh();
        }
    }

    /**
     * Refreshes title alpha after read state changes. With one column the container's children are
     * the item views; with more, each child row is searched one level deep.
     */
    void updateReadExpression() {
        DebugLog.debugObject(this, "updateReadExpression()");

        if (context == null || rankingContainer == null) {
            DebugLog.errorObject(this, "updateRankingExpression illegal state");
            return;
        }

        final int columnSize = context.getResources().getInteger(R.integer.read_ranking_column_size);

        if (columnSize == 1) {
            for (int i = 0; i < rankingContainer.getChildCount(); ++i) {
                View v = rankingContainer.getChildAt(i);
                updateReadState(v);
            }
        } else if (columnSize > 1) {
            for (int i = 0; i < rankingContainer.getChildCount(); ++i) {
                View c = rankingContainer.getChildAt(i);
                if (c instanceof ViewGroup) {
                    ViewGroup ll = (ViewGroup) c;
                    for (int j = 0; j < ll.getChildCount(); ++j) {
                        View v = ll.getChildAt(j);
                        updateReadState(v);
                    }
                }
            }
        }
    }
}
