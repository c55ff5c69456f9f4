/*
 * Builds the image size dialog as an AlertDialog with a cancel button and a single-choice list of
 * the given labels, with checkedItem preselected. The button uses DialogChoiceListener in mode 0
 * and the list uses mode 1, so a tap on the list sends its index straight to itemListener.
 */
package com.draratro.nfx.app.sfrc.widget

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.dialog.BaseDialogFragment
import com.draratro.nfx.app.sfrc.ui.image.WrappedHandler

class ImageSizeDialogFragment(private val imageSizeList: Array<String>, private val checkedItem: Int, val itemListener: WrappedHandler, val widgetId: Int) : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).apply {
            setTitle(getString(R.string.dialog_imagesize_message))
            setPositiveButton(R.string.dialog_cancel_bt, DialogChoiceListener(this@ImageSizeDialogFragment, 0))
            setSingleChoiceItems(imageSizeList, checkedItem, DialogChoiceListener(this@ImageSizeDialogFragment, 1))
        }.create()

}
