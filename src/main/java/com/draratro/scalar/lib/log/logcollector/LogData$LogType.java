/*
 * Log categories, each carrying a lowercase string form, such as "action", that getType returns.
 */
package com.draratro.scalar.lib.log.logcollector;

public enum LogData$LogType
{
    Action("action"), Setting("setting"), Error("error");

    private String type;

    LogData$LogType(String type)
    {
        this.type = type;
    }

    public String getType()
    {
        return type;
    }
}
