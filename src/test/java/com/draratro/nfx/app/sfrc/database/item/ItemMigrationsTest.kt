/*
 * Upgrades a hand-built version 3 item database file to version 26 with the migration steps read
 * from DatabaseMigrations, then checks that rows written at version 3 can still be read. A plain
 * SupportSQLiteOpenHelper runs the steps instead of Room. On the first open, onCreate builds the
 * old schema; on the second open, onUpgrade applies every step in order of start version. Both
 * opens use the same file, so the second open finds version 3 and upgrades it rather than creating
 * a new one.
 */
package com.draratro.nfx.app.sfrc.database.item

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The item database from the oldest version the app registers steps for (3) up to 26, through
 * every step of DatabaseMigrations as Room runs them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ItemMigrationsTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Reads each public field of DatabaseMigrations with a null receiver, so each one must be
     * static and hold an ItemMigration.
     */
    private val steps = DatabaseMigrations::class.java.fields.map { it.get(null) as ItemMigration }

    private fun open(version: Int, create: (SupportSQLiteDatabase) -> Unit): SupportSQLiteDatabase {
        val callback = object : SupportSQLiteOpenHelper.Callback(version) {
            override fun onCreate(db: SupportSQLiteDatabase) = create(db)

            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                // Keeps the steps whose range lies inside oldVersion..newVersion and runs them by
                // ascending start version, so each step sees the schema the one before it left;
                // for 3 to 26 that is every step starting at 3 or above and ending at 26 or below.
                steps.filter { it.startVersion >= oldVersion && it.endVersion <= newVersion }
                    .sortedBy { it.startVersion }
                    .forEach { it.migrate(db) }
            }
        }
        // The fixed name makes both opens use the same file in the app's database directory.
        val config = SupportSQLiteOpenHelper.Configuration.builder(context).name("sfrc.db").callback(callback).build()
        return FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase
    }

    private fun text(db: SupportSQLiteDatabase, sql: String): String = db.query(sql).use { it.moveToFirst(); it.getString(0) }

    @Test
    fun rowsSurviveFromVersionThreeToTwentySix() {
        // Guards the chain: there is exactly one step for each start version from 3 through 25,
        // with none missing or repeated.
        assertEquals((3..25).toList(), steps.map { it.startVersion }.sorted())
        open(3) { db ->
            // An older shape: post without the media ads and analytics columns, references keyed
            // by child only, no sections.
            db.execSQL("CREATE TABLE post (uid TEXT NOT NULL PRIMARY KEY, networkId TEXT NOT NULL, code TEXT NOT NULL, feedId TEXT NOT NULL, deleted INTEGER NOT NULL, language TEXT NOT NULL, created INTEGER NOT NULL, updated INTEGER NOT NULL, rankingViewCount INTEGER NOT NULL, rankingTrend TEXT NOT NULL, rankingPosition INTEGER NOT NULL, rankingPositionDiff INTEGER NOT NULL, contact TEXT NOT NULL, contentsJson TEXT NOT NULL, topNews TEXT NOT NULL)")
            // At this version childId alone is the primary key, so a post can have only one
            // parent.
            db.execSQL("CREATE TABLE post_reference (parentId TEXT NOT NULL, childId TEXT NOT NULL PRIMARY KEY, childOrder INTEGER NOT NULL)")
            db.execSQL("INSERT INTO post VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", arrayOf<Any>("p1", "rs", "c", "f1", 0, "ja", 10, 20, 0, "", 0, 0, "{}", "[]", "{}"))
            db.execSQL("INSERT INTO post_reference VALUES (?,?,?)", arrayOf<Any>("news", "p1", 4))
        }.close()

        // The create lambda throws, so the test fails if the file is created fresh instead of
        // upgraded.
        val db = open(26) { error("the version 3 file must be upgraded, not created") }
        assertEquals("f1", text(db, "SELECT feedId FROM post WHERE uid = 'p1'"))
        // The analytics column did not exist at version 3; the old row must come out of the
        // migrations with an empty string in it.
        assertEquals("", text(db, "SELECT analytics FROM post WHERE uid = 'p1'"))
        // The childOrder of 4 written at version 3 must survive the change of key.
        assertEquals("4", text(db, "SELECT childOrder FROM post_reference WHERE parentId = 'news' AND childId = 'p1'"))
        // The new key holds a second parent for the same post, and the new tables are there.
        db.execSQL("INSERT INTO post_reference (parentId, childId, childOrder, enable, isNew, saved, topNewsExtractInfo) VALUES (?,?,?,?,?,?,?)", arrayOf<Any>("bookmark", "p1", 0, 1, 0, 0, "{}"))
        // Two rows for p1 under different parents show that the key now includes parentId; at
        // version 3 the second insert would conflict on childId.
        assertEquals("2", text(db, "SELECT COUNT(*) FROM post_reference WHERE childId = 'p1'"))
        // The section table exists after the upgrade and starts empty.
        assertEquals("0", text(db, "SELECT COUNT(*) FROM section"))
        db.close()
    }
}
