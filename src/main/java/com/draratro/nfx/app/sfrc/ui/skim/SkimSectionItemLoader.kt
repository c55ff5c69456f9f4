/*
 * Builds the content of each skim-screen section and wraps it in a LoadResult whose content state
 * is VISIBLE, ERROR or GONE. The content can be posts, theme words, rankings, a weather forecast
 * or a campaign banner, taken from the repositories and managers. loadSectionItems is the entry
 * point and hands each SectionType to one private loader. The post loaders drop posts that contain
 * NG words when the section filter flag is on, log each dropped post, and hide the section when
 * too few posts remain. The for-you loader keeps its used keywords and shown post uids between
 * calls, so that successive for-you sections differ until reset clears both lists.
 */
package com.draratro.nfx.app.sfrc.ui.skim

import app.activitylog.tasks.ActivityLogManager
import androidx.room.util.performSuspending
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ResourceStrings
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.common.AppInfoParams
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.common.SectionType
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppForYouKeywordEntity
import com.draratro.nfx.app.sfrc.database.item.ItemQueryFunction
import com.draratro.nfx.app.sfrc.database.item.entity.Feed
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.Section
import com.draratro.nfx.app.sfrc.database.item.entity.getContainsNgKeyword
import com.draratro.nfx.app.sfrc.database.item.entity.hasVideo
import com.draratro.nfx.app.sfrc.personalize.ForYouState
import com.draratro.nfx.app.sfrc.personalize.PersonalizeExtractLogic
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.repository.item.UpdatePostListRequest
import com.draratro.nfx.app.sfrc.repository.item.UpdatePostListRequest.UpdateType
import com.draratro.nfx.app.sfrc.scp.AccessContext
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.weather.JwaWeatherResultCode
import com.draratro.nfx.app.sfrc.weather.WeatherManager
import component.ComponentHolder
import app.tls.AppEntryPoint
import app.sort.SortComparator
import dagger.hilt.EntryPoints

/**
 * スキム画面セクションアイテム読み込みクラス
 */
class SkimSectionItemLoader(context: NewsSuiteApplication) {

    /**
     * Each dependency is looked up in the application's component when the loader is
     * constructed.
     */
    private val appSettings: NewsSuitePreferences =
        ComponentHolder.getComponent().newsSuitePreferences()

    /**
     * Receives one event for each post dropped because of an NG keyword, and the reason when the
     * weather section disappears.
     */
    private val activityLogger: ActivityLogManager =
        ComponentHolder.getComponent().activityLogManager()

    /**
     * Source of sections, post references, posts, news entries and the category and my-magazine id
     * lists that most loaders and resolveFooterState read.
     */
    private val itemRepository: ItemRepository =
        ComponentHolder.getComponent().itemRepository()

    /**
     * Supplies the feature flags read through getBoolean, the stored for-you keyword entity and
     * the campaign parameters.
     */
    private val accountRepository: AppInfoManager =
        ComponentHolder.getComponent().appInfoManager()

    /**
     * Taken from a provider and cast; loadCampaignResult checks its result-banner flag before it
     * asks the daily campaign repository.
     */
    private val campaignRepository: CampaignManager =
        ComponentHolder.getComponent().campaignManagerProvider.get() as CampaignManager

    /**
     * Consulted only when the result banner is disabled, to decide on the daily campaign banner
     * and its page url.
     */
    private val dailyCampaignRepository: DailyCampaignManager =
        ComponentHolder.getComponent().dailyCampaignRepository()

    /**
     * Keywords used by earlier for-you loads that produced a visible section. They go into the
     * keyword extraction on the next load, and the list only grows until reset.
     */
    private val forYouKeywords = ArrayList<String>()
    /**
     * Uids of posts already placed in a for-you section. A candidate whose uid is listed here is
     * skipped, so a post is shown in at most one for-you section until reset.
     */
    private val seenPostUids = ArrayList<String>()

    /** Forgets the keywords and posts that earlier loads used. */
    fun reset() {
        forYouKeywords.clear()
        seenPostUids.clear()
    }

    /**
     * Picks the footer chevron from the positions of tagId and newsId in the category list, or
     * else in the my-magazine list. Example: categories [a, b, c] and newsId b give CHEVRON_LEFT
     * for tagId c (2 > 1) and CHEVRON_NONE for tagId b. A tagId that is not in the list has index
     * -1, which is below any index of newsId, so it gives CHEVRON_RIGHT.
     */
    fun resolveFooterState(tagId: String, newsId: String): FooterState {
        val categories = itemRepository.categoryManager.getTagIds(true)
        if (newsId in categories) return when {
            tagId == "ranking" -> FooterState.CHEVRON_RIGHT
            categories.indexOf(tagId) > categories.indexOf(newsId) -> FooterState.CHEVRON_LEFT
            categories.indexOf(tagId) < categories.indexOf(newsId) -> FooterState.CHEVRON_RIGHT
            else -> FooterState.CHEVRON_NONE
        }
        // Reached only when newsId is not a category. The same comparison runs against the
        // registered my-magazine news ids, and here the literal "news" is the tag that always
        // points right.
        val myMagazines = itemRepository.myMagazineManager.getRegisteredNewsIds()
        if (newsId in myMagazines) return when {
            tagId == "news" -> FooterState.CHEVRON_RIGHT
            myMagazines.indexOf(tagId) > myMagazines.indexOf(newsId) -> FooterState.CHEVRON_LEFT
            myMagazines.indexOf(tagId) < myMagazines.indexOf(newsId) -> FooterState.CHEVRON_RIGHT
            else -> FooterState.CHEVRON_NONE
        }
        // newsId is in neither list, so the section shows no footer chevron.
        return FooterState.GONE
    }

    /**
     * セクションアイテム読み込み
     */
    suspend fun loadSectionItems(type: SectionType, id: String, index: Int): LoadResult =
        // dispatch by the declaration order of SectionType
        when (type.ordinal) {
            1 -> loadThemes(id, index)
            4 -> loadSectionPosts(id, index)
            // Ordinals 5 and 6 both go to the feed post loader with only the id; the index is not
            // used.
            5 -> loadPosts(id)
            6 -> loadPosts(id)
            3 -> loadRankingPosts(id, index)
            7 -> loadRankingTabPosts(id, index)
            0 -> loadForYouPosts(id)
            9 -> loadJwaWeather()
            // Ordinal 8 and any ordinal not listed above fall back to the campaign banner.
            8 -> loadCampaignResult()
            else -> loadCampaignResult()
        }

    /**
     * The keywords come from the environment's user keywords as a single entry when they are
     * non-null. Otherwise they come from the stored for-you keyword entity for this newsId, and
     * otherwise from an empty list, which hides the section.
     */
    private suspend fun loadForYouPosts(newsId: String): LoadResult {
        val userKeywords = accountRepository.environment.getUserKeywords()?.let { listOf(it) }
            ?: (accountRepository.getValue(AppInfoParams.FOR_YOU_KEYWORD_PARAMS)
                as? AppForYouKeywordEntity)?.getForYouKeywordData(newsId) ?: emptyList()

        if (userKeywords.isEmpty()) {
            // 空ならLoad終了
            return LoadResult(ContentLoadState.GONE)
        }
        // Only the first entry is extracted, together with the keywords used earlier and the
        // current NG words; the result's useList drives the post query.
        val extractKeywordsResult = PersonalizeExtractLogic().extractKeywords(
            userKeywords.first(), forYouKeywords, appSettings.getNgWords()
        )
        // The keywords the extraction chose to use (its useList).
        val useKeywords = extractKeywordsResult.useList.map { it as String }
        AppLogger.logWithClass(
            SkimSectionItemLoader::class.java,
            "extractKeywordsResult: ${useKeywords}"
        )
        val forYouResult = itemRepository.getForYouPostList(useKeywords)
        // The read history is fetched once, and each candidate is then matched against it by uid.
        val readHistory = itemRepository.getPostsSuspend("read_history")
        val posts = ArrayList<Post>()
        // A post is kept only if it was not shown in an earlier for-you section, is not in the
        // read history and contains no NG word. The logged index is the post's position in the
        // unfiltered result list.
        forYouResult.postList.forEachIndexed { index, post ->
            if (post.uid !in seenPostUids) {
                if (!readHistory.any { readPost -> readPost.uid == post.uid }) {
                    val excludedKeywords = post.getContainsNgKeyword(
                        if (accountRepository.getBoolean(AppInfoBoolean.NG_KEYWORD_SECTION_FILTER_ENABLE_V20)) {
                            appSettings.getNgWords()
                        } else {
                            emptyList()
                        }
                    )
                    if (excludedKeywords.isEmpty()) {
                        posts += post
                        // The uid is recorded at once, so the same uid met later in this list or
                        // in a later load is skipped.
                        seenPostUids += post.uid
                    } else {
                        activityLogger.logExcludeNgKeywordPost(
                            LogParam.NgKeywordExcludeFrom.SKIM_FOR_YOU.id,
                            index,
                            newsId,
                            post.uid,
                            excludedKeywords.joinToString(",")
                        )
                    }

                }
            }

        }
        val title = ResourceStrings.getString(R.string.skim_for_you_title_v20)

        // 例) `Asimo x Android`
        val subTitle =
            useKeywords.joinToString(
                " x ",
                "",
            )
        val footer = ResourceStrings.getString(R.string.skim_header_for_you_v20)

        // Four or fewer kept posts hide the section. Their uids are first taken back out of
        // seenPostUids so that a later load may offer them again; for example, 3 accepted posts
        // leave seenPostUids as it was before this call.
        if (posts.size <= 4) {
            seenPostUids.removeAll(posts.map { it.uid }.toSet())
            return when (forYouResult.resultCode) {
                ResultCode.OK, ResultCode.INVALID_PARAM -> {
                    LoadResult(contentState = ContentLoadState.GONE)
                }
                // Only INVALID turns into a visible error with a header. In the footer position it
                // passes the joined keyword subtitle, where the success path passes the footer
                // text.
                ResultCode.INVALID -> {
                    LoadResult(
                        ContentLoadState.ERROR,
                        title,
                        subTitle,
                        needHeader = true,
                        footerState = FooterState.GONE,
                        loadedInfo = "for_you_post",
                        contents = emptyList(),
                        personalizeExtractResult = extractKeywordsResult)
                }

                else -> {
                    LoadResult(
                        contentState = ContentLoadState.GONE
                    )
                }
            }
        }

        val result = ArrayList(posts.mapIndexed { index, post ->
            SkimContent(
                index = index,
                rowIndex = 0,
                post = post,
                isRead = false,
                isBookmark = null,
                showVideoIcon = post.hasVideo() && accountRepository.getBoolean(AppInfoBoolean.VIDEO_POST_ICON_VISIBLE_LAYOUT_V20),
                layout = SkimContentLayout.SECTION_CONTENT,
            )
        })

        // The keywords are recorded only on success, so an empty or error load does not change
        // what the next extraction is given.
        forYouKeywords += useKeywords
        // A successful for-you section always has a header and a right chevron, and carries the
        // extraction result along with the contents.
        return LoadResult(
            ContentLoadState.VISIBLE,
            title,
            footer,
            needHeader = true,
            footerState = FooterState.CHEVRON_RIGHT,
            loadedInfo = "for_you_post",
            contents = result,
            personalizeExtractResult = extractKeywordsResult
        )
    }


    /**
     * Shows the forecast for the first saved weather location, but only when the JWA weather
     * preference is enabled.
     */
    private suspend fun loadJwaWeather(): LoadResult {
        val prefs =
            EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).getPrefsStore()
        if (!prefs.isJwaWeatherEnable()) {
            return LoadResult(ContentLoadState.GONE)
        }
        val location = appSettings.getWeatherLocation1()
        val manager = weatherManager
        // Without a weather manager the section is logged as disappeared and the forecast stays
        // null.
        val weather = if (manager == null) {
            activityLogger.logWeatherSectionDisappearedError(
                LogParam.WeatherSectionDisappearedReason.WEATHER_MANAGER_IS_NULL.id,
                ""
            )
            null
        } else {
            // A null forecast is logged with the same reason code before falling through to null.
            manager.getWeatherForecast(location.code) ?: run {
                activityLogger.logWeatherSectionDisappearedError(
                    LogParam.WeatherSectionDisappearedReason.WEATHER_MANAGER_IS_NULL.id,
                    ""
                )
                null
            }
        }
        // A null forecast or a null response code gives GONE. The location's short name is passed
        // back as loadedInfo.
        return LoadResult(
            weather?.responseCode?.getContentLoadState() ?: ContentLoadState.GONE,
            "",
            "",
            needHeader = false,
            footerState = FooterState.GONE,
            loadedInfo = location.shortName,
            jwaWeatherForecast = weather
        )
    }

    /**
     * Set from outside the loader; while it is null every weather load logs and returns GONE.
     */
    var weatherManager: WeatherManager? = null

    /**
     * Only a fresh result or a cached result shows the section; every other code hides it.
     */
    private fun JwaWeatherResultCode.getContentLoadState(): ContentLoadState =
        when (this) {
            JwaWeatherResultCode.SUCCESS,
            JwaWeatherResultCode.CACHE -> ContentLoadState.VISIBLE

            else -> ContentLoadState.GONE
        }

    /**
     * An empty tag, a negative index, a missing section or a section with an empty word list all
     * give GONE.
     */
    private suspend fun loadThemes(tagId: String, index: Int): LoadResult {
        if (tagId.isEmpty() || index < 0) {
            return LoadResult(ContentLoadState.GONE)
        }
        AppLogger.logWithOwner(this, "loadThemes $tagId $index")

        val section: Section? = itemRepository.getSectionByIndex(index, tagId)
        return if (section == null) {
            LoadResult(ContentLoadState.GONE)
        } else {
            val themes = section.words
            if (themes.wordList.isEmpty()) {
                LoadResult(ContentLoadState.GONE)
            } else {
                // The label is read without format arguments and becomes an empty string when
                // there is no application instance.
                val label = NewsSuiteApplication.instance?.getString(R.string.skim_themes_label, *emptyArray<Any>()) ?: ""
                LoadResult(
                    ContentLoadState.VISIBLE,
                    label,
                    footerText = "",
                    needHeader = true,
                    footerState = FooterState.GONE,
                    loadedInfo = tagId,
                    tagWords = themes
                )
            }
        }
    }

    /**
     * Ranking posts for the section at this index: references under the section's parent are
     * sorted, resolved to posts, and any that fail to resolve are dropped.
     */
    private suspend fun loadRankingPosts(tagId: String, index: Int): LoadResult {
        if (tagId.isEmpty() || index < 0) {
            return LoadResult(ContentLoadState.GONE)
        }
        val section: Section? = itemRepository.getSectionByIndex(index, tagId)
        return if (section == null) {
            LoadResult(ContentLoadState.GONE)
        } else {
            // The order is set by SortComparator with the argument shown, before the posts are
            // resolved, so it also fixes rankingOrder.
            val posts = itemRepository.getPostReferencesSuspend(section.parentId).sortedWith(
                SortComparator(16)
            )
                .map { itemRepository.getPostSuspend(it.childId) }
                .filterNotNull()
            // Fewer than four resolved posts hide the section.
            if (posts.size < 4) {
                LoadResult(ContentLoadState.GONE)
            } else {
                // rankingOrder is 1-based, so the first post after sorting gets 1 and the fourth
                // gets 4.
                val result = posts.mapIndexed { index, post ->
                    SkimContent(
                        index = index,
                        rowIndex = 0,
                        post = post,
                        isRead = false,
                        isBookmark = null,
                        showVideoIcon = post.hasVideo() && accountRepository.getBoolean(AppInfoBoolean.VIDEO_POST_ICON_VISIBLE_LAYOUT_V20),
                        rankingOrder = index + 1,
                        layout = SkimContentLayout.SECTION_CONTENT,
                    )
                }
                val sections = itemRepository.getBlendNewsSectionsSuspend(tagId)
                // Here index is the function parameter matched against insertIndex, not the
                // mapIndexed position. The section is GONE when no blend section
                // has this tagId and insertIndex.
                val ss = (sections.firstOrNull { it.tagId == tagId && it.insertIndex == index }
                    ?: return LoadResult(ContentLoadState.GONE)).label

                // The title is built from the blend section's label and the footer from the
                // ranking category name; the chevron always points left.
                LoadResult(
                    ContentLoadState.VISIBLE,
                    ResourceStrings.getFormattedString(R.string.skim_from_ranking_title, ss),
                    ResourceStrings.getFormattedString(
                        R.string.skim_section_item_footer_title,
                        ResourceStrings.getString(R.string.category_name_ranking)
                    ),
                    needHeader = true,
                    footerState = FooterState.CHEVRON_LEFT,
                    loadedInfo = tagId,
                    contents = result
                )
            }
        }
    }

    /**
     * Unlike the other ranking loader, the section is looked up among all ranking sections by
     * insertIndex alone; tagId only serves for the guard and the group id.
     */
    private suspend fun loadRankingTabPosts(tagId: String, rankingIndex: Int): LoadResult {
        if (tagId.isEmpty() || rankingIndex < 0) {
            return LoadResult(ContentLoadState.GONE)
        }
        val section: Section? =
            itemRepository.getRankingSectionsSuspend().find { it.insertIndex == rankingIndex }
        return if (section == null) {
            LoadResult(ContentLoadState.GONE)
        } else {
            // Sorted with a different SortComparator argument than loadRankingPosts, then
            // resolved, with null posts dropped.
            val posts =
                itemRepository.getPostReferencesSuspend(section.parentId)
                    .sortedWith(SortComparator(17))
                    .map { itemRepository.getPostSuspend(it.childId) }
                    .filterNotNull()
            // As in the other ranking loader, four posts is the minimum for a visible section.
            if (posts.size < 4) {
                LoadResult(ContentLoadState.GONE)
            } else {
                val sectionTitle = section.label
                val result = posts.mapIndexed { index, post ->
                    SkimContent(
                        index = index,
                        rowIndex = 0,
                        post = post,
                        isRead = false,
                        isBookmark = null,
                        showVideoIcon = post.hasVideo() && accountRepository.getBoolean(AppInfoBoolean.VIDEO_POST_ICON_VISIBLE_LAYOUT_V20),
                        rankingOrder = index + 1,
                        layout = SkimContentLayout.SECTION_CONTENT,
                    )
                }
                val footer = NewsSuiteApplication.instance?.getString(
                    R.string.skim_section_item_footer_title,
                    sectionTitle
                ) ?: ""
                // For example, "ranking_sports" becomes "sports"; a tagId without the prefix is
                // kept unchanged.
                val rankingGroupId = tagId.removePrefix("ranking_")
                // The header appears only when the section label is non-empty. Passing "ranking"
                // as tagId gives CHEVRON_RIGHT when the group id is a category, and GONE when it
                // is in neither list.
                LoadResult(
                    ContentLoadState.VISIBLE,
                    sectionTitle,
                    footer,
                    needHeader = sectionTitle.isNotEmpty(),
                    footerState = resolveFooterState("ranking", rankingGroupId),
                    loadedInfo = rankingGroupId,
                    contents = result
                )
            }
        }
    }

    /**
     * The result banner takes precedence over the daily campaign banner. Missing parameters become
     * empty strings, and the last CampaignInfo argument tells the two kinds apart.
     */
    private suspend fun loadCampaignResult(): LoadResult {
        if (campaignRepository.isResultBannerEnable()) {
            val url: String =
                accountRepository.getCampaignInfoParam()?.resultPageBaseUrl
                    ?: ""
            val campaignId =
                accountRepository.getCampaignInfoParam()?.campaignId
                    ?: ""
            return LoadResult(ContentLoadState.VISIBLE,
                "",
                "",
                needHeader = false,
                footerState = FooterState.GONE,
                campaignInfo = CampaignInfo(url, campaignId, false)
            )
        } else if (dailyCampaignRepository.isCampaignBannerEnabled()) {
            // For the daily campaign the url comes from the daily campaign repository, while the
            // campaign id still comes from the account parameters.
            val url: String =
                dailyCampaignRepository.getCampaignPageUrlFromParam()
            val campaignId =
                accountRepository.getDailyCampaignInfoParam()?.campaignId
                    ?: ""
            return LoadResult(ContentLoadState.VISIBLE,
                "",
                "",
                needHeader = false,
                footerState = FooterState.GONE,
                campaignInfo = CampaignInfo(url, campaignId, true)
            )
        }
        // With neither banner enabled the campaign section is hidden.
        return LoadResult(ContentLoadState.GONE)
    }

    /**
     * Requests an update of the feed first, then builds the section from the stored references, so
     * the update's result code decides between GONE and ERROR when too few posts remain.
     */
    private suspend fun loadPosts(tagId: String): LoadResult {
        val updateResult = if (tagId == "latest") {
            itemRepository.updatePostList(
                UpdatePostListRequest(tagId, UpdateType.NEW, AccessContext.APPLICATION, 30)
            )
        } else {
            itemRepository.updatePostList(
                UpdatePostListRequest(tagId, UpdateType.NEW, AccessContext.APPLICATION, 30)
            )
        }

        // References are resolved to posts and unresolved ones are removed before filtering, so
        // the logged position counts only resolved posts. The NG flag is read again for each post.
        val posts = itemRepository.getPostReferencesSuspend(tagId)
            .map { itemRepository.getPostSuspend(it.childId) }
            .filterNotNull()
            .filterIndexed { position, post ->
                val excludedKeywords = post.getContainsNgKeyword(
                    if (accountRepository.getBoolean(AppInfoBoolean.NG_KEYWORD_SECTION_FILTER_ENABLE_V20)) {
                        appSettings.getNgWords()
                    } else {
                        emptyList()
                    }
                )
                excludedKeywords.isEmpty().also { ret ->
                    if (!ret) {
                        // Exclusions from the latest feed are logged under their own source id;
                        // every other tag is logged as a feed.
                        val id = when (tagId) {
                            "latest" -> LogParam.NgKeywordExcludeFrom.SKIM_SECTION_LATEST.id
                            else -> LogParam.NgKeywordExcludeFrom.SKIM_SECTION_FEED.id
                        }
                        activityLogger.logExcludeNgKeywordPost(
                            id,
                            position,
                            tagId,
                            post.uid,
                            excludedKeywords.joinToString(",")
                        )
                    }
                }
            }
        val news = itemRepository.getNewsById(tagId)
        val itemDao = itemRepository.itemDao
        // Runs the feed query through Room's performSuspending; a null result makes isEdition
        // false.
        val section = performSuspending(itemDao.__db, true, false, ItemQueryFunction(tagId, itemDao, 3)) as Feed?
        val label = news?.headline ?: ""
        val footer = NewsSuiteApplication.instance?.getString(R.string.skim_section_item_footer_title, label) ?: ""
        // A feed whose keyword service equals the BING id asks for the attribution text, which is
        // taken from the news source.
        val isEdition = section?.kwService == Feed.KeywordService.BING.id
        val source = news?.source ?: ""
        // With fewer than four posts, an update that returned OK or NO_OPERATION hides the
        // section; any other code shows an empty error section with its header and footer.
        if (posts.size < 4) {
            return when (updateResult.resultCode) {
                ResultCode.OK, ResultCode.NO_OPERATION -> {
                    LoadResult(contentState = ContentLoadState.GONE)
                }
                else -> {
                    LoadResult(
                        ContentLoadState.ERROR,
                        label,
                        footer,
                        needHeader = label.isNotEmpty(),
                        footerState = resolveFooterState("news", tagId),
                        loadedInfo = tagId,
                        attributeInfoText = source,
                        needAttributeInfo = isEdition,
                        contents = ArrayList()
                    )
                }
            }
        }

        val result = posts
            .mapIndexed { index, post ->
                SkimContent(
                    index = index,
                    rowIndex = 0,
                    post = post,
                    isRead = false,
                    isBookmark = null,
                    showVideoIcon = post.hasVideo() && accountRepository.getBoolean(AppInfoBoolean.VIDEO_POST_ICON_VISIBLE_LAYOUT_V20),
                    layout = SkimContentLayout.SECTION_CONTENT,
                )
            }
        // The header appears only when the news entry has a headline; a missing news entry leaves
        // both the label and the source empty.
        return LoadResult(
            ContentLoadState.VISIBLE,
            label,
            footer,
            needHeader = label.isNotEmpty(),
            footerState = resolveFooterState("news", tagId),
            loadedInfo = tagId,
            attributeInfoText = source,
            needAttributeInfo = isEdition,
            contents = result
        )
    }

    /**
     * Builds a digest section: posts under the section's parent are filtered for NG words, and the
     * section is tied to the category whose headline equals the section label.
     */
    private suspend fun loadSectionPosts(tagId: String, index: Int): LoadResult {
        if (tagId.isEmpty() || index < 0) {
            return LoadResult(ContentLoadState.GONE)
        }
        val section: Section? = itemRepository.getSectionByIndex(index, tagId)
        return if (section == null) {
            LoadResult(ContentLoadState.GONE)
        } else {
            val candidates = itemRepository.getPostsSuspend(section.parentId)
            // The NG flag is read once here and the same list is reused for every candidate.
            val ngWords = if (accountRepository.getBoolean(AppInfoBoolean.NG_KEYWORD_SECTION_FILTER_ENABLE_V20)) {
                appSettings.getNgWords()
            } else {
                emptyList()
            }
            val posts = candidates
                .filterIndexed { position, post ->
                    val excludedKeywords = post.getContainsNgKeyword(ngWords)
                    excludedKeywords.isEmpty().also { ret ->
                        if (!ret) {
                            activityLogger.logExcludeNgKeywordPost(
                                LogParam.NgKeywordExcludeFrom.SKIM_DIGEST.id,
                                position,
                                tagId,
                                post.uid,
                                excludedKeywords.joinToString(",")
                            )
                        }
                    }
                }
            if (posts.size < 4) {
                LoadResult(ContentLoadState.GONE)
            } else {
                val forYouState = ForYouState()
                // the category whose headline matches the section label
                var effectiveTagId = ""
                // Every category is checked and no loop exits early, so when several headlines
                // match the label the last matching category's uid wins.
                for (categoryId in itemRepository.getPostsByServiceType(ServiceType.CATEGORY_NEWS)) {
                    val news = itemRepository.getNewsById(categoryId)
                    if (news != null && news.headline == section.label) {
                        effectiveTagId = news.uid
                    }
                }
                // A section label that matches no category headline hides the section even when
                // enough posts remain.
                if (effectiveTagId.isEmpty()) {
                    LoadResult(ContentLoadState.GONE)
                } else {
                    val label = section.label
                    val footer = NewsSuiteApplication.instance?.getString(
                        R.string.skim_section_item_footer_title,
                        label
                    ) ?: ""
                    if (posts.size < 4) {
                        LoadResult(
                            ContentLoadState.ERROR,
                            label,
                            footer,
                            needHeader = label.isNotEmpty(),
                            footerState = resolveFooterState(tagId, effectiveTagId),
                            loadedInfo = effectiveTagId,
                            contents = ArrayList(),
                            personalizeExtractResult = forYouState
                        )
                    } else {
                        val result = posts.mapIndexed { index, post ->
                            SkimContent(
                                index = index,
                                rowIndex = 0,
                                post = post,
                                isRead = false,
                                isBookmark = null,
                                showVideoIcon = post.hasVideo() && accountRepository.getBoolean(AppInfoBoolean.VIDEO_POST_ICON_VISIBLE_LAYOUT_V20),
                                layout = SkimContentLayout.SECTION_CONTENT,
                            )
                        }
                        // The footer chevron compares this tagId with the matched category, and a
                        // fresh default ForYouState is attached as the extraction result.
                        LoadResult(
                            ContentLoadState.VISIBLE,
                            label,
                            footer,
                            needHeader = label.isNotEmpty(),
                            footerState = resolveFooterState(tagId, effectiveTagId),
                            loadedInfo = effectiveTagId,
                            contents = result,
                            personalizeExtractResult = forYouState
                        )
                    }
                }
            }
        }
    }
}
