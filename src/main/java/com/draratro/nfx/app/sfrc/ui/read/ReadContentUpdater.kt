/*
 * Rebuilds one section of the read screen's UI state from four observed sources: the section
 * state, its posts, and two lists of post references, plus settings and managers reached through
 * ReadViewModel. An instance is a one-argument function, so it can serve as the callback when the
 * sources are added to the MediatorLiveData. The argument is ignored and every run pulls the
 * current value of each source. The branch number picks both the section that is built and the
 * casts applied to the source values: ranking, sub-category related, same category, recommend, or
 * related with header and footer ads. Every branch ends by writing a new state object to
 * stateHolder.
 */
package com.draratro.nfx.app.sfrc.ui.read

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam.NgKeywordExcludeFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.ReadRelatedContentType
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.containsChild
import com.draratro.nfx.app.sfrc.database.item.entity.getContainsNgKeyword
import com.draratro.nfx.app.sfrc.database.item.entity.hasVideo
import com.draratro.nfx.app.sfrc.strapi.response.RankingCategory
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState

/**
 * branch must agree with what the sources actually hold. A wrong state type throws
 * ClassCastException at the first cast. The list casts are unchecked for their element type, so a
 * wrong element type fails later, when an element is read.
 */
class ReadContentUpdater(
    private val stateHolder: MediatorLiveData<Any>,
    private val postsSource: MutableLiveData<*>,
    private val referencesSource: LiveData<*>,
    private val relatedPostsSource: LiveData<*>,
    private val readViewModel: ReadViewModel,
    private val branch: Int
) : Function1<Any?, Unit> {

    /**
     * Any source can trigger this run, yet the state is always rebuilt from scratch using all four
     * current values.
     */
    override fun invoke(p1: Any?) {
        val state = stateHolder.value
        val posts = postsSource.value
        val references = referencesSource.value
        val related = relatedPostsSource.value

        // A null means some source has not emitted yet. Nothing is written, so the previous state
        // stays until all four have values.
        if (state == null || posts == null || references == null || related == null) {
            return
        }

        when (branch) {
            // --- Ranking ---
            0 -> {
                val currentState = state as ReadRanking
                val children = posts as List<Post>
                val referenceList = references as List<PostReference>
                val relatedList = related as List<PostReference>

                val contents = ArrayList<ReadRankingContent>()
                // Only the first five posts become rows, and each rank is index + 1. With eight
                // posts, ranks 1 to 5 are built and the last three are dropped.
                for ((index, item) in children.take(5).withIndex()) {
                    // Each flag is true when the post's uid is found in the matching reference
                    // list. The second list feeds the isBookmarked flag.
                    val isRead = referenceList.containsChild(item.uid)
                    val isBookmarked = relatedList.containsChild(item.uid)
                    // The video icon flag needs both a video on the post and the remote switch
                    // turned on. If either is false, the flag is false.
                    val hasVideo = item.hasVideo() && readViewModel.appInfoManager.getBoolean(
                        AppInfoBoolean.VIDEO_POST_ICON_VISIBLE_LAYOUT_V20)
                    // Before the parent post has loaded, a placeholder post is used so that the
                    // ranking rows can still be built.
                    val parentPost = readViewModel.postLiveData.value ?: Post.createPlaceHolderInstance()

                    contents.add(
                        ReadRankingContent(
                            item,
                            parentPost,
                            readViewModel.categoryTitle,
                            index + 1,
                            readViewModel.rankingLogicType,
                            isRead,
                            isBookmarked,
                            hasVideo
                        )
                    )
                }

                // The title comes from the ranking section whose rankingCategoryId equals the
                // first row's rankingId. If no section matches, an empty name is formatted into
                // the string. If there is no application instance, the title is empty. An empty
                // post list yields an empty ranking.
                val sourceIds = if (contents.isNotEmpty()) {
                    val trackedRankings = contents.first()
                    val trackedCategory: RankingCategory? = readViewModel.itemRepository.rankingManager
                        .sections.firstOrNull { it.rankingCategoryId == trackedRankings.rankingId }
                    val categoryName = trackedCategory?.name ?: ""
                    ReadRanking(
                        NewsSuiteApplication.instance?.getString(
                            R.string.newssuite_text_article_playlist_18joO,
                            categoryName)
                            ?: "",
                        contents
                    )
                } else ReadRanking("", emptyList<ReadRankingContent>())

                stateHolder.value = sourceIds
            }
            // --- Related ---
            1 -> {
                val currentState = state as ReadRelated
                val children = posts as List<RelatedPost>
                val referenceList = references as List<PostReference>
                val relatedList = related as List<PostReference>

                // Without a loaded parent post, every related post is discarded and the default
                // ReadRelated is published.
                val parentPostValue = readViewModel.postLiveData.value
                val updatedState: ReadRelated
                if (parentPostValue != null) {
                    val contents = ArrayList<ReadRelatedContent>()
                    for (child in children) {
                        val it = child.post
                        // The article being read is never listed as related to itself. It is
                        // skipped when either its URL or its uid matches the parent.
                        val isExcluded = it.isSamePostUrl(parentPostValue) ||
                                         it.uid == parentPostValue.uid
                        if (isExcluded) {
                            continue
                        }
                        val isRead = referenceList.containsChild(it.uid)
                        val isBookmarked = relatedList.containsChild(it.uid)
                        val hasVideo = it.hasVideo() && readViewModel.appInfoManager.getBoolean(
                            AppInfoBoolean.VIDEO_POST_ICON_VISIBLE_LAYOUT_V20)

                        contents.add(ReadRelatedContent(
                            it,
                            parentPostValue,
                            readViewModel.readArgs.newsId,
                            isRead,
                            isBookmarked,
                            child.isSubcategoryRanking,
                            hasVideo,
                            child.subCategoryId,
                            child.subCategoryName
                        ))
                    }

                    // The ad is looked up only when at least one row survived and the parent's
                    // feed allows read ads. If findAd returns null, the state has no ad.
                    val ad = if (contents.size >= 1) {
                        if (readViewModel.appInfoManager.isReadAdFeedAllowed(parentPostValue.feedId)) {
                            val adData = readViewModel.adManager.findAd(
                                2,
                                AdPlaceType.READ_RELATED,
                                readViewModel.readArgs.newsId,
                                readViewModel.readArgs.postId
                            )
                            adData?.let { ReadAd(AdAreaState.INITIAL, it, null) }
                        } else null
                    } else null

                    // SUB_CATEGORY marks this variant. The else branch builds the same rows but
                    // tags them RELATED and can add a footer ad.
                    updatedState = ReadRelated(
                        ReadRelatedContentType.SUB_CATEGORY, contents, ad)
                } else {
                    updatedState = ReadRelated()
                }
                stateHolder.value = updatedState
            }
            // --- Same Category ---
            2 -> {
                val currentState = state as ReadSameCategory
                val children = posts as List<Post>
                val referenceList = references as List<PostReference>
                val relatedList = related as List<PostReference>

                val parentPost = readViewModel.postLiveData.value
                val updatedState: ReadSameCategory
                if (parentPost != null) {
                    val contents = ArrayList<ReadSameCategoryContent>()

                    // NG keyword exclude filter
                    val ngKeywords = if (readViewModel.appInfoManager.getBoolean(
                            AppInfoBoolean.NG_KEYWORD_READ_FILTER_ENABLE_V20)) {
                        readViewModel.preferences.getNgWords()
                    } else emptyList()

                    // index counts positions in the unfiltered list, so logged indexes match the
                    // order the source delivered, not the displayed order.
                    for ((index, post) in children.withIndex()) {
                        val matchedKw = post.getContainsNgKeyword(ngKeywords)
                        // Posts that match any keyword are dropped and logged instead. For
                        // example, if post 0 matches, it is logged with index 0 and post 1 becomes
                        // the first displayed row.
                        if (matchedKw.isEmpty()) {
                            val isRead = referenceList.containsChild(post.uid)
                            val isBookmarked = relatedList.containsChild(post.uid)
                            val hasVideo = post.hasVideo() && readViewModel.appInfoManager.getBoolean(
                                AppInfoBoolean.VIDEO_POST_ICON_VISIBLE_LAYOUT_V20)
                            val parentPost = readViewModel.postLiveData.value
                                ?: Post.createPlaceHolderInstance()

                            contents.add(
                                ReadSameCategoryContent(
                                    post,
                                    parentPost,
                                    readViewModel.subCategoryId,
                                    isRead,
                                    isBookmarked,
                                    hasVideo
                                )
                            )
                        } else {
                            // The matched keywords are joined with commas into one log value,
                            // together with the sub-category and the post id being read.
                            readViewModel.logClient.sendNgKeywordExclude(
                                NgKeywordExcludeFrom.READ_SAME_CATEGORY.id,
                                index,
                                readViewModel.subCategoryId,
                                readViewModel.readArgs.postId,
                                matchedKw.joinToString(","))
                        }
                    }

                    // If every post was filtered out, or none arrived, an empty state is published
                    // and no ad is requested.
                    if (contents.isEmpty()) {
                        updatedState = ReadSameCategory()
                    } else {
                        val title = readViewModel.context.resources
                            .getString(R.string.newssuite_text_recommendnewslist_aEVuL)
                        // The headline comes from the news item of the first surviving row. If
                        // that item is missing, the headline is empty, giving a title of the form
                        // "title : ".
                        val sourceNews = readViewModel.itemRepository.getNewsById(
                            contents.first().sameCategoryNewsId)
                        val sourceTitle = sourceNews?.headline ?: ""

                        // An ad here needs at least four rows; with three rows the section has
                        // none. It also needs the parent feed to allow read ads.
                        val ad = if (contents.size >= 4) {
                            if (readViewModel.appInfoManager.isReadAdFeedAllowed(parentPost.feedId)) {
                                val adData = readViewModel.adManager.findAd(
                                    0,
                                    AdPlaceType.READ_SAME_CATEGORY,
                                    readViewModel.readArgs.newsId,
                                    readViewModel.readArgs.postId
                                )
                                adData?.let { ReadAd(AdAreaState.INITIAL, it, null) }
                            } else null
                        } else null

                        // Both parts are joined as "%s : %s". A headline "X" gives "title : X".
                        updatedState = ReadSameCategory(
                            String.format("%s : %s", title, sourceTitle),
                            contents,
                            ad
                        )
                    }
                } else {
                    updatedState = ReadSameCategory()
                }
                stateHolder.value = updatedState
            }
            // --- Recommend ---
            3 -> {
                val currentState = state as ReadRecommend
                val children = posts as List<Post>
                val referenceList = references as List<PostReference>
                val relatedList = related as List<PostReference>

                // Only the first post is used. An empty list publishes ReadRecommend(null), which
                // clears the section.
                val updatedPost = children.firstOrNull()
                val updatedState: ReadRecommend
                if (updatedPost != null) {
                    val isRead = referenceList.containsChild(updatedPost.uid)
                    val isBookmarked = relatedList.containsChild(updatedPost.uid)
                    val hasVideo = updatedPost.hasVideo() && readViewModel.appInfoManager.getBoolean(
                        AppInfoBoolean.VIDEO_POST_ICON_VISIBLE_LAYOUT_V20)
                    // A placeholder parent is used when the parent post has not loaded, so the
                    // recommendation is still shown.
                    val parentPost = readViewModel.postLiveData.value
                        ?: Post.createPlaceHolderInstance()

                    val content = ReadRecommendContent(
                        updatedPost,
                        parentPost,
                        readViewModel.subCategoryName,
                        isRead,
                        isBookmarked,
                        hasVideo
                    )
                    updatedState = ReadRecommend(content)
                } else {
                    updatedState = ReadRecommend(null)
                }
                stateHolder.value = updatedState
            }
            // --- else (Related) ---
            else -> {
                val currentState = state as ReadRelated
                val children = posts as List<RelatedPost>
                val referenceList = references as List<PostReference>
                val relatedList = related as List<PostReference>

                // As in branch 1, a missing parent post yields the default ReadRelated, and the
                // post itself is filtered out by URL or uid.
                val parentPostValue = readViewModel.postLiveData.value
                val updatedState: ReadRelated
                if (parentPostValue != null) {
                    val contents = ArrayList<ReadRelatedContent>()
                    for (child in children) {
                        val it = child.post
                        val isExcluded = it.isSamePostUrl(parentPostValue) ||
                                         it.uid == parentPostValue.uid
                        if (isExcluded) {
                            continue
                        }
                        val isRead = referenceList.containsChild(it.uid)
                        val isBookmarked = relatedList.containsChild(it.uid)
                        val hasVideo = it.hasVideo() && readViewModel.appInfoManager.getBoolean(
                            AppInfoBoolean.VIDEO_POST_ICON_VISIBLE_LAYOUT_V20)

                        contents.add(ReadRelatedContent(
                            it,
                            parentPostValue,
                            readViewModel.readArgs.newsId,
                            isRead,
                            isBookmarked,
                            child.isSubcategoryRanking,
                            hasVideo,
                            child.subCategoryId,
                            child.subCategoryName
                        ))
                    }

                    // The header ad needs one or more rows. It is fetched raw here and wrapped
                    // into a ReadAd only when the state is built.
                    val ad = if (contents.size >= 1) {
                        if (readViewModel.appInfoManager.isReadAdFeedAllowed(parentPostValue.feedId)) {
                            readViewModel.adManager.findAd(
                                0,
                                AdPlaceType.READ_RELATED,
                                readViewModel.readArgs.newsId,
                                readViewModel.readArgs.postId
                            )
                        } else null
                    } else null

                    // The footer ad needs five or more rows and checks the feed permission again.
                    // For example, three rows may get a header ad but never a footer ad.
                    val footerAd = if (contents.size >= 5) {
                        if (readViewModel.appInfoManager.isReadAdFeedAllowed(parentPostValue.feedId)) {
                            readViewModel.adManager.findAd(
                                1,
                                AdPlaceType.READ_RELATED,
                                readViewModel.readArgs.newsId,
                                readViewModel.readArgs.postId
                            )
                        } else null
                    } else null

                    // Each ad that was found is wrapped in a ReadAd in its initial area state,
                    // while a null lookup leaves that slot empty.
                    updatedState = ReadRelated(
                        ReadRelatedContentType.RELATED, contents, ad?.let { ReadAd(AdAreaState.INITIAL, it, null) },
                        footerAd?.let { ReadAd(AdAreaState.INITIAL, it, null) })
                } else {
                    updatedState = ReadRelated()
                }
                stateHolder.value = updatedState
            }
        }
    }

}
