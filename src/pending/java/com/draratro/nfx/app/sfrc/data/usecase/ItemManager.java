/*
 * Acts as the single entry point for feeds, posts, tags, locale, RSS channels, bookmarks and
 * request logging, and hands each call to a sub-manager or the post repository. The constructor
 * builds three entity caches, a DataStore and one shared RequestThrottle, then passes them to
 * PostRepository, ChannelManager, CategoryManager, PackageManager and RelatedPostManager.
 * feedCache is the shared state that ties them together: most of the sub-managers and the
 * FilterBuilder read it. Callers must pair stop() with resume(), which pause and restart the
 * throttle and reload the DataStore.
 */
package com.draratro.nfx.app.sfrc.data.usecase;

import android.content.Context;
import android.content.res.Resources;

import com.draratro.nfx.app.sfrc.App;
import com.draratro.nfx.app.sfrc.Preferences;
import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.activitylog.ActivityLogUploader;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.data.store.DataStore;
import com.draratro.nfx.app.sfrc.data.entity.Feed;
import com.draratro.nfx.app.sfrc.data.entity.Feed.AccessType;
import com.draratro.nfx.app.sfrc.data.entity.Feed.OfficialState;
import com.draratro.nfx.app.sfrc.data.entity.FeedItem;
import com.draratro.nfx.app.sfrc.data.entity.Tag;
import com.draratro.nfx.app.sfrc.data.entity.TagType;
import com.draratro.nfx.app.sfrc.scp.ScpAccessType;
import com.draratro.nfx.app.sfrc.scp.ScpClient;
import com.draratro.nfx.app.sfrc.scp.ScpListener;
import com.draratro.nfx.app.sfrc.util.AppLog;
import com.draratro.nfx.app.sfrc.util.LocaleUtils;
import com.draratro.nfx.app.sfrc.util.async.RequestThrottle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Most fields are package-private, and the task and callback objects built below (CrawlingTask,
 * ResumeCallback, DataCallback, RssCheckCallback and others) are given this manager itself.
 */
public class ItemManager {

    /**
     * getFeedIdsByFilter and changeNewsOrder send CATEGORY to categoryManager and every other
     * value, which here means MYMAGAZINE, to channelManager.
     */
    public enum NewsFilter {
        MYMAGAZINE,
        CATEGORY
    }

    /**
     * This class does not read these values; it passes them unchanged to
     * postRepository.updatePostList.
     */
    public enum PostUpdateType {
        NEW, OLD, REFRESH, NO_CACHE
    }

    Resources resources;
    ScpClient scpClient;
    /**
     * Holds Feed objects keyed by feed id. It is shared with postRepository, channelManager,
     * categoryManager, packageManager and filterBuilder, and the bookmark feed and renameFeed
     * write to it here.
     */
    EntityCache feedCache;
    /**
     * Read by getChannelFeed and shared only with categoryManager and filterBuilder.
     */
    EntityCache channelCache;
    /**
     * getEntity casts its values to FeedItem, so post entities are what this cache is read for
     * here. It is shared with postRepository and relatedPostManager.
     */
    EntityCache tagCache;
    Preferences preferences;
    DataStore dataStore;
    /**
     * One throttle is shared by the channel, category, package and related-post managers and by
     * the crawl, stream and web-URL log tasks submitted here, so all of them are paused and
     * resumed together by stop() and resume().
     */
    private RequestThrottle throttle = new RequestThrottle(1, 1, 1000L);
    private TaskQueue taskQueue;
    private FilterBuilder filterBuilder;

    PostRepository postRepository;
    ActivityLogger activityLogger;
    ActivityLogUploader activityLogUploader;
    ChannelManager channelManager;
    PackageManager packageManager;
    CategoryManager categoryManager;
    RelatedPostManager relatedPostManager;

    /**
     * Order matters here: the managers need the caches and the DataStore first,
     * loadLanguageSettings needs categoryManager, applyStoredLocale needs packageManager and
     * channelManager, FilterBuilder needs both managers, and the bookmark feed needs
     * postRepository.
     */
    public ItemManager(Context context, ScpClient scpClient, Preferences preferences) {
        this.scpClient = scpClient;
        this.preferences = preferences;
        this.resources = context.getResources();

        taskQueue = new TaskQueue(context);
        feedCache = new EntityCache();
        channelCache = new EntityCache();
        tagCache = new EntityCache();
        dataStore = new DataStore(context, true);

        postRepository = new PostRepository(scpClient, feedCache, tagCache, taskQueue, dataStore);
        channelManager = new ChannelManager(scpClient, throttle, feedCache, postRepository, dataStore);
        categoryManager = new CategoryManager(scpClient, throttle, feedCache, channelCache, dataStore);
        packageManager = new PackageManager(scpClient, throttle, feedCache);
        relatedPostManager = new RelatedPostManager(scpClient, throttle, tagCache, taskQueue);

        // The category locale comes from the stored user language and country. The next call only
        // sets the package and channel locales, because it passes resetCategories=false and
        // commit=true.
        loadLanguageSettings(preferences);
        applyStoredLocale(preferences);

        filterBuilder = new FilterBuilder(feedCache, channelCache, categoryManager, channelManager);

        addBookmarkFeed(context);
        registerDataCallback();
    }

    /**
     * Creates the local, unofficial bookmark feed under the id "bookmark" and registers it in
     * feedCache and the post repository. hasBookmarks later looks up posts under that literal id.
     */
    private void addBookmarkFeed(final Context context) {
        String title = context.getResources().getString(R.string.common_bookmarks);
        Feed feed = new Feed(AccessType.BOOKMARK, ServiceType.BOOKMARK, OfficialState.UNOFFICIAL, "bookmark", title);
        feedCache.put(feed.getFeedId(), feed);
        postRepository.addFeed(feed.getFeedId());
    }

    // Lifecycle
    public void stop() {
        throttle.stop();
        dataStore.stop();
        postRepository.stop();
    }

    /**
     * The throttle restarts before the DataStore reload. ResumeCallback receives this manager so
     * the load result can act on it.
     */
    public void resume() {
        throttle.resume();
        dataStore.load(new ResumeCallback(this));
    }

    /**
     * Only postRepository and channelManager get the logger; the other managers are not given it.
     */
    public void setActivityLogger(ActivityLogger logger) {
        postRepository.setActivityLogger(logger);
        channelManager.setActivityLogger(logger);
        activityLogger = logger;
    }

    // Feed
    public Feed getFeed(String feedId) {
        return (Feed) feedCache.get(feedId);
    }

    public Feed getChannelFeed(String feedId) {
        return (Feed) channelCache.get(feedId);
    }

    public ArrayList getFeedIds() {
        return getFeedIds(true);
    }

    /**
     * Category ids come first, then My Magazine ids. The lists are concatenated as they are, so an
     * id present in both appears twice.
     */
    public ArrayList getFeedIds(boolean allowPartial) {
        ArrayList categoryList = getFeedIdsByFilter(NewsFilter.CATEGORY, allowPartial);
        ArrayList myMagazineList = getFeedIdsByFilter(NewsFilter.MYMAGAZINE, allowPartial);

        ArrayList newsIdList = new ArrayList();
        newsIdList.addAll(categoryList);
        newsIdList.addAll(myMagazineList);
        return newsIdList;
    }

    /**
     * Returns null for a null type; otherwise it returns a new list, possibly empty. Ids with no
     * cached Feed are skipped, and partial category lists are allowed through getFeedIds().
     */
    public ArrayList getFeedIdsByService(ServiceType type) {
        ArrayList ret = null;
        if (type != null) {
            List feedIds = getFeedIds();
            ret = new ArrayList();
            for (Object feedId : feedIds) {
                Feed feed = getFeed((String) feedId);
                if (feed != null && type.equals(feed.getServiceType())) {
                    ret.add(feedId);
                }
            }
        }
        return ret;
    }

    public ArrayList getFeedIdsByFilter(NewsFilter filter) {
        return getFeedIdsByFilter(filter, true);
    }

    public ArrayList getFeedIdsByFilter(NewsFilter filter, boolean allowPartial) {
        return NewsFilter.CATEGORY.equals(filter) ?
                categoryManager.getFeedIds(allowPartial) : channelManager.getFeedIds(filter);
    }

    /**
     * Returns an empty string when the list is null or pos is at or past its end. For example, pos
     * 3 on a two-element list yields "".
     */
    public String getFeedIdAt(NewsFilter filter, int pos) {
        List newsIds = getFeedIdsByFilter(filter);
        return (newsIds != null && pos < newsIds.size()) ? (String) newsIds.get(pos) : "";
    }

    public void changeNewsOrder(NewsFilter filter, int from, int to) {
        AppLog.debug(this, "changeNewsOrder[" + filter.toString() + ": from = " + from + ", to = " + to);
        if (NewsFilter.CATEGORY.equals(filter)) {
            categoryManager.changeOrder(from, to);
        } else {
            channelManager.changeOrder(from, to);
        }
    }

    /**
     * The total across both managers; refreshNewsBadge depends on this combined count.
     */
    public int getNewsCount() {
        return channelManager.getCount() + categoryManager.getCount();
    }

    public boolean isFeedSubscribed(String feedId) {
        return channelManager.isSubscribed(feedId) || categoryManager.isSubscribed(feedId);
    }

    public boolean isFeedActive(String feedId) {
        return channelManager.isActive(feedId) || categoryManager.isActive(feedId);
    }

    // Post
    public FeedItem getEntity(String postId) {
        return (FeedItem) tagCache.get(postId);
    }

    public ArrayList getPostIds(String feedId) {
        return postRepository.getPostIds(feedId);
    }

    public String getPostId(String feedId, int pos) {
        return postRepository.getPostId(feedId, pos);
    }

    public int getPostCount(String feedId) {
        return postRepository.getPostCount(feedId);
    }

    public FeedItem getPostEntity(String postId) {
        return postRepository.getPostEntity(postId);
    }

    /**
     * The overload chain fills in defaults: limit 30, then priority 1000, then useLifo false, then
     * ScpAccessType.APPLICATION. So updatePostList(id, NEW, l) equals updatePostList(id, NEW, 30,
     * 1000, false, APPLICATION, l).
     */
    public void updatePostList(String feedId, PostUpdateType updateType, PostUpdateListener listener) {
        updatePostList(feedId, updateType, 30, listener);
    }

    public void updatePostList(String feedId, PostUpdateType updateType, int limit, PostUpdateListener listener) {
        updatePostList(feedId, updateType, limit, 1000, listener);
    }

    public void updatePostList(String feedId, PostUpdateType updateType, int limit, int priority, PostUpdateListener listener) {
        updatePostList(feedId, updateType, limit, priority, false, listener);
    }

    public void updatePostList(String feedId, PostUpdateType updateType, int limit, int priority, boolean useLifo, PostUpdateListener listener) {
        updatePostList(feedId, updateType, limit, priority, useLifo, ScpAccessType.APPLICATION, listener);
    }

    public void updatePostList(String feedId, PostUpdateType updateType, int limit, int priority, boolean useLifo,
                               ScpAccessType accessType, PostUpdateListener listener) {
        // FilterBuilder turns the feed id into the request filter. An empty filter only logs an
        // error, so no request is made and the listener is never called.
        String filterParam = filterBuilder.buildFilter(feedId);
        if (filterParam.isEmpty()) {
            AppLog.error(this, "[Error] filterParam is empty ");
        } else {
            AppLog.debug(this, "updatePostList: newsId = " + feedId + ", updateType = " + updateType
                    + ", limit = " + limit + ", priority = " + priority + ", lifo = " + useLifo
                    + ", accessType = " + accessType + ", filterParam = " + filterParam);
            postRepository.updatePostList(feedId, filterParam, updateType, limit, priority, useLifo, accessType, listener);
        }
    }

    // New Post Num
    public void clearNewPostNum(String newsId) {
        AppLog.debug(this, "clearNewPostNum: newsId = " + newsId);
        postRepository.clearNewPostNum(newsId);
    }

    // Session
    public String getSessionId() {
        return preferences.getLocale();
    }

    // Region Catalog
    private void applyStoredLocale(Preferences preferences) {
        setServiceLocale(preferences.getLocale(), false, true);
    }

    private void loadLanguageSettings(Preferences preferences) {
        String language = preferences.getString("user_attributes_language");
        String country = preferences.getString("user_attributes_country");
        categoryManager.setLocale(language, country, false);
    }

    /**
     * LocaleUtils.parseLocale must yield exactly two parts, language and country; any other count
     * logs an error and changes nothing. resetCategories forwards the locale to categoryManager
     * with its reset flag set, and commit forwards it to packageManager and channelManager. Either
     * flag can apply without the other.
     */
    public void setServiceLocale(String locale, boolean resetCategories, boolean commit) {
        AppLog.debug(this, "setServiceLocale: locale = " + locale);
        String[] parts = LocaleUtils.parseLocale(locale);
        if (parts.length != 2) {
            AppLog.error(this, "INVALID LOCALE");
        } else {
            String language = parts[0];
            String country = parts[1];
            if (resetCategories) {
                categoryManager.setLocale(language, country, true);
            }
            if (commit) {
                packageManager.setLocale(language, country);
                channelManager.setLocale(language, country);
            }
        }
    }

    // Category Tag
    public boolean isCategoryReady() {
        return categoryManager.isReady();
    }

    public boolean isCategoryFetching() {
        return categoryManager.isFetching();
    }

    public boolean hasCategoryNews(String tagId) {
        return categoryManager.hasNews(tagId);
    }

    public boolean isTagListReady() {
        return categoryManager.isListReady();
    }

    public boolean isCategorySelected(String tagId) {
        return categoryManager.isSelected(tagId);
    }

    // Tag
    public boolean isPackageReady() {
        return packageManager.isReady();
    }

    /**
     * Any TagType other than CATEGORY_NEWS, including null, is served by packageManager. getTag
     * and getTagItems below route the same way.
     */
    public ArrayList getTags(TagType type) {
        return TagType.CATEGORY_NEWS.equals(type) ? categoryManager.getTags() : packageManager.getTags();
    }

    public Tag getTag(TagType type, String tagId) {
        return TagType.CATEGORY_NEWS.equals(type) ? categoryManager.getTag(tagId) : packageManager.getTag(tagId);
    }

    public ArrayList getTagItems(TagType type, String tagId) {
        return getTagItems(type, tagId, true);
    }

    public ArrayList getTagItems(TagType type, String tagId, boolean allowPartial) {
        return TagType.CATEGORY_NEWS.equals(type) ?
                categoryManager.getTagItems(tagId, allowPartial) : packageManager.getTagItems(tagId);
    }

    /**
     * Defaults to forceSelect true and a limit of 1000. The request goes to
     * packageManager.updateData with the type, limit and listener.
     */
    public void updateInitialPackageData(TagType type, PackageDataListener listener) {
        updateInitialPackageData(type, true, listener);
    }

    public void updateInitialPackageData(TagType type, boolean forceSelect, PackageDataListener listener) {
        updateInitialPackageData(type, forceSelect, 1000, listener);
    }

    public void updateInitialPackageData(TagType type, boolean forceSelect, int limit, PackageDataListener listener) {
        AppLog.debug(this, "updateInitialPackageData: type = " + type + ", refresh = " + forceSelect);
        packageManager.updateData(type, limit, listener);
    }

    /**
     * The tag list is always requested as CATEGORY_NEWS; the no-limit overload below uses 1000.
     */
    public void updateTagList(int limit, TagListener listener) {
        categoryManager.updateTagList(TagType.CATEGORY_NEWS, limit, listener);
    }

    public void updateTagList(TagListener listener) {
        updateTagList(1000, listener);
    }

    public void updateInitialPackageFeedList(String tagId, ResultListener listener) {
        updateInitialPackageFeedList(tagId, 1000, listener);
    }

    public void updateInitialPackageFeedList(String tagId, int limit, ResultListener listener) {
        AppLog.debug(this, "updateInitialPackageFeedList: tagId = " + tagId);
        packageManager.updateFeedList(tagId, limit, listener);
    }

    /**
     * Defaults to using the cache with a limit of 1000.
     */
    public void updateCategoryNewsFeedList(CategoryListener listener) {
        updateCategoryNewsFeedList(true, 1000, listener);
    }

    public void updateCategoryNewsFeedList(boolean useCache, int limit, CategoryListener listener) {
        AppLog.debug(this, "updateCategoryNewsFeedList enableCache = " + useCache);
        categoryManager.updateFeedList(useCache, limit, listener);
    }

    public void resetCategory(String tagId) {
        categoryManager.reset(tagId);
    }

    public boolean hasCategoryFeeds(String tagId) {
        return categoryManager.hasFeeds(tagId);
    }

    public boolean isCategoryEnabled(String title, String description) {
        return categoryManager.isEnabled(title, description);
    }

    public void setCategoryEnabled(String tagId, boolean isEnabled) {
        categoryManager.setEnabled(tagId, isEnabled);
    }

    public void saveCategory(String tagId, String title, boolean isSelected) {
        categoryManager.save(tagId, title, isSelected);
    }

    public void setCategoriesEnabled(boolean isEnabled) {
        categoryManager.setAllEnabled(isEnabled);
    }

    // RSS
    public void registerRssById(final String id, RegisterListener listener) {
        AppLog.debug(this, "registerRssById: feedId = " + id);
        channelManager.registerRss(id, true, listener);
    }

    /**
     * Registers by URL with no title, since a null title is passed through to channelManager.
     */
    public void registerRss(final String url, RegisterListener listener) {
        registerRssByUrl(url, null, listener);
    }

    public void registerRssByUrl(final String url, final String title, RegisterListener listener) {
        AppLog.debug(this, "registerRssByUrl: url = " + url);
        channelManager.registerRssByUrl(url, title, true, listener);
    }

    public void registerKeywordChannel(String keyword, String desc, String keywordId,
                                       RegisterListener listener) {
        AppLog.debug(this, "registerKeywordChannel: keyword = " + keyword + ", locale = " + desc);
        channelManager.registerKeywordChannel(keyword, desc, keywordId, true, listener);
    }

    /**
     * The channel is removed locally before the unregister request is sent, so it no longer
     * appears even if the listener is null or the request fails.
     */
    public void unregisterService(final String feedId, final ResultListener listener) {
        AppLog.debug(this, "unregisterService: feedId = " + feedId);
        channelManager.removeChannel(feedId);
        channelManager.unregister(feedId, listener);
    }

    // Post Details
    public void updatePostDetails(final String postId, final ResultListener listener) {
        AppLog.debug(this, "updatePostDetails: postId = " + postId);
        postRepository.updatePostDetails(postId, listener);
    }

    // Bookmark
    public void toggleBookmark(String postId, boolean flag) {
        AppLog.debug(this, "toggleBookmark: postId = " + postId + ", bookmarked = " + flag);
        postRepository.toggleBookmark(postId, flag);
    }

    public boolean isPostBookmarked(String postId) {
        return postRepository.isPostBookmarked(postId);
    }

    /**
     * Returns false when the bookmark feed has no post list or an empty one.
     */
    public boolean hasBookmarks() {
        ArrayList posts = getPostIds("bookmark");
        return posts != null && posts.size() > 0;
    }

    // Related Post
    public ArrayList getRelatedPostIdList(String postId) {
        AppLog.debug(this, "getRelatedPostIdList: postId = " + postId);
        return relatedPostManager.getPostIds(postId);
    }

    public void updateRelatedPostList(String postId, int nRequestNum, ResultListener l) {
        AppLog.debug(this, "updateRelatedPostList: postId = " + postId + ", limit = " + nRequestNum);
        // The visibility argument is always the fixed string "public".
        relatedPostManager.update(postId, "public", nRequestNum, l);
    }

    /**
     * A feed with contact data gets both its name and nick set to the new title; otherwise
     * discoveryInfo's title is set. The feed is re-put and saved to the DataStore even when
     * neither field exists, and an id missing from feedCache returns early.
     */
    private void renameFeed(String mURL, String mTitle) {
        Feed feed = (Feed) feedCache.get(mURL);
        if (feed == null) {
            return;
        }
        if (feed != null && feed.contact != null) {
            feed.contact.mName = mTitle;
            feed.contact.mNick = mTitle;
        } else if (feed != null && feed.discoveryInfo != null) {
            feed.discoveryInfo.mTitle = mTitle;
        }
        feedCache.put(mURL, feed);
        dataStore.save(feed);
    }

    // Crawling
    public void requestCrawling(ScpAccessType accessType, ScpListener listener) {
        AppLog.debug(this, "requestCrawling: accessType = " + accessType);
        throttle.submit(new CrawlingTask(this, listener, "item_manager_request_crawling", accessType));
    }

    // Access stream
    public void accessStream(ScpAccessType accessType, ScpListener listener) {
        AppLog.debug(this, "accessStream: accessType = " + accessType);
        throttle.submit(new AccessStreamTask(this, listener, "item_manager_access_stream", accessType));
    }

    /**
     * logType is passed to WebUrlLogTask twice, once before and once after the task name string.
     */
    public void setWebUrlLog(String logType, String webUrl, ResultListener l) {
        AppLog.debug(this, "setWebUrlLog: newsUrl = " + logType + ", postUrl = " + webUrl);
        throttle.submit(new WebUrlLogTask(this, l, logType, "item_manager_set_web_url_log", logType, webUrl));
    }

    // Listener
    public void addDataListener(DataListener l) {
        dataStore.addListener(l);
    }

    /**
     * Called once from the constructor, so the DataStore has a callback bound to this manager
     * before any resume().
     */
    private void registerDataCallback() {
        dataStore.registerCallback(new DataCallback(this));
    }

    /**
     * Does nothing when no uploader has been set.
     */
    public void flushActivityLog() {
        if (activityLogUploader != null) {
            activityLogUploader.flush();
        }
    }

    /**
     * True when the stored settings string has at least one character.
     */
    private boolean isSettingsNonEmpty(Preferences pref) {
        return !pref.getSettings().isEmpty();
    }

    private void resetSetting(Preferences pref) {
        pref.setSettings("");
    }

    // Position of the "news" feed within the My Magazine list
    private int getMyMagazineIndex() {
        List newsIdList = getFeedIdsByFilter(NewsFilter.MYMAGAZINE, false);
        int ret = 0;
        int n = newsIdList.size();
        for (int i = 0; i < n; ++i) {
            String newsId = (String) newsIdList.get(i);
            if (newsId == null || !newsId.equals("news")) {
                ret++;
            } else {
                break;
            }
        }
        return ret;
    }

    /**
     * Acts only when "news" is subscribed. With a combined count of exactly 2 it unregisters
     * "news" with no listener. With 3 or more it moves "news" to the top of My Magazine: for [x,
     * y, news] the index is 2, so it moves from 2 to 0. Counts of 0 or 1 change nothing.
     */
    final void refreshNewsBadge() {
        final int newsCount = getNewsCount();
        if (isFeedSubscribed("news")) {
            if (newsCount == 2) {
                unregisterService("news", (ResultListener) null);
            } else if (newsCount >= 3) {
                int index = getMyMagazineIndex();
                changeNewsOrder(ItemManager.NewsFilter.MYMAGAZINE, index, 0);
            }
        }
    }

    /**
     * Pairs the two resource arrays by index and renames only ids that are currently returned by
     * getFeedIds. A length mismatch between the arrays is logged, and the loop still runs over the
     * id array.
     */
    private void convertFeedNames(Resources resources) {
        List convertIds = Arrays.asList(resources.getStringArray(R.array.convert_feed_ids));
        List convertNames = Arrays.asList(resources.getStringArray(R.array.convert_feed_name));

        if (convertIds.size() != convertNames.size()) {
            AppLog.error(App.class, "FeedName Convertion ERROR");
        }

        List feedIds = getFeedIds();
        for (int i = 0; i < convertIds.size(); i++) {
            String url = (String) convertIds.get(i);
            String title = (String) convertNames.get(i);
            if (feedIds.contains(url)) {
                renameFeed(url, title);
            }
        }
    }

    /**
     * getFeedIdsByService returns a non-null list for a non-null type, so size() is safe here. The
     * stored count covers both category and My Magazine lists.
     */
    final void reportKeywordCount() {
        final ArrayList feedList = getFeedIdsByService(ServiceType.KEYWORD);
        final int cntKeyword = feedList.size();
        preferences.setKeywordCount(cntKeyword);
    }

    /**
     * Feeds with no cached entity or service type are skipped. Non-official RSS feeds are
     * refreshed with a callback tied to their id. Keyword, category news, bookmark and all-news
     * feeds are kept, and any feed of another service type is unregistered with no listener.
     */
    final void checkRssFeeds() {
        for (String feedId : (ArrayList<String>) getFeedIds()) {
            Feed feed = getFeed(feedId);
            if (feed == null || feed.getServiceType() == null) {
                continue;
            }
            switch (feed.getServiceType()) {
                case RSS:
                    if (feed.officialState != OfficialState.OFFICIAL) {
                        channelManager.refreshRss(feed.url, false, false, new RssCheckCallback(this, feedId));
                    }
                    break;
                case KEYWORD:
                case CATEGORY_NEWS:
                case BOOKMARK:
                case ALL_NEWS:
                    break;
                default:
                    unregisterService(feedId, (ResultListener) null);
                    break;
            }
        }
    }
}
