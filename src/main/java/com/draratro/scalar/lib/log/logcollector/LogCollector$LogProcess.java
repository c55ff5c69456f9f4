package com.draratro.scalar.lib.log.logcollector;

/**
 * Operation reported to handleResult and the listener. DEBUG only reaches the listener.
 */
public enum LogCollector$LogProcess
{
    /** Upload log file */
    UPLOAD,
    /** Accumulates the log file into database */
    STORE,
    /** Debug logging */
    DEBUG,

}
