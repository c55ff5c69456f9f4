/*
 * Room entity storing, per tagId, an update time and a new flag; newInstance only forwards its
 * arguments to the constructor.
 */
package com.draratro.nfx.app.sfrc.database.item.entity

import androidx.room.Entity

@Entity(tableName = "tag_update_info", primaryKeys = ["tagId"])
data class TagUpdateInfo(
    var tagId: String,
    var updateTime: Long,
    var isNew: Boolean
) {

    companion object {

        fun newInstance(
            tagId: String,
            updateTime: Long,
            isNew: Boolean
        ): TagUpdateInfo {
            return TagUpdateInfo(tagId, updateTime, isNew)
        }
    }
}
