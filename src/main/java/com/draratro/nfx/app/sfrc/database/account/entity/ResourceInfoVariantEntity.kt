/*
 * Defines the Room table resource_info_variant, keyed by variant id, holding a ratio as a string,
 * an inclusive flag, a condition and groups.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.draratro.nfx.app.sfrc.scp.response.ResourceInfoCondition
import com.draratro.nfx.app.sfrc.scp.response.ResourceVariantGroup

/**
 * Room can store the groups list only through a type converter.
 */
@Entity(tableName = "resource_info_variant")
data class ResourceInfoVariantEntity(
        @PrimaryKey var id: String,
        var ratio: String,
        val inclusive: Boolean,
        var condition: ResourceInfoCondition,
        val groups: List<ResourceVariantGroup>
)
