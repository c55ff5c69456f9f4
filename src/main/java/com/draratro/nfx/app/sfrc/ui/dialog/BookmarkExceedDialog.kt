/*
 * Builds a cancelable alert dialog around an inflated layout that holds a checkbox, and wires the
 * positive button, negative button and checkbox to listener objects chosen by small integer codes.
 * The negative button uses DialogClickListener2 with code 0, which reads the injected logClient to
 * log the tap, then sends result 1002 and dismisses the dialog.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import javax.inject.Inject
import listeners.DialogCheckedChangeListener

class BookmarkExceedDialog : HiltDialogFragmentB() {
    @Inject internal lateinit var preferences: NewsSuitePreferences
    @Inject internal lateinit var logClient: ActivityLogManager

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogViewWithCheckbox = View.inflate(requireContext(), R.layout.dialog_bookmark_exceed, null)
        val builder = AlertDialog.Builder(activity)
        builder.setView(dialogViewWithCheckbox)
        builder.setCancelable(true)

        // The same checkbox goes to the positive button listener and gets its own change listener,
        // so the OK handler can read its state when it is pressed.
        val checkBox: CompoundButton = dialogViewWithCheckbox.findViewById<CheckBox>(R.id.checkBox)
        builder.setPositiveButton(R.string.exceed_bookmarks_ok, ButtonClickListener(1, checkBox, this))
        builder.setNegativeButton(R.string.exceed_bookmarks_cancel, DialogClickListener2(this, 0))
        checkBox.setOnCheckedChangeListener(DialogCheckedChangeListener(this, 1))

        val dialog = builder.create()
        // Tapping outside the dialog also closes it, in line with setCancelable(true) above.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }
}
