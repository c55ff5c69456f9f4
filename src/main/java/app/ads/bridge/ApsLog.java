/*
 * Gates Android logging behind two static switches: loggable, fixed once at class load, and
 * minLevel, compared with each message's level. debug and logDebug write at Debug and logError at
 * Error, and each prints only when isLoggable agrees.
 */
package app.ads.bridge;

import android.util.Log;

import com.amazon.aps.ads.model.ApsLogLevel;

public abstract class ApsLog {

    public static ApsLogLevel minLevel = ApsLogLevel.Warn;
    public static boolean loggable;

    static {
        try {
            // If the platform check throws, for example outside a real Android runtime, logging
            // stays off.
            loggable = Log.isLoggable("test", Log.ASSERT);
        } catch (Throwable t) {
            loggable = false;
        }
    }

    public static void debug(String message) {
        logDebug("APSAndroidShared", message);
    }

    public static void logDebug(String tag, String message) {
        if (isLoggable(ApsLogLevel.Debug)) {
            Log.d(tag, message);
        }
    }

    public static void logError(String tag, String message) {
        if (isLoggable(ApsLogLevel.Error)) {
            Log.e(tag, message);
        }
    }

    public static boolean isLoggable(ApsLogLevel minLevel) {
        // The parameter shadows the field, so the field is named through the class; Off overrides
        // any level comparison.
        boolean levelOk =  (ApsLog.minLevel.intValue() <= minLevel.intValue());

        if (ApsLog.minLevel == ApsLogLevel.Off)
            levelOk = false;

        return loggable && levelOk;
    }
}
