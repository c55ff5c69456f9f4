/*
 * Supplies the Room hooks for the daily campaign database. It names the three tables to clear and
 * watch, hands opening to a separate delegate and builds the DAO once, on first request. It
 * declares no auto-migrations and no type converters for the DAO.
 */
package com.draratro.nfx.app.sfrc.dailycampaign

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import kotlin.reflect.KClass

class DailyCampaignDatabase_Impl : DailyCampaignDatabase() {
    /**
     * lazy builds the DAO on the first campaignDao call and returns that same instance afterwards,
     * using lazy's default synchronized initialisation.
     */
    @JvmField
    val daoHolder: Lazy<DailyCampaignDao> = lazy(
        { DailyCampaignDao(this@DailyCampaignDatabase_Impl) }
    )

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return LinkedHashSet()
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val map = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        map.put(DailyCampaignDao::class, emptyList())
        return map
    }

    override fun clearAllTables() {
        // The false flag tells Room these tables have no foreign keys to handle before their rows
        // are deleted.
        this.performClear(false, "daily_campaign_state", "daily_campaign_reference", "daily_condition_state")
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = LinkedHashMap<String, String>()
        val viewTables = LinkedHashMap<String, Set<String>>()
        // No shadow tables or views are mapped, so observers track only these three tables.
        return InvalidationTracker(this, shadowTablesMap, viewTables, "daily_campaign_state", "daily_campaign_reference", "daily_condition_state")
    }

    override fun createOpenDelegate(): RoomOpenDelegateMarker {
        val _openDelegate = DailyCampaignDatabaseOpenDelegate(this)
        return _openDelegate
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return ArrayList()
    }

    override fun campaignDao(): DailyCampaignDao {
        return daoHolder.value
    }

    /** Lets the open delegate start the invalidation tracker, which Room keeps protected. */
    fun initInvalidationTracker(connection: androidx.sqlite.SQLiteConnection) = internalInitInvalidationTracker(connection)

    companion object {
        const val version = 0
    }
}
