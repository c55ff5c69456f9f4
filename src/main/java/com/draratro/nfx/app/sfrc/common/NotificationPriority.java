/*
 * Pairs each notification priority level with a string log id ("0" to "7" in declaration order)
 * and the matching values from both Android notification APIs: the legacy per-notification
 * priority and the channel importance from NotificationManager.
 */
package com.draratro.nfx.app.sfrc.common;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;

/**
 * The suppression covers IMPORTANCE_* constants from a newer API level; they are compile-time ints
 * copied into this class, so referring to them does not fail on older devices.
 */
@SuppressLint("InlinedApi")
public enum NotificationPriority {
    /** 不明 */
    UNKNOWN("0", Notification.PRIORITY_DEFAULT, NotificationManager.IMPORTANCE_DEFAULT),
    /** 未指定 */
    UNSPECIFIED("1", Notification.PRIORITY_DEFAULT, NotificationManager.IMPORTANCE_UNSPECIFIED),
    /** なし */
    NONE("2", Notification.PRIORITY_DEFAULT, NotificationManager.IMPORTANCE_NONE),
    /** 最小 */
    MIN("3", Notification.PRIORITY_MIN, NotificationManager.IMPORTANCE_MIN),
    /** 低 */
    LOW("4", Notification.PRIORITY_LOW, NotificationManager.IMPORTANCE_LOW),
    /** 既定 */
    DEFAULT("5", Notification.PRIORITY_DEFAULT, NotificationManager.IMPORTANCE_DEFAULT),
    /** 高 */
    HIGH("6", Notification.PRIORITY_HIGH, NotificationManager.IMPORTANCE_HIGH),
    /** 最大 */
    MAX("7", Notification.PRIORITY_MAX, NotificationManager.IMPORTANCE_MAX),
    ;
    private final String logId;
    /**
     * UNKNOWN, UNSPECIFIED and NONE all fall back to PRIORITY_DEFAULT here, because the legacy API
     * has no matching level.
     */
    private final int priority;
    private final int importance;

    NotificationPriority(final String logId, final int priority, final int importance) {
        this.logId = logId;
        this.priority = priority;
        this.importance = importance;
    }

    public final int getImportance() {
        return importance;
    }

    public final String getLogId() {
        return logId;
    }

    public final int getPriority() {
        return priority;
    }
}
