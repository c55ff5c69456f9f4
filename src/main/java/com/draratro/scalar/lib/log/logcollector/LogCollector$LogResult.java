package com.draratro.scalar.lib.log.logcollector;

/**
 * QUEUEFULL is also returned when the database or uploader refuses a request.
 */
public enum LogCollector$LogResult
{
    /** Operation completed successfully */
    OK,

    /** Queue full; cannot add more */
    QUEUEFULL,

    /** Operation failed */
    OPERATION_FAILED,

    /** Logger is in the process of closing down */
    EVENTCLOSING,

    /** Database full; cannot store any more entries */
    DATABASEFULL,

    /** Log mode is OFF */
    LOGMODE_OFF,

    /** Used to indicate any unknown result */
    UNKNOWN,

    /** Log uploading failed */
    UPLOADFAILED

}
