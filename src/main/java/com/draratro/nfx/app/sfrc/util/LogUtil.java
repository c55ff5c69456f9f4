/*
 * Forwards the older log method names to AppLogger. Each level has several aliases that pass the
 * owner and message on unchanged: debug, d, log and debugWithClass go to debug; info and i go to
 * info; warn and w go to warn; error and e go to error.
 */
package com.draratro.nfx.app.sfrc.util;

/**
 * The debug log under the names older callers use; every method writes through AppLogger, so it
 * writes only while AppLogger.debugEnabled is set. Logger and AppLog are the same log.
 */
public class LogUtil {
    /**
     * Protected rather than private, so Logger can extend this class while neither class is
     * instantiated.
     */
    protected LogUtil() {
    }

    public static void debug(Object owner, String msg) { AppLogger.debug(owner, msg); }

    public static void debugWithClass(Object owner, String msg) { AppLogger.debug(owner, msg); }

    public static void d(Object owner, String msg) { AppLogger.debug(owner, msg); }

    /**
     * The owner-less forms d(String) and i(String) go to AppLogger.d and AppLogger.i, not to the
     * owner-taking methods.
     */
    public static void d(String msg) { AppLogger.d(msg); }

    public static void log(Object owner, String msg) { AppLogger.debug(owner, msg); }

    /**
     * URLs are logged under the fixed owner string "URL".
     */
    public static void logUrl(String url) { AppLogger.debug("URL", url); }

    public static void verbose(Object owner, String msg) { AppLogger.verbose(owner, msg); }

    public static void info(Object owner, String msg) { AppLogger.info(owner, msg); }

    public static void i(Object owner, String msg) { AppLogger.info(owner, msg); }

    public static void i(String msg) { AppLogger.i(msg); }

    public static void warn(Object owner, String msg) { AppLogger.warn(owner, msg); }

    public static void w(Object owner, String msg) { AppLogger.warn(owner, msg); }

    public static void error(Object owner, String msg) { AppLogger.error(owner, msg); }

    public static void e(Object owner, String msg) { AppLogger.error(owner, msg); }

    /**
     * error(Throwable), logException and exception all reach AppLogger.logException.
     * printStackTrace goes to a separate AppLogger method.
     */
    public static void error(Throwable tr) { AppLogger.logException(tr); }

    public static void logException(Throwable tr) { AppLogger.logException(tr); }

    public static void exception(Throwable tr) { AppLogger.logException(tr); }

    public static void printStackTrace(Throwable tr) { AppLogger.printStackTrace(tr); }
}
