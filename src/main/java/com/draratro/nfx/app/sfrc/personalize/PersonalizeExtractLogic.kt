/*
 * Builds a personalized keyword set from read history, bookmarks and, when those are too few,
 * tutorial posts, and matches sub category posts against requested ids. extractKeywords weights
 * each post's keywords by its position within its source via weightForIndex and sums them in a
 * KeywordCounter. It keeps keywords counted above 1, ranks them with KeywordCountComparator and
 * samples a random subset into a ForYouState. getSubCategoryExtractInfoForReadView filters and
 * sorts fetched sub category posts, then pairs each with the first requested id found in its sub
 * category map.
 */
package com.draratro.nfx.app.sfrc.personalize

import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.common.AppInfoFloat
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import com.draratro.nfx.app.sfrc.database.account.entity.UserKeywordParams
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.getKeywordList
import com.draratro.nfx.app.sfrc.database.item.entity.getKeywords
import com.draratro.nfx.app.sfrc.database.item.entity.getSubCategoryMap
import app.sort.SortComparator
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.tls.AppEntryPoint
import app.popup.PopupLambdaDispatcher
import dagger.hilt.EntryPoints
import java.util.Collections
import java.util.Random

class PersonalizeExtractLogic {
    /**
     * Both repositories are resolved when the object is constructed; the non-null assertion on the
     * application instance throws if it is not yet set.
     */
    val itemRepository =
        (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).getItemRepository()
    val accountRepository =
        (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).getAccountManager()

    ///////////////////////////////////////////////////////////////////////////
    // public methods
    ///////////////////////////////////////////////////////////////////////////
    suspend fun extractKeywords(
        param: UserKeywordParams,
        excludeKeywordList: ArrayList<String>,
        blockedKeywordList: ArrayList<String>,
    ): ForYouState {
        val startTimeMillis = System.currentTimeMillis()
        val state = ForYouState()
        val countKeyword = KeywordCounter()

        val targetReadPosts = mutableListOf<Post>()
        val targetBookmarkPosts = mutableListOf<Post>()

        // Read posts
        itemRepository.getReadHistoryPostReferencesSuspend().forEach { referencePost ->
            itemRepository.getPostSuspend(referencePost.childId)?.let { post ->
                val weight = weightForIndex(param, state.readHistoryCount)
                // The weight uses this post's index among read posts before the increment, so the
                // first post gets index 0; references whose post lookup returns null are skipped
                // and do not advance the index.
                targetReadPosts.add(post)
                countKeyword.addKeywords(post.getKeywords(true), weight.toLong())
                state.readHistoryCount++
            }
        }

        // Bookmark posts
        itemRepository.getBookmarkPostReferencesSuspend().forEach { referencePost ->
            itemRepository.getPostSuspend(referencePost.childId)?.let { post ->
                val weight = weightForIndex(param, state.bookmarkCount)
                targetBookmarkPosts.add(post)
                countKeyword.addKeywords(post.getKeywords(true), weight.toLong())
                // Bookmarks keep their own index from zero, so early bookmarks get the high weight
                // again, even after many read posts.
                state.bookmarkCount++
            }
        }

        // Tutorial posts
        val readAndBookmarkCount = state.readHistoryCount + state.bookmarkCount
        // Tutorial posts are fetched only when the total is below thresholdPostNum; e.g. a
        // threshold of 10 with 4 read and 3 bookmarked posts fetches them.
        if (readAndBookmarkCount + state.tutorialCount < param.thresholdPostNum) {
            val tutorialPosts = itemRepository.getPostsSuspend("tutorial_for_you")
            // Tutorial posts already counted as read or bookmarked are skipped, so their keywords
            // are not weighted twice.
            val readAndBookmarkPostUids = targetReadPosts.map { p -> p.uid } + targetBookmarkPosts.map { p -> p.uid }
            tutorialPosts
                .filter { p -> !readAndBookmarkPostUids.contains(p.uid) }
                .forEach { post ->
                    val weight = weightForIndex(param, state.tutorialCount)
                    countKeyword.addKeywords(post.getKeywords(true), weight.toLong())
                    state.tutorialCount++
                }
        }

        // check post count
        if (state.readHistoryCount + state.bookmarkCount + state.tutorialCount < param.thresholdPostNum) {
            // Reached when even tutorial posts leave the total below the threshold; the state
            // returns with its counts but without the keyword lists that are set further down.
            AppLogger.log(this, "[ForYou] extractFail targetPostNum not Enough")
            state.dump()
            return state
        }

        // keyword extract
        var maxKeywords = mutableListOf<String>()
        // A negative maxKeywordNum skips extraction and leaves maxKeywords empty.
        if (0 <= param.maxKeywordNum) {
            val countKeywords = HashMap<String, Long>()
            countKeyword.counts.forEach { (key, value) ->
                if (1 < value) {
                    // Only totals above 1 survive, so a keyword seen once with weight 1 is
                    // dropped, and weight 0 beyond lowPostNum adds nothing.
                    countKeywords[key] = value
                }
            }
            maxKeywords = ArrayList(countKeywords.keys)
            // Collections.sort is stable, so keywords with equal counts stay in the HashMap's
            // iteration order.
            Collections.sort(maxKeywords, Comparator(KeywordCountComparator(countKeywords)::invoke))
            // Exclusions are removed after sorting but before truncation, so the list still fills
            // up to maxKeywordNum with the next-highest keywords.
            maxKeywords.removeAll(excludeKeywordList)
            maxKeywords.removeAll(blockedKeywordList)
            // E.g. 7 candidates with maxKeywordNum 5 keeps the top 5; subList is a view backed by
            // the sorted list.
            val maxKeywordNum = minOf(maxKeywords.size, param.maxKeywordNum)
            maxKeywords = maxKeywords.subList(0, maxKeywordNum)
        }

        // When useKeywordNum lies between 0 and the candidate count, that many distinct keywords
        // are drawn at random; any other value uses all of maxKeywords.
        val useKeywords =
            if (param.useKeywordNum in 0..maxKeywords.size) {
                val random = Random()
                val useKeywordNum = param.useKeywordNum
                val selectedKeywords = ArrayList<String>(useKeywordNum)
                val candidates = ArrayList(maxKeywords)
                for (i in 0 until useKeywordNum) {
                    val size = candidates.size
                    // nextInt never sees 0, because useKeywordNum is at most the starting
                    // candidate count and each pass removes exactly one candidate.
                    val index = random.nextInt(size)
                    selectedKeywords.add(candidates[index])
                    // fill the picked slot with the last candidate
                    val last = candidates.removeAt(size - 1)
                    // The removed last element refills the picked slot, so the pick is dropped
                    // without shifting and cannot repeat; e.g. picking index 1 from [a,b,c,d]
                    // leaves [a,d,c].
                    if (index < size - 1) {
                        candidates[index] = last
                    }
                }
                selectedKeywords
            } else {
                maxKeywords
            }

        state.excludeList = excludeKeywordList
        state.allList = maxKeywords
        state.useList = useKeywords

        AppLogger.log(this, "[Result] extractResult done [${System.currentTimeMillis() - startTimeMillis}]ms")
        state.dump()
        return state
    }

    /**
     * Matches sub category posts that are not excluded against the given sub category ids.
     */
    suspend fun getSubCategoryExtractInfoForReadView(
        subCategoryIds: List<String>,
        targetIds: List<String>,
        targetUids: List<String>,
        excludeKeywords: List<Post>,
    ): List<SubCategoryMatch> {
        // An empty id list returns an empty result without fetching any posts.
        if (subCategoryIds.isEmpty()) return emptyList()

        val subCategoryIdList = subCategoryIds.toList()
        // This limit is passed to the repository as the fetch count.
        val ignoreExtractPostCount = accountRepository.getInt(AppInfoInt.SUB_CATEGORY_GET_LIMIT_NUM)
        val excludedFeedIds = targetIds
        val excludedUids = targetUids
        val excludedPostTitles = excludeKeywords.map { p -> p.title }
        val excludedKeywords = excludeKeywords.associateWith { it.getKeywordList() }
        // Posts are dropped when their feedId is in targetIds, their uid is in targetUids or their
        // title equals the title of any post in excludeKeywords. A post is kept only if the
        // PopupLambdaDispatcher filter, given those posts' keyword lists, returns true.
        val allowedExtractPosts =
            itemRepository
                .getSubCategoryPosts(subCategoryIdList, ignoreExtractPostCount)
                .asSequence()
                .filterNot { PostFilterFunction(0, excludedFeedIds)(it) as Boolean }
                .filterNot { PostFilterFunction(1, excludedUids)(it) as Boolean }
                .filterNot { PostFilterFunction(2, excludedPostTitles)(it) as Boolean }
                .filter { PopupLambdaDispatcher(excludedKeywords, 9)(it) as Boolean }
                .toList()
                .toMutableList()
        Collections.sort(allowedExtractPosts, SortComparator(12) as Comparator<Post>)

        // The threshold is passed to getSubCategoryMap for each post.
        val minAccuracyLimit = accountRepository.getFloat(AppInfoFloat.SUB_CATEGORY_ACCURACY_THRESHOLD)
        return allowedExtractPosts.mapNotNull { post ->
            val subCategoryId = post.getSubCategoryMap(minAccuracyLimit)
            // The first id in subCategoryIds order that the post's map contains wins; e.g. ids
            // [x,y] with both in the map pick x. Posts matching no id are dropped, and a null name
            // becomes an empty string.
            subCategoryIdList
                .find { key ->
                    subCategoryId.containsKey(key)
                }?.let { targetKey ->
                    SubCategoryMatch(targetKey, subCategoryId[targetKey] ?: "", post)
                }
        }
    }

    /**
     * The tiers are checked in order; e.g. with high 3, middle 10 and low 20, index 2 gets the
     * high weight, 5 the middle weight, 15 the low weight and 25 gets 0.
     */
    fun weightForIndex(
        param: UserKeywordParams,
        index: Int,
    ): Int =
        when {
            index < param.highPostNum -> param.highKeywordWeight
            index < param.middlePostNum -> param.middleKeywordWeight
            index < param.lowPostNum -> param.lowKeywordWeight
            else -> 0
        }
}
