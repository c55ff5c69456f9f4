package com.draratro.nfx.app.sfrc.activitylog.framework

import android.database.sqlite.SQLiteDatabase
import app.abtest.ABTestDatabase
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.scalar.lib.log.logcollector.`LogCollector$LogResult` as LogResult
import logdb.DatabaseHelper
import org.json.JSONException
import org.json.JSONObject

/**
 * The stored logs, one row per entry: its id and its JSON text. Only the storage thread calls it.
 */
class LogDatabase(@JvmField val db: ABTestDatabase) {
    @JvmField
    val tableName = "Log_3"

    /** The number of rows, or -1 until it is counted. */
    @JvmField
    var rowCount = -1

    init {
        try {
            db.createTable(tableName, "id INTEGER PRIMARY KEY AUTOINCREMENT, logParam TEXT")
        } catch (e: LogDatabaseException) {
            AppLogger.exception(e)
        }
    }

    fun isAvailable(): Boolean = db.isOpen()

    fun countRows(): Int {
        if (!isAvailable()) return -1
        synchronized(db) {
            database().rawQuery("SELECT COUNT(*) FROM $tableName", null).use { cursor ->
                return if (cursor.moveToFirst()) cursor.getInt(0) else 0
            }
        }
    }

    /** Stores each entry; DATABASEFULL when the disk refuses, OPERATION_FAILED on other errors. */
    fun insertAll(records: List<*>): LogResult {
        if (!isAvailable()) return LogResult.OPERATION_FAILED
        try {
            synchronized(db) {
                for (record in records) {
                    val content = LogContent()
                    content.addField("logParam", (record as LogRecord).json.toString())
                    if (db.insert(tableName, content) < 0) return LogResult.OPERATION_FAILED
                }
            }
        } catch (e: LogDatabaseException) {
            AppLogger.exception(e)
            return if (e.message?.contains("full") == true) LogResult.DATABASEFULL else LogResult.OPERATION_FAILED
        }
        if (rowCount >= 0) rowCount += records.size
        return LogResult.OK
    }

    fun readAll(): ArrayList<LogRecord>? = read("SELECT id, logParam FROM $tableName ORDER BY id", null)

    /** The oldest [max] entries. */
    fun readUntil(max: Int): ArrayList<LogRecord>? =
        read("SELECT id, logParam FROM $tableName ORDER BY id LIMIT ?", arrayOf(max.toString()))

    /** An entry whose text is not JSON comes back with a null json, so the sender drops it. */
    private fun read(sql: String, args: Array<String>?): ArrayList<LogRecord>? {
        if (!isAvailable()) return null
        val records = ArrayList<LogRecord>()
        synchronized(db) {
            database().rawQuery(sql, args).use { cursor ->
                while (cursor.moveToNext()) {
                    val record = LogRecord()
                    record.index = cursor.getInt(0)
                    record.json = try {
                        JSONObject(cursor.getString(1))
                    } catch (e: JSONException) {
                        null
                    }
                    records.add(record)
                }
            }
        }
        return records
    }

    private fun database(): SQLiteDatabase = (db.target as DatabaseHelper).database as SQLiteDatabase
}
