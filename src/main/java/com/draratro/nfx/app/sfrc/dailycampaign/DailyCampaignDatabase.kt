/*
 * Declares the Room database that holds the campaign state, campaign reference and condition state
 * tables at schema version 1 and exposes their DAO.
 */
package com.draratro.nfx.app.sfrc.dailycampaign

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [
        campaigndata.CampaignStateEntity::class,
        campaigndata.CampaignReferenceEntity::class,
        campaigndata.ConditionStateEntity::class,
    ],
    version = 1,
    exportSchema = true,
)
abstract class DailyCampaignDatabase : RoomDatabase() {
    abstract fun campaignDao(): DailyCampaignDao
}
