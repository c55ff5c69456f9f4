/*
 * Declares the Room database for campaign state at schema version 1, listing both entity classes
 * and exposing CampaignDao as its accessor.
 */
package com.draratro.nfx.app.sfrc.campaign

import androidx.room.Database
import androidx.room.RoomDatabase
import campaigndb.CampaignEntity
import campaigndb.CampaignLinkEntity

@Database(
    entities = [CampaignLinkEntity::class, CampaignEntity::class],
    version = 1,
    exportSchema = true
)
abstract class CampaignDatabase : RoomDatabase() {
    abstract fun getCampaignDao(): CampaignDao
}
