/*
 * Shows four daily-notification checkboxes and logs each toggle. p0 seeds every checkbox from
 * AppPreferences and registers this fragment as listener. onPreferenceChange maps the toggled key
 * to a slot index and that slot's default time, then sends a DailyNotificationAction with the new
 * value to the activity log manager. Nothing here reschedules notifications; the framework
 * persists the value once true is returned.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import com.draratro.nfx.app.sfrc.AppPreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.notification.NotificationJobUtils
import com.draratro.nfx.app.sfrc.util.AppLogger
import javax.inject.Inject
import app.activitylog.tasks.DailyNotificationAction
import app.activitylog.tasks.ActivityLogManager

/**
 * Daily notification setting preference fragment.
 */
class DailyNotificationPreference : BaseDailyNotificationPreference(), Preference.OnPreferenceChangeListener {

    @Inject
    lateinit var preferences: AppPreferences

    @Inject
    lateinit var logClient: ActivityLogManager

    override fun onStart() {
        super.onStart()
        // Unlike the bookmark screen, the action bar is reached with ?. so a missing action bar is
        // tolerated, but the host must still be a SettingsActivity.
        activity?.setTitle(R.string.settings_daily_notification_title)
        (activity as SettingsActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        AppLogger.debug(this, "onPreferenceChange() preference = ${preference.key}")
        // Non-Boolean values are rejected by returning false, so the framework keeps the old
        // checkbox state and no event is logged.
        if (newValue !is Boolean) {
            return false
        }

        val prefKey = preference.key
        // These are declared without values and assigned exactly once in every when branch, which
        // is why the else branch is required.
        val index: Int
        val hour: Int
        val minute: Int
        when (prefKey) {
            // Slots are zero-based. Toggling the second checkbox, for example, gives index 1 with
            // hour and minute read from DEFAULT_NOTIFICATION_JOB_1 through NotificationJobUtils.
            PrefKey.KEY_DAILY_NOTIFICATION_FIRST_ENABLE.key -> {
                index = 0
                hour = NotificationJobUtils.getHour(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_0)
                minute = NotificationJobUtils.getMinute(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_0)
            }
            PrefKey.KEY_DAILY_NOTIFICATION_SECOND_ENABLE.key -> {
                index = 1
                hour = NotificationJobUtils.getHour(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_1)
                minute = NotificationJobUtils.getMinute(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_1)
            }
            PrefKey.KEY_DAILY_NOTIFICATION_THIRD_ENABLE.key -> {
                index = 2
                hour = NotificationJobUtils.getHour(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_2)
                minute = NotificationJobUtils.getMinute(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_2)
            }
            PrefKey.KEY_DAILY_NOTIFICATION_FOURTH_ENABLE.key -> {
                index = 3
                hour = NotificationJobUtils.getHour(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_3)
                minute = NotificationJobUtils.getMinute(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_3)
            }
            else -> {
                // An unrecognised key is still logged, with -1 for index, hour and minute.
                index = -1
                hour = -1
                minute = -1
            }
        }
        val event = LogEvent.CHANGE_DAILY_NOTIFICATION_SETTING
        logClient.logEvent(
            event,
            DailyNotificationAction(newValue, index, hour, minute, logClient, event)
        )

        return true
    }

    /**
     * Each of the four checkboxes is looked up by key, checked from its stored value and bound to
     * this listener. A key missing from the XML is skipped without error.
     */
    override fun p0() {
        addPreferencesFromResource(R.xml.daily_notification_preferences)

        findPreference<CheckBoxPreference>(PrefKey.KEY_DAILY_NOTIFICATION_FIRST_ENABLE.key)?.let {
            it.isChecked = preferences.getBoolean(PrefKey.KEY_DAILY_NOTIFICATION_FIRST_ENABLE)
            it.onPreferenceChangeListener = this
        }
        findPreference<CheckBoxPreference>(PrefKey.KEY_DAILY_NOTIFICATION_SECOND_ENABLE.key)?.let {
            it.isChecked = preferences.getBoolean(PrefKey.KEY_DAILY_NOTIFICATION_SECOND_ENABLE)
            it.onPreferenceChangeListener = this
        }
        findPreference<CheckBoxPreference>(PrefKey.KEY_DAILY_NOTIFICATION_THIRD_ENABLE.key)?.let {
            it.isChecked = preferences.getBoolean(PrefKey.KEY_DAILY_NOTIFICATION_THIRD_ENABLE)
            it.onPreferenceChangeListener = this
        }
        findPreference<CheckBoxPreference>(PrefKey.KEY_DAILY_NOTIFICATION_FOURTH_ENABLE.key)?.let {
            it.isChecked = preferences.getBoolean(PrefKey.KEY_DAILY_NOTIFICATION_FOURTH_ENABLE)
            it.onPreferenceChangeListener = this
        }
    }
}
