/*
 * Builds one table, indexed by NotificationJobInfo ordinal, when the class loads. The four DEFAULT
 * jobs take 1 to 4, the six CUSTOM jobs 5 to 10, the bookmark job 11, the campaign-result job 12,
 * and the two WEATHER jobs 13 and 14. PUSH_NOTIFICATION is not listed, so it reads 0 like any
 * other unlisted constant.
 */
package com.draratro.nfx.app.sfrc.notification;

import com.draratro.nfx.app.sfrc.common.NotificationJobInfo;

public abstract class NotificationJobSwitchMap {

    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo;

    static {
        // Sizing the array from NotificationJobInfo.values() at load time gives every current
        // constant a slot, listed or not, so a lookup never goes out of bounds.
        $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo = new int[NotificationJobInfo.values().length];
        try {
            // Each entry is guarded by its own try; a constant missing at run time throws
            // NoSuchFieldError, which is dropped, leaving only that slot at 0.
            $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo[NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_0.ordinal()] = 1;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo[NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_1.ordinal()] = 2;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo[NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_2.ordinal()] = 3;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo[NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_3.ordinal()] = 4;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo[NotificationJobInfo.CUSTOM_NOTIFICATION_JOB_0.ordinal()] = 5;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo[NotificationJobInfo.CUSTOM_NOTIFICATION_JOB_1.ordinal()] = 6;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo[NotificationJobInfo.CUSTOM_NOTIFICATION_JOB_2.ordinal()] = 7;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo[NotificationJobInfo.CUSTOM_NOTIFICATION_JOB_3.ordinal()] = 8;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo[NotificationJobInfo.CUSTOM_NOTIFICATION_JOB_4.ordinal()] = 9;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo[NotificationJobInfo.CUSTOM_NOTIFICATION_JOB_5.ordinal()] = 10;
        } catch (final NoSuchFieldError e) {
        }
        // BOOKMARK_NOTIFICATION_JOB is 11 here. In NotificationJobContentSwitchMap it has no
        // entry, and 11 there means WEATHER_NOTIFICATION_JOB_0 instead.
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo[NotificationJobInfo.BOOKMARK_NOTIFICATION_JOB.ordinal()] = 11;
        } catch (final NoSuchFieldError e) {
        }
        // CAMPAIGN_RESULT_NOTIFICATION_JOB is 12, placed before the weather jobs, which pushes
        // them to 13 and 14.
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo[NotificationJobInfo.CAMPAIGN_RESULT_NOTIFICATION_JOB.ordinal()] = 12;
        } catch (final NoSuchFieldError e) {
        }
        // WEATHER_NOTIFICATION_JOB_0 is 13 here, 11 in NotificationJobContentSwitchMap and 1 in
        // WeatherJobSwitchMap, so the number has to be read from the same table it was looked up
        // in.
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo[NotificationJobInfo.WEATHER_NOTIFICATION_JOB_0.ordinal()] = 13;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo[NotificationJobInfo.WEATHER_NOTIFICATION_JOB_1.ordinal()] = 14;
        } catch (final NoSuchFieldError e) {
        }
    }
}
