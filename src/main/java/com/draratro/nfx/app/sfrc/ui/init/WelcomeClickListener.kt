/*
 * Handles clicks on the welcome screens, chosen by mode. Mode 0 completes the initial setup. It
 * marks setup READY, writes notification, launch and theme preferences, enables and feeds the
 * activity log, and prepares ads, channels, A/B variant and notification snapshots. It ends by
 * launching finishInitialSetup and then the tutorial. Mode 1 toggles the push checkbox, and any
 * other mode closes an AboutNewsSitesActivity.
 */
package com.draratro.nfx.app.sfrc.ui.init

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.activitylog.ScreenID
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.common.SetupStatus
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTheme
import app.cyvivik.util.DeviceQuirks
import kotlinx.coroutines.launch
import com.draratro.nfx.app.sfrc.ui.common.LoggingActivity

class WelcomeClickListener(
    val target: Any,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val fragment = target as WelcomeFragment
                fragment.lifecycleScope.launch {
                    fragment.updateScreenInfoSkimReady()
                }
                // The status change is followed later by saveToPreferences on the same userInfo
                // object.
                fragment.userInfo.setSetupStatus(SetupStatus.READY)
                // Resets the stored launch counter to 0 as part of completing setup.
                fragment.preferences.putLongPref(
                    NewsSuitePreferences.PrefKey.KEY_APPLICATION_PERMANENT_NUMBER_OF_START,
                    0L
                )
                // Stores whatever push choice initialPushSetting holds when the button is tapped.
                fragment.preferences.putBooleanPref(
                    NewsSuitePreferences.PrefKey.KEY_PUSH_NOTIFICATION_ENABLED,
                    fragment.initialPushSetting.enabled
                )
                fragment.notificationHelper.resetDailyNotifications()
                fragment.notificationSettings.resetWeatherNotification()
                fragment.notificationChannel.scheduleNotification()

                // Both branches write the same seven flags: four daily, one bookmark and two
                // weather. Devices matched by the manufacturer map get all seven false, and every
                // other device gets all seven true.
                if (DeviceQuirks.matchesDeviceModel(DeviceQuirks.DEFAULT_NOTIFICATION_OFF_MANUFACTURER_MAP)) {
                    fragment.preferences.putBooleanPref(
                        NewsSuitePreferences.PrefKey.KEY_DAILY_NOTIFICATION_FIRST_ENABLE,
                        false
                    )
                    fragment.preferences.putBooleanPref(
                        NewsSuitePreferences.PrefKey.KEY_DAILY_NOTIFICATION_SECOND_ENABLE,
                        false
                    )
                    fragment.preferences.putBooleanPref(
                        NewsSuitePreferences.PrefKey.KEY_DAILY_NOTIFICATION_THIRD_ENABLE,
                        false
                    )
                    fragment.preferences.putBooleanPref(
                        NewsSuitePreferences.PrefKey.KEY_DAILY_NOTIFICATION_FOURTH_ENABLE,
                        false
                    )
                    fragment.preferences.putBooleanPref(
                        NewsSuitePreferences.PrefKey.KEY_BOOKMARK_NOTIFICATION_ENABLE,
                        false
                    )
                    fragment.preferences.putBooleanPref(
                        NewsSuitePreferences.PrefKey.KEY_WEATHER_NOTIFICATION_ENABLE_FIRST,
                        false
                    )
                    fragment.preferences.putBooleanPref(
                        NewsSuitePreferences.PrefKey.KEY_WEATHER_NOTIFICATION_ENABLE_SECOND,
                        false
                    )
                } else {
                    fragment.preferences.putBooleanPref(
                        NewsSuitePreferences.PrefKey.KEY_DAILY_NOTIFICATION_FIRST_ENABLE,
                        true
                    )
                    fragment.preferences.putBooleanPref(
                        NewsSuitePreferences.PrefKey.KEY_DAILY_NOTIFICATION_SECOND_ENABLE,
                        true
                    )
                    fragment.preferences.putBooleanPref(
                        NewsSuitePreferences.PrefKey.KEY_DAILY_NOTIFICATION_THIRD_ENABLE,
                        true
                    )
                    fragment.preferences.putBooleanPref(
                        NewsSuitePreferences.PrefKey.KEY_DAILY_NOTIFICATION_FOURTH_ENABLE,
                        true
                    )
                    fragment.preferences.putBooleanPref(
                        NewsSuitePreferences.PrefKey.KEY_BOOKMARK_NOTIFICATION_ENABLE,
                        true
                    )
                    fragment.preferences.putBooleanPref(
                        NewsSuitePreferences.PrefKey.KEY_WEATHER_NOTIFICATION_ENABLE_FIRST,
                        true
                    )
                    fragment.preferences.putBooleanPref(
                        NewsSuitePreferences.PrefKey.KEY_WEATHER_NOTIFICATION_ENABLE_SECOND,
                        true
                    )
                }
                fragment.userInfo.saveToPreferences()
                // Logging is turned on before any of the log calls that follow.
                fragment.logClient.setLogEnabled(true)

                val launchInfo = fragment.launchInfoHolder.launchType
                // The cast throws if the host activity is not a LoggingActivity.
                val currentScreenId =
                    (fragment.requireActivity() as LoggingActivity).getScreenId()

                fragment.logClient.apply {
                    // Shifts the stored previous screen into screenId and sets the previous screen
                    // to APP_START before the app-start log is written.
                    screenId = previousScreenId
                    previousScreenId = ScreenID.APP_START
                }

                fragment.logClient.logAppStart(
                    LogParam.AppStartFrom.INITIAL_SETUP,
                    currentScreenId,
                    launchInfo
                )

                // The Runnables use these captured references, so they log through this client
                // whenever the task runs.
                val startUsingClient = fragment.logClient
                startUsingClient.postLogTask(
                    LogEvent.START_USING,
                    Runnable {
                        startUsingClient.addEventLog(
                            LogEvent.START_USING,
                            arrayListOf(LogParam.StartUsingType.FROM_WELCOME.id)
                        )
                    }
                )

                val pushSettingClient = fragment.logClient
                // The push setting is captured now, so the logged id matches the value saved
                // above.
                val pushSetting = fragment.initialPushSetting
                pushSettingClient.postLogTask(
                    LogEvent.INITIAL_PUSH_SETTING,
                    Runnable {
                        pushSettingClient.addEventLog(
                            LogEvent.INITIAL_PUSH_SETTING,
                            arrayListOf(pushSetting.logId)
                        )
                    }
                )

                fragment.adManager.setupAdMob()
                fragment.notificationScheduler.setupChannels()
                fragment.accountRepository.setupAbTestVariant()
                fragment.logClient.logAction(ActionLog.TAP_OOBE_START)

                // Snapshots cover the four default daily jobs (0 to 3) and the two weather jobs (0
                // and 1), the same counts as the flags written above.
                fragment.sendDailyNotificationSnapshot(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_0)
                fragment.sendDailyNotificationSnapshot(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_1)
                fragment.sendDailyNotificationSnapshot(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_2)
                fragment.sendDailyNotificationSnapshot(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_3)
                fragment.sendWeatherNotificationSnapshot(NotificationJobInfo.WEATHER_NOTIFICATION_JOB_0)
                fragment.sendWeatherNotificationSnapshot(NotificationJobInfo.WEATHER_NOTIFICATION_JOB_1)

                // Every completed setup stores the system-default theme.
                fragment.preferences.putStringPref(
                    NewsSuitePreferences.PrefKey.KEY_NEWSSUITE_THEME,
                    NewsSuiteTheme.SYSTEM_DEFAULT.value
                )

                fragment.lifecycleScope.launch {
                    // Both calls run in order in one coroutine, so the tutorial starts only after
                    // finishInitialSetup returns.
                    fragment.finishInitialSetup()
                    fragment.startTutorialScreen()
                }
            }

            1 -> {
                val fragment = target as WelcomeFragment
                // Only the checkbox's checked state is set here, to the opposite of the current
                // setting. For example, an enabled setting leaves the box unchecked.
                fragment.binding.checkBox.isChecked = !fragment.initialPushSetting.enabled
            }

            else -> {
                val activity = target as AboutNewsSitesActivity
                // Same exit path as the back callback: screen info is sent first, then the
                // activity finishes.
                activity.sendBackScreenInfo()
                activity.finish()
            }
        }
    }
}
