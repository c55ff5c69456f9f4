/*
 * Declares a version 1 Room database whose single table holds TargetContentState rows, reached
 * through one DAO, with its schema exported.
 */
package com.draratro.nfx.app.sfrc.targetcontent.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.targetcontent.db.TargetContentDao
import app.targetcontent.db.TargetContentState

@Database(
    entities = [TargetContentState::class],
    version = 1,
    exportSchema = true,
)
abstract class TargetContentDatabase:RoomDatabase() {
    abstract fun getTargetContentDao():TargetContentDao
}
