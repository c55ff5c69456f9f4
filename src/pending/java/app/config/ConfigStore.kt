package app.config

import android.content.Context
import android.database.Cursor
import android.util.Log

import androidx.collection.v_2
import androidx.compose.ui.input.pointer.n_2
import androidx.compose.ui.input.pointer.q_2
import androidx.work.impl.model.l_2

import com.draratro.nfx.app.sfrc.activitylog.LogParam.BaseSubscribeFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeFrom
import com.draratro.nfx.app.sfrc.activitylog.framework.LogCollector.LogResult
import com.draratro.nfx.app.sfrc.activitylog.framework.LogDatabaseException
import com.draratro.nfx.app.sfrc.activitylog.framework.LogContent
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.util.AppLogger

import sqlite.DatabaseHelper
import app.abtest.ABTestDatabase
import validation.Checks

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import javax.net.ssl.HttpsURLConnection

/**
 * Which constructor ran decides what `database` and `payload` hold. Each method casts them to the
 * types from one constructor, so calling it on an instance built by another constructor throws
 * ClassCastException.
 */
class ConfigStore {
    @JvmField
    val database : Any
    @JvmField
    var payload : Any?
    @JvmField
    var initialized = false

    /**
     * Creates a fixed thread pool and registers a shutdown hook.
     * @param context Context object from the calling activity
     */
    constructor(context : Context){
        val nTFTPThreads = 2
        // Insert tasks from insertAsync run on these two worker threads.
        payload = Executors.newFixedThreadPool(nTFTPThreads)
        database = context
        initialized = false
        // Attach shutdown hook to Runtime
        Runtime.getRuntime().addShutdownHook(Bid(this, 0))
    }

    constructor(abTestDatabase: v_2, events: l_2) {
        database = abTestDatabase
        payload = events
    }

    /**
     * Uses the given database for the config table "Config_3".
     */
    constructor(database: ABTestDatabase) {
        Checks.checkPositive(3, "AppID cannot be zero or negative")
        this.database = database
        // The table name is kept in `payload`. getConfigValue, createTable, insertConfig,
        // updateOrInsertConfig and updateConfig all cast it to String.
        this.payload = "Config_3"
        initialized = false
    }

    constructor(
        subscribeDialogId : DialogID,
        subscribeFrom : SubscribeFrom,
        tmpConfig : Boolean
    ) {
        database = subscribeDialogId
        payload = subscribeFrom
        // Here `initialized` only stores the caller's flag. It does not mean a table was created.
        initialized = tmpConfig
    }

    companion object {
        private const val TAG = "c"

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
            urlConnection: HttpsURLConnection
        ) {
            // Each close failure is logged and the next step still runs, so disconnect is always
            // attempted.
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
                urlConnection.disconnect()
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
                // Both timeouts are 10000 ms, which is 10 seconds.
                urlConnection.readTimeout = 10000
                urlConnection.connectTimeout = 10000
                urlConnection.doInput = true
                urlConnection.doOutput = true
                // Chunk length 0 selects the default chunk size, so the body is streamed without a
                // known length.
                urlConnection.setChunkedStreamingMode(0)
                urlConnection.requestMethod = "POST"
                urlConnection.setRequestProperty("Content-Type", "application/json")
                urlConnection.setRequestProperty("x-api-key", apiKey)
                // True means only that connect() returned; no response has been read yet. An
                // IOException gives false. The setters throw IllegalStateException if the
                // connection is already connected, and that is not caught.
                urlConnection.connect()
                return true
            } catch (ex: IOException) {
                Log.e(TAG, "Error in setting the connection parameter:", ex)
            }

            return false
        }
    }

    /**
     * Scans the list for the first entry where n_2.e(entry.a, configKey) holds and returns its
     * `h`. An empty list or no match gives false.
     */
    fun isEnabled(configKey: Long): Boolean {
        val changes = (this.payload as l_2).b as ArrayList<*>
        val size = changes.size
        var match: q_2? = null
        for (i in 0 until size) {
            val config = changes[i] as q_2
            if (n_2.e(config.a, configKey)) {
                match = config
                break
            }
        }
        return match?.h ?: false
    }

    /**
     * To get the Value for given key
     * @param	 tmpKey
     * *			    Config Key
     * @return return The Value from table for specific key
     */
    @Throws(LogDatabaseException::class)
    fun getConfigValue(tmpKey: String): String? {
        // createTable logs failures instead of throwing, so the flag is checked again afterwards.
        if (!initialized) {
            createTable()
            if (!initialized) {
                throw LogDatabaseException("Can not initialize config table")
            }
        }
        // Double quotes in the key are doubled, so the key a"b becomes "a""b" in the query.
        val strQuery = "SELECT * FROM " + this.payload as String +
                " WHERE Key=\"" + tmpKey.replace("\"", "\"\"") + "\""
        var value: String? = null
        synchronized(database as ABTestDatabase) {
            val queryResult = database.query(strQuery)
            (queryResult.b as Cursor).moveToFirst()
            // Only the first row is read; UNIQUE (Key) allows at most one. No row leaves the
            // result null.
            if (!(queryResult.b as Cursor).isAfterLast) {
                val cursor = queryResult.b as Cursor
                value = cursor.getString(cursor.getColumnIndex("Value"))
            }
            queryResult.s()
        }

        return value
    }

    /**
     * Create config table
     */
    fun createTable() {
        try {
            // UNIQUE (Key) makes a second insert of the same key fail, which is why
            // updateOrInsertConfig looks the key up first. `initialized` turns true only when
            // createTable returns without throwing.
            synchronized(database as ABTestDatabase) {
                database.createTable(
                    this.payload as String,
                    "Key TEXT, Value TEXT, UNIQUE (Key)"
                )
                initialized = true
            }
        } catch (ex: LogDatabaseException) {
            AppLogger.logException(ex)
        }

    }

    /**
     * Runs an insert task on the thread pool unless [initialized] is set.
     */
    fun insertAsync(_idNo: String, _strKey: String, _strValue: String) {
        // The task is built every time, but it is only submitted while `initialized` is false.
        val update = CampaignIdQuery(this, _idNo, _strKey, _strValue, 0)
        synchronized(this) {
            try {
                if (!this.initialized) {
                    (payload as ExecutorService).execute(update)
                }
            } catch (e: InternalError) {
                Log.e(TAG, "Internal error in executing the thread", e)
                if (e.localizedMessage.contains("shutdown")) {
                    Log.e(TAG, "Got the shutdown signal", e)
                }
            } catch (e: RuntimeException) {
                Log.e(TAG, "Error running the thread", e)
            }

        }
    }

    /**
     * The argument must be an enum constant, or the cast throws ClassCastException.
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
        Checks.checkNotNull(value, "Config value should not be null")
        // Key and value are each capped at 300 characters. Longer input throws
        // IllegalArgumentException before the database is touched.
        if (key.length > 300) {
            throw IllegalArgumentException("Config key is too long")
        }
        if (value!!.length > 300) {
            throw IllegalArgumentException("Config value is too long")
        }
        // UNKNOWN is kept when insertLog returns a negative value without throwing.
        var result: LogResult = LogResult.UNKNOWN
        if (!initialized) {
            createTable()
            if (!initialized)
                return LogResult.OPERATION_FAILED
        }
        try {
            val logContent = LogContent()
            logContent.addField("Key", key)
            logContent.addField("Value", value)
            synchronized(database as ABTestDatabase) {
                if (database.insertLog(this.payload as String, logContent) >= 0) {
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
        // There are no length checks here. Both insertConfig and updateConfig throw
        // IllegalArgumentException for input over 300 characters, and that is not caught.
        Checks.checkNotNull(value, "value should not be null")
        if (!initialized) {
            createTable()
            if (!initialized)
                return LogResult.OPERATION_FAILED
        }
        try {
            val logContent = LogContent()
            logContent.addField("Key", key)
            logContent.addField("Value", value)
            val query = "SELECT * FROM " + payload as String + " WHERE Key=\"" +
                    key.replace("\"", "\"\"") + "\""
            synchronized(database as ABTestDatabase) {
                val queryResult = database.query(query)
                (queryResult.b as Cursor).moveToFirst()
                if ((queryResult.b as Cursor).isAfterLast) {
                    queryResult.s()
                    // Java monitors are reentrant, so insertConfig can take this same lock again
                    // while it is held.
                    return this.insertConfig(key, value)
                }
                queryResult.s()
            }
            // The update runs after the lock is released, and updateConfig takes the lock itself.
            this.updateConfig(key, value)
        } catch (e: LogDatabaseException) {
            AppLogger.logException(e)
            return LogResult.OPERATION_FAILED
        }

        // updateConfig returns nothing, so reaching this line means no LogDatabaseException was
        // thrown.
        return LogResult.OK
    }

    @Throws(LogDatabaseException::class)
    fun updateConfig(key: String?, value: String?) {

        Checks.checkNotNull(value, "value should not be null")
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
                // A closed database throws LogDatabaseException instead of updating.
                if (!db.isOpen) {
                    throw LogDatabaseException("DB is not open")
                }
                (db.helper as DatabaseHelper).update(table, content, whereClause)
            }
        }
    }
}
