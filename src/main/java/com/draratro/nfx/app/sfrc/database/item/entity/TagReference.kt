/*
 * Room entity for the "tag_reference" table, linking a parent id to a child id with an order,
 * type, network id and visibility. Rows are keyed by the parentId and childId pair, so one pair
 * maps to one row. Factories build references from News items or from a ranking group position.
 */
package com.draratro.nfx.app.sfrc.database.item.entity

import androidx.room.Entity
import app.feed.cache.News
import com.draratro.nfx.app.sfrc.common.ChildType
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.common.ServiceType

@Entity(tableName = "tag_reference", primaryKeys = arrayOf("parentId", "childId"))
data class TagReference(
    val parentId: String,
    val childId: String,
    var networkId: String,
    var childOrder: Int,
    var childType: String,
    var visible: Boolean
) {

    companion object {

        fun newInstance(news: News): TagReference {
            // The uid becomes the child id and the score the child order.
            return with(news) {
                TagReference(
                    parentId,
                    uid,
                    serviceType.id,
                    score,
                    serviceType.childType.id,
                    visible
                )
            }
        }

        /**
         * Output keeps the input's order and size; an empty list gives an empty list.
         */
        fun newInstanceList(newsList: List<News>): List<TagReference> {
            return newsList.map { news -> newInstance(news) }
        }

        /**
         * The parent is always the ranking category and the child a tag, visible; the index
         * becomes childOrder, so index 2 gives childOrder 2.
         */
        fun createRankingReference(rankingGroupId: String, index: Int): TagReference {
            return TagReference(
                ParentInfo.RANKING_CATEGORY.id,
                rankingGroupId,
                ServiceType.RANKING.id,
                index,
                ChildType.TAG.id,
                true
            )
        }
    }
}
