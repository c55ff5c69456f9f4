/*
 * Upload trigger modes keyed by a numeric id; the only mode, UPLOADBYSIZE, has id 2.
 */
package com.draratro.scalar.lib.log.logcollector;

public enum LogUploadMode
{
    /**
     * Uploads when the logged input reaches a certain size limit.
     */
    UPLOADBYSIZE(2);

    private int id;

    private LogUploadMode(int id)
    {
        this.id = id;
    }

    /**
     * Linear search over values(); decode(2) returns UPLOADBYSIZE, and any other id throws
     * IllegalArgumentException.
     */
    static LogUploadMode decode(int id)
    {
        for (LogUploadMode mode : LogUploadMode.values())
        {
            if (id == mode.getId())
            {
                return mode;
            }
        }
        throw new IllegalArgumentException("Not match any LogUploadMode ID");
    }

    int getId()
    {
        return id;
    }
}
