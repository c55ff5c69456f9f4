/*
 * Shows a single checkbox for bookmark notifications and reacts when the user toggles it. p0
 * inflates the XML, seeds the checkbox from AppPreferences and registers this fragment as its
 * change listener. onPreferenceChange then logs the new value through the activity log manager and
 * asks BookmarkNotificationController to schedule notifications.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import com.draratro.nfx.app.sfrc.AppPreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.notification.BookmarkNotificationController
import com.draratro.nfx.app.sfrc.util.AppLogger
import javax.inject.Inject
import app.activitylog.tasks.BooleanLogTask
import app.activitylog.tasks.ActivityLogManager

/**
 * Bookmark notification setting preference fragment.
 */
class BookmarkNotificationPreference : BaseBookmarkNotificationPreference(), Preference.OnPreferenceChangeListener {

    @Inject
    lateinit var preferences: AppPreferences

    @Inject
    lateinit var logClient: ActivityLogManager

    @Inject
    lateinit var notificationController: BookmarkNotificationController

    override fun onStart() {
        super.onStart()
        // The host is cast to SettingsActivity and its action bar is read with !!, so this screen
        // must sit in a SettingsActivity that has an action bar, or onStart throws.
        activity?.setTitle(R.string.config_header_title_notice_bookmark)
        (activity as SettingsActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        AppLogger.debug(this, "onPreferenceChange() preference = ${preference.key}")
        // Returning false for any non-Boolean value tells the preference framework to reject the
        // change, so nothing is logged or stored.
        if (newValue !is Boolean) {
            return false
        }
        when (preference.key) {
            PrefKey.KEY_BOOKMARK_NOTIFICATION_ENABLE.key ->
                (newValue).let {
                    val event = LogEvent.UPDATE_BOOKMARK_NOTIFICATION_ENABLE
                    logClient.logEvent(event, BooleanLogTask(it, logClient, event, 3))
                    // This runs for both checked and unchecked values, so scheduling is requested
                    // on every toggle of this key.
                    notificationController.scheduleNotification()
                }
        }
        return true
    }

    override fun p0() {
        addPreferencesFromResource(R.xml.bookmark_notification_preferences)

        val preference = findPreference<CheckBoxPreference>(PrefKey.KEY_BOOKMARK_NOTIFICATION_ENABLE.key)
        val checked = preferences.getBoolean(PrefKey.KEY_BOOKMARK_NOTIFICATION_ENABLE)
        preference?.let {
            it.isChecked = checked
            it.onPreferenceChangeListener = this
        }
    }
}
