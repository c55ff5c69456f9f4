/*
 * Tells Room how to create, drop and verify the campaign schema at version 1. createAllTables
 * builds both tables and records the identity hash, onOpen starts change tracking, and
 * onValidateSchema compares each live table with the expected columns. Expected columns, defaults
 * and key positions must stay in step with the CREATE TABLE text and the insert adapter.
 */
package com.draratro.nfx.app.sfrc.campaign

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * The first hash string is the one createAllTables stores in room_master_table; Room checks the
 * stored value against these on open.
 */
class CampaignOpenDelegate(val database: CampaignDatabase_Impl) : RoomOpenDelegate(1, "905b7a86598d3c4d00dd460eb0adec64", "9844b563a0cb3b832edc9df2da4ca2a7") {
    override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
        // no-op
    }

    override fun createAllTables(connection: SQLiteConnection) {
        // One row per campaignId. The three result flags default to 1, so a row inserted without
        // them starts enabled, whereas entry and apply need explicit values.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `campaign_state` (`campaignId` TEXT NOT NULL, `entry` INTEGER NOT NULL, `apply` INTEGER NOT NULL, `resultNotificationEnable` INTEGER NOT NULL DEFAULT 1, `resultDialogEnable` INTEGER NOT NULL DEFAULT 1, `resultBannerEnable` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`campaignId`))")
        // The key spans all three columns, so one condition can be recorded many times for a
        // campaign as long as the timestamps differ; an identical triple is replaced.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `condition_state` (`campaignId` TEXT NOT NULL, `conditionId` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`campaignId`, `conditionId`, `timeStamp`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // OR REPLACE keeps a single row with id 42 however often this runs.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '905b7a86598d3c4d00dd460eb0adec64')")
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `campaign_state`")
        connection.execSQL("DROP TABLE IF EXISTS `condition_state`")
    }

    override fun onCreate(connection: SQLiteConnection) {
        // no-op
    }

    override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking for both tables as soon as a connection is open.
        database.initInvalidationTracker(connection)
    }

    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsCampaignState: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, type, not-null, primary key position and default. Position 1
        // marks campaignId as the sole key column, and 0 means a column is not part of the key.
        _columnsCampaignState.put("campaignId", TableInfo.Column("campaignId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCampaignState.put("entry", TableInfo.Column("entry", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCampaignState.put("apply", TableInfo.Column("apply", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The default "1" must match DEFAULT 1 in createAllTables, or a freshly created table
        // fails this check.
        _columnsCampaignState.put("resultNotificationEnable", TableInfo.Column("resultNotificationEnable", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY))
        _columnsCampaignState.put("resultDialogEnable", TableInfo.Column("resultDialogEnable", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY))
        _columnsCampaignState.put("resultBannerEnable", TableInfo.Column("resultBannerEnable", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCampaignState: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCampaignState: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCampaignState: TableInfo = TableInfo("campaign_state", _columnsCampaignState, _foreignKeysCampaignState, _indicesCampaignState)
        val _existingCampaignState: TableInfo = TableInfo.read(connection, "campaign_state")
        // Returns at the first table that differs, so condition_state is checked only when
        // campaign_state matches.
        if (!_infoCampaignState.equals(_existingCampaignState)) {
            return ValidationResult(false, "campaign_state(com.draratro.nfx.app.sfrc.campaign.entity.CampaignState).\n" +
                    " Expected:\n" + _infoCampaignState + "\n" +
                    " Found:\n" + _existingCampaignState)
        }
        val _columnsConditionState: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Positions 1 to 3 reproduce the order of the composite primary key.
        _columnsConditionState.put("campaignId", TableInfo.Column("campaignId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConditionState.put("conditionId", TableInfo.Column("conditionId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConditionState.put("timeStamp", TableInfo.Column("timeStamp", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConditionState: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesConditionState: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoConditionState: TableInfo = TableInfo("condition_state", _columnsConditionState, _foreignKeysConditionState, _indicesConditionState)
        val _existingConditionState: TableInfo = TableInfo.read(connection, "condition_state")
        if (!_infoConditionState.equals(_existingConditionState)) {
            return ValidationResult(false, "condition_state(com.draratro.nfx.app.sfrc.campaign.entity.ConditionState).\n" +
                    " Expected:\n" + _infoConditionState + "\n" +
                    " Found:\n" + _existingConditionState)
        }
        return ValidationResult(true, null)
    }
}
