/*
 * A Room migration between two given versions that runs one of two fixed SQL paths, chosen by
 * variant. Path 0 rebuilds app_info with the composite key (appInfo, abTestGroup) by renaming,
 * creating, copying and dropping, because SQLite's ALTER TABLE cannot change a primary key. Any
 * other variant adds the app_info and ab_test_variant tables and removes three older tables.
 */
package app.database2

import androidx.room.migration.Migration

import androidx.sqlite.db.SupportSQLiteDatabase

class AppInfoMigration(
    startVersion: Int,
    endVersion: Int,
    val variant: Int
) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Variant 0 re-keys app_info by (appInfo, abTestGroup); any other variant
        // creates app_info and ab_test_variant and drops the old tables.
        when (variant) {
            0 -> {
                // Renaming first frees the app_info name for the new definition while keeping the
                // old rows available to copy.
                database.execSQL("ALTER TABLE app_info RENAME TO app_info_old")

                database.execSQL(
                    """
            CREATE TABLE IF NOT EXISTS app_info (
                appInfo TEXT NOT NULL, 
                appInfoType TEXT NOT NULL, 
                abTestGroup TEXT NOT NULL, 
                value TEXT NOT NULL,
                PRIMARY KEY(appInfo, abTestGroup))
        """
                )

                // A plain INSERT aborts on a duplicate key, so two old rows sharing both appInfo
                // and abTestGroup make the whole migration fail.
                database.execSQL(
                    """INSERT INTO app_info (appInfo, appInfoType, abTestGroup, value)
SELECT appInfo, appInfoType, abTestGroup, value
FROM app_info_old"""
                )

                database.execSQL("DROP TABLE app_info_old")
            }
            else -> {
                database.execSQL("""
            CREATE TABLE IF NOT EXISTS app_info (
                appInfo TEXT NOT NULL, 
                appInfoType TEXT NOT NULL, 
                abTestGroup TEXT NOT NULL, 
                value TEXT NOT NULL,
                PRIMARY KEY(appInfo))
        """)
                database.execSQL("""
            CREATE TABLE IF NOT EXISTS ab_test_variant (
                id TEXT NOT NULL, 
                ratio TEXT NOT NULL, 
                inclusive INTEGER NOT NULL,
                condition TEXT NOT NULL,
                groups TEXT NOT NULL,
                PRIMARY KEY(id))
        """)
                // DROP TABLE without IF EXISTS throws when the table is absent, so this path
                // expects all three tables to exist.
                database.execSQL("DROP TABLE config_info")
                database.execSQL("DROP TABLE resource_info_parameter")
                database.execSQL("DROP TABLE resource_info_variant")
            }
        }
    }
}
