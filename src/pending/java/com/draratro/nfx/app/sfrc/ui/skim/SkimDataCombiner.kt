/*
 * Builds the ordered list of SkimItem shown on the skim screen from eleven input sources and
 * writes it back into the items source. invoke waits until every source has a value, then
 * combineData does the work in a fixed order. First it turns posts into content items and fits
 * them into two-span rows. Then it inserts sections, then non-priority top news targets, then ads,
 * then priority targets, and finally appends the footer. It then numbers positions and rows, and
 * records state in the view model: ngKeywordPosts, targetContentMap, hasContents and footerIndex.
 * The output becomes the next call's currentList, which carries isPreferred and isSetRead forward.
 */
package com.draratro.nfx.app.sfrc.ui.skim

import android.content.Context
import androidx.lifecycle.V_2
import androidx.lifecycle.W_2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.activitylog.LogParam.NgKeywordExcludeFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.TopNewsReason
import com.draratro.nfx.app.sfrc.ad.AdViewInfo
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.database.account.entity.TopNewsSortParam
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.Section
import com.draratro.nfx.app.sfrc.database.item.entity.containsChild
import com.draratro.nfx.app.sfrc.database.item.entity.getContainsNgKeyword
import com.draratro.nfx.app.sfrc.database.item.entity.hasVideo
import com.draratro.nfx.app.sfrc.util.LogUtil
import app.tls.AppEntryPoint
import app.feed.cache.TopNewsExtractInfo
import app.sort.SortComparator
import topnews.TopNewsTarget

/**
 * Implements (Any?) -> Unit, so one instance can be invoked as a callback; the argument is ignored
 * and every input is read from the sources at call time.
 */
class SkimDataCombiner(
    private val itemsSource: V_2<List<SkimItem>>,
    private val postsSource: V_2<List<Post>>,
    private val sectionStatesSource: W_2<MutableMap<String, SkimState>>,

    private val adsSource: V_2<List<AdViewInfo>>,
    private val hiddenChildIdsSource: V_2<List<PostReference>>,
    private val readChildIdsSource: V_2<List<PostReference>>,
    private val footerModeSource: W_2<SkimFooterMode>,
    private val unusedListSource: V_2<List<*>>,
    private val postReferencesSource: V_2<List<PostReference>>,
    private val sectionsSource: V_2<List<Section>>,

    private val topNewsSource: V_2<List<TopNewsTarget>>,
    private val viewModel: SkimViewModel,
    private val appContext: NewsSuiteApplication
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val items = itemsSource.value
        val posts = postsSource.value
        val sectionStates = sectionStatesSource.value
        val ads = adsSource.value
        val hiddenChildIds = hiddenChildIdsSource.value
        val readChildIds = readChildIdsSource.value
        val footerMode = footerModeSource.value
        val unusedList = unusedListSource.value
        val postReferences = postReferencesSource.value
        val sections = sectionsSource.value
        val topNewsList = topNewsSource.value

        // すべてのデータが揃うまで結合しない
        if (items == null || posts == null || sectionStates == null
            || ads == null || hiddenChildIds == null || readChildIds == null
            || footerMode == null || unusedList == null || postReferences == null
            || sections == null || topNewsList == null
        ) {
            // Returning early leaves itemsSource untouched, so the previous list stays in place
            // until every input has a value.
            return
        }

        combineData(
            posts,
            postReferences,
            items,
            hiddenChildIds,
            readChildIds,
            sections,
            topNewsList,
            footerMode,
            ads,
            sectionStates,
            appContext,
            viewModel
        )
        .also {
            // The written list is what the next call reads as currentList, so preferred flags and
            // section read flags survive from one combine to the next.
            itemsSource.value = it.toList()
        }
    }

    /**
     * 取得データとSkimContentLayoutの振り分けデータ及び
     * セクション情報を結合し、
     * スキム画面に表示するデータ(SkimItem)リストを生成する
     *
     * @param posts 取得データ
     * @param postLayouts SkimContentLayout振り分け情報
     * @param currentList 現在のSkim画面のSkimItemリスト
     * @param hiddenChildIds 非表示が選択されたチャイルドIDリスト
     * @param readChildIds 既読にされたチャイルドIDリスト
     * @param sections セクション情報
     * @param topNewsList TopNews表示ターゲットリスト
     * @param footerMode Skim画面フッター表示モード
     * @param adViewInfoList 広告表示情報リスト
     * @param sectionStates セクションキーごとのセクション情報マップ
     * @param appCtx ApplicationContext:int型設定値取得用
     * @param viewModel SkimViewModel
     */
    private fun combineData(
        posts: List<Post>,
        postLayouts: List<PostReference>,
        currentList: List<SkimItem>,
        hiddenChildIds: List<PostReference>,
        readChildIds: List<PostReference>,
        sections: List<Section>,
        topNewsList: List<TopNewsTarget>,
        footerMode: SkimFooterMode,
        adViewInfoList: List<AdViewInfo>,
        sectionStates: MutableMap<String, SkimState>,
        appCtx: Context,
        viewModel: SkimViewModel
    ): List<SkimItem> {
        val adapterItemList = ArrayList<SkimItem>()
        val tabName = viewModel.tabName
        val categoryId = viewModel.categoryId
        LogUtil.debug(SkimViewModel::class.java, "## data combine [$tabName] $categoryId")

        if (posts.isNotEmpty()) {
            // Only the first post's updated time is checked, and the check is skipped for an empty
            // post list.
            viewModel.postUpdateTimeCheck(posts[0].updated)
        }
        // When the setting is off, an empty keyword list is passed to the keyword check.
        val keywordList = if (viewModel.accountRepository.getBoolean(AppInfoBoolean.NG_KEYWORD_SKIM_FILTER_ENABLE_V20)) {
            kotlin.reflect.w.m(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
                .ngKeywordRepository()
                .getNgKeywordList()
        } else {
            emptyList()
        }
        val contentItems = ArrayList<SkimContentItem>()
        // index is the position in posts, not in the output, so dropped posts leave gaps: if post
        // 1 is dropped, the kept items carry indices 0 and 2.
        posts.forEachIndexed { index, post ->
            LogUtil.debug(SkimViewModel::class.java, "## data combine [${post.uid}")
            // A post is dropped without a trace when no PostReference matches its uid or when the
            // layout info or layout name is null.
            val layoutInfo = postLayouts.find {
                it.childId == post.uid
            }?.layoutInfo ?: return@forEachIndexed
            val layoutName = layoutInfo.layout ?: return@forEachIndexed

            // NGキーワード除外時の処理
            if (post.getContainsNgKeyword(keywordList).isNotEmpty()) {
                // Only the first exclusion of a uid is recorded, so a later combine keeps the
                // original keywords and index for that post.
                if (!viewModel.ngKeywordPosts.containsKey(post.uid)) {
                    viewModel.ngKeywordPosts[post.uid] =
                        NgKeywordPost(
                            post.uid,
                            NgKeywordExcludeFrom.SKIM,
                            post.getContainsNgKeyword(keywordList).joinToString(separator = ","),
                            index
                        )
                }
                // NG-keyword posts are not added to the list at all.
                return@forEachIndexed
            }
            LogUtil.debug(SkimViewModel::class.java, "## data combine layoutInfo [$layoutInfo")
            LogUtil.debug(SkimViewModel::class.java, "## data combine [$layoutName")
            // Any unrecognised layout name falls back to LIST.
            val itemLayout = when (layoutName) {
                "list" -> SkimContentLayout.LIST
                "grid" -> SkimContentLayout.GRID
                "small_list" -> SkimContentLayout.SMALL_LIST
                "big_header" -> SkimContentLayout.BIG_HEADER
                else -> SkimContentLayout.LIST
            }
            val postHidden = hiddenChildIds.containsChild(post.uid)
            val postRead = readChildIds.containsChild(post.uid)
            val videoIconVisible = post.hasVideo() && viewModel.accountRepository.getBoolean(AppInfoBoolean.VIDEO_POST_ICON_VISIBLE_LAYOUT_V20)

            // The preferred flag is copied from the previous list's item with the same uid, and is
            // false for a post not shown before.
            val isPreferred = currentList.filterIsInstance<SkimContentItem>().let { list ->
                list.find { it.post.uid == post.uid }?.isPreferred ?: false
            }
            // If the matching reference has no topNewsExtractInfo, a placeholder with empty
            // strings, reason NONE and dummy sort data is used.
            val topNewsInfo = postLayouts.find {
                it.childId == post.uid
            }?.topNewsExtractInfo ?: TopNewsExtractInfo(
                "",
                TopNewsReason.NONE,
                TopNewsSortParam.createDummyData(),
                "",
                "",
                ""
            )
            val contentItem = SkimContentItem(
                index = index,
                post = post,
                hidden = postHidden,
                read = postRead,
                showVideoIcon = videoIconVisible,
                layout = itemLayout
            )
            // The span comes from the layout weight and drives row packing, section and ad
            // offsets, and row numbering below.
            contentItem.span = layoutInfo.weight
            contentItem.topNewsExtractInfo = topNewsInfo
            contentItem.isPreferred = isPreferred
            contentItems.add(contentItem)
        }

        // predictedRow sums spans within a two-span row. Example: a span-1 GRID followed by a LIST
        // reaches 1, so the GRID is copied as a span-2 LIST and the row closes at 2. Two span-1
        // GRIDs fill the row together.
        var predictedRow = 0
        contentItems.forEachIndexed { index, item ->
            predictedRow += item.span
            if (predictedRow == 1) {
                // 行の残りを埋める次のGRIDがなければ、全幅のLISTに変換する
                val nextLayout = contentItems.getOrNull(index + 1)?.layout ?: SkimContentLayout.GRID
                if (nextLayout != SkimContentLayout.GRID) {
                    adapterItemList.add(item.copy(span = 2, layout = SkimContentLayout.LIST))
                    predictedRow += 1
                } else {
                    adapterItemList.add(item)
                }
            } else {
                adapterItemList.add(item)
            }

            // The check uses >= rather than ==, so an overshoot such as 1 + 2 = 3 also starts a
            // new row.
            if (predictedRow >= 2) {
                predictedRow = 0
            }
        }

        sections.forEachIndexed { sectionIndex: Int, section: Section ->
            LogUtil.info(SkimViewModel::class.java, "section: $section")
            val type = section.sectionType
            val layout = section.sectionLayout
            val insertIndex = section.insertIndex
            // The key combines category, section index, type and layout. The first time a key is
            // seen, an INITIAL state is created and stored in the shared map, and later calls
            // reuse it.
            val sectionKey = buildSectionKey(categoryId, sectionIndex, type, layout)
            val state = sectionStates[sectionKey] ?: run {
                createSection(
                    sectionIndex = sectionIndex,
                    insertIndex = insertIndex,
                    sectionLayout = layout,
                    sectionType = type,
                    sectionState = SectionState.INITIAL,
                    categoryId = viewModel.categoryId
                ).apply {
                    sectionStates[sectionKey] = this
                }
            }
            val loadResult = state.sectionData
            // The same section as it appeared in the previous output, used to carry isPreferred
            // per post and isSetRead.
            val sectionState = currentList.filterIsInstance<SkimState>().find {
                it.sectionKey == sectionKey
            }

            // Loaded items are rebuilt as SECTION_CONTENT with indices restarting at 0, and
            // hidden/read flags are refreshed. An entry that is not a SkimContentItem throws
            // ClassCastException at this cast.
            val contents = loadResult.items.mapIndexedTo(ArrayList()) { index, data ->
                (data as SkimContentItem).let { item ->
                    val post = item.post
                    SkimContentItem(
                        index = index,
                        post = post,
                        hidden = hiddenChildIds.containsChild(item.post.uid),
                        read = readChildIds.containsChild(post.uid),
                        showVideoIcon = post.hasVideo() && viewModel.accountRepository.getBoolean(AppInfoBoolean.VIDEO_POST_ICON_VISIBLE_LAYOUT_V20),
                        layout = SkimContentLayout.SECTION_CONTENT,
                        sectionIndex = item.sectionIndex
                    ).also {
                        it.isPreferred = (sectionState?.sectionData?.items?.find { previous ->
                            (previous as SkimContentItem).post.uid == post.uid
                        } as SkimContentItem?)?.isPreferred ?: false
                    }
                }
            }
            // A fresh section object is built on every call from the loaded data and the stored
            // sectionState. The sectionStates map keeps holding the original state, not this copy.
            val newSectionState = createSection(
                sectionIndex = sectionIndex,
                insertIndex = insertIndex,
                sectionLayout = layout,
                sectionType = type,
                sectionData = SectionData(
                    loadState = loadResult.loadState,
                    title = loadResult.title,
                    subTitle = loadResult.subTitle,
                    hasMore = loadResult.hasMore,
                    footerState = loadResult.footerState,
                    footerText = loadResult.footerText,
                    items = contents,
                    extra = loadResult.extra,
                    weather = loadResult.weather,
                    personalizeInfo = loadResult.personalizeInfo,
                    sectionOption = loadResult.sectionOption
                ),
                sectionState = state.sectionState,
                categoryId = viewModel.categoryId
            ).apply {
                isSetRead = sectionState?.isSetRead ?: false
                setColumnCount(appCtx.resources.getInteger(2131361871))
            }
                .also {
                    // The position is (sum of spans of the items before insertIndex) modulo an
                    // integer resource, plus insertIndex. With spans 2,1,1 before index 3 and a
                    // resource value of 2, the result is 4 % 2 + 3 = 3.
                    val sectionPosition = adapterItemList.foldIndexed(initial = 0, operation = { index: Int, acc: Int, item: SkimItem ->
                        if (index < section.insertIndex) {
                            acc + item.span
                        } else {
                            acc
                        }
                    }) % appCtx.resources.getInteger(2131361847) + insertIndex
                    // Adding at size appends. A position past the end means the section is left
                    // out of this list.
                    if (sectionPosition <= adapterItemList.size) {
                        adapterItemList.add(sectionPosition, it)
                    }
                }
        }

        // After sorting, distinctBy keeps only the first target per position, so two targets at
        // one position yield one entry.
        val topNewsTargetOfCheck = topNewsList.sortedWith(SortComparator(18)).distinctBy { it.position }
        val topNewsTargetUseList = topNewsTargetOfCheck.filter { it.isPriority } // 優先ターゲット(広告挿入後に挿入する)
        val topNewsTargetSubList = topNewsTargetOfCheck.filter { it.isPriority.not() } // 通常ターゲット(広告挿入前に挿入する)

        // Non-priority targets are inserted before ads, so later ad insertions can shift them. The
        // map entry is replaced even when the position is out of range and nothing is inserted.
        topNewsTargetSubList.forEach { data ->
            SkimTargetContent(
                data.targetId,
                data.position,
                data.position,
                2,
                viewModel.targetContentMap[data.targetId]?.isClosed ?: false,
                data.isVisible,
                data.isPinned,
                data.title,
                data.position
            ).also {
                if (data.position <= adapterItemList.size) {
                    adapterItemList.add(data.position, it)
                }
                viewModel.targetContentMap[data.targetId] = it
            }
        }

        // Ads are inserted only into a non-empty list. Negative positions and keys with no entry
        // in adItemMap are skipped.
        if (adapterItemList.isNotEmpty()) {
            adViewInfoList.forEach {
                val adPosition = it.position
                if (adPosition < 0) {
                    return@forEach
                }
                val adContent = viewModel.adItemMap[it.key] ?: return@forEach
                // This uses the same span-modulo offset as sections, counting every item already
                // placed, including sections and non-priority targets.
                val adInsertIndex = adapterItemList.foldIndexed(initial = 0, operation = { index: Int, acc: Int, item: SkimItem ->
                    if (index < adPosition) {
                        acc + item.span
                    } else {
                        acc
                    }
                }) % appCtx.resources.getInteger(2131361847) + adPosition
                if (adInsertIndex <= adapterItemList.size) {
                    adapterItemList.add(adInsertIndex, adContent)
                }
            }
        }

        // Priority targets go in after ads, so their position is exact within the list at this
        // point.
        topNewsTargetUseList.forEach { data ->
            SkimTargetContent(
                data.targetId,
                data.position,
                data.position,
                2,
                viewModel.targetContentMap[data.targetId]?.isClosed ?: false,
                data.isVisible,
                data.isPinned,
                data.title,
                data.position
            ).also {
                if (data.position <= adapterItemList.size) {
                    adapterItemList.add(data.position, it)
                }
                viewModel.targetContentMap[data.targetId] = it
            }
        }

        // フッター追加
        val footerUrl = viewModel.categoryRepository.findCategory(categoryId)?.moreLinkUrl ?: ""
        val footer = SkimFooterContent(footerMode = footerMode, url = footerUrl)
            .also { footer ->
                footer.span = appCtx.resources.getInteger(2131361805)
                adapterItemList.add(footer)
            }

        // Only content items or sections count as contents. hasContents is set to false here but
        // is never set back to true in this method.
        val isEnabled = adapterItemList.find {
            it is SkimContentItem || it is SkimState
        } != null
        if (isEnabled.not()) {
            viewModel.hasContents.value = false
        }

        // 1行あたりのスパン数
        val columnCount = appCtx.resources.getInteger(2131361800)
        var counterRow = 0
        var counterSpan = 0
        var preItem: SkimItem? = null
        // Each item gets its row before its own span is added, and the span counter resets to 0
        // with any overflow dropped. With a column count of 2, spans 1, 1, 2 get rows 0, 0, 1.
        adapterItemList.forEachIndexed { index, item ->
            item.position = index
            item.row = counterRow

            counterSpan += item.span
            if (counterSpan >= columnCount) {
                counterRow++
                counterSpan = 0
            }

            val previous = preItem
            // An ad placed directly after a SMALL_LIST content item is flagged, based on the final
            // order after every insertion.
            if (item is SkimAdContent && previous is SkimContentItem) {
                if (previous.layout == SkimContentLayout.SMALL_LIST) {
                    // SmallListの直後の広告に印を付ける
                    item.adInfo.isAfterSmallList = true
                }
            }

            preItem = item
        }
        // The index is taken from the final list, after row numbering, so it matches the footer's
        // assigned position.
        viewModel.footerIndex = adapterItemList.indexOf(footer)
        return adapterItemList
    }
}
