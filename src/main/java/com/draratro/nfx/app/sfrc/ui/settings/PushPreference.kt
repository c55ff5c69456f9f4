/*
 * Shows the push-notification settings screen and, when its checkbox changes, updates push
 * registration and logs the new value.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import android.os.Bundle
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.push.PushManager
import com.draratro.nfx.app.sfrc.util.AppLogger
import javax.inject.Inject
import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.BooleanLogTask

class PushPreference : BasePreferenceFragment(), Preference.OnPreferenceChangeListener {
    @Inject
    lateinit var logClient: ActivityLogManager

    @Inject
    lateinit var pushRegister: PushManager

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.pref_notification_settings)

        // The cast throws if the key is missing from the XML or is not a checkbox.
        val pushNotification = findPreference<Preference>(PrefKey.KEY_PUSH_NOTIFICATION_ENABLED.key) as CheckBoxPreference
        pushNotification.setOnPreferenceChangeListener(this)
    }

    override fun onStart() {
        super.onStart()

        requireActivity().setTitle(resources.getString(R.string.title_push_notifications_setting))
        // Both the cast and !! throw if the fragment is hosted outside SettingsActivity or that
        // activity has no action bar.
        requireActivity().let { (it as SettingsActivity).supportActionBar!! }.setDisplayHomeAsUpEnabled(true)
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        AppLogger.info(PushPreference::class.java, "onPreferenceChange() preference = " + preference.key)
        // Returning false rejects the change, so the checkbox keeps its old value when the
        // fragment is detached or the value is not a Boolean.
        if (activity == null) return false
        if (newValue !is Boolean) return false

        if (preference.key == PrefKey.KEY_PUSH_NOTIFICATION_ENABLED.key) {
            val changeTo = newValue as Boolean
            // The registration is updated before the event is logged, and both receive the same
            // new value.
            pushRegister.updateRegistration(changeTo, true)
            logClient.run {
                val event = LogEvent.SET_PUSH_NOTIFICATION
                logEvent(event, BooleanLogTask(changeTo, this, event, 0))
            }
        }
        // Returning true lets the library store the new value, which also happens for any other
        // key that reaches here.
        return true
    }
}
