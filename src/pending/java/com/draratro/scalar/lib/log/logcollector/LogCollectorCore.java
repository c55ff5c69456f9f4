/*
 * Holds the state behind the public logging API and ties together the settings, the log database,
 * the uploader and the event manager. addJson copies a JSON object into a LogData and stores it.
 * handleResult turns store and upload outcomes into EventManager events and forwards them to the
 * optional listener. EventManager calls back into getUploadedCount, getUploadOption and uploadUpTo
 * to decide when, and up to what time, to upload. fetchLogs and getUploadedCount start an async
 * database call, wait on a private lock object, then read uploadedLogs or uploadedCount.
 */
package com.draratro.scalar.lib.log.logcollector;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.draratro.scalar.lib.log.util.Check;
import com.draratro.scalar.lib.log.util.LogUtil;

public class LogCollectorCore
{
    DeviceImplements device;

    ApplicationImplements application;

    LogDatabase database;

    LogSender sender;

    EventManager eventManager;

    /**
     * Zeroed at the start of each getUploadedCount call and read after its wait.
     */
    int uploadedCount;

    /**
     * Returned by fetchLogs, but only when the fetch made it wait.
     */
    List uploadedLogs;

    private int appId;

    private LogUploader uploader;

    private LogSettings settings;

    private LogListener listener;

    boolean flagged = false;

    /**
     * Obtained from the device with a NetworkListener that wraps this core; it also serves as the
     * EventManager's callback.
     */
    EventCallback networkMonitor;

    LogCollectorCore(int appId, DeviceImplements device, ApplicationImplements application,
            LogListener listener) throws LogDatabaseException
    {

        Check.notNull(device, "Device Implements cannot be null");
        Check.notNull(application, "Application Implements cannot be null");
        Check.notNull(application.getLogFormat(), "ApplicationImplements::getLogFormat() must not return null");
        Check.notNull(application.getSender(), "ApplicationImplements::getSender() must not return null");
        Check.notNull(Integer.valueOf(appId), "Application id cannot be null");
        Check.positive(appId, "Application id cannot be negative");

        this.device = device;
        this.application = application;
        this.appId = appId;
        this.listener = listener;

        // Set before any other component is built, so debug calls made during construction follow
        // the device's flag.
        LogUtil.setDebug(this.device.isDebug());
        // One initialized LogFile is shared by the settings store and the sender.
        LogFile logDatabaseFile = new LogFile(this.device.getDatabasePath());
        logDatabaseFile.init();
        settings = new LogSettings(new SettingsStore(this.appId, logDatabaseFile));
        sender = new LogSender(this.appId, logDatabaseFile, this.device.getSendConfig());
        // Built after settings, because raiseEvent reads the log mode through getLogMode.
        eventManager = new EventManager(this);

        networkMonitor = this.device.getNetworkMonitor(new NetworkListener(this));
        Check.notNull(networkMonitor,
                "DeviceImplements::getNetworkMonitor(NetworkListener networkListener) must not return null");
        // The callback is set before initComponents raises CONFIG_CHANGE, so an OFF mode at
        // start-up still resets the monitor.
        eventManager.setCallback(networkMonitor);

        initComponents();
    }

    /**
     * Writes openObject, then each key as openKey, key, closeKey, then colon and value, with
     * separator between entries, then closeObject. Nested objects and arrays recurse; other values
     * go through getString between openValue and closeValue. Example: for {a:{b:1}} the nested
     * object is written in full, between its own openObject and closeObject, before the outer
     * closeObject.
     */
    private StringBuilder appendObject(StringBuilder builder, JSONObject json)
    {
        final ObjectFormat jsonObjectFormat = application.getLogFormat().getObjectFormat(); // nonnull check
                                                                                            // performed
                                                                                            // earlier
        builder.append(jsonObjectFormat.openObject());
        try
        {
            final Iterator<String> keys = json.keys();
            while (keys.hasNext())
            {
                String key = keys.next();
                builder.append(jsonObjectFormat.openKey()).append(key)
                        .append(jsonObjectFormat.closeKey());
                builder.append(jsonObjectFormat.colon());
                Object value = json.get(key);
                if (value instanceof JSONObject)
                {
                    appendObject(builder, json.getJSONObject(key));
                }
                else if (value instanceof JSONArray)
                {
                    appendArray(builder, json.getJSONArray(key));
                }
                else
                {
                    builder.append(jsonObjectFormat.openValue()).append(json.getString(key))
                            .append(jsonObjectFormat.closeValue());
                }

                // No separator follows the last key.
                if (keys.hasNext())
                {
                    builder.append(jsonObjectFormat.separator());
                }
            }
            builder.append(jsonObjectFormat.closeObject());
        }
        catch (JSONException e)
        {
            // passed on to the caller without being declared
            throw sneakyThrow(e);
        }

        return builder;
    }

    /**
     * Same scheme for arrays: openArray, elements, closeArray. For three elements, separators
     * follow indices 0 and 1 only. A JSONException thrown here reaches appendObject, which
     * rethrows it without declaring it.
     */
    private StringBuilder appendArray(StringBuilder builder, JSONArray json)
            throws JSONException
    {
        final ArrayFormat jsonArrayFormat = application.getLogFormat().getArrayFormat(); // nonnull check
                                                                                          // performed earlier
        builder.append(jsonArrayFormat.openArray());
        for (int i = 0; i < json.length(); ++i)
        {
            Object value = json.get(i);
            if (value instanceof JSONObject)
            {
                appendObject(builder, json.getJSONObject(i));
            }
            else if (value instanceof JSONArray)
            {
                appendArray(builder, json.getJSONArray(i));
            }
            else
            {
                builder.append(jsonArrayFormat.openValue());
                builder.append(json.getString(i));
                builder.append(jsonArrayFormat.closeValue());
            }
            if (i != json.length() - 1)
            {
                builder.append(jsonArrayFormat.separator());
            }
        }
        builder.append(jsonArrayFormat.closeArray());
        return builder;
    }

    /**
     * A JSONException raised while rendering reaches callers unchecked, although this method
     * declares none.
     */
    final String toJsonString(JSONObject json)
    {
        return appendObject(new StringBuilder(), json).toString();
    }

    /**
     * Synchronized on the core, so it never overlaps getUploadedCount. Returns uploadedLogs only
     * after a wait; returns null when the database reports no wait is needed or the wait is
     * interrupted.
     */
    final synchronized List fetchLogs(long timestamp, int limit)
    {
        List uploadingLogs = null;

        // A timestamp of 0 is accepted here, unlike in addWithTimestamp.
        if (timestamp < 0)
        {
            throw new IllegalArgumentException("timestamp should be positive");
        }

        Object lock = new Object();
        boolean waitFlag = false;
        // The async call is made while holding the lock's monitor, so a thread that has to
        // synchronize on the lock to notify it cannot do so until wait() releases it.
        synchronized (lock)
        {
            try
            {
                waitFlag = database.fetchLogsAsync(timestamp, limit, lock);
                if (waitFlag)
                {
                    LogUtil.debug("LOG", "Thread made to wait: " + Thread.currentThread().getName() + " -- "
                            + lock.toString());
                    lock.wait();
                }
            }
            catch (InterruptedException e)
            {
                LogUtil.logException(e);
                // Restores the interrupt flag and marks the fetch as not waited for, so null is
                // returned.
                Thread.currentThread().interrupt();
                waitFlag = false;
            }
        }
        if (waitFlag)
        {
            uploadingLogs = uploadedLogs;
        }

        return uploadingLogs;
    }

    /**
     * Maps an outcome to follow-up work, then reports it to the listener. STORE with OK raises
     * STOREADD. UPLOAD with delete set marks the batch by timestamp and count and ignores the
     * result of that call. UPLOAD without delete and with a non-OK result raises UPLOADFAIL. DEBUG
     * only reaches the listener.
     */
    final void handleResult(LogData data, LogCollector$LogProcess operation,
            LogCollector$LogResult result, boolean delete)
    {
        int count = data.getCount();
        long timestamp = data.getTimestamp();
        JSONObject json = data.getValue();

        switch (operation)
        {
            case STORE:
                if (result == LogCollector$LogResult.OK)
                {
                    eventManager.raiseEvent(EventManager$LogEvent.STOREADD);
                }
                else
                {
                    LogUtil.debug("LOG", "SonyLogCore::returnAdd Log Store failed");
                }
                break;
            case UPLOAD:
                if (delete == true)
                {
                    addWithTimestamp(timestamp, count);
                }
                else
                {
                    if (result != LogCollector$LogResult.OK)
                    {
                        eventManager.raiseEvent(EventManager$LogEvent.UPLOADFAIL);
                    }
                }
                break;
            case DEBUG:
                break;
            // An unlisted operation throws before the listener is called.
            default:
                // illegal code flow
                throw new IllegalStateException("Illegal Log process added");
        }
        if (listener != null)
        {
            listener.onResult(timestamp, operation, result, json);
        }
    }

    /**
     * Runs last in the constructor: LogDatabase and LogUploader take this core, and the raised
     * event reads settings and the upload option.
     */
    private void initComponents()
    {
        database = new LogDatabase(this);
        uploader = new LogUploader(this);
        eventManager.raiseEvent(EventManager$LogEvent.CONFIG_CHANGE); // apply the stored configuration
    }

    /**
     * Passes the given timestamp and count on to the log database.
     *
     * @param timestamp timestamp of the logs
     * @param count number of logs
     * @return LogResult
     */

    public LogCollector$LogResult addWithTimestamp(long timestamp, int count)
    {
        // Zero and negative timestamps are both rejected; a false return from markUploaded maps to
        // QUEUEFULL.
        if (timestamp <= 0)
        {
            throw new IllegalArgumentException("Illegal time: " + timestamp);
        }

        if (!database.markUploaded(timestamp, count))
        {
            return LogCollector$LogResult.QUEUEFULL;
        }

        return LogCollector$LogResult.OK;
    }

    /**
     * Adds a log file in JSON format into database. Appropriate logging policy for an application
     * must be set in advance with {@link LogCollector#setLogMode(LogMode)}.
     *
     * @param inputJson represents the JSON object
     * @return result of the call.
     */
    public LogCollector$LogResult addJson(final JSONObject inputJson)
    {
        Check.notNull(inputJson, "json file is null");
        LogUtil.debug("LOG", "SonyLogCore::add json called");
        if (getLogMode() == LogMode.OFF)
        {
            return LogCollector$LogResult.LOGMODE_OFF;
        }
        else
        {
            // The copy is wrapped under the key "log" in an Action entry stamped with the device
            // time.
            LogData data = new LogData(LogData$LogType.Action);
            try
            {
                // The toString round trip stores an independent copy, so later changes to the
                // caller's object are not logged; a parse failure returns OPERATION_FAILED.
                data.setKeyValue("log", new JSONObject(inputJson.toString()));
            }
            catch (JSONException e)
            {
                return LogCollector$LogResult.OPERATION_FAILED;
            }

            data.setTimestamp(device.getTimestamp());
            // No event is raised here; handleResult raises STOREADD when a STORE result of OK is
            // reported.
            if (!database.store(data))
            {
                LogUtil.debug("LOG", "SonyLogCore::add json could not add log");
                return LogCollector$LogResult.QUEUEFULL;
            }
            return LogCollector$LogResult.OK;
        }

    }

    /**
     * Shuts down the ongoing Log operations.
     */
    public void close()
    {
        LogUtil.debug("LOG", "SonyLogCore::close closing");
        database.close();
    }

    /**
     * Sets the appropriate log policy for the application. The {@link LogMode}
     * should be set to <code>ON</code> in order to start log operations.
     *
     * @param mode Intended log policy to be updated.
     * @throws LogDatabaseException Unable to store value
     */
    public void setLogMode(LogMode mode) throws LogDatabaseException
    {
        Check.notNull(mode, "Log mode should not be null");
        LogMode currentLogMode = getLogMode();
        // Setting the current mode again writes nothing and raises no event.
        if (currentLogMode != mode)
        {
            settings.setLogMode(mode);
            eventManager.raiseEvent(EventManager$LogEvent.CONFIG_CHANGE);
        }
    }

    /**
     * Updates the upload option. The new option is stored only if its mode or limit
     * differs from the current one.
     *
     * @param option Log sending rule can be set up with UploadOption.
     * @throws LogDatabaseException Unable to store option
     */
    public void setUploadOption(UploadOption option) throws LogDatabaseException
    {
        Check.notNull(option, "Upload option is null");
        Check.notNull(option.getMode(), "Upload mode is null");
        // Zero and negative limits are rejected before any comparison.
        if (option.getLimit() <= 0)
        {
            throw new IllegalArgumentException("Upload option value should be positive");
        }

        UploadOption currOption = settings.getUploadOption();
        // Only a changed mode or limit is stored and triggers CONFIG_CHANGE.
        if (option.getMode() != currOption.getMode() || option.getLimit() != currOption.getLimit())
        {
            settings.setUploadOption(option);
            eventManager.raiseEvent(EventManager$LogEvent.CONFIG_CHANGE);
        }
    }

    /**
     * Gets the current timestamp from the device implementation.
     *
     * @return the current timestamp.
     */
    public long getTimestamp()
    {
        return device.getTimestamp();
    }

    /**
     * Upload all the log until the given timestamp.
     *
     * @param timestamp timestamp upto which the logs need to be uploaded
     * @return LogResult
     */
    public LogCollector$LogResult uploadUpTo(long timestamp, int uploadUpToLimit)
    {
        // Zero is allowed, which onContinue needs when no cut-off has been recorded yet.
        if (timestamp < 0)
        {
            throw new IllegalArgumentException("Illegal timestamp: " + timestamp);
        }

        LogUtil.debug("LOG", "SonyLogCore::uploadUpto uploadUpto " + timestamp);
        if (getLogMode() == LogMode.OFF)
        {
            return LogCollector$LogResult.LOGMODE_OFF;
        }
        // A false return from the uploader is reported as QUEUEFULL.
        if (!uploader.upload(timestamp, uploadUpToLimit))
        {
            return LogCollector$LogResult.QUEUEFULL;
        }
        LogUtil.debug("LOG", "SonyLogCore::uploadUpto could not uploadUpto ");
        return LogCollector$LogResult.OK;
    }

    /**
     * Gets the current logging policy for the application.
     *
     * @return current {@link LogMode} for the application.
     */
    public LogMode getLogMode()
    {
        return settings.getLogMode();
    }

    /**
     * gets Number of count in the log database
     *
     * @return number of the counts
     */

    public synchronized int getUploadedCount()
    {
        // Zeroed before the query and read after the wait, so the caller gets whatever value the
        // field holds when the lock is released, or when no wait or an interrupt occurs.
        uploadedCount = 0;
        Object lock = new Object();
        synchronized (lock)
        {
            try
            {
                if (database.countAsync(lock))
                {
                    lock.wait();
                }
            }
            catch (InterruptedException e)
            {
                LogUtil.logException(e);
                Thread.currentThread().interrupt();
            }

        }
        return uploadedCount;
    }

    /**
     * The limit that onContinue passes to uploadUpTo.
     */
    public int getUploadLimit()
    {
        return settings.getUploadLimit();
    }

    /**
     * Gets log file upload option.
     *
     * @return LogUploadOption
     */
    public UploadOption getUploadOption()
    {
        return settings.getUploadOption();
    }

    /**
     * The unchecked cast to T is erased, so the original checked exception is thrown unchanged.
     * The RuntimeException return type only lets callers write throw sneakyThrow(e), so the
     * compiler sees the branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
