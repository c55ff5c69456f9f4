/*
 * Sends Android logcat output through one global static switch and a set of per-category filters.
 * The category helpers each pick a LogFilter and call logFilteredClass, logFilteredObject or
 * logFilteredLevel. Those check both switches, build a tag with formatMessage, add the thread name
 * and id with describeThread, and hand off to logByLevel. The plain verbose/debug/info/warn/error
 * helpers skip the filters and use the caller's simple class name as the tag. The static fields
 * enabled, startTimeMillis and sequenceNumber are shared by every caller. Nothing is written until
 * enabled is set to true, because a static boolean starts false.
 */
package com.draratro.nfx.app.sfrc.util;

import android.util.Log;

public final class DebugLog {

    /**
     * Each constant carries three settings: whether its category logs at all, the level used by
     * the class and object helpers, and a run-time appendPerformance flag. Enum constants are
     * single instances, so setAppendPerformance on one constant changes the tag format for every
     * caller of that category.
     */
    public enum LogFilter {
        /**
         * ElapsedTime is the only constant built with appendPerformance true, so its tags carry a
         * sequence number and elapsed milliseconds.
         */
        ElapsedTime(true, LogLevel.Information, true),
        ABTest(false, LogLevel.Debug),
        Account(true, LogLevel.Debug),
        ActivityLog(true, LogLevel.Debug),
        LogFW(false, LogLevel.Verbose),
        AD(true, LogLevel.Debug),
        Badge(true, LogLevel.Verbose),
        Bitmap(true, LogLevel.Debug),
        Database(false, LogLevel.Debug),
        ExService(false, LogLevel.Verbose),
        Item(true, LogLevel.Debug),
        Notification(true, LogLevel.Debug),
        Push(true, LogLevel.Debug),
        Scp(true, LogLevel.Debug),
        UI(true, LogLevel.Debug),
        Widget(true, LogLevel.Debug),
        Uncategorized(true, LogLevel.Verbose),
        ResourceInfo(true, LogLevel.Debug),
        GDPR(true, LogLevel.Debug);

        /**
         * Final and fixed per constant. ABTest, LogFW, Database and ExService are false, so every
         * filtered helper routed through them writes nothing, whatever the global switch says.
         */
        private final boolean enabled;
        private final LogLevel defaultLevel;
        /**
         * This is the only field that can change after construction, through setAppendPerformance;
         * formatMessage reads it on every filtered call.
         */
        private boolean appendPerformance;

        /**
         * The two-argument form leaves appendPerformance false, giving the short "[Name]<source>"
         * tag.
         */
        LogFilter(final boolean enabled, final LogLevel defaultLevel) {
            this.enabled = enabled;
            this.defaultLevel = defaultLevel;
        }

        public final boolean getAppendPerformance() {
            return appendPerformance;
        }

        public final LogLevel getDefaultLevel() {
            return defaultLevel;
        }

        public final boolean getEnabled() {
            return enabled;
        }

        public final void setAppendPerformance(boolean appendPerformance) {
            this.appendPerformance = appendPerformance;
        }

        LogFilter(final boolean enabled, final LogLevel defaultLevel, final boolean appendPerformance) {
            this.enabled = enabled;
            this.defaultLevel = defaultLevel;
            this.appendPerformance = appendPerformance;
        }
    }

    /**
     * The master switch tested by every output method here, including logStackTrace and
     * logByLevel.
     */
    public static boolean enabled;

    /**
     * Baseline that formatMessage subtracts from the current time. Nothing in this class assigns
     * it, so while it is 0 the "elapsed" figure equals System.currentTimeMillis().
     */
    public static long startTimeMillis;

    /**
     * Post-incremented each time a performance tag is built, so the first such tag shows 0, the
     * next 1, and so on.
     */
    public static long sequenceNumber;

    /**
     * Logs at Information level with the performance tag, since that is how the ElapsedTime
     * constant is configured.
     */
    public static final void logElapsedTime(Class<?> cls, String log) {
        logFilteredClass(LogFilter.ElapsedTime, cls, log);
    }

    public static final void logGdpr(Object classObj, String log) {
        logFilteredObject(LogFilter.GDPR, classObj, log);
    }

    /**
     * Goes through the LogFW filter but takes the level from the caller instead of the filter's
     * default.
     */
    public static final void logWithLevel(LogLevel level, Object classObj, String log) {
        logFilteredLevel(LogFilter.LogFW, level, classObj, log);
    }

    public static final void logFwClass(Class<?> cls, String log) {
        logFilteredClass(LogFilter.LogFW, cls, log);
    }

    public static final void logFwObject(Object classObj, String log) {
        logFilteredObject(LogFilter.LogFW, classObj, log);
    }

    public static final void logPushClass(Class<?> cls, String log) {
        logFilteredClass(LogFilter.Push, cls, log);
    }

    public static final void logPushObject(Object classObj, String log) {
        logFilteredObject(LogFilter.Push, classObj, log);
    }

    /**
     * Same as logWithLevel but under ResourceInfo, which is enabled, so these calls do reach
     * logcat when the global switch is on.
     */
    public static final void logResourceLevel(LogLevel level, Object classObj, String log) {
        logFilteredLevel(LogFilter.ResourceInfo, level, classObj, log);
    }

    public static final void logResourceClass(Class<?> cls, String log) {
        logFilteredClass(LogFilter.ResourceInfo, cls, log);
    }

    public static final void logUi(Object classObj, String log) {
        logFilteredObject(LogFilter.UI, classObj, log);
    }

    /**
     * An unfiltered helper: the tag is the bare simple class name with no category or thread
     * suffix. A null message is dropped; cls must be non-null because getSimpleName is called on
     * it.
     */
    public static final void verboseClass(Class<?> cls, String message) {
        if (enabled && message != null) {
            Log.v(cls.getSimpleName(), message);
        }
    }

    /**
     * The object variants also drop the call when classObj is null, before its class is read.
     */
    public static final void verboseObject(Object classObj, String message) {
        if (enabled && classObj != null && message != null) {
            Log.v(classObj.getClass().getSimpleName(), message);
        }
    }

    public static final void debugClass(Class<?> cls, String message) {
        if (enabled && message != null) {
            Log.d(cls.getSimpleName(), message);
        }
    }

    public static final void debugObject(Object classObj, String message) {
        if (enabled && classObj != null && message != null) {
            Log.d(classObj.getClass().getSimpleName(), message);
        }
    }

    public static final void infoClass(Class<?> cls, String message) {
        if (enabled && message != null) {
            Log.i(cls.getSimpleName(), message);
        }
    }

    public static final void infoObject(Object classObj, String message) {
        if (enabled && classObj != null && message != null) {
            Log.i(classObj.getClass().getSimpleName(), message);
        }
    }

    public static final void warnClass(Class<?> cls, String message) {
        if (enabled && message != null) {
            Log.w(cls.getSimpleName(), message);
        }
    }

    public static final void warnObject(Object classObj, String message) {
        if (enabled && message != null) {
            Log.w(classObj.getClass().getSimpleName(), message);
        }
    }

    public static final void errorClass(Class<?> cls, String message) {
        if (enabled && message != null) {
            Log.e(cls.getSimpleName(), message);
        }
    }

    public static final void errorObject(Object classObj, String message) {
        if (enabled && classObj != null && message != null) {
            Log.e(classObj.getClass().getSimpleName(), message);
        }
    }

    /**
     * Writes through Throwable.printStackTrace to standard error, not through android.util.Log, so
     * it carries no tag or level.
     */
    public static final void logStackTrace(Throwable e) {
        if (enabled) {
            e.printStackTrace();
        }
    }

    /**
     * Checks only the global switch, not any filter. Each of the five LogLevel constants has its
     * own case, so every level maps to exactly one Log call.
     */
    public static final void logByLevel(LogLevel level, String tag, String message) {
        if (!enabled) {
            return;
        }

        switch (level) {
            case Verbose:
                Log.v(tag, message);
                break;
            case Debug:
                Log.d(tag, message);
                break;
            case Information:
                Log.i(tag, message);
                break;
            case Warning:
                Log.w(tag, message);
                break;
            case Error:
                Log.e(tag, message);
                break;
        }
    }

    /**
     * Example: with filter Push and class Foo on a thread named main with id 2, the tag is
     * "[Push]<Foo>" and the message is "text <main@2>". Both are written at Debug, Push's default
     * level.
     */
    public static final void logFilteredClass(final LogFilter filter, final Class<?> cls, final String source) {
        if (enabled && filter.getEnabled()) {
            String tag = formatMessage(filter, cls.getSimpleName());
            String message = describeThread(source);
            logByLevel(filter.getDefaultLevel(), tag, message);
        }
    }

    /**
     * A String passed as caller is used as the tag text itself. For example, "Feed" gives
     * "[UI]<Feed>" rather than "[UI]<String>".
     */
    public static final void logFilteredObject(final LogFilter filter, final Object caller, final String source) {
        // caller must be non-null once both switches pass, because a non-String caller's class is
        // read.
        if (enabled && filter.getEnabled()) {
            String tag = formatMessage(filter, caller instanceof String ? (String) caller : caller.getClass().getSimpleName());
            String message = describeThread(source);
            logByLevel(filter.getDefaultLevel(), tag, message);
        }
    }

    /**
     * Builds the same tag as logFilteredObject, but logs at the caller-supplied level instead of
     * filter.getDefaultLevel().
     */
    public static final void logFilteredLevel(final LogFilter filter, final LogLevel level, final Object caller, final String source) {
        if (enabled && filter.getEnabled()) {
            logByLevel(level, formatMessage(filter, caller instanceof String ? (String) caller : caller.getClass().getSimpleName()), describeThread(source));
        }
    }

    /**
     * Builds one of two tag formats. Example: for ElapsedTime with sequenceNumber 5,
     * startTimeMillis 1000 and a current time of 1250, the tag is "[ElapsedTime][5][250ms]<Foo>"
     * and sequenceNumber becomes 6. For UI the tag is just "[UI]<Foo>".
     */
    public static final String formatMessage(LogFilter filter, String source) {
        String tag;
        if (filter.getAppendPerformance()) {
            long currentTime = System.currentTimeMillis();
            long elapsedTime = currentTime - startTimeMillis;
            StringBuilder builder;

            builder = new StringBuilder();
            builder.append('[');
            builder.append(filter.name());
            builder.append("][");
            builder.append(sequenceNumber++);
            builder.append("][");
            builder.append(elapsedTime);
            builder.append("ms]<");
            builder.append(source);
            builder.append('>');
            tag = builder.toString();
        } else {
            tag = "[" + filter.name() + "]<" + source + ">";
        }

        return tag;
    }

    /**
     * Adds the calling thread's name and id, so the same message from different threads can be
     * told apart. Example: "loaded" on a thread named worker with id 17 becomes "loaded
     * <worker@17>".
     */
    public static final String describeThread(String source) {
        final StringBuilder builder = new StringBuilder();
        builder.append(source);
        builder.append(" <");
        builder.append(Thread.currentThread().getName());
        builder.append('@');
        builder.append(Thread.currentThread().getId());
        builder.append('>');
        return builder.toString();
    }
}
