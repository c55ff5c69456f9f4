/*
 * Gives callers one handle that wraps either a LogStore (kind 0) or a NetworkThread (kind 1), for
 * recording JSON log entries and changing log settings. add copies the entry into a LogRecord and
 * appends it to the send thread's cache. It then offers an ADD StorageRequest to that thread's job
 * queue and wakes the thread. setLogMode and setUploadSize first write the new value through the
 * config store. They then update the in-memory LogSettings and post CONFIG_CHANGE to the storage
 * thread, so both settings follow the same persist-then-notify order.
 */
package com.draratro.nfx.app.sfrc.activitylog.framework;

import app.config.ConfigStore;

import com.draratro.nfx.app.sfrc.util.AppLogger;
import com.draratro.scalar.lib.log.logcollector.EventManager$LogEvent;
import com.draratro.scalar.lib.log.logcollector.LogCollectorCore$Function;

import theme.ThemeUtils;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ログコア内部の機能を利用するためのクラス<br>
 * ログ保存はこのクラスのaddメソッドが使われる<br>
 */
public final class LogCore {

    /**
     * Holds a LogStore or a NetworkThread, matching kind; add, setLogMode, setUploadSize and
     * finalize cast it directly rather than testing its type.
     */
    public final Object core;

    /**
     * 0 when core is a LogStore and 1 when it is a NetworkThread; finalize branches on this value.
     */
    public final int kind;

    /** Where the logs go; the network monitor's connection type goes into each entry. */
    public final LogUploader uploader;

    /**
     * Store-backed instance (kind 0). add, setLogMode, setUploadSize and finalize cast core
     * to LogStore, so they need this constructor.
     */
    public LogCore(LogEnvironment holder, LogUploader option) throws LogDatabaseException {
        kind = 0;
        ThemeUtils.checkPositive(3, "appID cannot be negative or zero");
        core = new LogStore(holder, option);
        uploader = option;
    }

    /**
     * Thread-backed instance (kind 1). core is then a NetworkThread, and add, setLogMode and
     * setUploadSize would fail their cast.
     */
    public LogCore(NetworkThread logUpload) {
        kind = 1;
        core = logUpload;
        // The uploader comes from the config of the LogStore that the thread was built with.
        uploader = logUpload.core.config;
    }

    /**
     * Returns without queuing anything when the mode is OFF or the entry cannot be re-parsed.
     * Otherwise the record is put in the cache before the ADD request is offered, so the thread
     * finds it when it handles ADD.
     */
    public void add(JSONObject jsonObj) {
        LogStore account = (LogStore) core;
        AppLogger.debug(account, "SonyLogCore::add json called");

        if ((LogMode) account.storage.mode == LogMode.OFF)
            return;

        LogRecord record = new LogRecord();

        try {
            // Re-parsing the entry's text gives the cached record its own JSONObject, so later
            // changes to the caller's object do not reach it.
            record.json = new JSONObject(jsonObj.toString());
        } catch (JSONException e) {
            AppLogger.exception(e);
            return;
        }

        // Cache the log on the thread and queue an ADD request
        LogThread thread = account.sendThread;

        ArrayBlockingQueue queue = thread.jobQueue;
        StringBuilder sb = new StringBuilder("tAdd queue(");
        sb.append(queue.size());
        sb.append(") : cachedLogData ");
        sb.append(thread.cache);

        AppLogger.debug(thread, sb.toString());
        ((List) thread.cache).add(record);

        StorageRequest request = new StorageRequest();
        request.function = LogCollectorCore$Function.ADD;
        request.priority = 0;

        // offer does not block and returns false on a full queue, but the record stays in the
        // cache and the thread is still resumed.
        boolean flag = queue.offer(request);

        thread.resume();

        if (!flag)
            AppLogger.debug(account, (new StringBuilder("SonyLogCore::StorageThread is Full!! Can't add log : ")).append(record.json).toString());

    }

    public void setLogMode(LogMode mode) throws LogDatabaseException {
        LogStore account = (LogStore) core;
        ThemeUtils.checkNotNull(mode, "Log mode should not be null");

        LogSettings storage = account.storage;
        if ((LogMode) storage.mode == mode)
            return;

        // The mode is saved as its numeric id, so OFF is written as "1" and ON as "0".
        String mode_str = String.valueOf(mode.getId());
        ((ConfigStore) storage.configStore).updateConfig("LOG_MODE", mode_str);

        // If updateConfig throws, this line and the CONFIG_CHANGE event are skipped, and the old
        // mode stays in memory.
        storage.mode = mode;
        account.storageThread.addEvent(EventManager$LogEvent.CONFIG_CHANGE);
    }

    public void setUploadSize(int uploadSize) throws LogDatabaseException {
        LogStore account = (LogStore) core;
        // A zero or negative size is rejected before anything is written or changed.
        if (uploadSize <= 0) {
            throw new IllegalArgumentException("Upload option value should be positive");
        }

        LogSettings storage = account.storage;
        if (storage.uploadSize == uploadSize)
            return;

        String up_str = String.valueOf(uploadSize);
        ((ConfigStore) storage.configStore).updateConfig("UPLOAD_SIZEVALUE", up_str);

        storage.uploadSize = uploadSize;
        account.storageThread.addEvent(EventManager$LogEvent.CONFIG_CHANGE);
    }

    @Override
    public void finalize() throws Throwable {
    	
        // Only a store-backed instance touches its send thread here; every other kind just runs
        // the superclass finalize.
        switch (kind)
        {
        default:
            super.finalize();
            break;
            
        case 0:
            super.finalize();
            LogStore account = (LogStore) core;
            
            AppLogger.debug(account, "SonyLogCore::close closing");
            account.sendThread.active = true;
        	break;
        }

    }
}
