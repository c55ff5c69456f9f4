/*
 * Implements the target content database for Room: the DAO is built on first request and then
 * reused, and the invalidation tracker watches only the target_content_state table, with no views.
 * No type converters, auto-migration specs or auto-migrations are declared.
 */
package com.draratro.nfx.app.sfrc.targetcontent.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.targetcontent.db.TargetContentDao
import app.targetcontent.db.TargetContentDao_Impl
import app.targetcontent.db.TargetContentOpenDelegate
import kotlin.reflect.KClass

class TargetContentDatabase_Impl : TargetContentDatabase() {
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still share one DAO
     * instance.
     */
    private val _targetContentDao = lazy {
        TargetContentDao_Impl(this@TargetContentDatabase_Impl)
    }

    protected override fun createOpenDelegate(): RoomOpenDelegateMarker {
        return TargetContentOpenDelegate(this)
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val viewMap = LinkedHashMap<String, String>()
        val viewDependencies = LinkedHashMap<String, Set<String>>()
        // Observers of queries on target_content_state are notified through this tracker, so the
        // name must match the entity's table.
        return InvalidationTracker(
            this,
            viewMap,
            viewDependencies,
            "target_content_state"
        )
    }

    override fun clearAllTables() {
        // Deletes the rows of the one table; no other table needs clearing.
        super.performClear(false, "target_content_state")
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val map = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        map[TargetContentDao::class] = emptyList()
        return map
    }
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val hashSet = LinkedHashSet<KClass<out AutoMigrationSpec>>()
        return hashSet
    }
    override fun getTargetContentDao(): TargetContentDao = _targetContentDao.value
    fun initInvalidationTracker(connection: androidx.sqlite.SQLiteConnection) = internalInitInvalidationTracker(connection)
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val migrations = ArrayList<Migration>()
        return migrations
    }
}
