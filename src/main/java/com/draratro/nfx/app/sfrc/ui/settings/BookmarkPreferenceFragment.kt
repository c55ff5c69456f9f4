/*
 * Settings screen for bookmark deletion, built from the bookmark_preferences XML. Taps on the
 * auto-delete item are logged as an action and then handed on to the base class.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import javax.inject.Inject
import app.activitylog.tasks.ActivityLogManager

class BookmarkPreferenceFragment : BaseBookmarkPreferenceFragment() {

    @Inject
    lateinit var logClient: ActivityLogManager

    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity?.setTitle(R.string.bookmark_deletion)
    }

    override fun p0() {
        addPreferencesFromResource(R.xml.bookmark_preferences)
    }

    /**
     * Logging does not consume the click. The result always comes from the superclass, so its
     * default handling still runs for every key.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            KEY_BOOKMARK_AUTO_DELETE_ENABLED -> logClient.logAction(ActionLog.TAP_SETTING_BOOKMARK_AUTO_DELETE)
        }

        return super.onPreferenceTreeClick(preference)
    }

    companion object {
        private const val KEY_BOOKMARK_AUTO_DELETE_ENABLED = "preference_bookmark_auto_delete_enabled"
    }
}
