/*
 * Refreshes one ranking from the server for a "language_region" locale and stores it per category.
 * Each ranking group that has posts copies its enabled feed references to the category id and
 * drops posts filtered out for the locale. Its category, matching post references and sorted posts
 * are then saved. Finally the groups that survive are saved together, a tab-update event is
 * logged, and _rankingUpdateInfos records this fetch under rankingId.
 */
package com.draratro.nfx.app.sfrc.repository.item

import category.ItemCategory
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.ConfigInfo
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.common.UserLocaleResourceID
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository2
import com.draratro.nfx.app.sfrc.scp.response.RankingGroupData
import com.draratro.nfx.app.sfrc.scp.response.asDatabaseModel
import com.draratro.nfx.app.sfrc.ui.skim.SkimUpdatingEvent

internal suspend fun ItemRepository.refreshRanking(
        locale: String,
        rankingId: String
): ResultCode {
        // "ja_JP" splits into ["ja", "JP"], while "en" or "a_b_c" give 1 or 3 parts and return
        // LOCALE_NOT_VALID.
        val localeResult = if (locale.isEmpty()) {
            listOf()
        } else {
            locale.split("_")
        }
        if (localeResult.size != 2) {
            return ResultCode.LOCALE_NOT_VALID
        }
        val language = localeResult[0]
        val region = localeResult[1]
        val executor = NewsSuiteApplication.getScpApiExecutor()

        // getRanking takes region before language, and a null reply returns INVALID before any
        // database write.
        val rankingGetRes = executor.getRanking(region, language)
                ?: return ResultCode.INVALID
        val code = ResultCode.fromCode(rankingGetRes.code)

        if (code != ResultCode.OK) {
            return code
        }

        val rankingGroups = rankingGetRes.asDatabaseModel()

        if (rankingGroups.isEmpty()) {
            return ResultCode.INVALID
        }

        val responseLut = rankingGetRes.ranking.lastUpdateTime

        // 比較
        val rankingUpdateInfo = _rankingUpdateInfos.get(rankingId)
        // Elvis binds tighter than !=, so with no stored info the time is compared with 0L: a
        // first fetch with lastUpdateTime 1000 gives isUpdated true.
        val isUpdated = responseLut != rankingUpdateInfo?.responseLut ?: 0L

        // rankingGroups をもとに DB に保存処理
        val savedRankingGroups = mutableListOf<RankingGroupData>()
        for (rankingGroupData in rankingGroups) {
            if (rankingGroupData.posts.isEmpty()) {
                continue
            }

            // The cast makes no copy, so the removeAll calls below also shrink
            // rankingGroupData.posts itself.
            val rankingGroupPosts: MutableList<Post> =
                    rankingGroupData.posts as MutableList<Post>

            val itemCategory: ItemCategory = ItemCategory.fromTag(rankingGroupData.tag)

            // tagKey is the category id without its first eight characters; the enabled references
            // read under it are re-saved under the full id.
            val tagKey = itemCategory.id.substring(8)

            val currentFeedReferences = itemListManager.feedReferenceDao.getFeedReferences(tagKey).filter {
                it.enable
            }
            itemListManager.feedReferenceDao.replaceFeedReferences(
                    itemCategory.id,
                    currentFeedReferences
            )

            // True only for a supported locale whose resource flag is off, while isOtherRegion
            // needs an unsupported one, so at most one of the two filters runs.
            val isOfficialRankingDisabled =
                    !itemListManager.featureFlags.resource.getBoolean(
                            UserLocaleResourceID.RANKING_OFFICIAL_LOCALE_AND_SUPPORTED) && itemListManager.isSupportedLocale(locale)

            val isOtherRegion = !itemListManager.isSupportedLocale(locale)

            if (isOfficialRankingDisabled) {
                val tagId = rankingGroupData.tag.tagId
                val rankingFeeds = itemListManager.feedReferenceDao.getFeedIds(tagId)
                val enabledSubFeeds: List<String> = rankingFeeds.filter {
                    itemListManager.feedReferenceDao.isEnabled(tagId, it)
                }.toList()

                // Find the remove target.
                val removeTargetFeedUids = rankingGroupData.posts.filter {
                    // A post is kept only if its feedId is enabled under this tag.
                    !enabledSubFeeds.contains(it.feedId)
                }.toList()

                rankingGroupPosts.removeAll(removeTargetFeedUids)
            }

            if (isOtherRegion) {
                val otherRegionRankingFeedIdBlackList =
                        AccountRepository2.getInstance(itemListManager.context)
                                .getStringList(ConfigInfo.OTHER_REGION_RANKING_FEED_ID_BLACK_LIST)
                // For unsupported locales, posts whose feedId is on the configured blacklist are
                // dropped.
                val removeTargetFeedUids = rankingGroupData.posts.filter {
                    otherRegionRankingFeedIdBlackList.contains(it.feedId)
                }.toList()
                rankingGroupPosts.removeAll(removeTargetFeedUids)
            }

            if (rankingGroupPosts.isNotEmpty()) {
                val orderedRankingPosts = rankingGroupPosts.sortedWith(PostComparator())
                val orderedRankingPostRefs = mutableListOf<PostReference>()
                // References keep the server's order, not the sorted post order, and only those
                // whose childId matches a remaining post uid are kept.
                rankingGroupData.postReferences.forEach { postRef ->
                    rankingGroupPosts.forEach { post ->
                        if (postRef.childId == post.uid) {
                            orderedRankingPostRefs.add(postRef)
                        }
                    }
                }

                itemListManager.categoryDao.insertCategory(itemCategory.id, itemCategory)
                itemListManager.postReferenceDao.replacePostReferences(
                        itemCategory.id,
                        orderedRankingPostRefs
                )
                itemListManager.postDao.insertPosts(orderedRankingPosts)
                savedRankingGroups.add(
                        RankingGroupData(
                                rankingGroupData.tag,
                                rankingGroupData.tagReference,
                                orderedRankingPosts,
                                orderedRankingPostRefs,
                        )
                )
            }
        }
        // Only groups that still had posts are saved, so this list may be empty.
        itemListManager.rankingDao.saveRankingGroups(savedRankingGroups)

        activityLogger.logTabUpdate(
                "ranking",
                SkimUpdatingEvent.NOT_APPLICABLE,
                LogParam.TabUpdateMode.REFRESH,
                -1,
                isUpdated
        )

        // Stored after saving, so the next refresh compares the server time with this responseLut.
        _rankingUpdateInfos[rankingId] =
                ItemRepository.RankingUpdateInfo(
                        System.currentTimeMillis(),
                        responseLut,
                        ItemRepository.UpdateState.UPDATED
                )

        return ResultCode.OK
    }
