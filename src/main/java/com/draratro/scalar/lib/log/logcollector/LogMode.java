/*
 * Log policy constants, each tied to a numeric id that getId exposes and decode maps back to its
 * constant.
 */
package com.draratro.scalar.lib.log.logcollector;

/**
 * LogMode defines how logging gets carried out.
 *
 */
public enum LogMode
{
    ON(0), OFF(1);

    private int id;

    private LogMode(int id)
    {
        this.id = id;
    }

    /**
     * Linear search over values(); decode(1) returns OFF, while an id with no match, such as 2,
     * throws.
     */
    static LogMode decode(int id)
    {
        for (LogMode mode : LogMode.values())
        {
            if (mode.getId() == id)
            {
                return mode;
            }
        }
        throw new IllegalArgumentException("Illegal Log ID");
    }

    int getId()
    {
        return id;
    }
}
