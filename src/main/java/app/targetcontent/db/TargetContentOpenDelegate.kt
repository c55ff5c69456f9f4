/*
 * Tells Room how to create, drop, open and check the schema of the single target_content_state
 * table. createAllTables builds that table plus room_master_table and stores the identity hash.
 * onOpen registers each connection with the database's invalidation tracker. onValidateSchema
 * compares the expected column set with the table found on disk and reports any mismatch.
 */
package app.targetcontent.db

import androidx.sqlite.SQLiteConnection
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import app.skim.util.executeSql
import com.draratro.nfx.app.sfrc.targetcontent.database.TargetContentDatabase_Impl

class TargetContentOpenDelegate(val database: TargetContentDatabase_Impl) : RoomOpenDelegate(1, "6dc4e9928fc301705cdb0871ec003265", "6083fbac8f3a0c6a7be1515876b07d5a") {
  public override fun createAllTables(connection: SQLiteConnection) {
    // Column names and types must agree with onValidateSchema and TargetContentState; booleans are
    // stored as INTEGER and every column is NOT NULL.
    connection.executeSql("CREATE TABLE IF NOT EXISTS `target_content_state` (`targetContentId` TEXT NOT NULL, `place` TEXT NOT NULL, `index` INTEGER NOT NULL, `onAd` INTEGER NOT NULL, `enableCluster` INTEGER NOT NULL, `closed` INTEGER NOT NULL, `subcategoryIds` TEXT NOT NULL, PRIMARY KEY(`targetContentId`))")
    connection.executeSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    // The fixed row id makes INSERT OR REPLACE overwrite one row; the stored hash is the first
    // string passed to the constructor.
    connection.executeSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6dc4e9928fc301705cdb0871ec003265')")
  }

  public override fun dropAllTables(connection: SQLiteConnection) {
    // Only the entity table is dropped; room_master_table stays.
    connection.executeSql("DROP TABLE IF EXISTS `target_content_state`")
  }

  public override fun onCreate(connection: SQLiteConnection) {
  }

  public override fun onOpen(connection: SQLiteConnection) {
    database.initInvalidationTracker(connection)
  }

  public override fun onPreMigrate(connection: SQLiteConnection) {
    // Drops full-text-search sync triggers before a migration runs.
    dropFtsSyncTriggers(connection)
  }

  public override fun onPostMigrate(connection: SQLiteConnection) {
  }

  public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
    val _columnsTargetContentState: MutableMap<String, TableInfo.Column> = mutableMapOf()
    // Here 1 places targetContentId first in the primary key; the other columns pass 0, meaning
    // they are not part of it, and none has a default.
    _columnsTargetContentState.put("targetContentId", TableInfo.Column("targetContentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsTargetContentState.put("place", TableInfo.Column("place", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsTargetContentState.put("index", TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsTargetContentState.put("onAd", TableInfo.Column("onAd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsTargetContentState.put("enableCluster", TableInfo.Column("enableCluster", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsTargetContentState.put("closed", TableInfo.Column("closed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsTargetContentState.put("subcategoryIds", TableInfo.Column("subcategoryIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysTargetContentState: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesTargetContentState: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoTargetContentState: TableInfo = TableInfo("target_content_state", _columnsTargetContentState, _foreignKeysTargetContentState, _indicesTargetContentState)
    val _existingTargetContentState: TableInfo = TableInfo.read(connection, "target_content_state")
    // Any difference in columns, foreign keys or indices fails validation, and the message shows
    // the expected and found tables.
    if (!_infoTargetContentState.equals(_existingTargetContentState)) {
      return RoomOpenDelegate.ValidationResult(false, "target_content_state(com.draratro.nfx.app.sfrc.targetcontent.database.TargetContentState).\n"
              + " Expected:\n" + _infoTargetContentState + "\n"
              + " Found:\n" + _existingTargetContentState)
    }
    return RoomOpenDelegate.ValidationResult(true, null)
  }
}
