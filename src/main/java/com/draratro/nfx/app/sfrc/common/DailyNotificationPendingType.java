/*
 * Package-private enum that gives each daily notification pending action a fixed integer id, read
 * through getId.
 */
package com.draratro.nfx.app.sfrc.common;

enum DailyNotificationPendingType {
    UNKNOWN(0),
    REPEAT(1),
    UPDATE(2),
    NOTIFY(3),
    CLICK(4),
    ;

    private int mId;

    private DailyNotificationPendingType(int id) {
        this.mId = id;
    }

    public int getId() {
        return mId;
    }

}
