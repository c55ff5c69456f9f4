/*
 * Serializes events of the logging pipeline on its own worker thread. Callers put LogEvent values
 * on a bounded queue through raiseEvent, and processJobs drains that queue one event at a time. A
 * STOREADD asks the storage thread for the stored row count and blocks until it answers, then
 * raises CONTINUE once the count reaches the configured upload size. CONTINUE in turn queues an
 * upload request for the network thread. NETWORKCONNECTED and a CONFIG_CHANGE with logging on both
 * re-enter the flow through STOREADD, so nothing is queued for upload without a fresh count first.
 */
package com.draratro.nfx.app.sfrc.activitylog.framework;

import com.bumptech.glide.load.engine.bitmap_recycle.c_2;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.LogLevel;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class EventManager extends WorkerThread {
    public final boolean enabled;
    /**
     * Bounded at 10000, but raiseEvent is the only place that adds to it and it refuses
     * duplicates, so the queue holds at most one of each of the five event types.
     */
    public final BlockingQueue<LogEvent> eventQueue;
    public final LogCollectorCore core;
    /**
     * LogCollectorCore assigns this after constructing the manager, so it can be null before then;
     * every use in this class checks for null first.
     */
    public c_2 networkMonitor;

    public enum LogEvent {
        STOREADD, UPLOADFAIL, NETWORKCONNECTED, CONTINUE, CONFIG_CHANGE
    }

    public EventManager(LogCollectorCore core) {
        super("EventManager");
        this.core = core;
        enabled = true;
        eventQueue = new ArrayBlockingQueue<LogEvent>(10000);
    }

    @Override
    public void shutdown() {
        super.shutdown();
        if (networkMonitor != null) {
            networkMonitor.h();
            networkMonitor.a();
        }
    }

    @Override
    public void processJobs() {

        // Loop through the job queue and process events
        while (!eventQueue.isEmpty()) {
            LogEvent job = null;
            synchronized (eventQueue) {
                if (!eventQueue.isEmpty()) {
                    job = eventQueue.poll();
                }
            }

            if (job == null) {
                DebugLog.logWithLevel(LogLevel.Error, this, "job LogEvent is empty (can't get polling)");
                return;
            }

            switch (job) {
                case STOREADD:
                    DebugLog.logFwObject(this, "handleStoreAdd");
                    // Check whether the stored count reached the upload size
                    int dataStoredSize = -1;
                    // Locking the core keeps this count request from overlapping the network
                    // thread's upload-data request, which also locks the core while it waits on
                    // the storage thread's shared result fields.
                    synchronized (core) {
                        // Reset first so that if the storage queue is full and no reply comes, the
                        // comparison below sees 0 and skips the upload.
                        core.uploadSize = 0;// Initializing
                        Object lock = new Object();
                        // The lock is held while the job is queued, and the storage thread must
                        // synchronize on the same object before writing uploadSize and calling
                        // notifyAll. It therefore cannot notify before wait() releases the lock,
                        // so the wakeup is not lost.
                        synchronized (lock) {
                            try {
                                boolean uploadSizeRequested = core.storageThread.requestUploadSize(lock);
                                if (uploadSizeRequested) { // is handled
                                    // Waits only when the job was actually queued; a full storage
                                    // queue returns false and the wait is skipped.
                                    lock.wait();
                                }
                            } catch (InterruptedException e) {
                                DebugLog.logStackTrace(e);
                            }
                        }
                        dataStoredSize = core.uploadSize;
                    }

                    // Example: with settings.uploadSize 50, a count of 49 stops here, while a
                    // count of 50 or more raises CONTINUE.
                    if (dataStoredSize < core.settings.uploadSize) { // Nothing
                        // to
                        // do.
                        break;
                    }
                    DebugLog.logFwObject(this, "handleStoreAdd => [CONTINUE]");
                    raiseEvent(LogEvent.CONTINUE);
                    break;

                case CONTINUE:
                    DebugLog.logFwObject(this, "handleContinue");
                    // This becomes the request's maxId. The storage thread reads every row when it
                    // is zero or less, and otherwise passes it to readUntil.
                    int max = core.settings.maxUploadSize;

                    DebugLog.logFwObject(core, "uploadUpto" + " uploadUpto max = " + max);

                    if (core.settings.logMode == LogMode.OFF) {
                        break;
                    }

                    LogCollectorCore.NetworkThread networkThread = core.networkThread;
                    // UploadRequest is an inner class of NetworkThread, so it must be created
                    // through the thread instance.
                    LogCollectorCore.NetworkThread.UploadRequest req = networkThread.new UploadRequest();
                    req.maxId = max;
                    boolean result = networkThread.pendingQueue.offer(req);
                    // The thread is started even when the offer failed, so requests already queued
                    // still get processed.
                    networkThread.ensureStarted();

                    if (!result) {
                        DebugLog.logFwObject(core, "uploadUpto" + " queue is full ");
                    }
                    break;
                case UPLOADFAIL:
                    DebugLog.logFwObject(this, "handleUploadFail");
                    if (networkMonitor != null) {
                        networkMonitor.g();
                    }
                    break;
                case NETWORKCONNECTED:
                    DebugLog.logFwObject(this, "handleNetworkConnected");
                    if (networkMonitor != null) {
                        networkMonitor.h();
                    }
                    // A new connection restarts from the count step instead of uploading directly,
                    // so nothing is sent unless enough rows are stored.
                    raiseEvent(LogEvent.STOREADD);
                    break;
                case CONFIG_CHANGE:
                    DebugLog.logFwObject(this, "handleConfigChange");
                    // With logging off, a config change only touches the monitor; with it on, the
                    // change re-checks the threshold, which the new upload size may now meet.
                    if (core.settings.logMode == LogMode.OFF) {
                        if (networkMonitor != null) {
                            networkMonitor.h();
                        }
                    } else {
                        raiseEvent(LogEvent.STOREADD);
                    }
                    break;
                default:
                    throw new IllegalStateException("Unknown Event added");
            }
        }
    }

    /**
     * Adds a given log event type to the event queue.
     */
    public synchronized LogCollector.LogResult raiseEvent(LogEvent event) {
        // While closing is set, only CONTINUE and STOREADD are still accepted; every other event
        // returns EVENTCLOSING.
        if (closing && event != LogEvent.CONTINUE && event != LogEvent.STOREADD) {
            DebugLog.logFwObject(this, "event EVENT NOT LOADED");
            return LogCollector.LogResult.EVENTCLOSING;
        }

        // With logging off, every event is dropped and the queue is emptied, yet OK is returned,
        // so callers cannot tell the event was discarded.
        if (core.settings.logMode == LogMode.OFF) {
            if (networkMonitor != null) {
                networkMonitor.h();
            }
            eventQueue.clear();
            return LogCollector.LogResult.OK;
        }

        if (!enabled) {
            return LogCollector.LogResult.OK;
        }

        DebugLog.logFwObject(this, "event Raised Event " + event);
        boolean added;
        // An upload failure discards all pending events first, so a queued STOREADD or CONTINUE
        // does not immediately retry the upload that just failed.
        if (event == LogEvent.UPLOADFAIL) {
            synchronized (eventQueue) {
                eventQueue.clear();
            }
        }

        // Duplicates are merged: raising STOREADD twice before it is processed queues it once, and
        // both calls return OK.
        if (eventQueue.contains(event)) {
            DebugLog.logFwObject(this, "event Event already raised");
            return LogCollector.LogResult.OK;
        } else {
            added = eventQueue.offer(event);
            // The worker is started whether or not the offer succeeded, so events already queued
            // are still drained.
            ensureStarted();
            if (added) {
                return LogCollector.LogResult.OK;
            }

            DebugLog.logWithLevel(LogLevel.Error, this, "event Could not add event");
            return LogCollector.LogResult.QUEUEFULL;
        }
    }
}
