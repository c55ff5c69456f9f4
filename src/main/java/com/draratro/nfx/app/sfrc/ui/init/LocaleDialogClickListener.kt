/*
 * Serves both buttons of the locale dialog. Mode 0 handles taps on list items; any other mode
 * handles the positive button.
 */
package com.draratro.nfx.app.sfrc.ui.init

import android.app.AlertDialog
import android.content.DialogInterface

class LocaleDialogClickListener(
    val owner: LocaleSelectionDialogFragment,
    val locales: ArrayList<String>,
    val mode: Int
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        when (mode) {
            0 -> {
                // Records the tapped row and enables the positive button only while the index lies
                // inside the locale list.
                owner.selectedIndex = i
                if (di is AlertDialog) {
                    di.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled =
                        (owner.selectedIndex >= 0 && owner.selectedIndex < locales.size)
                }
            }

            else -> {
                // Relies on the positive button being enabled only for a valid selectedIndex. The
                // owner's arguments must be non-null, or the !! throws.
                owner.arguments!!.putString(
                    "selected_locale",
                    locales[owner.selectedIndex]
                )
                owner.sendResult(1001)
                owner.dismiss()
            }
        }
    }
}
