/*
 * Shows a text from the arguments in an alert dialog built on an inflated layout. The dialog
 * closes through the OK button, a tap on the underlined view or a touch outside the dialog.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.draratro.nfx.app.sfrc.R
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.TextUnderlineBaseBinding
import javax.inject.Inject
import app.activitylog.tasks.ActivityLogManager

@AndroidEntryPoint
class DescriptionDialogFragment : HiltDialogFragmentWithUiComponent() {

    /**
     * Injected by Hilt; it is not used within this class's shown code.
     */
    @Inject
    lateinit var logClient: ActivityLogManager

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Missing arguments throw here; a missing "description" key leaves the title view with a
        // null text.
        val message = arguments!!.getString("description")

        val builder = AlertDialog.Builder(activity)
        val inflater: LayoutInflater = LayoutInflater.from(context)
        // Inflated with no parent, so the layout's root parameters are not applied until the
        // builder attaches the view.
        val binding: TextUnderlineBaseBinding = DataBindingUtil.inflate(
            inflater, R.layout.obsolete_function_dialog_layout, null, false)

        binding.titleView.text = message
        // Tapping the underlined view dismisses the dialog directly, bypassing the positive-button
        // listener.
        binding.underlineView.setOnClickListener { dismiss() }

        // The positive button is handled by DialogClickListener2 with the value 4.
        builder.setPositiveButton(R.string.ok, DialogClickListener2(this, 4))
        builder.setView(binding.root)
        val dialog: Dialog = builder.create()
        return dialog.apply {
            // Touching outside the dialog cancels it as well.
            setCanceledOnTouchOutside(true)
        }
    }
}
