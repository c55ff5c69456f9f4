package com.draratro.scalar.lib.log.logcollector;

/**
 * Result of an attempt to upload a log file to the server.
 */
public enum SendResult
{
    /** Operation failed */
    FAIL,
    /** Sending file to server finished successfully */
    UPLOADED, 
    /** Supplied log file from application was invalid */
    ILLEGAL_FORMAT,
    /** Server permissions declined the requested operation*/
    PERMITTION_DENIED,
    /** The send URL was longer than the server takes */
    MAX_URL_LENGTH_OVER
}
