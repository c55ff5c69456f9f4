/*
 * Builds the feed interval dialog as an AlertDialog with a cancel button and a single-choice list
 * of interval labels, with checkedItem preselected. Listeners from other packages handle the
 * clicks, and the list listener receives a data source fetched from the application's Hilt entry
 * point.
 */
package com.draratro.nfx.app.sfrc.widget

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.dialog.BaseDialogFragment
import com.draratro.nfx.app.sfrc.ui.dialog.DialogClickListener2
import com.draratro.nfx.app.sfrc.ui.image.WrappedHandler
import com.draratro.nfx.app.sfrc.ui.subscribe.SubscribeDialogClickListener
import dagger.hilt.EntryPoints

class IntervalDialogFragment(private val intervalList: Array<String>, private val checkedItem: Int, val itemListener: WrappedHandler) : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The data source comes from the application instance, not from the fragment's context.
        // The !! throws if NewsSuiteApplication.instance has not been set when the dialog is
        // created.
        val dataSource = (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).getDataSource()
        return AlertDialog.Builder(requireContext()).apply {
            setTitle(getString(R.string.dialog_feed_interval_title))
            setPositiveButton(R.string.dialog_cancel_bt, DialogClickListener2(this@IntervalDialogFragment, 8))
            setSingleChoiceItems(intervalList, checkedItem, SubscribeDialogClickListener(2, dataSource, this@IntervalDialogFragment))
        }.create()
    }

}
