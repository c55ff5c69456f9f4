/*
 * Public entry point of the logging framework; it builds a LogCollectorCore and hands work to it.
 * add copies the given JSON into the storage thread's cache and queues an ADD job. setLogMode and
 * setUploadSize save a changed value through the settings store, update the in-memory settings,
 * then raise CONFIG_CHANGE so the event manager re-evaluates whether to upload. add reports its
 * outcome through LogResult codes.
 */
package com.draratro.nfx.app.sfrc.activitylog.framework;

import com.draratro.nfx.app.sfrc.util.DebugLog;

import checks.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LogCollector stores logs in a DB and uploads them when the upload size is reached.
 */
public class LogCollector {

    public enum SendResult {
        FAIL,
        UPLOADED,
        ILLEGAL_FORMAT,
        MAX_URL_LENGTH_OVER
    }

    public enum ConfirmPermission {
        ACCEPTED,
        DENIED,
        ACCESS_FAIL
    }

    public enum LogProcess {
        UPLOAD, STORE, DEBUG
    }

    /**
     * Shared by the collector, the event manager and the storage layer to report the outcome of a
     * request.
     */
    public enum LogResult {
        OK, QUEUEFULL, OPERATION_FAILED, EVENTCLOSING, DATABASEFULL, LOGMODE_OFF, UNKNOWN, UPLOADFAILED
    }

    public final LogCollectorCore core;

    public LogCollector(final int applicationId, LogEnvironment env, LogSender sender) throws LogDatabaseException {
        Preconditions.checkPositive(applicationId, "appID cannot be negative or zero");

        this.core = new LogCollectorCore(applicationId, env, sender);
    }

    public LogResult add(JSONObject json) {
        LogCollectorCore core = this.core;
        DebugLog.logFwObject(core, "SonyLogCore::add json called");

        LogResult result = LogResult.UNKNOWN;
        if (core.settings.logMode == LogMode.OFF) {
            return LogResult.LOGMODE_OFF;
        }

        LogData data = new LogData();
        try {
            // Rebuilding from toString gives the stored log its own JSONObject, so later changes
            // to the caller's object do not reach it; a JSONException returns OPERATION_FAILED.
            data.json = new JSONObject(json.toString());
        } catch (JSONException e1) {
            DebugLog.logStackTrace(e1);
            return LogResult.OPERATION_FAILED;
        }

        LogCollectorCore.StorageThread storageThread = core.storageThread;
        DebugLog.logFwObject(storageThread, "tAdd" + " queue(" + storageThread.jobQueue.size() + ")"
                + " : cachedLogData " + storageThread.cachedLogs);
        // The data goes into the shared cache, not into the job. One ADD job inserts everything
        // cached so far, so a single job may store the logs of several add calls.
        storageThread.cachedLogs.add(data);
        LogCollectorCore.StorageThread.StorageJob job = storageThread.new StorageJob();
        job.function = LogCollectorCore.Function.ADD;
        job.id = 0;
        boolean resultStorage = storageThread.jobQueue.offer(job);
        storageThread.ensureStarted();
        // On a full queue the data still stays in cachedLogs and is stored by the next ADD job
        // that runs.
        if (!resultStorage) {
            DebugLog.logFwObject(core, "SonyLogCore::StorageThread is Full!!" + " Can't add log : " + data.json);
            result = LogResult.QUEUEFULL;
        } else {
            result = LogResult.OK;
        }
        return result;
    }
    
    public void setLogMode(LogMode logMode) throws LogDatabaseException {
        LogCollectorCore core = this.core;
        Preconditions.checkNotNull(logMode, "Log mode should not be null");

        LogSettings settings = core.settings;
        // Only a real change is saved and signaled, so setting the same mode twice causes no store
        // write and no event.
        if (settings.logMode != logMode) {
            settings.store.save("LOG_MODE", String.valueOf(logMode.getId()));
            settings.logMode = logMode;
            core.eventManager.raiseEvent(EventManager.LogEvent.CONFIG_CHANGE);
        }
    }

    public void setUploadSize(int uploadSize) throws LogDatabaseException {
        LogCollectorCore core = this.core;
        // Argument check for upload value
        if (uploadSize <= 0) {
            throw new IllegalArgumentException("Upload option value should be positive");
        }
        LogSettings settings = core.settings;
        if (settings.uploadSize != uploadSize) {
            settings.store.save("UPLOAD_SIZEVALUE", String.valueOf(uploadSize));
            settings.uploadSize = uploadSize;
            core.eventManager.raiseEvent(EventManager.LogEvent.CONFIG_CHANGE);
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        LogCollectorCore core = this.core;
        DebugLog.logFwObject(core, "SonyLogCore::close closing");

        // This only flags the storage thread. The storage thread later sets shutdownPending after
        // a pass, and the network thread then stops the workers once the event queue is empty.
        core.storageThread.closeRequested = true;
    }
}
