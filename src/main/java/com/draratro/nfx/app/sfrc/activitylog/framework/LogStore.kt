/*
 * Opens the log database, builds the settings, access and flush objects over one shared database
 * wrapper, and wires up the worker threads. Events from the network monitor are queued on
 * storageThread, and CONFIG_CHANGE is queued there once all the wiring is done. deleteLog puts a
 * DELETE request on sendThread's job queue, wakes that thread and reports QUEUEFULL when the queue
 * refuses the request. deleteLogs issues one such request per record.
 */
package com.draratro.nfx.app.sfrc.activitylog.framework

import app.abtest.ABTestDatabase
import android.content.Context
import android.database.SQLException
import com.draratro.nfx.app.sfrc.util.LogUtil
import app.config.ConfigStore
import com.draratro.scalar.lib.log.logcollector.`EventManager$LogEvent` as LogEvent
import com.draratro.scalar.lib.log.logcollector.`LogCollector$LogResult` as LogResult
import com.draratro.scalar.lib.log.logcollector.`LogCollectorCore$Function` as Function
import logdb.DatabaseHelper
import network.AndroidNetworkMonitor
import theme.ThemeUtils
import java.util.ArrayList

/**
 * The log store behind LogCore: its database, settings and the storage (send), events (storage)
 * and network threads. Construction fails with LogDatabaseException when the log database cannot
 * be opened.
 */
class LogStore @Throws(LogDatabaseException::class) constructor(
    params: LogEnvironment,
    @JvmField val config: LogUploader,
) {

    @JvmField
    var queueSize = 0

    @JvmField
    var pendingLogs: ArrayList<LogRecord>? = null

    @JvmField
    var closed = false

    @JvmField val storage: LogSettings
    @JvmField val logDao: LogDatabase
    @JvmField val logModel: LogFlusher

    @JvmField val sendThread: LogThread
    @JvmField val storageThread: LogThread
    @JvmField val networkManager: AndroidNetworkMonitor
    @JvmField val sessionHandler: NetworkThread

    init {
        ThemeUtils.requireNonNegative(3, "Application id cannot be negative")

        val context = params.context
        val helper = DatabaseHelper()
        helper.tableList = ArrayList()
        helper.indexList = ArrayList()
        helper.viewList = ArrayList()
        helper.triggerList = ArrayList()
        helper.name = "log"
        helper.context = context
        val database = ABTestDatabase(helper)
        // The database is opened here only when the wrapper is not already open; opening uses mode
        // 0 (private), and an SQLException becomes a LogDatabaseException, so construction fails.
        if (!database.isOpen()) {
            try {
                helper.database = (helper.context as Context).openOrCreateDatabase(helper.name as String, 0, null)
            } catch (e: SQLException) {
                throw LogDatabaseException(e.message)
            }
            database.open = true
        }
        // ConfigStore, LogDatabase and LogFlusher all wrap the same database object, so they share
        // one connection.
        val configStore = ConfigStore(database)
        storage = LogSettings(configStore)
        logDao = LogDatabase(database)
        logModel = LogFlusher(database)
        sendThread = LogThread(this, 0)
        storageThread = LogThread(this, 1)
        // Network events are fed into the events thread's queue rather than handled on the
        // caller's thread.
        val onEvent = { event: LogEvent -> storageThread.addEvent(event) }
        networkManager = AndroidNetworkMonitor(context, params.serverUrl, onEvent)
        // The uploader and storageThread's cache get the same monitor instance that feeds events
        // into storageThread.
        config.networkMonitor = networkManager
        storageThread.cache = networkManager
        sessionHandler = NetworkThread(this)
        // CONFIG_CHANGE is queued only after the monitor and sessionHandler are assigned, so the
        // events thread sees a fully wired store when it handles it.
        storageThread.addEvent(LogEvent.CONFIG_CHANGE)
        // The monitor thread is started without keeping a reference to it.
        MonitorThread(this).resume()
    }

    /**
     * Builds a DELETE StorageRequest that carries deleteId in its priority field and has no data.
     * The request goes to sendThread's job queue, and the result is OK when the request was
     * queued.
     */
    fun deleteLog(deleteId: Int): LogResult {
        val thread = sendThread
        val queue = thread.jobQueue
        LogUtil.debug(thread, "tDelete queue(" + queue.size + ")")
        val request = StorageRequest().apply {
            function = Function.DELETE
            priority = deleteId
            data = null
        }
        val offered = queue.offer(request)
        // The thread is resumed even when offer fails, so it keeps draining the requests already
        // queued.
        thread.resume()
        if (!offered) {
            LogUtil.debug(
                this,
                "ExampleLogCore::StorageThread is Full!! Can't delete log : deleteId =  $deleteId",
            )
            return LogResult.QUEUEFULL
        }
        return LogResult.OK
    }

    companion object {
        @JvmStatic
        fun deleteLogs(collector: LogStore, records: ArrayList<LogRecord>) {
            for (record in records) {
                collector.deleteLog(record.index)
            }
        }
    }
}
