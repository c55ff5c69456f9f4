// Stand-in for the Amazon Publisher Services (APS) SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.amazon.aps.ads.model;

/** Log levels in rising severity; a message passes when its level is at or above the minimum. */
public enum ApsLogLevel {
    Debug(1), Info(2), Warn(3), Error(4), Off(5);

    private final int value;

    ApsLogLevel(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
