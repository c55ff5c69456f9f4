/*
 * Replaces cached item rows with fresh lists from the caller. Each function first clears old data:
 * it runs category- or section-wide queries on the DAO's database, deletes post references by
 * parent id, then calls deleteOrphanPosts. Only after that does it insert the new sections or
 * tags, post references and posts. The inserts come after every clean-up step, so the fresh lists
 * are written onto the cleared state. Reads use Room's perform helpers as read-only without a
 * transaction, and writes use them as writable within a transaction.
 */
package com.draratro.nfx.app.sfrc.database.item

import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import app.ui.compose.QueryDispatcher
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.dailycampaign.ConditionQuery
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.Section
import com.draratro.nfx.app.sfrc.scp.response.RankingGroupData
import com.draratro.nfx.app.sfrc.util.AppLogger

/**
 * Database refresh operations for [ItemDao].
 */
abstract class ItemDatabaseRefresher {
    /**
     * The functions take the ItemDao_Impl explicitly and pass its __db to Room's perform helpers,
     * so they act on whatever database that DAO is bound to.
     */
    companion object {
        /**
         * Update [Section]s, [PostReference]s and [Post]s from Strapi.
         * @param[postReferences] a list of [PostReference]s
         * @param[sections] a list of [Section]s
         * @param[posts] a list of [Post]s
         */
        suspend fun refreshPostListDataForStrapi(
            itemDao: ItemDao_Impl,
            id: String,
            postReferences: List<PostReference>,
            posts: List<Post>,
            sections: List<Section>
        ) {
            AppLogger.debug(ItemDao::class.java, "refreshPostListDataForStrapi parentId: $id")
            // Loads the sections stored for this parent id as a read-only query outside a
            // transaction; the result is cast unchecked to List<Section>.
            val existingSections =
                performSuspending(itemDao.__db, true, false, ItemQueryFunction(id, itemDao, 1)) as List<Section>
            existingSections.forEach {
                AppLogger.debug(ItemDao::class.java, "refreshPostListDataForStrapi Section: $it")
                // For each existing section, a writable, transactional ConditionQuery with
                // "BlendNews" and that section's tagId runs before the section's references are
                // deleted by its parentId.
                performBlocking(itemDao.__db, false, true, ConditionQuery("BlendNews", it.tagId, 2))
                itemDao.deletePostReferencesForParent(it.parentId)
            }

            // The references under the given id itself are removed too, so both the old sections'
            // parents and this parent are cleared before anything is inserted.
            itemDao.deletePostReferencesForParent(id)
            itemDao.deleteOrphanPosts()
            // Action code 0 makes ItemInsertAction send the sections to the section insert
            // adapter; references and posts then go through the DAO's own insert methods.
            performBlocking(itemDao.__db, false, true, ItemInsertAction(itemDao, sections, 0))
            itemDao.insertPostReferences(postReferences)
            itemDao.insertPosts(posts)
        }

        /**
         * Update the ranking database
         * @param[rankingGroups] a list of ranking groups
         */
        suspend fun refreshRankingData(itemDao: ItemDao_Impl, rankingGroups: List<RankingGroupData>) {
            // All three calls use the ranking category id and differ only in the numeric code; the
            // first two run suspending and the third blocking.
            performSuspending(itemDao.__db, false, true, QueryDispatcher(ParentInfo.RANKING_CATEGORY.id, 14))
            performSuspending(itemDao.__db, false, true, QueryDispatcher(ParentInfo.RANKING_CATEGORY.id, 17))
            performBlocking(itemDao.__db, false, true, QueryDispatcher(ParentInfo.RANKING_CATEGORY.id, 15))
            itemDao.deleteOrphanPosts()
            // For each group, the tag reference and tag go in first, then the old references under
            // the tag's id are replaced; an empty list leaves only the clean-up above.
            rankingGroups.forEach { group ->
                AppLogger.debug(ItemDao::class.java, "updateRankingDatabase tag ${group.tag}")
                AppLogger.debug(ItemDao::class.java, "updateRankingDatabase tagRef ${group.tagReference}")
                AppLogger.debug(ItemDao::class.java, "updateRankingDatabase post ${group.posts}")
                AppLogger.debug(ItemDao::class.java, "updateRankingDatabase postRef ${group.postReferences}")
                itemDao.insertTagReference(group.tagReference)
                itemDao.insertTag(group.tag)
                itemDao.deletePostReferencesForParent(group.tag.tagId)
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
            itemDao: ItemDao_Impl,
            sections: List<Section>,
            postReferences: List<PostReference>,
            posts: List<Post>
        ) {
            // This follows the Strapi path, but the sections come from getRankingSections and the
            // per-section query uses "Ranking"; no separate parent id is cleared afterwards.
            itemDao.getRankingSections().forEach {
                val parentId = it.parentId
                performBlocking(itemDao.__db, false, true, ConditionQuery("Ranking", it.tagId, 2))
                itemDao.deletePostReferencesForParent(parentId)
            }
            itemDao.deleteOrphanPosts()
            performBlocking(itemDao.__db, false, true, ItemInsertAction(itemDao, sections, 0))
            itemDao.insertPostReferences(postReferences)
            itemDao.insertPosts(posts)
        }
    }
}
