/*
 * Holds two independent ordinal-indexed tables, both filled in one static block. The
 * NotificationJobInfo table numbers four DEFAULT jobs, six CUSTOM jobs, two WEATHER jobs and
 * PUSH_NOTIFICATION from 1 to 13. The content-type table numbers DAILY, RANKING, CUSTOM and PUSH
 * from 1 to 4. Every constant not listed reads 0; for example, BOOKMARK_NOTIFICATION_JOB,
 * CAMPAIGN_RESULT_NOTIFICATION_JOB and INVALID are not listed here.
 */
package com.draratro.nfx.app.sfrc.notification;

import com.draratro.nfx.app.sfrc.common.NotificationJobInfo;

public abstract class NotificationJobContentSwitchMap {

    /**
     * The content-type numbers in this table differ from those in
     * NotificationContentTypeSwitchMap: RANKING is 2 here but 3 there.
     */
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationInfoHelper$NotificationContentType;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo;

    static {
        // The job table is allocated before the content-type table. Both are sized from values()
        // at load time, so every ordinal present then has a slot.
        $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo = new int[NotificationJobInfo.values().length];
        $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationInfoHelper$NotificationContentType = new int[NotificationInfoHelper.NotificationContentType.values().length];
        try {
            // DEFAULT_NOTIFICATION_JOB_0 to _3 take 1 to 4 and CUSTOM_NOTIFICATION_JOB_0 to _5
            // take 5 to 10, so each job's number is its position in this list.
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
        // The weather jobs are 11 and 12 here but 13 and 14 in NotificationJobSwitchMap, because
        // that table also lists the bookmark and campaign jobs ahead of them.
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo[NotificationJobInfo.WEATHER_NOTIFICATION_JOB_0.ordinal()] = 11;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo[NotificationJobInfo.WEATHER_NOTIFICATION_JOB_1.ordinal()] = 12;
        } catch (final NoSuchFieldError e) {
        }
        // PUSH_NOTIFICATION is 13, the last job listed here; it has no entry in
        // NotificationJobSwitchMap, where it reads 0.
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo[NotificationJobInfo.PUSH_NOTIFICATION.ordinal()] = 13;
        } catch (final NoSuchFieldError e) {
        }
        // This numbering starts again at 1 and follows list order: DAILY 1, RANKING 2, CUSTOM 3,
        // PUSH 4. INVALID is not listed and reads 0.
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationInfoHelper$NotificationContentType[NotificationInfoHelper.NotificationContentType.DAILY.ordinal()] = 1;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationInfoHelper$NotificationContentType[NotificationInfoHelper.NotificationContentType.RANKING.ordinal()] = 2;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationInfoHelper$NotificationContentType[NotificationInfoHelper.NotificationContentType.CUSTOM.ordinal()] = 3;
        } catch (final NoSuchFieldError e) {
        }
        try {
            // Each content-type entry is guarded alone, so a missing PUSH constant would leave
            // only PUSH at 0 and keep DAILY, RANKING and CUSTOM set.
            $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationInfoHelper$NotificationContentType[NotificationInfoHelper.NotificationContentType.PUSH.ordinal()] = 4;
        } catch (final NoSuchFieldError e) {
        }
    }
}
