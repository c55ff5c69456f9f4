/*
 * Runs one of two worker loops on a ThreadManager thread, chosen by mode. Mode 1 consumes events:
 * STOREADD asks core.sendThread for the stored row count and blocks on a private lock until it
 * answers, CONTINUE hands an UploadBatch to the session handler, and UPLOADFAIL and
 * NETWORKCONNECTED start and stop the connectivity monitor held in cache. Mode 0 consumes
 * StorageRequest jobs against core.logDao and answers size and read requests by writing into core
 * and notifying the caller's lock. Producers call addEvent or the enqueue methods, and each of
 * these offers a job and then calls resume() to wake the thread.
 */
package com.draratro.nfx.app.sfrc.activitylog.framework;

import static com.draratro.nfx.app.sfrc.util.AppLogger.debug;
import static com.draratro.nfx.app.sfrc.util.AppLogger.debugClass;
import static com.draratro.nfx.app.sfrc.util.AppLogger.log;
import static com.draratro.nfx.app.sfrc.util.AppLogger.logException;
import static theme.ThemeUtils.checkNotNull;

import android.content.IntentFilter;

import com.draratro.nfx.app.sfrc.util.LogLevel;
import com.draratro.scalar.lib.log.logcollector.EventManager$LogEvent;
import com.draratro.scalar.lib.log.logcollector.LogCollector$LogResult;
import com.draratro.scalar.lib.log.logcollector.LogCollectorCore$Function;

import network.AndroidNetworkMonitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Worker thread that either dispatches log events (mode 1) or manages the
 * storage queue and all communication with the log DAO.
 */
public final class LogThread extends ThreadManager {

    /**
     * Bounded to 10000 entries. It holds EventManager$LogEvent values in event mode and
     * StorageRequest jobs in storage mode, and offer fails rather than blocks when it is full.
     */
    public final ArrayBlockingQueue jobQueue;

    /**
     * State shared with the other threads: storage settings, the DAO, and result slots such as
     * queueSize and pendingLogs.
     */
    public final LogStore core;
    public final int mode;
    /**
     * Event mode starts active and storage mode starts inactive. While it is false, addEvent
     * returns before queuing anything.
     */
    public boolean active;

    // Storage mode: list of logs waiting to be stored; event mode: the network monitor
    public Object cache;

    /**
     * Mode 1 names the thread EventManager and requires a non-null core. Any other mode builds a
     * storage thread whose cache is a synchronized list of logs awaiting insertion. In event mode,
     * cache stays null until a monitor is assigned.
     */
    public LogThread(final LogStore core, final int mode) {
        super(mode == 1 ? "EventManager" : "Storage");
        this.mode = mode;
        switch (mode) {
            case 1:
                checkNotNull(core, "SonyLogCore cannot be null");
                this.core = core;
                active = true;
                jobQueue = new ArrayBlockingQueue(10000);
                break;
            default:
                this.core = core;
                active = false;
                jobQueue = new ArrayBlockingQueue(10000);
                cache = Collections.synchronizedList(new ArrayList<Object>());
                break;
        }
    }

    @Override
    public final void runJob() {
        switch (mode) {
            case 0:
                processJobs();
                return;
            default:
                EventManager$LogEvent event = null;
                while (!jobQueue.isEmpty()) {
                    event = null;
                    // poll runs under the jobQueue lock, the same lock addEvent takes when
                    // clearing on UPLOADFAIL, so a clear cannot interleave with the take.
                    synchronized (jobQueue) {
                        if (!jobQueue.isEmpty()) {
                            event = (EventManager$LogEvent) jobQueue.poll();
                        }
                    }

                    // A null ends this pass, and ThreadManager's loop calls runJob again on the
                    // next resume.
                    if (event == null) {
                        log(LogLevel.Error, this, "job LogEvent is empty (can't get polling)");
                        break;
                    }

                    switch (event) {
                        case STOREADD: {
                            handleStoreAdd();
                            break;
                        }
                        case CONTINUE: {
                            handleContinue();
                            break;
                        }
                        case UPLOADFAIL: {
                            handleUploadFail();
                            break;
                        }
                        case NETWORKCONNECTED: {
                            handleNetworkConnected();
                            break;
                        }
                        case CONFIG_CHANGE: {
                            handleConfigChange();
                            break;
                        }
                        default:
                            throw new IllegalStateException("Unknown Event added");
                    }

                }
                return;
        }
    }

    @Override
    public void close() {
        // The event thread also stops its network monitor and closes the monitor's own thread
        // after marking itself stopped.
        switch (mode) {
            case 1: {
                super.close();
                AndroidNetworkMonitor monitor = (AndroidNetworkMonitor) cache;
                if (monitor != null) {
                    monitor.stop();
                    ((AndroidNetworkMonitor) cache).monitorThread.close();
                }
                break;
            }
            default:
                super.close();
                break;
        }
    }


    private void handleStoreAdd() {
        debug(this, "handleStoreAdd");
        int uploadSize = 0;
        // Holding core serialises size queries, so only one caller at a time uses core.queueSize
        // as its result slot.
        synchronized (core) {
            // Reset first, so a rejected request (queue full, no wait) reads 0 and triggers no
            // upload.
            core.queueSize = 0;
            Object lock = new Object();
            // The lock is held while enqueuing and released only by wait(). The storage thread's
            // notifyAll inside synchronized(lock) therefore cannot fire before this thread is
            // waiting.
            synchronized (lock) {
                try {
                    if (core.sendThread.enqueueUploadSize(lock)) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    logException(e);
                    Thread.currentThread().interrupt();
                }
            }

            uploadSize = core.queueSize;
        }

        // Example: with storage.uploadSize 100, a count of 120 queues CONTINUE, while a count of
        // 80 queues nothing and waits for more logs.
        if (uploadSize >= core.storage.uploadSize) {
            debug(this, "handleStoreAdd => [CONTINUE]");
            addEvent(EventManager$LogEvent.CONTINUE);
        }
    }

    /**
     * Unless logging is OFF, posts one UploadBatch limited to storage.max to the session handler's
     * queue and wakes that thread. When that queue is full, the batch is dropped with only a debug
     * message.
     */
    private void handleContinue() {
        debug(this, "handleContinue");
        int max = core.storage.max;
        debug(core, "uploadUpto uploadUpto max = " + max);
        if (core.storage.mode != LogMode.OFF) {
            final NetworkThread tHandler;
            UploadBatch b;
            boolean su;

            tHandler = core.sessionHandler;
            b = new UploadBatch();
            b.max = max;
            su = tHandler.queue.offer(b);
            tHandler.resume();

            if (!su) {
                debug(core, "uploadUpto queue is full ");
            }
        }
    }

    /**
     * Starts listening for connectivity broadcasts once. The started flag, checked and set under
     * the monitor's lock, prevents registering the same receiver twice.
     */
    private void handleUploadFail() {
        debug(this, "handleUploadFail");
        AndroidNetworkMonitor monitor = (AndroidNetworkMonitor) cache;
        if (monitor != null) {
            synchronized (monitor) {
                if (monitor.started) {
                    debugClass(AndroidNetworkMonitor.class,
                            "AndroidNetworkMonitor::start Network monitor already started");
                    return;
                }
                debugClass(AndroidNetworkMonitor.class,
                        "AndroidNetworkMonitor::start Network monitor started.");
                monitor.context.registerReceiver(monitor.receiver,
                        new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                monitor.started = true;
            }
        }
    }

    /**
     * Once connectivity returns, the monitor is stopped, and STOREADD re-checks the stored count
     * so pending logs can be uploaded.
     */
    private void handleNetworkConnected() {
        debug(this, "handleNetworkConnected");
        AndroidNetworkMonitor monitor = (AndroidNetworkMonitor) cache;
        if (monitor != null) {
            monitor.stop();
        }
        addEvent(EventManager$LogEvent.STOREADD);
    }

    /**
     * Turning logging OFF only stops the monitor, and any other mode re-runs the size check
     * through STOREADD.
     */
    private void handleConfigChange() {
        debug(this, "handleConfigChange");
        if (core.storage.mode == LogMode.OFF) {
            AndroidNetworkMonitor monitor = (AndroidNetworkMonitor) cache;
            if (monitor != null) {
                monitor.stop();
            }
        } else {
            addEvent(EventManager$LogEvent.STOREADD);
        }
    }

    /**
     * Synchronized on this thread object, the same monitor resume() uses, so producers are
     * serialised.
     */
    synchronized public void addEvent(EventManager$LogEvent event) {
        // After close, only CONTINUE and STOREADD are still accepted.
        if (stopped && event != EventManager$LogEvent.CONTINUE && event != EventManager$LogEvent.STOREADD) {
            debug(this, "event EVENT NOT LOADED");
            return;
        }

        // With logging OFF, every event is discarded, pending ones included, and the monitor is
        // stopped.
        if (core.storage.mode == LogMode.OFF) {
            AndroidNetworkMonitor monitor = (AndroidNetworkMonitor) cache;
            if (monitor != null) {
                monitor.stop();
            }
            jobQueue.clear();
            return;
        }

        if (!active) {
            return;
        }

        debug(this, "event Raised Event " + event);

        // A failed upload supersedes all pending events, so the queue is emptied before UPLOADFAIL
        // is added.
        if (event == EventManager$LogEvent.UPLOADFAIL) {
            synchronized (jobQueue) {
                jobQueue.clear();
            }
        }

        // Because producers are serialised, each event kind appears at most once in the queue. For
        // example, with CONTINUE queued, a second CONTINUE returns here.
        if (jobQueue.contains(event)) {
            // It renders that something(request of continue) is exist in the queue,
            // so the new event rejected.
            debug(this, "event Event already raised");
            return;
        }

        // offer never blocks. On a full queue the event is lost and only logged, though resume
        // still wakes the thread.
        boolean su = jobQueue.offer(event);
        resume();

        if (!su) {
            log(LogLevel.Error, this, "event Could not add event");
        }
    }

    /**
     * Drains StorageRequest jobs in FIFO order, reusing priority and data per function. priority
     * is the row id for DELETE and the read limit for GETUPLOADUNTIL, and data is the caller's
     * lock for both size and read requests.
     */
    private void processJobs() {
        StorageRequest job = null;
        while (!jobQueue.isEmpty()) {
            job = (StorageRequest) jobQueue.poll();
            debug(this, "job queue(" + jobQueue.size() + ") function = " + job.function);

            switch (job.function) {
                case ADD:
                    flushCache();
                    break;
                case DELETE:
                    handleDelete(job.priority);
                    break;
                case GETTOUPLOADSIZE:
                    handleGetuploadSize(job.data);
                    break;
                case GETUPLOADUNTIL:
                    handleGetUploadUntil(job.data, job.priority);
                    break;
                case CLEAR:
                    handleClear();
                    break;
                default:
                    throw new IllegalArgumentException("Unknown log storage function added");
            }

        }
        if (active) {
            core.closed = true;
        }
    }

    /**
     * Inserts every cached log in one call while holding the cache lock, so producers appending to
     * the synchronized list wait until the insert finishes. Only OK empties the cache and raises
     * STOREADD on core.storageThread. On DATABASEFULL or any other result, the logs stay cached
     * for the next ADD.
     */
    public void flushCache() {
        debug(this, "handleAdd:: cacheData = " + cache);

        synchronized (cache) {
            final LogCollector$LogResult r = core.logDao.insertAll((List) cache);
            if (r == LogCollector$LogResult.OK) {
                ((List<Object>) cache).clear();
                core.storageThread.addEvent(EventManager$LogEvent.STOREADD);
            } else if (r == LogCollector$LogResult.DATABASEFULL) {
                debug(this, "handleAdd DB is full");
            } else {
                debug(this, "handleAdd Log Store failed");
            }
        }
    }

    /**
     * Returns whether the request was queued. handleStoreAdd waits on lock only when this is true,
     * because otherwise no notifyAll would come. priority is unused for this function.
     */
    public boolean enqueueUploadSize(Object lock) {
        StorageRequest job = new StorageRequest();
        job.function = LogCollectorCore$Function.GETTOUPLOADSIZE;
        job.data = lock;
        job.priority = 0;

        boolean su = jobQueue.offer(job);
        resume();
        return su;
    }

    /**
     * priority carries max. A value of 0 or less reads every stored log instead of the oldest max.
     */
    public boolean enqueueUploadUntil(int max, Object lock) {
        StorageRequest job = new StorageRequest();
        job.function = LogCollectorCore$Function.GETUPLOADUNTIL;
        job.data = lock;
        job.priority = max;

        // As with enqueueUploadSize, a false result means no notifyAll will come, so a caller must
        // not wait on lock then.
        boolean su = jobQueue.offer(job);
        resume();
        return su;
    }


    /**
     * Recreates the log table and resets rowCount to 0. The in-memory cache is emptied even when
     * the database is unavailable or recreation throws, so those logs are discarded.
     */
    private void handleClear() {
        debug(this, "handleClear");
        LogDatabase dao = core.logDao;
        if (dao.isAvailable()) {
            try {
                synchronized (dao.db) {
                    long start = System.currentTimeMillis();
                    dao.db.recreateTable(dao.tableName);
                    debug(dao, "[clear] DB initializeTable performance = "
                            + (System.currentTimeMillis() - start));
                }
                dao.rowCount = 0;
            } catch (LogDatabaseException e) {
                logException(e);
            }
        }
        ((List) cache).clear();
    }

    /**
     * A rowCount below 0 means the count is not known yet, so it is read from the database once
     * and kept. The result goes into core.queueSize before notifyAll wakes the thread waiting in
     * handleStoreAdd.
     */
    private void handleGetuploadSize(Object lock) {
        synchronized (lock) {
            LogDatabase dao = core.logDao;
            if (dao.rowCount < 0) {
                dao.rowCount = dao.countRows();
            }
            core.queueSize = dao.rowCount;
            debug(this, "handleGetuploadSize = " + core.queueSize);
            lock.notifyAll();
        }
    }

    /**
     * Stores the read logs in core.pendingLogs before notifyAll, so the waiting caller finds them
     * set when it resumes.
     */
    private void handleGetUploadUntil(Object lock, int upLoadMax) {
        synchronized (lock) {
            if (upLoadMax <= 0) {
                core.pendingLogs = core.logDao.readAll();
                debug(this, "handleGetUploadUntil[1] logData = " + core.pendingLogs);
            } else {
                core.pendingLogs = core.logDao.readUntil(upLoadMax);
                debug(this, "handleGetUploadUntil[2] logData = " + core.pendingLogs);
            }
            lock.notifyAll();
        }
    }


    /**
     * deleteId is matched against the id column. The decrement happens only when a row was
     * removed, so an unknown id leaves the row count unchanged.
     */
    private void handleDelete(int deleteId) {
        debug(this, "handleDelete deleteId = " + deleteId);
        LogDatabase dao = core.logDao;
        if (!dao.isAvailable()) {
            return;
        }
        // Load the stored count before decrementing it
        if (dao.rowCount == -1) {
            dao.rowCount = dao.countRows();
        }
        try {
            synchronized (dao.db) {
                long start = System.currentTimeMillis();
                // Built from an int, so the clause is always a numeric equality test on id.
                String where = "id=" + deleteId;
                int deleted = dao.db.delete(dao.tableName, where);
                if (deleted > 0) {
                    dao.rowCount--;
                }
                debug(dao, "[delete] DB delete performance = " + (System.currentTimeMillis() - start)
                        + " : dString = " + where);
            }
        } catch (LogDatabaseException e) {
            logException(e);
        }
    }

}
