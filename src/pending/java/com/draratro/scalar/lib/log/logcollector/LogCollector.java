package com.draratro.scalar.lib.log.logcollector;

import org.json.JSONObject;

import com.draratro.scalar.lib.log.util.Check;

/**
 * The starting point of LogCollector.
 * Instance of {@link LogCollector} is needed for using all LogCollector APIs.
 * 
 */
public class LogCollector
{
    /**
     * Every public call is forwarded to this core.
     */
    private LogCollectorCore core;

    /**
     * Creates an instance of {@link LogCollector}
     *
     * @param appId Identity ID for the application. Should be a positive ID.
     * @param dev {@link DeviceImplements} implementation of Device.
     * @param app {@link ApplicationImplements} implementation of Application.
     * @param listener {@link LogListener} for obtaining the result of logging operations.
     *                  Can be <code>null</code>.
     * @throws LogDatabaseException Unable to initialize database
     */
    public LogCollector(int appId, DeviceImplements dev, ApplicationImplements app,
            LogListener listener) throws LogDatabaseException
    {
        Check.notNull(dev, "DeviceImplements cannot be null");
        Check.notNull(app, "ApplicationImplements cannot be null");
        Check.positive(appId, "appID cannot be negative or zero");
        core = new LogCollectorCore(appId, dev, app, listener);
    }

    /**
     * Adds a log file in JSON format into database. Appropriate logging policy for an application must be set in advance with
     * {@link LogCollector#setLogMode(LogMode)}.
     *
     * @param json represents the JSON object.
     * @return result of the operation.
     */
    public LogCollector$LogResult add(JSONObject json)
    {
        return core.addJson(json);
    }

    /**
     * Gets the current logging policy for the application.
     *
     * @return current {@link LogMode} for the application.
     */
    public LogMode getLogMode()
    {
        return core.getLogMode();
    }

    /**
     * Sets logging policy for the application.
     *
     * @param mode {@link LogMode} to set for the application.
     * @throws LogDatabaseException Unable to store log mode
     */
    public void setLogMode(LogMode mode) throws LogDatabaseException
    {
        core.setLogMode(mode);
    }

    /**
     * Set up log upload option
     *
     * @param option {@link UploadOption} to set upload option.
     * @throws LogDatabaseException Unable to store upload option
     */
    public void setUploadOption(UploadOption option) throws LogDatabaseException
    {
        core.setUploadOption(option);
    }

    /**
     * Closes the core's database. The instance must not be used afterwards.
     *
     * @throws LogDatabaseException Unable to close database
     */
    public void close() throws LogDatabaseException
    {
        if (core != null) {
            LogCollectorCore c = core;
            core = null;
            c.close();
        }
    }

    /**
     * The core's database is closed when this object is garbage-collected, unless already closed.
     */
    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
        close();
    }
}
