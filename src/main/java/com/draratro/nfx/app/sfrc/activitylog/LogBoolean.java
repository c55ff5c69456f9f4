package com.draratro.nfx.app.sfrc.activitylog;

/** A boolean as the activity log writes it: "1" or "0". */
public final class LogBoolean {
    private LogBoolean() {
    }

    public static String of(boolean value) {
        return value ? "1" : "0";
    }

    public static String toParam(boolean value) {
        return of(value);
    }
}
