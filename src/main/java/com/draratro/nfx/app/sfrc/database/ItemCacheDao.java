/*
 * Wraps one SQLite cache database holding feeds, posts, their parent-child reference rows,
 * category tags and cache items, with one table object per kind kept in a shared list. The
 * constructor builds the table objects first and only then opens the database through an inner
 * SQLiteOpenHelper, whose create and upgrade callbacks use those same objects to build the schema
 * or bring an older one up to version 21, migrating data on the way. Public methods forward to the
 * matching table together with the single open database. Callers can group several writes with
 * beginTransaction, markTransactionSuccessful and endTransaction, called in that order.
 */
package com.draratro.nfx.app.sfrc.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.common.ChildType;
import com.draratro.nfx.app.sfrc.common.OfficialState;
import com.draratro.nfx.app.sfrc.common.ParentInfo;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.account.SetupStatus;
import com.draratro.nfx.app.sfrc.item.entity.CacheItem;
import com.draratro.nfx.app.sfrc.item.entity.CategoryTag;
import com.draratro.nfx.app.sfrc.item.entity.Feed;
import com.draratro.nfx.app.sfrc.item.entity.ItemDefaults;
import com.draratro.nfx.app.sfrc.item.entity.ItemEntity;
import com.draratro.nfx.app.sfrc.item.entity.Preview;
import com.draratro.nfx.app.sfrc.item.entity.ReferenceEntry;
import com.draratro.nfx.app.sfrc.item.entity.TagStyle;
import com.draratro.nfx.app.sfrc.item.ItemUtil;
import com.draratro.nfx.app.sfrc.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class ItemCacheDao {

    @NonNull
    private final FeedTable feedTable;
    @NonNull
    private final ReferenceTable feedReferenceTable;
    @NonNull
    private final PostTable postTable;
    @NonNull
    private final ReferenceTable postReferenceTable;
    @NonNull
    private final CategoryTagTable categoryTagTable;
    @NonNull
    private final PostItemTable postItemTable;

    /**
     * Holds the same six table objects as the fields, in a fixed order (feed, feed reference,
     * post, post reference, category tag, cache item); createTables and dropTables walk the list
     * in that order.
     */
    private final List<BaseTable<?>> tables = new ArrayList<>();

    /**
     * Opened once in the constructor and shared by every call; no method reopens it.
     */
    private final SQLiteDatabase database;

    private final SocialifePreferences preferences;

    /**
     * Passed through to the post table to pick the ordering of a paged post query.
     */
    public enum SortOrder {
        ROW_ID, UPDATED, CHILD_ORDER
    }

    /**
     * A non-static inner class, so its callbacks can reach the DAO's table fields and preferences,
     * which must already be assigned when the database opens.
     */
    private class CacheOpenHelper extends SQLiteOpenHelper {

        Context context;

        CacheOpenHelper(@NonNull Context context, boolean inMemory) {
            // Schema version 21; opening a database stored with a lower version runs onUpgrade,
            // and a new one runs onCreate.
            super(context, inMemory ? "sfrc.db" : null, null, 21);
            this.context = context;
        }

        /**
         * Builds the "news" tag inserted during migration; it starts visible (hidden false) but
         * not enabled, with empty preview and default style and item defaults.
         */
        private CategoryTag createAllNewsTag() {
            CategoryTag tag = new CategoryTag();
            tag.id = "news";
            tag.name = ServiceType.ALL_NEWS.getName(context);
            tag.hidden = false;
            tag.enabled = false;
            tag.preview = Preview.fromString("");
            tag.style = TagStyle.createDefault();
            tag.defaults = ItemDefaults.create();
            return tag;
        }

        /**
         * Turns a stream feed into a cache item under the my-magazine parent, keeping the feed's
         * id, URL and position.
         */
        private CacheItem createMyMagazineItem(Feed feed) {
            return CacheItem.create(ParentInfo.MY_MAGAZINE.getId(), feed.getId(), feed.getUrl(), feed.getPosition(), true);
        }

        /**
         * Turns an existing category tag into a cache item under the blend-news parent, keyed by
         * the tag's name and carrying its tags and attribution.
         */
        private CacheItem createBlendNewsItem(CategoryTag tag) {
            return CacheItem.create(ParentInfo.BLEND_NEWS.getId(), tag.getName(), ServiceType.CATEGORY_NEWS, tag.tags, tag.attribution);
        }

        /**
         * Removes the feed references filed under the "stream" parent for every stream feed, after
         * the stream feeds have been copied into cache items.
         */
        private void migrateStreamFeedReferences(SQLiteDatabase db) {
            List<Feed> feeds = feedTable.loadFeeds(db, "stream");
            if (feeds == null || feeds.isEmpty()) {
                return;
            }

            List<String> feedList = new ArrayList<>();
            for (Feed feed : feeds) {
                feedList.add(feed.getId());
            }

            feedReferenceTable.deleteReferences(db, "stream", feedList);
        }

        /**
         * Copies every stored category tag into a blend-news cache item; with no tags nothing is
         * written.
         */
        private void migrateCategoryTags(SQLiteDatabase db) {
            List<CategoryTag> tags = categoryTagTable.loadAll(db);
            if (tags == null || tags.isEmpty()) {
                return;
            }

            List<CacheItem> items = new ArrayList<>();
            for (CategoryTag tag : tags) {
                items.add(createBlendNewsItem(tag));
            }

            postItemTable.insertAll(db, items);
        }

        /**
         * Copies every stream feed into a my-magazine cache item and, when at least one of them is
         * a feed item, adds the single "news" tag.
         */
        private void migrateStreamItems(SQLiteDatabase db) {
            List<Feed> feeds = feedTable.loadFeeds(db, "stream");
            if (feeds == null || feeds.isEmpty()) {
                return;
            }

            List<CacheItem> items = new ArrayList<>();
            List<CategoryTag> tags = new ArrayList<>();
            for (Feed feed : feeds) {
                CacheItem item = createMyMagazineItem(feed);
                items.add(item);
                // The tags list stays non-empty after the first insert, so the tag is written at
                // most once; e.g. for feeds A (not a feed item), B and C (both feed items) it is
                // inserted while handling B and skipped for C, and all three items are inserted
                // after the loop.
                if (tags.isEmpty() && ItemUtil.isFeedItem(item)) {
                    tags.add(createAllNewsTag());
                    categoryTagTable.insertAll(db, tags);
                }
            }

            postItemTable.insertAll(db, items);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // All tables are created in one transaction, so a failure partway leaves none of them
            // committed.
            db.beginTransaction();
            try {
                createTables(db);

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DebugLog.debugClass(ItemCacheDao.class, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");

            // recreate all tables
            if (oldVersion < 3) {
                dropTables(db);
                onCreate(db);
            }

            // add columns
            if (3 <= oldVersion && oldVersion < 5) {
                feedTable.addColumn(db, "new_post_num", "INTEGER", "0");
            }
            if (3 <= oldVersion && oldVersion < 6) {
                feedTable.addColumn(db, "official_id", "TEXT", "");
            }
            if (3 <= oldVersion && oldVersion < 7) {
                feedTable.addColumn(db, "attribute_info", "TEXT", "");
            }
            if (3 <= oldVersion && oldVersion < 8) {
                feedTable.addColumn(db, "official_state", "INTEGER", OfficialState.UNKNOWN.getId());
            }
            if (3 <= oldVersion && oldVersion < 9) {
                postTable.addColumnWithFlag(db, "deleted", "INTEGER", false);
            }
            if (3 <= oldVersion && oldVersion < 10) {
                postReferenceTable.addColumnWithFlag(db, "child_order", "INTEGER", false);
                postReferenceTable.addColumnWithFlag(db, "enable", "INTEGER", false);
                feedReferenceTable.addColumnWithFlag(db, "child_order", "INTEGER", false);
                feedReferenceTable.addColumnWithFlag(db, "enable", "INTEGER", false);
                // For databases from 3 to 9 the category tag table does not exist yet, so it is
                // created here rather than altered.
                categoryTagTable.createTable(db);
            }

            // Drops the three discovery tables through throwaway table objects built only to name
            // them; none of them is kept in the table list.
            if (oldVersion < 10) {
                BaseTable<CategoryTag> discoveryTagTable = new CategoryTagTable(context, "discovery_tag");
                BaseTable<Feed> discoveryfeedTable = new FeedTable(context, "discovery_feed");
                BaseTable<ReferenceEntry> discoveryReferenceTable = new ReferenceTable(context, "discovery_feed_reference");
                discoveryfeedTable.dropTable(db);
                discoveryReferenceTable.dropTable(db);
                discoveryTagTable.dropTable(db);
            }

            if (3 <= oldVersion && oldVersion < 11) {
                feedTable.addColumn(db, "contact_json", "TEXT", "");
                postTable.addColumn(db, "contact_json", "TEXT", "");
                postTable.addColumn(db, "content_json", "TEXT", "");
            }

            if (3 <= oldVersion && oldVersion < 12) {
                postReferenceTable.addColumnWithIntDefault(db, "is_new", "INTEGER", 0);
                feedReferenceTable.addColumnWithIntDefault(db, "is_new", "INTEGER", 1);
            }

            if (3 <= oldVersion && oldVersion < 13) {
                postReferenceTable.addColumnWithIntDefault(db, "saved", "INTEGER", 0);
                feedReferenceTable.addColumnWithIntDefault(db, "saved", "INTEGER", 0);
            }

            if (3 <= oldVersion && oldVersion < 14) {
                postTable.addColumn(db, "top_news_json", "TEXT", "");
            }

            if (3 <= oldVersion && oldVersion < 15) {
                // The cache item table must exist before the data migration at the end of this
                // method inserts into it.
                postItemTable.createTable(db);
            }

            if (3 <= oldVersion && oldVersion < 16) {
                feedTable.addColumn(db, "kw_service", "TEXT", "");
            }

            if (3 <= oldVersion && oldVersion < 18) {
                // Post references get agreed = 1, while feed references get 0 only when the stored
                // setup status is still INITIAL and 1 otherwise.
                postReferenceTable.addColumnWithIntDefault(db, "agreed", "INTEGER", 1);

                String setupStatus = preferences.getSetupStatus();
                if (SetupStatus.INITIAL.name.equals(setupStatus)) {
                    feedReferenceTable.addColumnWithIntDefault(db, "agreed", "INTEGER", 0);
                } else {
                    feedReferenceTable.addColumnWithIntDefault(db, "agreed", "INTEGER", 1);
                }
            }

            if (3 <= oldVersion && oldVersion < 20) {
                postTable.addColumn(db, "media_ads_json", "TEXT", "");
            }

            if (3 <= oldVersion && oldVersion < 21) {
                postTable.addColumn(db, "analytics_js", "TEXT", "");
            }

            // These tag-column steps need 10 <= oldVersion because older databases get the tag
            // table from createTable earlier in this same upgrade.
            if (10 <= oldVersion && oldVersion < 11) {
                categoryTagTable.addColumn(db, "picture_json", "TEXT", "");
            }

            if (10 <= oldVersion && oldVersion < 17) {
                categoryTagTable.addColumn(db, "items_from", "TEXT", "");
                categoryTagTable.addColumn(db, "taboola_info_json", "TEXT", "");
            }

            if (10 <= oldVersion && oldVersion < 19) {
                categoryTagTable.addColumn(db, "webview_info_json", "TEXT", "");
            }

            // データの移行
            if (3 <= oldVersion && oldVersion < 15) {
                migrateCategoryTags(db);
                migrateStreamItems(db);
                migrateStreamFeedReferences(db);
            }
        }
    }

    /**
     * Assigns preferences and builds every table before the helper opens the database, because
     * opening can run onCreate or onUpgrade, which use these fields.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public ItemCacheDao(Context context, SocialifePreferences preferences, boolean inMemory) {
        this.preferences = preferences;
        this.feedTable = new FeedTable(context, "feed");
        this.feedReferenceTable = new ReferenceTable(context, "feed_reference");
        this.postTable = new PostTable(context);
        this.postReferenceTable = new ReferenceTable(context, "post_reference");
        this.categoryTagTable = new CategoryTagTable(context, "category_tag");
        this.postItemTable = new PostItemTable(context);

        this.tables.add(this.feedTable);
        this.tables.add(this.feedReferenceTable);
        this.tables.add(this.postTable);
        this.tables.add(this.postReferenceTable);
        this.tables.add(this.categoryTagTable);
        this.tables.add(this.postItemTable);

        CacheOpenHelper helper = new CacheOpenHelper(context, inMemory);
        // Opening here runs any create or upgrade synchronously inside the constructor.
        this.database = helper.getWritableDatabase();
    }

    /**
     * Called from onCreate and resetAllTables, both of which already wrap it in a transaction.
     */
    private void createTables(SQLiteDatabase database) {
        for (BaseTable<?> table : tables) {
            table.createTable(database);
        }
    }

    private void dropTables(SQLiteDatabase database) {
        for (BaseTable<?> table : tables) {
            table.dropTable(database);
        }
    }

    /**
     * The table count is a long narrowed to int.
     */
    public int countPostReferences(String feedId) {
        return (int) postReferenceTable.count(database, feedId);
    }

    public int countSavedPostReferences(String feedId) {
        return (int) postReferenceTable.countSaved(database, feedId);
    }

    public void saveCacheItem(CacheItem item) {
        postItemTable.insert(database, item);
    }

    public void saveCacheItems(List<CacheItem> items) {
        postItemTable.insertAll(database, items);
    }

    /**
     * A null feed is logged and returns -1 without touching the database; otherwise the table's
     * insert result is returned.
     */
    public long insertFeed(Feed entry) {
        if (entry == null) {
            DebugLog.warnObject(this, "insert failed: object NULL");
            return -1;
        }
        return feedTable.insert(database, entry);
    }

    public void insertFeeds(List<Feed> entries) {
        feedTable.insertAll(database, entries);
    }

    public void insertFeedReferences(String feedId, List<String> feedIds) {
        feedReferenceTable.insertReferences(database, feedId, feedIds);
    }

    public void insertPosts(List<ItemEntity> entries) {
        postTable.insertAll(database, entries);
    }

    public void insertPostReferences(String parentId, List<String> IdList) {
        postReferenceTable.insertReferences(database, parentId, IdList);
    }

    public void insertCategoryTags(List<CategoryTag> list) {
        categoryTagTable.insertAll(database, list);
    }

    public List<CacheItem> loadCacheItems(String parentId) {
        return postItemTable.load(database, parentId);
    }

    /**
     * Times the load only for the debug log; the list is returned as the table produced it, and a
     * null list is logged as zero entries.
     */
    public List<Feed> loadFeed(String parentId) {
        long startTime = System.currentTimeMillis();

        List<Feed> followNewsList = feedTable.loadFeeds(database, parentId);

        DebugLog.debugObject(this, "loadFeed finish: time = "
                + (System.currentTimeMillis() - startTime)
                + " [msec], num = " + (followNewsList != null ? followNewsList.size() : 0)
                + ", parentId = " + parentId);
        return followNewsList;
    }

    /**
     * Same timing and logging as loadFeed, under the same log label, but filtered by child type.
     */
    public List<Feed> loadFeedByType(String parentId, ChildType type) {
        long startTime = System.currentTimeMillis();

        List<Feed> followNewsList = feedTable.loadFeedsByType(database, parentId, type);

        DebugLog.debugObject(this, "loadFeed finish: time = "
                + (System.currentTimeMillis() - startTime)
                + " [msec], num = " + (followNewsList != null ? followNewsList.size() : 0)
                + ", parentId = " + parentId);
        return followNewsList;
    }
    /**
     * Passes the reference table's name explicitly along with the parent and the feed ids.
     */
    public List<ReferenceEntry> loadFeedReferences(String parentId, List<String> feedIds) {
        return feedReferenceTable.loadReferences(database, "feed_reference", parentId, feedIds);
    }

    /**
     * Default paging order for posts is UPDATED.
     */
    public List<ItemEntity> loadPostList(String parentId, int limit, int offset) {
        return loadPostListOrdered(parentId, limit, offset, SortOrder.UPDATED);
    }

    public List<ItemEntity> loadPostListOrdered(String parentId, int limit, int offset, SortOrder sortOrder) {
        long startTime = System.currentTimeMillis();

        List<ItemEntity> postList = postTable.loadOrdered(database, parentId, limit, offset, sortOrder);

        DebugLog.debugObject(this, "loadPostList finish: time = "
                + (System.currentTimeMillis() - startTime)
                + " [msec], num = " + (postList != null ? postList.size() : 0)
                + ", feedId = " + parentId);
        return postList;
    }

    public List<ReferenceEntry> loadPostReferences(String parentId, List<String> postIds) {
        return postReferenceTable.loadReferences(database, "post_reference", parentId, postIds);
    }

    public List<CategoryTag> loadCategoryTags(String parentId) {
        long startTime = System.currentTimeMillis();
        DebugLog.debugObject(this, "loadCategoryNewsTag start: parentId = " + parentId);

        List<CategoryTag> categoryNewsTagList = categoryTagTable.load(database, parentId);

        DebugLog.debugObject(this, "loadCategoryNewsTag finish: time = "
                + (System.currentTimeMillis() - startTime)
                + " [msec], num = " + (categoryNewsTagList != null ? categoryNewsTagList.size() : 0)
                + ", paerntId = " + parentId);
        return categoryNewsTagList;
    }

    /**
     * Must come after beginTransaction and before endTransaction; endTransaction without it rolls
     * the work back.
     */
    public void markTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    /**
     * SQLiteDatabase nests transactions, so this may wrap methods such as resetCategoryTags that
     * open their own transaction.
     */
    public void beginTransaction() {
        database.beginTransaction();
    }

    /**
     * Commits only if markTransactionSuccessful was called since the matching beginTransaction.
     */
    public void endTransaction() {
        database.endTransaction();
    }

    void closeDatabase() {
        if (database != null) {
            database.close();
        }
    }

    /**
     * Extracts only the ids, so the result is an empty list, never null, when the table returns
     * nothing.
     */
    public List<String> loadPostReferenceIds(String feedId) {
        List<ReferenceEntry> entries = postReferenceTable.loadIds(database, feedId);
        List<String> idList = new ArrayList<>();
        if (entries != null) {
            for (ReferenceEntry entry : entries) {
                idList.add(entry.getId());
            }
        }
        return idList;
    }

    public void updatePostReferenceFlag(String id, boolean isNew) {
        postReferenceTable.updateFlag(database, id, isNew);
    }

    public void updateFeedReferenceFlag(String parentId, String feedId, boolean isNew) {
        feedReferenceTable.updateReferenceFlag(database, parentId, feedId, isNew);
    }

    public void updateFeedReferenceStatus(String parentId, String feedId, boolean showOnly) {
        feedReferenceTable.updateStatus(database, parentId, feedId, showOnly);
    }

    public void clearPostReferences(String feedId) {
        postReferenceTable.clear(database, feedId);
    }

    /**
     * Drops and recreates only the category tag table inside one transaction, so other tables keep
     * their rows.
     */
    public void resetCategoryTags() {
        database.beginTransaction();
        try {
            categoryTagTable.dropTable(database);
            categoryTagTable.createTable(database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Rebuilds every table in list order inside one transaction, so a failure keeps the old
     * tables.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public void resetAllTables() {
        database.beginTransaction();
        try {
            this.dropTables(this.database);
            this.createTables(this.database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Counts cache items under the parent that match the given type string.
     */
    public long countItems(String parentId, String type) {
        return postItemTable.count(database, parentId, type);
    }

    public void deleteItemsInFeed(String feedId, List<String> ids) {
        postItemTable.deleteItems(database, feedId, ids);
    }

    public long countFeeds(String feedId) {
        return feedTable.count(database, feedId);
    }

    public void deleteFeeds(List<String> followNewsIds) {
        feedTable.delete(database, followNewsIds);
    }

    public void deleteFeedReferences(String feedId, List<String> subFeedIds) {
        feedReferenceTable.deleteReferences(database, feedId, subFeedIds);
    }

    public void deletePosts(List<String> postIds) {
        postTable.delete(database, postIds);
    }

    public void deletePostReferences(String postId) {
        postReferenceTable.delete(database, postId);
    }

    public void deletePostReferencesIn(String feedId, List<String> postIds) {
        postReferenceTable.deleteReferences(database, feedId, postIds);
    }

    public long countCategoryTags(String followNewsId) {
        return categoryTagTable.count(database, followNewsId);
    }

    public void deleteCategoryTags(List<String> tagIds) {
        categoryTagTable.delete(database, tagIds);
    }
}
