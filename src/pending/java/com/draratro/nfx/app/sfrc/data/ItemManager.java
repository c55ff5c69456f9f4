/*
 * Wires one set of caches, a local store, a registry store and one rate limiter into the post,
 * feed list, category, initial package, related post and registration managers, then forwards the
 * app's feed, post, locale, category, registration, bookmark and access calls to whichever of them
 * handles each one. The constructor builds things in a fixed order: caches and stores, then the
 * managers, then the locale setup, then the registration manager and filter builder, and registry
 * initialisation last. startup must run before the shared limiter executes queued jobs, and
 * shutdown stops it again. Feed lookups merge the registered-feed cache with the category cache.
 * Package-private helpers near the end move or drop the "news" feed, store the keyword feed count
 * and refresh or unregister feeds by service type.
 */
package com.draratro.nfx.app.sfrc.data;

import android.content.Context;
import android.content.res.Resources;

import com.draratro.nfx.app.sfrc.App;
import com.draratro.nfx.app.sfrc.AppPreferences;
import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.activitylog.ActivityLog;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.scp.ScpAccessType;
import com.draratro.nfx.app.sfrc.scp.ScpClient;
import com.draratro.nfx.app.sfrc.scp.ScpListener;
import com.draratro.nfx.app.sfrc.util.AppLogger;
import com.draratro.nfx.app.sfrc.util.LocaleUtils;
import com.draratro.nfx.app.sfrc.util.task.RateLimiter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Entry point to the data layer. Every manager it creates shares the same caches, registry store
 * and single rate limiter.
 */
public class ItemManager {

  // services
  ScpClient scpClient;
  /**
   * Kept only after setActivityLog has handed the same log to the post and feed list managers.
   */
  ActivityLog activityLog;

  // model
  RegistryStore registryStore;
  /**
   * Read by getServiceLocale, loadUserLocale, initLocale and saveKeywordCount.
   */
  AppPreferences appPreferences;
  Resources resources;
  /**
   * Given to the post, related post and registration managers, and not to the others.
   */
  private LocalStore localStore;
  /**
   * Registered feeds keyed by feed id. getFeed checks this cache first, and renameFeed writes into
   * it. Every manager except the related post manager receives it, as does the filter builder.
   */
  FeedCache feedCache;
  /**
   * Only the category manager and the filter builder receive this cache. getFeed falls back to it
   * when an id is absent from feedCache.
   */
  FeedCache categoryFeedCache;
  /**
   * Keyed by feed id, as getPostCache shows. It is shared with the post, related post and
   * registration managers.
   */
  FeedCache postCache;

  // manager
  RegistrationManager registrationManager;
  PostManager postManager;
  FeedListManager feedListManager;
  CategoryManager categoryManager;
  InitialPackageManager initialPackageManager;
  RelatedPostManager relatedPostManager;

  /**
   * One limiter is shared by all managers and by the jobs enqueued here. It runs only between
   * startup and shutdown.
   */
  private RateLimiter rateLimiter = new RateLimiter(1, 1, 1000L);

  /**
   * updatePostList cannot send a request until this builder returns a non-empty parameter for the
   * feed.
   */
  private FilterParamBuilder filterParamBuilder;

  /**
   * The same three cache objects and the same registry store are passed to each manager that takes
   * them. context is used here only for resources, the local store, the registry store and the
   * registration manager.
   */
  public ItemManager(Context context, ScpClient scpClient, AppPreferences appPreferences) {

    this.scpClient = scpClient;
    this.appPreferences = appPreferences;

    resources = context.getResources();
    localStore = new LocalStore(context);
    feedCache = new FeedCache();
    categoryFeedCache = new FeedCache();
    postCache = new FeedCache();

    // Loaded in startup, written by renameFeed, closed in shutdown, and given callbacks by
    // initRegistry and setRegistryCallback.
    registryStore = new RegistryStore(context, true);
    // postManager must exist before feedListManager and registrationManager, which both take it.
    postManager = new PostManager(this.scpClient, feedCache, postCache, localStore, registryStore);
    feedListManager = new FeedListManager(this.scpClient, rateLimiter, feedCache, postManager, registryStore);
    categoryManager = new CategoryManager(this.scpClient, rateLimiter, feedCache, categoryFeedCache, registryStore);
    initialPackageManager = new InitialPackageManager(this.scpClient, rateLimiter, feedCache);
    relatedPostManager = new RelatedPostManager(this.scpClient, rateLimiter, postCache, localStore);
    // Locale setup must follow manager creation. loadUserLocale needs categoryManager, and
    // initLocale needs initialPackageManager and feedListManager.
    loadUserLocale(appPreferences);
    initLocale(appPreferences);
    // registrationManager takes feedListManager and postManager, so it is built after both.
    registrationManager = new RegistrationManager(context, this.scpClient, rateLimiter, feedCache, postCache, feedListManager, postManager, localStore, registryStore);
    filterParamBuilder = new FilterParamBuilder(feedCache, categoryFeedCache, categoryManager, feedListManager);
    // Runs last, once every manager it may call back into exists.
    initRegistry();
  }

  /**
   * The order is registration manager, then the limiter, then the registry store, then the post
   * manager. startup has to be called again before the limiter resumes.
   */
  public void shutdown() {
    registrationManager.shutdown();
    rateLimiter.stop();
    registryStore.close();
    postManager.shutdown();
  }

  /**
   * The shared limiter is started before the registry load is requested. StartupRegistryCallback,
   * bound to this manager, receives the load result.
   */
  public void startup() {
    rateLimiter.start();
    registryStore.load(new StartupRegistryCallback(this));
  }

  /**
   * Only the post and feed list managers are given the log. Passing null hands null to both of
   * them as well.
   */
  public void setActivityLog(ActivityLog activityLog) {
    postManager.setActivityLog(activityLog);
    feedListManager.setActivityLog(activityLog);
    this.activityLog = activityLog;
  }

  //==============================================================
  // feed list
  //==============================================================
  public Feed getFeed(String feedId) {
    Feed feed = (Feed) feedCache.get(feedId);
    // The registered-feed cache wins; the category cache is checked only when the id is missing
    // there.
    return feed != null ? feed : (Feed) categoryFeedCache.get(feedId);
  }

  /**
   * Passes true, so the category manager may use its cached data.
   */
  public ArrayList getAllFeedIds() {
    return getFeedIds(true);
  }
  /**
   * enableCache reaches only the category path. The registered list is read the same way whatever
   * the flag.
   */
  public ArrayList getFeedIds(boolean enableCache) {
    // Category ids come first, then registered ids. An id present in both appears twice.
    ArrayList category = getFeedIds(FeedFilter.CATEGORY, enableCache);
    ArrayList registered = getFeedIds(FeedFilter.MYMAGAZINE, enableCache);
    ArrayList feedIds = new ArrayList();
    feedIds.addAll(category);
    feedIds.addAll(registered);
    return feedIds;
  }

  public ArrayList getFeedIdsByType(ServiceType serviceType) {
    // Null in, null out. Only registered (MYMAGAZINE) feeds are checked, never category feeds.
    if (serviceType == null) {
      return null;
    }

    List feedIds = getFeedIds(FeedFilter.MYMAGAZINE, true);
    ArrayList ids = new ArrayList();
    for (String feedId : (List<String>) feedIds) {
      // getFeed may return a category feed when the id is missing from feedCache.
      Feed feed = getFeed(feedId);
      if (serviceType.equals(feed.getServiceType())) {
        ids.add(feedId);
      }
    }
    return ids;
  }

  public ArrayList getFeedIds(FeedFilter filter) {
    return getFeedIds(filter, true);
  }

  /**
   * Returns feed ids.
   * @param filter filter
   * @param enableCache whether cached category data may be used
   * @return ids
   */
  public ArrayList getFeedIds(FeedFilter filter, boolean enableCache) {
    // Any filter other than CATEGORY, including null, goes to the feed list manager with the
    // filter itself. enableCache is used only on the category path.
    return FeedFilter.CATEGORY.equals(filter)
        ? categoryManager.getFeedIds(enableCache) : feedListManager.getFeedIds(filter);
  }

  public String getFeedId(FeedFilter  filter, int index) {
    // For example, with ids ["a", "b"], index 1 gives "b" and index 2 gives "".
    List ids = getFeedIds(filter);
    // Returns "" when there is no list or the index is at or past its end.
    return ids != null && index < ids.size() ? (String) ids.get(index) : "";
  }

  public int getFeedCount() {
    // adjustNewsFeed compares this combined total of registered and category feeds against 2 and
    // 3.
    return feedListManager.getFeedCount() + categoryManager.getFeedCount();
  }

  /**
   * Asks only the feed list manager. isFeedListed also consults the category manager.
   * adjustNewsFeed relies on this narrower check.
   */
  public boolean containsFeed(String feedId) {
    return feedListManager.containsFeed(feedId);
  }

  public void updateRegisteredFeedList(ScpAccessType accessType, final ScpListener listener) {
    AppLogger.info(this, "updateRegisteredFeedList: accesssType = " + accessType);
    registrationManager.updateRegisteredFeedList(accessType, listener);
  }

  public void changeFeedOrder(int from, int to) {
    AppLogger.info(this, "changeFeedOrder: from = " + from + ", to = " + to);
    feedListManager.changeFeedOrder(from, to);
  }

  /**
   * Moves category feeds only. Registered feeds are reordered by changeFeedOrder.
   */
  public void changeCategoryFeedOrder(int from, int to) {
    AppLogger.info(this, "changeFeedOrder: from = " + from + ", to = " + to);
    categoryManager.changeFeedOrder(from, to);
  }

  public boolean isFeedListed(String feedId) {
    // The category manager is asked only when the feed list manager answers false.
    return feedListManager.isFeedListed(feedId) || categoryManager.isFeedListed(feedId);
  }

  //==============================================================
  // post list
  //==============================================================
  public PostCache getPostCache(String feedId) {
    // Reads the shared post cache directly. getPostCacheById asks the post manager instead.
    return (PostCache) postCache.get(feedId);
  }

  public ArrayList getPostIds(String feedId) {
    return postManager.getPostIds(feedId);
  }

  public String getPostId(String feedId, int index) {
    return postManager.getPostId(feedId, index);
  }

  public int getPostCount(String feedId) {
    return postManager.getPostCount(feedId);
  }

  public PostCache getPostCacheById(String feedId) {
    return postManager.getPost(feedId);
  }

  public void updatePostList(String feedId, PostUpdateType updateType, final PostListListener listener) {
    // Defaults: limit 30, score 1000, not high priority, APPLICATION access.
    updatePostList(feedId, updateType, 30, listener);
  }

  /**
   * Adds score 1000 to the given limit. The next overload adds isHighPriority false, and the last
   * one adds APPLICATION access.
   */
  public void updatePostList(String feedId, PostUpdateType updateType, int limit, final PostListListener listener) {
    updatePostList(feedId, updateType, limit, 1000, listener);
  }

  public void updatePostList(String feedId, PostUpdateType updateType, int limit, int score, final PostListListener listener) {
    updatePostList(feedId, updateType, limit, score, false, listener);
  }

  public void updatePostList(String feedId, PostUpdateType updateType, int limit, int score, boolean isHighPriority, final PostListListener listener) {
    updatePostList(feedId, updateType, limit, score, isHighPriority, ScpAccessType.APPLICATION, listener);
  }

  public void updatePostList(String feedId, PostUpdateType updateType, int limit, int score,
                             boolean isHighPriority, ScpAccessType accessType, final PostListListener listener) {
    String filterParam = filterParamBuilder.build(feedId);
    // Without a filter parameter no request is made and the listener is not called.
    if (filterParam.isEmpty()) {
      AppLogger.error(this, "[Error] filterParam is empty ");
      return;
    }
    AppLogger.info(this, "updatePostList: feedId = " + feedId + ", updateType = " + updateType + ", limit = " + limit
        + ", priority = " + score + ", lifo = " + isHighPriority + ", accessType = " + accessType
        + ", filterParam = " + filterParam);
    // Every argument reaches the post manager unchanged, along with the built filter. The post
    // manager issues the request and calls the listener.
    postManager.updatePostList(feedId, filterParam, updateType, limit, score, isHighPriority, accessType, listener);
  }

  public void clearNewPostNum(String feedId) {
    AppLogger.info(this, "clearNewPostNum: feedId = " + feedId);
    postManager.clearNewPostNum(feedId);
  }

  //==============================================================
  // languages
  //==============================================================
  public String getServiceLocale() {
    // Read straight from preferences on each call. setServiceLocale does not write the stored
    // value back, so this keeps returning the stored locale after a change.
    return appPreferences.getServiceLocale();
  }

  private void initLocale(AppPreferences appPreferences) {
    String serviceLocale = appPreferences.getServiceLocale();
    // Passes false for the category list because loadUserLocale has already set the category
    // locale from the stored user attributes.
    setServiceLocale(serviceLocale, false, true);
  }

  /**
   * Called in the constructor before initLocale. The false passed here differs from the true that
   * setServiceLocale passes when forceUpdateCategoryList is set.
   */
  private void loadUserLocale(AppPreferences appPreferences) {

    String language = appPreferences.getString("user_attributes_language");
    String country = appPreferences.getString("user_attributes_country");
    categoryManager.updateLocale(language, country, false);
  }

  /**
   * The two flags act independently once the locale splits into two parts. (true, false) updates
   * only the category manager. (false, true), as used by initLocale, updates only the initial
   * package and feed list managers. (false, false) only logs.
   */
  public void setServiceLocale(String locale, boolean forceUpdateCategoryList, boolean forceUpdateInitialPackage) {
    AppLogger.info(this, "setServiceLocale: locale = " + locale);

    String[] localeStrings = LocaleUtils.splitLocale(locale);
    // The locale must split into exactly language and country; otherwise nothing changes.
    if (localeStrings.length != 2) {
      AppLogger.error(this, "INVALID LOCALE");
      return;
    }

    String language = localeStrings[0];
    String country = localeStrings[1];
    if (forceUpdateCategoryList) {
      categoryManager.updateLocale(language, country, true);
    }

    if (forceUpdateInitialPackage) {
      initialPackageManager.setLocale(language, country);
      feedListManager.setLocale(language, country);
    }
  }

  //==============================================================
  // category
  //==============================================================
  public boolean isCategoryReady() {
    return categoryManager.isReady();
  }

  public boolean isCategoryUpdating() {
    return categoryManager.isUpdating();
  }

  public boolean isCategoryEnabled(String tag) {
    return categoryManager.isEnabled(tag);
  }

  public boolean isCategoryEmpty() {
    return categoryManager.isEmpty();
  }

  public boolean isCategoryLoaded(String categoryId) {
    return categoryManager.isLoaded(categoryId);
  }

  public boolean hasInitialPackages() {
    return initialPackageManager.hasPackages();
  }

  public TagItem getCategory(String categoryId) {
    return categoryManager.getCategory(categoryId);
  }
  /**
   * CATEGORY_NEWS goes to the category manager. Any other type, including null, goes to the
   * initial package manager.
   */
  public ArrayList getTagIds(TagType tagType) {
    return TagType.CATEGORY_NEWS.equals(tagType)
        ? categoryManager.getTagIds() : initialPackageManager.getTagIds();
  }

  public TagItem getInitialPackage(String tagId) {
    return initialPackageManager.getPackage(tagId);
  }

  public ArrayList getTagIds(TagType tagType, String parentId) {
    return getTagIds(tagType, parentId, true);
  }

  /**
   * The same routing rule as getTagIds(TagType), with enableCache applied only on the category
   * path.
   */
  public ArrayList getTagIds(TagType tagType, String parentId, boolean enableCache) {
    return TagType.CATEGORY_NEWS.equals(tagType)
        ? categoryManager.getChildTagIds(parentId, enableCache) : initialPackageManager.getChildTagIds(parentId);
  }

  /**
   * Defaults to includeChildren true, and the next overload fixes the limit at 1000.
   */
  public void updateInitialPackageData(TagType tagType, final InitialPackageListener listener) {
    updateInitialPackageData(tagType, true, listener);
  }

  public void updateInitialPackageData(TagType tagType, boolean includeChildren,
                                       final InitialPackageListener listener) {
    updateInitialPackageData(tagType, includeChildren, 1000, listener);
  }

  public void updateInitialPackageData(TagType tagType, boolean includeChildren, int limit,
                                       final InitialPackageListener listener) {
    AppLogger.info(this, "updateInitialPackageData: type = " + tagType + ", refresh = " + includeChildren);
    initialPackageManager.updateData(tagType, limit, listener);
  }

  public void updateCategoryNews(int limit,final CategoryNewsListener listener) {
    // The tag type is always CATEGORY_NEWS. Callers choose only the limit and the listener.
    categoryManager.updateCategoryNews(TagType.CATEGORY_NEWS, limit, listener);
  }

  public void updateCategoryNews(final CategoryNewsListener listener) {
    updateCategoryNews(1000, listener);
  }

  public void updateInitialPackageFeedList(String tagId, final ResultListener listener) {
    // Limit defaults to 1000, as for the other shortened update overloads here.
    updateInitialPackageFeedList(tagId, 1000, listener);
  }

  public void updateInitialPackageFeedList(String tagId, int limit,
                                           final ResultListener listener) {
    AppLogger.info(this, "updateInitialPackageFeedList: tagId = " + tagId);
    initialPackageManager.updateFeedList(tagId, limit, listener);
  }

  public void updateCategoryNewsFeedList(final CategoryFeedListListener listener) {
    // Defaults to cache use allowed and a limit of 1000.
    updateCategoryNewsFeedList(true, 1000, listener);
  }

  public void updateCategoryNewsFeedList(boolean enableCache, int limit, final CategoryFeedListListener listener) {
    AppLogger.info(this, "updateCategoryNewsFeedList enableCache = " + enableCache);
    categoryManager.updateFeedList(enableCache, limit, listener);
  }

  public void refreshCategory(String categoryId) {
    categoryManager.refresh(categoryId);
  }

  public boolean hasCategoryUpdate(String categoryId) {
    return categoryManager.hasUpdate(categoryId);
  }

  /**
   * Takes the country first and then the language, the reverse of the language-then-country order
   * that setServiceLocale splits out.
   */
  public boolean matchesCategoryLocale(String countryCode, String languageCode) {
    return categoryManager.matchesLocale(countryCode, languageCode);
  }

  public void setCategoryFlag(String id, boolean value) {
    categoryManager.setFlag(id, value);
  }

  /**
   * Country comes before language here as well.
   */
  public void setCategoryLocale(String countryCode, String languageCode, boolean updateCategory) {
    categoryManager.setLocale(countryCode, languageCode, updateCategory);
  }

  public void setCategoryEnabled(boolean enabled) {
    categoryManager.setEnabled(enabled);
  }

  //==============================================================
  // register
  //==============================================================
  public void registerRssById(String id, final RegisterListener listener) {
    AppLogger.info(this, "registerRssById: feedId = " + id);
    // All three register methods pass true for the same flag, so callers cannot choose its value.
    registrationManager.registerRssById(id, true, listener);
  }

  public void registerRssByUrl(String url, final RegisterListener listener) {
    AppLogger.info(this, "registerRssByUrl: url = " + url);
    registrationManager.registerRssByUrl(url, true, listener);
  }

  public void registerKeywordChannel(String name, String countryCode, String languageCode, final RegisterListener listener) {
    AppLogger.info(this, "registerKeywordChannel: keyword = " + name + ", locale = " + countryCode);
    registrationManager.registerKeywordChannel(name, countryCode, languageCode, true, listener);
  }

  public void unregisterService(String id, final ResultListener listener) {
    AppLogger.info(this, "unregisterService: feedId = " + id);
    // The feed leaves the local list before the unregister request goes out, so it is gone
    // whatever the request's result.
    feedListManager.removeFeed(id);
    // A null listener, as passed by adjustNewsFeed, is forwarded to the registration manager as it
    // is.
    registrationManager.unregisterService(id, listener);
  }

  //==============================================================
  // utility
  //==============================================================
  public void updatePostDetails(String url, final ResultListener listener) {
    AppLogger.info(this, "updatePostDetails: postId = " + url);
    // Handled by the registration manager rather than the post manager. The url is logged under
    // the postId label.
    registrationManager.updatePostDetails(url, listener);
  }

  public void toggleBookmark(String postId, boolean doOn) {
    AppLogger.info(this, "toggleBookmark: postId = " + postId + ", bookmarked = " + doOn);
    // isBookmarked and hasBookmarks read back the state that the post manager keeps.
    postManager.setBookmarked(postId, doOn);
  }

  public boolean isBookmarked(String postId) {
    return postManager.isBookmarked(postId);
  }

  public boolean hasBookmarks() {
    // "bookmark" is the feed id under which bookmarked posts are listed.
    ArrayList list = getPostIds("bookmark");
    // A missing list and an empty list both give false.
    return list != null && list.size() > 0;
  }

  public ArrayList getRelatedPostIdList(String postId) {
    AppLogger.info(this, "getRelatedPostIdList: postId = " + postId);
    return relatedPostManager.getRelatedPostIds(postId);
  }

  public void updateRelatedPostList(String postId, int size, final ResultListener listener) {
    AppLogger.info(this, "updateRelatedPostList: postId = " + postId + ", limit = " + size);
    // The session is read from the registration manager at call time, so each request uses
    // whatever session that manager holds then.
    relatedPostManager.updateRelatedPosts(postId, registrationManager.getSession(), size, listener);
  }

  //==============================================================
  // conversion
  //==============================================================
  public void renameFeed(String feedId, String name) {
    // Reads only feedCache, so a feed known only to the category cache is not renamed.
    Feed feed = (Feed) feedCache.get(feedId);
    if (feed == null) {
      return;
    }
    // Contact names take precedence; the discovery title is renamed only when the feed has no
    // contact.
    if (feed != null && feed.contact != null) {
      feed.contact.mName = name;
      feed.contact.mNick = name;
    } else if (feed != null && feed.discoveryInfo != null) {
      feed.discoveryInfo.mTitle = name;
    }
    // The same feed object is stored back under its id and then persisted through the registry
    // store. A missing feed returns before either write.
    feedCache.put(feedId, feed);
    registryStore.save(feed);
  }

  //==============================================================
  // scp access
  //==============================================================
  public void requestCrawling(ScpAccessType accessType, final ScpListener listener) {
    AppLogger.info(this, "requestCrawling: accessType = " + accessType);
    // Handed to the registration manager rather than enqueued on the limiter here.
    registrationManager.requestCrawling(accessType, listener);
  }

  public void accessStream(final ScpAccessType accessType, final ScpListener listener) {
    AppLogger.info(this, "accessStream: accessType = " + accessType);
    // Queued on the shared limiter, so it runs only while the limiter is started. The job holds
    // this manager, the listener, a fixed tag and the access type.
    rateLimiter.enqueue(new AccessStreamJob(this, listener, "item_manager_access_stream", accessType));
  }

  public void setWebUrlLog(final String feedId, final String postId, final ResultListener listener) {
    AppLogger.info(this, "setWebUrlLog: feedUrl = " + feedId + ", postUrl = " + postId);
    // feedId appears twice in the job's arguments, once before the fixed tag and once beside
    // postId.
    rateLimiter.enqueue(new WebUrlLogJob(this, listener, feedId, "item_manager_set_web_url_log", feedId, postId));
  }

  public void setRegistryCallback(RegistryCallback registryCallback) {
    // Sets a caller-supplied callback on the registry store. It is separate from the callbacks
    // passed in initRegistry and startup.
    registryStore.setCallback(registryCallback);
  }

  //==============================================================
  // migration
  //==============================================================
  private void initRegistry() {

    // InitRegistryCallback is bound to this manager. That is why the constructor calls this last,
    // after all managers and the filter builder exist.
    registryStore.initialize(new InitRegistryCallback(this));
  }

  private boolean hasPreferenceValue(AppPreferences appPreferences) {
    // Once clearPreference stores the empty string, this returns false.
    return appPreferences.getPreferenceValue().isEmpty() == false;
  }

  private void clearPreference(AppPreferences appPreferences) {
    appPreferences.setPreferenceValue("");
  }

  /**
   * Returns the index of "news" among registered feeds, or the list size when it is absent; e.g.
   * ["a", "news"] gives 1. Bypasses the cache.
   */
  private int getNewsPosition() {
    int newsPosition = 0;

    List registered = getFeedIds(FeedFilter.MYMAGAZINE, false);

    for (int i = 0; i < registered.size(); i++) {
      String feedId = (String) registered.get(i);
      // Null ids never match and are counted. For ["a", null, "news"] the result is 2.
      if (feedId != null && feedId.equals("news")) {
        break;
      }
      newsPosition++;
    }

    return newsPosition;
  }

  /**
   * The count includes category feeds. With exactly 2 feeds, "news" is unregistered; with 3 or
   * more it moves to position 0. With 1 it is left alone.
   */
  final void adjustNewsFeed() {
    // The count is read before the containsFeed check, and it includes category feeds even though
    // containsFeed checks only registered ones.
    int feedCount = getFeedCount();
    if (containsFeed("news")) {
      if (feedCount == 2) {
        // A null listener means no result is reported for this unregister.
        unregisterService("news", null);
      } else if (feedCount >= 3) {
        int newsPosition = getNewsPosition();
        changeFeedOrder(newsPosition, 0);
      }
    }
  }

  private void convertFeedNames(Resources resources) {
    // Ids and new names pair up by index across the two resource arrays. Only ids currently listed
    // are renamed.
    List feedIds = Arrays.asList(resources.getStringArray(R.array.convert_feed_ids));
    List newNames = Arrays.asList(resources.getStringArray(R.array.convert_feed_name));

    // A size mismatch is only logged against App.class. The loop below still runs over the id
    // array's length.
    if (feedIds.size() != newNames.size()) {
      AppLogger.error(App.class, "FeedName Convertion ERROR");
    }

    // This list includes category ids. An id found only there, and absent from feedCache, is left
    // unchanged by renameFeed's null check.
    List allFeedIds = getAllFeedIds();
    for (int i = 0; i < feedIds.size(); i++) {
      String currentId = (String) feedIds.get(i);
      String newName = (String) newNames.get(i);

      if (allFeedIds.contains(currentId)) {
        renameFeed(currentId, newName);
      }
    }
  }

  final void saveKeywordCount() {
    // A non-null type is passed, so the null-return branch of getFeedIdsByType is not taken here.
    ArrayList keywordFeedIds = getFeedIdsByType(ServiceType.KEYWORD);
    // Counts only registered feeds of type KEYWORD.
    appPreferences.setKeywordCount(keywordFeedIds.size());
  }

  /**
   * Non-official RSS feeds are refreshed. KEYWORD, CATEGORY_NEWS, BOOKMARK and ALL_NEWS are kept
   * as they are. Feeds of any other service type are unregistered.
   */
  final void refreshFeeds() {
    // getFeedIds builds a new list on each call, so unregistering feeds inside the loop does not
    // change the list being walked.
    ArrayList allFeedIds = getAllFeedIds();
    for (String feedId : (ArrayList<String>) allFeedIds) {
      Feed feed = getFeed(feedId);
      // Skips ids that are missing from both caches and feeds that have no service type.
      if (feed != null && feed.getServiceType() != null) {
      switch (feed.getServiceType()) {
        case RSS:
          if (feed.officialState != Feed.OfficialState.OFFICIAL) {
            // Official RSS feeds are not refreshed. Each refresh passes two false flags and a
            // listener bound to this manager and the feed id.
            registrationManager.refreshRss(feed.url, false, false, new RssRefreshListener(this, feedId));
          }
        // RSS falls through to this shared break, so a refreshed RSS feed is never unregistered.
        case KEYWORD:
        case CATEGORY_NEWS:
        case BOOKMARK:
        case ALL_NEWS:
          break;
        default:
          // unregisterService drops the feed from the local list before the request goes out.
          // UnregisterResultListener, bound to this manager, receives the result.
          unregisterService(feedId, new UnregisterResultListener(this));
          break;
      }
      }
    }
  }

  /**
   * CATEGORY is served by the category manager. MYMAGAZINE goes to the feed list manager together
   * with the filter value.
   */
  public enum FeedFilter {
    MYMAGAZINE,
    CATEGORY
  }

  /**
   * Passed unchanged to the post manager and logged. What each value does is decided there.
   */
  public enum PostUpdateType {
    NEW,
    OLD,
    REFRESH,
    NO_CACHE
  }
}
