package com.draratro.nfx.app.sfrc.elnolia

import androidx.room.Database
import androidx.room.RoomDatabase
import elnolia.ElnoLiaEntity
import elnolia.ElnoLiaState

/** Smart popup database (`smart_popup.db`): the popups from the server and when each was last shown. */
@Database(entities = [ElnoLiaEntity::class, ElnoLiaState::class], version = 1, exportSchema = true)
abstract class ElnoLiaDatabase : RoomDatabase() {
    abstract fun elnoLiaDao(): ElnoLiaStore
}
