/*
 * Gives ElnoLiaDatabase the Room plumbing for its two tables, smart_popup and smart_popup_state:
 * the invalidation tracker watches both, clearAllTables empties both, and the open delegate is
 * handed this instance. No type converters or automatic migrations are declared, so schema changes
 * rely on the open delegate alone.
 */
package com.draratro.nfx.app.sfrc.elnolia

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import kotlin.reflect.KClass

class ElnoLiaDatabase_Impl : ElnoLiaDatabase() {

    /**
     * Built on the first elnoLiaDao call and reused after, so every caller shares one store bound
     * to this database.
     */
    val elnoLiaStoreLazy = lazy { ElnoLiaStore(this) }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, emptyMap(), emptyMap(), "smart_popup", "smart_popup_state")

    override fun createOpenDelegate(): RoomOpenDelegateMarker = ElnoLiaOpenDelegate(this)

    override fun clearAllTables() {
        super.performClear(false, "smart_popup", "smart_popup_state")
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mapOf(ElnoLiaStore::class to emptyList())

    override fun elnoLiaDao(): ElnoLiaStore = elnoLiaStoreLazy.value

    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> = emptyList()

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = emptySet()

    /** Lets the open delegate start the invalidation tracker, which Room keeps protected. */
    fun initInvalidationTracker(connection: androidx.sqlite.SQLiteConnection) = internalInitInvalidationTracker(connection)
}
