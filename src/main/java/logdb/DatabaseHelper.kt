package logdb

import android.content.ContentValues
import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.draratro.nfx.app.sfrc.activitylog.framework.LogContent
import com.draratro.nfx.app.sfrc.activitylog.framework.LogDatabaseException

/**
 * The log store's SQLite file: its name, the context that opens it and the open database, with the
 * table statements the store's database object runs under its lock.
 */
class DatabaseHelper {
    @JvmField
    var name: String? = null

    @JvmField
    var context: Context? = null

    @JvmField
    var database: SQLiteDatabase? = null

    /** The schema the store was opened with; the log store gives empty lists. */
    @JvmField
    var tableList: List<String> = ArrayList()

    @JvmField
    var indexList: List<String> = ArrayList()

    @JvmField
    var viewList: List<String> = ArrayList()

    @JvmField
    var triggerList: List<String> = ArrayList()

    /** How long the last insert and query took, in ms. */
    @JvmField
    var lastInsertTime = 0L

    @JvmField
    var lastQueryTime = 0L

    @Throws(LogDatabaseException::class)
    fun createTable(table: String, columns: String) {
        run { database!!.execSQL("CREATE TABLE IF NOT EXISTS $table ($columns)") }
    }

    @Throws(LogDatabaseException::class)
    fun delete(table: String, where: String): Int = run { database!!.delete(table, where, null) }

    @Throws(LogDatabaseException::class)
    fun update(table: String, content: LogContent, where: String): Int =
        run { database!!.update(table, toContentValues(content), where, null) }

    fun recordInsertTime(ms: Long) {
        lastInsertTime = ms
    }

    fun recordQueryTime(ms: Long) {
        lastQueryTime = ms
    }

    private inline fun <T> run(block: () -> T): T = try {
        block()
    } catch (e: SQLException) {
        throw LogDatabaseException(e.message)
    }

    companion object {
        @JvmStatic
        fun toContentValues(content: LogContent): ContentValues {
            val values = ContentValues()
            for (field in content.entries) {
                values.put(field.name, field.value)
            }
            return values
        }
    }
}
