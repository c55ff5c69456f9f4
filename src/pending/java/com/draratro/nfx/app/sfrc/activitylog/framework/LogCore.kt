package com.draratro.nfx.app.sfrc.activitylog.framework

import app.abtest.ABTestDatabase
import android.content.Context
import android.database.SQLException
import androidx.compose.foundation.layout.N_2
import androidx.work.impl.model.l_2
import com.google.android.gms.internal.ads.f0_2
import com.draratro.nfx.app.sfrc.util.LogUtil
import app.config.ConfigStore
import logdb.LogDatabaseHelper
import network.NetworkManager
import store.LogStore
import theme.ThemeUtils
import java.util.ArrayList

/**
 * Construction fails with LogDatabaseException when the log database cannot be opened.
 */
class LogCore @Throws(LogDatabaseException::class) constructor(
    params: l_2,
    val config: N_2,
) {

    var queueSize = 0

    var pendingLogs: ArrayList<LogRecord>? = null

    var closed = false

    val storage: LogStore
    val logDao: f0_2
    val logModel: l_2

    val sendThread: LogThread
    val storageThread: LogThread
    val networkManager: NetworkManager
    val sessionHandler: NetworkThread

    init {
        // The configuration must carry a context
        config.c as Context
        ThemeUtils.requireNonNegative(3, "Application id cannot be negative")

        val context = params.b as Context
        val helper = LogDatabaseHelper()
        helper.tableList = ArrayList()
        helper.indexList = ArrayList()
        helper.viewList = ArrayList()
        helper.triggerList = ArrayList()
        helper.name = "log"
        helper.context = context
        val database = ABTestDatabase(helper)
        // The database is opened only once. An SQLException becomes LogDatabaseException, so no
        // instance exists without storage.
        if (!database.isOpen) {
            try {
                helper.database = (helper.context as Context).openOrCreateDatabase(helper.name as String, 0, null)
            } catch (e: SQLException) {
                throw LogDatabaseException(e.message)
            }
            database.isOpen = true
        }
        val configStore = ConfigStore(database)
        storage = LogStore(configStore)
        logDao = f0_2(database)
        logModel = l_2(database)
        sendThread = LogThread(this, 1)
        // Network events are fed into the send thread's queue rather than handled on the caller's
        // thread.
        val onEvent = { event: EventManager.LogEvent -> sendThread.addEvent(event) }
        networkManager = NetworkManager(context, params.c as String, onEvent)
        sendThread.cache = networkManager
        storageThread = LogThread(this, 0)
        sessionHandler = NetworkThread(this)
        // Queues an initial CONFIG_CHANGE only after every thread has been created.
        sendThread.addEvent(EventManager.LogEvent.CONFIG_CHANGE)
        // Started last, because it receives this and needs every field already assigned.
        MonitorThread(this).startMonitoring()
    }

    /**
     * Only queues the request; the deletion happens later on the storage thread. Returns QUEUEFULL
     * if the queue refuses it, otherwise OK.
     */
    fun deleteLog(deleteId: Int): LogCollector.LogResult {
        val thread = storageThread
        val queue = thread.queue
        LogUtil.debug(thread, "tDelete queue(" + queue.size + ")")
        val request = StorageRequest().apply {
            function = LogCollectorCore.Function.DELETE
            id = deleteId
            data = null
        }
        val offered = queue.offer(request)
        // The thread is woken even when the offer failed.
        thread.wakeUp()
        if (!offered) {
            LogUtil.debug(
                this,
                "ExampleLogCore::StorageThread is Full!! Can't delete log : deleteId =  $deleteId",
            )
            return LogCollector.LogResult.QUEUEFULL
        }
        return LogCollector.LogResult.OK
    }

    companion object {
        @JvmStatic
        fun deleteLogs(collector: LogCore, records: ArrayList<LogRecord>) {
            for (record in records) {
                collector.deleteLog(record.index)
            }
        }
    }
}
