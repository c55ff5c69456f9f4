package cmp

import androidx.preference.PreferenceManager
import com.draratro.nfx.app.sfrc.NewsSuiteApplication

/** Whether the consent platform (Google UMP) treats the user as one GDPR applies to. */
object CmpRegion {
    /**
     * True when the consent SDK stored gdprApplies = 1 (IAB TCF key in the default preferences);
     * [defaultValue] stands in while it stored nothing yet.
     */
    fun isCmpTarget(defaultValue: Int): Boolean {
        val context = NewsSuiteApplication.instance ?: return false
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("IABTCF_gdprApplies", defaultValue) == 1
    }
}
