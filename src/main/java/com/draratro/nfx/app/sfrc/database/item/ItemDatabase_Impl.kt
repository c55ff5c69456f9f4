/*
 * Room database class that builds its DAO once, on first request. The same eight table names drive
 * table clearing and invalidation tracking, and ItemDatabaseOpenDelegate handles opening. It
 * supplies no auto-migrations.
 */
package com.draratro.nfx.app.sfrc.database.item

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import kotlin.reflect.KClass

import androidx.sqlite.SQLiteConnection

class ItemDatabase_Impl : ItemDatabase() {
    /**
     * Kotlin's default lazy is synchronized, so concurrent getItemDao calls share one instance.
     * Its type is Any?, so getItemDao casts it back.
     */
    val itemDaoLazy: Lazy<Any?> = lazy { ItemDao_Impl(this) }

    companion object {
        const val NO_VERSION: Int = 0
    }

    override fun clearAllTables() {
        // Must list the same tables as createInvalidationTracker; a table left out here keeps its
        // rows.
        performClear(false, "tag", "tag_reference", "feed", "feed_reference", "post", "post_reference", "section", "tag_update_info")
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return ArrayList()
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // A table missing from this list never notifies observers of its changes.
        return InvalidationTracker(this, linkedMapOf(), linkedMapOf(), "tag", "tag_reference", "feed", "feed_reference", "post", "post_reference", "section", "tag_update_info")
    }

    override fun createOpenDelegate(): RoomOpenDelegateMarker {
        return ItemDatabaseOpenDelegate(this)
    }

    override fun getItemDao(): ItemDao_Impl {
        return itemDaoLazy.value as ItemDao_Impl
    }

    /** Lets the open delegate, a separate class, reach the protected tracker setup. */
    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return mutableSetOf()
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out Any>>> {
        // Maps ItemDao_Impl to an empty list of converter classes.
        return mutableMapOf<KClass<out Any>, List<KClass<out Any>>>(ItemDao_Impl::class to emptyList())
    }
}
