/*
 * Two log modes with fixed ids, ON as 0 and OFF as 1, which setLogMode persists as text.
 */
package com.draratro.nfx.app.sfrc.activitylog.framework;

public enum LogMode {
    ON(0), OFF(1);

    private final int id;

    private LogMode(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Any id other than 0 or 1 throws IllegalArgumentException.
     */
    public static LogMode decode(int id) {
        for (LogMode level : LogMode.values()) {
            if (level.getId() == id) {
                return level;
            }
        }

        throw new IllegalArgumentException("Illegal Log ID");
    }
}
