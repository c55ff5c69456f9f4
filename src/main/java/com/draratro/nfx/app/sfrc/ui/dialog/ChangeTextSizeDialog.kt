/*
 * Builds a single-choice list of four text sizes with the stored setting preselected. A pick
 * stores its index, reports 1001 and closes the dialog at once, so there is no OK button.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.init.appComponent

/**
 * The settings screen's text size choice (CHANGE_TEXT_SIZE): picking a size keeps it as the text
 * size setting and sends 1001.
 */
class ChangeTextSizeDialog : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val preferences = requireContext().appComponent().dataSource.get() as NewsSuitePreferences
        // The order matters: each string's position is the value stored, so picking size_2 stores
        // 2.
        val sizes = arrayOf(
            getString(R.string.settings_preferences_summary_text_size_0),
            getString(R.string.settings_preferences_summary_text_size_1),
            getString(R.string.settings_preferences_summary_text_size_2),
            getString(R.string.settings_preferences_summary_text_size_3)
        )
        return AlertDialog.Builder(requireActivity())
            .setTitle(R.string.settings_preferences_title_text_size)
            .setSingleChoiceItems(sizes, preferences.getIntPref(PrefKey.KEY_TEXT_SIZE)) { dialog, which ->
                preferences.putIntPref(PrefKey.KEY_TEXT_SIZE, which)
                // The result goes out before the dialog closes; Cancel has no listener here and
                // sends nothing.
                sendResult(1001)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}
