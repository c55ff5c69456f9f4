/*
 * Reorders a top-news post list so that each sort parameter can pull its best-matching post toward
 * the front. It loads the sort parameters for the request's news id and, only when they ask for
 * it, extracts the user's personalized keywords and scored sub-categories. It then clears this
 * news id's earlier selections in the shared store and walks the parameters in order. For each one
 * it filters the posts, sorts the survivors with PostScoreComparator and takes the first. That
 * pick is recorded in the store under its lock and moved to the next front slot.
 */
package com.draratro.nfx.app.sfrc.repository.item

import android.content.Context
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.ConfigInfo
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigTopNewsKeywordEntity
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigTopNewsSubCategoryEntity
import com.draratro.nfx.app.sfrc.database.account.entity.UserKeywordParams
import com.draratro.nfx.app.sfrc.database.account.entity.UserSubCategoryParams
import com.draratro.nfx.app.sfrc.database.account.entity.hasNeedUserKeywordFilter
import com.draratro.nfx.app.sfrc.database.account.entity.hasNeedUserSubCategoryFilter
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.getKeywordList
import com.draratro.nfx.app.sfrc.database.item.entity.getSubCategoryList
import com.draratro.nfx.app.sfrc.database.item.entity.getValidScore
import com.draratro.nfx.app.sfrc.database.item.entity.hasMiddlePhoto
import com.draratro.nfx.app.sfrc.personalize.PersonalizeExtractLogic
import com.draratro.nfx.app.sfrc.repository.account.AccountConfigRepository
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import comparator.DefaultPostComparator
import topnews.PostSelectionStore
import java.util.Comparator

class TopNewsSortLogic(val context: Context) {

    val itemRepository: ItemRepository = ItemRepository.getInstance(context)
    val configRepository: AccountConfigRepository = AccountConfigRepository.getInstance(context)
    val defaultComparator: Comparator<Post> = DefaultPostComparator

    /**
     * Suspends while reading config and preferences. The list must be mutable because picks are
     * moved inside it, and the returned value is that same list object.
     */
    suspend fun getTopNewsSortPostList(request: UpdatePostListRequest, items: MutableList<Post>): List<Post> {
        // The given list is reordered in place and returned
        val sortedItems = items
        val sortParams = configRepository.getTopNewsSortParams(request.newsId)
        // These stay empty when the filters below are not needed. A parameter with useKeyword or
        // useSubcategory set will then reject every post, since nothing can match an empty set.
        var extractedKeywords: List<String> = mutableListOf()
        var extractedSubCategories: Map<String, Int> = mutableMapOf()
        if (sortParams.hasNeedUserKeywordFilter()) {
            // Stored params first, then the config value, else a dummy instance
            val userKeywordParams = configRepository.preferences.getUserKeywordParams()
                ?: (configRepository.getConfigInfoValue(ConfigInfo.TOP_NEWS_KEYWORD_PARAMS) as? ConfigTopNewsKeywordEntity)?.userKeywordParams
                ?: UserKeywordParams.createDummyInstance()
            // The black list is passed to keyword extraction so that those strings can be kept out
            // of the extracted keywords.
            val blackList = configRepository.getStringList(ConfigInfo.TOP_NEWS_KEYWORD_BLACK_LIST)
            val personalizeExtractLogic = PersonalizeExtractLogic(ItemRepository.getInstance(context), AccountRepository.getInstance(context))
            val result = personalizeExtractLogic.extractKeywords(userKeywordParams, blackList)
            extractedKeywords = result.keywords
        }
        if (sortParams.hasNeedUserSubCategoryFilter()) {
            // Stored params first, then the config value, else a dummy instance
            val userSubCategoryParams = configRepository.preferences.getUserSubCategoryParams()
                ?: (configRepository.getConfigInfoValue(ConfigInfo.TOP_NEWS_SUB_CATEGORY_PARAMS) as? ConfigTopNewsSubCategoryEntity)?.userSubCategoryParam
                ?: UserSubCategoryParams.createDummyInstance()
            val personalizeExtractLogic = PersonalizeExtractLogic(ItemRepository.getInstance(context), AccountRepository.getInstance(context))
            // Only the score map is kept; its keys drive the sub-category match and its values
            // feed the per-post scores below.
            extractedSubCategories = personalizeExtractLogic.extractSubCategories(userSubCategoryParams).subCategoryScores
        }

        // pastPriority is the priority of the last parameter that produced a pick, and selectedNum
        // is the next front index to fill.
        var pastPriority = -1
        var selectedNum = 0
        val pastSelectedKeywords = mutableListOf<String>()
        // UIDs of all posts loaded from the item DAO. Any post whose uid is in this list is
        // excluded from selection, and each check scans the whole list.
        val pickedPosts = itemRepository.itemDao.loadAllPosts().map { it.uid }
        val selectedKeywordsMap = mutableMapOf<String, List<String>>() // Mapで扱う
        val selectedSubCategoryMap = mutableMapOf<String, List<String>>()
        val selectionStore = itemRepository.topNewsCache
        // Earlier selections for this news id are cleared under the store lock. Otherwise they
        // would count as already selected and hide their posts from this run.
        val currentSelections = selectionStore.getSelections(request.newsId)
        if (currentSelections.isNotEmpty()) {
            synchronized(selectionStore.lock) {
                currentSelections.clear()
            }
        }
        // A parameter is processed when it lacks valid data or when its priority differs from the
        // last successful pick. After a pick at priority 2, a following parameter with valid data
        // and priority 2 is skipped.
        sortParams.forEach { param ->
            if (!param.hasValidData() || param.priority != pastPriority) {
                val newsId = request.newsId
                param.toString()
                val scoreMinThreshold = param.scoreMinThreshold
                val scoreMaxThreshold = param.scoreMaxThreshold
                // Minutes are converted to milliseconds, so 30 becomes 1,800,000.
                val lutMilliThreshold = param.lutMinuteThreshold * 60 * 1000
                val ctMilliThreshold = param.ctMinuteThreshold * 60 * 1000
                val useKeyword = param.useKeyword
                val useSubCategory = param.useSubcategory
                val useImage = param.useImage
                // Read once per processed parameter and passed to getSubCategoryList for each
                // post.
                val subCategoryRatio = configRepository.getSubCategoryRatio()
                val currentParamPosts = mutableListOf<Post>()

                // These maps are rebuilt for each parameter and hold matches per post uid; only
                // the pick's entries are copied into the outer maps.
                val currentKeywordsMap = mutableMapOf<String, List<String>>() // 一時MapArray
                val currentSubCategoryMap = mutableMapOf<String, List<String>>()
                val subCategoryScoreMap = mutableMapOf<String, Int>()

                sortedItems.forEach { post ->
                    val selectedContainThisPost = itemRepository.topNewsCache.getSelection(newsId, post.uid)
                    // The store is updated after each pick, so a post chosen for an earlier
                    // parameter in this call is skipped here as well.
                    if (selectedContainThisPost != null || pickedPosts.contains(post.uid)) {
                        // skip post
                    } else {
                        val postKeywords = post.getKeywordList()
                        val commonKeywords = pastSelectedKeywords.filter { postKeywords.contains(it) }
                        // 3つ以上のキーワードが被っている場合スキップ
                        if (commonKeywords.size >= 3) {
                            commonKeywords.toString()
                        } else {
                            if (param.hasValidScoreThreshold()) {
                                val score = post.getValidScore()
                                // The range is inclusive, and return@forEach only moves on to the
                                // next post.
                                if (score < scoreMinThreshold || score > scoreMaxThreshold) return@forEach
                            }
                            // With a 60-minute threshold, a post updated 90 minutes ago fails
                            // because now is later than updated plus 3,600,000 ms. The
                            // creation-time check below works the same way.
                            if (param.hasValidLastUpdateTimeThreshold() && System.currentTimeMillis() > post.updated + lutMilliThreshold) return@forEach
                            if (param.hasValidCreateTimeThreshold() && System.currentTimeMillis() > post.created + ctMilliThreshold) return@forEach
                            if (useKeyword) {
                                // Only the post's keywords that appear among the extracted
                                // keywords are kept; they are what gets recorded if this post is
                                // picked.
                                val commonKeywordsExtracted = postKeywords.filter { extractedKeywords.contains(it) }
                                if (commonKeywordsExtracted.isEmpty()) {
                                    extractedKeywords.toString()
                                    postKeywords.toString()
                                    return@forEach
                                }
                                currentKeywordsMap[post.uid] = commonKeywordsExtracted
                            }
                            if (useSubCategory) {
                                val postSubCategories = post.getSubCategoryList(subCategoryRatio)
                                val commonSubCategories = postSubCategories.filter { extractedSubCategories.keys.contains(it) }
                                if (commonSubCategories.isEmpty()) {
                                    extractedSubCategories.toString()
                                    postSubCategories.toString()
                                    return@forEach
                                }
                                currentSubCategoryMap[post.uid] = commonSubCategories
                                // The score is the sum of the extracted scores of the shared
                                // sub-categories. Shared [x, y] scored 5 and 3 gives 8, and
                                // missing entries count as 0.
                                subCategoryScoreMap[post.uid] = commonSubCategories.map { extractedSubCategories[it] ?: 0 }.sum()
                            }
                            // With useImage a post also needs a middle photo; without it, every
                            // post that reached this point becomes a candidate.
                            when (useImage) {
                                true -> {
                                    if (post.hasMiddlePhoto()) {
                                        post.toString()
                                        currentParamPosts.add(post)
                                    }
                                }
                                false -> {
                                    post.toString()
                                    currentParamPosts.add(post)
                                }
                            }
                        }
                    }
                }
                var topNewsPost: Post? = null
                if (currentParamPosts.isNotEmpty()) {
                    // The candidates are sorted in place and the first one becomes the pick. The
                    // comparator receives this instance and the sub-category scores.
                    currentParamPosts.sortWith(PostScoreComparator(this, subCategoryScoreMap))
                    topNewsPost = currentParamPosts[0]
                    // Empty match lists are not stored, so the selection falls back to emptyList()
                    // for them.
                    currentKeywordsMap[topNewsPost.uid]?.takeIf { it.isNotEmpty() }?.let {
                        selectedKeywordsMap[topNewsPost.uid] = it
                    }
                    currentSubCategoryMap[topNewsPost.uid]?.takeIf { it.isNotEmpty() }?.let {
                        selectedSubCategoryMap[topNewsPost.uid] = it
                    }
                    "getTopNewsPost selectedPost = $topNewsPost"
                }
                // 選ばれた投稿を記録し、リストの先頭側へ移動する
                topNewsPost?.let { topNewsPost ->
                    val selection = PostSelectionStore.TopNewsSelection(
                        postUid = topNewsPost.uid,
                        reason = LogParam.TopNewsReason.TOP_NEWS_FILTER,
                        param = param,
                        keywordList = selectedKeywordsMap[topNewsPost.uid] ?: emptyList(),
                        subCategoryList = selectedSubCategoryMap[topNewsPost.uid] ?: emptyList()
                    )
                    val store = itemRepository.topNewsCache
                    synchronized(store.lock) {
                        val selections = store.selectionMap[request.newsId]
                        // The first selection for a news id creates its list; later ones append to
                        // it, keeping the order of the picks.
                        if (selections == null) {
                            store.selectionMap[request.newsId] = arrayListOf(selection)
                        } else {
                            selections.add(selection)
                        }
                    }
                    "TopNews moveToTopList: $topNewsPost"
                    // If selectedNum is 1 and the pick sits at index 5, it is removed and
                    // reinserted at 1, and the posts from 1 to 4 shift down one place. A pick
                    // already in its slot stays where it is.
                    val postIndex = sortedItems.indexOf(topNewsPost)
                    if (postIndex != selectedNum && sortedItems.size > selectedNum) {
                        sortedItems.remove(topNewsPost)
                        sortedItems.add(selectedNum, topNewsPost)
                    }
                    // pastPriority changes only after a pick, so a parameter that finds nothing
                    // does not cause later parameters of the same priority to be skipped.
                    selectedNum += 1
                    pastPriority = param.priority
                    // Only the latest pick's keywords are kept, so the three-keyword overlap rule
                    // compares each post with the previous pick alone.
                    pastSelectedKeywords.clear()
                    pastSelectedKeywords.addAll(topNewsPost.getKeywordList())
                }
            }
        }
        return sortedItems
    }
}
