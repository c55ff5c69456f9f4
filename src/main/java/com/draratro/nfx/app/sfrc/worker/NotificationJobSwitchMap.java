/*
 * Maps the two weather notification job constants to case numbers 1 and 2 by ordinal in a static
 * table; every other job constant's slot stays 0, as does any listed constant missing at run time.
 */
package com.draratro.nfx.app.sfrc.worker;

import com.draratro.nfx.app.sfrc.common.NotificationJobInfo;

public abstract class NotificationJobSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo;

    static {
        int[] jobInfoMap = new int[NotificationJobInfo.values().length];
        try {
            jobInfoMap[NotificationJobInfo.WEATHER_NOTIFICATION_JOB_0.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            jobInfoMap[NotificationJobInfo.WEATHER_NOTIFICATION_JOB_1.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo = jobInfoMap;
    }
}
