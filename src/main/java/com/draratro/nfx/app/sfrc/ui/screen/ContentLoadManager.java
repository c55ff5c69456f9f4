/*
 * Keeps a load state per tag, one for each news id plus the ranking key, and drives cache loads,
 * delayed preloads and post-list or ranking updates through ItemManager. Public calls first check
 * the state map to decide whether to skip, start or defer work. ItemManager reports completion
 * through the observer callbacks, which mark the tag UPDATED or ERROR and write activity logs.
 * Preload delays run on one background thread, which hands control back to the main looper before
 * touching the map. The constructor registers both observers and schedules the news-loaded
 * callback; destroy undoes the registration and stops the executor.
 */
package com.draratro.nfx.app.sfrc.ui.screen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.account.entity.ResourceLongConfig;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.item.AccessContext;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.item.ObserverManager;
import com.draratro.nfx.app.sfrc.item.UpdatePostListRequest;
import com.draratro.nfx.app.sfrc.item.UpdateResult;
import com.draratro.nfx.app.sfrc.item.entity.CacheItem;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.ui.skim.SkimUpdatingEvent;
import com.draratro.nfx.app.sfrc.util.DebugLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class ContentLoadManager implements ObserverManager.PostListObserver, ObserverManager.RankingObserver {

    private static final String RANKING_KEY = "ranking";
    /**
     * Supplies the freshness threshold for updates and is passed into each post-list request.
     */
    @NonNull private final AbTestSettings longConfigProvider;
    /**
     * Stream time from the previous ranking completion; zero until the first one, so the first
     * timing log counts any positive time as an update.
     */
    private long lastRankingUpdateTime;
    @NonNull private final ItemManager itemManager;
    @NonNull private final ContentLoadListener listener;
    /**
     * Shared with the preload thread, hence synchronized; a tag found here when runPreload starts
     * makes that preload end in ERROR instead of loading.
     */
    @NonNull private final Set<String> cancelledPreloads = Collections.synchronizedSet(new HashSet<>());
    @NonNull private final SocialifePreferences preferences;
    @NonNull private final ActivityLogger activityLogger;
    /**
     * Single thread, so each preload's sleep holds it and queued preloads run one after another:
     * two delayed preloads finish about 1600 ms after scheduling.
     */
    @NonNull private final ScheduledExecutorService preloadExecutor = Executors.newSingleThreadScheduledExecutor();

    // 独自の枠組みで読み込みを管理
    @NonNull private final ContentLoadInfoMap loadInfoMap;
    /**
     * Set once onNewsLoaded has seeded the map; refreshPostListCache uses it to choose between
     * loading the post cache now and waiting for the news cache first.
     */
    private boolean newsCacheLoaded;

    private ContentLoadManager(@NonNull final ItemManager itemManager, @NonNull final AbTestSettings longConfigProvider,
                               @NonNull final SocialifePreferences preferences,
                               @NonNull final ActivityLogger activityLogger,
                               @NonNull final ContentLoadListener listener) {
        this.itemManager = itemManager;
        this.longConfigProvider = longConfigProvider;
        this.preferences = preferences;
        this.activityLogger = activityLogger;
        this.listener = listener;
        loadInfoMap = new ContentLoadInfoMap();
        // Until this callback seeds the map, tags have no entry and isUpdatable is false for them,
        // so update calls are skipped.
        scheduleNewsLoadedCallback();

        itemManager.addObserver(ObserverManager.ItemObserverType.POSTLIST_UPDATE, this);
        itemManager.addObserver(ObserverManager.ItemObserverType.RANKING_UPDATE, this);
    }

    /**
     * Used when the news cache wasn't ready: once it is, the tag's post cache is requested and the
     * tag is marked loaded.
     */
    private void waitForNewsThenLoadCache(final String tag) {
        itemManager.runWithPostCache(tag, () -> onCacheLoaded(tag));
    }

    private void onCacheLoaded(final String tag) {
        loadInfoMap.cacheLoaded(tag);
        notifyPostCacheLoaded(tag);
    }

    private void refreshPreloadedPostList(final String tag) {
        processUpdate(tag, true, false, SkimUpdatingEvent.NOT_APPLICABLE);
    }

    /**
     * Runs on the main looper after the preload delay. A preload scheduled before the post cache
     * arrived is not yet cache-loaded here, so it waits for the post cache before updating.
     */
    private void onPreloadReady(final String tag) {
        if (loadInfoMap.isCacheLoaded(tag) || isRanking(tag)) {
            // キャッシュ読み込み済み、またはランキングの場合はすぐに更新処理
            processUpdate(tag, true, false, SkimUpdatingEvent.NOT_APPLICABLE);
        } else if (!isRanking(tag)) {
            // キャッシュ読み込みがまだ完了していない場合は読み込み後に更新
            itemManager.runWithPostCache(tag, () -> refreshPreloadedPostList(tag));
        }
    }

    /**
     * Runs on the executor thread, so map changes are posted to the main looper. Only a cancel
     * recorded after schedulePreload cleared the set and before this check takes effect; a cancel
     * made during the sleep does not stop the preload.
     */
    private void runPreload(final String tag, final int delay) {
        if (cancelledPreloads.remove(tag)) {
            // "WAIT_PRELOAD" -> "ERROR"
            new Handler(Looper.getMainLooper()).post(() -> loadInfoMap.error(tag));
            return;
        }

        // An interrupt, such as from shutdownNow in destroy, cuts the sleep short, but the preload
        // is still posted.
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        String tagLabel = describe(tag);
        DebugLog.debugClass(ContentLoadManager.class, "preloadPostList Executor.run : " + tagLabel);

        new Handler(Looper.getMainLooper()).post(() -> onPreloadReady(tag));
    }

    private void scheduleNewsLoadedCallback() {
        // Hands onNewsLoaded to ItemManager.runOnCache; the map stays unseeded until it runs.
        itemManager.runOnCache(() -> onNewsLoaded());
    }

    /**
     * The returned instance is already registered as an observer, so callers pair it with destroy.
     */
    static ContentLoadManager create(final Context context, final ContentLoadListener listener) {
        final SocialifeApplication application = SocialifeApplication.from(context.getApplicationContext());

        final ItemManager itemManager = application.getItemManager();
        final AbTestSettings abTestSettings = application.getAbTestSettings();
        final SocialifePreferences preferences = application.getPreferences();
        final ActivityLogger activityLogger = SocialifeApplication.getActivityLogManager(context);
        return new ContentLoadManager(itemManager, abTestSettings, preferences, activityLogger, listener);
    }

    /**
     * Log label: the news item's name when the tag is known, a fixed label for ranking, Unknown
     * otherwise, each suffixed with this instance's hash code.
     */
    private String describe(@Nullable final String tag) {
        if (TextUtils.isEmpty(tag)) {
            return "[Unknown] @" + hashCode() + "]";
        } else if (isRanking(tag)) {
            return "[Ranking][@" + hashCode() + "]";
        }
        final CacheItem item = itemManager.getNewsItem(tag);
        if (item == null) {
            return "[Unknown] @" + hashCode() + "]";
        }
        return "[" + item.getName() + "][@" + hashCode() + "]";
    }

    private boolean isPostListEmpty(final String tag) {
        return itemManager.getPostIds(tag).isEmpty();
    }

    private boolean isRanking(final String tag) {
        // Only the exact ranking key matches; null and empty tags give false.
        return (tag != null && !TextUtils.isEmpty(tag)) && RANKING_KEY.equals(tag);
    }

    private void notifyNewsCacheLoaded() {
        DebugLog.debugObject(this, "onNewsCacheLoaded");
        listener.onNewsCacheLoaded();
    }

    private void notifyPostCacheLoaded(final String tag) {
        DebugLog.debugObject(this, "onPostCacheLoaded " + describe(tag));
        listener.onPostCacheLoaded(tag);
    }

    /**
     * Replaces each news id's entry and the ranking entry with a fresh NOT_LOAD one, discarding
     * earlier states and times, then flags the news cache as loaded and tells the listener.
     */
    private void onNewsLoaded() {
        for (String tag : itemManager.getAllNewsIds()) {
            loadInfoMap.newsLoaded(tag);
        }
        loadInfoMap.newsLoaded(RANKING_KEY);

        newsCacheLoaded = true;
        notifyNewsCacheLoaded();
    }

    private void onCacheLoadedForNews(final String tag) {
        loadInfoMap.cacheLoaded(tag);
        notifyPostCacheLoaded(tag);
    }

    /**
     * Three paths: a loaded cache answers at once; a ready news cache requests this tag's post
     * cache; otherwise it waits for the news cache, then the post cache. Each path ends in
     * onPostCacheLoaded.
     */
    void refreshPostListCache(final String tag) {
        if (loadInfoMap.isCacheLoaded(tag)) {
            DebugLog.debugObject(this, "ContentLoad loadPostCache > Loaded" + tag);
            notifyPostCacheLoaded(tag);
        } else if (newsCacheLoaded) {
            DebugLog.debugObject(this, "NewsCacheLoaded" + tag);
            itemManager.runWithPostCache(tag, () -> onCacheLoadedForNews(tag));
        } else {
            itemManager.runOnCache(() -> waitForNewsThenLoadCache(tag));
        }
    }

    private void skipUpdatingPostList(final String tag) {
        DebugLog.debugObject(this, "nopBecauseUpdating " + describe(tag));
        listener.onUpdateSkipped(tag);
    }

    /**
     * Clears any older cancel first, so only cancelPreload calls made after this point can stop
     * this preload. States that block preloading return early; a tag with no entry is allowed.
     */
    private void schedulePreload(final String tag, final int delay) {
        DebugLog.debugObject(this, "preloadPostList : " + describe(tag));
        cancelledPreloads.remove(tag);

        if (!loadInfoMap.isPreloadExecutable(tag)) {
            return;
        }

        // "WAIT_PRELOAD"で更新
        loadInfoMap.waitPreloading(tag);

        // WAIT_PRELOAD is set before scheduling, so a second preload for the same tag is refused
        // while this one waits; the delay is applied by runPreload's sleep, not by the scheduler.
        try {
            preloadExecutor.schedule(() -> runPreload(tag, delay), 0, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            DebugLog.logStackTrace(e);
        }
    }

    void preloadPostList(final String tag) {
        schedulePreload(tag, 50);
    }

    /**
     * 800 ms against 50 ms for preloadPostList; both delays occupy the single preload thread.
     */
    void preloadPostListDelayed(final String tag) {
        schedulePreload(tag, 800);
    }

    /**
     * Works only if the queued runPreload has not yet checked the set; the tag's state then
     * becomes ERROR on the main looper.
     */
    void cancelPreload(final String tag) {
        cancelledPreloads.add(tag);
    }

    /**
     * Skipped while UPDATING or for tags without an entry; otherwise it bypasses the freshness
     * threshold, refreshing the ranking stream or requesting a REFRESH post list.
     */
    void refreshPostList(final String tag, final SkimUpdatingEvent skimUpdatingEvent) {
        DebugLog.debugObject(this, "refreshPostList " + describe(tag));
        if (!loadInfoMap.isUpdatable(tag)) {
            skipUpdatingPostList(tag);
        } else if (isRanking(tag)) {
            updateRanking(false, false, skimUpdatingEvent);
        } else {
            startPostListUpdate(tag, UpdatePostListRequest.UpdateType.REFRESH, false, skimUpdatingEvent);
        }
    }

    /**
     * Logs a ranking refresh with item count -1; hasUpdate is true when the new stream time is
     * later than the previous one. Nothing is logged when no skim event was recorded.
     */
    private void logUpdateTiming(@Nullable final String tag, final long lastRankingUpdateTime, final long newUpdateTime) {
        final SkimUpdatingEvent skimUpdatingEvent = loadInfoMap.getUpdatingEvent(tag);

        long updateTiming = newUpdateTime - lastRankingUpdateTime;
        final boolean hasUpdate = updateTiming > 0;
        if (skimUpdatingEvent != SkimUpdatingEvent.NOT_APPLICABLE) {
            activityLogger.logTabUpdate(tag, skimUpdatingEvent, LogParam.TabUpdateMode.REFRESH,
                    -1, hasUpdate);
        }
    }

    @Override
    public void onRankingUpdateStarted(final AccessContext ctx) {
    }

    @Override
    public void onRankingUpdateFinished(final int result, final long newUpdateTime, final AccessContext ctx) {
        if (result == 0) {
            loadInfoMap.updated(RANKING_KEY);
        } else {
            loadInfoMap.error(RANKING_KEY);
        }

        final long duration = loadInfoMap.getUpdateDuration(RANKING_KEY);
        final int filterId = getFilterIndex(RANKING_KEY);
        final LogParam.TabUpdateMode updateMode = loadInfoMap.getUpdateMode(RANKING_KEY);
        activityLogger.logUpdateFinished(RANKING_KEY, filterId, updateMode, result, duration);

        // Swapped before logging so the timing compares against the previous completion rather
        // than the new one.
        final long lastUpdateTime = lastRankingUpdateTime;
        lastRankingUpdateTime = newUpdateTime;
        logUpdateTiming(RANKING_KEY, lastUpdateTime, newUpdateTime);
    }

    /**
     * Zeroed times make isWithinUpdateThreshold false, so the next updatePostList for these tags
     * fetches. Tags without an entry gain a NOT_LOAD entry, which also makes them updatable.
     */
    void clearLastUpdatedTimes() {
        for (String tag : itemManager.getNewsIds(ItemManager.NewsFilter.CATEGORY)) {
            loadInfoMap.clearLastUpdatedTime(tag);
        }
        loadInfoMap.clearLastUpdatedTime(RANKING_KEY);
    }

    @Override
    public void onPostListUpdateStarted(@NonNull final UpdatePostListRequest request) {

    }

    @Override
    public void onPostListUpdateFinished(@NonNull final UpdatePostListRequest request, @NonNull final UpdateResult result) {
        final String requestKey = request.getRequestKey();
        final int retCode = result.getResultCode();
        final int receivedBegin = result.getBegin();
        final int receivedEnd = result.getEnd();
        final boolean isRefresh = result.isRefresh();

        DebugLog.debugObject(this, "onPostListUpdateFinished[" + describe(requestKey) + "] begin=" + receivedBegin + " end=" + receivedEnd);
        if (retCode == 0) {
            loadInfoMap.updated(requestKey);
        } else {
            loadInfoMap.error(requestKey);
        }
        // Example: begin 0 and end 20 give 20 items, logged as an update; 0 items logs no update.
        final int itemCount = receivedEnd - receivedBegin;

        final long duration = loadInfoMap.getUpdateDuration(requestKey);
        final int filterId = getFilterIndex(requestKey);
        final LogParam.TabUpdateMode updateMode = loadInfoMap.getUpdateMode(requestKey);
        activityLogger.logUpdateFinished(requestKey, filterId, updateMode, retCode, duration);
        logPostListUpdate(requestKey, isRefresh, itemCount);
    }

    private void logPostListUpdate(final String tag, final boolean isRefresh, final int itemCount) {
        final SkimUpdatingEvent skimUpdatingEvent = loadInfoMap.getUpdatingEvent(tag);

        final LogParam.TabUpdateMode mode;
        if (isRefresh) {
            mode = LogParam.TabUpdateMode.REFRESH;
        } else {
            mode = LogParam.TabUpdateMode.NEW;
        }
        final boolean update = itemCount > 0;

        if (skimUpdatingEvent != SkimUpdatingEvent.NOT_APPLICABLE) {
            activityLogger.logTabUpdate(tag, skimUpdatingEvent, mode, itemCount, update);
        }
    }

    /**
     * Like refreshPostList but in NEW mode; the ranking call passes afterInitialRefresh true,
     * which also maps to NEW.
     */
    void updateNewPostList(final String tag, final SkimUpdatingEvent skimUpdatingEvent) {
        DebugLog.debugObject(this, "updateNewPostList " + describe(tag));
        if (!loadInfoMap.isUpdatable(tag)) {
            skipUpdatingPostList(tag);
        } else if (isRanking(tag)) {
            updateRanking(true, false, skimUpdatingEvent);
        } else {
            startPostListUpdate(tag, UpdatePostListRequest.UpdateType.NEW, false, skimUpdatingEvent);
        }
    }

    void clearMagazineUpdateTimes() {
        for (String tag : itemManager.getNewsIds(ItemManager.NewsFilter.MYMAGAZINE)) {
            loadInfoMap.clearLastUpdatedTime(tag);
        }
    }

    /**
     * For the ranking tag an updatable state does nothing, and no skip is reported.
     */
    void updateOldPostList(final String tag) {
        DebugLog.debugObject(this, "updateOldPostList " + describe(tag));
        if (!loadInfoMap.isUpdatable(tag)) {
            skipUpdatingPostList(tag);
        } else if (!isRanking(tag)) {
            startPostListUpdate(tag, UpdatePostListRequest.UpdateType.OLD, false, SkimUpdatingEvent.NOT_APPLICABLE);
        }
    }

    /**
     * Any other type, including null, falls back to REFRESH.
     */
    private LogParam.TabUpdateMode toUpdateMode(final UpdatePostListRequest.UpdateType type) {
        if (UpdatePostListRequest.UpdateType.NEW == type) {
            return LogParam.TabUpdateMode.NEW;
        } else if (UpdatePostListRequest.UpdateType.OLD == type) {
            return LogParam.TabUpdateMode.OLD;
        } else if (UpdatePostListRequest.UpdateType.REFRESH == type) {
            return LogParam.TabUpdateMode.REFRESH;
        }
        return LogParam.TabUpdateMode.REFRESH;
    }

    /**
     * Both PRELOADING and UPDATING reset the start and last-updated times to now, so the freshness
     * window counts from when the request starts, not when it finishes.
     */
    private void startPostListUpdate(@Nullable final String tag, final UpdatePostListRequest.UpdateType updateType,
                                     final boolean isPreload, final SkimUpdatingEvent skimUpdatingEvent) {
        DebugLog.debugObject(this, "updatePostList[" + describe(tag) + "] type=" + updateType + " isPreload=" + isPreload);

        if (isPreload) {
            loadInfoMap.preloading(tag);
        } else {
            loadInfoMap.updating(tag);
        }

        final LogParam.TabUpdateMode updateMode = toUpdateMode(updateType);
        loadInfoMap.setUpdateMode(tag, updateMode);
        loadInfoMap.setUpdatingEvent(tag, skimUpdatingEvent);

        final UpdatePostListRequest request = UpdatePostListRequest.forApplicationWithType(tag, updateType, longConfigProvider);
        itemManager.updatePostRequest(request);
    }

    /**
     * Fetches when forced, when stale, or, for post lists, when the list is empty. Example with a
     * 600000 ms threshold: last update started 200000 ms ago, list not empty, not forced, so
     * nothing is requested and the tag is marked UPDATED, which also ends a WAIT_PRELOAD.
     */
    private void processUpdate(final String tag, final boolean isPreload, final boolean forceUpdate,
                               final SkimUpdatingEvent skimUpdatingEvent) {
        DebugLog.debugObject(this, "updateProcess[" + describe(tag) + "] isPreload=" + isPreload);

        boolean updateStarted = loadInfoMap.isUpdatablePostList(tag, forceUpdate, longConfigProvider);

        if (isRanking(tag)) {
            if (updateStarted) {
                // Not forced gives NEW mode, forced gives REFRESH.
                updateRanking(!forceUpdate, isPreload, skimUpdatingEvent);
            }
        } else if (updateStarted || isPostListEmpty(tag)) {
            final UpdatePostListRequest.UpdateType updateType = forceUpdate
                    ? UpdatePostListRequest.UpdateType.REFRESH : UpdatePostListRequest.UpdateType.NEW;
            startPostListUpdate(tag, updateType, isPreload, skimUpdatingEvent);
            updateStarted = true;
        } else {
            updateStarted = false;
        }

        if (!updateStarted) {
            loadInfoMap.updated(tag);   // 更新不要の場合は updated にする
        }
    }

    void updatePostList(final String tag, final SkimUpdatingEvent skimUpdatingEvent) {
        DebugLog.debugObject(this, "updatePostList " + describe(tag));
        if (!loadInfoMap.isUpdatable(tag)) {
            skipUpdatingPostList(tag);
        } else {
            processUpdate(tag, false, false, skimUpdatingEvent);
        }
    }

    void forceUpdatePostList(final String tag, final SkimUpdatingEvent skimUpdatingEvent) {
        DebugLog.debugObject(this, "forceUpdatePostList " + describe(tag));
        if (!loadInfoMap.isUpdatable(tag)) {
            skipUpdatingPostList(tag);
        } else {
            processUpdate(tag, false, true, skimUpdatingEvent);
        }
    }

    /**
     * True when an update or preload started within the configured threshold and the tag is not in
     * ERROR.
     */
    boolean hasFreshUpdate(@Nullable final String tag) {
        return loadInfoMap.isWithinUpdateThreshold(tag, longConfigProvider);
    }

    boolean isUpdated(final String tag) {
        return (loadInfoMap.getLoadState(tag) == ContentLoadState.UPDATED);
    }

    /**
     * Unregisters first so later completions no longer reach this instance, then waits up to 1000
     * ms for the preload thread before interrupting it; an interrupted preload still posts
     * onPreloadReady.
     */
    void destroy() {
        itemManager.removeObserver(ObserverManager.ItemObserverType.POSTLIST_UPDATE, this);
        itemManager.removeObserver(ObserverManager.ItemObserverType.RANKING_UPDATE, this);
        try {
            preloadExecutor.shutdown();
            if (!preloadExecutor.awaitTermination(1000, TimeUnit.MILLISECONDS)) {
                preloadExecutor.shutdownNow();
            }
        } catch (InterruptedException e) {
            System.out.println("awaitTermination interrupted: " + e);
            preloadExecutor.shutdownNow();
        }
    }

    /**
     * Records state, mode and event for the ranking key, then requests the ranking stream again.
     */
    private void updateRanking(final boolean afterInitialRefresh, final boolean isPreload,
                               final SkimUpdatingEvent skimUpdatingEvent) {
        if (isPreload) {
            // "PRELOADING"で更新
            loadInfoMap.preloading(RANKING_KEY);
        } else {
            // "UPDATING"で更新
            loadInfoMap.updating(RANKING_KEY);
        }

        // afterInitialRefresh only selects the logged mode: true gives NEW, false gives REFRESH.
        final LogParam.TabUpdateMode updateMode;
        if (!afterInitialRefresh) {
            updateMode = LogParam.TabUpdateMode.REFRESH;
        } else {
            updateMode = LogParam.TabUpdateMode.NEW;
        }
        loadInfoMap.setUpdateMode(RANKING_KEY, updateMode);
        loadInfoMap.setUpdatingEvent(RANKING_KEY, skimUpdatingEvent);

        itemManager.requestStream(AccessContext.APPLICATION);
    }

    /**
     * Tab position for logging: ranking and rss_site give 0; a category's index shifts by one when
     * the ranking tab is enabled, so categories [a, b, c] with ranking enabled give b the value 2;
     * a magazine's index always shifts by one; anything else gives -1.
     */
    private int getFilterIndex(final String tag) {
        if (TextUtils.isEmpty(tag)) {
            return -1;
        }

        if ((RANKING_KEY.equals(tag)) || ("rss_site".equals(tag))) {
            return 0;
        }

        int index = -1;

        final List<String> filterList = itemManager.getNewsIdsOf(ItemManager.NewsFilter.CATEGORY, true);
        for (int i = 0; i < filterList.size(); i++) {
            if (tag.equals(filterList.get(i))) {
                // 先頭にRankingを追加しているため+1
                index = preferences.isRankingTabEnabled() ? i + 1 : i;
                break;
            }
        }

        if (index >= 0) {
            return index;
        }

        final List<String> magazineList = itemManager.getNewsIdsOf(ItemManager.NewsFilter.MYMAGAZINE, true);
        for (int i = 0; i < magazineList.size(); i++) {
            if (tag.equals(magazineList.get(i))) {
                index = i + 1;
                break;
            }
        }

        return index;
    }

    /**
     * Flags are: counts as cache-loaded, allows a new preload, allows an update. WAIT_PRELOAD and
     * PRELOADING block preloads but permit updates; UPDATING blocks both; NOT_LOAD is the only
     * state not counted as cache-loaded.
     */
    private enum ContentLoadState {
        NOT_LOAD(false, true, true), //初期化
        CACHE_LOADED(true, true, true), //非同期キャッシュ読み込み完了
        WAIT_PRELOAD(true, false, true), //PreLoadWaitに入った場合
        PRELOADING(true, false, true), //クエリ実行開始
        UPDATING(true, false, false), //クエリ実行開始
        UPDATED(true, true, true), //クエリ結果受け取り完了
        ERROR(true, true, true); //クエリ結果受け取り完了

        boolean mCacheLoaded;
        boolean mPreloadable;
        boolean mUpdatable;

        ContentLoadState(boolean cacheLoaded, boolean preloadAccessible, boolean updatable) {
            mCacheLoaded = cacheLoaded;
            mPreloadable = preloadAccessible;
            mUpdatable = updatable;
        }

        boolean isCacheLoaded() {
            return mCacheLoaded;
        }

        boolean isPreloadable() {
            return mPreloadable;
        }

        boolean isUpdatable() {
            return mUpdatable;
        }
    }

    /**
     * updateMode stays null until an update or preload sets it, which getUpdatingEvent uses to
     * tell that no event was recorded. cacheLoadPending marks a preload requested before the post
     * cache loaded.
     */
    private static class ContentLoadInfo {
        private ContentLoadState loadState = ContentLoadState.NOT_LOAD;
        private LogParam.TabUpdateMode updateMode;
        private SkimUpdatingEvent updatingEvent = SkimUpdatingEvent.NOT_APPLICABLE;
        private long updateStartTime;
        private long lastUpdatedTime;
        private boolean cacheLoadPending;
    }

    /**
     * Not synchronized; the preload thread posts its changes to the main looper. Mutators ignore
     * empty tags and create an entry for an unknown one.
     */
    private static class ContentLoadInfoMap extends HashMap<String, ContentLoadInfo> {
        void clearLastUpdatedTime(final String tag) {
            if (TextUtils.isEmpty(tag)) {
                return;
            }

            ContentLoadInfo info = this.get(tag);
            if (info == null) {
                info = new ContentLoadInfo();
            }

            info.lastUpdatedTime = 0;
            this.put(tag, info);
        }

        /**
         * A state already counting as cache-loaded is kept and only its pending flag is cleared,
         * so a waiting preload can proceed; otherwise the entry is replaced with a fresh
         * CACHE_LOADED one, dropping its times.
         */
        void cacheLoaded(final String tag) {
            if (TextUtils.isEmpty(tag)) {
                return;
            }
            final ContentLoadInfo info = this.get(tag);
            if (info == null || !info.loadState.isCacheLoaded()) {
                ContentLoadInfo newInfo = new ContentLoadInfo();
                DebugLog.verboseObject(this, "CACHE_LOADED : " + tag);
                newInfo.loadState = ContentLoadState.CACHE_LOADED;
                this.put(tag, newInfo);
            } else {
                info.cacheLoadPending = false;
            }
        }

        void error(final String tag) {
            if (TextUtils.isEmpty(tag)) {
                return;
            }
            ContentLoadInfo info = this.get(tag);
            if (info == null) {
                info = new ContentLoadInfo();
            }
            DebugLog.verboseObject(this, "ERROR : " + tag);
            info.loadState = ContentLoadState.ERROR;
            this.put(tag, info);
        }

        /**
         * Unknown tags report NOT_LOAD without adding an entry.
         */
        ContentLoadState getLoadState(final String tag) {
            ContentLoadInfo info = this.get(tag);
            if (info == null) {
                info = new ContentLoadInfo();
            }
            return info.loadState;
        }

        /**
         * Milliseconds since the update or preload started; -1 for unknown tags or a clock that
         * went backwards.
         */
        long getUpdateDuration(final String tag) {
            if (TextUtils.isEmpty(tag)) {
                return -1;
            }

            final ContentLoadInfo info = this.get(tag);
            if (info == null) {
                return -1;
            }

            long duration = System.currentTimeMillis() - info.updateStartTime;
            return duration < 0 ? -1 : duration;
        }

        @NonNull
        LogParam.TabUpdateMode getUpdateMode(final String tag) {
            if (TextUtils.isEmpty(tag)) {
                return LogParam.TabUpdateMode.UNKNOWN;
            }

            final ContentLoadInfo info = this.get(tag);
            if (info == null || info.updateMode == null) {
                return LogParam.TabUpdateMode.UNKNOWN;
            }

            return info.updateMode;
        }

        @NonNull
        SkimUpdatingEvent getUpdatingEvent(final String tag) {
            if (TextUtils.isEmpty(tag)) {
                return SkimUpdatingEvent.NOT_APPLICABLE;
            }

            final ContentLoadInfo info = this.get(tag);
            if (info == null || info.updateMode == null) {
                return SkimUpdatingEvent.NOT_APPLICABLE;
            }

            return info.updatingEvent;
        }

        /**
         * Example: NOT_LOAD, then waitPreloading sets the pending flag, giving false; cacheLoaded
         * clears it while keeping WAIT_PRELOAD, giving true.
         */
        boolean isCacheLoaded(final String tag) {
            if (TextUtils.isEmpty(tag)) {
                return false;
            }
            final ContentLoadInfo info = this.get(tag);
            if (info == null) {
                return false;
            }
            return info.loadState.isCacheLoaded()
                    && !(info.loadState == ContentLoadState.WAIT_PRELOAD && info.cacheLoadPending);
        }

        /**
         * A tag never seen may preload; waitPreloading then creates its entry.
         */
        boolean isPreloadExecutable(final String tag) {
            if (TextUtils.isEmpty(tag)) {
                return false;
            }
            final ContentLoadInfo info = this.get(tag);
            if (info == null) {
                return true;
            }
            return info.loadState.isPreloadable();
        }

        /**
         * Unlike preloads, updates need an entry, so calls before the map is seeded are skipped.
         */
        boolean isUpdatable(final String tag) {
            if (TextUtils.isEmpty(tag)) {
                return false;
            }
            final ContentLoadInfo info = this.get(tag);
            if (info == null) {
                return false;
            }
            return info.loadState.isUpdatable();
        }

        boolean isUpdatablePostList(final String tag, final boolean force, final AbTestSettings abTestSettings) {
            if (TextUtils.isEmpty(tag)) {
                return false;
            }

            if (force) {
                return true;
            }

            return !isWithinUpdateThreshold(tag, abTestSettings);
        }

        /**
         * Always overwrites, discarding the previous state and times.
         */
        void newsLoaded(final String tag) {
            if (TextUtils.isEmpty(tag)) {
                return;
            }

            ContentLoadInfo info = new ContentLoadInfo();
            DebugLog.verboseObject(this, "NEWS_LOADED : " + tag);
            info.loadState = ContentLoadState.NOT_LOAD;
            this.put(tag, info);
        }

        void preloading(final String tag) {
            if (TextUtils.isEmpty(tag)) {
                return;
            }
            ContentLoadInfo info = this.get(tag);
            if (info == null) {
                info = new ContentLoadInfo();
            }
            DebugLog.verboseObject(this, "PRELOADING : " + tag);
            info.loadState = ContentLoadState.PRELOADING;
            info.updateStartTime = System.currentTimeMillis();
            info.lastUpdatedTime = System.currentTimeMillis();
            this.put(tag, info);
        }

        void setUpdateMode(final String tag, final LogParam.TabUpdateMode updateMode) {
            if (TextUtils.isEmpty(tag)) {
                return;
            }
            ContentLoadInfo info = this.get(tag);
            if (info == null) {
                info = new ContentLoadInfo();
            }
            info.updateMode = updateMode;
            this.put(tag, info);
        }

        void setUpdatingEvent(final String tag, final SkimUpdatingEvent skimUpdatingEvent) {
            if (TextUtils.isEmpty(tag)) {
                return;
            }

            ContentLoadInfo info = this.get(tag);
            if (info == null) {
                info = new ContentLoadInfo();
            }

            info.updatingEvent = skimUpdatingEvent;
            this.put(tag, info);
        }

        void updated(final String tag) {
            if (TextUtils.isEmpty(tag)) {
                return;
            }
            ContentLoadInfo info = this.get(tag);
            if (info == null) {
                info = new ContentLoadInfo();
            }
            DebugLog.verboseObject(this, "UPDATED : " + tag);
            info.loadState = ContentLoadState.UPDATED;
            this.put(tag, info);
        }

        void updating(final String tag) {
            if (TextUtils.isEmpty(tag)) {
                return;
            }
            ContentLoadInfo info = this.get(tag);
            if (info == null) {
                info = new ContentLoadInfo();
            }
            DebugLog.verboseObject(this, "UPDATING : " + tag);
            info.loadState = ContentLoadState.UPDATING;
            info.lastUpdatedTime = System.currentTimeMillis();
            info.updateStartTime = System.currentTimeMillis();
            this.put(tag, info);
        }

        /**
         * WAIT_PRELOAD itself counts as cache-loaded, so the pending flag records whether the
         * cache had loaded before entering it.
         */
        void waitPreloading(final String tag) {
            if (TextUtils.isEmpty(tag)) {
                return;
            }
            ContentLoadInfo info = this.get(tag);
            if (info == null) {
                info = new ContentLoadInfo();
            }
            info.cacheLoadPending = !info.loadState.isCacheLoaded();
            DebugLog.verboseObject(this, "WAIT_PRELOAD : " + tag);
            info.loadState = ContentLoadState.WAIT_PRELOAD;
            this.put(tag, info);
        }

        /**
         * ERROR and unknown tags count as stale. A lastUpdatedTime of 0 makes the elapsed time the
         * whole clock value, which exceeds the threshold unless the threshold is larger than that.
         */
        private boolean isWithinUpdateThreshold(final String tag, final AbTestSettings abTestSettings) {
            ContentLoadInfo info = this.get(tag);
            if (info == null || info.loadState.equals(ContentLoadState.ERROR)) {
                return false;
            }

            return System.currentTimeMillis() - info.lastUpdatedTime < abTestSettings.getLongConfig(ResourceLongConfig.APP_RESUME_POST_UPDATE_THRESHOLD_MSEC);
        }
    }

    /**
     * onUpdateSkipped fires when an update call finds the tag UPDATING or without an entry.
     */
    interface ContentLoadListener {
        void onPostCacheLoaded(final String tag);

        void onNewsCacheLoaded();

        void onUpdateSkipped(final String tag);
    }
}
