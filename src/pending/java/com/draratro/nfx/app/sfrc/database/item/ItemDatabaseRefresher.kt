package com.draratro.nfx.app.sfrc.database.item

import androidx.room.util.DBUtil
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.dailycampaign.ConditionQuery
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.Section
import com.draratro.nfx.app.sfrc.strapi.response.RankingGroupData
import com.draratro.nfx.app.sfrc.util.AppLogger
import shared.ParentIdStatement

/**
 * Database refresh operations for [ItemDao].
 */
abstract class ItemDatabaseRefresher {
    companion object {
        /**
         * Update [Section]s, [PostReference]s and [Post]s from Strapi.
         * @param[postReferences] a list of [PostReference]s
         * @param[sections] a list of [Section]s
         * @param[posts] a list of [Post]s
         */
        suspend fun refreshPostListDataForStrapi(
            itemDao: ItemDao,
            id: String,
            postReferences: List<PostReference>,
            posts: List<Post>,
            sections: List<Section>
        ) {
            AppLogger.debug(ItemDao::class.java, "refreshPostListDataForStrapi parentId: $id")
            // Existing sections are read before any delete or clearAll below, so each one's tagId
            // and parentId are still at hand for the loop.
            val existingSections =
                DBUtil.performSuspending(itemDao.__db, true, false, ParentIdQuery(id, itemDao, 1)) as List<Section>
            existingSections.forEach {
                AppLogger.debug(ItemDao::class.java, "refreshPostListDataForStrapi Section: $it")
                DBUtil.performBlocking(itemDao.__db, false, true, ConditionQuery("BlendNews", it.tagId, 2))
                itemDao.deleteFeedReferencesByParent(it.parentId)
            }

            // This drops references kept under the refreshed parent id itself, besides those of
            // each old section removed above.
            itemDao.deleteFeedReferencesByParent(id)
            itemDao.clearAll()
            // New sections go in only after every delete above has run, so none of the rows
            // written here is removed by them. Post references and posts follow the sections.
            DBUtil.performBlocking(itemDao.__db, false, true, ItemInsertAction(itemDao, sections, 0))
            itemDao.insertPostReferences(postReferences)
            itemDao.insertPosts(posts)
        }

        /**
         * Update the ranking database
         * @param[rankingGroups] a list of ranking groups
         */
        suspend fun refreshRankingData(itemDao: ItemDao, rankingGroups: List<RankingGroupData>) {
            // All three statements use the same parent id and run before clearAll and the inserts.
            // Fresh ranking rows are therefore never hit by them.
            DBUtil.performSuspending(itemDao.__db, false, true, ParentIdStatement(ParentInfo.RANKING_CATEGORY.id, 14))
            DBUtil.performSuspending(itemDao.__db, false, true, ParentIdStatement(ParentInfo.RANKING_CATEGORY.id, 17))
            DBUtil.performBlocking(itemDao.__db, false, true, ParentIdStatement(ParentInfo.RANKING_CATEGORY.id, 15))
            itemDao.clearAll()
            rankingGroups.forEach { group ->
                AppLogger.debug(ItemDao::class.java, "updateRankingDatabase tag ${group.tag}")
                AppLogger.debug(ItemDao::class.java, "updateRankingDatabase tagRef ${group.tagReference}")
                AppLogger.debug(ItemDao::class.java, "updateRankingDatabase post ${group.posts}")
                AppLogger.debug(ItemDao::class.java, "updateRankingDatabase postRef ${group.postReferences}")
                itemDao.insertTagReference(group.tagReference)
                itemDao.insertTag(group.tag)
                // For each group, old references under its tag id are deleted after the tag is
                // written but before the group's new post references. The new references survive.
                itemDao.deleteFeedReferencesByParent(group.tag.tagId)
                itemDao.insertPostReferences(group.postReferences)
                itemDao.insertPosts(group.posts)
            }
        }

        /**
         * Update the ranking section list
         * @param[sections] a list of [Section]s
         * @param[postReferences] a list of [PostReference]s
         * @param[posts] a list of [Post]s
         */
        suspend fun refreshRankingSectionListData(
            itemDao: ItemDao,
            sections: List<Section>,
            postReferences: List<PostReference>,
            posts: List<Post>
        ) {
            // Every stored reference is visited before clearAll. Its tagId and parentId are used
            // while its rows still exist.
            itemDao.getAllReferences().forEach {
                val parentId = it.parentId
                DBUtil.performBlocking(itemDao.__db, false, true, ConditionQuery("Ranking", it.tagId, 2))
                itemDao.deleteFeedReferencesByParent(parentId)
            }
            itemDao.clearAll()
            // Sections are inserted only once all deletes above have finished.
            DBUtil.performBlocking(itemDao.__db, false, true, ItemInsertAction(itemDao, sections, 0))
            itemDao.insertPostReferences(postReferences)
            itemDao.insertPosts(posts)
        }
    }
}
