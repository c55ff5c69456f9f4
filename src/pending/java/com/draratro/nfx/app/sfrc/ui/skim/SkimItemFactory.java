/*
 * Builds the ordered item lists for the timeline, bookmark, search and instant-preview screens
 * from posts cached in the item manager. Each public getter runs buildItemList under the instance
 * lock. That method records the caller, adds posts and, depending on the caller, a special item,
 * carousels, a header and ads, and then always appends one footer. The search getter afterwards
 * prepends a row of site links. Special items, carousels and tablet ads are placed by counting
 * blocks: item weights add up, and a block closes once the sum reaches maxWeight. Bookmark and
 * carousel items are cached across builds, and the ad positions actually used are kept for
 * getInsertedPositions.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.abtest.ABTestGroupID;
import com.draratro.nfx.app.sfrc.abtest.LocalABTestManager;
import com.draratro.nfx.app.sfrc.account.entity.ResourceBooleanConfig;
import com.draratro.nfx.app.sfrc.account.entity.ResourceLongConfig;
import com.draratro.nfx.app.sfrc.account.entity.UserKeywordParams;
import com.draratro.nfx.app.sfrc.account.entity.AccountSettings;
import com.draratro.nfx.app.sfrc.common.ReadReferrer;
import com.draratro.nfx.app.sfrc.common.CarouselTargetChecker;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.item.ItemUtil;
import com.draratro.nfx.app.sfrc.item.entity.CacheItem;
import com.draratro.nfx.app.sfrc.item.entity.InsertedItemEntity;
import com.draratro.nfx.app.sfrc.item.entity.ItemEntity;
import com.draratro.nfx.app.sfrc.taboola.TaboolaItem;
import com.draratro.nfx.app.sfrc.taboola.ActionLogTracker;
import com.draratro.nfx.app.sfrc.util.AdStyleUtil;
import com.draratro.nfx.app.sfrc.util.HtmlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * SkimItem, SkimAdItem List を生成するクラス.<br>
 * <p>
 * 広告、記事、ヘッダ、フッタの挿入などを担う.<br>
 * ヘッドラインとしての表示か、ブックマークリストか、検索結果の表示か、インスタントプレビューか、により挿入内容が異なる.
 * </p>
 */
class SkimItemFactory {

    /**
     * Flag strings that fill the six-element params list given to post items in addPostItems.
     */
    private static final String VALUE_TRUE = "1";
    private static final String VALUE_FALSE = "0";

    /**
     * SkimItem List の生成を要求した呼び出し元の種別.<br>
     */
    enum SkimItemListCaller {
        SKIM, // タイムライン
        BOOKMARK, // ブックマークタブ
        SEARCH_RESULT, // 検索タブ
        INSTANT_PREVIEW // インスタントプレビュー
    }

    /**
     * Set at the start of each buildItemList call and read by getAdItems, so ads are chosen for
     * the list currently being built.
     */
    private SkimItemListCaller listCaller;

    /**
     * Selects the ad insertion path: block-counted positions from the provider on tablets, and
     * each ad's own list position otherwise.
     */
    private final boolean isTablet;

    /**
     * Null when create was called with showAd false; every ad helper then yields no ads or an
     * empty position list.
     */
    @Nullable
    private final SkimAdProvider adProvider;

    // 広告の表示位置のリスト
    private final List<Integer> adPositions = Collections.synchronizedList(new ArrayList<>());

    @NonNull
    private final ItemManager itemManager;
    @NonNull
    private final AbTestSettings abTestSettings;
    /**
     * Supplies a per-post entry whose presence marks the post as an advertisement for layout
     * resolution.
     */
    @NonNull
    private final ActionLogTracker taboolaManager;
    @NonNull
    private final SocialifePreferences preferences;
    /**
     * Gates carousels, special items and bookmark follow-up; each of these checks isTarget.
     */
    private final CarouselTargetChecker featureToggles;
    @NonNull
    private final LocalABTestManager abTestManager;

    /**
     * Carousel items keyed by their block position. Each is created once and placed again by later
     * builds.
     */
    private final SparseArray<SkimForYouCarouselItem> carouselItems = new SparseArray<>();
    /**
     * Bookmark items keyed by post id. Once created, an item keeps the follow-up flag and refresh
     * interval it was built with.
     */
    private final Map<String, SkimBookmarkItem> bookmarkItems = new HashMap<>();

    /**
     * All four weights come from integer resources in create. Items add their weight until the sum
     * reaches maxWeight, which closes a block. Header, footer, search, special and carousel items
     * each weigh maxWeight, a full block on their own.
     */
    private final int maxWeight; // 重みで区切る 1 ブロックあたりの重みの上限
    private final int bigHeaderWeight;
    private final int contentWeight;
    private final int adWeight;

    /**
     * 除外する news_id のリスト.<br>
     */
    @NonNull
    private final List<String> excludedIds = new ArrayList<>();

    /**
     * Passed into post items. It also hides the footer tap on the two preview referrers and feeds
     * shouldForceSmallHeader.
     */
    @NonNull
    private final ReadReferrer referrer;

    /**
     * private なコンストラクタ.<br>
     * 各インスタンスは static メソッドを通して取得する.
     */
    private SkimItemFactory(@NonNull final ItemManager itemManager,
                            @NonNull final AbTestSettings abTestSettings,
                            @NonNull final ActionLogTracker taboolaManager,
                            @NonNull final SocialifePreferences preferences,
                            @NonNull final CarouselTargetChecker featureToggles,
                            @NonNull final LocalABTestManager abTestManager, // NOPMD
                            @Nullable final SkimAdProvider adProvider, // NOPMD
                            final boolean isTablet,
                            final int maxWeight,
                            final int bigHeaderWeight,
                            final int contentWeight,
                            final int adWeight,
                            @NonNull final ReadReferrer referrer) {
        this.itemManager = itemManager;
        this.abTestSettings = abTestSettings;
        this.taboolaManager = taboolaManager;
        this.preferences = preferences;
        this.featureToggles = featureToggles;
        this.abTestManager = abTestManager;
        this.adProvider = adProvider;
        this.isTablet = isTablet;
        this.maxWeight = maxWeight;
        this.bigHeaderWeight = bigHeaderWeight;
        this.contentWeight = contentWeight;
        this.adWeight = adWeight;
        this.referrer = referrer;
    }

    // <editor-fold desc="非公開メソッド(判定)">

    /**
     * ヘッドライン一覧において末尾の記事だけが変化しているかチェックする.<br>
     */
    private boolean isSameHeadlineList(final List<SkimItem> itemList, final List<SkimItem> oldItemList) {
        // Only the first oldItemList.size() entries are compared, and only where both sides are
        // post items; there the new id must be non-null and equal. Example: old [header, A, B] and
        // new [header, A, B, C] match, while new [header, A, D] does not. Entries of other types
        // at the same index are not compared.
        if (itemList == null || oldItemList == null) {
            return false;
        }
        // An empty old list has nothing to carry over, so it counts as different.
        if (oldItemList.isEmpty()) {
            return false;
        }
        // A shorter new list cannot extend the old one.
        if (itemList.size() < oldItemList.size()) {
            return false;
        }

        for (int index = 0; index < oldItemList.size(); index++) {
            SkimItem xItem = itemList.get(index);
            SkimItem yItem = oldItemList.get(index);
            if (xItem instanceof SkimPostItem && yItem instanceof SkimPostItem) {
                final String xPostId = ((SkimPostItem) xItem).getPostId();
                final String yPostId = ((SkimPostItem) yItem).getPostId();
                if (xPostId == null || !xPostId.equals(yPostId)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * フッタで NoPost を表示するかどうかを判定する.<br>
     */
    private boolean shouldShowNoPostFooter(final SkimItemListCaller caller, final List<SkimItem> itemList) {
        // ブックマークタブでは NoPost フッタを表示しない
        if (caller == SkimItemListCaller.BOOKMARK) {
            return false;
        }
        // Any post item in the list suppresses the NoPost footer. A list holding only a header,
        // ads or carousels still counts as having no posts.
        for (SkimItem skimItem : itemList) {
            if (skimItem instanceof SkimPostItem) {
                return false;
            }
        }
        return true;
    }
    // </editor-fold>

    // <editor-fold desc="非公開メソッド(広告追加)">

    /**
     * 広告の挿入.<br>
     *
     * @param itemList 広告を挿入する SkimItem の List.
     */
    private void insertAds(final List<SkimItem> itemList) {
        // getAdItems reads listCaller, so this must run inside buildItemList after the caller is
        // set.
        insertAdItems(itemList, this.getAdItems());
    }

    /**
     * 広告の挿入.<br>
     *
     * @param itemList 広告を挿入する SkimItem の List.
     * @param adItems  広告の SkimAdItem の List.
     */
    private void insertAdItems(final List<SkimItem> itemList, final List<SkimAdItem> adItems) {
        // Collects the positions actually filled. It replaces adPositions at the end even when
        // nothing was inserted, so a build without ads clears the previous positions.
        final List<Integer> insertedPositions = new ArrayList<>();

        if (isTablet) {
            // Block numbers at which the provider wants an ad; this local shadows the field of the
            // same name.
            final List<Integer> adPositions = getAdPositions();

            // Keys are final list indexes. The TreeMap sorts them ascending, so each insertion
            // happens after all the earlier ones its key already accounts for.
            Map<Integer, SkimAdItem> addAdTmpMap = new TreeMap<>();
            int listIndex = 0; // 本リスト位置を調整
            int weight = 0; // 実重み値を算出
            int adCount = 0; // 広告挿入数
            // listIndex counts blocks the same way addForYouCarousels does, except that an
            // inserted ad also closes a block by itself.
            for (int index = 0; index < itemList.size(); index++) {
                SkimItem item = itemList.get(index);
                // Upper bound on ads tried before one item: the most items a block can hold.
                // Example: maxWeight 12, contentWeight 3 and bigHeaderWeight 6 give max(4, 2) = 4
                // attempts. Each attempt that places an ad moves on to the next block, so
                // consecutive block numbers in adPositions yield consecutive ads.
                int insertCount = Math.max(this.maxWeight / contentWeight, this.maxWeight / bigHeaderWeight);
                while (insertCount-- > 0) {
                    if (adPositions.contains(listIndex)) {
                        SkimAdItem adItem = this.getAdItem(listIndex);
                        if (adItem != null) {
                            // 挿入するのでカウントアップ
                            adCount++;
                            // Shifts the source index by the ads already queued. Example: ads
                            // before source items 2 and 5 get keys 2 and 6. After inserting at 2,
                            // the old item 5 sits at 6, so the second ad lands right before it.
                            addAdTmpMap.put(index + (adCount - 1), adItem);
                            listIndex++;
                            weight = 0;
                        }
                    }
                }

                weight += item.getWeight();
                if (weight >= this.maxWeight) {
                    listIndex++;
                    weight = 0;
                }
            }

            for (Integer pos : addAdTmpMap.keySet()) {
                // Keys beyond the list end are dropped; a key equal to the size appends.
                if (itemList.size() >= pos) {
                    SkimAdItem adItem = addAdTmpMap.get(pos);
                    if (adItem != null) {
                        adItem.setWeight(adWeight);
                        itemList.add(pos, adItem);
                        insertedPositions.add(pos);
                    }
                }
            }
        } else {
            // Each ad carries its own list index and is applied in iteration order on the growing
            // list, so later positions count the ads inserted before them. Positions past the
            // current size are skipped.
            for (SkimAdItem adItem : adItems) {
                final int position = adItem.getPosition();
                if (itemList.size() >= position) {
                    adItem.setWeight(adWeight);
                    itemList.add(position, adItem);
                    insertedPositions.add(position);
                }
            }
        }

        // Cleared and refilled rather than reassigned, because getInsertedPositions hands out this
        // same list object.
        this.adPositions.clear();
        this.adPositions.addAll(insertedPositions);
    }
    // </editor-fold>

    // <editor-fold desc="非公開メソッド(アイテム追加)">

    /**
     * 指定された list_id に対応する Bookmark タブ用の SkimItem 群を追加する.<br>
     *
     * @param itemList ブックマークタブ用の SkimItem 群を追加する ItemList.
     * @param listId   ブックマークタブ用の SkimItem 群を生成するリクエストにひもづく list_id.
     */
    private void addBookmarkItems(@NonNull final List<SkimItem> itemList, @NonNull final String listId) {
        // A missing request entry means no bookmark items at all. Post ids without a cached post
        // are skipped.
        final List<String> postIds = itemManager.getPostIds(listId);
        final CacheItem requestItem = itemManager.getNewsItem(listId);

        if (requestItem == null) {
            return;
        }

        for (String postId : postIds) {
            final ItemEntity postItem = itemManager.getPost(postId);
            if (postItem == null) {
                continue;
            }

            // Reuses the cached item for this post, so repeated builds return the same object.
            SkimBookmarkItem bookmarkSkimItem = bookmarkItems.get(postId);
            if (bookmarkSkimItem == null) {
                bookmarkSkimItem = new SkimBookmarkItem(
                        postItem,
                        requestItem,
                        SkimLayoutType.BOOKMARK_POST,
                        featureToggles.isTarget() && preferences.isBookmarkFollowUpEnabled(),
                        abTestSettings.getLongConfig(ResourceLongConfig.BOOKMARK_FOLLOW_UP_REFRESH_INTERVAL_MSEC));
                bookmarkItems.put(postId, bookmarkSkimItem);
            }
            itemList.add(bookmarkSkimItem);
        }
    }

    /**
     * タイムライン一覧タブにおける Skim ヘッダ部分を表す SkimItem の追加.<br>
     */
    private void addHeaderItem(final List<SkimItem> itemList) {
        // Added at index 0 after posts, the special item and carousels are placed, so their block
        // counts exclude the header; ads inserted afterwards do count it as a full block.
        SkimItem headerItem = new SkimHeaderItem();
        headerItem.setWeight(this.maxWeight);
        itemList.add(0, headerItem);
    }

    /**
     * 最後尾のフッタの追加.<br>
     *
     * @param itemList    Skim フッタ SkimItem を追加する ItemList.
     * @param listId      フッタに表示する SkimItem を生成するリクエストにひもづく list_id.
     * @param footerMode  追加するフッタの表示モード.
     * @param suppressing フッタの表示を抑制するか ?
     */
    private void addFooterItem(final List<SkimItem> itemList, final String listId,
                               final SkimFooterItem.FooterMode footerMode, final boolean suppressing) {
        final CacheItem requestItem = itemManager.getNewsItem(listId);

        final SkimItem footerItem;

        // Hides the footer only on a first load: suppression requested, mode LOADING, and a post
        // index of 0 from the item manager. The NO_POST path passes suppressing true but never
        // matches here, because its mode is NO_POST.
        if (suppressing && footerMode == SkimFooterItem.FooterMode.LOADING && itemManager.getPostIndex(listId) == 0) {
            // タイムラインの初回ロード（POST一件もなし）の場合にフッタ表示を抑制する
            footerItem = new SkimFooterItem(SkimFooterItem.FooterMode.INVISIBLE, requestItem, false);
        } else {

            // The footer tap is disabled on the register and keyword preview referrers.
            final boolean showFooterTap = referrer != ReadReferrer.REGISTER_PREVIEW
                    && referrer != ReadReferrer.KEYWORD_PREVIEW;

            footerItem = new SkimFooterItem(footerMode, requestItem, showFooterTap);
        }

        // A footer is a full block and always goes last.
        footerItem.setWeight(this.maxWeight);
        itemList.add(footerItem);
    }

    /**
     * ForYouCarousel を追加する
     *
     * @param itemList ForYouCarouselを追加するItemList.
     * @param listId   ForYouCarouselを生成するリクエストひもづく list_id
     */
    private void addForYouCarousels(@NonNull final List<SkimItem> itemList, @NonNull final String listId) {
        // Carousels need both the feature target check and at least one params entry for this list
        // id.
        if (!this.featureToggles.isTarget()) {
            return;
        }

        final List<UserKeywordParams> carouselParamsList = this.abTestSettings.getUserKeywordParams(listId);
        if (carouselParamsList.isEmpty()) {
            return;
        }

        // Each params entry is placed on its own rescan of the list, so an earlier carousel,
        // weighing maxWeight, counts as one full block for later ones. Example with maxWeight 12
        // and items weighing 6: for position 1, items 0 and 1 close block 0, and the carousel goes
        // in at index 2. Position 0 inserts at index 0. A position beyond the last closed block,
        // or an empty list, inserts nothing.
        for (UserKeywordParams carouselParams : carouselParamsList) {
            final int index = carouselParams.getPosition();
            int weight = 0;
            int insertedTotalCount = 0;
            for (int i = 0; i < itemList.size(); i++) {
                if (insertedTotalCount == index) {
                    // The cache key is the position value alone; a cached carousel is returned for
                    // that position without rebuilding it from the current params.
                    SkimForYouCarouselItem carouselItem = carouselItems.get(insertedTotalCount);
                    if (carouselItem == null) {
                        carouselItem = new SkimForYouCarouselItem(listId, carouselParams);
                        carouselItem.setWeight(this.maxWeight);
                        carouselItems.put(insertedTotalCount, carouselItem);
                    }
                    itemList.add(i, carouselItem);
                    break;
                } else {
                    weight += itemList.get(i).getWeight();
                    if (weight >= this.maxWeight) {
                        insertedTotalCount++;
                        weight = 0;
                    }
                }
            }
        }
    }

    /**
     * 指定された検索キーワードのヘッダに塗り込む情報を追加する.<br>
     *
     * @param itemList     指定された検索キーワードのヘッダに塗り込む情報として表示する SkimItem を追加する ItemList.
     * @param nfkcKeyword  NFKC正規化された検索キーワード.
     * @param displayWords 表示に当たり NFKC 化する前に入力されていたキーワード.
     */

    private void addKeywordSearchItem(
            @NonNull final List<SkimItem> itemList,
            @NonNull final String nfkcKeyword,
            @NonNull final String displayWords) {
        // 要素の生成(以下の順番に表示されるように生成する)
        SkimKeywordSearchInfo skimKeywordWikiInfo = new SkimKeywordSearchInfo(
                SkimKeywordSearchInfo.SkimKeywordType.Wikipedia,
                nfkcKeyword,
                displayWords,
                this.buildSearchUrl(SkimKeywordSearchInfo.SkimKeywordType.Wikipedia, displayWords));
        // Each info stores nfkcKeyword as keyword and displayWords as query, and its URL is built
        // from displayWords.
        SkimKeywordSearchInfo skimKeywordGoogleInfo = new SkimKeywordSearchInfo(
                SkimKeywordSearchInfo.SkimKeywordType.Google,
                nfkcKeyword,
                displayWords,
                this.buildSearchUrl(SkimKeywordSearchInfo.SkimKeywordType.Google, displayWords));
        SkimKeywordSearchInfo skimKeywordTwitterInfo = new SkimKeywordSearchInfo(
                SkimKeywordSearchInfo.SkimKeywordType.Twitter,
                nfkcKeyword,
                displayWords,
                this.buildSearchUrl(SkimKeywordSearchInfo.SkimKeywordType.Twitter, displayWords));
        SkimKeywordSearchInfo skimKeywordInstagramInfo = new SkimKeywordSearchInfo(
                SkimKeywordSearchInfo.SkimKeywordType.Instagram,
                nfkcKeyword,
                displayWords,
                this.buildSearchUrl(SkimKeywordSearchInfo.SkimKeywordType.Instagram, displayWords));
        SkimKeywordSearchInfo skimKeywordAmazonInfo = new SkimKeywordSearchInfo(
                SkimKeywordSearchInfo.SkimKeywordType.Amazon,
                nfkcKeyword,
                displayWords,
                this.buildSearchUrl(SkimKeywordSearchInfo.SkimKeywordType.Amazon, displayWords));
        // 追加するリストの作成(設定されているurlだけ格納)
        final List<SkimKeywordSearchInfo> infoList = new ArrayList<>();
        // Only sites whose buildSearchUrl result is non-empty get a button, and they keep the
        // construction order.
        if (hasSearchUrl(skimKeywordWikiInfo)) {
            infoList.add(skimKeywordWikiInfo);
        }
        if (hasSearchUrl(skimKeywordGoogleInfo)) {
            infoList.add(skimKeywordGoogleInfo);
        }
        if (hasSearchUrl(skimKeywordTwitterInfo)) {
            infoList.add(skimKeywordTwitterInfo);
        }
        if (hasSearchUrl(skimKeywordInstagramInfo)) {
            infoList.add(skimKeywordInstagramInfo);

        }
        if (hasSearchUrl(skimKeywordAmazonInfo)) {
            infoList.add(skimKeywordAmazonInfo);
        }
        // リストに追加する項目の作成
        final SkimItem searchItem = new SkimSearchItem(nfkcKeyword, displayWords, infoList);
        // Weighted as a full block and placed at index 0, above everything buildItemList produced.
        // The ad positions recorded during that build were taken before this shift.
        searchItem.setWeight(this.maxWeight);
        itemList.add(0, searchItem);
    }

    /**
     * ニュース一覧 SkimItem を一旦追加する.<br>
     *
     * @param itemList ニュース一覧 SkimItem を一旦追加する SkimItem の List.
     * @param listId   追加するニュース一覧アイテムの取得にひもづく list_id.
     */
    private void addPostItems(final List<SkimItem> itemList, final String listId) {

        // Post ids for the list, minus those set through setExcludedIds. removeAll is applied to
        // the list the item manager returns.
        final List<String> postIds = this.itemManager.getPostIds(listId);
        postIds.removeAll(excludedIds);
        final CacheItem requestItem = this.itemManager.getNewsItem(listId);

        // RequestItem が取れない場合はポストがあり得ないので、スキップする
        if (requestItem == null) {
            return;
        }
        // 現在処理しようとしているItemを指すインデックス
        int currentIndex = 0;

        // Previous post, passed to resolveLayoutType alongside the current post.
        ItemEntity previousPostItem = null;

        // Once a big header is placed, the rest of its block uses sub layouts. Both this flag and
        // weight reset when the block closes.
        boolean hasBigHeader = false; // このフラグ利用区間では大見出しは一つしか表示してはいけない
        int weight = 0;
        // Counts posts given featured params in this build; no more than six receive them.
        int featuredPostCount = 0;
        for (String postId : postIds) {
            final ItemEntity postItem = this.itemManager.getPost(postId);
            final TaboolaItem taboolaItem = taboolaManager.getTaboolaItem(postId);
            final boolean isAdvertisement = taboolaItem != null;

            // Posts missing from the cache are skipped without advancing currentIndex, so indexes
            // stay contiguous over the posts added.
            if (postItem == null) {
                continue;
            }

            final boolean isOfficialPost;
            if (this.itemManager.isOfficialPost(postItem.feedInfo.feedId,
                    postItem.feedInfo.getFeedType(),
                    listId)) {
                isOfficialPost = true;
            } else {
                isOfficialPost = false;
            }

            final AccountSettings.PostFlags flags = this.itemManager.getPostState(listId, postId).getFlags();
            final ABTestGroupID group = abTestManager.getGroupId(LocalABTestManager.TestCase.FEATURED_MARK_TEST_ID);
            final boolean shouldShowFeaturedMark = ItemUtil.isFeaturedPost(postItem)
                    || flags.isFeatured();

            // Left empty unless the featured-mark test group is B or C. When filled, it holds six
            // flags: three fixed at 0, then featured, highlighted and promoted. Group B fills it
            // when any of the three applies; group C fills it only when featured, with highlighted
            // and promoted set to 0.
            final List<String> userTypeableParams = new ArrayList<>();
            if (group == ABTestGroupID.B) {
                if (featuredPostCount < 6) { // featured記事は6件まで
                    if (shouldShowFeaturedMark
                            || flags.isPromoted()
                            || flags.isHighlighted()) {
                        userTypeableParams.add(VALUE_FALSE);
                        userTypeableParams.add(VALUE_FALSE);
                        userTypeableParams.add(VALUE_FALSE);
                        userTypeableParams.add(shouldShowFeaturedMark ? VALUE_TRUE : VALUE_FALSE);
                        userTypeableParams.add(flags.isHighlighted() ? VALUE_TRUE : VALUE_FALSE);
                        userTypeableParams.add(flags.isPromoted() ? VALUE_TRUE : VALUE_FALSE);
                        featuredPostCount++;
                    }
                }
            } else if (group == ABTestGroupID.C) {
                if (featuredPostCount < 6) { // featured記事は6件まで
                    if (shouldShowFeaturedMark) {
                        userTypeableParams.add(VALUE_FALSE);
                        userTypeableParams.add(VALUE_FALSE);
                        userTypeableParams.add(VALUE_FALSE);
                        userTypeableParams.add(VALUE_TRUE);
                        userTypeableParams.add(VALUE_FALSE);
                        userTypeableParams.add(VALUE_FALSE);
                        featuredPostCount++;
                    }
                }
            }

            final SkimItem postSkimItem;
            // Posts after a big header in the same block take a sub layout but still weigh
            // bigHeaderWeight.
            if (hasBigHeader) {
                postSkimItem = new SkimPostItem(
                        currentIndex,
                        postItem,
                        requestItem,
                        SkimLayoutResolver.resolveSubLayoutType(isOfficialPost, isAdvertisement),
                        referrer,
                        taboolaItem,
                        userTypeableParams);
                postSkimItem.setWeight(this.bigHeaderWeight);
            } else {
                // shouldForceSmallHeader(weight) is true whenever the block already holds weight,
                // so a big header can only open a block.
                SkimLayoutType layoutType = SkimLayoutResolver.resolveLayoutType(
                        postItem,
                        previousPostItem,
                        isOfficialPost,
                        isAdvertisement,
                        shouldForceSmallHeader(weight),
                        this.abTestSettings.getBooleanConfig(ResourceBooleanConfig.SKIM_POST_IMAGE_FORCE),
                        this.abTestSettings.getBooleanConfig(ResourceBooleanConfig.SKIM_POST_TEXT_FORCE),
                        this.abTestSettings.getBooleanConfig(ResourceBooleanConfig.SKIM_POST_BIG_HEADER_DECIDE_SCORE));
                postSkimItem = new SkimPostItem(
                        currentIndex,
                        postItem,
                        requestItem,
                        layoutType,
                        referrer,
                        taboolaItem,
                        userTypeableParams);

                // Example: with maxWeight 12 and bigHeaderWeight 6, a big header opening a block
                // plus one sub-layout post fill it to 12. That closes the block and allows another
                // big header.
                if (layoutType.isBigHeader) {
                    postSkimItem.setWeight(this.bigHeaderWeight);
                    hasBigHeader = true;
                } else {
                    postSkimItem.setWeight(this.contentWeight);
                }
            }

            itemList.add(postSkimItem);

            // Same boundary rule as the other placement loops: reaching maxWeight resets weight
            // and the big-header flag.
            weight += postSkimItem.getWeight();
            if (weight >= this.maxWeight) {
                weight = 0;
                hasBigHeader = false;
            }

            currentIndex++;
            previousPostItem = postItem;
        }
    }

    /**
     * 特殊なアイテムをフィードに割り込ませて表示する.<br>
     * POST をフィードに追加した後に処理をする.
     *
     * @param itemList ニュース一覧 SkimItem を一旦追加する SkimItem の List.
     * @param nfkcKeyword 特殊タグの検索キーワード
     */
    private void addSpecialItem(@NonNull final List<SkimItem> itemList, @NonNull final String nfkcKeyword) {
        // Requires the feature target, an enabled inserted item for this keyword, a configured
        // position no greater than the list size, and a cached inserted item. Any failing check
        // leaves the list unchanged.
        if (!this.featureToggles.isTarget()) {
            return;
        }

        if (!this.abTestSettings.isInsertedItemEnabled(nfkcKeyword)) {
            return;
        }

        Integer insertPosition = this.abTestSettings.getInsertedItemPosition(nfkcKeyword);
        if (insertPosition == null || insertPosition > itemList.size()) {
            return;
        }

        if (!itemManager.hasInsertedItem(nfkcKeyword)) {
            return;
        }

        // 重みで区切ったブロックの位置
        int currentIndex = 0;

        int weight = 0;
        // Same block walk as addForYouCarousels: the item goes in before the first item of block
        // insertPosition, and a position past the last closed block inserts nothing.
        for (int index = 0; index < itemList.size(); index++) {
            if (currentIndex == insertPosition) {
                InsertedItemEntity.PostInfo postInfo = itemManager.getInsertedPostInfo(nfkcKeyword);
                SkimItem insertedItem = new SkimInsertedItem(nfkcKeyword, postInfo, insertPosition);
                insertedItem.setWeight(this.maxWeight);
                itemList.add(index, insertedItem);
                break;
            } else {
                weight += itemList.get(index).getWeight();
                if (weight >= this.maxWeight) {
                    currentIndex++;
                    weight = 0;
                }
            }
        }
    }

    /**
     * For SKIM and SEARCH_RESULT, returns the provider's current ads, first reloading the matching
     * ad set when the provider reports it is due. Bookmark and preview lists, and a null provider,
     * get an empty list.
     */
    private List<SkimAdItem> getAdItems() {
        if (adProvider == null) {
            return new ArrayList<>();
        }

        switch (listCaller) {
            case SKIM:
                if (adProvider.isReloadRequired()) {
                    adProvider.reloadSkimAds();
                }
                return adProvider.getAdItems();

            case SEARCH_RESULT:
                if (adProvider.isReloadRequired()) {
                    adProvider.reloadSearchAds();
                }
                return adProvider.getAdItems();

            case BOOKMARK:
            case INSTANT_PREVIEW:
            default:
                return new ArrayList<>();
        }
    }

    /**
     * 条件における SkimItem群の生成/フォーマット/フッタへの表示モードのセットなどを担う.<br>
     *
     * @param listId            SkimItem 群の生成にひもづく list_id.
     * @param footerMode        Skim フッタを表示するモード.
     * @param suppressingFooter フッタの表示を抑制するか ?
     * @param caller            SkimItem の生成に当たっての呼び出し元クラスを示すパラメータ.
     */
    private synchronized List<SkimItem> buildItemList(
            String listId,
            SkimFooterItem.FooterMode footerMode,
            boolean suppressingFooter,
            SkimItemListCaller caller) {

        // Stored for getAdItems, which runs during insertAds.
        this.listCaller = caller;

        List<SkimItem> itemList = new ArrayList<>();

        // Order matters for SKIM: posts first, then the special item and carousels counted over
        // posts only, then the header, then ads counted with the header in place.
        switch (this.listCaller) {
            case SKIM:
                this.addPostItems(itemList, listId);
                this.addSpecialItem(itemList, listId);
                this.addForYouCarousels(itemList, listId);
                this.addHeaderItem(itemList);
                this.insertAds(itemList);
                break;
            case BOOKMARK:
                this.addBookmarkItems(itemList, listId);
                break;
            case SEARCH_RESULT:
                this.addPostItems(itemList, listId);
                this.insertAds(itemList);
                break;
            case INSTANT_PREVIEW:
                this.addPostItems(itemList, listId);
                break;
            default:
                break;
        }

        // NoPostの表示判定。
        if (this.shouldShowNoPostFooter(this.listCaller, itemList)) {
            this.addFooterItem(itemList, listId, SkimFooterItem.FooterMode.NO_POST, true);
        } else {
            this.addFooterItem(itemList, listId, footerMode, suppressingFooter);
        }

        return itemList;
    }

    @NonNull
    private String buildSearchUrl(
            @NonNull final SkimKeywordSearchInfo.SkimKeywordType type, String displayWords) {
        // Starts empty, so a type without a case falls through to the empty result.
        String searchUrlFormat = "";
        String encodedWords = "";

        switch (type) {
            case Wikipedia:
                searchUrlFormat = abTestSettings.getWikipediaSearchUrl();
                encodedWords = HtmlUtils.encode(displayWords);
                break;
            case Google:
                searchUrlFormat = abTestSettings.getGoogleSearchUrl();
                encodedWords = HtmlUtils.encode(displayWords);
                break;
            case Twitter:
                searchUrlFormat = abTestSettings.getTwitterSearchUrl();
                encodedWords = HtmlUtils.encode(displayWords);
                break;
            case Instagram:
                searchUrlFormat = abTestSettings.getInstagramSearchUrl();
                // The Instagram case normalizes the words with HtmlUtils.normalize before
                // encoding; the others encode them as entered.
                encodedWords = HtmlUtils.encode(HtmlUtils.normalize(displayWords));
                break;
            case Amazon:
                searchUrlFormat = abTestSettings.getAmazonSearchUrl();
                encodedWords = HtmlUtils.encode(displayWords);
                break;
            default:
                break;
        }

        // Any missing piece yields an empty string, which hasSearchUrl treats as no button.
        // Otherwise every placeholder occurrence is replaced; for example, format
        // a{SEARCH_KEYWORD_PLACEHOLDER}b with encoded words xy gives axyb.
        if (TextUtils.isEmpty(searchUrlFormat)
                || TextUtils.isEmpty(encodedWords)
                || !searchUrlFormat.contains("{SEARCH_KEYWORD_PLACEHOLDER}")) {
            return "";
        } else {
            return searchUrlFormat.replace("{SEARCH_KEYWORD_PLACEHOLDER}", encodedWords);
        }
    }

    @Nullable
    private SkimAdItem getAdItem(int position) {
        // Looked up by block number on the tablet path. Returns null when there is no provider or
        // the provider has no ad for that block.
        if (adProvider == null) {
            return null;
        } else {
            return adProvider.getAdItem(position);
        }
    }

    @NonNull
    private List<Integer> getAdPositions() {
        if (adProvider == null) {
            return new ArrayList<>();
        } else {
            return adProvider.getAdPositions();
        }
    }

    /**
     * Forces a small header for the keyword preview, deep search and register preview referrers,
     * when the current block already holds weight, or when the big-header config is off.
     */
    private boolean shouldForceSmallHeader(final int weight) {
        return referrer == ReadReferrer.KEYWORD_PREVIEW
                || referrer == ReadReferrer.DEEP_SEARCH
                || referrer == ReadReferrer.REGISTER_PREVIEW
                || weight > 0
                || !this.abTestSettings.getBooleanConfig(ResourceBooleanConfig.SKIM_POST_BIG_HEADER_ENABLE);
    }

    private boolean hasSearchUrl(final SkimKeywordSearchInfo info) {
        return !TextUtils.isEmpty(info.getUrl());
    }
    // </editor-fold>

    // <editor-fold desc="Factory Method">

    /**
     * ファクトリーメソッド.<br>
     */
    static SkimItemFactory create(@NonNull final Context context,
                                         @NonNull final ItemManager itemManager,
                                         final boolean showAd,
                                         final String listId,
                                         @NonNull final ReadReferrer referrer) {

        // The ad provider exists only when showAd is true. The four weights come from integer
        // resources, and the tablet check picks the ad insertion path.
        final SocialifeApplication app = SocialifeApplication.from(context.getApplicationContext());
        final SkimAdProvider adProvider = showAd ? new SkimAdProvider(context, listId) : null;
        final int maxWeight = context.getResources().getInteger(R.integer.maxWeight);
        final int bigHeaderWeight = context.getResources().getInteger(R.integer.bigHeaderWeight);
        final int contentWeight = context.getResources().getInteger(R.integer.contentWeight);
        final int adWeight = context.getResources().getInteger(R.integer.adWeight);

        boolean isTablet = AdStyleUtil.isTablet(context);

        // The application's network factory serves as the AB test settings, and its common
        // component as the carousel target checker.
        return new SkimItemFactory(
                itemManager,
                app.getNetworkFactory(),
                app.getTaboolaManager(),
                app.getPreferences(),
                app.getCommonComponent(),
                app.getAbTestManager(),
                adProvider,
                isTablet,
                maxWeight,
                bigHeaderWeight,
                contentWeight,
                adWeight,
                referrer);
    }
    // </editor-fold>

    // <editor-fold desc="公開メソッド(ゲッター)">

    /**
     * ブックマークタブ用の SkimItem List を生成する.<br>
     *
     * @param listId     指定された list_id.
     * @param footerMode フッタの表示モード.
     * @return ブックマークタブ用の SkimItem List.
     */
    synchronized List<SkimItem> getBookmarkList(String listId, SkimFooterItem.FooterMode footerMode) {

        // Suppression is always requested, but it only takes effect for a LOADING footer with a
        // post index of 0.
        return this.buildItemList(
                listId, footerMode, true, SkimItemListCaller.BOOKMARK);
    }

    /**
     * インスタントプレビュー用の SkimItem List を生成する.<br>
     *
     * @param nfkcKeyword NFKC正規化された検索キーワード
     * @param footerMode  ニュース一覧の終わりに表示するフッタの表示モード.
     * @return インスタントプレビュー用の SkimItem List.
     */
    synchronized List<SkimItem> getInstantPreviewList(String nfkcKeyword, SkimFooterItem.FooterMode footerMode) {

        // The NFKC keyword serves as the list id; no ads, header or carousels are added.
        return this.buildItemList(nfkcKeyword, footerMode, true, SkimItemListCaller.INSTANT_PREVIEW);
    }

    /**
     * 検索タブ用の SkimItem List を生成する.<br>
     * <p>
     * 検索タブでは、他のタブに比べ、キーワード検索結果のヘッダ部分に各種専門サイトリンクを表示するためのアイテムの追加処理が加わる.
     * </p>
     *
     * @param displayWords 表示上の検索キーワード.
     * @param nfkcKeyword  NFKC正規化された検索キーワード.
     * @param footerMode   ニュース一覧の終わりに表示するフッタの表示モード.
     * @return 検索タブ用の SkimItem List.
     */
    synchronized List<SkimItem> getSearchResultList(String displayWords, String nfkcKeyword, SkimFooterItem.FooterMode footerMode) {

        // The keyword serves as the list id. The site-link item is added after the build, so it
        // sits above the posts, ads and footer.
        List<SkimItem> itemList = this.buildItemList(
                nfkcKeyword,
                footerMode,
                true,
                SkimItemListCaller.SEARCH_RESULT);

        this.addKeywordSearchItem(itemList, nfkcKeyword, displayWords);

        return itemList;
    }

    /**
     * タイムラインタブ用の SkimItem List を生成する.<br>
     *
     * @param listId              タイムラインタブ用の SkimItem List. 指定された list_id.
     * @param footerMode          タイムラインタブ用の SkimItem List. フッタの表示モード.
     * @param suppressingHeadText フッタの表示を抑制するか ?
     * @return タイムラインタブ用の SkimItem List.
     */
    synchronized List<SkimItem> getSkimList(String listId, SkimFooterItem.FooterMode footerMode, boolean suppressingHeadText) {

        // suppressingHeadText is passed on as the footer suppression flag.
        return buildItemList(listId, footerMode, suppressingHeadText, SkimItemListCaller.SKIM);
    }

    /**
     * 広告の表示位置のリストを返す.<br>
     *
     * @return 広告の表示位置のリスト.
     */
    @NonNull
    List<Integer> getInsertedPositions() {
        // Returns the live synchronized list, which each build refills, not a copy.
        return adPositions == null ? new ArrayList<>() : adPositions;
    }

    @NonNull
    List<SkimAdItem> getAdItemList() {
        // Reads the provider's ads without reloading them.
        return (adProvider == null) ? new ArrayList<>() : adProvider.getAdItems();
    }

    boolean isAdListEmpty() {
        return (adProvider == null) ? true : adProvider.getAdItems().isEmpty();
    }
    // </editor-fold>

    // <editor-fold desc="公開メソッド（その他）">

    /**
     * ヘッドライン一覧が既存のものと先頭から同じ並びの場合に、既存の SkimItem でフラグが立っていた記事のフラグを新しい SkimItem にもセットする.<br>
     *
     * @param claims 新しい SkimItem 群.
     * @param olders 既存の SkimItem 群.
     */
    void syncFeaturedFlags(final List<SkimItem> claims, final List<SkimItem> olders) {

        // Flags are copied only when the new list starts with the same post ids as the old one.
        if (!isSameHeadlineList(claims, olders)) {
            return;
        }

        final List<String> postId = new ArrayList<>();
        for (SkimItem oldItem : olders) {
            if (oldItem instanceof SkimPostItem) {
                SkimPostItem skimPostItem = (SkimPostItem) oldItem;
                if (skimPostItem.isFeatured()) {
                    postId.add(skimPostItem.getPostId());
                }
            }
        }

        // Only sets featured to true; items not featured before keep their own flag. Example: with
        // old A featured and B not, a new list A, B, C gets A marked and leaves B and C unchanged.
        for (SkimItem claim : claims) {
            if (claim instanceof SkimPostItem) {
                SkimPostItem skimPostItem = (SkimPostItem) claim;
                if (postId.contains(skimPostItem.getPostId())) {
                    skimPostItem.setFeatured(true);
                }
            }
        }
    }

    /**
     * Replaces the whole exclusion list used by the next addPostItems call; an empty list removes
     * all exclusions.
     */
    void setExcludedIds(@NonNull final List<String> ids) {
        excludedIds.clear();
        excludedIds.addAll(ids);
    }
    // </editor-fold>
}
