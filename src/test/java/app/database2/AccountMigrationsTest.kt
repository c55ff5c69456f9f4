/*
 * Tests the account database migrations by driving the SQLite open helper directly instead of
 * through Room. open(version) runs the given block when the file is new, or the app's migration
 * steps when the file holds an older version. All three opens share the file name account.db, so
 * each one upgrades the file the previous one left. The test writes a version 1 schema with rows,
 * reopens at 2 to add an app_info row, reopens at 3, and then checks the rows and the tables.
 */
package app.database2

import accountdb.AccountMigrations
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The account database from its oldest schema (version 1, with the config and resource info
 * tables) up to version 3, through the two steps the app registers with Room.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountMigrationsTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun open(version: Int, create: (SupportSQLiteDatabase) -> Unit): SupportSQLiteDatabase {
        // The version given here is the target. The helper calls onCreate when there is no file
        // and onUpgrade when the stored version is lower.
        val callback = object : SupportSQLiteOpenHelper.Callback(version) {
            override fun onCreate(db: SupportSQLiteDatabase) = create(db)

            // As Room does: every registered step inside the version range runs in order.
            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                // Steps run in list order, so they must be listed oldest first. For example, a
                // 1-to-2 step passes the filter for oldVersion 1 and newVersion 2, and is skipped
                // when upgrading from 2 to 3, since 1 < 2.
                listOf(AccountMigrations.firstMigration, AccountMigrations.secondMigration)
                    .filter { it.startVersion >= oldVersion && it.endVersion <= newVersion }
                    .forEach { it.migrate(db) }
            }
        }
        val config = SupportSQLiteOpenHelper.Configuration.builder(context).name("account.db").callback(callback).build()
        // Getting the writable database is what triggers the create or upgrade.
        return FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase
    }

    /**
     * COUNT(*) always returns one row, but the cursor must still be moved onto it before column 0
     * can be read.
     */
    private fun count(db: SupportSQLiteDatabase, sql: String): Int = db.query(sql).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun rowsSurviveFromVersionOneToThree() {
        // The old layout is written by hand because onCreate here only runs this block.
        open(1) { db ->
            db.execSQL("CREATE TABLE IF NOT EXISTS `function_info` (`functionInfo` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `disableVersions` TEXT NOT NULL, PRIMARY KEY(`functionInfo`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `ad_info` (`placeType` TEXT NOT NULL, `defaultList` TEXT NOT NULL, `customList` TEXT NOT NULL, PRIMARY KEY(`placeType`))")
            db.execSQL("CREATE TABLE config_info (configInfo TEXT NOT NULL PRIMARY KEY, value TEXT NOT NULL)")
            db.execSQL("CREATE TABLE resource_info_parameter (id TEXT NOT NULL PRIMARY KEY, value TEXT NOT NULL)")
            db.execSQL("CREATE TABLE resource_info_variant (id TEXT NOT NULL PRIMARY KEY, value TEXT NOT NULL)")
            db.execSQL("INSERT INTO function_info VALUES (?, ?, ?)", arrayOf<Any>("WEATHER", 1, "[3,5]"))
            // The key is stored with its quote characters.
            db.execSQL("INSERT INTO ad_info VALUES (?, ?, ?)", arrayOf("\"SKIM\"", "[]", "[]"))
        }.close()

        // The block throws if it is called, so recreating the file instead of upgrading it fails
        // the test.
        val v2 = open(2) { error("the version 1 file must be upgraded, not created") }
        // The insert only succeeds if the first step created app_info.
        v2.execSQL("INSERT INTO app_info (appInfo, appInfoType, abTestGroup, value) VALUES (?, ?, ?, ?)", arrayOf("LIST_KEY", "LIST", "", "{}"))
        v2.close()

        val db = open(3) { error("the version 2 file must be upgraded, not created") }
        // The row must keep its disableVersions text through both steps.
        assertEquals(1, count(db, "SELECT COUNT(*) FROM function_info WHERE functionInfo = 'WEATHER' AND disableVersions = '[3,5]'"))
        assertEquals(1, count(db, "SELECT COUNT(*) FROM ad_info"))
        assertEquals(1, count(db, "SELECT COUNT(*) FROM app_info WHERE appInfo = 'LIST_KEY'"))
        // Version 3 keys app_info by name and A/B group, so a second group of the same name fits.
        db.execSQL("INSERT INTO app_info (appInfo, appInfoType, abTestGroup, value) VALUES (?, ?, ?, ?)", arrayOf("LIST_KEY", "LIST", "B", "{}"))
        assertEquals(2, count(db, "SELECT COUNT(*) FROM app_info WHERE appInfo = 'LIST_KEY'"))
        // The count would throw if the table did not exist, so this checks both that it was
        // created and that it is empty.
        assertEquals(0, count(db, "SELECT COUNT(*) FROM ab_test_variant"))
        // moveToFirst returns false when sqlite_master has no row of that name, that is, when the
        // table was dropped.
        assertFalse(db.query("SELECT name FROM sqlite_master WHERE name = 'config_info'").use { it.moveToFirst() })
        db.close()
    }
}
