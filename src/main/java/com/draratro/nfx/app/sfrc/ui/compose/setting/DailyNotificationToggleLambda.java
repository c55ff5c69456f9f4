/*
 * Handles a boolean toggle for one of four daily notification slots or, for any other case index,
 * the push notification switch. Each call writes the new value into the shared compose state and
 * copies the value read back from that state into a preference key chosen by the case. It then
 * sends an activity log event if a logger is present and launches a coroutine built from the
 * Strapi executor. The daily cases also read an hour and minute from a fixed job description and
 * log them with the slot number. Everything before the launch happens synchronously.
 */
package com.draratro.nfx.app.sfrc.ui.compose.setting;

import androidx.compose.runtime.MutableState;

import com.draratro.nfx.app.sfrc.AppPreferences;
import com.draratro.nfx.app.sfrc.NewsSuitePreferences;
import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo;
import com.draratro.nfx.app.sfrc.notification.NotificationJobUtils;
import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor;

import app.activitylog.tasks.ActivityLogManager;
import app.activitylog.tasks.BooleanLogTask;
import app.activitylog.tasks.DailyNotificationAction;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
public final class DailyNotificationToggleLambda implements Function1<Boolean, Unit> {

    /**
     * Cases 0 to 3 map to daily slots 0 to 3; any other value takes the push notification branch,
     * so an out-of-range index toggles push notifications.
     */
    public final int $caseIndex;

    /**
     * May be null; then the value lives only in enabledState and is not persisted.
     */
    public final AppPreferences preferences;

    /**
     * May be null; then no event is sent, but the state update, preference write and coroutine
     * launch still happen.
     */
    public final ActivityLogManager eventLogger;

    public final CoroutineScope scope;

    /**
     * Read back right after being set, so the preference receives whatever the state holds after
     * setValue.
     */
    public final MutableState enabledState;

    public final StrapiApiExecutor strApi;

    public DailyNotificationToggleLambda(AppPreferences preferences, ActivityLogManager eventLogger, CoroutineScope scope, MutableState enabledState, StrapiApiExecutor strApi, int $caseIndex) {
        this.$caseIndex = $caseIndex;
        this.preferences = preferences;
        this.eventLogger = eventLogger;
        this.scope = scope;
        this.enabledState = enabledState;
        this.strApi = strApi;
    }

    /**
     * The value is unboxed into a boolean, so a null argument throws NullPointerException before any
     * state changes.
     */
    @Override
    public final Unit invoke(final Boolean value) {
        switch ($caseIndex) {
            case 0: {
                // The raw argument is kept for the log entry, while the preference takes its value
                // from the state.
                boolean enabled = value;
                AppPreferences jobPreferences = NotificationJobUtils.preferences;
                NotificationJobInfo info = NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_0;
                // Hour and minute come from the constant DEFAULT_NOTIFICATION_JOB_0 description
                // and are used only in the log action below.
                int hour = NotificationJobUtils.getHour(info);
                int minute = NotificationJobUtils.getMinute(info);
                // The state is set before the preference write and the log, so the shown value
                // already reflects the toggle if either of those later steps throws.
                enabledState.setValue(value);
                if (preferences != null) {
                    boolean stored = (Boolean) enabledState.getValue();
                    preferences.putBoolean(NewsSuitePreferences.PrefKey.KEY_DAILY_NOTIFICATION_FIRST_ENABLE, stored);
                }
                if (eventLogger != null) {
                    LogEvent event = LogEvent.CHANGE_DAILY_NOTIFICATION_SETTING;
                    // The second argument is the slot index and matches the case, so this branch
                    // logs slot 0. The logger and event go into the action as well as to sendLog.
                    eventLogger.sendLog(event, new DailyNotificationAction(enabled, 0, hour, minute, eventLogger, event));
                }
                // Launched last; its Job is discarded, so nothing here waits for it or cancels it.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (kotlin.jvm.functions.Function2) DailyNotificationPreferenceItem1ActionKt.dailyNotificationPreferenceItem1Block(strApi));
                return Unit.INSTANCE;
            }
            case 1: {
                boolean enabled = value;
                AppPreferences jobPreferences = NotificationJobUtils.preferences;
                // Mirrors case 0 with DEFAULT_NOTIFICATION_JOB_1, the SECOND_ENABLE key, slot 1 in
                // the log and the item-2 block. Keep the four daily cases in step when changing
                // one.
                NotificationJobInfo info = NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_1;
                int hour = NotificationJobUtils.getHour(info);
                int minute = NotificationJobUtils.getMinute(info);
                enabledState.setValue(value);
                if (preferences != null) {
                    boolean stored = (Boolean) enabledState.getValue();
                    preferences.putBoolean(NewsSuitePreferences.PrefKey.KEY_DAILY_NOTIFICATION_SECOND_ENABLE, stored);
                }
                if (eventLogger != null) {
                    LogEvent event = LogEvent.CHANGE_DAILY_NOTIFICATION_SETTING;
                    eventLogger.sendLog(event, new DailyNotificationAction(enabled, 1, hour, minute, eventLogger, event));
                }
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (kotlin.jvm.functions.Function2) DailyNotificationPreferenceItem2ActionKt.dailyNotificationPreferenceItem2Block(strApi));
                return Unit.INSTANCE;
            }
            case 2: {
                boolean enabled = value;
                AppPreferences jobPreferences = NotificationJobUtils.preferences;
                // Slot 2 uses DEFAULT_NOTIFICATION_JOB_2, the THIRD_ENABLE key and the item-3
                // block.
                NotificationJobInfo info = NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_2;
                int hour = NotificationJobUtils.getHour(info);
                int minute = NotificationJobUtils.getMinute(info);
                enabledState.setValue(value);
                if (preferences != null) {
                    boolean stored = (Boolean) enabledState.getValue();
                    preferences.putBoolean(NewsSuitePreferences.PrefKey.KEY_DAILY_NOTIFICATION_THIRD_ENABLE, stored);
                }
                if (eventLogger != null) {
                    LogEvent event = LogEvent.CHANGE_DAILY_NOTIFICATION_SETTING;
                    eventLogger.sendLog(event, new DailyNotificationAction(enabled, 2, hour, minute, eventLogger, event));
                }
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (kotlin.jvm.functions.Function2) DailyNotificationPreferenceItem3ActionKt.dailyNotificationPreferenceItem3Block(strApi));
                return Unit.INSTANCE;
            }
            case 3: {
                boolean enabled = value;
                AppPreferences jobPreferences = NotificationJobUtils.preferences;
                // Slot 3 uses DEFAULT_NOTIFICATION_JOB_3, the FOURTH_ENABLE key and the item-4
                // block.
                NotificationJobInfo info = NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_3;
                int hour = NotificationJobUtils.getHour(info);
                int minute = NotificationJobUtils.getMinute(info);
                enabledState.setValue(value);
                if (preferences != null) {
                    boolean stored = (Boolean) enabledState.getValue();
                    preferences.putBoolean(NewsSuitePreferences.PrefKey.KEY_DAILY_NOTIFICATION_FOURTH_ENABLE, stored);
                }
                if (eventLogger != null) {
                    LogEvent event = LogEvent.CHANGE_DAILY_NOTIFICATION_SETTING;
                    eventLogger.sendLog(event, new DailyNotificationAction(enabled, 3, hour, minute, eventLogger, event));
                }
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (kotlin.jvm.functions.Function2) DailyNotificationPreferenceItem4ActionKt.dailyNotificationPreferenceItem4Block(strApi));
                return Unit.INSTANCE;
            }
            default: {
                // The push branch reads no job hour or minute. It writes
                // KEY_PUSH_NOTIFICATION_ENABLED and logs SET_PUSH_NOTIFICATION with a
                // BooleanLogTask instead of a DailyNotificationAction.
                boolean enabled = value;
                enabledState.setValue(value);
                if (preferences != null) {
                    boolean stored = (Boolean) enabledState.getValue();
                    preferences.putBoolean(NewsSuitePreferences.PrefKey.KEY_PUSH_NOTIFICATION_ENABLED, stored);
                }
                if (eventLogger != null) {
                    LogEvent event = LogEvent.SET_PUSH_NOTIFICATION;
                    eventLogger.sendLog(event, new BooleanLogTask(enabled, eventLogger, event, 0));
                }
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (kotlin.jvm.functions.Function2) PushNotificationPreferenceItem1ActionKt.pushNotificationPreferenceItem1Block(strApi));
                return Unit.INSTANCE;
            }
        }
    }
}
