/*
 * Defines the Room table ab_test_variant, one row per variant id, storing its ratio, inclusive
 * flag, targeting condition and groups.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ab_test_variant")
class AbTestVariantEntity(
    @PrimaryKey
    var id: String,
    var ratio: String,
    val inclusive: Boolean,
    var condition: AbTestVariantCondition,
    val groups: List<AbTestVariantGroup>
)
