/*
 * Keeps the app's news categories and their feed lists in step with the server and the local
 * database. requestTagList fetches the category tags for the chosen source (SCP blend news or
 * Taboola) and merges them with the categories already known. It fills the item, web tab and tag
 * style stores, and writes the new order and tags through database.execute. requestFeedList then
 * fetches feed sources for the non-Taboola categories and rebuilds each category's feed
 * references. At startup, initProcessType picks the source and seeds the ordered ids from cached
 * rows, and reload then restores tags and feed references from the database. processType and
 * pendingProcessType are shared state: pendingProcessType is set when a tag request starts and
 * names the parent used to create and delete rows, while processType becomes DONE when that
 * request returns.
 */
package com.draratro.nfx.app.sfrc.item;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.common.FunctionInfo;
import com.draratro.nfx.app.sfrc.common.OfficialState;
import com.draratro.nfx.app.sfrc.common.ParentInfo;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.common.WebTabPlaceholderHandler;
import com.draratro.nfx.app.sfrc.database.ItemDatabase;
import com.draratro.nfx.app.sfrc.database.ItemCacheDao;
import com.draratro.nfx.app.sfrc.item.entity.CacheItem;
import com.draratro.nfx.app.sfrc.item.entity.CategoryTag;
import com.draratro.nfx.app.sfrc.item.entity.Feed;
import com.draratro.nfx.app.sfrc.item.entity.ReferenceEntry;
import com.draratro.nfx.app.sfrc.item.entity.TagStyle;
import com.draratro.nfx.app.sfrc.item.entity.WebTabInfo;
import com.draratro.nfx.app.sfrc.scp.ScpTask;
import com.draratro.nfx.app.sfrc.scp.ScpApi;
import com.draratro.nfx.app.sfrc.scp.ScpApiConst$WebViewVersion;
import com.draratro.nfx.app.sfrc.scp.ScpClient;
import com.draratro.nfx.app.sfrc.scp.ScpRequest;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.taboola.ActionLogTracker;
import com.draratro.nfx.app.sfrc.ui.screen.ScreenState;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.queue.RequestQueue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Package-private; instances come only from create, because the constructor is private.
 */
class CategoryManager {

    /**
     * Builds the GET_TAGS and GET_SOURCES requests.
     */
    @NonNull
    private final ScpClient scpClient;
    /**
     * Says whether the Taboola function is on and which process type was last recorded; onResult
     * of the tag request records the new one.
     */
    @NonNull
    private final AbTestSettings appSettings;
    /**
     * Runs the ScpTask requests; each task's parseResponse and onResult do the store and observer
     * work.
     */
    @NonNull
    private final RequestQueue<ScpTask<?, ?>> requestQueue;
    /**
     * Category CacheItems keyed by news id. isNewsEnabled reads the enabled flag here, so a
     * category with no item counts as disabled.
     */
    @NonNull
    private final ItemStore<CacheItem> itemStore;
    /**
     * Feed objects keyed by feed id and shared by all categories; a feed tagged with several
     * categories is one entry.
     */
    @NonNull
    private final ItemStore<Feed> feedStore;
    /**
     * Read status per category; it is reset for categories that drop out of the tag list.
     */
    @NonNull
    private final PostCache readStatusStore;
    /**
     * Holds the Taboola ids and tag styles. It is cleared and refilled on every tag response, and
     * requestFeedList skips the ids it reports.
     */
    @NonNull
    private final ActionLogTracker taboolaManager;
    /**
     * For each category, the ordered feed ids with their present, enabled and visible flags.
     */
    @NonNull
    private final ReadCache feedReferenceStore;
    /**
     * Web view info per news id, cleared and refilled together with the tag list.
     */
    @NonNull
    private final ScreenState webTabStore;
    /**
     * Every write below is handed to database.execute as a lambda, so it runs when execute runs
     * it, not inline.
     */
    @NonNull
    private final ItemDatabase database;
    /**
     * Fetched once here; used directly for loads and inside the execute lambdas for writes.
     */
    @NonNull
    private final ItemCacheDao itemCacheDao;
    @NonNull
    private final ObserverManager observerManager;
    /**
     * Created per instance in the constructor and shared by nothing outside this class.
     */
    @NonNull
    private final CategoryStore categoryStore;

    /**
     * Source in effect: set by initProcessType and set to DONE by the first tag response.
     * loadCategoriesFromDb takes its parent id from here, so after DONE it reads with
     * ParentInfo.INVALID.
     */
    @NonNull
    private ProcessType processType = ProcessType.SCP;
    /**
     * Source of the latest tag request. createNewsItem and saveNewsList take the parent id from
     * it, so rows go under the source being requested.
     */
    @NonNull
    private ProcessType pendingProcessType = ProcessType.SCP;

    /**
     * Last locale passed to updateLocale; both are empty until then and both are placed in the tag
     * pattern.
     */
    private String language = "";
    private String region = "";

    /**
     * The legacy objects come from SocialifeApplication.from(context)
     * (the holder over the running application).
     */
    static CategoryManager create(@NonNull final Context context,
                                  @NonNull final RequestQueue<ScpTask<?, ?>> requestQueue,
                                  @NonNull final ItemStore<CacheItem> itemStore,
                                  @NonNull final ItemStore<Feed> feedStore,
                                  @NonNull final ReadCache feedReferenceStore,
                                  @NonNull final PostCache readStatusStore,
                                  @NonNull final ItemDatabase database,
                                  @NonNull final ObserverManager observerManager,
                                  @NonNull final ScreenState webTabStore) {
        // SocialifeApplication.from is given the application context, whatever kind of context the
        // caller passes.
        SocialifeApplication application = SocialifeApplication.from(context.getApplicationContext());
        ScpClient scpClient = application.getScpManager();
        AbTestSettings appSettings = application.getAppSettings();
        ActionLogTracker taboolaManager = application.getTaboolaManager();
        // The constructor takes taboolaManager before webTabStore, so the arguments are not in
        // create's parameter order.
        return new CategoryManager(scpClient, appSettings, requestQueue, itemStore, feedStore, feedReferenceStore, readStatusStore, database, observerManager, taboolaManager, webTabStore);
    }

    private CategoryManager(@NonNull ScpClient scpClient,
                            @NonNull AbTestSettings appSettings,
                            @NonNull RequestQueue<ScpTask<?, ?>> requestQueue,
                            @NonNull ItemStore<CacheItem> itemStore,
                            @NonNull ItemStore<Feed> feedStore,
                            @NonNull ReadCache feedReferenceStore,
                            @NonNull PostCache readStatusStore,
                            @NonNull ItemDatabase database,
                            @NonNull ObserverManager observerManager,
                            @NonNull ActionLogTracker taboolaManager,
                            @NonNull final ScreenState webTabStore) {
        this.scpClient = scpClient;
        this.appSettings = appSettings;
        this.requestQueue = requestQueue;
        this.itemStore = itemStore;
        this.feedStore = feedStore;
        this.feedReferenceStore = feedReferenceStore;
        this.readStatusStore = readStatusStore;
        this.taboolaManager = taboolaManager;
        this.webTabStore = webTabStore;
        this.database = database;
        // The dao is taken from the database once and reused for every load and transaction.
        this.itemCacheDao = database.getItemCacheDao();
        this.observerManager = observerManager;

        this.categoryStore = new CategoryStore();
    }

    /**
     * Per category id, the feed ids one feed-list response added or removed; updateFeedsInCategory
     * fills it and notifyCategoryFeedUpdated receives its three maps.
     */
    private static class FeedChangeSet {
        private final Map<String, List<String>> addedIds = new HashMap<>();
        private final Map<String, List<String>> visibleAddedIds = new HashMap<>();
        private final Map<String, List<String>> removedIds = new HashMap<>();

        @NonNull
        Map<String, List<String>> getAddedIds() {
            return addedIds;
        }

        @NonNull
        Map<String, List<String>> getVisibleAddedIds() {
            return visibleAddedIds;
        }

        @NonNull
        Map<String, List<String>> getRemovedIds() {
            return removedIds;
        }

        void putAdded(@NonNull String categoryId, @NonNull List<String> feedIds) {
            addedIds.put(categoryId, feedIds);
        }

        void putVisibleAdded(@NonNull String categoryId,
                             @NonNull List<String> feedIds) {
            visibleAddedIds.put(categoryId, feedIds);
        }

        void putRemoved(@NonNull String categoryId, @NonNull List<String> feedIds) {
            removedIds.put(categoryId, feedIds);
        }
    }

    /**
     * Result of one tag-list response: categories that are new and enabled, and categories that
     * left the list. onResult passes both to notifyCategoryTagUpdated.
     */
    private static class SyncResult {
        private List<String> enabledIds = new ArrayList<>();
        private List<String> removedIds = new ArrayList<>();

        @NonNull
        List<String> getEnabledIds() {
            return enabledIds;
        }

        @NonNull
        List<String> getRemovedIds() {
            return removedIds;
        }

        void setEnabledIds(@NonNull final List<String> ids) {
            enabledIds = ids;
        }

        void setRemovedIds(@NonNull final List<String> ids) {
            removedIds = ids;
        }
    }

    /**
     * Each source pairs the prefix used in the tag pattern with the parent under which its
     * category rows are stored. DONE has an empty prefix and ParentInfo.INVALID.
     */
    private enum ProcessType {
        SCP("BlendNews", ParentInfo.BLEND_NEWS),
        TABOOLA("TaboolaNews", ParentInfo.TABOOLA_NEWS),
        DONE("", ParentInfo.INVALID);

        @NonNull
        private final String mApiParameter;
        @NonNull
        private final ParentInfo mCategoryParentInfo;

        ProcessType(@NonNull final String apiParameter, @NonNull final ParentInfo categoryParentInfo) {
            mApiParameter = apiParameter;
            mCategoryParentInfo = categoryParentInfo;
        }

        private String getApiParameter() {
            return mApiParameter;
        }

        private ParentInfo getCategoryParentInfo() {
            return mCategoryParentInfo;
        }
    }

    /**
     * Sorts the list in place with CacheItem's compareTo, then returns the first index whose item
     * position differs from the index, or the size when none does. Positions 0,1,3 give 2;
     * positions 0,1,2 give 3. The caller's list is reordered as a side effect, and a null list
     * logs and gives 0.
     */
    private int findFirstUnorderedIndex(@NonNull final List<CacheItem> list) {
        if (list == null) {
            DebugLog.errorClass(ItemUtil.class, "News is null");
            return 0;
        }

        Collections.sort(list);

        for (int i = 0; i < list.size(); i++) {
            CacheItem item = list.get(i);
            if (item.getPosition() != i) {
                return i;
            }
        }

        return list.size();
    }

    /**
     * Reads both parent lists from the database on every call, blend news first, then Taboola
     * news.
     */
    @NonNull
    private List<CacheItem> loadAllNews() {
        List<CacheItem> list = new ArrayList<>();
        list.addAll(itemCacheDao.loadCacheItems(ParentInfo.BLEND_NEWS.getId()));
        list.addAll(itemCacheDao.loadCacheItems(ParentInfo.TABOOLA_NEWS.getId()));
        return list;
    }

    /**
     * Starts from a copy of the ordered ids and removes each id found in items, leaving the
     * managed ids the new items no longer cover. Store [a,b,c] with items [a,c] gives [b]. Items
     * with empty ids are ignored.
     */
    private List<String> getUnusedCategoryIds(@NonNull final List<CacheItem> items) {
        List<String> result = categoryStore.getIds();

        for (CacheItem item : items) {
            String id = item.getId();
            if (TextUtils.isEmpty(id)) {
                continue;
            }

            result.remove(id);
        }

        return result;
    }

    /**
     * Copies only the tag's display fields; the item's enabled flag and position are left as they
     * are.
     */
    private void applyCategoryInfo(@NonNull CacheItem item, @NonNull CategoryTag categoryTag) {
        item.setName(categoryTag.name);
        item.setUrl(categoryTag.url);
        item.setFlagged(categoryTag.flagged);
        item.setTitle(categoryTag.title.text);
    }

    /**
     * With no recorded type, switch only when the cached list is null or empty. With a recorded
     * type, switch when it differs from the current source. processType TABOOLA with a recorded
     * "BlendNews" gives true.
     */
    private boolean shouldSwitchProcessType(List<CacheItem> cacheItems) {
        if (appSettings.getProcessType().isEmpty()) {
            return !(cacheItems != null && cacheItems.size() > 0);
        } else {
            return !processType.getApiParameter().equals(appSettings.getProcessType());
        }
    }

    /**
     * saveFeedUpdate takes its parameters in another order: addedIds become inserted references,
     * distinctedIds deleted references, and removedIds deleted feeds.
     */
    private void postFeedUpdate(@NonNull final String categoryId,
                                @NonNull final List<Feed> feeds,
                                @NonNull final List<String> addedIds,
                                @NonNull final List<String> removedIds,
                                @NonNull final Collection<String> distinctedIds) {
        database.execute(() -> saveFeedUpdate(feeds, categoryId, addedIds, distinctedIds, removedIds));
    }

    /**
     * Every referenced feed, enabled or not, is set to the same flag, and each change is persisted
     * separately through setFeedEnabled.
     */
    private void refreshFeedsOf(@NonNull final String categoryId, final boolean enabled) {
        @NonNull final List<String> ids = getFeedIds(categoryId, false);
        for (String feedId : ids) {
            setFeedEnabled(categoryId, feedId, enabled);
        }
    }

    /**
     * A disabled category gives an empty list; otherwise only ids that are both present and
     * enabled are kept, in reference order.
     */
    @NonNull
    List<String> getSelectedFeedIds(@NonNull String categoryId) {
        List<String> feedIds = new ArrayList<>();

        if (!isNewsEnabled(categoryId)) {
            return feedIds;
        }

        @NonNull final List<String> ids = feedReferenceStore.getIds(categoryId);
        for (String id : ids) {
            if (feedReferenceStore.isPresent(categoryId, id) && feedReferenceStore.isEnabled(categoryId, id)) {
                feedIds.add(id);
            }
        }
        return feedIds;
    }

    /**
     * Keeps the ids whose present flag is off; unlike getSelectedFeedIds, it does not check
     * whether the category is enabled.
     */
    @NonNull
    List<String> getUnselectedFeedIds(@NonNull String categoryId) {
        List<String> feedIds = new ArrayList<>();
        @NonNull final List<String> ids = feedReferenceStore.getIds(categoryId);
        for (String id : ids) {
            if (!feedReferenceStore.isPresent(categoryId, id)) {
                feedIds.add(id);
            }
        }
        return feedIds;
    }

    /**
     * The response holds feeds for all requested categories, so only feeds tagged with categoryId
     * and having an id are taken. distinctIds starts as the current references, and each served
     * feed removes itself, leaving references the server dropped. With references {f1,f2} and
     * served f2,f3: addedIds [f2,f3], visibleAddedIds [f3], distinctIds {f1}.
     */
    private void updateFeedsInCategory(
            @NonNull final FeedChangeSet changeSet, @NonNull String categoryId, @NonNull List<Feed> feeds) {
        List<String> addedIds = new ArrayList<>();
        List<String> visibleAddedIds = new ArrayList<>();
        List<Feed> addedFeeds = new ArrayList<>();
        Set<String> distinctIds = new HashSet<>(feedReferenceStore.getIds(categoryId));

        int count = feeds.size();
        for (int index = 0; index < count; ++index) {
            Feed feed = feeds.get(index);
            String feedId = feed.getId();
            if (!feed.tags.contains(categoryId) || TextUtils.isEmpty(feedId)) {
                continue;
            }
            // Every served feed is reset to position -1, unflagged, and gains this category in
            // referenceIds before it is stored.
            feed.position = -1;
            feed.flagged = false;
            feed.referenceIds.add(categoryId);
            addedIds.add(feedId);
            // The same Feed object is put once for each category it is tagged with, so its
            // referenceIds collect all of them.
            boolean newFeed = feedStore.put(feedId, feed);
            boolean removed = distinctIds.remove(feedId);
            if (!removed) {
                visibleAddedIds.add(feedId);
            }
            addedFeeds.add(feed);
            DebugLog.verboseObject(this, "update feed: mNewsId = " + categoryId + ", mFeedId = " + feedId + ", added = " + newFeed + ", existsReference = " + removed);
        }

        // Saved reference rows for the served ids bring back their stored flags before the id list
        // is rebuilt.
        List<ReferenceEntry> references = itemCacheDao.loadFeedReferences(categoryId, addedIds);
        if (references.size() > 0) {
            feedReferenceStore.putReferences(categoryId, references);
        }

        // The first response for a category creates its reference list; later responses replace
        // the ids with the served ones.
        if (!feedReferenceStore.hasReferences(categoryId)) {
            // Initialize the added IDs
            feedReferenceStore.addReferences(categoryId, addedIds);
        } else {
            // Update reference to IDs
            feedReferenceStore.replaceReferences(categoryId, addedIds);
        }

        // Delete stale feed data after update references to IDs
        final List<String> removedIds = feedStore.findStale(categoryId, distinctIds);
        // The visible and added maps get the same list of ids new to this category; only the
        // visible map also requires the category to be enabled. A category with no new ids gets no
        // entry.
        if (!visibleAddedIds.isEmpty()) {
            if (isNewsEnabled(categoryId)) {
                changeSet.putVisibleAdded(categoryId, visibleAddedIds);
            }
            changeSet.putAdded(categoryId, visibleAddedIds);
        }
        if (removedIds != null && removedIds.size() > 0) {
            changeSet.putRemoved(categoryId, removedIds);
        }

        // Persists the served feeds, inserts references for the new ids only, deletes references
        // left in distinctIds, and deletes the stale feeds.
        postFeedUpdate(categoryId, addedFeeds, visibleAddedIds, removedIds, distinctIds);
    }

    /**
     * Used for categories that left the tag list. When newsEnabled is true, the in-memory
     * references are emptied and all old references are deleted; when it is false, both are kept.
     * Stale feeds found against the old id set are deleted in either case.
     */
    private void refreshFeedsForCategory(@NonNull final String categoryId, final boolean newsEnabled) {
        final Set<String> usedFeedIds = new HashSet<>(feedReferenceStore.getIds(categoryId));
        if (newsEnabled) {
            if (!feedReferenceStore.hasReferences(categoryId)) {
                feedReferenceStore.addReferences(categoryId, new ArrayList<>());
            } else {
                feedReferenceStore.replaceReferences(categoryId, new ArrayList<>());
            }
        }

        final List<String> removedFeedIds = feedStore.findStale(categoryId, usedFeedIds);
        postFeedUpdate(categoryId, new ArrayList<>(), new ArrayList<>(), removedFeedIds,
                newsEnabled ? usedFeedIds : new HashSet<>());
    }

    /**
     * Gives TABOOLA when the Taboola content function is on, SCP otherwise; it never gives DONE.
     */
    private ProcessType chooseProcessType() {
        ProcessType processType = ProcessType.SCP;
        if (appSettings.isFunctionEnabled(FunctionInfo.TABOOLA_CONTENT)) {
            processType = ProcessType.TABOOLA;
        }
        return processType;
    }

    /**
     * All referenced ids in reference order, or only the enabled ones when checkEnabled is true.
     */
    @NonNull
    List<String> getFeedIds(String categoryId, final boolean checkEnabled) {
        @NonNull final List<String> ids = feedReferenceStore.getIds(categoryId);
        final List<String> feedIds = new ArrayList<>();

        for (String id : ids) {
            if (checkEnabled && !feedReferenceStore.isEnabled(categoryId, id)) {
                continue;
            }

            feedIds.add(id);
        }

        return feedIds;
    }

    /**
     * A change also marks the feed visible; saveFeedReference mirrors both flags in one
     * transaction.
     */
    void setFeedEnabled(@NonNull String categoryId, @NonNull final String feedId, final boolean enabled) {
        feedReferenceStore.setEnabled(categoryId, feedId, enabled);
        feedReferenceStore.setVisible(categoryId, feedId, true);

        database.execute(() -> saveFeedReference(categoryId, feedId, enabled));
    }

    /**
     * Finds an already stored category with the same name, for a tag whose id is not yet managed.
     * Null when the name is empty, when the id is already managed, or when the name occurs more
     * than once in the new tags. New tag x2 named Sports, with stored tag x1 also named Sports,
     * gives x1's item.
     */
    @Nullable
    private CacheItem findMergeTarget(@Nullable CategoryTag targetTag, @NonNull final List<CategoryTag> tags) {
        if (targetTag == null || TextUtils.isEmpty(targetTag.name)) {
            return null;
        }

        // Categories that are already managed are not merged
        if (categoryStore.getIds().contains(targetTag.id)) {
            return null;
        }

        // The new list normally contains targetTag itself, so one match is expected; a second
        // means the name is duplicated and the merge is refused.
        int tagCount = 0;
        for (CategoryTag categoryTag : tags) {
            if (targetTag.name.equals(categoryTag.name)) {
                tagCount++;
                if (tagCount > 1) {
                    return null;
                }
            }
        }

        for (CategoryTag categoryTag : categoryStore.getInfos()) {
            if (targetTag.name.equals(categoryTag.name)) {
                return itemStore.get(categoryTag.getNewsId());
            }
        }

        return null;
    }

    // Removes the obsolete coupon category
    private void deleteCouponNews() {
        // The three deletes commit together or not at all; endTransaction in finally ends the
        // transaction even if a delete throws.
        itemCacheDao.beginTransaction();
        try {
            itemCacheDao.deleteItemsInFeed(ParentInfo.BLEND_NEWS.getId(), Collections.singletonList("coupon"));
            itemCacheDao.deleteItemsInFeed(ParentInfo.TABOOLA_NEWS.getId(), Collections.singletonList("coupon"));
            itemCacheDao.deleteCategoryTags(Collections.singletonList("coupon"));
            itemCacheDao.markTransactionSuccessful();
        } finally {
            itemCacheDao.endTransaction();
        }
    }

    /**
     * Runs the coupon deletion through database.execute so initProcessType does not run it itself.
     */
    private void deleteCouponNewsAsync() {
        database.execute(this::deleteCouponNews);
    }

    /**
     * The parent comes from pendingProcessType and the service type is always CATEGORY_NEWS; the
     * title is set from the tag's title text after creation.
     */
    @NonNull
    private CacheItem createNewsItem(@NonNull final CategoryTag categoryTag) {
        CacheItem cacheItem = CacheItem.create(pendingProcessType.getCategoryParentInfo().getId(), categoryTag.getNewsId(),
                ServiceType.CATEGORY_NEWS, categoryTag.name, categoryTag.description, categoryTag.flagged, categoryTag.url, categoryTag.extras);
        cacheItem.setTitle(categoryTag.title.text);
        return cacheItem;
    }

    @NonNull
    private List<CacheItem> createNewsItems(@NonNull final List<CategoryTag> categoryTags) {
        List<CacheItem> createdItems = new ArrayList<>();
        for (CategoryTag categoryTag : categoryTags) {
            createdItems.add(createNewsItem(categoryTag));
        }
        return createdItems;
    }

    /**
     * Removes web view tags whose URL contains placeholders that can not be resolved.
     *
     * @param categoryTags tags received from the server, changed in place
     */
    private void removeInvalidWebTabs(@Nullable List<CategoryTag> categoryTags) {
        if (categoryTags == null || categoryTags.isEmpty()) {
            return;
        }

        // The explicit iterator allows removal during traversal; removing from the list inside a
        // for-each loop would throw ConcurrentModificationException.
        Iterator<CategoryTag> iterator = categoryTags.iterator();
        while (iterator.hasNext()) {
            CategoryTag cacheTag = iterator.next();
            if (cacheTag == null || cacheTag.webViewInfo == null) {
                continue;
            }
            // Only tags ItemUtil treats as web view tags are checked for placeholders; every other
            // tag is kept.
            if (!ItemUtil.isWebViewTag(cacheTag)) {
                continue;
            }
            if (WebTabPlaceholderHandler.containsUnknownPlaceholder(cacheTag.webViewInfo.getUrl())) {
                iterator.remove(); // To be removed immediately from reference in cacheTags.
            }
        }
    }

    /**
     * Returns early when both values match, even if hasChanged is true. Otherwise it stores them,
     * and with hasChanged it clears the in-memory categories and resets the stored tags.
     */
    void updateLocale(@NonNull final String language, @NonNull final String region, boolean hasChanged) {
        if (this.language.equals(language) && this.region.equals(region)) {
            return;
        }
        this.language = language;
        this.region = region;
        if (hasChanged) {
            clearCategories();
            database.execute(itemCacheDao::resetCategoryTags);
        }
    }

    /**
     * Unknown ids are ignored. The stored item is changed in place, put back, and saved as a
     * single row.
     */
    void setNewsFlag(@NonNull final String newsId, @NonNull final Boolean flag) {
        CacheItem item = itemStore.get(newsId);
        if (item == null) {
            return;
        }

        item.setEnabled(flag);
        itemStore.put(newsId, item);
        database.execute(() -> saveNews(item));
    }

    /**
     * For enabled categories only, maps each id to its feeds whose present flag is off; categories
     * with none are left out of the map.
     */
    @NonNull
    Map<String, List<String>> getFeedIdsByCategory() {
        @NonNull final Map<String, List<String>> feedList = new HashMap<>();
        @NonNull final List<String> ids = getEnabledCategoryIds();

        for (String id : ids) {
            @NonNull final List<String> feedIds = getUnselectedFeedIds(id);
            if (!feedIds.isEmpty()) {
                feedList.put(id, feedIds);
            }
        }
        return feedList;
    }

    /**
     * Scans the non-present feeds of enabled categories and stops at the first UNOFFICIAL feed.
     */
    boolean hasUnofficialFeeds() {
        final List<String> ids = getEnabledCategoryIds();
        for (String id : ids) {
            final List<String> feedIds = getUnselectedFeedIds(id);

            for(String feedId : feedIds) {
                Feed feed = feedStore.get(feedId);
                if (feed.officialState == OfficialState.UNOFFICIAL) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as hasUnofficialFeeds, but collects every match; a feed that is non-present in two
     * categories is listed once per category.
     */
    @NonNull
    List<String> getUnofficialFeedIds() {
        final List<String> list = new ArrayList<>();
        final List<String> ids = getEnabledCategoryIds();
        for (String id : ids) {
            final List<String> feedIds = getUnselectedFeedIds(id);

            for(String feedId : feedIds) {
                Feed feed = feedStore.get(feedId);
                if (feed.officialState == OfficialState.UNOFFICIAL) {
                    list.add(feedId);
                }
            }
        }
        return list;
    }

    /**
     * The complement of getEnabledCategoryIds, in stored order; ids with no item count as
     * disabled.
     */
    @NonNull
    List<String> getDisabledCategoryIds() {
        final List<String> ids = categoryStore.getIds();
        final List<String> disabledIds = new ArrayList<>();
        for (String id : ids) {
            if (isNewsEnabled(id)) {
                continue;
            }
            disabledIds.add(id);
        }
        return disabledIds;
    }

    @NonNull
    List<String> getAllCategoryIds() {
        return getCategoryIds(false);
    }

    @NonNull
    private List<String> getEnabledCategoryIds() {
        final List<String> ids = categoryStore.getIds();
        final List<String> enabledIds = new ArrayList<>();
        for (String id : ids) {
            if (isNewsEnabled(id)) {
                enabledIds.add(id);
            }
        }
        return enabledIds;
    }

    /**
     * Sets every feed of every managed category to the same enabled flag.
     */
    void updateAllCategories(final boolean enabled) {
        @NonNull final List<String> ids = getCategoryIds(false);
        for (String id : ids) {
            refreshFeedsOf(id, enabled);
        }
    }

    /**
     * With checkEnabled, keeps only categories that are enabled and also visible by
     * isCategoryVisible; without it, returns a copy of all ids.
     */
    @NonNull
    List<String> getCategoryIds(final boolean checkEnabled) {
        final List<String> ids = categoryStore.getIds();
        final List<String> visibleIds = new ArrayList<>();
        for (String id : ids) {
            if (checkEnabled && (!isNewsEnabled(id) || !isCategoryVisible(id))) {
                continue;
            }
            visibleIds.add(id);
        }

        return visibleIds;
    }

    /**
     * Without categories, observers get code 108 and null maps and no request is sent.
     */
    void requestFeedList() {
        final List<String> ids = categoryStore.getIds();
        if (ids.isEmpty()) {
            DebugLog.errorObject(this, "ERROR_INVALID_ARGUMENT");
            observerManager.notifyCategoryFeedUpdated(108, null, null, null);
            return;
        }

        // Taboola news do not need a feed list from the server
        List<String> taboolaIds = taboolaManager.getTaboolaIds();
        // ids is a copy from getIds, so removing Taboola ids leaves the store untouched.
        for (String id : taboolaIds) {
            ids.remove(id);
        }

        // Nothing left to request
        if (ids.isEmpty()) {
            // An empty change set with code 0 still gives observers a reply when only Taboola
            // categories exist.
            FeedChangeSet changes = new FeedChangeSet();
            observerManager.notifyCategoryFeedUpdated(0, changes.getVisibleAddedIds(), changes.getRemovedIds(), changes.getAddedIds());
            return;
        }

        final String[] newsIds = ids.toArray(new String[0]);
        // The ids are joined so the "tags=" prefix in createRequest yields one tags parameter per
        // id: [a,b,c] becomes "tags=a&tags=b&tags=c".
        final String query = TextUtils.join("&tags=", newsIds);
        requestQueue.enqueue(new ScpTask<Void, FeedChangeSet>(query, " category_manager_update_feed_list") {

            @Override
            protected ScpRequest createRequest() {
                String preparedQuery = String.format("tags=%s", query);
                return scpClient.request(ScpApi.GET_SOURCES, preparedQuery, null);
            }

            @Override
            protected FeedChangeSet parseResponse(int errorCode, @NonNull ScpRequest scpRequest) {
                FeedChangeSet changeSet = new FeedChangeSet();
                if (errorCode != 0) {
                    return changeSet;
                }

                List<Feed> feeds = Feed.parseFeeds(scpRequest.body);
                if (feeds.isEmpty()) {
                    return changeSet;
                }

                // newsIds is fixed when the task is enqueued, so categories added later are not
                // updated by this response.
                for (String categoryId : newsIds) {
                    updateFeedsInCategory(changeSet, categoryId, feeds);
                }

                return changeSet;
            }

            @Override
            protected void onResult(@Nullable Void request, String tag, int errorCode, @NonNull FeedChangeSet result) {
                observerManager.notifyCategoryFeedUpdated(errorCode, result.getVisibleAddedIds(), result.getRemovedIds(), result.getAddedIds());
            }
        });
    }

    /**
     * True as soon as any managed category references an UNOFFICIAL feed.
     */
    boolean hasUnofficialCategory() {
        boolean hasUnofficial = false;
        List<String> categoryIds = getCategoryIds(false);
        for (String categoryId : categoryIds) {
            if (hasUnofficialFeed(categoryId)) {
                hasUnofficial = true;
                break;
            }
        }
        return hasUnofficial;
    }

    /**
     * True as soon as any managed category passes isCategoryVisible.
     */
    boolean hasVisibleCategory() {
        boolean hasVisibleCategory = false;
        List<String> categoryIds = getCategoryIds(false);
        for (String categoryId : categoryIds) {
            if (isCategoryVisible(categoryId)) {
                hasVisibleCategory = true;
                break;
            }
        }
        return hasVisibleCategory;
    }

    /**
     * Loads both parent lists from the database on each call; mergeCategories calls it once per
     * tag.
     */
    private boolean containsNews(@NonNull final String newsId) {
        List<CacheItem> items = loadAllNews();
        for (CacheItem item : items) {
            if (item.getId().equals(newsId)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Checks all referenced feeds, enabled or not; ids with no Feed in the store are skipped.
     */
    private boolean hasUnofficialFeed(@NonNull final String categoryId) {
        List<String> feedIds = getFeedIds(categoryId, false);
        for (String feedId : feedIds) {
            Feed feed = feedStore.get(feedId);
            if (feed != null && feed.officialState == OfficialState.UNOFFICIAL) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param id This value is mNewsId.
     * @return True for taboola and web view categories, otherwise whether an enabled feed exists.
     */
    private boolean isCategoryVisible(final String id) {
        CategoryTag tag = categoryStore.getInfo(id);
        return ItemUtil.isTaboolaTag(tag) || ItemUtil.isWebViewTag(tag) || hasEnabledFeed(id);
    }

    /**
     * Check for enabled feeds.
     * @param categoryId This value is mNewsId
     * @return True if the category has an enabled feed.
     */
    boolean hasEnabledFeed(@NonNull final String categoryId) {
        // getFeedIds with true keeps only enabled ids, so the result is true when any id remains.
        final List<String> feedIds = getFeedIds(categoryId, true);
        for (String feedId : feedIds) {
            if (feedReferenceStore.isEnabled(categoryId, feedId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear scan by id; mergeCategories uses it to keep each id once in its result.
     */
    private boolean isNotInList(@NonNull List<CacheItem> items, @NonNull String newsId) {
        for (CacheItem item : items) {
            if (newsId.equals(item.getId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the new category list from the tags. Unflagged tags go straight into cacheItems,
     * keeping the enabled flag of the managed item, of a same-named merge target, or of a database
     * row. Flagged tags mostly go to mergeItems and are then placed at the first position gaps.
     * The result is sorted, so items follow their positions. Merging by name happens only when
     * hasMerged is true.
     */
    @NonNull
    private List<CacheItem> mergeCategories(@NonNull final List<CategoryTag> tags, final boolean hasMerged) {
        List<CacheItem> cacheItems = new ArrayList<>();
        List<CacheItem> mergeItems = new ArrayList<>();

        for (CategoryTag categoryTag : tags) {
            CacheItem mergeTarget = findMergeTarget(categoryTag, tags);
            boolean requireMerge = (hasMerged && (mergeTarget != null));
            boolean isSame = containsNews(categoryTag.id);
            CacheItem item;

            if (!categoryTag.flagged) {
                item = createNewsItem(categoryTag);

                // A category that is already managed keeps the user's enabled flag on the freshly
                // built item.
                if (categoryStore.containsId(categoryTag.id)) {
                    CacheItem oldItem = itemStore.get(categoryTag.id);
                    if (oldItem != null) {
                        item.setEnabled(oldItem.getEnabled());
                    }
                } else if (requireMerge) {
                    item.setEnabled(mergeTarget.getEnabled());
                } else {
                    // A row for this id in either parent is reused, updated with the tag's fields
                    // and given the fresh item's position, instead of the new item.
                    if (isSame) {
                        for (CacheItem same : loadAllNews()) {
                            if (same.getId().equals(categoryTag.id)) {
                                applyCategoryInfo(same, categoryTag);
                                same.setPosition(item.getPosition());
                                item = same;

                                break;
                            }
                        }
                    }
                }

                if (isNotInList(cacheItems, categoryTag.id)) {
                    cacheItems.add(item);
                }
            } else {
                // A flagged tag that is not yet managed either replaces a same-named category at
                // its position, reuses a stored row, or joins the list as a plain new item.
                if (!categoryStore.containsId(categoryTag.id)) {
                    item = createNewsItem(categoryTag);
                    if (requireMerge) {
                        item.setPosition(mergeTarget.getPosition());
                        item.setEnabled(mergeTarget.getEnabled());
                        mergeItems.add(item);
                        continue;
                    }

                    if (isSame) {
                        for (CacheItem same : loadAllNews()) {
                            if (same.getId().equals(categoryTag.id)) {
                                mergeItems.add(same);
                                applyCategoryInfo(same, categoryTag);
                                break;
                            }
                        }
                    } else {
                        if (isNotInList(cacheItems, categoryTag.id)) {
                            cacheItems.add(item);
                        }
                    }
                    continue;
                }
                // A flagged tag for a managed category reuses the stored item with fresh tag
                // fields; a missing item is logged and the tag is dropped.
                item = itemStore.get(categoryTag.getNewsId());
                if (item == null) {
                    DebugLog.debugObject(this, "category merge error");
                    continue;
                }

                applyCategoryInfo(item, categoryTag);
                mergeItems.add(item);
            }
        }

        // Merged items are placed in their own sort order, so earlier ones get the earlier gaps.
        Collections.sort(mergeItems);

        for (CacheItem item : mergeItems) {
            if (isNotInList(cacheItems, item.getId())) {
                // Each merged item takes the first gap in the positions so far, which replaces any
                // position set above. With positions 0,1,3, the first item gets 2 and the next
                // gets 4.
                int insertPosition = findFirstUnorderedIndex(cacheItems);
                item.setPosition(insertPosition);
                cacheItems.add(item);
            }
        }

        // Final order follows compareTo, the same order findFirstUnorderedIndex relies on.
        Collections.sort(cacheItems);

        return cacheItems;
    }

    /**
     * Item ids become the new order, and managed ids not among them are deleted from the database.
     * Store [a,b,c] with items [c,a] gives order [c,a], and b is deleted. Items with empty ids are
     * left out of both.
     */
    private void saveNewsOrder(@NonNull final List<CacheItem> items) {
        List<String> tmpNewsList = new ArrayList<>();
        List<String> removeNewsList = categoryStore.getIds();
        List<CacheItem> newsList = new ArrayList<>();

        for (CacheItem item : items) {
            String id = item.getId();
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            tmpNewsList.add(id);
            newsList.add(item);
            removeNewsList.remove(id);
        }
        categoryStore.setIds(tmpNewsList);

        database.execute(() -> saveNewsList(newsList, removeNewsList));
    }

    /**
     * Sends the tag request for the chosen source. hasChanged is true only while a startup source
     * is in effect and differs from the chosen one: SCP at startup with Taboola now on gives true.
     * After the first response processType is DONE, so later requests give false.
     */
    void requestTagList() {
        ProcessType nextProcessType = chooseProcessType();
        pendingProcessType = nextProcessType;
        final boolean hasChanged = !(processType == ProcessType.DONE) && !(processType == nextProcessType);
        final String apiParameter = nextProcessType.getApiParameter();
        requestQueue.enqueue(new ScpTask<Void, SyncResult>(apiParameter, "category_manager_update_tag_list") {

            @Override
            protected ScpRequest createRequest() {
                // Gives, for example, "pattern=BlendNews:<region>:<language>:*" with the locale
                // values stored by updateLocale.
                String preparedQuery = String.format("pattern=%s:%s:%s:*",
                        apiParameter, region, language);
                String webViewQuery = String.format("webview=%s", ScpApiConst$WebViewVersion.VERSION_1.getVersion());
                return scpClient.request(ScpApi.GET_TAGS, preparedQuery + "&" + webViewQuery, null);
            }

            @Override
            protected SyncResult parseResponse(int errorCode, @NonNull ScpRequest scpRequest) {
                SyncResult result = new SyncResult();
                if (errorCode != 0) {
                    return result;
                }

                List<CategoryTag> cacheTags = CategoryTag.parseCategoryTags(scpRequest.body);
                // Unresolvable web tabs are removed before the empty check, so a list holding only
                // such tabs changes nothing.
                removeInvalidWebTabs(cacheTags);

                if (cacheTags == null || cacheTags.isEmpty()) {
                    return result;
                }

                List<CacheItem> cacheItems;
                // Snapshot of the ids and tags before this response, used below to find new and
                // removed categories.
                List<String> categoryIds = categoryStore.getIds();
                List<CategoryTag> cachedCategoryInfos = categoryStore.getInfos();
                // Both stores are cleared here and rebuilt from the new and cached tags in the
                // loop below.
                taboolaManager.clear();
                webTabStore.clear();

                // With no tags stored yet, every tag becomes a fresh item and nothing is merged.
                if (cachedCategoryInfos.isEmpty()) {
                    cacheItems = createNewsItems(cacheTags);
                } else {
                    cacheItems = mergeCategories(cacheTags, hasChanged);
                }

                for (CacheItem item : cacheItems) {
                    String newsId = item.getId();
                    itemStore.put(newsId, item);

                    WebTabInfo webViewInfo = findWebViewInfo(newsId, cacheTags);
                    WebTabInfo cachedWebViewInfo = findWebViewInfo(newsId, cachedCategoryInfos);

                    // The web info from the new tags wins; the cached tag's info is used only when
                    // the new list has none for this id.
                    if (webViewInfo != null) {
                        webTabStore.put(newsId, webViewInfo);
                    } else if (cachedWebViewInfo != null) {
                        webTabStore.put(newsId, cachedWebViewInfo);
                    }

                    // Tag styles are applied only when the request is for Taboola; the fallback to
                    // cached styles follows the same rule as web info.
                    if (pendingProcessType != ProcessType.TABOOLA) {
                        continue;
                    }

                    TagStyle tagStyle = findTaboolaInfo(newsId, cacheTags);
                    if (tagStyle != null) {
                        taboolaManager.setTagStyle(newsId, tagStyle);
                    } else {
                        TagStyle cachedTagStyle = findTaboolaInfo(newsId, cachedCategoryInfos);
                        if (cachedTagStyle != null) {
                            taboolaManager.setTagStyle(newsId, cachedTagStyle);
                        }
                    }
                }

                // Must run before saveNewsOrder replaces the ordered ids, or the old ids would be
                // lost.
                final List<String> removedNewsIds = getUnusedCategoryIds(cacheItems);

                // Runs before saveNewsOrder because it reads the old ordered ids to find which
                // tags to delete.
                storeCategoryInfos(cacheTags);
                saveNewsOrder(cacheItems);

                for (String removedId : removedNewsIds) {
                    // On a source change the old references are kept, so a category removed on a
                    // change does not lose its feed choices.
                    refreshFeedsForCategory(removedId, !hasChanged);
                    readStatusStore.resetStatus(removedId);
                }

                // A tag not in the snapshot counts as new only if its item is enabled. Snapshot
                // [a,b] with tags [b,c], c enabled, gives enabled [c] and removed [a].
                List<String> newlyEnabledIds = new ArrayList<>();
                List<String> newDistinctIds = new ArrayList<>(categoryIds);
                for (CategoryTag tag : cacheTags) {
                    if (categoryIds.contains(tag.id)) {
                        // Currently managed IDs in remove candidate IDs
                        newDistinctIds.remove(tag.id);
                    }
                    else {
                        if (isNewsEnabled(tag.id)) {
                            // Currently unknown, newly enabled category IDs
                            newlyEnabledIds.add(tag.id);
                        }
                    }
                }

                result.setEnabledIds(newlyEnabledIds);
                result.setRemovedIds(newDistinctIds);
                return result;
            }

            @Override
            protected void onResult(@Nullable Void request, @NonNull String tag, int errorCode, @NonNull SyncResult result) {
                processType = ProcessType.DONE;
                appSettings.markProcessType(apiParameter);
                observerManager.notifyCategoryTagUpdated(errorCode, hasChanged, result.getEnabledIds(), result.getRemovedIds());
            }
        });
    }

    /**
     * Stores each tag that has an id, then drops stored tags for ordered ids that the new list
     * lacks, and persists both changes in one transaction.
     */
    private void storeCategoryInfos(@NonNull List<CategoryTag> categoryTags) {
        final List<CategoryTag> storedTags = new ArrayList<>();
        final List<String> browserCacheIds = categoryStore.getIds();
        for (CategoryTag tag : categoryTags) {
            String id = tag.id;
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            browserCacheIds.remove(id);

            storedTags.add(tag);
            categoryStore.putInfo(id, tag);
        }
        for (String browserCacheId : browserCacheIds) {
            categoryStore.removeInfo(browserCacheId);
        }

        database.execute(() -> saveCategoryUpdate(storedTags, browserCacheIds));
    }

    private void saveNews(@NonNull final CacheItem item) {
        itemCacheDao.beginTransaction();
        try {
            itemCacheDao.saveCacheItem(item);
            itemCacheDao.markTransactionSuccessful();
        } finally {
            itemCacheDao.endTransaction();
        }
    }

    /**
     * feedIds are inserted as references of newsId, removalIds are removed as references, and
     * removeFeedIds are deleted as feeds; all four steps share one transaction.
     */
    private void saveFeedUpdate(@NonNull final List<Feed> feedList,
                                @NonNull final String newsId,
                                @NonNull final List<String> feedIds,
                                @NonNull final Collection<String> removalIds,
                                @NonNull final List<String> removeFeedIds) {
        itemCacheDao.beginTransaction();
        try {
            itemCacheDao.insertFeeds(feedList);
            itemCacheDao.insertFeedReferences(newsId, feedIds);
            // Copied into a list because the caller may pass a set.
            itemCacheDao.deleteFeedReferences(newsId, new ArrayList<>(removalIds));
            itemCacheDao.deleteFeeds(removeFeedIds);
            itemCacheDao.markTransactionSuccessful();
        } finally {
            itemCacheDao.endTransaction();
        }
    }

    private void saveFeedReference(@NonNull final String newsId,
                                   @NonNull final String feedId,
                                   final boolean enabled) {
        itemCacheDao.beginTransaction();
        try {
            itemCacheDao.updateFeedReferenceStatus(newsId, feedId, enabled);
            // The flag is always written as true, matching setVisible(true) in setFeedEnabled.
            itemCacheDao.updateFeedReferenceFlag(newsId, feedId, true);
            itemCacheDao.markTransactionSuccessful();
        } finally {
            itemCacheDao.endTransaction();
        }
    }

    private void saveNewsList(@NonNull final List<CacheItem> tmpNewsList,
                              @NonNull final List<String> removeNewsList) {
        itemCacheDao.beginTransaction();
        try {
            itemCacheDao.saveCacheItems(tmpNewsList);

            // pendingProcessType is read when this runs, not when it was scheduled, so a later tag
            // request can change the parent.
            String id = pendingProcessType.getCategoryParentInfo().getId();
            itemCacheDao.deleteItemsInFeed(id, removeNewsList);
            itemCacheDao.markTransactionSuccessful();
        } finally {
            itemCacheDao.endTransaction();
        }
    }

    private void saveCategoryUpdate(@NonNull final List<CategoryTag> categoryTags,
                                    @NonNull final List<String> browserCacheIds) {
        itemCacheDao.beginTransaction();
        try {
            itemCacheDao.insertCategoryTags(categoryTags);
            itemCacheDao.deleteCategoryTags(browserCacheIds);
            itemCacheDao.markTransactionSuccessful();
        } finally {
            itemCacheDao.endTransaction();
        }
    }

    /**
     * For each ordered id, loads its feeds and their saved references, then reapplies the stored
     * tag's fields to the item when both exist. Needs loadCategoriesFromDb to have run first,
     * which reload ensures.
     */
    private void restoreCategoryFeeds() {
        final List<String> ids = categoryStore.getIds();
        for (String newsId : ids) {
            List<Feed> feedList = itemCacheDao.loadFeed(newsId);
            List<String> feedIds = feedStore.extractIds(feedList);

            List<ReferenceEntry> references = itemCacheDao.loadFeedReferences(newsId, feedIds);
            feedReferenceStore.putReferences(newsId, references);

            CategoryTag tag = categoryStore.getInfo(newsId);
            if (tag == null) {
                continue;
            }
            CacheItem item = itemStore.get(newsId);
            if (item == null) {
                continue;
            }

            applyCategoryInfo(item, tag);
        }
    }

    /**
     * Loads the tags saved under the current source's parent and fills the tag, tag style and web
     * tab stores. Ordered ids that end up without a tag are then dropped from the order and from
     * itemStore.
     */
    private void loadCategoriesFromDb() {
        ParentInfo parentInfo = processType.getCategoryParentInfo();
        List<CategoryTag> tags = itemCacheDao.loadCategoryTags(parentInfo.getId());

        // Tags with empty ids are skipped, so such tags reach none of the stores.
        for (int i=0, size = tags.size();i<size;++i) {
            CategoryTag tag = tags.get(i);
            String newsId = tag.id;
            if (TextUtils.isEmpty(newsId)) {
                continue;
            }

            categoryStore.putInfo(newsId, tag);

            if (tag.tagStyle.isAvailable()) {
                taboolaManager.setTagStyle(newsId, tag.tagStyle);
            }

            if (tag.webViewInfo.isAvailable()) {
                webTabStore.put(newsId, tag.webViewInfo);
            }
        }

        // getIds returns a copy, so removing ids inside the loop is allowed.
        final List<String> ids = categoryStore.getIds();
        for (String newsId : ids) {
            CategoryTag tag = categoryStore.getInfo(newsId);
            if (tag == null) {
                categoryStore.removeId(newsId);
                itemStore.remove(newsId);
            }
        }
    }

    int getCategoryCount() {
        // size2 gives the number of stored tags, which can differ from the number of ordered ids.
        return categoryStore.size2();
    }

    /**
     * The first tag with this id and type "taboola" gives its style; other types give null.
     */
    @Nullable
    private TagStyle findTaboolaInfo(final String newsId, @NonNull final List<CategoryTag> categoryTags) {
        if (categoryTags.isEmpty()) {
            return null;
        }

        for (CategoryTag tag : categoryTags) {
            if (tag.id.equals(newsId) && "taboola".equals(tag.type)) {
                return tag.tagStyle;
            }
        }
        return null;
    }

    /**
     * Only a tag with type "webview" counts; a tag with the same id and another type is passed
     * over.
     */
    @Nullable
    private WebTabInfo findWebViewInfo(final String newsId, @NonNull final List<CategoryTag> categoryTags) {
        WebTabInfo webViewInfo = null;
        if (categoryTags.isEmpty()) {
            return null;
        }

        for (CategoryTag tag : categoryTags) {
            if (tag.id.equals(newsId)) {
                if ("webview".equals(tag.type)) {
                    webViewInfo = tag.webViewInfo;
                    break;
                }
            }
        }
        return webViewInfo;
    }

    boolean isFeedEnabled(@NonNull final String newsId, @NonNull final String feedId) {
        return feedReferenceStore.isEnabled(newsId, feedId);
    }

    boolean isNewsEnabled(final String newsId) {
        // Validate flag for current category item
        CacheItem item = itemStore.get(newsId);
        if (item == null) {
            return false;
        }

        return item.getEnabled();
    }

    /**
     * No categories gives false. If every category is Taboola or web view, the result is true.
     */
    boolean hasUsableCategory() {
        final List<String> ids = getCategoryIds(false);
        if (ids.isEmpty()) {
            return false;
        }

        // The first category that is neither taboola nor web view decides
        for (String id : ids) {
            // For [taboolaA, c, d] with c having no enabled feed, the result is false whatever d
            // holds.
            if (!isTaboolaCategory(id) && !isWebViewCategory(id)) {
                return hasEnabledFeed(id);
            }
        }

        return true;
    }

    /**
     * Searches every referenced feed of every category, enabled or not, for an exact URL match.
     */
    boolean hasFeedUrl(final String feedUrl) {
        if (feedUrl == null) {
            return false;
        }

        List<String> ids = getCategoryIds(false);
        for (String id : ids) {
            List<String> feedIds = getFeedIds(id, false);
            for (String feedId : feedIds) {
                Feed feed = feedStore.get(feedId);

                if (feed != null && feedUrl.equals(feed.url)) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean isTaboolaCategory(final String id) {
        return ItemUtil.isTaboolaTag(categoryStore.getInfo(id));
    }

    boolean isWebViewCategory(final String id) {
        return ItemUtil.isWebViewTag(categoryStore.getInfo(id));
    }

    boolean hasCategories() {
        return getCategoryIds(false).size() != 0;
    }

    /**
     * Picks the source and loads its cached rows; when shouldSwitchProcessType says so, loads the
     * other parent's rows and switches. With Taboola on, no recorded type and no Taboola rows, the
     * blend rows are loaded and SCP is used. A "coupon" id is dropped from the order and its rows
     * are deleted.
     */
    void initProcessType() {
        processType = chooseProcessType();
        List<CacheItem> cacheItems = new ArrayList<>();
        if (processType == ProcessType.TABOOLA) {
            cacheItems = itemCacheDao.loadCacheItems(ParentInfo.TABOOLA_NEWS.getId());
            if (shouldSwitchProcessType(cacheItems)) {
                cacheItems = itemCacheDao.loadCacheItems(ParentInfo.BLEND_NEWS.getId());
                processType = ProcessType.SCP;
            }
        } else if (processType == ProcessType.SCP) {
            cacheItems = itemCacheDao.loadCacheItems(ParentInfo.BLEND_NEWS.getId());
            if (shouldSwitchProcessType(cacheItems)) {
                cacheItems = itemCacheDao.loadCacheItems(ParentInfo.TABOOLA_NEWS.getId());
                processType = ProcessType.TABOOLA;
            }
        }

        List<String> ids = itemStore.extractIds(cacheItems);
        if (ids.contains("coupon")) {
            ids.remove("coupon");
            deleteCouponNewsAsync();
        }
        categoryStore.setIds(ids);
    }

    /**
     * Tags must be loaded before feeds, because restoreCategoryFeeds reapplies the stored tags to
     * the items.
     */
    void reload() {
        loadCategoriesFromDb();
        restoreCategoryFeeds();
    }

    /**
     * Equal or negative positions do nothing. After the move, items are renumbered 0,1,2 in the
     * new order and saved: [a,b,c] moved 0 to 2 gives b 0, c 1, a 2. An id with no item is left
     * out of the list, so saveNewsOrder drops it from the order and deletes its row.
     */
    void moveCategory(int srcPos, int targetPos) {
        if (srcPos == targetPos) {
            return;
        }
        if (srcPos >= 0 && targetPos >= 0) {
            categoryStore.move(srcPos, targetPos);

            final List<CacheItem> cacheItems = new ArrayList<>();
            int newIndex = 0;
            final List<String> ids = categoryStore.getIds();
            for (String id : ids) {
                CacheItem cacheItem = itemStore.get(id);
                if (cacheItem == null) {
                    continue;
                }

                cacheItem.setPosition(newIndex);
                cacheItems.add(cacheItem);
                newIndex++;
            }

            saveNewsOrder(cacheItems);
        }
    }

    /**
     * Clears ids and tags only; items, feeds and references stay in their stores.
     */
    void clearCategories() {
        categoryStore.clear();
    }

    /**
     * A null type gives an empty list; otherwise it keeps the managed ids whose item has an equal
     * service type.
     */
    @NonNull
    public List<String> getNewsIdsByType(@Nullable final ServiceType serviceType) {
        if (serviceType == null) {
            return new ArrayList<>();
        }

        List<String> ids = new ArrayList<>();
        final List<String> categoryIds = getAllCategoryIds();
        for (String categoryId : categoryIds) {
            CacheItem cacheItem = itemStore.get(categoryId);
            if (cacheItem == null) {
                continue;
            }

            ServiceType type = cacheItem.getServiceType();
            if (serviceType.equals(type)) {
                ids.add(categoryId);
            }
        }
        return ids;
    }

    /**
     * Holds the ordered category ids and the tags stored for them.
     */
    private static class CategoryStore {
        /**
         * Display order of the categories. setIds stores the list it is given, so later changes to
         * that list change the order.
         */
        @NonNull
        private List<String> orderedIds = new ArrayList<>();
        /**
         * Tags keyed by id; it can hold ids missing from the order and lack ids present in it.
         */
        @NonNull
        private final Map<String, CategoryTag> categoryInfos = new HashMap<>();

        /**
         * Out-of-range or equal positions are ignored. move(0,2) on [a,b,c] removes a, giving
         * [b,c], then inserts it at 2, giving [b,c,a].
         */
        void move(int src, int dst) {
            if (src < 0 || src >= orderedIds.size()
                    || dst < 0 || dst >= orderedIds.size()
                    || src == dst) {
                return;
            }

            String item = orderedIds.remove(src);
            orderedIds.add(dst, item);
        }

        void clear() {
            orderedIds.clear();
            categoryInfos.clear();
        }

        boolean containsId(@NonNull final String id) {
            return orderedIds.contains(id);
        }

        @Nullable
        CategoryTag getInfo(@NonNull final String categoryId) {
            return categoryInfos.get(categoryId);
        }

        List<String> getIds() {
            // A copy, so callers may remove ids from it freely.
            return new ArrayList<>(orderedIds);
        }

        /**
         * Tags in display order; ids without a tag are skipped.
         */
        @NonNull
        List<CategoryTag> getInfos() {
            final List<CategoryTag> tags = new ArrayList<>();
            for (String id : orderedIds) {
                CategoryTag tag = getInfo(id);
                if (tag != null) {
                    tags.add(tag);
                }
            }

            return tags;
        }

        void putInfo(@NonNull final String id, @NonNull final CategoryTag tag) {
            categoryInfos.put(id, tag);
        }

        void removeInfo(@NonNull final String id) {
            categoryInfos.remove(id);
        }

        void removeId(@NonNull final String id) {
            orderedIds.remove(id);
        }

        void setIds(@NonNull final List<String> ids) {
            orderedIds = ids;
        }

        int size2() {
            int orderCount = orderedIds.size();
            int validCount = categoryInfos.size();
            // When the counts differ the tag count is returned, and when they match it is the same
            // number, so the result is always the tag count: 5 ids with 4 tags gives 4.
            return orderCount != validCount ? validCount : orderCount;
        }
    }

    /** Categories that stay where they are (the user cannot move them). */
    @NonNull
    List<String> getFixedCategoryIds() {
        List<String> ids = new ArrayList<>();
        for (String id : categoryStore.getIds()) {
            CacheItem item = itemStore.get(id);
            // An id without an item is not counted as fixed.
            if (item != null && !item.isMovable()) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** True once a tag list request has finished in this process. */
    boolean isUpdated() {
        return processType == ProcessType.DONE;
    }

    /** A category the server flags as new. */
    boolean isNewCategory(String id) {
        CacheItem item = itemStore.get(id);
        return item != null && item.isFlagged();
    }

    /**
     * True as soon as any managed category's item is flagged.
     */
    boolean hasNewCategory() {
        for (String id : categoryStore.getIds()) {
            if (isNewCategory(id)) {
                return true;
            }
        }
        return false;
    }

    /** True when the region and language now call for another category source. */
    boolean isRegionChanged() {
        // Always false once a tag request has finished; before that, true when the source chosen
        // at startup differs from the one chosen now.
        return processType != ProcessType.DONE && processType != chooseProcessType();
    }
}
