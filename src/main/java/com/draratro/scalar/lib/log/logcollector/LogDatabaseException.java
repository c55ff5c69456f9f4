/*
 * Checked exception with an optional detail message; callers such as setLogMode and
 * setUploadOption must declare or handle it.
 */
package com.draratro.scalar.lib.log.logcollector;

/**
 * Exceptions related to database.
 */
public class LogDatabaseException extends Exception
{
    private static final long serialVersionUID = 4712383996897278208L;

    public LogDatabaseException()
    {

    }

    public LogDatabaseException(String detailMessage)
    {
        super(detailMessage);
    }
}
