/*
 * Maps each of the four daily notification slots, DAILY_NOTIFICATION_JOB_0 to _3, to its settings:
 * content type, start hour and minute from the A/B test config, a title string resource, a
 * notification code, request codes, and the user's own on/off flag. Every method is a static
 * switch over the job or index, and anything outside the four slots gets a sentinel such as
 * INVALID, -1, 0 or false. fromIndex and isValidIndex turn a 0-based index into the same job
 * values. getNotificationCode reuses getContents when the overwrite mode is not one of the two
 * fixed modes.
 */
package com.draratro.nfx.app.sfrc.notification.entity;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.account.entity.ResourceBooleanConfig;
import com.draratro.nfx.app.sfrc.account.entity.ResourceIntConfig;
import com.draratro.nfx.app.sfrc.common.PendingRequestCode;
import com.draratro.nfx.app.sfrc.common.PendingRequestCodes;
import com.draratro.nfx.app.sfrc.common.ScheduleJobInfo;
import com.draratro.nfx.app.sfrc.notification.builder.RankingNotificationBuilder;

public class DailyNotificationInfo {

    /**
     * Each slot reads its own boolean flag, where true picks RANKING and false DAILY; for example,
     * slot 2 with NEW_DAILY_NOTIFICATION_THIRD_IS_RANKING set yields RANKING. Other jobs give
     * INVALID, which getNotificationCode turns into -1.
     */
    @NonNull
    public static NotificationContents getContents(@NonNull final AbTestSettings abTest, @NonNull final ScheduleJobInfo jobInfo) {

        switch (jobInfo) {
            case DAILY_NOTIFICATION_JOB_0:
                return abTest.getBooleanConfig(ResourceBooleanConfig.NEW_DAILY_NOTIFICATION_FIRST_IS_RANKING) ? NotificationContents.RANKING : NotificationContents.DAILY;
            case DAILY_NOTIFICATION_JOB_1:
                return abTest.getBooleanConfig(ResourceBooleanConfig.NEW_DAILY_NOTIFICATION_SECOND_IS_RANKING) ? NotificationContents.RANKING : NotificationContents.DAILY;
            case DAILY_NOTIFICATION_JOB_2:
                return abTest.getBooleanConfig(ResourceBooleanConfig.NEW_DAILY_NOTIFICATION_THIRD_IS_RANKING) ? NotificationContents.RANKING : NotificationContents.DAILY;
            case DAILY_NOTIFICATION_JOB_3:
                return abTest.getBooleanConfig(ResourceBooleanConfig.NEW_DAILY_NOTIFICATION_FOURTH_IS_RANKING) ? NotificationContents.RANKING : NotificationContents.DAILY;
            default:
                return NotificationContents.INVALID;
        }
    }

    /**
     * Returns the configured hour unchanged, with no range check here. -1 marks a job that is not
     * a daily slot, so callers must test for it before scheduling.
     */
    public static int getInitialHour(@NonNull final AbTestSettings abTest, @NonNull final ScheduleJobInfo jobInfo) {

        switch (jobInfo) {
            case DAILY_NOTIFICATION_JOB_0:
                return abTest.getIntConfig(ResourceIntConfig.NEW_DAILY_NOTIFICATION_FIRST_INITIAL_HOUR);
            case DAILY_NOTIFICATION_JOB_1:
                return abTest.getIntConfig(ResourceIntConfig.NEW_DAILY_NOTIFICATION_SECOND_INITIAL_HOUR);
            case DAILY_NOTIFICATION_JOB_2:
                return abTest.getIntConfig(ResourceIntConfig.NEW_DAILY_NOTIFICATION_THIRD_INITIAL_HOUR);
            case DAILY_NOTIFICATION_JOB_3:
                return abTest.getIntConfig(ResourceIntConfig.NEW_DAILY_NOTIFICATION_FOURTH_INITIAL_HOUR);
            default:
                return -1;
        }
    }

    /**
     * Same lookup as getInitialHour, but for the minute, with -1 for non-daily jobs.
     */
    public static int getInitialMinute(@NonNull final AbTestSettings abTest, @NonNull final ScheduleJobInfo jobInfo) {

        switch (jobInfo) {
            case DAILY_NOTIFICATION_JOB_0:
                return abTest.getIntConfig(ResourceIntConfig.NEW_DAILY_NOTIFICATION_FIRST_INITIAL_MINUTE);
            case DAILY_NOTIFICATION_JOB_1:
                return abTest.getIntConfig(ResourceIntConfig.NEW_DAILY_NOTIFICATION_SECOND_INITIAL_MINUTE);
            case DAILY_NOTIFICATION_JOB_2:
                return abTest.getIntConfig(ResourceIntConfig.NEW_DAILY_NOTIFICATION_THIRD_INITIAL_MINUTE);
            case DAILY_NOTIFICATION_JOB_3:
                return abTest.getIntConfig(ResourceIntConfig.NEW_DAILY_NOTIFICATION_FOURTH_INITIAL_MINUTE);
            default:
                return -1;
        }
    }

    /**
     * Slots 0 to 3 get the morning, noon, evening and night titles in that order. Other jobs get
     * 0, which is not a usable resource id.
     */
    @StringRes
    public static int getTitleRes(@NonNull final ScheduleJobInfo jobInfo) {

        switch (jobInfo) {
            case DAILY_NOTIFICATION_JOB_0:
                return R.string.morning_news;
            case DAILY_NOTIFICATION_JOB_1:
                return R.string.noon_news;
            case DAILY_NOTIFICATION_JOB_2:
                return R.string.evening_news;
            case DAILY_NOTIFICATION_JOB_3:
                return R.string.night_news;
        }

        return 0;
    }

    /**
     * Chooses the code from the overwrite mode in the A/B config. Mode 1 gives 20000 for every
     * slot, and mode 2 gives a separate code for each slot, 20000 to 20003. Any other value gives
     * one code per content type, so slots 0 and 2 both set to ranking share 20001 while daily
     * slots share 20000.
     */
    public static int getNotificationCode(@NonNull final AbTestSettings abTest, @NonNull final ScheduleJobInfo jobInfo) {

        int abTestValue = abTest.getIntConfig(ResourceIntConfig.NEW_DAILY_NOTIFICATION_OVER_WRITE_TYPE);
        if (NotificationOverWriteType.ALL_OVER_WRITE.getId() == abTestValue) {
            return 20000;
        }

        if (NotificationOverWriteType.NON_OVER_WRITE.getId() == abTestValue) {
            switch (jobInfo) {
                case DAILY_NOTIFICATION_JOB_0:
                    return 20000;
                case DAILY_NOTIFICATION_JOB_1:
                    return 20001;
                case DAILY_NOTIFICATION_JOB_2:
                    return 20002;
                case DAILY_NOTIFICATION_JOB_3:
                    return 20003;
                default:
                    break;
            }

            // Reached only for jobs outside the four slots.
            return -1;
        }

        // Every mode value other than 1 or 2 lands here, not only TYPE_OVER_WRITE's 0.
        final NotificationContents contents = getContents(abTest, jobInfo);
        switch (contents) {
            case DAILY:
                return 20000;
            case RANKING:
                return 20001;
        }

        // INVALID contents, which only a non-daily job produces, end here.
        return -1;
    }

    /**
     * Each slot has its own table keyed by clickInfo, so equal click info in two slots gives
     * different codes. Non-daily jobs get INVALID without touching any table.
     */
    public static PendingRequestCode getClickRequestCode(@NonNull final ScheduleJobInfo scheduleJobInfo, final RankingNotificationBuilder.ClickInfo clickInfo) {

        switch (scheduleJobInfo) {
            case DAILY_NOTIFICATION_JOB_0:
                return PendingRequestCodes.clickCodesSlot0.get(clickInfo);
            case DAILY_NOTIFICATION_JOB_1:
                return PendingRequestCodes.clickCodesSlot1.get(clickInfo);
            case DAILY_NOTIFICATION_JOB_2:
                return PendingRequestCodes.clickCodesSlot2.get(clickInfo);
            case DAILY_NOTIFICATION_JOB_3:
                return PendingRequestCodes.clickCodesSlot3.get(clickInfo);
        }

        return PendingRequestCode.INVALID;
    }

    /**
     * One alarm request code per slot, so each slot's alarm is identified on its own; other jobs
     * get INVALID.
     */
    public static PendingRequestCode getAlarmRequestCode(@NonNull final ScheduleJobInfo scheduleJobInfo) {

        switch (scheduleJobInfo) {
            case DAILY_NOTIFICATION_JOB_0:
                return PendingRequestCode.DAILY_ALARM_SLOT_0;
            case DAILY_NOTIFICATION_JOB_1:
                return PendingRequestCode.DAILY_ALARM_SLOT_1;
            case DAILY_NOTIFICATION_JOB_2:
                return PendingRequestCode.DAILY_ALARM_SLOT_2;
            case DAILY_NOTIFICATION_JOB_3:
                return PendingRequestCode.DAILY_ALARM_SLOT_3;
        }

        return PendingRequestCode.INVALID;
    }

    /**
     * Turns a 0-based index into its slot; any other int, such as 4 or -1, gives
     * ScheduleJobInfo.INVALID.
     */
    public static ScheduleJobInfo fromIndex(final int customDailyIndex) {
        switch (customDailyIndex) {
            case 0:
                return ScheduleJobInfo.DAILY_NOTIFICATION_JOB_0;
            case 1:
                return ScheduleJobInfo.DAILY_NOTIFICATION_JOB_1;
            case 2:
                return ScheduleJobInfo.DAILY_NOTIFICATION_JOB_2;
            case 3:
                return ScheduleJobInfo.DAILY_NOTIFICATION_JOB_3;
        }

        return ScheduleJobInfo.INVALID;
    }

    /**
     * True only for 0 to 3; it is derived through fromIndex, so the two cannot disagree.
     */
    public static boolean isValidIndex(final int customDailyIndex) {
        switch (fromIndex(customDailyIndex)) {
            case DAILY_NOTIFICATION_JOB_0:
            case DAILY_NOTIFICATION_JOB_1:
            case DAILY_NOTIFICATION_JOB_2:
            case DAILY_NOTIFICATION_JOB_3:
                return true;
        }

        return false;
    }

    /**
     * Reads the user's per-slot setting from preferences and ignores the A/B config. Other jobs
     * count as disabled.
     */
    public static boolean isJobEnabled(@NonNull final SocialifePreferences pref, @NonNull final ScheduleJobInfo jobInfo) {

        switch (jobInfo) {
            case DAILY_NOTIFICATION_JOB_0:
                return pref.isFirstDailyEnabled();
            case DAILY_NOTIFICATION_JOB_1:
                return pref.isSecondDailyEnabled();
            case DAILY_NOTIFICATION_JOB_2:
                return pref.isThirdDailyEnabled();
            case DAILY_NOTIFICATION_JOB_3:
                return pref.isFourthDailyEnabled();
        }

        return false;
    }

    public enum NotificationContents {
        INVALID,
        DAILY,
        RANKING
    }

    /**
     * Values of the NEW_DAILY_NOTIFICATION_OVER_WRITE_TYPE config, matched by getId in
     * getNotificationCode.
     */
    public enum NotificationOverWriteType {
        TYPE_OVER_WRITE(0), //通知種別で上書き設定。
        ALL_OVER_WRITE(1),  //LargeIconが変わっても、スロットが変わっても all上書き(繰り上げ)
        NON_OVER_WRITE(2);  //全部重複 上書きしない

        private final int mId;

        NotificationOverWriteType(final int id) {
            mId = id;
        }

        public int getId() {
            return mId;
        }
    }
}
