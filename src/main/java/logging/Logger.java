package logging;

import android.util.Log;

/**
 * A log tag: debug, info, warn and error messages go to the Android log under it.
 */
public final class Logger {
    public static final Logger DEFAULT = new Logger("SSCore");

    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void warn(String message) {
        Log.w(tag, message);
    }

    public void error(String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    /** An info message tagged with the owner's class name. */
    public static void i(Object owner, String message) {
        Log.i(owner == null ? DEFAULT.tag : owner.getClass().getSimpleName(), message);
    }
}
