/*
 * Builds a single-choice locale dialog from the "locale_list" argument and preselects the code
 * given as "selected_locale". Codes with no display name are left out, so list rows and
 * localeCodes stay aligned. LocaleDialogClickListener then updates selectedIndex and returns the
 * chosen code through the arguments.
 */
package com.draratro.nfx.app.sfrc.ui.init

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.util.AppLogger

class LocaleSelectionDialogFragment : InjectingFragment() {

    var selectedIndex = -1

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments
        val selectedLocale = args?.getString("selected_locale") ?: ""

        // Reset on each build, so a selected locale that is absent from the list leaves no row
        // checked and the positive button disabled.
        selectedIndex = -1

        val localeList =
            AppLogger.normalizeLocaleList(
                if (args != null) args.getStringArrayList("locale_list") ?: emptyList() else emptyList()
            )

        val localeCodes = arrayListOf<String>()
        val localeNames = arrayListOf<String>()

        for (code in localeList) {
            val name = AppLogger.getLocaleDisplayName(code)
            if (TextUtils.isEmpty(name)) {
                continue
            }

            if (selectedLocale == code) {
                // The index is taken before the add, so it counts only rows that are kept. For
                // example, with [a, b, c], where b has no name and c is selected, it becomes 1.
                selectedIndex = localeNames.size
            }

            localeCodes.add(code)
            localeNames.add(name!!)
        }

        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(resources.getString(R.string.app_setting_locale_title))
        builder.setSingleChoiceItems(
            localeNames.toTypedArray(),
            selectedIndex,
            LocaleDialogClickListener(this, localeCodes, 0)
        )
        builder.setPositiveButton(
            resources.getString(R.string.common_dialog_recover_button_default),
            LocaleDialogClickListener(this, localeCodes, 1)
        )

        // getButton returns a button only after the dialog is shown, so the button is enabled
        // after show.
        val dialog = builder.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled =
            (selectedIndex >= 0 && selectedIndex < localeCodes.size)

        return dialog
    }
}
