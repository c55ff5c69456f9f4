/*
 * Tells Room how to create, drop and verify the three daily campaign tables for schema version 1.
 * createAllTables issues the CREATE statements and records the identity hash in room_master_table.
 * onValidateSchema rebuilds the same table shapes as TableInfo values and compares them with what
 * the connection actually holds. The column names, types, NOT NULL flags and primary key orders in
 * both places must agree, or an existing database fails validation even though its tables were
 * created without error.
 */
package com.draratro.nfx.app.sfrc.dailycampaign

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Passes schema version 1 and two hashes to RoomOpenDelegate. The first hash must equal the one
 * that createAllTables writes into room_master_table.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class DailyCampaignDatabaseOpenDelegate(
  private val database: DailyCampaignDatabase_Impl,
) : RoomOpenDelegate(1, "66be2e89eda76445400593459c5d6ea8", "8ed1b938919cc3b6eee478dc31acf519") {
  public override fun createAllTables(connection: SQLiteConnection) {
    // IF NOT EXISTS leaves tables that already exist untouched, so running this does not reset
    // stored data.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `daily_campaign_state` (`campaignId` TEXT NOT NULL, `campaignType` TEXT NOT NULL, `entry` INTEGER NOT NULL, `receiveBannerEnable` INTEGER NOT NULL, PRIMARY KEY(`campaignId`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `daily_campaign_reference` (`campaignId` TEXT NOT NULL, `date` TEXT NOT NULL, `lotoState` TEXT NOT NULL, `notified` INTEGER NOT NULL, PRIMARY KEY(`campaignId`, `date`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `daily_condition_state` (`campaignId` TEXT NOT NULL, `date` TEXT NOT NULL, `conditionId` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`campaignId`, `date`, `conditionId`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    // INSERT OR REPLACE keeps a single row under id 42 and rewrites its hash instead of adding
    // another row.
    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '66be2e89eda76445400593459c5d6ea8')")
  }

  /**
   * Drops only the three entity tables; room_master_table and its hash row remain.
   */
  public override fun dropAllTables(connection: SQLiteConnection) {
    connection.execSQL("DROP TABLE IF EXISTS `daily_campaign_state`")
    connection.execSQL("DROP TABLE IF EXISTS `daily_campaign_reference`")
    connection.execSQL("DROP TABLE IF EXISTS `daily_condition_state`")
  }

  public override fun onCreate(connection: SQLiteConnection) {
  }

  /**
   * Called by Room when the database opens, and hands the live connection to the database's
   * initInvalidationTracker.
   */
  public override fun onOpen(connection: SQLiteConnection) {
    database.initInvalidationTracker(connection)
  }

  /**
   * Removes FTS sync triggers with Room's helper before a migration runs.
   */
  public override fun onPreMigrate(connection: SQLiteConnection): Unit = dropFtsSyncTriggers(connection)

  public override fun onPostMigrate(connection: SQLiteConnection) {
  }

  /**
   * Checks the tables in the order state, reference, condition. It returns at the first mismatch
   * with an Expected/Found message naming the table and its entity class. Only when all three
   * match does it return a valid result with no message.
   */
  public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
    // The TableInfo.Column arguments are name, SQL type, NOT NULL, primary key position and
    // default value. Position 1 marks campaignId as the only key column, matching PRIMARY
    // KEY(`campaignId`), and 0 means the column is not in the key.
    val _columnsDailyCampaignState: MutableMap<String, TableInfo.Column> = mutableMapOf(Pair("campaignId", TableInfo.Column("campaignId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)),
        Pair("campaignType", TableInfo.Column("campaignType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)),
        Pair("entry", TableInfo.Column("entry", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)),
        Pair("receiveBannerEnable", TableInfo.Column("receiveBannerEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)))
    // These sets are empty, so the stored table must also have no foreign keys or indices to
    // compare equal.
    val _foreignKeysDailyCampaignState: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesDailyCampaignState: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoDailyCampaignState: TableInfo = TableInfo("daily_campaign_state", _columnsDailyCampaignState, _foreignKeysDailyCampaignState,
        _indicesDailyCampaignState)
    // Reads the table's actual columns, keys and indices from the open connection.
    val _existingDailyCampaignState: TableInfo = read(connection, "daily_campaign_state")
    if (!_infoDailyCampaignState.equals(_existingDailyCampaignState)) {
      return RoomOpenDelegate.ValidationResult(false, """
          |daily_campaign_state(com.draratro.nfx.app.sfrc.dailycampaign.entity.DailyCampaignState).
          | Expected:
          |""".trimMargin() + _infoDailyCampaignState + """
          |
          | Found:
          |""".trimMargin() + _existingDailyCampaignState)
    }
    // campaignId at position 1 and date at position 2 mirror the composite PRIMARY
    // KEY(`campaignId`, `date`). Swapping them would make validation fail.
    val _columnsDailyCampaignReference: MutableMap<String, TableInfo.Column> = mutableMapOf(Pair("campaignId", TableInfo.Column("campaignId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)),
        Pair("date", TableInfo.Column("date", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY)),
        Pair("lotoState", TableInfo.Column("lotoState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)),
        Pair("notified", TableInfo.Column("notified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)))
    val _foreignKeysDailyCampaignReference: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesDailyCampaignReference: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoDailyCampaignReference: TableInfo = TableInfo("daily_campaign_reference", _columnsDailyCampaignReference,
        _foreignKeysDailyCampaignReference, _indicesDailyCampaignReference)
    val _existingDailyCampaignReference: TableInfo = read(connection, "daily_campaign_reference")
    if (!_infoDailyCampaignReference.equals(_existingDailyCampaignReference)) {
      return RoomOpenDelegate.ValidationResult(false, """
          |daily_campaign_reference(com.draratro.nfx.app.sfrc.dailycampaign.entity.DailyCampaignReference).
          | Expected:
          |""".trimMargin() + _infoDailyCampaignReference + """
          |
          | Found:
          |""".trimMargin() + _existingDailyCampaignReference)
    }
    // Three-column key: positions 1, 2 and 3 follow PRIMARY KEY(`campaignId`, `date`,
    // `conditionId`).
    val _columnsDailyConditionState: MutableMap<String, TableInfo.Column> = mutableMapOf(Pair("campaignId", TableInfo.Column("campaignId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)),
        Pair("date", TableInfo.Column("date", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY)),
        Pair("conditionId", TableInfo.Column("conditionId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY)),
        Pair("count", TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)))
    val _foreignKeysDailyConditionState: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesDailyConditionState: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoDailyConditionState: TableInfo = TableInfo("daily_condition_state", _columnsDailyConditionState,
        _foreignKeysDailyConditionState, _indicesDailyConditionState)
    val _existingDailyConditionState: TableInfo = read(connection, "daily_condition_state")
    if (!_infoDailyConditionState.equals(_existingDailyConditionState)) {
      return RoomOpenDelegate.ValidationResult(false, """
          |daily_condition_state(com.draratro.nfx.app.sfrc.dailycampaign.entity.DailyConditionState).
          | Expected:
          |""".trimMargin() + _infoDailyConditionState + """
          |
          | Found:
          |""".trimMargin() + _existingDailyConditionState)
    }
    return RoomOpenDelegate.ValidationResult(true, null)
  }
}
