/*
 * Stores string key-value settings in one database table, or, when built by the second
 * constructor, carries a dialog id, a subscribe source and a flag instead. The table constructor
 * stores the database, a fixed table name and a not-yet-created flag. Every read and write first
 * calls createTable if that flag is false, then runs its SQL while locked on the database object.
 * updateOrInsertConfig looks the key up first and routes to insertConfig or updateConfig. The
 * companion holds static helpers that set up and tear down an HTTPS POST connection, logging
 * errors instead of throwing them.
 */
package app.config

import android.database.Cursor
import android.util.Log


import com.draratro.nfx.app.sfrc.activitylog.LogParam.BaseSubscribeFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeFrom
import com.draratro.scalar.lib.log.logcollector.`LogCollector$LogResult` as LogResult
import com.draratro.nfx.app.sfrc.activitylog.framework.LogDatabaseException
import com.draratro.nfx.app.sfrc.activitylog.framework.LogContent
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.util.AppLogger

import logdb.DatabaseHelper
import app.abtest.ABTestDatabase
import theme.ThemeUtils

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.IOException

import javax.net.ssl.HttpsURLConnection

class ConfigStore {
    /**
     * Holds the ABTestDatabase from the first constructor or the DialogID from the second; the
     * table methods cast it to ABTestDatabase, so they need an instance built with a database.
     */
    @JvmField
    val database : Any
    /**
     * Holds the table name from the first constructor, or a SubscribeFrom or enum from the second
     * constructor or setSubscribeFrom; the table methods cast it to String, so it must still be
     * the table name when they run.
     */
    @JvmField
    var payload : Any?
    @JvmField
    var initialized = false

    /**
     * Uses the given database for the config table "Config_3".
     */
    constructor(database: ABTestDatabase) {
        ThemeUtils.checkPositive(3, "AppID cannot be zero or negative")
        this.database = database
        // The table name is fixed, so every instance from this constructor uses the same Config_3
        // table in the given database.
        this.payload = "Config_3"
        initialized = false
    }

    /**
     * Fields take dialog and subscribe data rather than a database and table name; the flag is
     * taken as given, so passing true stops the table methods from calling createTable.
     */
    constructor(
        subscribeDialogId : DialogID,
        subscribeFrom : SubscribeFrom,
        tmpConfig : Boolean
    ) {
        database = subscribeDialogId
        payload = subscribeFrom
        initialized = tmpConfig
    }

    companion object {
        /**
         * Log tag for the companion's connection helpers.
         */
        private const val TAG = "c"

        /**
         * Shared slot for an instance, null until some caller assigns it.
         */
        @JvmField
        var instance: ConfigStore? = null

        /**
         * Closes the given streams and disconnects the connection
         * @param tmpIn
         * *         HttpsURLConnection input stream
         * @param tmpOut
         * *         HttpsURLConnection output stream
         * @param urlConnection
         * *         HttpsURLConnection object
         */
        @JvmStatic
        fun closeQuietly(
            tmpIn: BufferedInputStream?,
            tmpOut: BufferedOutputStream?,
            urlConnection: HttpsURLConnection?
        ) {
            // Output is closed first, then input, and the connection is dropped last; each step
            // has its own try, so a failure is logged and the remaining steps still run, and null
            // arguments are skipped.
            if (null != tmpOut) {
                try {
                    tmpOut.close()
                } catch (e: Exception) {
                    Log.e(TAG, "Unable to close the out stream", e)
                }
            }

            // Close input stream
            if (null != tmpIn) {
                try {
                    tmpIn.close()
                } catch (e: Exception) {
                    Log.e(TAG, "Unable to close the in stream", e)
                }
            }

            // Disconnect stream
            try {
                // Only RuntimeException is caught here, since disconnect declares no checked
                // exception.
                urlConnection?.disconnect()
            } catch (ex: RuntimeException) {
                Log.e(TAG, "Unable to close the url connection", ex)
            }

        }

        /**
         * Sets up the url connection with proper parameters and connects
         * @ return true : If the connection is success
         * *         false : If the connection is error
         * @param urlConnection
         * *         HttpsURLConnection object
         * @param apiKey
         * *        Given API Key
         */
        @JvmStatic
        fun configureConnection(urlConnection: HttpsURLConnection, apiKey: String): Boolean {
            try {
                // Both timeouts are 10000 ms, so a stalled server makes connect or read fail after
                // ten seconds with an IOException, which the catch below turns into false.
                urlConnection.readTimeout = 10000
                urlConnection.connectTimeout = 10000
                urlConnection.doInput = true
                urlConnection.doOutput = true
                // A chunk length of 0 asks HttpURLConnection for its default chunk size, so the
                // body streams without a known Content-Length.
                urlConnection.setChunkedStreamingMode(0)
                urlConnection.requestMethod = "POST"
                urlConnection.setRequestProperty("Content-Type", "application/json")
                urlConnection.setRequestProperty("x-api-key", apiKey)
                // Every property has to be set before connect(), which is why connect comes last;
                // HttpURLConnection rejects property changes once connected.
                urlConnection.connect()
                return true
            } catch (ex: IOException) {
                Log.e(TAG, "Error in setting the connection parameter:", ex)
            }

            // Only IOException becomes false; other exceptions from the setters reach the caller.
            return false
        }
    }

    /**
     * To get the Value for given key
     * @param	 tmpKey
     * *			    Config Key
     * @return return The Value from table for specific key
     */
    @Throws(LogDatabaseException::class)
    fun getConfigValue(tmpKey: String): String? {
        // Creates the table on first use; if createTable logged a failure and left the flag false,
        // the read is refused with LogDatabaseException.
        if (!initialized) {
            createTable()
            if (!initialized) {
                throw LogDatabaseException("Can not initialize config table")
            }
        }
        // Double quotes in the key are doubled so it stays one quoted literal; for example the key
        // a"b becomes WHERE Key="a""b".
        val strQuery = "SELECT * FROM " + this.payload as String +
                " WHERE Key=\"" + tmpKey.replace("\"", "\"\"") + "\""
        var value: String? = null
        // Locking on the database object serialises this query with the other table methods of any
        // store that shares that database.
        synchronized(database as ABTestDatabase) {
            val cursor = database.query(strQuery)
            // On an empty result moveToFirst leaves the cursor after the last row, so a missing
            // key returns null; because Key is UNIQUE, at most one row can match.
            cursor.moveToFirst()
            if (!cursor.isAfterLast) {
                value = cursor.getString(cursor.getColumnIndex("Value"))
            }
            cursor.close()
        }

        return value
    }

    /**
     * Create config table
     */
    fun createTable() {
        // A LogDatabaseException from the create call is logged and swallowed, leaving initialized
        // false so that each caller's recheck reports the failure.
        try {
            synchronized(database as ABTestDatabase) {
                database.createTable(
                    this.payload as String,
                    "Key TEXT, Value TEXT, UNIQUE (Key)"
                )
                // Set only after the create call returns, while still inside the lock.
                initialized = true
            }
        } catch (ex: LogDatabaseException) {
            AppLogger.logException(ex)
        }

    }

    /**
     * The argument must be an enum constant for the cast to pass; afterwards the table methods'
     * cast of payload to String fails, so they cannot be used on this instance.
     */
    fun setSubscribeFrom(subscribeFrom: BaseSubscribeFrom) {
        this.payload = subscribeFrom as Enum<*>
    }

    /**
     * Insert a value into the application configuration table
     * @param	 key
     * *			    applications configuration key
     * *
     * @param	 value
     * *			    applications configuration value
     * @return OK if insert operation succeeds
     * *         OPERATION_FAILED if operation fails
     * *         UNKNOWN if the row was not inserted
     */
    fun insertConfig(key: String, value: String?): LogResult {
        // Validation runs before the table is touched: a key or value longer than 300 characters
        // throws IllegalArgumentException, while exactly 300 is accepted.
        ThemeUtils.checkNotNull(value, "Config value should not be null")
        if (key.length > 300) {
            throw IllegalArgumentException("Config key is too long")
        }
        if (value!!.length > 300) {
            throw IllegalArgumentException("Config value is too long")
        }
        // Starts as UNKNOWN and becomes OK only when insert returns a non-negative result, so a
        // negative return is reported as UNKNOWN rather than as a failure.
        var result: LogResult = LogResult.UNKNOWN
        if (!initialized) {
            createTable()
            if (!initialized)
                // Unlike getConfigValue, a table that cannot be created is returned as
                // OPERATION_FAILED instead of thrown.
                return LogResult.OPERATION_FAILED
        }
        try {
            val logContent = LogContent()
            logContent.addField("Key", key)
            logContent.addField("Value", value)
            synchronized(database as ABTestDatabase) {
                if (database.insert(this.payload as String, logContent) >= 0) {
                    // SUCCESS OPERATION.
                    result = LogResult.OK
                }
            }
        } catch (e: LogDatabaseException) {
            AppLogger.logException(e)
            result = LogResult.OPERATION_FAILED
        }

        return result
    }

    /**
     * This method is to update config table value or insert config table value
     * 		if key exists or not
     * @param	 key
     * *			    applications configuration key
     * *
     * @param	 value
     * *			    applications configuration value
     * @return OK if update operation succeeds
     * *          OPERATION_FAILED if operation fails
     */
    fun updateOrInsertConfig(key: String, value: String?): LogResult {
        // No length checks happen here; insertConfig and updateConfig apply the 300 limit, and
        // their IllegalArgumentException is not caught, so it reaches the caller.
        ThemeUtils.checkNotNull(value, "value should not be null")
        if (!initialized) {
            createTable()
            if (!initialized)
                return LogResult.OPERATION_FAILED
        }
        try {
            val logContent = LogContent()
            logContent.addField("Key", key)
            logContent.addField("Value", value)
            // Uses the same quote doubling as updateConfig's where clause, so the existence check
            // matches the row that the update targets.
            val query = "SELECT * FROM " + payload as String + " WHERE Key=\"" +
                    key.replace("\"", "\"\"") + "\""
            synchronized(database as ABTestDatabase) {
                val cursor = database.query(query)
                cursor.moveToFirst()
                // With no row, the cursor is closed and insertConfig runs while this thread still
                // holds the lock, which the re-entrant monitor allows; insertConfig's result,
                // UNKNOWN included, is returned unchanged.
                if (cursor.isAfterLast) {
                    cursor.close()
                    return this.insertConfig(key, value)
                }
                cursor.close()
            }
            // An existing row is updated after the lock is released; a LogDatabaseException from
            // updateConfig is turned into OPERATION_FAILED below.
            this.updateConfig(key, value)
        } catch (e: LogDatabaseException) {
            AppLogger.logException(e)
            return LogResult.OPERATION_FAILED
        }

        // OK is returned after an update whatever number of rows it changed, since updateConfig
        // reports no count.
        return LogResult.OK
    }

    /**
     * Writes only the Value column of the row whose Key matches, and throws LogDatabaseException
     * when the table cannot be created or the database is closed.
     */
    @Throws(LogDatabaseException::class)
    fun updateConfig(key: String?, value: String?) {

        ThemeUtils.checkNotNull(value, "value should not be null")
        // Key and value are forced non-null and capped at 300 characters, the same limits that
        // insertConfig applies.
        if (key!!.length > 300) {
            throw IllegalArgumentException("Update key is too long: MAX=300, value length=" + value!!.length)
        }
        if (value!!.length > 300) {
            throw IllegalArgumentException("Update value is too long: MAX=300, key length=" + key.length)
        }
        if (!initialized) {
            createTable()
            if (!initialized) {
                throw LogDatabaseException("Could not initialize")
            }
        }
        val content = LogContent()
        content.addField("Value", value)
        val whereClause = "Key=\"" + key.replace("\"", "\"\"") + "\""
        // update to database
        synchronized(database as ABTestDatabase) {
            val db = database as ABTestDatabase
            val table = this.payload as String
            synchronized(db) {
                // The open check runs under the lock right before the write, so a closed database
                // fails with LogDatabaseException before the helper is called.
                if (!db.isOpen()) {
                    throw LogDatabaseException("DB is not open")
                }
                (db.target as DatabaseHelper).update(table, content, whereClause)
            }
        }
    }
}
