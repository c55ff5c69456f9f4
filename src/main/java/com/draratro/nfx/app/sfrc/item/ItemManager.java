/*
 * Holds the app's news, feed and post data and gives screens one entry point to it. The
 * constructor builds shared in-memory stores, two read caches, one observer manager and one
 * request queue, then hands them to helper stores that each own one area: posts, user news,
 * categories, streams, instant feeds, recommendations and counters. Startup begins when the
 * database's initial load is handed onLoadStart and onLoadFinish; the finish step records a load
 * summary and starts the syncer. Most public methods forward to one helper, and work that must run
 * off the caller goes through the database's execute variants. Callback-style methods post their
 * answers to the main thread through answer, so callers get results there.
 */
package com.draratro.nfx.app.sfrc.item;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.draratro.nfx.app.sfrc.AppConfig;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.account.entity.AccountSettings;
import com.draratro.nfx.app.sfrc.account.entity.ResourceIntConfig;
import com.draratro.nfx.app.sfrc.activitylog.ActivityLogSummary;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.common.OfficialState;
import com.draratro.nfx.app.sfrc.common.RankingRegion;
import com.draratro.nfx.app.sfrc.common.ReadReferrer;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.common.WebReferrer;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.database.ItemDatabase;
import com.draratro.nfx.app.sfrc.item.entity.CacheItem;
import com.draratro.nfx.app.sfrc.item.entity.Feed;
import com.draratro.nfx.app.sfrc.item.entity.ItemEntity;
import com.draratro.nfx.app.sfrc.item.entity.ItemInfo;
import com.draratro.nfx.app.sfrc.item.entity.PostList;
import com.draratro.nfx.app.sfrc.scp.ScpApi;
import com.draratro.nfx.app.sfrc.scp.ScpClient;
import com.draratro.nfx.app.sfrc.scp.ScpRequest;
import com.draratro.nfx.app.sfrc.scp.ScpRequestManager;
import com.draratro.nfx.app.sfrc.scp.ScpTask;
import com.draratro.nfx.app.sfrc.ui.screen.ScreenState;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.LocaleUtils;
import com.draratro.nfx.app.sfrc.util.queue.RequestQueue;
import com.draratro.nfx.app.sfrc.util.queue.RequestTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemManager {

    /**
     * Shared with newsStore and categories, which both receive this instance at construction, so
     * clearing it in clearAll empties it for both.
     */
    @NonNull
    private final ReadCache readCache;
    /**
     * Shared by postCache, instantFeeds and recommendations; kept apart from readCache, and
     * clearAll clears both.
     */
    @NonNull
    private final ReadCache readCacheSecondary;
    /**
     * Single observer registry handed to every helper that notifies; all add and remove observer
     * methods below register against this instance, so an observer added here hears events raised
     * by any of those helpers.
     */
    @NonNull
    private final ObserverManager observers;

    // Store for news entities.
    @NonNull
    private final ItemStore<CacheItem> newsItems;
    // Store for feed entities.
    @NonNull
    private final ItemStore<Feed> feeds;
    // Store for post entities.
    @NonNull
    private final ItemStore<ItemEntity> posts;

    @NonNull
    private final ScreenState uiState;
    @NonNull
    private final ItemDatabase database;
    @NonNull
    private final PostCache postCache;
    @NonNull
    private final NewsStore newsStore;
    /**
     * One queue is shared by newsStore, categories, streamStore, instantFeeds, recommendations and
     * the requests built in setWebUrlLog and accessStream; clear cancels everything queued and
     * stop shuts it down.
     */
    @NonNull
    private final RequestQueue<ScpTask<?, ?>> requestQueue = new RequestQueue<>(
            1, 1, 1000L);
    // Manager for categories.
    @NonNull
    private final CategoryManager categories;
    @NonNull
    private final StreamStore streamStore;
    @NonNull
    private final InstantFeeds instantFeeds;
    @NonNull
    private final Recommendations recommendations;
    @NonNull
    private final LocalStore localStore;
    @NonNull
    private final Counters counters;
    // App configuration settings.
    private final AppConfig appConfig;
    /**
     * Target of both refreshPage and refreshRecommend, which end in the same refresh call.
     */
    @NonNull
    private final ItemData pageUpdater;
    @NonNull
    private final RequestBuilder requestBuilder;
    @NonNull
    private final ScpClient scpClient;
    @NonNull
    private final ActivityLogger logManager;
    /**
     * Built last among the helpers because it takes this manager itself; it is started only from
     * onLoadFinish.
     */
    @NonNull
    private final Syncer syncer;
    @NonNull
    private final AbTestSettings resourceConfig;
    // Summary of loading for logging.
    @Nullable
    private ActivityLogSummary activityLog;
    // Start time of current loading process.
    private long loadStartTime;

    /**
     * Construction order matters: the shared stores and caches come first, each helper is created
     * after every helper it is given, and loading starts only at the end. Java runs the field
     * initializers such as mainHandler and requestCounter before this body, so they are ready when
     * the helpers or the syncer call back.
     */
    @VisibleForTesting
    public ItemManager(@NonNull Context context, @NonNull ScpClient client,
                       @NonNull SocialifePreferences prefs, @NonNull ActivityLogger logManager,
                       AppConfig appConfig, @NonNull AbTestSettings resourceConfig, @NonNull ItemDatabase database) {
        this.scpClient = client;
        this.logManager = logManager;
        this.appConfig = appConfig;
        this.resourceConfig = resourceConfig;


        this.newsItems = new ItemStore<>();
        this.feeds = new ItemStore<>();
        this.posts = new ItemStore<>();
        // The public itemStore is the same object as posts, so writes through either are visible
        // through the other.
        this.itemStore = this.posts;
        this.readCache = new ReadCache();
        this.readCacheSecondary = new ReadCache();
        this.uiState = ScreenState.getInstance();
        this.observers = ObserverManager.create();

        this.database =  database;
        // postCache is created before newsStore and categories because both take it as a
        // constructor argument.
        this.postCache = PostCache.create(context, newsItems, posts, readCacheSecondary,
                database, prefs, observers, uiState);
        this.newsStore = NewsStore.create(context, requestQueue, newsItems, feeds,
                readCache, postCache, database, prefs, observers);
        this.categories = CategoryManager.create(context, requestQueue, newsItems,
                feeds, readCache, postCache, database, observers, uiState);
        this.streamStore = StreamStore.create(context, requestQueue, newsItems, posts, categories, observers);
        this.instantFeeds = InstantFeeds.create(context, requestQueue, posts,
                readCacheSecondary, observers);
        this.recommendations = Recommendations.create(context, requestQueue, posts,
                readCacheSecondary, observers);
        this.localStore = LocalStore.create(prefs);
        // Counters reads from newsStore and postCache, so it can only be built once both exist.
        this.counters = Counters.create(context, newsItems, posts, newsStore, postCache);
        this.pageUpdater = ItemData.create(context, categories, feeds, observers, prefs);

        // Category locale is applied first from the stored category language and country, then the
        // service locale is applied to news only; setServiceLocale is called with updateCategories
        // false so the category locale just set is not overwritten.
        this.applyLocaleAndCategoryOrder(prefs);
        this.loadCategoryOrder(prefs);

        this.requestBuilder = new RequestBuilder(newsItems, feeds, categories, newsStore, appConfig, resourceConfig);
        // Computes the counts once from the stores as they stand before any loading has run.
        this.counters.refresh();
        // Receives this while the constructor is still running; every field it might use is
        // already assigned at this point.
        this.syncer = new Syncer(context, this, context.getResources(), database, postCache, newsStore, prefs, logManager, observers);
        // Must stay the last step, since the load hooks use newsStore, categories, postCache,
        // counters and syncer.
        startLoaders();
    }

    /**
     * Passes updateNews only, so only newsStore gets the stored service locale; categories keep
     * the locale set just before.
     */
    private void loadCategoryOrder(SocialifePreferences prefs) {
        setServiceLocale(prefs.getServiceLocale(), false, true);
    }

    /**
     * The false flag is passed where setServiceLocale passes true, so the startup locale change is
     * told apart from a user-made one.
     */
    private void applyLocaleAndCategoryOrder(SocialifePreferences prefs) {
        String language = prefs.getCategoryLanguage();
        String country = prefs.getCategoryCountry();
        categories.updateLocale(language, country, false);
    }

    /**
     * Empties the in-memory stores and caches, then the helpers' own state and the database, and
     * recomputes counters last so they reflect the emptied data. It is only reached through clear,
     * which runs it on the database executor.
     */
    private void clearAll() {
        newsItems.clear();
        posts.clear();
        feeds.clear();
        readCache.clear();
        readCacheSecondary.clear();
        newsStore.clear();
        categories.clearCategories();
        postCache.clear();
        database.clear();
        streamStore.clear();
        counters.refresh();
    }

    /**
     * Records the start time that onLoadFinish subtracts, reads the user's news from the database,
     * then asks postCache for post counts of the combined news ids without includeAll.
     */
    private void onLoadStart() {
        loadStartTime = System.currentTimeMillis();
        newsStore.loadFromDatabase();
        categories.initProcessType();
        postCache.loadPostCounts(getCombinedNewsIds(false));
    }

    /**
     * Lets newsStore, categories and counters finish first, then builds the load summary from the
     * number of news ids with includeAll and the elapsed milliseconds; for example a start at 1000
     * and a finish at 1450 give 450. The syncer starts only after that.
     */
    private void onLoadFinish() {
        newsStore.onLoadFinished();
        categories.reload();
        counters.onLoadFinished();
        int newsCount = getAllNewsIds().size();
        long elapsed = System.currentTimeMillis() - loadStartTime;
        activityLog = new ActivityLogSummary(logManager, newsCount, elapsed);
        syncer.start();
    }

    @NonNull
    private List<String> getFixedCategoryIds() {
        return categories.getFixedCategoryIds();
    }

    /**
     * The number of posts read comes from the A/B settings value CACHE_POST_NUM; the debug log
     * reports the time the read took in milliseconds.
     */
    private void loadPostCache(String newsId) {
        DebugLog.debugObject(this, "loadPostCache start");
        long currentTimeMillis = System.currentTimeMillis();
        postCache.loadCache(newsId, resourceConfig.getInt(ResourceIntConfig.CACHE_POST_NUM));
        DebugLog.debugObject(this,
                "loadPostCache finish: newsId: " + newsId + ", time = " + (System.currentTimeMillis() - currentTimeMillis)
                + " [msec]");
    }

    private void doUpdatePostList(@NonNull UpdatePostListRequest request) {
        updatePostList(request);
    }

    /**
     * Both hooks are handed to the database's initial load; neither is called directly from here.
     */
    private void startLoaders() {
        Runnable onStart = () -> onLoadStart();
        Runnable onFinish = () -> onLoadFinish();
        database.executeInitialLoad(onStart, onFinish);
    }

    /**
     * A null or empty news id schedules nothing, so postNewsTask can pass such ids without
     * starting a cache read.
     */
    private void loadPostCacheAsync(String newsId) {
        DebugLog.debugObject(this, "loadPostCache: " + newsId);
        if (newsId != null && !newsId.isEmpty()) {
            database.executePostLoad(newsId, () -> loadPostCache(newsId));
        }
    }

    /**
     * The legacy objects come from SocialifeApplication.from(context)
     * (the holder over the running application).
     */
    public static ItemManager create(@NonNull Context context) {
        // Resolves everything from the application object reached through the application context,
        // then builds the manager with the same database instance that ItemDatabase.getInstance
        // returns for the context and preferences.
        SocialifeApplication application = SocialifeApplication.from(context.getApplicationContext());
        ScpClient client = application.getScpClient();
        SocialifePreferences prefs = application.getPreferences();
        ActivityLogger logger = SocialifeApplication.getActivityLogger(context);
        AppConfig appConfig = application.getAppConfig();
        AbTestSettings settings = application.getAbTestSettings();
        ItemDatabase database = ItemDatabase.getInstance(context, prefs);
        return new ItemManager(context, client, prefs, logger, appConfig, settings, database);
    }

    @NonNull
    public List<String> getPostIdsBetween(long from, long to) {
        return postCache.getPostIdsBetween(from, to);
    }

    public boolean hasStreamForId(@NonNull String id) {
        return streamStore.hasStreamForId(id);
    }

    public int getTotalPostCount() {
        return postCache.getTotalPostCount();
    }

    public boolean hasStream(@NonNull AccessContext context) {
        return streamStore.hasStream(context);
    }

    /**
     * Splits the locale into a language at index 0 and a country at index 1; categories get the
     * two parts, while newsStore gets the unsplit string.
     */
    public void setServiceLocale(String locale, boolean updateCategories, boolean updateNews) {
        DebugLog.debugObject(this, "setServiceLocale: locale = " + locale);
        String[] parts = LocaleUtils.split(locale);
        // Any split that does not give exactly two parts, for example one part, only logs a
        // warning and leaves both categories and news unchanged.
        if (parts.length != 2) {
            DebugLog.warnObject(this, "INVALID LOCALE");
            return;
        }
        String language = parts[0];
        String country = parts[1];
        if (updateCategories) {
            categories.updateLocale(language, country, true);
        }
        if (updateNews) {
            newsStore.setLocale(locale);
        }
    }

    public int getCachedPostCount() {
        return postCache.getCachedPostCount();
    }

    public boolean hasStreamForQuery(@NonNull AccessContext context, String query) {
        return streamStore.hasStreamForQuery(context, query);
    }

    public void setSelectedNewsId(@Nullable String newsId) {
        counters.setSelectedNewsId(newsId);
    }

    @NonNull
    public Map<String, List<String>> getCategoryGroups() {
        return categories.getFeedIdsByCategory();
    }

    /**
     * True when the id is registered in the user's news or is one of the category ids, so it
     * covers both kinds of news.
     */
    public boolean isRegistered(String id) {
        return newsStore.isRegistered(id) || categories.getAllCategoryIds().contains(id);
    }

    public void setStreamIds(@NonNull List<String> ids) {
        streamStore.setStreamIds(ids);
    }

    @NonNull
    public List<String> getAllCategoryIds() {
        return categories.getAllCategoryIds();
    }

    public boolean isNewsLoaded() {
        return newsStore.isLoaded();
    }

    public void updatePostIds(@NonNull List<String> postIds) {
        postCache.updatePostIds(postIds);
    }

    @Nullable
    public Feed getFeed(String feedId) {
        return feeds.get(feedId);
    }

    public boolean isCategoryLoaded() {
        return categories.hasCategories();
    }

    public void setCurrentStreamId(String streamId) {
        streamStore.setCurrentStreamId(streamId);
    }

    /**
     * Picks the helper by the kind of news: category news reads from categories, my-magazine news
     * from newsStore. An unknown id or a news of neither kind gives a new empty list rather than
     * null.
     */
    @NonNull
    public List<String> getFeedIds(String newsId) {
        CacheItem news = newsItems.get(newsId);
        if (news == null) {
            return new ArrayList<>();
        }
        if (ItemUtils.isCategoryNews(news)) {
            return categories.getFeedIds(newsId, false);
        }
        if (ItemUtils.isMyMagazineNews(news)) {
            return newsStore.getFeedIds(newsId);
        }
        return new ArrayList<>();
    }

    public boolean hasCachedPost(@NonNull String postId) {
        return postCache.hasPost(postId);
    }

    @NonNull
    public List<String> getRecommendations(@NonNull List<String> ids, int count) {
        return recommendations.getRecommendations(ids, count);
    }

    public boolean isCategoryUpdated() {
        return categories.isUpdated();
    }

    /**
     * Marks the manager destroyed before shutting the queue, database and post cache, so code that
     * reads the volatile flag sees it set from this point on.
     */
    public void stop() {
        destroyed = true;
        requestQueue.stop();
        database.close();
        postCache.stop();
    }

    @NonNull
    public String getNewsIdOfPost(String postId) {
        return postCache.getNewsIdOfPost(postId);
    }

    public boolean isNewCategory(String categoryId) {
        return categories.isNewCategory(categoryId);
    }

    public void toggleBookmark(String postId, boolean bookmarked) {
        DebugLog.debugObject(this, "toggleBookmark: postId = " + postId + ", bookmarked = " + bookmarked);
        postCache.setBookmarked(postId, bookmarked);
    }

    @NonNull
    public List<String> getInstantPostIds(@Nullable List<String> ids) {
        return instantFeeds.getPostIds(ids);
    }

    public boolean isBookmarkRead(String postId) {
        DebugLog.debugObject(this, "isBookmarkRead : postId = " + postId);
        // Read state is kept as named tables in postCache; this method checks
        // "bookmark_read_history", while isBookmarked uses "bookmark" and isRead uses
        // "read_history".
        return postCache.contains("bookmark_read_history", postId);
    }

    /**
     * The field is read once into a local so the null check and the send use the same object;
     * before onLoadFinish has run it is null and nothing is sent.
     */
    public void sendLoadLog() {
        ActivityLogSummary activityLog = this.activityLog;
        if (activityLog != null) {
            activityLog.send();
        }
    }

    public int getTotalCount() {
        return counters.getTotalCount();
    }

    public boolean isBookmarked(String postId) {
        return postCache.contains("bookmark", postId);
    }

    public void unregister(String feedId) {
        DebugLog.debugObject(this, "unregister: feedId = " + feedId);
        newsStore.unregister(feedId, true);
    }

    @NonNull
    public List<String> getHistory() {
        return localStore.getHistory();
    }

    public boolean hasNewCategory() {
        return categories.hasNewCategory();
    }

    public void refreshPage() {
        pageUpdater.refresh();
    }

    @NonNull
    public List<String> getRegisteredFeedIds() {
        return newsStore.getRegisteredFeedIds();
    }

    /**
     * Uses the category's feed ids with the false flag, the same call getFeedIds makes for
     * category news.
     */
    public boolean isInCategory(String id, String categoryId) {
        return categories.getFeedIds(categoryId, false).contains(id);
    }

    public void updateNews(String newsId, String name, List<String> feedIds) {
        newsStore.updateNews(newsId, name, feedIds);
    }

    public int getNewsIndex(String newsId, boolean includeAll) {
        return newsStore.getNewsIndex(newsId, includeAll);
    }

    public boolean isCategory(String id) {
        return categories.getAllCategoryIds().contains(id);
    }

    public void setInstantPostIds(@Nullable List<String> ids) {
        instantFeeds.setPostIds(ids);
    }

    @NonNull
    public List<String> getRelatedNewsIds(String id) {
        return newsStore.getRelatedNewsIds(id);
    }

    /**
     * Built from the combined ids without includeAll, while isActiveNews uses getAllNewsIds with
     * it, so the two checks can disagree for the same id.
     */
    public boolean containsNews(String newsId) {
        return getCombinedNewsIds(false).contains(newsId);
    }

    public void syncNews() {
        newsStore.sync();
    }

    public int getUnreadCount() {
        return counters.getUnreadCount();
    }

    public boolean hasReachedLimit(int count) {
        return newsStore.hasReachedLimit(count);
    }

    public void updatePostDetails(String postId, String newsId, String parentPostId, ReadReferrer referrer) {
        DebugLog.debugObject(this, "updatePostDetails: postId = " + postId + ", newsId = " + newsId);
        DebugLog.debugObject(this, "updatePostDetails: parentPostId = " + parentPostId + ", referer = " + referrer.getValue());
        postCache.updatePostDetails(postId, newsId, referrer);
    }

    @NonNull
    public List<String> getRssFeedIds() {
        return newsStore.getRssFeedIds();
    }

    public boolean hasNewsChanged() {
        return newsStore.hasChanged();
    }

    /**
     * The query comes from requestBuilder using the request key, and postCache then runs the
     * update with that query.
     */
    public void updatePostList(@NonNull UpdatePostListRequest request) {
        String query = requestBuilder.buildQuery(request.getRequestKey());
        postCache.updatePostList(request, query);
    }

    public int getNewPostCount(@Nullable String newsId) {
        return postCache.getNewPostCount(newsId);
    }

    public boolean isKeywordNews(String newsId) {
        return newsStore.isKeyword(newsId);
    }

    /**
     * The request key is used as the news id, so that news' post cache is scheduled for loading
     * before the update runs on the news executor.
     */
    public void requestUpdatePostList(@NonNull UpdatePostListRequest request) {
        postNewsTask(request.getRequestKey(), () -> doUpdatePostList(request));
    }

    @Nullable
    public CacheItem getNews(String newsId) {
        return newsItems.get(newsId);
    }

    /**
     * False for an empty post id or for news that categories report as disabled; otherwise true
     * only when the post is absent from the in-memory post store.
     */
    public boolean needsPostLoad(String postId, String newsId) {
        if (TextUtils.isEmpty(postId)) {
            return false;
        }
        if (!categories.isNewsEnabled(newsId)) {
            return false;
        }
        return posts.get(postId) == null;
    }

    public void requestStream(@NonNull AccessContext context) {
        streamStore.requestStream(context, "");
    }

    @Nullable
    public ItemEntity getPost(String postId) {
        return posts.get(postId);
    }

    public boolean isFixedCategory(String categoryId) {
        return getFixedCategoryIds().contains(categoryId);
    }

    public void requestStreamWithQuery(@NonNull AccessContext context, String query) {
        streamStore.requestStream(context, query);
    }

    @NonNull
    public List<String> getPostIds(String newsId) {
        return postCache.getPostIds(newsId);
    }

    public boolean hasReachedKeywordLimit(int count) {
        return newsStore.hasReachedKeywordLimit(count);
    }

    public void setRecommendedIds(@NonNull List<String> ids) {
        recommendations.setIds(ids);
    }

    public int getUnreadPostCount(String newsId) {
        return postCache.getUnreadPostCount(newsId);
    }

    /**
     * All three must hold: the id is not registered, the state is not OFFICIAL, and ItemUtils
     * judges the feed suggestable under the app configuration; getFeed can pass null when the feed
     * is not loaded.
     */
    public boolean shouldSuggestRegistration(String id, OfficialState state, String feedId) {
        return !isRegistered(id) && state != OfficialState.OFFICIAL && ItemUtils.isSuggestable(getFeed(feedId), appConfig);
    }

    @NonNull
    public List<String> getStreamPostIds(@NonNull AccessContext context) {
        return streamStore.getStreamPostIds(context);
    }

    public boolean isRegionChanged() {
        return categories.isRegionChanged();
    }

    @NonNull
    public List<String> getFilteredStreamPostIds(@NonNull AccessContext context, @NonNull String query) {
        return streamStore.getFilteredStreamPostIds(context, query);
    }

    public boolean isRead(String postId) {
        DebugLog.debugObject(this, "isRead : postId = " + postId);
        return postCache.contains("read_history", postId);
    }

    @NonNull
    public String getStreamTitle(@NonNull String streamId) {
        return streamStore.getStreamTitle(streamId);
    }

    public boolean isStreamLoaded() {
        return streamStore.isLoaded();
    }

    public long getStreamUpdateTime() {
        return streamStore.getUpdateTime();
    }

    public boolean isActiveNews(String newsId) {
        return getAllNewsIds().contains(newsId);
    }

    public String getCurrentStreamId() {
        return streamStore.getCurrentStreamId();
    }

    /**
     * The inverse of categories.isNewsEnabled; setCategoryHidden writes the same flag inverted.
     */
    public boolean isHiddenNews(String newsId) {
        return !categories.isNewsEnabled(newsId);
    }

    /**
     * The headers are built only when the queue calls createRequest, from the values captured
     * here; the transit URL also serves as the task's key next to the tag string.
     */
    public void setWebUrlLog(String newsUrl, String transitUrl, @NonNull WebReferrer referrer) {
        DebugLog.debugObject(this, "setWebUrlLog: newsUrl = " + newsUrl + ", transitUrl = " + transitUrl + ", from = " + referrer.getValue());
        requestQueue.add(new RequestTask(transitUrl, "item_manager_set_web_url_log") {
            @Override
            protected ScpRequest createRequest() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Feed-Reference", newsUrl);
                headers.put("X-Post-Reference", transitUrl);
                headers.put("X-Web-Referer", referrer.getValue());
                return ItemManager.this.scpClient.requestWithHeaders(ScpApi.SET_WEB_URL_LOG, null, null, AccessContext.APPLICATION, headers);
            }
        });
    }

    @NonNull
    public List<String> getStreamFeedIds(@NonNull AccessContext context, @NonNull String query) {
        return streamStore.getStreamFeedIds(context, query);
    }

    public void accessStream(AccessContext accessContext) {
        DebugLog.debugObject(this, "accessStream: accessContext = " + accessContext);
        // Requests the stream list with "limit=1" under the given access context; nothing is done
        // with the response here.
        requestQueue.add(new ScpRequestManager.BasicTask(null, "item_manager_access_stream") {
            @Override
            protected ScpRequest createRequest() {
                return ItemManager.this.scpClient.requestList(ScpApi.GET_ITEMS_IN_LIST, "limit=1", null, accessContext, "stream");
            }
        });
    }

    @NonNull
    public List<String> getStreamRankingIds(@NonNull AccessContext context, @NonNull String query, @NonNull String filter) {
        return streamStore.getStreamRankingIds(context, query, filter);
    }

    public void addBookmarkReadHistory(String postId) {
        DebugLog.debugObject(this, "addBookmarkReadHistory : postId = " + postId);
        postCache.addBookmarkReadHistory(postId);
    }

    @NonNull
    public String getRankingStreamId(RankingRegion region) {
        return streamStore.getRankingStreamId(region);
    }

    public void addHistory(@NonNull String entry) {
        localStore.addHistory(entry);
    }

    @NonNull
    public Map<String, String> getStreamNames() {
        return streamStore.getStreamNames();
    }

    public void addRankingNotification(String postId) {
        postCache.add("ranking_notification", postId);
    }

    public int getNewCount() {
        return counters.getNewCount();
    }

    public void addObserver(ObserverManager.ItemObserverType type, ObserverManager.Observer observer) {
        observers.addObserver(type, observer);
    }

    public void addPostListObserver(ObserverManager.ItemObserverType type, UpdatePostListRequest request, ObserverManager.Observer observer) {
        observers.addObserverWithId(type, request.getCacheKey(), observer);
    }

    @NonNull
    public String getNewsIdAt(NewsFilter filter, int index) {
        return getNewsIdAtPosition(filter, true, index);
    }

    public void addKeyedObserver(ObserverManager.ItemObserverType type, String key, ObserverManager.Observer observer) {
        observers.addObserverWithId(type, key, observer);
    }

    /**
     * An index at or past the list's end gives an empty string rather than null; for example index
     * 3 in a list of three ids returns "".
     */
    @NonNull
    public String getNewsIdAtPosition(NewsFilter filter, boolean includeAll, int index) {
        List<String> newsIds = getNewsIdsOf(filter, includeAll);
        return index < newsIds.size() ? newsIds.get(index) : "";
    }

    public void putPost(@NonNull String postId, @NonNull ItemEntity post) {
        postCache.putPost(postId, post);
    }

    @NonNull
    public List<String> getAllNewsIds() {
        return getCombinedNewsIds(true);
    }

    public void addReadHistory(String postId) {
        DebugLog.debugObject(this, "addReadHistory : postId = " + postId);
        postCache.addReadHistory(postId);
    }

    /**
     * Category news ids come first, then the user's news ids of the same service type; ids found
     * by both are kept twice.
     */
    @NonNull
    public List<String> getNewsIdsByService(ServiceType type) {
        List<String> newsIds = new ArrayList<>();
        newsIds.addAll(categories.getNewsIdsByType(type));
        newsIds.addAll(newsStore.getNewsIdsByService(type));
        return newsIds;
    }

    public void addTutorialForYou(String postId) {
        DebugLog.debugObject(this, "addTutorialForYou : postId = " + postId);
        postCache.addTutorialForYou(postId);
    }

    @NonNull
    public List<String> getNewsIds(NewsFilter filter) {
        return getNewsIdsOf(filter, false);
    }

    public boolean isRecommended(@NonNull String id) {
        return recommendations.isRecommended(id);
    }

    /**
     * Only CATEGORY goes to categories and honours includeAll; every other filter returns
     * newsStore's ids, for which includeAll has no effect.
     */
    @NonNull
    public List<String> getNewsIdsOf(NewsFilter filter, boolean includeAll) {
        if (NewsFilter.CATEGORY.equals(filter)) {
            return categories.getCategoryIds(includeAll);
        }
        return newsStore.getNewsIds();
    }

    /**
     * Same split as getNewsIdsOf: CATEGORY moves a category, any other filter moves a user news
     * entry, with from and to as list positions.
     */
    public void changeOrder(NewsFilter filter, int from, int to) {
        DebugLog.debugObject(this, "changeOrder[" + filter.toString() + ": from = " + from + ", to = " + to);
        if (NewsFilter.CATEGORY.equals(filter)) {
            categories.moveCategory(from, to);
        } else {
            newsStore.moveNews(from, to);
        }
    }

    // Category news first, then my magazine news.
    @NonNull
    public List<String> getCombinedNewsIds(boolean includeAll) {
        // For example categories c1, c2 and user news m1 give c1, c2, m1; a new list is returned
        // each call and duplicates are not removed.
        List<String> categoryIds = getNewsIdsOf(NewsFilter.CATEGORY, includeAll);
        List<String> myMagazineIds = getNewsIdsOf(NewsFilter.MYMAGAZINE, includeAll);
        List<String> newsIds = new ArrayList<>();
        newsIds.addAll(categoryIds);
        newsIds.addAll(myMagazineIds);
        return newsIds;
    }

    /**
     * Queued requests are cancelled at once on the calling thread, while the stores are emptied
     * later on the database executor.
     */
    public void clear() {
        requestQueue.cancelAll();
        database.execute(() -> clearAll());
    }

    /**
     * Walks the combined ids with includeAll and drops those categories report as disabled,
     * keeping the combined order.
     */
    @NonNull
    public List<String> getVisibleNewsIds() {
        List<String> newsIds = new ArrayList<>();
        for (String newsId : getCombinedNewsIds(true)) {
            if (!isHiddenNews(newsId)) {
                newsIds.add(newsId);
            }
        }
        return newsIds;
    }

    public void registerFeed(String feedId) {
        newsStore.registerFeed(feedId);
    }

    public void clearNewPostNum(String newsId) {
        DebugLog.debugObject(this, "clearNewPostNum: newsId = " + newsId);
        postCache.clearNewPostNum(newsId);
    }

    @NonNull
    public List<String> getVisibleNewsIdsOf(NewsFilter filter) {
        List<String> newsIds = new ArrayList<>();
        for (String newsId : getNewsIdsOf(filter, true)) {
            if (!isHiddenNews(newsId)) {
                newsIds.add(newsId);
            }
        }
        return newsIds;
    }

    public void registerInstantKeyword(String keyword) {
        DebugLog.debugObject(this, "registerInstantKeyword: " + keyword);
        newsStore.registerKeyword(keyword, true);
    }

    public void clearRankingNotifications() {
        postCache.clearTable("ranking_notification");
    }

    public int getRegisteredCount() {
        return newsStore.getNewsCount() + categories.getCategoryCount();
    }

    public void registerInstantRss(String url) {
        DebugLog.debugObject(this, "registerInstantRss: " + url);
        newsStore.registerRssFeed(url, true, "");
    }

    public void removePost(String postId) {
        postCache.removePost(postId);
    }

    @NonNull
    public List<String> getRecommendationsFor(@NonNull String id) {
        return recommendations.getRelatedIds(id);
    }

    /** Registers the RSS feed at the URL under the given title (for example from an OPML file). */
    public void registerRssWithTitle(String url, String title) {
        DebugLog.debugObject(this, "registerRss: " + url);
        newsStore.registerRssFeed(url, false, title);
    }

    public void registerInstantRssWithTitle(String url, String title) {
        DebugLog.debugObject(this, "registerInstantRss: " + url);
        newsStore.registerRssFeed(url, true, title);
    }

    public void clearStreamCache() {
        streamStore.clear();
    }

    /**
     * Returns the first category news, in category order, that has a different id but the same
     * source id as the given news; null input or no match gives null. The given news must carry a
     * source id, as equals is called on it.
     */
    @Nullable
    public CacheItem findCategoryWithSameSource(@Nullable CacheItem news) {
        CacheItem found = null;
        if (news == null) {
            return null;
        }
        for (String newsId : getNewsIds(NewsFilter.CATEGORY)) {
            CacheItem candidate = getNews(newsId);
            if (candidate != null && !news.getId().equals(candidate.getId()) && news.getSourceId().equals(candidate.getSourceId())) {
                found = candidate;
                break;
            }
        }
        return found;
    }

    public void registerKeyword(String keyword) {
        DebugLog.debugObject(this, "registerKeyword: keyword = " + keyword);
        newsStore.registerKeyword(keyword, false);
    }

    /**
     * A null or empty list gives false; otherwise the scan stops at the first id with no post in
     * the in-memory store.
     */
    public boolean hasMissingPosts(List<String> postIds) {
        if (postIds != null && !postIds.isEmpty()) {
            for (String postId : postIds) {
                if (posts.get(postId) == null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Never returns null: when postCache has no info, a fresh object with an empty string, reason
     * NONE, default parameters and two empty lists is returned.
     */
    @NonNull
    public ItemInfo.TopNewsInfo getTopNewsInfo(String newsId, String postId) {
        ItemInfo.TopNewsInfo info = postCache.getTopNewsInfo(newsId, postId);
        if (info != null) {
            return info;
        }
        return new ItemInfo.TopNewsInfo("", LogParam.TopNewsReason.NONE, new AccountSettings.Params(), new ArrayList<>(), new ArrayList<>());
    }

    public void registerNews(String newsId) {
        newsStore.registerNews(newsId);
    }

    @NonNull
    public String getNewsName(String name, List<String> feedIds) {
        return newsStore.getNewsName(name, feedIds);
    }

    public ScreenState getScreenState() {
        return uiState;
    }

    public void registerRss(String url) {
        DebugLog.debugObject(this, "registerRss: url = " + url);
        newsStore.registerRss(url);
    }

    public void postTask(Task task) {
        database.execute(task);
    }

    @NonNull
    public PostList.Details getPostListDetails(@NonNull String newsId) {
        return postCache.getPostListDetails(newsId);
    }

    public void removeObserver(ObserverManager.ItemObserverType type, ObserverManager.Observer observer) {
        observers.removeObserver(type, observer);
    }

    // Loads the post cache of the news before running the task.
    public void postNewsTask(String newsId, Task task) {
        loadPostCacheAsync(newsId);
        database.executeForNews(newsId, task);
    }

    public boolean isCategoryInitialized() {
        return categories.hasUsableCategory();
    }

    public void removePostListObserver(ObserverManager.ItemObserverType type, UpdatePostListRequest request, ObserverManager.Observer observer) {
        observers.removeObserverWithId(type, request.getCacheKey(), observer);
    }

    public void postAfterLoadTask(Task task) {
        database.executeAfter(task);
    }

    public boolean isMyMagazineFeed(String id) {
        return newsStore.isRegistered(id);
    }

    public void removeKeyedObserver(ObserverManager.ItemObserverType type, String key, ObserverManager.Observer observer) {
        observers.removeObserverWithId(type, key, observer);
    }

    /**
     * An empty or null id gives an empty query; otherwise the query is built for a list holding
     * just that id.
     */
    @NonNull
    public String getStreamQueryFor(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        return streamStore.buildQuery(Collections.singletonList(id));
    }

    public boolean isMyMagazineItem(String id) {
        return newsStore.isRegistered(id);
    }

    public void setCategoryEnabled(String categoryId, String id, boolean enabled) {
        categories.setFeedEnabled(categoryId, id, enabled);
    }

    @NonNull
    public String getStreamQuery(List<String> ids) {
        return streamStore.buildQuery(ids);
    }

    public boolean hasNewPost(String newsId) {
        DebugLog.debugObject(this, "hasNewPost: newsId = " + newsId);
        return postCache.hasNewPost(newsId);
    }

    /**
     * The stored flag means enabled, so hidden true is written as false.
     */
    public void setCategoryHidden(String categoryId, boolean hidden) {
        categories.setNewsFlag(categoryId, !hidden);
    }

    /**
     * Work unit for the database executor; runTask and addDataListener adapt plain Runnables to
     * it.
     */
    public interface Task {
        void execute();
    }

    /**
     * Only CATEGORY is tested for; getNewsIdsOf and changeOrder treat any other value as the
     * user's news.
     */
    public enum NewsFilter {
        MYMAGAZINE,
        CATEGORY
    }

    // ---------------------------------------------------------------------------------------
    // Members the older screens (setup, settings, notifications, widget) call. The store holds
    // RSS, keyword and category feeds; accounts of the social services, their posting and the
    // operators' discovery groups belong to a service this build does not contain, so those
    // requests answer AccountManager.RESULT_UNAVAILABLE with nothing found.
    // ---------------------------------------------------------------------------------------

    /** Receives the answer to a request: 0 on success, or an error code, and the ids found. */
    public interface Callback {
        void onResult(int resultCode, @Nullable List<String> ids);
    }

    /** Which feeds a feed list holds. */
    public enum FeedFilter {
        /** Feeds of the user's news (RSS, keyword and category feeds). */
        NEWS,
        /** Feeds of the user's social-service accounts. */
        NETWORK_SERVICE,
        /**
         * getFeedIdList maps CATEGORY to category ids, NEWS and MYMAGAZINE both to registered feed
         * ids, and NETWORK_SERVICE to an empty list.
         */
        CATEGORY,
        MYMAGAZINE
    }

    /** How a post list is updated. */
    public enum PostUpdateType {
        /**
         * Mapped in updatePostList to UpdateType NEW, OLD and NO_CACHE_REFRESH in that order.
         */
        NEW,
        OLD,
        NO_CACHE
    }

    /** Hands out increasing request ids. */
    public static final class RequestCounter {
        /**
         * Guarded by the synchronized next, so concurrent callers never receive the same id
         * between resets.
         */
        private int last;

        /**
         * Reset sets the counter to zero before incrementing, so next(true) always returns 1;
         * after ids 1, 2, 3 a call to next(false) returns 4. Past Integer.MAX_VALUE the int wraps
         * to a negative value.
         */
        public synchronized int next(boolean reset) {
            if (reset) {
                last = 0;
            }
            return ++last;
        }
    }

    /** Registers social-service accounts; the service is not in this build. */
    public final class ServiceClient {
        public void registerService(ServiceType type, String url, int requestId, Callback callback) {
            // The answer is posted to the main thread, so the callback never runs inside this
            // call.
            answerUnavailable(callback);
        }
    }

    /** Posts to social-service accounts; the service is not in this build. */
    public final class PostClient {
        public void postMessage(String feedId, String message, String sharedUrl, Callback callback) {
            answerUnavailable(callback);
        }
    }

    /** The user's bookmarks. */
    public final class BookmarkStore {
        public void clearBookmarks(Callback callback) {
            // Clears the "bookmark" table on the database executor, then posts a result of 0 with
            // null ids to the main thread.
            database.execute(() -> {
                postCache.clearTable("bookmark");
                answer(callback, 0, null);
            });
        }
    }

    /**
     * ServiceClient, PostClient and BookmarkStore are inner classes, so each instance is bound to
     * this manager and uses its database, postCache and main-thread handler.
     */
    public final RequestCounter requestCounter = new RequestCounter();
    public final ServiceClient serviceClient = new ServiceClient();
    public final PostClient postClient = new PostClient();
    public final BookmarkStore bookmarkStore = new BookmarkStore();
    /** The posts held by the store. */
    public final ItemStore<ItemEntity> itemStore;
    /** Set once the manager has been stopped. */
    public volatile boolean destroyed;
    /** Whether the app is used without sign-in (the user's setting). */
    public boolean trialMode;

    /**
     * Bound to the main looper; every callback answer is posted through it.
     */
    private final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * Volatile because it is set from loadFeeds on the database executor and from clearFeeds or
     * setFeedsLoaded on other threads.
     */
    private volatile boolean feedsLoaded;

    /**
     * A null callback is ignored; otherwise the answer runs later on the main thread with the
     * given code and ids, even when called from the main thread.
     */
    private void answer(@Nullable Callback callback, int resultCode, @Nullable List<String> ids) {
        if (callback != null) {
            mainHandler.post(() -> callback.onResult(resultCode, ids));
        }
    }

    /**
     * Always answers with a new empty list rather than null, together with the account manager's
     * unavailable code.
     */
    private void answerUnavailable(@Nullable Callback callback) {
        answer(callback, com.draratro.nfx.app.sfrc.k.AccountManager.RESULT_UNAVAILABLE, new ArrayList<>());
    }

    public void setTrialMode(boolean trialMode) {
        this.trialMode = trialMode;
    }

    /** The ids of the feeds the filter selects; the cache flag is kept for the older callers. */
    @NonNull
    public ArrayList<String> getFeedIds(FeedFilter filter, boolean enableCache) {
        // Copies into a new ArrayList, so callers may change the result without touching the
        // helper's list.
        return new ArrayList<>(getFeedIdList(filter, enableCache));
    }

    @NonNull
    public List<String> getFeedIdList(FeedFilter filter, boolean enableCache) {
        // NEWS falls through to MYMAGAZINE, so both return the same registered feed ids; CATEGORY
        // returns category ids without includeAll; any other filter gets an empty list.
        switch (filter) {
            case NEWS:
            case MYMAGAZINE:
                return getRegisteredFeedIds();
            case CATEGORY:
                return categories.getCategoryIds(false);
            default:
                return new ArrayList<>();
        }
    }

    /** The URLs of the feeds the filter selects (the feed id where a feed has no URL). */
    @NonNull
    public ArrayList<String> getFeedUrls(FeedFilter filter, boolean enableCache) {
        // The result has one entry per selected id: for example id a with a loaded feed whose url
        // is u gives u, while id b with no feed or an empty url gives b.
        ArrayList<String> urls = new ArrayList<>();
        for (String id : getFeedIdList(filter, enableCache)) {
            Feed feed = feeds.get(id);
            urls.add(feed != null && !TextUtils.isEmpty(feed.url) ? feed.url : id);
        }
        return urls;
    }

    @NonNull
    public List<Feed> getFeeds(FeedFilter filter, boolean enableCache) {
        // Ids with no loaded Feed are skipped, so this list can be shorter than the id list.
        List<Feed> list = new ArrayList<>();
        for (String id : getFeedIdList(filter, enableCache)) {
            Feed feed = feeds.get(id);
            if (feed != null) {
                list.add(feed);
            }
        }
        return list;
    }

    /** The social-service accounts; none in this build. */
    public void requestAccounts(Callback callback) {
        answerUnavailable(callback);
    }

    public void loadAccountFeeds(Callback callback) {
        answerUnavailable(callback);
    }

    public void refreshServices(Callback callback) {
        answerUnavailable(callback);
    }

    public void subscribeService(ServiceType type, Callback callback) {
        answerUnavailable(callback);
    }

    public void replyMessage(String feedId, String postId, String message, Callback callback) {
        answerUnavailable(callback);
    }

    /**
     * Registers the RSS feed at the URL (as an instant feed when asked) and answers with the
     * registered URL under "rss_url_list".
     */
    public void subscribeUrl(String url, boolean instant, Callback callback) {
        // A null or empty URL answers -1 with an empty list and registers nothing; otherwise
        // registration is started and 0 with the URL is answered right away.
        if (TextUtils.isEmpty(url)) {
            answer(callback, -1, new ArrayList<>());
            return;
        }
        if (instant) {
            registerInstantRss(url);
        } else {
            registerRss(url);
        }
        answer(callback, 0, Collections.singletonList(url));
    }

    /** Unregisters the feed and answers once that is done. */
    public void removeFeed(String feedId, Callback callback) {
        // The answer is posted as soon as the unregister call returns, with the feed id as the
        // only entry.
        unregister(feedId);
        answer(callback, 0, Collections.singletonList(feedId));
    }

    /** The operators' discovery groups; none in this build. */
    @NonNull
    public ArrayList<String> getDiscoveryGroups(com.draratro.nfx.app.sfrc.data.DiscoveryType type) {
        // Always a new empty list, whatever the type.
        return new ArrayList<>();
    }

    public void requestDiscovery(com.draratro.nfx.app.sfrc.data.DiscoveryType type, boolean force, Callback callback) {
        answerUnavailable(callback);
    }

    @NonNull
    public ArrayList<String> getGroupFeedUrls(String groupKey) {
        return new ArrayList<>();
    }

    /** Forgets the loaded feeds; loadFeeds reads them again. */
    public void clearFeeds() {
        // Clearing the flag is what lets the next loadFeeds read from the database again.
        feeds.clear();
        feedsLoaded = false;
    }

    public void setFeedsLoaded(boolean loaded) {
        feedsLoaded = loaded;
    }

    /** Reads the user's news and feeds from the database again. */
    public void loadFeeds(ActivityLogger logger) {
        // Reads only while the flag is false and sets it afterwards, so repeated calls do nothing
        // until clearFeeds or setFeedsLoaded(false).
        if (!feedsLoaded) {
            newsStore.loadFromDatabase();
            feedsLoaded = true;
        }
    }

    /** Drops everything cached and reads it again, for a fresh start (after trial mode ends). */
    public void reset(ActivityLogger logger) {
        // clear queues clearAll on the database executor, the flag is cleared right away, and
        // loadFeeds is queued through the same execute call after clearAll; with tasks run in
        // submission order, the feeds are read after the stores are emptied.
        clear();
        setFeedsLoaded(false);
        database.execute(() -> loadFeeds(logger));
    }

    /** Loads the recommendations again. */
    public void refreshRecommend() {
        // Same effect as refreshPage.
        refreshPage();
    }

    /** Switches the service locale and reloads what depends on it. */
    public void reloadForLocale(String locale, boolean updateCategories, boolean updateNews) {
        setServiceLocale(locale, updateCategories, updateNews);
    }

    public void setLocale(String locale, boolean update) {
        // One flag drives both the category and the news update of setServiceLocale.
        setServiceLocale(locale, update, update);
    }

    /** Sets the locale of a category's feed and reloads it. */
    public void setLocale(String categoryId, String feedId, boolean update) {
        // With update false nothing happens; with update true the feed is registered again through
        // newsStore.
        if (update) {
            registerFeed(feedId);
        }
    }

    /** Whether the user's locale is one the service supports; unsupported ones get no categories. */
    public void setLocaleSupported(boolean supported) {
        // Only an unsupported locale has an effect; true leaves the categories as they are.
        if (!supported) {
            categories.clearCategories();
        }
    }

    @Nullable
    public CacheItem getNewsItem(String newsId) {
        return getNews(newsId);
    }

    @NonNull
    public List<String> getItemsForNews(String newsId) {
        return getFeedIds(newsId);
    }

    @NonNull
    public List<String> getNewsForService(ServiceType type) {
        return getNewsIdsByService(type);
    }

    @NonNull
    public List<String> getFilteredIds(NewsFilter filter) {
        return getNewsIds(filter);
    }

    @Nullable
    public String getNewsAtIndex(NewsFilter filter, boolean includeAll, int index) {
        return getNewsIdAtPosition(filter, includeAll, index);
    }

    /** The ids of the instantly registered feeds. */
    @NonNull
    public List<String> getInstantFeeds() {
        return instantFeeds.getPostIds(null);
    }

    /** Ranking news ids by locale of the ranking streams. */
    @NonNull
    public Map<String, String> getLocalNewsMap() {
        return getStreamNames();
    }

    @Nullable
    public ItemEntity getEntity(String id) {
        return posts.get(id);
    }

    @NonNull
    public List<String> getEntityPostIds(String newsId) {
        return getPostIds(newsId);
    }

    /** The newest cached post of a feed, or null. */
    @Nullable
    public String getLatestPostId(String feedId) {
        // Treats position 0 of postCache's list as the newest; an empty list gives null.
        List<String> ids = postCache.getPostIds(feedId);
        return ids.isEmpty() ? null : ids.get(0);
    }

    /** The newest post of a feed as the older screens read it, or null. */
    @Nullable
    public com.draratro.nfx.app.sfrc.data.FeedItem getPostEntity(String feedId) {
        String postId = getLatestPostId(feedId);
        // The id comes from postCache while the entity comes from the in-memory post store.
        return postId == null ? null : com.draratro.nfx.app.sfrc.data.FeedItem.from(posts.get(postId));
    }

    /** Loads a feed's posts from the cache and answers with the newest post's id. */
    public void loadLatestPost(String feedId, Callback callback) {
        // Runs on the database executor: reads at most one post into the cache, then answers -1
        // with an empty list when none is found, or 0 with that id.
        database.execute(() -> {
            postCache.loadCache(feedId, 1);
            String postId = getLatestPostId(feedId);
            answer(callback, postId == null ? -1 : 0,
                    postId == null ? new ArrayList<>() : Collections.singletonList(postId));
        });
    }

    /** Updates a feed's post list from the server and answers with its post ids. */
    public void updatePostList(String feedId, PostUpdateType type, int count, int timeoutMillis, boolean force,
                               com.draratro.nfx.app.sfrc.scp.ScpAccessType accessType, Callback callback) {
        // Builds an application-context request for the feed with the count as post number; NEW is
        // also the fallback of the nested conditional.
        UpdatePostListRequest request = UpdatePostListRequest.forApplicationWithPostNum(feedId,
                type == PostUpdateType.OLD ? UpdatePostListRequest.UpdateType.OLD
                        : type == PostUpdateType.NO_CACHE ? UpdatePostListRequest.UpdateType.NO_CACHE_REFRESH
                        : UpdatePostListRequest.UpdateType.NEW, count);
        // The observer is registered under the request's cache key before the update is requested,
        // so a finish that arrives quickly is not missed.
        addPostListObserver(ObserverManager.ItemObserverType.POSTLIST_UPDATE, request,
                new ObserverManager.PostListObserver() {
                    @Override
                    public void onPostListUpdateStarted(@NonNull UpdatePostListRequest started) {
                    }

                    @Override
                    public void onPostListUpdateFinished(@NonNull UpdatePostListRequest finished, @NonNull UpdateResult result) {
                        // The observer removes itself first, so each call answers once; the answer
                        // carries the update's result code and the feed's post ids as held after
                        // the update.
                        removePostListObserver(ObserverManager.ItemObserverType.POSTLIST_UPDATE, request, this);
                        answer(callback, result.getResultCode(), getPostIds(feedId));
                    }
                });
        // Goes through postNewsTask, so the feed's post cache is scheduled for loading before the
        // update.
        requestUpdatePostList(request);
    }

    public void updatePosts(String feedId, PostUpdateType type, int count, int timeoutMillis, boolean force,
                            com.draratro.nfx.app.sfrc.scp.ScpAccessType accessType, Callback callback) {
        updatePostList(feedId, type, count, timeoutMillis, force, accessType, callback);
    }

    public void updatePostRequest(@NonNull UpdatePostListRequest request) {
        requestUpdatePostList(request);
    }

    /** Has the server fetch the registered feeds again, then syncs the user's news. */
    public void requestCrawling(com.draratro.nfx.app.sfrc.scp.ScpAccessType accessType, @Nullable Callback callback) {
        // The answer does not wait for the sync: it reports 0 with the registered feed ids as they
        // stand right after syncNews is called.
        syncNews();
        answer(callback, 0, getRegisteredFeedIds());
    }

    /** Answers with the ids of the posts of the access context's stream. */
    public void requestItems(@NonNull AccessContext access, Callback callback) {
        // Answers right after the stream request is started, with the post ids the stream store
        // holds at that moment.
        requestStream(access);
        answer(callback, 0, getStreamPostIds(access));
    }

    /** Syncs the user's news and answers with the ids of the posts of the current stream. */
    public void requestItems(com.draratro.nfx.app.sfrc.scp.ScpAccessType access, Callback callback) {
        syncNews();
        String streamId = getCurrentStreamId();
        // With no current stream id the answer is 0 with an empty list; otherwise the post ids
        // cached for that stream id.
        answer(callback, 0, streamId == null ? new ArrayList<>() : getPostIds(streamId));
    }

    /** Answers with the id of the newest post of the current stream. */
    public void requestItem(Callback callback) {
        String streamId = getCurrentStreamId();
        List<String> ids = streamId == null ? new ArrayList<>() : getPostIds(streamId);
        // An empty list answers -1 with that list; otherwise 0 with only the first id.
        answer(callback, ids.isEmpty() ? -1 : 0, ids.isEmpty() ? ids : Collections.singletonList(ids.get(0)));
    }

    /** Runs the task on the item thread. */
    public void runTask(Runnable task) {
        // The method reference adapts the Runnable to Task so it can go to the database executor.
        database.execute(task::run);
    }

    /** Runs the task on the item thread once the items are loaded. */
    public void addDataListener(Runnable task) {
        database.executeAfter(task::run);
    }

    /** Runs the task on the main thread once the item cache has been read. */
    public void runOnCache(Runnable task) {
        // Two hops: the task is queued on the database executor, and from there posted to the main
        // thread, so it runs after earlier database tasks.
        database.execute(() -> mainHandler.post(task));
    }

    /** Runs the task on the main thread once the news' post cache has been read. */
    public void runWithPostCache(String newsId, Runnable task) {
        // The news' post cache load is scheduled first, then a task that posts the Runnable to the
        // main thread goes to the news executor.
        postNewsTask(newsId, () -> mainHandler.post(task));
    }
}
