/*
 * Builds a table indexed by NotificationJobInfo ordinal that sets only WEATHER_NOTIFICATION_JOB_0
 * to 1 and WEATHER_NOTIFICATION_JOB_1 to 2. Every other job, including PUSH_NOTIFICATION and the
 * DEFAULT and CUSTOM jobs, reads 0.
 */
package com.draratro.nfx.app.sfrc.notification;

import com.draratro.nfx.app.sfrc.common.NotificationJobInfo;

public abstract class WeatherJobSwitchMap {

    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo;

    static {
        $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo = new int[NotificationJobInfo.values().length];
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo[NotificationJobInfo.WEATHER_NOTIFICATION_JOB_0.ordinal()] = 1;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo[NotificationJobInfo.WEATHER_NOTIFICATION_JOB_1.ordinal()] = 2;
        } catch (final NoSuchFieldError e) {
        }
    }
}
