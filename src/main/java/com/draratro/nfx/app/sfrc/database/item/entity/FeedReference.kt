/*
 * Links a parent feed id to a child feed id, with one row per pair under a composite key. The link
 * also carries enable, agreed and isNew flags and a saved timestamp. The factories create links
 * disabled, not agreed, marked new and stamped with the current time.
 */
package com.draratro.nfx.app.sfrc.database.item.entity

import androidx.room.Entity

@Entity(tableName = "feed_reference", primaryKeys = ["parentId", "childId"])
data class FeedReference(
    val parentId: String,
    val childId: String,
    var enable: Boolean,
    var agreed: Boolean,
    var isNew: Boolean,
    var saved: Long
) {
    companion object {
        fun newInstance(parentId: String, childId: String) =
            FeedReference(parentId, childId, false, false, true, System.currentTimeMillis())

        /**
         * Keeps the order of childIdList, so an empty list gives an empty result. Repeated child
         * ids produce rows with the same composite key.
         */
        fun newInstanceList(parentId: String, childIdList: List<String>): List<FeedReference> {
            val list = mutableListOf<FeedReference>()
            childIdList.forEach { list.add(newInstance(parentId, it)) }
            return list
        }
    }
}
