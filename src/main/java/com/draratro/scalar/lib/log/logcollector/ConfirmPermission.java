package com.draratro.scalar.lib.log.logcollector;

/**
 * Result of a permission query.
 */
public enum ConfirmPermission {
    /** Permission information obtained normally */
    ACCEPTED,
    /** Permission is not granted */
    DENIED,
    /** Failed to get permission information */
    ACCESS_FAIL
}
