/*
 * Wires CampaignDatabase into Room. It supplies the open delegate that builds and checks the
 * schema, an invalidation tracker over both campaign tables, and a single lazily built
 * CampaignDao.
 */
package com.draratro.nfx.app.sfrc.campaign

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import kotlin.reflect.KClass

class CampaignDatabase_Impl : CampaignDatabase() {

    /**
     * Built on the first getCampaignDao call and then reused for this database instance.
     */
    val campaignDaoLazy = lazy { CampaignDao(this) }

    /**
     * Changes to either named table notify observers registered with this tracker.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, emptyMap(), emptyMap(), "campaign_state", "condition_state")

    override fun createOpenDelegate(): RoomOpenDelegateMarker =
        CampaignOpenDelegate(this)

    override fun clearAllTables() {
        // Empties both tables of rows without dropping them.
        super.performClear(false, "campaign_state", "condition_state")
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mapOf(CampaignDao::class to emptyList())

    override fun getCampaignDao(): CampaignDao = campaignDaoLazy.value

    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> = emptyList()

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> =
        emptySet()

    /** Lets the open delegate start the invalidation tracker, which Room keeps protected. */
    fun initInvalidationTracker(connection: androidx.sqlite.SQLiteConnection) = internalInitInvalidationTracker(connection)

    companion object {
        const val SCHEMA_VERSION = 0
    }
}
