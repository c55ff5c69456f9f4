package com.draratro.nfx.app.sfrc.common;

import androidx.annotation.NonNull;

/** Cache keys of post lists: the request key with a prefix naming who asked for it. */
public final class CacheKeyUtil {
    private CacheKeyUtil() {
    }

    @NonNull
    public static String toNoCacheKey(@NonNull String requestKey) {
        return "nocache:" + requestKey;
    }

    @NonNull
    public static String toWidgetKey(@NonNull String requestKey) {
        return "widget:" + requestKey;
    }

    @NonNull
    public static String toNotificationKey(@NonNull String requestKey, @NonNull ScheduleJobInfo jobInfo) {
        return "notification:" + jobInfo.getJobId() + ":" + requestKey;
    }

    @NonNull
    public static String toCustomNotificationKey(@NonNull String requestKey) {
        return "custom_notification:" + requestKey;
    }
}
