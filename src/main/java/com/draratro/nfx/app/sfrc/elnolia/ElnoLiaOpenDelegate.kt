/*
 * Defines and checks the on-disk schema of two SQLite tables for Room: smart_popup, with one
 * 40-column row per popupId, and smart_popup_state, which pairs a popupId with a lastDisplayTime.
 * Room calls createAllTables for a new database, dropAllTables when it discards tables,
 * onPreMigrate before migration steps, onOpen when a connection opens, and onValidateSchema to
 * compare the live tables with the descriptions built here. The CREATE statements and the column
 * maps in onValidateSchema describe the same tables, so they must change together. The identity
 * hash passed to the constructor is also the value written into room_master_table.
 */
package com.draratro.nfx.app.sfrc.elnolia

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Passes schema version 1 and two hash strings to RoomOpenDelegate; within this class, database is
 * used only to reach initInvalidationTracker in onOpen. The first hash literal appears again in
 * the room_master_table insert below, and the two copies must stay identical for the stored
 * identity to match.
 */
class ElnoLiaOpenDelegate(
    @JvmField val database: ElnoLiaDatabase_Impl,
) : RoomOpenDelegate(
    1,
    "9c442a9669912f72866da0641306dd06",
    "13ad012d57a4542731c41dc8f2d86207",
) {

    /**
     * Runs the DDL in a fixed order: both entity tables, then the master table, then its single
     * row. Each statement uses IF NOT EXISTS or OR REPLACE, so on a database where some of these
     * already exist it keeps the existing tables and replaces the row instead of failing.
     */
    override fun createAllTables(connection: SQLiteConnection) {
        // Every column is NOT NULL with no default, so each insert must supply all 40 values.
        // popupId is the sole primary key, so a second row with the same popupId breaks the key
        // unless the insert resolves the conflict. Names and types here must match the map in
        // onValidateSchema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `smart_popup` (`popupId` TEXT NOT NULL, `description` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `minOsVersion` TEXT NOT NULL, `maxOsVersion` TEXT NOT NULL, `minClientVersion` TEXT NOT NULL, `maxClientVersion` TEXT NOT NULL, `vendors` TEXT NOT NULL, `subcategories` TEXT NOT NULL, `weeklyLaunchNum` INTEGER NOT NULL, `weeklyReadNum` INTEGER NOT NULL, `subscribeFeedNum` INTEGER NOT NULL, `subscribeKeywordNum` INTEGER NOT NULL, `appWidgetNum` INTEGER NOT NULL, `weatherLocationCustomized` TEXT NOT NULL, `notificationChannelEnable` TEXT NOT NULL, `pushNotificationChannelEnable` TEXT NOT NULL, `dailyNotificationChannelEnable` TEXT NOT NULL, `weatherNotificationChannelEnable` TEXT NOT NULL, `pushNotificationSettingEnable` TEXT NOT NULL, `dailyNotificationSettingEnable` TEXT NOT NULL, `weatherNotificationSettingEnable` TEXT NOT NULL, `displayTiming` TEXT NOT NULL, `displayPriority` INTEGER NOT NULL, `displayFrequency` INTEGER NOT NULL, `displayExpirationTimestamp` INTEGER NOT NULL, `popupType` TEXT NOT NULL, `dialogTitle` TEXT NOT NULL, `dialogMessage` TEXT NOT NULL, `dialogImageUrl` TEXT NOT NULL, `dialogPositive` TEXT NOT NULL, `dialogNegative` TEXT NOT NULL, `dialogNeutral` TEXT NOT NULL, `dialogPositiveAction` TEXT NOT NULL, `dialogNeutralAction` TEXT NOT NULL, `coachmarkMessage` TEXT NOT NULL, `coachmarkStyle` TEXT NOT NULL, `coachmarkImageUrl` TEXT NOT NULL, `coachmarkPosition` TEXT NOT NULL, `reservedDialogType` TEXT NOT NULL, PRIMARY KEY(`popupId`))"
        )
        // Keyed by popupId like smart_popup but with no foreign key to it, so state rows can exist
        // for popups that are absent from smart_popup, and removing rows from one table never
        // touches the other.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `smart_popup_state` (`popupId` TEXT NOT NULL, `lastDisplayTime` INTEGER NOT NULL, PRIMARY KEY(`popupId`))"
        )
        // Holds the schema identity hash; this table is created here but is not listed in
        // dropAllTables, so it survives that call.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
        )
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so running this step again
        // overwrites the hash instead of adding a second row. The literal must equal the first
        // hash given to the constructor.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9c442a9669912f72866da0641306dd06')"
        )
    }

    /**
     * Drops only the two entity tables and keeps room_master_table. IF EXISTS makes the call
     * harmless when either table is already gone, and a later createAllTables rebuilds both.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `smart_popup`")
        connection.execSQL("DROP TABLE IF EXISTS `smart_popup_state`")
    }

    /**
     * Adds nothing after a new database is created; all setup happens in createAllTables.
     */
    override fun onCreate(connection: SQLiteConnection) {
    }

    /**
     * Hands each opened connection to the database's invalidation tracker setup, so that setup
     * runs on every open and not only on creation.
     */
    override fun onOpen(connection: SQLiteConnection) {
        database.initInvalidationTracker(connection)
    }

    /**
     * Adds no steps after migrations have run.
     */
    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    /**
     * Removes any full-text-search sync triggers from the connection before migration steps change
     * tables; this delegate itself creates no such triggers.
     */
    override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
    }

    /**
     * Builds an expected TableInfo for each table, reads the live one with TableInfo.read and
     * returns the first mismatch as an invalid result whose message holds both descriptions.
     * smart_popup is checked first, so if it fails, smart_popup_state is never examined. A valid
     * result with no message comes back only when both tables match.
     */
    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Keys are column names, so each key must equal the name inside its Column; a repeated put
        // for the same key would replace the earlier column without error.
        val _columnsElnoLia: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column takes the name, declared type, not-null flag, primary key position, default value
        // and origin. Position 1 marks popupId as the first and only key column, and the null
        // default matches the CREATE statement having no DEFAULT clauses.
        _columnsElnoLia.put(
            "popupId",
            TableInfo.Column(
                "popupId",
                "TEXT",
                true,
                1,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        // Every other column uses position 0, meaning it is not part of the primary key. Changing
        // a type here, for example TEXT to INTEGER, without the same change in the CREATE
        // statement makes the comparison fail.
        _columnsElnoLia.put(
            "description",
            TableInfo.Column(
                "description",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "enabled",
            TableInfo.Column(
                "enabled",
                "INTEGER",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "minOsVersion",
            TableInfo.Column(
                "minOsVersion",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "maxOsVersion",
            TableInfo.Column(
                "maxOsVersion",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "minClientVersion",
            TableInfo.Column(
                "minClientVersion",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "maxClientVersion",
            TableInfo.Column(
                "maxClientVersion",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "vendors",
            TableInfo.Column(
                "vendors",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "subcategories",
            TableInfo.Column(
                "subcategories",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "weeklyLaunchNum",
            TableInfo.Column(
                "weeklyLaunchNum",
                "INTEGER",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "weeklyReadNum",
            TableInfo.Column(
                "weeklyReadNum",
                "INTEGER",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "subscribeFeedNum",
            TableInfo.Column(
                "subscribeFeedNum",
                "INTEGER",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "subscribeKeywordNum",
            TableInfo.Column(
                "subscribeKeywordNum",
                "INTEGER",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "appWidgetNum",
            TableInfo.Column(
                "appWidgetNum",
                "INTEGER",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "weatherLocationCustomized",
            TableInfo.Column(
                "weatherLocationCustomized",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "notificationChannelEnable",
            TableInfo.Column(
                "notificationChannelEnable",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "pushNotificationChannelEnable",
            TableInfo.Column(
                "pushNotificationChannelEnable",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "dailyNotificationChannelEnable",
            TableInfo.Column(
                "dailyNotificationChannelEnable",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "weatherNotificationChannelEnable",
            TableInfo.Column(
                "weatherNotificationChannelEnable",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "pushNotificationSettingEnable",
            TableInfo.Column(
                "pushNotificationSettingEnable",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "dailyNotificationSettingEnable",
            TableInfo.Column(
                "dailyNotificationSettingEnable",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "weatherNotificationSettingEnable",
            TableInfo.Column(
                "weatherNotificationSettingEnable",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "displayTiming",
            TableInfo.Column(
                "displayTiming",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "displayPriority",
            TableInfo.Column(
                "displayPriority",
                "INTEGER",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "displayFrequency",
            TableInfo.Column(
                "displayFrequency",
                "INTEGER",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "displayExpirationTimestamp",
            TableInfo.Column(
                "displayExpirationTimestamp",
                "INTEGER",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "popupType",
            TableInfo.Column(
                "popupType",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "dialogTitle",
            TableInfo.Column(
                "dialogTitle",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "dialogMessage",
            TableInfo.Column(
                "dialogMessage",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "dialogImageUrl",
            TableInfo.Column(
                "dialogImageUrl",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "dialogPositive",
            TableInfo.Column(
                "dialogPositive",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "dialogNegative",
            TableInfo.Column(
                "dialogNegative",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "dialogNeutral",
            TableInfo.Column(
                "dialogNeutral",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "dialogPositiveAction",
            TableInfo.Column(
                "dialogPositiveAction",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "dialogNeutralAction",
            TableInfo.Column(
                "dialogNeutralAction",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "coachmarkMessage",
            TableInfo.Column(
                "coachmarkMessage",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "coachmarkStyle",
            TableInfo.Column(
                "coachmarkStyle",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "coachmarkImageUrl",
            TableInfo.Column(
                "coachmarkImageUrl",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "coachmarkPosition",
            TableInfo.Column(
                "coachmarkPosition",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLia.put(
            "reservedDialogType",
            TableInfo.Column(
                "reservedDialogType",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        // The empty sets state that the table has neither foreign keys nor declared indices, as in
        // its CREATE statement.
        val _foreignKeysElnoLia: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesElnoLia: MutableSet<TableInfo.Index> = mutableSetOf()
        // Expected shape of smart_popup: the 40 columns put above, which are the same 40 named in
        // the CREATE statement.
        val _infoElnoLia: TableInfo =
            TableInfo(
                "smart_popup",
                _columnsElnoLia,
                _foreignKeysElnoLia,
                _indicesElnoLia
            )
        // Reads the live table's columns, foreign keys and indices through this connection; if the
        // table does not exist, the result has no columns and the comparison below fails.
        val _existingElnoLia: TableInfo =
            TableInfo.read(connection, "smart_popup")
        // Any column that is added, removed or retyped, or whose not-null flag or key position
        // changes, makes the expected and live descriptions unequal.
        if (!_infoElnoLia.equals(_existingElnoLia)) {
            // trimMargin strips each line up to its bar, so the message lists the table and entity
            // name, an Expected line, the expected TableInfo, then a Found line and the live
            // TableInfo.
            return ValidationResult(
                false,
                """
          |smart_popup(com.draratro.nfx.app.sfrc.elnolia.entity.SmartPopupEntity).
          | Expected:
          |""".trimMargin() + _infoElnoLia + """
          |
          | Found:
          |""".trimMargin() + _existingElnoLia)
        }
        // The same procedure for smart_popup_state, reached only if smart_popup matched: two
        // columns, with popupId at key position 1 and lastDisplayTime as a non-null INTEGER
        // outside the key.
        val _columnsElnoLiaState: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsElnoLiaState.put(
            "popupId",
            TableInfo.Column(
                "popupId",
                "TEXT",
                true,
                1,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsElnoLiaState.put(
            "lastDisplayTime",
            TableInfo.Column(
                "lastDisplayTime",
                "INTEGER",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        // No foreign keys or indices are declared, so none may be present on the live table
        // either.
        val _foreignKeysElnoLiaState: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesElnoLiaState: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoElnoLiaState: TableInfo =
            TableInfo(
                "smart_popup_state",
                _columnsElnoLiaState,
                _foreignKeysElnoLiaState,
                _indicesElnoLiaState
            )
        val _existingElnoLiaState: TableInfo =
            TableInfo.read(connection, "smart_popup_state")
        // A mismatch here reports smart_popup_state alone, since smart_popup has already passed.
        if (!_infoElnoLiaState.equals(_existingElnoLiaState)) {
            return ValidationResult(
                false,
                """
          |smart_popup_state(com.draratro.nfx.app.sfrc.elnolia.entity.ElnoLiaState).
          | Expected:
          |""".trimMargin() + _infoElnoLiaState + """
          |
          | Found:
          |""".trimMargin() + _existingElnoLiaState)
        }
        // Reached only after both tables matched; a valid result carries a null message.
        return ValidationResult(true, null)
    }

}
