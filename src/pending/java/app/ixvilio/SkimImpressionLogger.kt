package app.ixvilio

import androidx.collection.v_2
import androidx.compose.foundation.lazy.layout.A_2
import androidx.compose.foundation.lazy.layout.y_2
import androidx.compose.foundation.lazy.staggeredgrid.q_2
import androidx.compose.ui.input.pointer.d_2
import androidx.compose.ui.input.pointer.n_2
import androidx.compose.ui.input.pointer.o_2
import androidx.compose.ui.node.C_2
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.model.l_2
import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.LayoutLogTask
import app.activitylog.tasks.ListLogTask
import app.activitylog.tasks.MultiLogTask
import app.activitylog.tasks.RankingLogTask
import app.activitylog.tasks.RankingOrSectionLogTask
import app.activitylog.tasks.SectionLayoutLogTask
import app.activitylog.tasks.StringLogTask
import app.feed.cache.Word
import app.util2.AdFormatResolver
import com.google.android.material.tabs.TabLayout
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.AppPreferences
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.SectionLayout
import com.draratro.nfx.app.sfrc.common.SectionType
import com.draratro.nfx.app.sfrc.database.account.entity.TopNewsSortParam
import com.draratro.nfx.app.sfrc.database.item.entity.getRawScore
import com.draratro.nfx.app.sfrc.database.item.entity.hasVideo
import com.draratro.nfx.app.sfrc.ui.skim.SkimAd
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimFollowUpContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimSection
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionFlow
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionRanking
import com.draratro.nfx.app.sfrc.ui.skim.SkimTargetContent
import app.tls.AppEntryPoint
import geometry.Offsets
import input.PointerChangeProducer
import kotlin.reflect.w
import units.ArgumentChecks
import units.ConstraintsFactory

/**
 * The same five fields hold different things depending on the constructor used, and each method
 * casts them back to the types it expects. A method called on an instance built by another
 * constructor fails with a ClassCastException.
 */
class SkimImpressionLogger : A_2 {
    @JvmField
    var active = false

    @JvmField
    var newsId: Any? = null

    @JvmField
    var logClient: Any? = null

    @JvmField
    var preference: Any? = null

    @JvmField
    var loggedIds: Any? = null

    /**
     * This is the logging setup. loggedIds starts as an empty list of ids already logged. active
     * stays false, so logImpression does nothing until a caller sets it to true.
     */
    constructor(newsId: String, logClient: ActivityLogManager, preference: AppPreferences) {
        this.newsId = newsId
        this.logClient = logClient
        this.preference = preference
        loggedIds = ArrayList<Any?>()
    }

    /**
     * This is the tab setup. loggedIds stays null here and only receives the pager adapter in
     * attach.
     */
    constructor(tabLayout: TabLayout, viewPager: ViewPager2, tabConfigurer: TabConfigurer) {
        this.newsId = tabLayout
        logClient = viewPager
        preference = tabConfigurer
    }

    constructor()

    /**
     * The adapter is checked before active is set, so an attach that throws leaves the instance
     * unattached and lets it be attached again.
     */
    fun attach() {
        if (active) {
            throw IllegalStateException("TabLayoutMediator is already attached")
        }
        val viewPager = logClient as ViewPager2
        loggedIds = viewPager.adapter
        if (loggedIds == null) {
            throw IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter")
        }
        active = true
        val tabLayout = newsId as TabLayout
        viewPager.a(TabPageChangeCallback(tabLayout))
        val tabListener = ViewPagerTabListener(viewPager, 1)
        val listeners = tabLayout.K
        // Guarded so that registering an equal listener a second time does not add a duplicate.
        if (!listeners.contains(tabListener)) {
            listeners.add(tabListener)
        }
        val adapterObserver = TabAdapterObserver(this, 0)
        (loggedIds as RecyclerView.Adapter<*>).registerAdapterDataObserver(adapterObserver)
        // Tabs are built before selecting the current page, so the tab at currentItem already
        // exists when the selection call runs.
        populateTabs()
        tabLayout.l(viewPager.currentItem, 0.0f, true, true, true)
    }

    fun measureItem(index: Int, span: Long): androidx.compose.foundation.lazy.staggeredgrid.m_2 {
        val itemProvider = newsId as androidx.compose.foundation.lazy.staggeredgrid.f
        val key = itemProvider.b(index)
        val contentType = itemProvider.b.m(index)
        val slots = preference as q_2
        val sizes = slots.b
        // The span packs the start lane in the high 32 bits and the end lane in the low 32 bits
        val start = (span shr 32).toInt()
        var lane = -1
        if (start <= -1) {
            lane = start
        }
        // laneSpan is end minus start and is capped at -lane.
        var laneSpan = (span and 0xffffffffL).toInt() - start
        val maxSpan = 0 - lane
        if (laneSpan > maxSpan) {
            laneSpan = maxSpan
        }
        // A single lane uses that lane's size. A multi-lane item runs from the first lane's
        // position to the far edge of its last lane. For example, positions [0, 100, 200] and
        // sizes [100, 100, 100] with lane 0 and laneSpan 2 give 100 + 100 - 0 = 200.
        val crossAxisSize: Int
        if (laneSpan == 1) {
            crossAxisSize = sizes[lane]
        } else {
            val positions = slots.a
            val startPosition = positions[lane]
            val endLane = lane + laneSpan - 1
            crossAxisSize = positions[endLane] + sizes[endLane] - startPosition
        }
        val constraints: Long
        // active picks the axis. When true, the cross size fixes the width and the height is
        // unbounded. Otherwise it fixes the height and the width is unbounded. A negative size
        // fails the argument check in either case.
        if (active) {
            if (crossAxisSize < 0) {
                ArgumentChecks.fail("width must be >= 0")
            }
            constraints = ConstraintsFactory.create(crossAxisSize, crossAxisSize, 0, Int.MAX_VALUE)
        } else {
            if (crossAxisSize < 0) {
                ArgumentChecks.fail("height must be >= 0")
            }
            constraints = ConstraintsFactory.create(0, Int.MAX_VALUE, crossAxisSize, crossAxisSize)
        }
        val placeables = (logClient as y_2).a(index, constraints)
        val context = loggedIds as androidx.compose.foundation.lazy.staggeredgrid.i_2
        return androidx.compose.foundation.lazy.staggeredgrid.m_2(
            index,
            key,
            placeables,
            context.f,
            context.m,
            lane,
            laneSpan,
            context.j,
            context.k,
            contentType,
            context.a.t,
            constraints
        )
    }

    /**
     * All existing tabs are removed first, then one tab is created per adapter item. A null
     * adapter leaves the layout with no tabs.
     */
    fun populateTabs() {
        val tabLayout = newsId as TabLayout
        tabLayout.i()
        val adapter = loggedIds as RecyclerView.Adapter<*>?
        if (adapter != null) {
            val itemCount = adapter.itemCount
            for (i in 0 until itemCount) {
                val tab = tabLayout.g()
                (preference as TabConfigurer).configure(tab, i)
                tabLayout.a(tab, false)
            }
            // With zero items nothing is selected. Otherwise the pager page is clamped to the last
            // tab, so a page index of 7 with 5 tabs selects tab 4.
            if (itemCount > 0) {
                val lastItem = tabLayout.tabCount - 1
                val currentItem = Math.min((logClient as ViewPager2).currentItem, lastItem)
                // Selection is only changed when it differs, which avoids redundant select
                // callbacks.
                if (currentItem != tabLayout.selectedTabPosition) {
                    tabLayout.j(tabLayout.f(currentItem), true)
                }
            }
        }
    }

    /**
     * Returns a bit set: bit 0 is set when the event was dispatched,
     * bit 1 when a change moved and was consumed.
     */
    fun processPointerEvent(
        pointerEvent: l_2,
        positionCalculator: androidx.compose.ui.platform.q_2,
        isInBounds: Boolean
    ): Int {
        val hitResult = loggedIds as androidx.compose.ui.node.q_2
        // This is a reentrancy guard. A nested call made while an event is being processed returns
        // 0, and finally clears the flag even if processing throws.
        if (active) {
            return 0
        }
        try {
            active = true
            val internalEvent = (preference as PointerChangeProducer).produce(pointerEvent, positionCalculator)
            val changes = internalEvent.changes as v_2
            // isHover stays true only when no change has d or h set. In that case every change is
            // hit-tested, not only those passing n_2.a.
            var isHover = true
            for (i in 0 until changes.j()) {
                val change = changes.k(i) as o_2
                if (change.d || change.h) {
                    isHover = false
                    break
                }
            }
            val changeCount = changes.j()
            for (i in 0 until changeCount) {
                val tracker = logClient as d_2
                val change = changes.k(i) as o_2
                if (isHover || n_2.a(change)) {
                    (newsId as C_2).z(change.c, hitResult, change.i, true)
                    // Hit results are handed to the tracker and then cleared, so each change
                    // starts from an empty result.
                    if (!hitResult.a.d()) {
                        tracker.a(hitResult, n_2.a(change), change.a)
                        hitResult.clear()
                    }
                }
            }
            val tracker = logClient as d_2
            val dispatched = if (tracker.b(internalEvent, isInBounds)) 1 else 0
            var movementConsumed = 0
            // A suppressed movement skips the check, leaving bit 1 clear.
            if (!internalEvent.movementSuppressed) {
                for (i in 0 until changes.j()) {
                    val change = changes.k(i) as o_2
                    if (!Offsets.areEqual(n_2.j(change, true), 0L) && change.b()) {
                        movementConsumed = 1
                        break
                    }
                }
            }
            // Dispatched plus consumed movement gives 3, dispatched only gives 1, and consumed
            // only gives 2.
            return (movementConsumed shl 1) or dispatched
        } finally {
            active = false
        }
    }

    /**
     * Logs each item at most once per id while active. Sections also get their posts checked on
     * every call, whatever happened to the section id.
     */
    fun logImpression(item: SkimItem) {
        if (!active) return
        @Suppress("UNCHECKED_CAST")
        val loggedIds = this.loggedIds as ArrayList<Any?>
        // Branches that log add item.id afterwards. Branches that skip logging leave it out, so
        // the item is evaluated again on later calls.
        if (!loggedIds.contains(item.id)) {
            val newsId = this.newsId as String
            val logClient = this.logClient as ActivityLogManager

            when (item) {
                is SkimContent -> {
                    val topNewsExtractInfo = item.topNewsExtractInfo
                    val newsType = AdFormatResolver.resolveShowSkimPostLayout(item.layout, newsId)
                    logClient.logSkimImpression(
                        newsId,
                        item.post.uid,
                        item.index,
                        item.post.imageWidth,
                        item.post.imageHeight,
                        newsType,
                        item.post.getRawScore(),
                        topNewsExtractInfo?.reason ?: LogParam.TopNewsReason.NONE,
                        topNewsExtractInfo?.detailLog ?: "",
                        item.post.created,
                        item.post.name,
                        item.post.title,
                        item.post.updated,
                        item.rowIndex,
                        item.areaType,
                        item.notificationViewContentType?.id ?: "",
                        item.extraValue,
                        "",
                        item.post.hasVideo()
                    )
                    loggedIds.add(item.id)
                }
                is SkimFollowUpContent -> {
                    val content = item.content
                    val topNewsSortParam = TopNewsSortParam.createDummyData()
                    val newsType = AdFormatResolver.resolveShowSkimPostLayout(content.layout, newsId)

                    logClient.logSkimImpression(
                        newsId,
                        content.post.uid,
                        item.index,
                        content.post.imageWidth,
                        content.post.imageHeight,
                        newsType,
                        content.post.getRawScore(),
                        LogParam.TopNewsReason.NONE,
                        topNewsSortParam.getDetailLogString("", ""),
                        content.post.created,
                        content.post.name,
                        content.post.title,
                        content.post.updated,
                        item.rowIndex,
                        LogParam.SkimAreaType.POST,
                        "",
                        "",
                        "",
                        content.post.hasVideo()
                    )
                    loggedIds.add(item.id)
                }
                is SkimAd -> {
                    // An ad has no post, so the post fields are sent as empty strings and zeros.
                    // The service and format log ids go in the extra slots.
                    logClient.logSkimImpression(
                        newsId,
                        "",
                        item.index,
                        0,
                        0,
                        LogParam.ShowSkimPostLayout.NOT_POST,
                        0,
                        LogParam.TopNewsReason.NONE,
                        "",
                        0L,
                        "",
                        "",
                        0L,
                        item.rowIndex,
                        LogParam.SkimAreaType.AD,
                        item.adRequest.service.logId,
                        "",
                        item.adRequest.format.logId,
                        false
                    )
                    loggedIds.add(item.id)
                }
                is SkimSection -> {
                    val sectionType = item.type
                    // Dispatch is by enum ordinal, so the branch each section type takes depends
                    // on the declaration order of SectionType. Reordering the enum changes which
                    // log is sent.
                    when (sectionType.ordinal) {
                        // A for-you section without state is neither logged nor marked as logged.
                        0 -> if (item.header.forYouState != null) {
                            logSectionImpression(item)
                            val forYouState = item.header.forYouState
                            if (forYouState != null) {
                                val extractEvent = LogEvent.FOR_YOU_EXTRACT_RESULT
                                logClient.sendLog(
                                    extractEvent,
                                    RankingLogTask(
                                        item.title,
                                        item.rowIndex,
                                        forYouState.extractCount,
                                        forYouState.sourceCount,
                                        logClient,
                                        forYouState.allKeywordList,
                                        forYouState.excludeKeywordList,
                                        forYouState.useKeywordList,
                                        extractEvent
                                    )
                                )
                                val areaEvent = LogEvent.FOR_YOU_AREA_IMPRESSION
                                logClient.sendLog(
                                    areaEvent,
                                    MultiLogTask(
                                        item.title,
                                        item.rowIndex,
                                        logClient,
                                        forYouState.useKeywordList,
                                        item.span,
                                        item.layout,
                                        areaEvent
                                    )
                                )
                            }
                            loggedIds.add(item.id)
                        }
                        9 -> {
                            logSectionImpression(item)
                            // The weather location is read when the impression is logged, not when
                            // the section was built.
                            val location = (preference as AppPreferences).getWeatherLocation()
                            val locationKey = location.code
                            val locationName = "${location.prefectureName}:${location.cityName}"
                            val event = LogEvent.SKIM_WEATHER_IMPRESSION
                            logClient.sendLog(
                                event,
                                MultiLogTask(
                                    item.rowIndex,
                                    item.span,
                                    event,
                                    logClient,
                                    item.title,
                                    locationKey,
                                    locationName
                                )
                            )
                            loggedIds.add(item.id)
                        }
                        3 -> {
                            logSectionImpression(item)
                            val event = LogEvent.SKIM_RANKING_AREA_IMPRESSION
                            logClient.sendLog(
                                event,
                                SectionLayoutLogTask(
                                    item.title,
                                    item.rowIndex,
                                    item.span,
                                    item.layout,
                                    item.header.categoryId,
                                    logClient,
                                    event,
                                    1
                                )
                            )
                            loggedIds.add(item.id)
                        }
                        4 -> {
                            logSectionImpression(item)
                            val event = LogEvent.SKIM_DIGEST_AREA_IMPRESSION
                            logClient.sendLog(
                                event,
                                SectionLayoutLogTask(
                                    item.title,
                                    item.rowIndex,
                                    item.span,
                                    item.layout,
                                    item.header.categoryId,
                                    logClient,
                                    event,
                                    0
                                )
                            )
                            loggedIds.add(item.id)
                        }
                        // The section impression and the id are recorded whenever keywordHolder is
                        // set. The theme log is sent only for a SkimSectionFlow whose load result
                        // passes q().
                        1 -> if (item.header.keywordHolder != null) {
                            logSectionImpression(item)
                            if (item is SkimSectionFlow) {
                                val keywordHolder = item.loadResult.keywordHolder
                                if (keywordHolder != null && keywordHolder.q()) {
                                    val wordList = arrayListOf<String>()
                                    val countList = arrayListOf<Int>()
                                    @Suppress("UNCHECKED_CAST")
                                    for (word in keywordHolder.j() as List<Word>) {
                                        wordList.add(word.word)
                                        countList.add(word.count)
                                    }

                                    // The sub-category lists are sent empty.
                                    val subCategoryWords = arrayListOf<String>()
                                    val subCategoryIds = arrayListOf<String>()
                                    val subCategoryCounts = arrayListOf<Int>()
                                    val event = LogEvent.SKIM_THEME_IMPRESSION

                                    logClient.sendLog(
                                        event,
                                        ListLogTask(
                                            item.newsId,
                                            item.index,
                                            logClient,
                                            subCategoryWords,
                                            subCategoryIds,
                                            subCategoryCounts,
                                            wordList,
                                            countList,
                                            item.rowIndex,
                                            item.layout,
                                            event
                                        )
                                    )
                                }
                            }

                            loggedIds.add(item.id)
                        }
                        5, 6 -> {
                            logSectionImpression(item)
                            val event = LogEvent.SKIM_ALL_AREA_IMPRESSION
                            logClient.sendLog(
                                event,
                                MultiLogTask(
                                    item.title,
                                    item.rowIndex,
                                    item.span,
                                    item.layout,
                                    item.type,
                                    logClient,
                                    event
                                )
                            )
                            loggedIds.add(item.id)
                        }
                        // An empty categoryId skips logging and leaves the id unmarked.
                        7 -> if (item.header.categoryId.isNotEmpty()) {
                            logSectionImpression(item)
                            val event = LogEvent.RANKING_CATEGORY_AREA_IMPRESSION
                            logClient.sendLog(
                                event,
                                LayoutLogTask(
                                    item.rowIndex,
                                    item.span,
                                    item.layout,
                                    item.header.categoryId,
                                    item.index,
                                    logClient,
                                    event
                                )
                            )
                            loggedIds.add(item.id)
                        }
                        8 -> {
                            // Without campaign info nothing is logged and the id is not marked.
                            val campaignInfo = item.header.campaignInfo
                            if (campaignInfo != null) {
                                logSectionImpression(item)
                                val event = LogEvent.SKIM_CAMPAIGN_RESULT_BANNER_IMPRESSION
                                logClient.sendLog(
                                    event,
                                    StringLogTask(
                                        item.rowIndex,
                                        item.span,
                                        0,
                                        event,
                                        logClient,
                                        item.title,
                                        campaignInfo.campaignId
                                    )
                                )
                                loggedIds.add(item.id)
                            }
                        }
                        else -> {}
                    }
                }

                is SkimTargetContent -> {
                    // The id is added after this block whatever the outcome, so a target item that
                    // was disabled, closed or had no matching entry is never retried.
                    if (item.enableCluster && !item.closed) {
                        val context = NewsSuiteApplication.instance!!
                        val component = w.m(context, AppEntryPoint::class.java) as AppComponent2
                        val targetContentList = component.accountManager.getTargetContentList()
                        if (targetContentList != null) {
                            // Only the first entry whose place equals this newsId and whose index
                            // equals the item's index is logged.
                            targetContentList.firstOrNull { it.place == newsId && it.index == item.index }?.let {
                                logClient.logSkimImpression(
                                    newsId,
                                    "",
                                    item.index,
                                    0,
                                    0,
                                    LogParam.ShowSkimPostLayout.NOT_POST,
                                    0,
                                    LogParam.TopNewsReason.NONE,
                                    "",
                                    0L,
                                    "",
                                    "",
                                    0L,
                                    item.rowIndex,
                                    LogParam.SkimAreaType.TARGET_CONTENT,
                                    it.id,
                                    it.actionParam,
                                    "",
                                    false
                                )
                            }
                        }
                    }
                    loggedIds.add(item.id)
                }

                else -> {}
            }
        }

        // Log section posts if applicable
        if (item is SkimSection) {
            // This runs even when the section id was already logged, because each post carries its
            // own "section_" id and is deduplicated separately.
            logSectionPosts(item)
        }
    }

    /**
     * This helper does no deduplication of its own; callers track the id. The section's type id,
     * category id and layout id go in the extra slots.
     */
    fun logSectionImpression(section: SkimSection) {
        val newsId = this.newsId as String
        (logClient as ActivityLogManager).logSkimImpression(
            newsId,
            "",
            section.rowIndex,
            0,
            0,
            LogParam.ShowSkimPostLayout.NOT_POST,
            0,
            LogParam.TopNewsReason.NONE,
            "",
            0L,
            "",
            "",
            0L,
            section.span,
            LogParam.SkimAreaType.SECTION,
            section.type.id,
            section.header.categoryId,
            section.layout.id,
            false
        )
    }

    fun logSectionPosts(section: SkimSection) {
        val items = section.header.items
        // A ranking section that is not expanded only keeps items with index below 5. All other
        // sections keep every item.
        val content = items.filter {
            if (section !is SkimSectionRanking) {
                true
            } else {
                section.expanded || it.index < 5
            }
        }

        // visibleIndex is the position after filtering, not the item's own index.
        content.withIndex().forEach { (visibleIndex, skimItem) ->
            val sectionLoggedId = "section_${skimItem.id}"
            @Suppress("UNCHECKED_CAST")
            val loggedIds = this.loggedIds as ArrayList<Any?>

            if (!loggedIds.contains(sectionLoggedId)) {
                // This is the number of posts the layout shows. For-you sections have no limit,
                // and any layout not listed gets 0, which logs nothing. For example, a limit of 3
                // with 5 posts logs positions 0 to 2.
                val visibleLimit = when {
                    section.type == SectionType.FOR_YOU -> Int.MAX_VALUE

                    section.layout == SectionLayout.LIST_NO_BH_4CONTENT_2LINE_2AD || section.layout == SectionLayout.GLID_NO_BH_4CONTENT -> 4

                    section.layout == SectionLayout.LIST_NO_BH_3CONTENT_2LINE || section.layout == SectionLayout.LIST_BH_3CONTENT_2LINE || section.layout == SectionLayout.LIST_NO_BH_3CONTENT_3LINE || section.layout == SectionLayout.LIST_BH_3CONTENT_3LINE || section.layout == SectionLayout.GLID_BH_3CONTENT -> 3

                    section.layout == SectionLayout.CAROUSEL_RECTANGLE_1_PANE || section.layout == SectionLayout.CAROUSEL_RECTANGLE_2_PANE || section.layout == SectionLayout.CAROUSEL_SQUARE_1_PANE -> 20

                    section.layout == SectionLayout.RANKING_GRID_NO_BH || section.layout == SectionLayout.RANKING_GRID_BH || section.layout == SectionLayout.RANKING_LIST_NO_BH_2LINE || section.layout == SectionLayout.RANKING_LIST_NO_BH_3LINE -> 10

                    else -> 0
                }

                // Posts past the limit are not marked as logged, so they are checked again on
                // every call.
                if (visibleIndex < visibleLimit) {
                    val logClient = this.logClient as ActivityLogManager
                    val event = LogEvent.SECTION_POST_IMPRESSION
                    logClient.sendLog(
                        event,
                        RankingOrSectionLogTask(
                            section.title,
                            section.rowIndex,
                            section.span,
                            section.type,
                            section.layout,
                            visibleIndex,
                            skimItem.post.uid,
                            skimItem.post.hasVideo(),
                            logClient,
                            event
                        )
                    )
                    // Marked only after sending, so a post is reported once per logger.
                    loggedIds.add(sectionLoggedId)
                }
            }
        }
    }
}
