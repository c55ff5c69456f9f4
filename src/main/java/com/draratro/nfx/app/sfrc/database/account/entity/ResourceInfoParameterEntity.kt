/*
 * Defines the Room table resource_info_parameter, where each row maps a unique string key to a
 * string value and its ResourceInfoCondition.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.draratro.nfx.app.sfrc.scp.response.ResourceInfoCondition

@Entity(tableName = "resource_info_parameter")
data class ResourceInfoParameterEntity(
        @PrimaryKey var key: String,
        var value: String,
        var condition: ResourceInfoCondition
)
