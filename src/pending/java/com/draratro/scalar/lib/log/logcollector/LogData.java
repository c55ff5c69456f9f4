/*
 * Carries one log entry: a required type, a key and JSON value set together, a timestamp and a
 * count. LogCollectorCore fills it in addJson and reads the count, timestamp and value back in
 * handleResult. toString returns the value's JSON text, so setKeyValue must be called before it.
 */
package com.draratro.scalar.lib.log.logcollector;

import org.json.JSONObject;

import com.draratro.scalar.lib.log.util.Check;

/**
 * All relevant logging information to be passed to device.
 *
 */
public class LogData
{
    private String key;

    private JSONObject value;

    private long timestamp;

    private LogData$LogType type;

    private int count;

    LogData(LogData$LogType logType)
    {
        Check.notNull(logType, "logType should NOT be null");
        this.type = logType;
    }

    public JSONObject getValue()
    {
        return value;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public void setKeyValue(String key, JSONObject jsonValue)
    {
        Check.notNull(key, "key should not be null");
        Check.notNull(jsonValue, "value should not be null");
        this.key = key;
        this.value = jsonValue;
    }

    public int getCount()
    {
        return count;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    @Override
    public String toString()
    {
        return value.toString();
    }

}
