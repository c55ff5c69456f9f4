/*
 * Sends one-time impression logs through an ActivityLogManager for the items of a skim list.
 * logImpression is the entry point. It checks the active flag and skips ids already recorded in
 * loggedIds. It then picks a path by item kind, either calling logSkimImpression directly or
 * passing a task object to sendLog, and records the id afterwards. For a SkimSection, most
 * branches also log the section row through logSectionImpression, and every call with a section
 * then runs logSectionPosts. That method records the posts inside the section under
 * "section_"-prefixed keys in the same list, so the history lasts as long as the instance.
 */
package app.ixvilio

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
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.AppPreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.TargetContentParam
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
import dagger.hilt.EntryPoints

/**
 * Logs the impressions of a skim list's items, each at most once. (R8 had merged the material
 * TabLayoutMediator and Compose's pointer input and staggered grid measuring into this class;
 * those stay in their libraries.)
 */
class SkimImpressionLogger {
    /**
     * Gate for all logging, including section posts. It starts false and nothing in this class
     * sets it to true, so the owner must set it before any impression is recorded.
     */
    @JvmField
    var active = false

    /**
     * Held as Any? but always set to a String by the constructor and cast back to String at each
     * use.
     */
    @JvmField
    var newsId: Any? = null

    /**
     * Cast to ActivityLogManager wherever it is used; every log in this class goes through it.
     */
    @JvmField
    var logClient: Any? = null

    /**
     * Read only by the ordinal 9 section branch, which casts it to NewsSuitePreferences. A caller
     * that reaches that branch must therefore pass an object of that type, even though the
     * constructor only asks for AppPreferences.
     */
    @JvmField
    var preference: Any? = null

    /**
     * Shared history of logged keys: plain item ids from logImpression and "section_"-prefixed
     * post ids from logSectionPosts. Each key is added only after a contains check, so it holds no
     * duplicates. Lookups are linear in its size.
     */
    @JvmField
    var loggedIds: Any? = null

    constructor(newsId: String, logClient: ActivityLogManager, preference: AppPreferences) {
        this.newsId = newsId
        this.logClient = logClient
        this.preference = preference
        // Each instance starts with an empty history, so a new logger logs every item again.
        loggedIds = ArrayList<Any?>()
    }

    /**
     * Logs an item at most once per instance. Branches that add nothing to loggedIds leave the
     * item eligible, so a later call, for example after its data has loaded, can still log it.
     */
    fun logImpression(item: SkimItem) {
        // Returning here also skips logSectionPosts at the end of the method.
        if (!active) return
        @Suppress("UNCHECKED_CAST")
        val loggedIds = this.loggedIds as ArrayList<Any?>
        // An already-logged item skips only the per-type dispatch; sections still fall through to
        // logSectionPosts below.
        if (!loggedIds.contains(item.id)) {
            val newsId = this.newsId as String
            val logClient = this.logClient as ActivityLogManager

            when (item) {
                is SkimContent -> {
                    val topNewsExtractInfo = item.topNewsExtractInfo
                    // The layout value sent with the impression comes from the content's layout
                    // combined with this list's newsId.
                    val newsType = AdFormatResolver.resolveShowSkimPostLayout(item.layout, newsId)
                    // Missing extract info becomes TopNewsReason.NONE with an empty detail string,
                    // and a missing notification content type becomes an empty id.
                    logClient.logSkimImpression(
                        newsId,
                        item.post.uid,
                        item.index,
                        item.post.imageWidth,
                        item.post.imageHeight,
                        newsType,
                        item.post.getRawScore(),
                        topNewsExtractInfo?.reason ?: LogParam.TopNewsReason.NONE,
                        topNewsExtractInfo?.getDetailLog() ?: "",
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
                    // Marked only after the log call, so an exception in logging leaves the id
                    // unmarked.
                    loggedIds.add(item.id)
                }
                is SkimFollowUpContent -> {
                    val content = item.originContent
                    // Follow-up items carry no extract info of their own, so the detail string is
                    // built from dummy sort data with two empty arguments. The area is always
                    // POST, and the post fields come from the origin content, while index and
                    // rowIndex come from the follow-up item.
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
                    // Ads have no post, so the size, score and time slots are zero and the text
                    // slots are empty. The ad service's and ad format's log ids go into the slots
                    // that content items fill with the notification type id and an empty string.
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
                    // The branch is chosen by enum ordinal rather than by named constant, so
                    // reordering SectionType would send sections to different branches. Ordinal 2
                    // and any ordinal above 9 fall to else: they are never logged and never
                    // marked.
                    when (sectionType.ordinal) {
                        // Without a personalize result nothing is logged and the id stays
                        // unmarked, so the section is tried again on the next call.
                        0 -> if (item.header.personalizeExtractResult != null) {
                            logSectionImpression(item)
                            // Read again and null-checked so the compiler can treat it as non-null
                            // below.
                            val forYouState = item.header.personalizeExtractResult
                            if (forYouState != null) {
                                val extractEvent = LogEvent.FOR_YOU_EXTRACT_RESULT
                                // The fourth argument is the number of source items counted from
                                // history. For example, 2 read-history items, 3 bookmarks and 1
                                // tutorial item give 6, beside the full list size.
                                logClient.sendLog(
                                    extractEvent,
                                    RankingLogTask(
                                        item.title,
                                        item.rowIndex,
                                        forYouState.allList.size,
                                        forYouState.readHistoryCount + forYouState.bookmarkCount + forYouState.tutorialCount,
                                        logClient,
                                        forYouState.allList,
                                        forYouState.excludeList,
                                        forYouState.useList,
                                        extractEvent
                                    )
                                )
                                val areaEvent = LogEvent.FOR_YOU_AREA_IMPRESSION
                                // The area impression carries only the list of used items, along
                                // with the section's span and layout.
                                logClient.sendLog(
                                    areaEvent,
                                    MultiLogTask(
                                        item.title,
                                        item.rowIndex,
                                        logClient,
                                        forYouState.useList,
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
                            // The location name joins prefecture and city with a colon, so
                            // prefecture A and city B give "A:B".
                            val location = (preference as NewsSuitePreferences).getWeatherLocation1()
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
                        // Ranking and digest sections (ordinal 4 below) build the same task and
                        // differ only in the event and the last argument: 1 here, 0 there.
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
                                    item.header.loadedInfo,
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
                                    item.header.loadedInfo,
                                    logClient,
                                    event,
                                    0
                                )
                            )
                            loggedIds.add(item.id)
                        }
                        // The guard checks tagWords on the header, but the words themselves come
                        // from loadResult.tagWords of a SkimSectionFlow. A section of another
                        // class gets only the section impression, and an empty word list skips the
                        // theme log. In both cases the id is still marked.
                        1 -> if (item.header.tagWords != null) {
                            logSectionImpression(item)
                            if (item is SkimSectionFlow) {
                                val keywordHolder = item.loadResult.tagWords
                                if (keywordHolder != null && keywordHolder.wordList.isNotEmpty()) {
                                    // These are parallel lists: the word at position i pairs with
                                    // the count at position i.
                                    val wordList = arrayListOf<String>()
                                    val countList = arrayListOf<Int>()
                                    @Suppress("UNCHECKED_CAST")
                                    for (word in keywordHolder.wordList) {
                                        wordList.add(word.word)
                                        countList.add(word.count)
                                    }

                                    // The sub-category lists are always sent empty from here.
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
                        // Ordinals 5 and 6 share one event; the task receives item.type so the two
                        // can be told apart.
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
                        // An empty category id (the section's loaded info) skips logging and leaves the id unmarked.
                        7 -> if (item.header.loadedInfo.isNotEmpty()) {
                            logSectionImpression(item)
                            val event = LogEvent.RANKING_CATEGORY_AREA_IMPRESSION
                            logClient.sendLog(
                                event,
                                LayoutLogTask(
                                    item.rowIndex,
                                    item.span,
                                    item.layout,
                                    item.header.loadedInfo,
                                    item.index,
                                    logClient,
                                    event
                                )
                            )
                            loggedIds.add(item.id)
                        }
                        8 -> {
                            // Without campaign info nothing is logged and the id stays unmarked
                            // for a later call.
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
                    // A closed item or one with clustering disabled is still marked below. A
                    // target content item is therefore judged once, whether or not a log was sent.
                    if (item.enableCluster && !item.closed) {
                        // Throws if the application instance has not been set.
                        val context = NewsSuiteApplication.instance!!
                        val component = EntryPoints.get(context, AppEntryPoint::class.java) as AppComponent2
                        // Elements that are not TargetContentParam are dropped, and a null result
                        // sends nothing.
                        val targetContentList = component.getAccountManager().getTargetContentParams()?.filterIsInstance<TargetContentParam>()
                        if (targetContentList != null) {
                            // Only the first parameter whose place equals this list's newsId and
                            // whose index equals the item's index is logged. Its id and action
                            // parameter fill the two service-related slots.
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
            // Runs on every active call with a section, even when the section was already logged
            // or its branch marked nothing. Post-level deduplication comes from the "section_"
            // keys.
            logSectionPosts(item)
        }
    }

    /**
     * Logs the section row itself. It puts rowIndex where items put index and span where items put
     * rowIndex, and sends the type id, loaded info and layout id in the service-related slots. It
     * checks neither active nor loggedIds, so callers decide whether it runs.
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
            section.header.loadedInfo,
            section.layout.id,
            false
        )
    }

    /**
     * Logs each visible post of a section once, capped by a per-layout count of positions that can
     * be on screen.
     */
    fun logSectionPosts(section: SkimSection) {
        val items = section.header.filteredContents
        // A collapsed ranking section keeps only items whose own index is below 5. For example,
        // items indexed 0 to 9 leave indexes 0 to 4, and an expanded one keeps all of them.
        val content = items.filter {
            if (section !is SkimSectionRanking) {
                true
            } else {
                section.isExpanded || it.index < 5
            }
        }

        // visibleIndex is the position in the filtered list, not the item's stored index. It is
        // both the value logged and the value compared with the limit.
        content.withIndex().forEach { (visibleIndex, skimItem) ->
            val sectionLoggedId = "section_${skimItem.id}"
            @Suppress("UNCHECKED_CAST")
            val loggedIds = this.loggedIds as ArrayList<Any?>

            if (!loggedIds.contains(sectionLoggedId)) {
                // The limit depends on section type and layout. FOR_YOU has no cap, and any layout
                // not listed gets 0, so none of its posts are ever logged.
                val visibleLimit = when {
                    section.type == SectionType.FOR_YOU -> Int.MAX_VALUE

                    section.layout == SectionLayout.LIST_NO_BH_4CONTENT_2LINE_2AD || section.layout == SectionLayout.GLID_NO_BH_4CONTENT -> 4

                    section.layout == SectionLayout.LIST_NO_BH_3CONTENT_2LINE || section.layout == SectionLayout.LIST_BH_3CONTENT_2LINE || section.layout == SectionLayout.LIST_NO_BH_3CONTENT_3LINE || section.layout == SectionLayout.LIST_BH_3CONTENT_3LINE || section.layout == SectionLayout.GLID_BH_3CONTENT -> 3

                    section.layout == SectionLayout.CAROUSEL_RECTANGLE_1_PANE || section.layout == SectionLayout.CAROUSEL_RECTANGLE_2_PANE || section.layout == SectionLayout.CAROUSEL_SQUARE_1_PANE -> 20

                    section.layout == SectionLayout.RANKING_GRID_NO_BH || section.layout == SectionLayout.RANKING_GRID_BH || section.layout == SectionLayout.RANKING_LIST_NO_BH_2LINE || section.layout == SectionLayout.RANKING_LIST_NO_BH_3LINE -> 10

                    else -> 0
                }

                // Example: a three-content list layout with 5 posts logs positions 0 to 2.
                // Positions 3 and 4 stay unmarked and fail this check on every later call. A
                // collapsed ranking grid yields at most 5 filtered posts, so its limit of 10 is
                // never reached.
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
                    // Marked only when the log was sent, unlike item ids in some branches of
                    // logImpression.
                    loggedIds.add(sectionLoggedId)
                }
            }
        }
    }
}
