/*
 * Tells Room how to build, drop and check the account schema at version 3. Room calls
 * createAllTables on a new file, dropAllTables for destructive rebuilds, onPreMigrate before
 * migrations and onOpen once the connection is ready, and onValidateSchema compares the live
 * tables with the entities. The first hash given to the constructor is the one createAllTables
 * writes into room_master_table. Room compares the two on open, so they must change together.
 * Validation builds the expected TableInfo for each of the four tables and compares it with what
 * SQLite reports.
 */
package app.database2

import androidx.room.RoomOpenDelegate
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo

import com.draratro.nfx.app.sfrc.database.account.AccountDatabase_Impl

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

// region AccountDatabase

class AccountOpenDelegate(
    val database: AccountDatabase_Impl,
) : RoomOpenDelegate(
    3,
    "2a385ad49f89f8ad7153d1418a037ec1",
    "33bdddf3240fd5cc1824bcaa8314c88d"
) {
    /**
     * Every CREATE uses IF NOT EXISTS, so a table that already exists is left as it is. The
     * app_info key is the pair (appInfo, abTestGroup), so one appInfo can hold one row per group.
     */
    override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `function_info` (`functionInfo` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `disableVersions` TEXT NOT NULL, PRIMARY KEY(`functionInfo`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ad_info` (`placeType` TEXT NOT NULL, `defaultList` TEXT NOT NULL, `customList` TEXT NOT NULL, PRIMARY KEY(`placeType`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ab_test_variant` (`id` TEXT NOT NULL, `ratio` TEXT NOT NULL, `inclusive` INTEGER NOT NULL, `condition` TEXT NOT NULL, `groups` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `app_info` (`appInfo` TEXT NOT NULL, `abTestGroup` TEXT NOT NULL, `appInfoType` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`appInfo`, `abTestGroup`))")
        // Row 42 holds the identity hash. INSERT OR REPLACE overwrites it, so after dropAllTables
        // and then this method, the stored hash again matches the constructor's first hash.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2a385ad49f89f8ad7153d1418a037ec1')")
    }

    /**
     * Only the four entity tables are dropped. room_master_table is kept, and its hash row is
     * rewritten the next time createAllTables runs.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `function_info`")
        connection.execSQL("DROP TABLE IF EXISTS `ad_info`")
        connection.execSQL("DROP TABLE IF EXISTS `ab_test_variant`")
        connection.execSQL("DROP TABLE IF EXISTS `app_info`")
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
        val initialValue =
            com.draratro.nfx.app.sfrc.database.account.AccountDatabase_Impl.INITIAL_VALUE

        // Registers Room's invalidation tracking on this connection, so observers of these tables
        // learn of later writes.
        database.initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes Room's FTS sync triggers before the migration steps change any table.
        dropFtsSyncTriggers(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    /**
     * Checks the tables in a fixed order and returns at the first mismatch, so a failure message
     * names only one table even when several differ.
     */
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val columnsFunctionInfoEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The Column arguments are name, SQL type, notNull, primary-key position (0 means the
        // column is not in the key) and default value.
        columnsFunctionInfoEntity["functionInfo"] = TableInfo.Column("functionInfo", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        columnsFunctionInfoEntity["enabled"] = TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columnsFunctionInfoEntity["disableVersions"] = TableInfo.Column("disableVersions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        val foreignKeysFunctionInfoEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesFunctionInfoEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val infoFunctionInfoEntity = TableInfo("function_info", columnsFunctionInfoEntity, foreignKeysFunctionInfoEntity, indicesFunctionInfoEntity)
        // TableInfo.read asks SQLite for the live definition. A missing table reads back with no
        // columns and so fails the comparison below.
        val existingFunctionInfoEntity = TableInfo.read(connection, "function_info")
        // Columns, foreign keys and indices are all compared. The message holds both the Expected
        // and the Found dumps, which show exactly which part differs after an entity change.
        if (!infoFunctionInfoEntity.equals(existingFunctionInfoEntity)) {
            return ValidationResult(
                false,
                "function_info(com.draratro.nfx.app.sfrc.database.account.entity.FunctionInfoEntity).\n" +
                        " Expected:\n" + infoFunctionInfoEntity + "\n" +
                        " Found:\n" + existingFunctionInfoEntity
            )
        }
        val columnsAdInfoEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        columnsAdInfoEntity["placeType"] = TableInfo.Column("placeType", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        columnsAdInfoEntity["defaultList"] = TableInfo.Column("defaultList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columnsAdInfoEntity["customList"] = TableInfo.Column("customList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        val foreignKeysAdInfoEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesAdInfoEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val infoAdInfoEntity = TableInfo("ad_info", columnsAdInfoEntity, foreignKeysAdInfoEntity, indicesAdInfoEntity)
        val existingAdInfoEntity = TableInfo.read(connection, "ad_info")
        if (!infoAdInfoEntity.equals(existingAdInfoEntity)) {
            return ValidationResult(
                false,
                "ad_info(com.draratro.nfx.app.sfrc.database.account.entity.AdInfoEntity).\n" +
                        " Expected:\n" + infoAdInfoEntity + "\n" +
                        " Found:\n" + existingAdInfoEntity
            )
        }
        val columnsAbTestVariantEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        columnsAbTestVariantEntity["id"] = TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        columnsAbTestVariantEntity["ratio"] = TableInfo.Column("ratio", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columnsAbTestVariantEntity["inclusive"] = TableInfo.Column("inclusive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columnsAbTestVariantEntity["condition"] = TableInfo.Column("condition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columnsAbTestVariantEntity["groups"] = TableInfo.Column("groups", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        val foreignKeysAbTestVariantEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesAbTestVariantEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val infoAbTestVariantEntity = TableInfo(
            "ab_test_variant",
            columnsAbTestVariantEntity,
            foreignKeysAbTestVariantEntity,
            indicesAbTestVariantEntity
        )
        val existingAbTestVariantEntity = TableInfo.read(connection, "ab_test_variant")
        if (!infoAbTestVariantEntity.equals(existingAbTestVariantEntity)) {
            return ValidationResult(
                false,
                "ab_test_variant(com.draratro.nfx.app.sfrc.database.account.entityappinfo.AbTestVariantEntity).\n" +
                        " Expected:\n" + infoAbTestVariantEntity + "\n" +
                        " Found:\n" + existingAbTestVariantEntity
            )
        }
        val columnsAppInfoEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        columnsAppInfoEntity["appInfo"] = TableInfo.Column("appInfo", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        // Positions 1 and 2 set the composite key order (appInfo, abTestGroup) and must match the
        // PRIMARY KEY clause in createAllTables. Columns are matched by name, so their order
        // within the table is not checked.
        columnsAppInfoEntity["abTestGroup"] = TableInfo.Column("abTestGroup", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY)
        columnsAppInfoEntity["appInfoType"] = TableInfo.Column("appInfoType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columnsAppInfoEntity["value"] = TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        val foreignKeysAppInfoEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesAppInfoEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val infoAppInfoEntity = TableInfo("app_info", columnsAppInfoEntity, foreignKeysAppInfoEntity, indicesAppInfoEntity)
        val existingAppInfoEntity = TableInfo.read(connection, "app_info")
        if (!infoAppInfoEntity.equals(existingAppInfoEntity)) {
            return ValidationResult(
                false,
                "app_info(com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInfoEntity).\n" +
                        " Expected:\n" + infoAppInfoEntity + "\n" +
                        " Found:\n" + existingAppInfoEntity
            )
        }
        // Reached only when all four tables match.
        return ValidationResult(true, null)
    }
}

// endregion
