/*
 * Five severities, from least to most severe, used by DebugLog.
 */
package com.draratro.nfx.app.sfrc.util;

public enum LogLevel {
    Verbose,
    Debug,
    Information,
    Warning,
    Error
}
