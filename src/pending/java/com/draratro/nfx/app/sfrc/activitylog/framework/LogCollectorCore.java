/*
 * Holds the shared state of the logging pipeline and three workers: a storage thread that runs
 * queued database jobs, a network thread that reads stored rows and sends them, and the
 * EventManager that decides when to upload. Threads talk through bounded queues. A request that
 * needs an answer, such as a row count or rows to upload, passes a lock object, blocks on it, and
 * reads the result from the uploadSize or uploadData field; callers guard these by synchronizing
 * on the core. Sent rows are removed by queuing DELETE jobs back to the storage thread.
 */
package com.draratro.nfx.app.sfrc.activitylog.framework;

import com.bumptech.glide.load.engine.bitmap_recycle.c_2;
import com.draratro.nfx.app.sfrc.activitylog.framework.LogCollector.LogResult;
import com.draratro.nfx.app.sfrc.util.DebugLog;

import checks.Preconditions;
import config.PostListResult;
import network.NetworkListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class LogCollectorCore {

    public final LogSender sender;
    public final EventManager eventManager;
    public final LogSettings settings;
    public final c_2 networkMonitor;
    public final LogDatabase database;
    /**
     * Written by the storage thread for a GETTOUPLOADSIZE job and read by EventManager once its
     * wait returns.
     */
    public int uploadSize;
    /**
     * Written in handleGetUploadUntil and read by the network thread after its wait returns; the
     * core monitor keeps two such requests from overlapping.
     */
    public List<LogData> uploadData;// set in the Storage Thread
    public final LogFlusher flusher;
    /**
     * Set by the storage thread once closeRequested is seen; the network thread checks it to stop
     * all workers.
     */
    public boolean shutdownPending = false;

    public enum Function {
        ADD, DELETE, GETTOUPLOADSIZE, GETUPLOADUNTIL, CLEAR
    }

    /**
     * One-shot worker: its first pass deletes everything in the flusher's table and then shuts the
     * thread down.
     */
    public class FlushThread extends WorkerThread {
        public FlushThread() {
            super("flush");
        }

        @Override
        public void processJobs() {
            DebugLog.logFwObject(this, "FlushThread -- Old DB log all clear");
            try {
                synchronized (flusher.helper) {
                    flusher.helper.deleteAll(flusher.tableName);
                }
            } catch (LogDatabaseException e) {
                DebugLog.logStackTrace(e);
            }
            shutdown();
        }

    }

    public class StorageThread extends WorkerThread {
        // The Job Queue which drives the storage thread
        public final BlockingQueue<StorageJob> jobQueue;

        public class StorageJob {
            public Function function;
            public Object lock = null;
            public int id = 0;
        }

        /**
         * Logs waiting to be inserted. add appends from any thread, and the ADD job empties the
         * list only after a successful insert, so logs from a failed insert are retried by the
         * next ADD.
         */
        public final List<LogData> cachedLogs;
        public boolean closeRequested = false;

        public StorageThread() {
            super("Storage");
            jobQueue = new ArrayBlockingQueue<StorageJob>(10000);
            cachedLogs = Collections.synchronizedList(new ArrayList<LogData>());
        }

        @Override
        public void processJobs() {
            // Loop through the job queue and process functions
            while (!jobQueue.isEmpty()) {
                StorageJob job = jobQueue.poll();
                DebugLog.logFwObject(this, "job" + " queue(" + jobQueue.size() + ") function = " + job.function);
                switch (job.function) {

                // The whole cache is inserted and cleared while holding the list's own lock, the
                // same lock the synchronized list's add uses, so no log added in between is lost.
                // Only a successful insert raises STOREADD to re-check the upload threshold.
                case ADD:
                    DebugLog.logFwObject(this, "handleAdd" + ":: cacheData = " + cachedLogs);

                    synchronized (cachedLogs) {
                        LogResult res = database.insertAll(cachedLogs);
                        if (res == LogResult.OK) {
                            cachedLogs.clear();
                            eventManager.raiseEvent(EventManager.LogEvent.STOREADD);
                        } else if (res == LogResult.DATABASEFULL) {
                            DebugLog.logFwObject(this, "handleAdd DB is full");
                        } else {
                            DebugLog.logFwObject(this, "handleAdd Log Store failed");
                        }
                    }
                    break;

                case DELETE:
                    DebugLog.logFwObject(this, "handleDelete" + " deleteId = " + job.id);
                    if (!database.isAvailable()) {
                        break;
                    }
                    // A rowCount of -1 means the rows have not been counted yet; it is counted
                    // once here and then kept in step by decrementing on each delete.
                    if (database.rowCount == -1) {
                        database.rowCount = database.countRows();
                    }
                    try {
                        synchronized (database.helper) {
                            long currentTimeMillis = System.currentTimeMillis();
                            // Rows are deleted by id; for example, id 12 gives the where clause
                            // "id=12".
                            String where = "id=" + job.id;
                            int deleted = database.helper.delete(database.tableName, where);
                            // The count drops only when a row was really removed, so deleting the
                            // same id twice does not make it drift.
                            if (deleted > 0) {
                                database.rowCount--;
                            }
                            DebugLog.logFwObject(database, "[delete] DB delete performance = "
                                    + (System.currentTimeMillis() - currentTimeMillis) + " : dString = " + where);
                        }
                    } catch (LogDatabaseException e) {
                        DebugLog.logStackTrace(e);
                    }
                    break;

                case GETTOUPLOADSIZE:
                    Object lock = job.lock;
                    synchronized (lock) {
                        // Uses the same on-demand count as DELETE. uploadSize is written while
                        // holding the waiter's lock, and notifyAll wakes the EventManager blocked
                        // on it.
                        if (database.rowCount < 0) {
                            database.rowCount = database.countRows();
                        }
                        uploadSize = database.rowCount;
                        DebugLog.logFwObject(this, "handleGetuploadSize" + " = " + uploadSize);
                        job.lock.notifyAll();
                    }
                    break;

                case GETUPLOADUNTIL:
                    handleGetUploadUntil(job);
                    break;

                case CLEAR:
                    DebugLog.logFwObject(this, "handleClear");
                    if (database.isAvailable()) {
                        try {
                            synchronized (database.helper) {
                                long currentTimeMillis = System.currentTimeMillis();
                                // Rebuilds the log table with an autoincrement id, and rowCount is
                                // reset to 0 to match the empty table.
                                database.helper.initializeTable(database.tableName,
                                        "id INTEGER PRIMARY KEY AUTOINCREMENT, logParam TEXT");
                                DebugLog.logFwObject(database, "[clear] DB initializeTable performance = "
                                        + (System.currentTimeMillis() - currentTimeMillis));
                            }
                            database.rowCount = 0;
                        } catch (LogDatabaseException e) {
                            DebugLog.logStackTrace(e);
                        }
                    }
                    // Cleared even when the database is unavailable, so a CLEAR always drops logs
                    // that were not yet stored.
                    cachedLogs.clear();
                    break;

                default:
                    throw new IllegalArgumentException("Unknown log storage function added");
                }
            }

            // Checked only after the queue is drained, so jobs queued before the close request
            // still run.
            if (closeRequested) {
                shutdownPending = true;
            }
        }

        public final void handleGetUploadUntil(StorageJob job) {
            synchronized (job.lock) {
                // An id of zero or less reads every row; any positive id is passed to readUntil as
                // the bound.
                if (job.id <= 0) {
                    uploadData = database.readAll();
                    DebugLog.logFwObject(this, "handleGetUploadUntil" + "[1] logData = " + uploadData);
                } else {
                    uploadData = database.readUntil(job.id);
                    DebugLog.logFwObject(this, "handleGetUploadUntil" + "[2] logData = " + uploadData);
                }

                job.lock.notifyAll();
            }
        }

        /**
         * The caller must already hold lock and wait on it only when this returns true; false
         * means the queue was full and no reply will come.
         */
        public boolean requestUploadSize(Object lock) {
            StorageJob job = new StorageJob();
            job.function = Function.GETTOUPLOADSIZE;
            job.lock = lock;
            job.id = 0;

            boolean result = jobQueue.offer(job);
            ensureStarted();
            return result;
        }

        /**
         * Same contract as requestUploadSize: hold lock first, and wait only on true. The result
         * arrives in uploadData.
         */
        public boolean requestUploadUntil(int max, Object lock) {
            StorageJob job = new StorageJob();
            job.function = Function.GETUPLOADUNTIL;
            job.lock = lock;
            job.id = max;

            boolean result = jobQueue.offer(job);
            ensureStarted();
            return result;
        }
    }

    public class NetworkThread extends WorkerThread {
        // The job Queue which drives the network thread
        public final BlockingQueue<UploadRequest> pendingQueue;

        public NetworkThread() {
            super("Network");
            // The capacity is maxUploadSize plus 10000, so settings must be loaded before this
            // runs; the constructor builds them first.
            pendingQueue = new ArrayBlockingQueue<UploadRequest>(settings.maxUploadSize + 10000);
        }

        public class UploadRequest {
            public int maxId;
        }

        @Override
        public void processJobs() {
            // Loop through the job queue and try to obtain upload result.
            while (!pendingQueue.isEmpty()) {
                final UploadRequest job = pendingQueue.poll();

                DebugLog.logFwObject(this, "SonyLogCore$NetworkThread::job");

                // Every failed precondition in this loop (the monitor check, permission, missing
                // data, no strategy) empties the pending queue and raises UPLOADFAIL, so one
                // failure cancels all queued uploads instead of repeating for each.
                if (!networkMonitor.d()) {
                    DebugLog.logFwObject(this, "SonyLogCore$NetworkThread:: tryToSend NetworkError");
                    pendingQueue.clear();
                    eventManager.raiseEvent(EventManager.LogEvent.UPLOADFAIL);
                    return;
                }

                if (sender.checkPermission() != LogCollector.ConfirmPermission.ACCEPTED) {
                    DebugLog.logFwObject(this, "SonyLogCore$NetworkThread:: ConfirmPermission: AccessFail or denied");
                    pendingQueue.clear();
                    eventManager.raiseEvent(EventManager.LogEvent.UPLOADFAIL);
                    return;
                }

                List<LogData> data;
                // Holding the core monitor keeps this read and EventManager's count request from
                // using the shared result fields at the same time.
                synchronized (LogCollectorCore.this) {
                    boolean success = false;
                    Object lock = new Object();
                    // The lock is held while queuing, so the storage thread's notifyAll cannot
                    // come before wait() releases it.
                    synchronized (lock) {
                        try {
                            success = storageThread.requestUploadUntil(job.maxId, lock);
                            if (success) {// Job is handled
                                DebugLog.logFwObject(LogCollectorCore.this, "getUploadUntil" + "::Thread made to wait: "
                                        + Thread.currentThread().getName() + " -- " + lock.toString());
                                lock.wait();
                            }
                        } catch (InterruptedException e) {
                            DebugLog.logStackTrace(e);
                        }
                    }

                    if (success) {
                        DebugLog.logFwObject(LogCollectorCore.this, "getUploadUntil" + ":: return = " + uploadData);
                        data = uploadData;
                    } else {
                        DebugLog.logFwObject(LogCollectorCore.this, "getUploadUntil"
                                + ":: StorageThread was Full!  return = null");
                        data = null;
                    }
                }

                // In error case, data is null
                if (data == null) {
                    DebugLog.logFwObject(this, "SonyLogCore$NetworkThread::job Processing uploadUpto data is null");
                    pendingQueue.clear();
                    eventManager.raiseEvent(EventManager.LogEvent.UPLOADFAIL);
                    return;
                }

                DebugLog.logFwObject(this, "Data.max =" + job.maxId + " : dataSize = " + data.size());

                // The strategy comes from PostListResult.sendType; UNKNOWN yields null and is
                // handled like any other upload failure.
                SendStrategy sendStrategy = PostListResult.sendType.getSendStrategy();
                if (sendStrategy == null) {
                    pendingQueue.clear();
                    eventManager.raiseEvent(EventManager.LogEvent.UPLOADFAIL);
                    return;
                }

                // Eliminate events without JSON
               
                List<LogData> dataAfterEliminateBannedEventData = new ArrayList<LogData>();
                // Rows without JSON are deleted from the store instead of sent, so they do not
                // come back in every later upload.
                for (final LogData logData : data) {
                    if (logData.json == null) {
                        DebugLog.logFwObject(this, "[CDN] eliminateBannedEventData" + " data : " + logData.id
                                + " is null");
                        deleteLog(logData.id);
                    } else {
                        dataAfterEliminateBannedEventData.add(logData);
                    }
                }

                data = dataAfterEliminateBannedEventData;
                dataAfterEliminateBannedEventData = new ArrayList<LogData>();
                List<String> bannedEvents = PostListResult.bannedEvents;
                if (bannedEvents != null && !bannedEvents.isEmpty()) {
                    for (final LogData logData : data) {
                        JSONObject json = logData.json;
                        String event = null;
                        try {
                            // The log's "e" field is checked against the banned list; a log
                            // without that field keeps event null and is sent unless the list
                            // contains null.
                            event = json.getString("e");
                        } catch (JSONException e) {
                            // event stays null
                        }
                        if (bannedEvents.contains(event)) {
                            DebugLog.logFwObject(this, "eliminateBannedEventData" + " data : " + logData.id
                                    + " is BannedEvent : " + event);
                            deleteLog(logData.id);
                        } else {
                            dataAfterEliminateBannedEventData.add(logData);
                        }
                    }
                    data = dataAfterEliminateBannedEventData;
                }
                // Rows are deleted only in onSent, using the list the strategy reports, so rows
                // that were not sent stay stored for a later upload.
                sendStrategy.send(sender, data, new SendStrategy.SendCallback() {
                    @Override
                    public void onSent(List<LogData> data) {
                        // Delete the reported entries from the DB.
                        deleteEntries(LogCollectorCore.this, data);
                    }
                });                
            }
            // Shutdown runs only after a network pass ends with no pending events; it stops the
            // event manager, then the storage thread, then this thread.
            if (eventManager.eventQueue.isEmpty()) {
                if (shutdownPending) {
                    eventManager.shutdown();
                    storageThread.shutdown();
                    shutdown();
                }
            }
            DebugLog.logFwObject(this, "Network Thread Job Queue empty. Time: " + System.currentTimeMillis());
        }
    }

    /**
     * Queues the delete and returns at once; QUEUEFULL means the row stays stored and can be sent
     * again.
     */
    public final LogResult deleteLog(int id) {
        LogResult result = LogResult.UNKNOWN;

        DebugLog.logFwObject(storageThread, "tDelete" + " queue(" + storageThread.jobQueue.size() + ")");

        StorageThread.StorageJob job = storageThread.new StorageJob();
        job.function = Function.DELETE;
        job.id = id;
        job.lock = null;

        boolean resultDelete = storageThread.jobQueue.offer(job);
        storageThread.ensureStarted();
        if (!resultDelete) {
            DebugLog.logFwObject(this, "SonyLogCore::StorageThread is Full!!" + " Can't delete log : deleteId =  "
                    + id);
            result = LogResult.QUEUEFULL;
        } else {
            result = LogResult.OK;
        }
        return result;
    }

    /**
     * A null or empty list is ignored; each entry becomes its own DELETE job.
     */
    public static void deleteEntries(LogCollectorCore core, List<LogData> uploaded) {
        if (uploaded == null || uploaded.isEmpty()) {
            return; // nothing to delete.
        }

        for (LogData entry : uploaded) {
            core.deleteLog(entry.id);
        }
    }

    public StorageThread storageThread;
    public NetworkThread networkThread;

    public LogCollectorCore(int applicationId, LogEnvironment env, LogSender sender) throws LogDatabaseException {

        Preconditions.checkNotNull(sender.getSender(), "ApplicationImplements::getSender() must not return null");
        Preconditions.checkNotNull(applicationId, "Application id cannot be null");
        Preconditions.checkPositive(applicationId, "Application id cannot be negative");
               
        this.sender = sender;

        final LogStore store = env.getStore();
        final LogDatabaseHelper databaseHelper = new LogDatabaseHelper(store);
        // The store is initialized only when the new helper reports it is not yet initialized.
        if (!databaseHelper.initialized) {
            store.initialize();
            databaseHelper.initialized = true;
        }
 
        this.settings = new LogSettings(new SettingsStore(applicationId, databaseHelper));
        this.database = new LogDatabase(applicationId, databaseHelper, env.getTableName());
        this.flusher = new LogFlusher(databaseHelper);

        // Order matters here. Settings and the database exist before the event manager and
        // threads, and the monitor is handed to eventManager before the first raiseEvent, so a
        // log-mode-off path can already reach it.
        this.eventManager = new EventManager(this);
        this.networkMonitor = env.createNetworkMonitor(new NetworkListener(this));
        Preconditions.checkNotNull(networkMonitor, "NetworkMonitor must not return null");
        this.eventManager.networkMonitor = networkMonitor;
        
        // The two workers are only created here; each is started through ensureStarted when work
        // is queued for it.
        this.storageThread = new StorageThread();
        this.networkThread = new NetworkThread();

        // With logging on, this first CONFIG_CHANGE leads to a STOREADD, so rows already in the
        // store are counted and uploaded if there are enough.
        eventManager.raiseEvent(EventManager.LogEvent.CONFIG_CHANGE);
        new FlushThread().ensureStarted();
    }

}
