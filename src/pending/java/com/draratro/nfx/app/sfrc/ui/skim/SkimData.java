/*
 * Turns a feed's items, fetched through ItemManager, into groups of SkimItem for the skim view,
 * and gives each item a SkimLayout. buildGroups picks a layout for each item. Tablets use the
 * special-feed styles and chooseLayout; phones use a per-feed LayoutStyle and the content type. It
 * then packs the items into groups and fits each group's summed weight to maxColumnWeight with
 * shrinkGroup and expandGroup. loadFeed fills groups, addLeadItems and addTailItems stage extra
 * groups, and mergeGroups folds those in at the end and the start while shifting item offsets.
 * getItem and getGroup read the result, style tables come from resources once in the constructor,
 * and reset drops all groups, weights, listeners and the SkimCache contents.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.SparseArray;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.data.Content.Type;
import com.draratro.nfx.app.sfrc.data.Feed;
import com.draratro.nfx.app.sfrc.data.FeedItem;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.data.ItemValueSelector;
import com.draratro.nfx.app.sfrc.data.ItemValueSelector.SNSPattern;
import com.draratro.nfx.app.sfrc.ui.skim.SkimLayout;
import com.draratro.nfx.app.sfrc.util.Logger;
import com.draratro.nfx.app.sfrc.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance keeps its groups across calls to loadFeed, addLeadItems, addTailItems and
 * mergeGroups until reset replaces them.
 */
public final class SkimData {
    /**
     * Main list of groups; each element is an ArrayList of SkimItem, as the casts in getItem,
     * countItems and removeDuplicateItems require. Read in order and flattened, it gives the
     * positions getItem resolves.
     */
    public ArrayList groups = new ArrayList();
    /**
     * Groups staged by addLeadItems; mergeGroups appends them after groups.
     */
    public ArrayList leadGroups;
    /**
     * Groups staged by addTailItems; mergeGroups inserts them before groups.
     */
    public ArrayList tailGroups;

    /**
     * Maps a URL fragment to the phone LayoutStyle; resolveLayoutStyle picks an entry when the raw
     * feed key contains its key.
     */
    private HashMap<String, LayoutStyle> styleByUrl = new HashMap<String, LayoutStyle>();
    /**
     * Maps a feed key fragment to the style read from special_feed_aray; only the tablet path
     * reads it, through resolveSpecialStyle.
     */
    private HashMap<String, LayoutStyle> specialStyleByFeed = new HashMap<String, LayoutStyle>();

    /**
     * Day key to the Float weight last passed to updateLayoutWeight.
     */
    SparseArray layoutWeights = new SparseArray();
    /**
     * Day key to an ArrayList of WeightListener that updateLayoutWeight notifies when that day's
     * weight changes.
     */
    SparseArray weightListeners = new SparseArray();

    ItemManager itemManager; 

    /**
     * Target weight of one group; groupWeight computes item weights against it, and the packing,
     * shrinking and expanding all aim for it.
     */
    private int maxColumnWeight;

    /**
     * Selects between the tablet and phone layout paths in buildGroups.
     */
    private boolean isTablet;

    /**
     * Reads resources and the ItemManager, so the context must be non-null; a null context throws
     * IllegalArgumentException after the lead and tail lists are created.
     */
    public SkimData(Context context) {
        leadGroups = new ArrayList();
        tailGroups = new ArrayList();

        if (context == null) {
            throw new IllegalArgumentException();
        }

        Resources res = context.getResources();
        maxColumnWeight = res.getInteger(R.integer.skim_max_column_size);
        // Read from a bool resource, so it follows whatever configuration the context's resources
        // resolve.
        isTablet = context.getResources().getBoolean(R.bool.is_tablet);
        // The legacy objects come from SocialifeApplication.from(context)
        // (the holder over the running application).
        itemManager = (SocialifeApplication.from(context)).getItemManager();

        // The style tables are loaded only here; reset does not reload them, so a new instance is
        // needed to pick up different tables.
        loadFeedStyles(context);
        loadSpecialFeeds(context);
    }

    /**
     * Fills styleByUrl from three string arrays in a fixed order, without clearing it first. A URL
     * present in more than one array keeps the style put last, so NO_HIGHLIGHT wins over DETAILED,
     * which wins over SIMPLE.
     */
    private void loadFeedStyles(Context context) {
        Resources res = context.getResources();
        String[] styles;

        styles = res.getStringArray(R.array.skim_simple_feed_url_list);
        for (String s : styles) {
            styleByUrl.put(s, LayoutStyle.SIMPLE);
        }

        styles = res.getStringArray(R.array.skim_detailed_feed_url_list);
        for (String s : styles) {
            styleByUrl.put(s, LayoutStyle.DETAILED);
        }

        styles = res.getStringArray(R.array.skim_no_highlight_feed_url_list);
        for (String s : styles) {
            styleByUrl.put(s, LayoutStyle.NO_HIGHLIGHT);
        }
    }

    /**
     * Reads special_feed_aray as a typed array of string-array resource ids. Each referenced array
     * must hold exactly two entries, the feed key then a style name, or it is skipped. Style names
     * go through castToEnum, so an unknown name becomes DEFAULT.
     */
    private void loadSpecialFeeds(Context context) {
        specialStyleByFeed.clear();

        TypedArray arrays = context.getResources().obtainTypedArray(R.array.special_feed_aray);

        for (int i = 0; i < arrays.length(); i++) {
            try {
                // An entry that is not a resource yields id 0, and looking that up throws
                // NotFoundException. The catch below logs it and moves on, as it does for any
                // missing array.
                int resId = arrays.getResourceId(i, 0);
                String[] string = context.getResources().getStringArray(resId);

                if (string.length == 2) {
                    String feedKey = string[0];
                    String style = string[1];

                    if (feedKey == null) {
                        feedKey = "";
                    }

                    LayoutStyle inputStyle = LayoutStyle.castToEnum(style);

                    specialStyleByFeed.put(feedKey, inputStyle);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        // Recycled after the loop, so the typed array must not be touched past this point.
        arrays.recycle();
    }

    /**
     * Replaces, rather than clears, every list and sparse array, so a reference obtained earlier,
     * for example from getGroup, keeps the old contents. Also empties the shared SkimCache
     * singleton. The style tables, maxColumnWeight and isTablet stay as loaded.
     */
    public final void reset() {
        SkimCache.getInstance().clear();
        groups = new ArrayList();
        leadGroups = new ArrayList();
        tailGroups = new ArrayList();

        layoutWeights = new SparseArray();
        weightListeners = new SparseArray();
    }

    /**
     * Builds groups for every item of the feed and appends them to groups; calling it again
     * without reset appends a second copy.
     */
    public final void loadFeed(String feedUrl) {
        // The item count is passed to buildGroups as its end index, so the range covers index 0
        // through itemCount - 1.
        int itemCount = itemManager.getItemCount(feedUrl);

        ArrayList list = buildGroups(feedUrl, 0, itemCount);
        groups.addAll(list);
    }

    /**
     * Removes from lead every item whose itemUrl also appears in some group of tail, then drops
     * any lead group left empty; tail is not changed. Example: tail URLs {a, b} and lead groups
     * [[a, c], [b]]. The first group becomes [c], the second becomes empty and is removed, leaving
     * [[c]].
     */
    private static void removeDuplicateItems(ArrayList lead, ArrayList tail) {
        List<String> itemUrlTail = new ArrayList<String>();
        for (ArrayList group : (ArrayList<ArrayList>) tail) {
            for (int j = 0; j < group.size(); j++) {
                SkimItem item = (SkimItem) group.get(j);
                itemUrlTail.add(item.itemUrl);
            }
        }

        List<ArrayList> deleteGroups = new ArrayList<ArrayList>();
        List<SkimItem> deleteItems = new ArrayList<SkimItem>();
        for (ArrayList group : (ArrayList<ArrayList>) lead) {
            // Reused for each group, so only the current group's matches are removed from it.
            deleteItems.clear();
            for (int j = 0; j < group.size(); j++) {
                SkimItem item = (SkimItem) group.get(j);
                if (itemUrlTail.contains(item.itemUrl)) {
                    deleteItems.add(item);
                }
            }
            // Removal happens after the scan so the index loop above never sees its list shrink.
            for (SkimItem item : deleteItems) {
                group.remove(item);
            }

            if (group.isEmpty()) {
                deleteGroups.add(group);
            }
        }

        // Empty groups are removed in a separate pass because lead cannot be modified while the
        // for-each above iterates over it.
        for (ArrayList group : deleteGroups) {
            lead.remove(group);
        }
    }

    /**
     * Stages groups for a range of the feed in leadGroups and strips from them any item already in
     * groups, so existing items keep their place.
     */
    public final void addLeadItems(String feedUrl, int startIndex, int count) {
        leadGroups.addAll(buildGroups(feedUrl, startIndex, count));
        removeDuplicateItems(leadGroups, groups);
    }

    /**
     * Stages groups in tailGroups, but here the duplicates are removed from groups instead, so the
     * freshly built tail copy is the one kept.
     */
    public final void addTailItems(String feedUrl, int startIndex, int count) {
        tailGroups.addAll(buildGroups(feedUrl, startIndex, count));
        removeDuplicateItems(groups, tailGroups);
    }

    /**
     * Tail items go first, so every item already in groups is shifted by the tail's item count;
     * lead items then go last, shifted by the new total. Example: a tail of 3 items and groups of
     * 10 gives existing offsets +3 and 13 items, then lead offsets +13. Neither staging list is
     * cleared here.
     */
    public final void mergeGroups() {
        if (!tailGroups.isEmpty()) {
            int offset = countItems(tailGroups);
            setGroupOffset(groups, offset);
            groups.addAll(0, tailGroups);
        }

        if (!leadGroups.isEmpty()) {
            int offset = countItems(groups);
            setGroupOffset(leadGroups, offset);
            groups.addAll(leadGroups);
        }
    }

    /**
     * Total number of SkimItem objects across all groups of list.
     */
    private static int countItems(ArrayList list) {
        int total = 0;
        for (ArrayList group : (ArrayList<ArrayList>) list) {
            total += group.size();
        }

        return total;
    }

    /**
     * Adds offset to the offset field of every item in every group of list, in place.
     */
    private static void setGroupOffset(ArrayList list, int offset) {
        for (ArrayList group : (ArrayList<ArrayList>) list) {
            for (int i = 0; i < group.size(); i++) {
                SkimItem item = (SkimItem) group.get(i);
                item.offset += offset;
            }
        }
    }

    /**
     * Builds a SkimItem for each index from startIndex up to but not including count in the feed's
     * URL list, so count works as an end index, not a length. Each item first gets a layout, then
     * the items are packed in order into groups sized against maxColumnWeight. Returns an empty
     * list when ItemManager has no URL list for the feed.
     */
    private ArrayList buildGroups(final String feedUrl, final int startIndex, final int count) {
        // This local list shadows the groups field; the caller decides where the result is added.
        ArrayList groups = new ArrayList();
        FeedItem currentItem;
        FeedItem lastItem;
        int currentDay;
        int lastDay;
        SkimLayout layout;
        ArrayList group;

        // urlList is indexed directly by i, so startIndex and count must lie within its size.
        ArrayList urlList = itemManager.getItemUrls(feedUrl);
        if (urlList == null) {
            return groups;
        }

        ArrayList<SkimItem> tempList = new ArrayList<SkimItem>();

        for (int i = startIndex; i < count; i++) {
            String url = (String) urlList.get(i);
            currentItem = itemManager.getFeedItem(url);

            // The previous item is read even when i equals startIndex, so the first item of a
            // range is compared with the item just before the range; at index 0 it stays null.
            lastItem = null;
            if ((i - 1) >= 0) {
                String lastUrl = (String) urlList.get(i - 1);
                lastItem = itemManager.getFeedItem(lastUrl);
            }

            // The SkimItem receives this SkimData and the absolute index i in the feed's URL list.
            SkimItem skimItem = new SkimItem(this, i, url, feedUrl);

            // Items marked empty get EMPTY on both tablet and phone, before any style lookup.
            if (currentItem != null && currentItem.isEmpty) {
                layout = SkimLayout.EMPTY;
            } else if (isTablet) {
                // On tablets, a feed key matching specialStyleByFeed overrides the normal choice;
                // with no match, chooseLayout decides.
                Feed feed = Feed.from(itemManager.getFeed(feedUrl));
                String feedKey = ItemValueSelector.getRawFeedKey(feed);
                LayoutStyle style = resolveSpecialStyle(feedKey);

                if (style != null) {
                    layout = SkimLayout.INVALID;
                    // Only SIMPLE and DEFAULT are handled for special feeds; DETAILED or
                    // NO_HIGHLIGHT coming from the resource table throws IllegalStateException.
                    switch (style) {
                        case SIMPLE:
                            if (currentItem == null) {
                                throw new IllegalArgumentException();
                            }

                            layout = SkimLayout.INVALID;

                            boolean hasLarge = ItemValueSelector.hasLargeImage(currentItem);
                            boolean hasMedium = ItemValueSelector.hasMediumTitle(currentItem);

                            // A large image takes precedence, then a medium title; otherwise the
                            // plain text variant is used.
                            if (hasLarge) {
                                layout = SkimLayout.TAB_SPECIAL_IMAGE_S_1;
                            } else if (hasMedium) {
                                layout = SkimLayout.TAB_SPECIAL_TEXT_S_1;
                            } else {
                                layout = SkimLayout.TAB_SPECIAL_TEXT_S_2;
                            }
                            break;
                        case DEFAULT:
                            layout = chooseLayout(currentItem, i);
                            break;
                        default:
                            throw new IllegalStateException();
                    }
                } else {
                    layout = chooseLayout(currentItem, i);
                }
            } else {
                // On phones, the style comes from the feed (keyword feeds always get DETAILED,
                // others look up styleByUrl), and the layout comes from the item's content type.
                LayoutStyle style = resolveLayoutStyle(feedUrl);

                boolean hasLarge;
                boolean hasMedium;

                if (currentItem == null) {
                    layout = SkimLayout.INVALID;
                } else {
                    switch (currentItem.getContent().getContentType()) {
                        case NEWS:
                            currentDay = ItemValueSelector.getDayKey(currentItem);
                            lastDay = ItemValueSelector.getDayKey(lastItem);
                            // A highlight layout marks the first item of a new day, that is, an
                            // item whose day key differs from the previous item's.
                            boolean needHighlight = currentDay != lastDay;
                            hasLarge = ItemValueSelector.hasLargeImage(currentItem);
                            hasMedium = ItemValueSelector.hasMediumImage(currentItem);

                            // Fallback only: resolveLayoutStyle always returns one of the four
                            // values handled below, so each case overwrites it.
                            layout = SkimLayout.PHN_RSS_DEFAULT_TEXT;
                            switch (style) {
                                case SIMPLE:
                                    if (needHighlight) {
                                        layout = hasLarge ? SkimLayout.PHN_RSS_DEFAULT_HIGHLIGHT_IMAGE_L
                                                : SkimLayout.PHN_RSS_DEFAULT_HIGHLIGHT_TEXT;
                                    } else {
                                        layout = hasMedium ? SkimLayout.PHN_RSS_SIMPLE_IMAGE : SkimLayout.PHN_RSS_SIMPLE_TEXT;
                                    }
                                    break;
                                case DETAILED:
                                    if (needHighlight) {
                                        layout = hasLarge ? SkimLayout.PHN_RSS_DETAILED_HIGHLIGHT_IMAGE_L
                                                : SkimLayout.PHN_RSS_DETAILED_HIGHLIGHT_TEXT;
                                    } else {
                                        layout = hasMedium ? SkimLayout.PHN_RSS_DETAILED_IMAGE : SkimLayout.PHN_RSS_DETAILED_TEXT;
                                    }
                                    break;
                                // NO_HIGHLIGHT ignores the day change and always uses the simple
                                // non-highlight layouts.
                                case NO_HIGHLIGHT:
                                    layout = hasMedium ? SkimLayout.PHN_RSS_SIMPLE_IMAGE : SkimLayout.PHN_RSS_SIMPLE_TEXT;
                                    break;
                                case DEFAULT:
                                    if (needHighlight) {
                                        layout = hasLarge ? SkimLayout.PHN_RSS_DEFAULT_HIGHLIGHT_IMAGE_L
                                                : SkimLayout.PHN_RSS_DEFAULT_HIGHLIGHT_TEXT;
                                    } else {
                                        layout = hasMedium ? SkimLayout.PHN_RSS_DEFAULT_IMAGE : SkimLayout.PHN_RSS_DEFAULT_TEXT;
                                    }
                                    break;
                            }
                            break;
                        case SNS:
                            // Image preview sizes for the item itself, plus separate sizes for the
                            // link preview; for the link, extra-large counts as its large image.
                            hasLarge = ItemValueSelector.hasLargePreview(currentItem, Type.IMAGE);
                            hasMedium = ItemValueSelector.hasMediumPreview(currentItem, Type.IMAGE);
                            boolean linkImageL = ItemValueSelector.hasExtraLargePreview(currentItem, Type.LINK);
                            boolean linkImageS = ItemValueSelector.hasMediumPreview(currentItem, Type.LINK);

                            final String linkTitle = ItemValueSelector.getLinkTitle(currentItem);

                            boolean needLink = true;
                            // Decides whether a link block is shown at all.
                            if (linkTitle == null || linkTitle.equals(ItemValueSelector.getLinkUrl(currentItem))) {
                                // no title, or a title that is only the link URL, means no link
                                needLink = false;
                            } else {
                                final String desc = ItemValueSelector.getDescriptionText(currentItem);
                                if (desc != null) {
                                    // the link is dropped when its title already heads the description
                                    final int MAX_JA_TITLE = 12;
                                    final int MAX_EN_TITLE = 30;
                                    final int MAX_JA_DESC = 50;
                                    final int MAX_EN_DESC = 60;
                                    // The limits depend on StringUtils.isWide for the title: 12
                                    // title and 50 description characters when it is true, 30 and
                                    // 60 otherwise. Example: a 14-character title that is not wide
                                    // is checked in full against the first 60 description
                                    // characters, and if they contain it, needLink becomes false.
                                    boolean isJa = StringUtils.isWide(linkTitle);
                                    int titleLength = isJa ? MAX_JA_TITLE : MAX_EN_TITLE;
                                    int descLength = isJa ? MAX_JA_DESC : MAX_EN_DESC;
                                    // Clamped to the real lengths so substring never runs past the
                                    // end of a short title or description.
                                    titleLength = Math.min(linkTitle.length(), titleLength);
                                    descLength = Math.min(desc.length(), descLength);

                                    final String titleHead = linkTitle.substring(0, titleLength);
                                    final String descHead = desc.substring(0, descLength);
                                    if (descHead.contains(titleHead)) {
                                        needLink = false;
                                    }
                                }
                            }

                            // With no link block and no image of its own, the link preview sizes
                            // stand in for the item image, so the item can still get an image
                            // layout.
                            if (!needLink && !hasLarge && !hasMedium) {
                                hasLarge = linkImageL;
                                hasMedium = linkImageS;
                            }

                            // Chooses by the item's image size first (large, medium, none), then
                            // by whether a link is shown, then by the link preview. With a large
                            // item image, any link image gives LINK_IMAGE_S. Otherwise an
                            // extra-large link preview gives LINK_IMAGE_L, a medium one
                            // LINK_IMAGE_S, and none LINK_TEXT.
                            layout = hasLarge ? (needLink ? (linkImageL || linkImageS ? SkimLayout.PHN_SNS_DEFAULT_IMAGE_L_LINK_IMAGE_S : SkimLayout.PHN_SNS_DEFAULT_IMAGE_L_LINK_TEXT) : SkimLayout.PHN_SNS_DEFAULT_IMAGE_L) : (hasMedium ? (needLink ? (linkImageL ? SkimLayout.PHN_SNS_DEFAULT_IMAGE_S_LINK_IMAGE_L : (linkImageS ? SkimLayout.PHN_SNS_DEFAULT_IMAGE_S_LINK_IMAGE_S : SkimLayout.PHN_SNS_DEFAULT_IMAGE_S_LINK_TEXT)) : SkimLayout.PHN_SNS_DEFAULT_IMAGE_S) : (needLink ? (linkImageL ? SkimLayout.PHN_SNS_DEFAULT_TEXT_LINK_IMAGE_L : (linkImageS ? SkimLayout.PHN_SNS_DEFAULT_TEXT_LINK_IMAGE_S : SkimLayout.PHN_SNS_DEFAULT_TEXT_LINK_TEXT)) : SkimLayout.PHN_SNS_DEFAULT_TEXT));
                            break;
                        case VIDEO:
                            currentDay = ItemValueSelector.getDayKey(currentItem);
                            lastDay = ItemValueSelector.getDayKey(lastItem);
                            // Video items get the highlight layout on a day change and the small
                            // one otherwise.
                            layout = (currentDay != lastDay) ? SkimLayout.PHN_YOUTUBE_HIGHLIGHT : SkimLayout.PHN_YOUTUBE_SMALL;
                            break;
                        // Other content types get INVALID; shrinkGroup throws
                        // IllegalStateException if it reaches such an item while a group is over
                        // weight.
                        default:
                            layout = SkimLayout.INVALID;
                    }
                }
            }

            skimItem.layout = layout;
            tempList.add(skimItem);
        }

        // arrange groups
        group = new ArrayList();
        for (int i = 0; i < tempList.size(); i++) {
            SkimItem item = tempList.get(i);
            if (item.layout.isSolo()) {
                if (groupWeight(group) >= 2) {
                    groups.add(group);
                    ArrayList newGroup = new ArrayList();
                    newGroup.add(item);
                    groups.add(newGroup);
                    group = new ArrayList();
                } else {
                    group.add(item);
                    // groups.size() is the index this group is about to get, and its parity steers
                    // shrinkGroup and expandGroup.
                    shrinkGroup(group, groups.size());
                    groups.add(group);
                    group = new ArrayList();
                }
            } else {
                group.add(item);
                shrinkGroup(group, groups.size());
                // The final item always closes the open group, so every built item ends up in some
                // group; expanding first fills any remaining width.
                if (i == (tempList.size() - 1)) {
                    expandGroup(group, groups.size());
                    groups.add(group);
                    group = new ArrayList();
                } else if (groupWeight(group) == maxColumnWeight) {
                    groups.add(group);
                    group = new ArrayList();
                }
            }
        }

        return groups;
    }

    /**
     * Passes feedUrl to getFeedItem, the same lookup buildGroups uses for item URLs. It stores the
     * weight under that item's day key and calls onWeightChanged on each listener listed for that
     * day. Nothing happens when no item is found.
     */
    public final void updateLayoutWeight(String feedUrl, float weight) {
        FeedItem item = itemManager.getFeedItem(feedUrl);

        if (item != null) {
            int dayKey = ItemValueSelector.getDayKey(item);
            // Replaces any earlier weight stored for the same day.
            layoutWeights.put(dayKey, weight);
            ArrayList list = (ArrayList) weightListeners.get(dayKey);
            if (list != null) {
                for (WeightListener listener : (ArrayList<WeightListener>) list) {
                    listener.onWeightChanged(weight);
                }
            }
        }
    }

    /**
     * Grows layouts until the group reaches maxColumnWeight, visiting each item at most once. An
     * even groupIndex starts at the first item and moves forward; an odd one starts at the last
     * and moves back. Example: three items at groupIndex 5 are visited at 2, 1 and 0, and the loop
     * ends at -1 even if still under weight. With one item the loop ends after a single step, so a
     * small layout becomes only medium.
     */
    private void expandGroup(List group, int groupIndex) {
        int i;
        if (groupIndex % 2 == 0) {
            i = 0;
        } else {
            i = group.size() - 1;
        }

        while (groupWeight(group) < maxColumnWeight) {
            Logger.debug(this, "expandGroup layoutWeight = " + groupWeight(group) + " : index = " + i);

            SkimItem item = (SkimItem) group.get(i);
            SkimLayout inputLayout = item.layout;
            SkimLayout newLayout;

            switch (inputLayout) {
                case TAB_RSS_TEXT_S_1:
                case TAB_RSS_TEXT_S_2:
                case TAB_RSS_TEXT_S_3:
                    if (groupIndex % 2 == 0) {
                        newLayout = SkimLayout.TAB_RSS_TEXT_M_1;
                    } else {
                        newLayout = SkimLayout.TAB_RSS_TEXT_M_2;
                    }
                    break;

                case TAB_SNS_TEXT_S_1:
                case TAB_SNS_TEXT_S_2:
                case TAB_SNS_TEXT_S_3:
                    newLayout = SkimLayout.TAB_SNS_TEXT_M_1;
                    break;

                case TAB_RSS_IMAGE_S_1:
                    if (groupIndex % 2 == 0) {
                        newLayout = SkimLayout.TAB_RSS_IMAGE_M_1;
                    } else {
                        newLayout = SkimLayout.TAB_RSS_IMAGE_M_2;
                    }
                    break;

                case TAB_LINK_IMAGE_S_1:
                    if (groupIndex % 2 == 0) {
                        newLayout = SkimLayout.TAB_LINK_IMAGE_M_1;
                    } else {
                        newLayout = SkimLayout.TAB_LINK_IMAGE_M_2;
                    }
                    break;

                case TAB_LINK_TEXT_S_1:
                    newLayout = SkimLayout.TAB_LINK_TEXT_M_1;
                    break;

                // A medium layout becomes large only when it is alone in its group; with more
                // items, medium layouts stay as they are.
                case TAB_RSS_TEXT_M_1:
                    if (group.size() == 1) {
                        newLayout = SkimLayout.TAB_RSS_TEXT_L_3;
                    } else {
                        newLayout = inputLayout;
                    }
                    break;

                case TAB_RSS_TEXT_M_2:
                    if (group.size() == 1) {
                        newLayout = SkimLayout.TAB_RSS_TEXT_L_4;
                    } else {
                        newLayout = inputLayout;
                    }
                    break;

                case TAB_RSS_IMAGE_M_1:
                    if (group.size() == 1) {
                        newLayout = SkimLayout.TAB_RSS_IMAGE_L_3;
                    } else {
                        newLayout = inputLayout;
                    }
                    break;

                case TAB_LINK_TEXT_M_1:
                    if (group.size() == 1) {
                        newLayout = SkimLayout.TAB_LINK_TEXT_L_2;
                    } else {
                        newLayout = inputLayout;
                    }
                    break;

                case TAB_LINK_IMAGE_M_1:
                    if (group.size() == 1) {
                        newLayout = SkimLayout.TAB_LINK_IMAGE_L_2;
                    } else {
                        newLayout = inputLayout;
                    }
                    break;

                case TAB_LINK_IMAGE_M_2:
                    if (group.size() == 1) {
                        newLayout = SkimLayout.TAB_LINK_IMAGE_L_3;
                    } else {
                        newLayout = inputLayout;
                    }
                    break;

                case TAB_RSS_IMAGE_M_2:
                    if (group.size() == 1) {
                        newLayout = SkimLayout.TAB_RSS_IMAGE_L_4;
                    } else {
                        newLayout = inputLayout;
                    }
                    break;

                default:
                    newLayout = inputLayout;
                    break;
            }

            Logger.debug(this, "expand before = " + inputLayout.toString() + " : after = " + newLayout.toString());
            item.layout = newLayout;

            // The step follows the direction the parity chose at the start; walking off either end
            // ends the pass.
            if (groupIndex % 2 == 0) {
                i++;
                if (i >= group.size()) {
                    break;
                }
            }

            if (groupIndex % 2 != 0) {
                i--;
                if (i < 0) {
                    break;
                }
            }
        }
    }

    /**
     * Steps layouts down while the group weighs more than maxColumnWeight, in the same
     * parity-driven order as expandGroup and with at most one visit per item. Large becomes medium
     * and medium becomes small, except that TAB_SNS_IMAGE_M_1 drops straight to TAB_SNS_TEXT_S_2.
     * Layouts with no smaller form, including the phone layouts, stay unchanged, and an INVALID
     * item throws IllegalStateException.
     */
    private void shrinkGroup(List group, int groupIndex) {
        int i;
        if (groupIndex % 2 == 0) {
            i = 0;
        } else {
            i = group.size() - 1;
        }

        while (groupWeight(group) > maxColumnWeight) {
            Logger.debug(this, "shlinkGroup layoutWeight = " + groupWeight(group) + " : index = " + i);

            SkimItem item = (SkimItem) group.get(i);
            SkimLayout inputLayout = item.layout;
            SkimLayout newLayout;

            switch (inputLayout) {
                case TAB_RSS_TEXT_M_1:
                case TAB_RSS_TEXT_M_2:
                    if (groupIndex % 2 == 0) {
                        newLayout = SkimLayout.TAB_RSS_TEXT_S_1;
                    } else {
                        newLayout = SkimLayout.TAB_RSS_TEXT_S_2;
                    }
                    break;

                case TAB_SNS_TEXT_M_1:
                    // SNS text has three small variants, picked by groupIndex modulo 3, where the
                    // other families use parity.
                    if (groupIndex % 3 == 0) {
                        newLayout = SkimLayout.TAB_SNS_TEXT_S_1;
                    } else if (groupIndex % 3 == 1) {
                        newLayout = SkimLayout.TAB_SNS_TEXT_S_2;
                    } else {
                        newLayout = SkimLayout.TAB_SNS_TEXT_S_3;
                    }
                    break;

                case TAB_RSS_IMAGE_M_1:
                case TAB_RSS_IMAGE_M_2:
                    newLayout = SkimLayout.TAB_RSS_IMAGE_S_1;
                    break;

                case TAB_LINK_IMAGE_S_1:
                    newLayout = inputLayout;
                    break;

                case TAB_LINK_IMAGE_M_1:
                case TAB_LINK_IMAGE_M_2:
                    newLayout = SkimLayout.TAB_LINK_IMAGE_S_1;
                    break;

                case TAB_LINK_TEXT_S_1:
                    newLayout = inputLayout;
                    break;

                case TAB_LINK_TEXT_M_1:
                    newLayout = SkimLayout.TAB_LINK_TEXT_S_1;
                    break;

                case TAB_RSS_TEXT_L_1:
                case TAB_RSS_TEXT_L_2:
                case TAB_RSS_TEXT_L_3:
                case TAB_RSS_TEXT_L_4:
                    if (groupIndex % 2 == 0) {
                        newLayout = SkimLayout.TAB_RSS_TEXT_M_1;
                    } else {
                        newLayout = SkimLayout.TAB_RSS_TEXT_M_2;
                    }
                    break;

                case TAB_RSS_IMAGE_L_1:
                case TAB_RSS_IMAGE_L_2:
                case TAB_RSS_IMAGE_L_3:
                case TAB_RSS_IMAGE_L_4:
                    if (groupIndex % 2 == 0) {
                        newLayout = SkimLayout.TAB_RSS_IMAGE_M_1;
                    } else {
                        newLayout = SkimLayout.TAB_RSS_IMAGE_M_2;
                    }
                    break;

                case TAB_SNS_IMAGE_L_1:
                case TAB_SNS_IMAGE_L_2:
                case TAB_SNS_IMAGE_L_3:
                    newLayout = SkimLayout.TAB_SNS_IMAGE_M_1;
                    break;

                case TAB_LINK_IMAGE_L_1:
                case TAB_LINK_IMAGE_L_2:
                case TAB_LINK_IMAGE_L_3:
                    if (groupIndex % 2 == 0) {
                        newLayout = SkimLayout.TAB_LINK_IMAGE_M_1;
                    } else {
                        newLayout = SkimLayout.TAB_LINK_IMAGE_M_2;
                    }
                    break;

                case TAB_LINK_TEXT_L_2:
                    newLayout = SkimLayout.TAB_LINK_TEXT_M_1;
                    break;

                case TAB_SNS_IMAGE_M_1:
                    newLayout = SkimLayout.TAB_SNS_TEXT_S_2;
                    break;

                case EMPTY:
                    newLayout = SkimLayout.EMPTY;
                    break;

                case INVALID:
                    throw new IllegalStateException();

                default:
                    newLayout = inputLayout;
                    break;
            }

            Logger.debug(this, "shlink before = " + inputLayout.toString() + " : after = " + newLayout.toString());
            item.layout = newLayout;

            if (groupIndex % 2 == 0) {
                i++;
                if (i >= group.size()) {
                    break;
                }
            }

            if (groupIndex % 2 != 0) {
                i--;
                if (i < 0) {
                    break;
                }
            }
        }
    }

    /**
     * Sums each item's layout weight, which SkimLayout computes relative to maxColumnWeight; an
     * empty group weighs 0.
     */
    private int groupWeight(List group) {
        int calcWeight = 0;
        for (int i = 0; i < group.size(); i++) {
            SkimItem item = (SkimItem) group.get(i);
            calcWeight += item.layout.getWeight(maxColumnWeight);
        }
        return calcWeight;
    }

    /**
     * A null feed gives DEFAULT, and keyword-service feeds always get DETAILED. Otherwise the
     * first styleByUrl key contained in the raw feed key decides. HashMap iteration order is
     * unspecified, so when several keys match, which one wins is not fixed. An empty feed key or
     * no match gives DEFAULT.
     */
    private LayoutStyle resolveLayoutStyle(String feedUrl) {
        LayoutStyle style = LayoutStyle.DEFAULT;
        Feed feed = Feed.from(itemManager.getFeed(feedUrl));
        if (feed == null) {
            return LayoutStyle.DEFAULT;
        } else if (feed.getServiceType() == ServiceType.KEYWORD) {
            return LayoutStyle.DETAILED;
        } else {
            String feedKey = ItemValueSelector.getRawFeedKey(feed);
            if (!TextUtils.isEmpty(feedKey)) {
                for (Map.Entry<String, LayoutStyle> entry : styleByUrl.entrySet()) {
                    if (feedKey.contains(entry.getKey())) {
                        style = entry.getValue();
                        return style;
                    }
                }
            }
        }

        return LayoutStyle.DEFAULT;
    }

    /**
     * Looks up specialStyleByFeed the same way resolveLayoutStyle looks up styleByUrl, with the
     * same order caveat. It returns null rather than a default, which is what buildGroups checks
     * to fall back to chooseLayout.
     */
    private LayoutStyle resolveSpecialStyle(String feedKey) {
        if (!TextUtils.isEmpty(feedKey)) {
            for (Map.Entry<String, LayoutStyle> entry : specialStyleByFeed.entrySet()) {
                if (feedKey.contains(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }

        return null;
    }

    /**
     * Chooses the tablet layout for an item that has no special style, and returns INVALID for a
     * null item. Variants picked by index modulo 2, 3 or 4 vary the look of neighbouring items.
     * Example: a NEWS item with a title and an extra-large image at index 6 gets 6 % 4 = 2, so
     * TAB_RSS_IMAGE_L_3.
     */
    private static SkimLayout chooseLayout(FeedItem item, int index) {
        SkimLayout layout = SkimLayout.INVALID;

        if (item == null) {
            return layout;
        }

        switch (item.getContent().getContentType()) {
            case NEWS:
                if (item == null) {
                    throw new IllegalArgumentException();
                }

                // A PR badge overrides everything else and always gets the first small text
                // layout.
                if (ItemValueSelector.hasPrBadge(item)) {
                    layout = SkimLayout.TAB_RSS_TEXT_S_1;
                } else if (ItemValueSelector.hasTitle(item)) {
                    if (ItemValueSelector.hasExtraLargeImage(item)) {
                        int cornerType = (index % 4);
                        if (cornerType == 0) {
                            layout = SkimLayout.TAB_RSS_IMAGE_L_1;
                        } else if (cornerType == 1) {
                            layout = SkimLayout.TAB_RSS_IMAGE_L_2;
                        } else if (cornerType == 2) {
                            layout = SkimLayout.TAB_RSS_IMAGE_L_3;
                        } else {
                            layout = SkimLayout.TAB_RSS_IMAGE_L_4;
                        }
                    } else if (ItemValueSelector.hasLargeImage(item)) {
                        layout = (index % 2 == 0) ? SkimLayout.TAB_RSS_IMAGE_M_1 : SkimLayout.TAB_RSS_IMAGE_M_2;
                    } else {
                        layout = SkimLayout.TAB_RSS_IMAGE_S_1;
                    }
                } else if (ItemValueSelector.hasLongTitle(item)) {
                    int cornerType = (index % 4);
                    if (cornerType == 0) {
                        layout = SkimLayout.TAB_RSS_TEXT_L_1;
                    } else if (cornerType == 1) {
                        layout = SkimLayout.TAB_RSS_TEXT_L_2;
                    } else if (cornerType == 2) {
                        layout = SkimLayout.TAB_RSS_TEXT_L_3;
                    } else {
                        layout = SkimLayout.TAB_RSS_TEXT_L_4;
                    }
                } else if (ItemValueSelector.hasMediumTitle(item)) {
                    layout = (index % 2 == 0) ? SkimLayout.TAB_RSS_TEXT_M_1 : SkimLayout.TAB_RSS_TEXT_M_2;
                } else {
                    int cornerType = (index % 3);
                    if (cornerType == 0) {
                        layout = SkimLayout.TAB_RSS_TEXT_S_1;
                    } else if (cornerType == 1) {
                        layout = SkimLayout.TAB_RSS_TEXT_S_2;
                    } else {
                        layout = SkimLayout.TAB_RSS_TEXT_S_3;
                    }
                }

                break;
            case SNS:
                if (item == null) {
                    throw new IllegalArgumentException();
                }

                layout = SkimLayout.INVALID;
                SNSPattern snsPattern = ItemValueSelector.getSnsPattern(item);
                boolean hasImageXL = ItemValueSelector.hasExtraLargeImage(item);
                boolean hasImageLarge = ItemValueSelector.hasLargeImage(item);
                boolean hasLongDesc = ItemValueSelector.hasLongDescription(item);

                // SNS layouts follow the pattern ItemValueSelector reports; the INVALID pattern
                // throws, and any pattern not listed leaves INVALID.
                switch (snsPattern) {
                    case TEXT_ONLY:
                        if (hasLongDesc) {
                            layout = SkimLayout.TAB_SNS_TEXT_M_1;
                        } else {
                            int cornerType = (index % 3);
                            if (cornerType == 0) {
                                layout = SkimLayout.TAB_SNS_TEXT_S_1;
                            } else if (cornerType == 1) {
                                layout = SkimLayout.TAB_SNS_TEXT_S_2;
                            } else {
                                layout = SkimLayout.TAB_SNS_TEXT_S_3;
                            }
                        }

                        break;
                    case TEXT_IMG:
                        if (hasImageXL) {
                            int cornerType = (index % 3);
                            if (cornerType == 0) {
                                layout = SkimLayout.TAB_SNS_IMAGE_L_1;
                            } else if (cornerType == 1) {
                                layout = SkimLayout.TAB_SNS_IMAGE_L_2;
                            } else {
                                layout = SkimLayout.TAB_SNS_IMAGE_L_3;
                            }
                        } else if (hasImageLarge) {
                            layout = SkimLayout.TAB_SNS_IMAGE_M_1;
                        } else {
                            int cornerType = (index % 3);
                            if (cornerType == 0) {
                                layout = SkimLayout.TAB_SNS_TEXT_S_1;
                            } else if (cornerType == 1) {
                                layout = SkimLayout.TAB_SNS_TEXT_S_2;
                            } else {
                                layout = SkimLayout.TAB_SNS_TEXT_S_3;
                            }
                        }

                        break;
                    case TEXT_LINK_IMG:
                        if (hasImageXL) {
                            int cornerType = (index % 3);
                            if (cornerType == 0) {
                                layout = SkimLayout.TAB_LINK_IMAGE_L_1;
                            } else if (cornerType == 1) {
                                layout = SkimLayout.TAB_LINK_IMAGE_L_2;
                            } else {
                                layout = SkimLayout.TAB_LINK_IMAGE_L_3;
                            }
                        } else if (hasImageLarge) {
                            layout = (index % 2 == 0) ? SkimLayout.TAB_LINK_IMAGE_M_1 : SkimLayout.TAB_LINK_IMAGE_M_2;
                        } else {
                            layout = SkimLayout.TAB_LINK_IMAGE_S_1;
                        }

                        break;
                    // A long description gives the large layout; otherwise even indices get medium
                    // and odd ones small. Example: index 3 without a long description gets
                    // TAB_LINK_TEXT_S_1.
                    case TEXT_LINK_TEXT:
                        layout = hasLongDesc ? SkimLayout.TAB_LINK_TEXT_L_2
                                : (index % 2 == 0) ? SkimLayout.TAB_LINK_TEXT_M_1 : SkimLayout.TAB_LINK_TEXT_S_1;
                        break;
                    case INVALID:
                        throw new IllegalStateException();
                    default:
                        break;
                }

                break;
            case VIDEO:
                layout = SkimLayout.TAB_YOUTUBE;
                break;
            default:
                layout = SkimLayout.INVALID;
                break;
        }

        return layout;
    }

    /**
     * Maps a flat position across all groups to its item by walking the group sizes, with count
     * holding the number of items in earlier groups. Example: sizes 2 and 3 with position 3. The
     * first group ends at 2, so the result is index 3 - 2 = 1 of the second group. Positions past
     * the last item return null.
     */
    public final SkimItem getItem(int position) {
        int totalSize = 0;
        int count = 0;
        for (ArrayList group : (ArrayList<ArrayList>) groups) {
            totalSize += group.size();
            if (position < totalSize) {
                return (SkimItem) group.get(position - count);
            }
            count = totalSize;
        }

        return null;
    }

    /**
     * Returns null for an index at or beyond the group count.
     */
    public final ArrayList getGroup(int groupPosition) {
        return groupPosition < groups.size() ? (ArrayList) groups.get(groupPosition) : null;
    }

    /**
     * Style family for a feed. Phones handle all four values; tablets accept only DEFAULT and
     * SIMPLE from the special-feed table.
     */
    public enum LayoutStyle {
        DEFAULT, SIMPLE, DETAILED, NO_HIGHLIGHT;

        /**
         * Matches the exact, case-sensitive enum name; null or unknown text yields DEFAULT instead
         * of the exception valueOf would throw.
         */
        static LayoutStyle castToEnum(final String data) {
            LayoutStyle result = LayoutStyle.DEFAULT;

            for (LayoutStyle style : LayoutStyle.values()) {
                if (style.name().equals(data)) {
                    result = style;
                    break;
                }
            }

            return result;
        }
    }
}
