/*
 * Holds the discovery screen's state: the filter rows built from string resources, the selected
 * filter type and feed source, and an insertion-ordered map of keys to flags that the UI reads by
 * position. updateContent clears that map and asks ItemManager to load the discovery group for
 * filterType, passing a callback object that is given this instance; with no filter set it calls
 * fallbackCallback instead. The position-based getters read the key at a position and describe it
 * either as a post, when its flag is true under FEATURED or OPERATOR, or as a feed. Image requests
 * go through the application's AppComponents.
 */
package com.draratro.nfx.app.sfrc.ui.discovery;

import android.content.Context;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.data.DiscoveryType;
import com.draratro.nfx.app.sfrc.data.Feed;
import com.draratro.nfx.app.sfrc.data.FeedItem;
import com.draratro.nfx.app.sfrc.data.FeedSource;
import com.draratro.nfx.app.sfrc.data.ItemCallback;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.data.ItemValueSelector;
import com.draratro.nfx.app.sfrc.cache.AppComponents;
import com.draratro.nfx.app.sfrc.image.ImageLoadCallbackInterface;
import com.draratro.nfx.app.sfrc.util.ColorUtils;
import com.draratro.nfx.app.sfrc.util.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class DiscoveryData {

    /**
     * Kinds of rows in the filter list; in buildFilters only CONTENT rows are given a
     * DiscoveryType.
     */
    enum FilterCategory {
        HEADER,
        LABEL,
        URL,
        KEYWORD,
        RSS_SITE,
        CONTENT
    }

    /**
     * Null means no filter is selected: hasCachedContent then returns false and updateContent
     * calls the fallback.
     */
    DiscoveryType filterType;

    ArrayList filterItems = new ArrayList();
    /**
     * Rows are read by position through keySet().toArray(), so insertion order is row order. Every
     * value is cast to Boolean when read, and under FEATURED or OPERATOR a true value makes the
     * getters treat the key as a post instead of a feed.
     */
    LinkedHashMap selectionMap = new LinkedHashMap();

    Context context;
    FeedSource feedSource;
    ItemManager itemManager;
    FallbackCallback fallbackCallback;
    DiscoveryItemCallback listener;

    private AppComponents listenerRegistry;

    /**
     * Loads the feed for key with the flag true (fetchItem passes false) and reports to a
     * DiscoveryFeedCallback bound to this data, type and key.
     */
    static void loadCategoryFeed(DiscoveryData data, String key, DiscoveryType type) {
        data.itemManager.loadFeed(key, true, new DiscoveryFeedCallback(data, type, key));
    }

    /**
     * The context is kept for the string lookups in buildFilters and getItemTitle; both managers
     * come from the application object.
     */
    public DiscoveryData(Context context) {
        this.context = context;
        itemManager = (SocialifeApplication.from(context.getApplicationContext())).getItemManager();
        listenerRegistry = (SocialifeApplication.from(context.getApplicationContext())).getAppComponents();
    }

    /**
     * Rebuilds the rows from scratch: a blank header, then label and entry pairs for keyword and
     * RSS site, the ranking entry, a category label, then Featured only when featuredEnabled and
     * Operator only when the operator group list is non-empty, giving 7 to 9 rows.
     */
    public final void buildFilters() {
        filterItems.clear();
        filterItems.add(new FilterItem(this, FilterCategory.HEADER, "", null, null));

        filterItems.add(new FilterItem(this,
                FilterCategory.LABEL, context.getString(R.string.add_feed_label_keyword_news),
                null, null));
        filterItems.add(new FilterItem(this,
                FilterCategory.KEYWORD, context.getString(R.string.add_feed_menu_my_keyword),
                null, null));

        filterItems.add(new FilterItem(this,
                FilterCategory.LABEL, context.getString(R.string.add_feed_label_choose_from_list),
                null, null));
        filterItems.add(
                new FilterItem(this,
                        FilterCategory.RSS_SITE, context.getString(R.string.add_feed_menu_rss_site),
                        null, null));

        filterItems.add(
                new FilterItem(this,
                        FilterCategory.CONTENT,
                        context.getString(R.string.skim_discovery_ranking),
                        DiscoveryType.MOST_POPULAR, null));

        filterItems.add(new FilterItem(this,
                FilterCategory.LABEL, context.getString(R.string.add_feed_label_choose_by_category),
                null, null));

        if (itemManager.featuredEnabled) {
            filterItems.add(
                    new FilterItem(this,
                            FilterCategory.CONTENT, context.getString(R.string.skim_discovery_featured),
                            DiscoveryType.FEATURED, null));
        }

        ArrayList postIds = itemManager.getDiscoveryGroups(DiscoveryType.OPERATOR);
        if (postIds != null && !postIds.isEmpty()) {
            filterItems.add(
                    new FilterItem(this,
                            FilterCategory.CONTENT, context.getString(R.string.drawer_operator_feed),
                            DiscoveryType.OPERATOR, null));
        }
    }

    public final void loadCategories() {
        itemManager.loadDiscovery(DiscoveryType.CATEGORIES, true, new CategoriesLoadCallback(this));
    }

    /**
     * Answers per filter type from ItemManager's group data; any DiscoveryType besides the five
     * handled here throws IllegalStateException.
     */
    public final boolean hasCachedContent() {
        if (filterType == null) {
            return false;
        }

        boolean isExistCache = false;
        switch (filterType) {
            case CATEGORIES:
                isExistCache = hasCategoriesCache();
                break;

            case YOU_MIGHT_LIKE:
                isExistCache = hasYouMightLikeCache();
                break;

            case MOST_POPULAR:
                isExistCache = hasMostPopularCache();
                break;

            case FEATURED:
                isExistCache = hasFeaturedCache();
                break;

            case OPERATOR:
                isExistCache = hasOperatorCache();

                break;
            default:
                throw new IllegalStateException();

        }

        Logger.debug(this, "isExistCache = " + isExistCache);

        return isExistCache;
    }

    /**
     * True as soon as one operator group id has a non-empty feed URL list; each id is cast to
     * String.
     */
    private boolean hasOperatorCache() {
        ArrayList postIdList = itemManager.getDiscoveryGroups(DiscoveryType.OPERATOR);
        if ((postIdList != null) && !postIdList.isEmpty()) {
            // check data by post Key
            for (Object id : postIdList) {
                ArrayList feedIdList = itemManager.getGroupFeedUrls((String) id);
                if ((feedIdList != null) && !feedIdList.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Ranking and you-might-like count as cached when the group list alone is non-empty; their
     * feed lists are not checked.
     */
    boolean hasMostPopularCache() {
        ArrayList postIdList = itemManager.getDiscoveryGroups(DiscoveryType.MOST_POPULAR);
        return (postIdList != null) && !postIdList.isEmpty();
    }

    private boolean hasYouMightLikeCache() {
        ArrayList postIdList = itemManager.getDiscoveryGroups(DiscoveryType.YOU_MIGHT_LIKE);
        return (postIdList != null) && !postIdList.isEmpty();
    }

    private boolean hasFeaturedCache() {
        ArrayList postIdList = itemManager.getDiscoveryGroups(DiscoveryType.FEATURED);
        if ((postIdList != null) && !postIdList.isEmpty()) {
            // check data by post Key
            for (Object id : postIdList) {
                ArrayList feedIdList = itemManager.getGroupFeedUrls((String) id);
                if ((feedIdList != null) && !feedIdList.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the group whose id equals feedSource.id is checked, so feedSource must be set once the
     * category list is non-empty, or this throws NullPointerException.
     */
    private boolean hasCategoriesCache() {
        ArrayList categoryList = itemManager.getDiscoveryGroups(DiscoveryType.CATEGORIES);
        if ((categoryList != null) && !categoryList.isEmpty()) {
            // check data by post Key
            String category = feedSource.id;
            if (categoryList.contains(category)) {
                ArrayList feedIdList = itemManager.getGroupFeedUrls(category);
                return (feedIdList != null) && !feedIdList.isEmpty();
            }
        }
        return false;
    }

    public final void updateContent() {
        Logger.debug(this, "updateContent");
        if (filterType == null) {
            if (fallbackCallback != null) {
                fallbackCallback.onNoFilterSelected();
            }
        } else {
            // Cleared before the load starts, so getItemCount returns 0 from here until the map is
            // filled again.
            selectionMap.clear();
            switch (filterType) {
                case CATEGORIES:
                    itemManager.loadDiscovery(DiscoveryType.CATEGORIES, true, new CategoryItemsCallback(this));
                    break;

                case OPERATOR:
                    itemManager.loadDiscovery(DiscoveryType.OPERATOR, true, new OperatorLoadCallback(this));
                    break;

                case YOU_MIGHT_LIKE:
                    itemManager.loadDiscovery(DiscoveryType.YOU_MIGHT_LIKE, true, new YouMightLikeLoadCallback(this));
                    break;

                case MOST_POPULAR:
                    // Routed through loadMostPopular so that other callers can pass forceLoad
                    // false.
                    loadMostPopular(true);
                    break;

                case FEATURED:
                    itemManager.loadDiscovery(DiscoveryType.FEATURED, true, new FeaturedLoadCallback(this));
                    break;

                default:
                    throw new IllegalStateException();
            }
        }
    }

    final void loadMostPopular(boolean forceLoad) {
        itemManager.loadDiscovery(DiscoveryType.MOST_POPULAR, forceLoad, new MostPopularLoadCallback(this));
    }

    //------------------------------------------------------------------------
    // Interface for UI
    //------------------------------------------------------------------------
    public final int getItemCount() {
        return selectionMap == null ? 0 : selectionMap.size();
    }

    public final String getItemKey(int position) {
        // Out-of-range positions give null; each call copies the key set into a new array, so a
        // lookup costs time linear in the map size.
        return isValidPosition(position) ? (String) selectionMap.keySet().toArray()[position] : null;
    }

    /**
     * Returns the parity of the true-valued entries before position when that entry is true; for a
     * false entry the walk runs to the end and returns the parity of all true entries. For values
     * [true, false, true, true], position 0 gives false, 2 gives true, and 1 gives true (three
     * trues in all).
     */
    public final boolean isGroupBoundary(int position) {

        int index = 0;
        boolean white = false;
        boolean next;
        Object[] postIds = selectionMap.keySet().toArray();
        while (index < postIds.length) {
            boolean add = (Boolean) selectionMap.get(postIds[index]);
            if (add) {
                if (index == position) {
                    return white;
                }
                next = !white;
            } else {
                next = white;
            }
            white = next;
            index++;
        }
        return white;
    }

    /**
     * Counts true entries up to and including requestIndex, minus one, never below 0 for an
     * in-range index; out of range it returns total trues minus one, which is -1 when there are
     * none. For [true, false, true], index 1 gives 0 and index 2 gives 1.
     */
    private int getSectionIndex(int requestIndex) {
        int index = 0;
        int count = -1;
        Object[] postIds = selectionMap.keySet().toArray();
        while (index < postIds.length) {
            boolean add = (Boolean) selectionMap.get(postIds[index]);
            if (add) {
                count++;
            }
            if (index == requestIndex) {
                return count == -1 ? 0 : count;
            }
            index++;
        }
        return count;
    }

    /**
     * FEATURED uses the section index, OPERATOR the section index plus 4, and every other type 0;
     * the second argument is passed to ColorUtils unchanged.
     */
    public final int getDividerPosition(DiscoveryType discoType, int position) {
        int index = 0;
        if (DiscoveryType.FEATURED == discoType) {
            index = getSectionIndex(position);
        } else if (DiscoveryType.OPERATOR == discoType) {
            index = getSectionIndex(position) + 4;
        }
        return ColorUtils.getDividerColor(index, 178);
    }

    /**
     * Returns ColorUtils.getSlotColor for a fixed index for ranking and you-might-like, the map
     * size for categories, the section index for featured, and 0 for everything else, OPERATOR
     * included.
     */
    public final int getSlotIndex(DiscoveryType discoType, int position) {
        if (DiscoveryType.MOST_POPULAR == discoType) {
            return ColorUtils.getSlotColor(7);
        } else if (DiscoveryType.YOU_MIGHT_LIKE == discoType) {
            return ColorUtils.getSlotColor(6);
        } else if (DiscoveryType.CATEGORIES == discoType) {
            return ColorUtils.getSlotColor(selectionMap.size());
        } else if (DiscoveryType.FEATURED == discoType) {
            return ColorUtils.getSlotColor(getSectionIndex(position));
        }
        return ColorUtils.getSlotColor(0);
    }

    /**
     * Checked rows are posts and show the post title; other rows are feeds and show their display
     * name. Out-of-range positions give an empty string.
     */
    public final String getItemTitle(int position) {
        String label = "";
        if (isValidPosition(position)) {
            if (isItemChecked(position)) {
                String key = (String) (selectionMap.keySet().toArray()[position]);
                label = itemManager.getPost(key).title;
            } else {
                String key = (String) (selectionMap.keySet().toArray()[position]);
                label = ItemValueSelector.getDisplayName(Feed.from(itemManager.getFeed(key)), context);
            }
        }
        return label;
    }

    public final String getItemDescription(int position) {
        String description = "";
        if (isValidPosition(position)) {
            if (isItemChecked(position)) {
                String key = (String) (selectionMap.keySet().toArray()[position]);
                description = ItemValueSelector.getFirstText(FeedItem.from(itemManager.getPost(key)));
            } else {
                String key = (String) (selectionMap.keySet().toArray()[position]);
                description = ItemValueSelector.getFeedSubtitle(Feed.from(itemManager.getFeed(key)));
            }
        }
        return description;
    }

    /**
     * In-range rows yield the feed's large avatar when unchecked outside OPERATOR, the post's
     * avatar when checked under OPERATOR, and null in the two other combinations; out-of-range
     * positions give an empty string.
     */
    public final String getItemIconUrl(int position) {
        String iconUrl = null;
        if (isValidPosition(position)) {
            if (!isItemChecked(position) && (filterType != DiscoveryType.OPERATOR)) {
                String key = (String) (selectionMap.keySet().toArray()[position]);
                iconUrl = ItemValueSelector.getLargeAvatarUrl(Feed.from(itemManager.getFeed(key)));
            } else if (isItemChecked(position) && (filterType == DiscoveryType.OPERATOR)) {
                String key = (String) (selectionMap.keySet().toArray()[position]);
                iconUrl = ItemValueSelector.getAvatarUrl(FeedItem.from(itemManager.getPost(key)));
            }
        } else {
            iconUrl = "";
        }
        return iconUrl;
    }

    public final void loadItemList(int position, ItemListCallback loadCallback) {
        // Negative positions throw IllegalArgumentException, while non-negative out-of-range ones
        // return without ever calling loadCallback.
        if (0 <= position) {
            if (isValidPosition(position)) {

                final String feedKey = (String) selectionMap.keySet().toArray()[position];
                final ArrayList feedItemList = itemManager.getCachedPosts(feedKey);
                // filterType must be non-null here. OPERATOR rows hand back the feed key at once,
                // without looking at cached posts.
                if (filterType.equals(DiscoveryType.OPERATOR)) {
                    loadCallback.onLoaded(ItemValueSelector.getFeedKey(Feed.from(itemManager.getFeed(feedKey))));

                } else if ((feedItemList == null) || feedItemList.isEmpty()) {
                    // With no cached posts, posts are fetched under NO_CACHE and ItemFetchCallback
                    // passes them on to loadCallback.
                    itemManager.fetchPosts(feedKey,
                            ItemManager.PostUpdateType.NO_CACHE,
                            5, 1500,
                            new ItemFetchCallback(this, loadCallback));
                } else {
                    loadCallback.onLoaded(feedItemList);
                }
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    final boolean isValidPosition(int position) {
        return 0 <= position && position < selectionMap.size();
    }

    public final boolean isItemChecked(int position) {
        // The whole && expression is the ternary's condition, so out-of-range positions and other
        // filter types yield false without reading the map.
        return isValidPosition(position) && (filterType == DiscoveryType.FEATURED || filterType == DiscoveryType.OPERATOR)
                ? (Boolean) selectionMap.get(selectionMap.keySet().toArray()[position]) : false;
    }

    /**
     * A null key is ignored and jsonCallback is never called.
     */
    public final void fetchItem(String key, ItemCallback jsonCallback) {
        if (key != null) {
            itemManager.loadFeed(key, false, jsonCallback);
        }
    }

    public final boolean isSubscribed(String feedKey) {
        return ItemValueSelector.isSubscribed(Feed.from(itemManager.getFeed(feedKey)));
    }

    public final FeedItem getItem(String feedKey) {
        return itemManager.getFeedItem(feedKey);
    }

    /**
     * Starts the image load for iconUrl through AppComponents, with loadCallback receiving the
     * result.
     */
    public final void registerListener(final String iconUrl,
                                       final ImageLoadCallbackInterface loadCallback) {
        listenerRegistry.loadImage(iconUrl, loadCallback);
    }
}
