/*
 * Supplies the concrete Room setup for AccountDatabase. It lists the four tables for change
 * tracking and clearing, hands opening to AccountOpenDelegate, and serves one lazily built
 * AccountConverters as the DAO. No auto-migrations or migration specs are declared, so both
 * migration hooks return empty collections.
 */
package com.draratro.nfx.app.sfrc.database.account

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.database2.AccountConverters
import app.database2.AccountOpenDelegate
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

class AccountDatabase_Impl : AccountDatabase() {
    /**
     * Built on the first accountDao call and then reused, so every caller shares one DAO bound to
     * this database.
     */
    private val daoProvider: AccountConverters by lazy {
        AccountConverters(this)
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return ArrayList()
    }

    public override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = mutableMapOf<String, String>()
        val viewTables = mutableMapOf<String, Set<String>>()
        // These names must match the entities' tableName values, because a table missing here
        // would not notify invalidation observers.
        return InvalidationTracker(this, shadowTablesMap, viewTables,
                "function_info", "ad_info", "ab_test_variant", "app_info")
    }

    override fun clearAllTables() {
        // The false argument tells Room no table has foreign keys, so rows are deleted without
        // toggling foreign key enforcement.
        super.performClear(false, "function_info", "ad_info", "ab_test_variant", "app_info")
    }

    public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val result = mutableMapOf<KClass<*>, List<KClass<*>>>()
        result[AccountConverters::class] = emptyList()
        return result
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val result = mutableSetOf<KClass<out AutoMigrationSpec>>()
        return result
    }

    public override fun createOpenDelegate(): RoomOpenDelegateMarker {
        return AccountOpenDelegate(this)
    }

    override fun accountDao(): AccountConverters {
        return daoProvider
    }

    /** Lets the open delegate, a separate class, reach the protected tracker setup. */
    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    companion object {
        const val INITIAL_VALUE: Int = 0
    }
}
