/*
 * Builds either local A/B test settings or a locked wrapper around the log store's DatabaseHelper.
 * The application-context constructor reads a boolean flag and, when it is set, walks an outer
 * typed array whose entries each point at a per-test typed array of seven resource ids; each
 * complete entry becomes a LocalABTestInfo keyed by its test number. The table methods cast
 * `target` to DatabaseHelper, so they need an instance built from a helper, and they throw
 * LogDatabaseException until `open` is true. All table methods take the instance lock, so they run
 * one at a time.
 */
package app.abtest

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.SparseArray
import app.abtest2.LocalABTestInfo
import logdb.DatabaseHelper
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.framework.LogContent
import com.draratro.nfx.app.sfrc.activitylog.framework.LogDatabaseException
import com.draratro.nfx.app.sfrc.util.AppLogger

// Serves two roles: the local A/B test settings and the log store's database; the constructor
// used decides what `target` holds.
class ABTestDatabase {

    /**
     * Its type depends on the constructor: SparseArray, DatabaseHelper or whatever the two generic
     * constructors get.
     */
    @JvmField
    val target: Any?

    @JvmField
    var open: Boolean = false

    constructor(target: Any?, open: Boolean) {
        this.target = target
        this.open = open
    }

    /**
     * Same as the constructor above with the arguments swapped; neither checks what `target` is.
     */
    constructor(open: Boolean, target: Any?) {
        this.open = open
        this.target = target
    }

    constructor(context: NewsSuiteApplication) {
        this.target = SparseArray<LocalABTestInfo>()
        val resources = context.resources
        // When this flag is false, the SparseArray stays empty and no settings are read.
        open = resources.getBoolean(R.bool.ab_test_db_is_open_flag)
        if (open) {

            // Each element here is the resource id of another typed array that describes one test.
            val abtestIdSettings = resources.obtainTypedArray(R.array.realm_ab_test_settings)
            val abtestSettingCount = abtestIdSettings.length()
            for (i in 0 until abtestSettingCount) {
                try {
                    val id = abtestIdSettings.getResourceId(i, -1)
                    // If the id is -1, obtainTypedArray throws Resources.NotFoundException, which
                    // the catch below logs, and then the loop moves on to the next entry.
                    val settings = resources.obtainTypedArray(id)

                    // `return@run` leaves only this block, so a bad entry is skipped and the loop
                    // goes on with the next index.
                    run {
                        // Slot layout: 0 test id, 1 locales, 2 install version, 3 current
                        // versions, 4 device, 5 manufacturer, 6 rate; a missing slot drops the
                        // whole test.
                        val abtestId = settings.getResourceId(0, -1)
                        if (abtestId == -1) {
                            AppLogger.warn(ABTestDatabase::class.java, "AB Test ID is not valid")
                            settings.recycle()
                            return@run
                        }

                        val localesArrayId = settings.getResourceId(1, -1)
                        if (localesArrayId == -1) {
                            AppLogger.warn(ABTestDatabase::class.java, "AB Test locale field is not valid")
                            settings.recycle()
                            return@run
                        }

                        val installVersionCode = settings.getResourceId(2, -1)
                        if (installVersionCode == -1) {
                            AppLogger.warn(ABTestDatabase::class.java, "AB Test install version code field is not valid")
                            settings.recycle()
                            return@run
                        }
                        val currentVersionCode = settings.getResourceId(3, -1)
                        if (currentVersionCode == -1) {
                            AppLogger.warn(ABTestDatabase::class.java, "AB Test current version code field is not valid")
                            settings.recycle()
                            return@run
                        }
                        val deviceArrayId = settings.getResourceId(4, -1)
                        if (deviceArrayId == -1) {
                            AppLogger.warn(ABTestDatabase::class.java, "AB Test device field is not valid")
                            settings.recycle()
                            return@run
                        }
                        val manufactureArrayId = settings.getResourceId(5, -1)
                        if (manufactureArrayId == -1) {
                            AppLogger.warn(ABTestDatabase::class.java, "AB Test manufacturer field is not valid")
                            settings.recycle()
                            return@run
                        }

                        val rateArrayId = settings.getResourceId(6, -1)
                        if (rateArrayId == -1) {
                            AppLogger.warn(ABTestDatabase::class.java, "AB Test rate field is not valid")
                            settings.recycle()
                            return@run
                        }

                        val installVersionCodeStr = resources.getString(installVersionCode)
                        // An empty string becomes -1 and "120" becomes 120; a non-numeric string
                        // throws NumberFormatException, which the catch below handles.
                        val installVersionCodeNum = if (TextUtils.isEmpty(installVersionCodeStr)) -1 else Integer.parseInt(installVersionCodeStr)
                        // The id string must parse as an int; it becomes the SparseArray key used
                        // in append below.
                        val abTestNumber = Integer.parseInt(resources.getString(abtestId))
                        val abTestInfo = LocalABTestInfo(
                            abTestNumber,
                            installVersionCodeNum,
                            resources.getIntArray(currentVersionCode).toList(),
                            resources.getStringArray(localesArrayId).toList(),
                            resources.getStringArray(manufactureArrayId).toList(),
                            resources.getString(deviceArrayId),
                            resources.getIntArray(rateArrayId).toList()
                        )

                        settings.recycle()
                        (target as SparseArray<LocalABTestInfo>).append(abTestNumber, abTestInfo)
                    }
                } catch (e: Exception) {
                    // Any failure while reading one entry is logged and only that entry is lost.
                    AppLogger.logException(e)
                }
            }
            // The outer array is recycled only after every entry has been read.
            abtestIdSettings.recycle()
        }
    }

    /**
     * A helper-backed instance starts closed; `open` must be set to true before any table method
     * succeeds.
     */
    constructor(helper: DatabaseHelper) {
        this.open = false
        this.target = helper
    }

    @Throws(LogDatabaseException::class)
    fun createTable(table: String, columns: String): Int {
        // Locking on `this` shares the monitor with the @Synchronized methods, so creates, drops,
        // inserts and queries never overlap.
        synchronized(this) {
            if (!open) {
                throw LogDatabaseException("DB is not open")
            }
            (target as DatabaseHelper).createTable(table, columns)
        }
        // The result is always 1 on success; failure shows up only as an exception.
        return 1
    }

    fun isOpen(): Boolean {
        return open
    }

    @Synchronized
    @Throws(LogDatabaseException::class)
    fun delete(table: String, where: String): Int {
        if (!open) {
            throw LogDatabaseException("DB is not open")
        }
        return (target as DatabaseHelper).delete(table, where)
    }

    @Throws(LogDatabaseException::class)
    fun dropTable(table: String): Int {
        synchronized(this) {
            if (!open) {
                throw LogDatabaseException("DB is not open")
            }
            val helper = target as DatabaseHelper
            try {
                // IF EXISTS makes dropping a missing table succeed instead of raising
                // SQLException.
                val sql = "DROP TABLE IF EXISTS " + table
                (helper.database as SQLiteDatabase).execSQL(sql)
            } catch (e: SQLException) {
                // Only the message of the SQLException is carried over into the
                // LogDatabaseException.
                throw LogDatabaseException(e.message)
            }
        }
        return 1
    }

    @Throws(LogDatabaseException::class)
    fun recreateTable(table: String): Int {
        synchronized(this) {
            if (!open) {
                throw LogDatabaseException("DB is not open")
            }
            val helper = target as DatabaseHelper
            try {
                val sql = "DROP TABLE IF EXISTS " + table
                (helper.database as SQLiteDatabase).execSQL(sql)
                // The drop and the create run under one lock, so no other method of this class
                // sees the table between the two steps; the schema is fixed here no matter what
                // the table held before.
                helper.createTable(table, "id INTEGER PRIMARY KEY AUTOINCREMENT, logParam TEXT")
            } catch (e: SQLException) {
                throw LogDatabaseException(e.message)
            }
        }
        return 1
    }

    @Synchronized
    @Throws(LogDatabaseException::class)
    fun insert(table: String, content: LogContent): Long {
        if (!open) {
            throw LogDatabaseException("DB is not open")
        }
        val helper = target as DatabaseHelper
        try {
            val currentTimeMillis = System.currentTimeMillis()
            val values = DatabaseHelper.toContentValues(content)
            // SQLiteDatabase.insert returns -1 on failure instead of throwing, so callers must
            // check the row id as well as catch the exception.
            val insert = (helper.database as SQLiteDatabase).insert(table, null, values)
            // Only the insert call is timed, and the elapsed milliseconds go to the helper's
            // statistics.
            helper.recordInsertTime(System.currentTimeMillis() - currentTimeMillis)
            return insert
        } catch (e: SQLException) {
            throw LogDatabaseException(e.message)
        }
    }

    @Synchronized
    @Throws(LogDatabaseException::class)
    fun query(sql: String): Cursor {
        if (!open) {
            throw LogDatabaseException("DB is not open")
        }
        val helper = target as DatabaseHelper
        try {
            val currentTimeMillis = System.currentTimeMillis()
            // rawQuery runs with no bind arguments; the caller owns the returned cursor and must
            // close it.
            val cursor = (helper.database as SQLiteDatabase).rawQuery(sql, null)
            helper.recordQueryTime(System.currentTimeMillis() - currentTimeMillis)
            return cursor
        } catch (e: SQLException) {
            throw LogDatabaseException(e.message)
        }
    }

    /**
     * Shared instance that other code assigns; it is null until then.
     */
    companion object {
        @JvmField
        var instance: ABTestDatabase? = null
    }
}
