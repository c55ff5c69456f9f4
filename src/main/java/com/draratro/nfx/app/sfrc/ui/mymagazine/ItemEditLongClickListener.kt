/*
 * Opens ItemEditActivity from whatever view this listener is set on, with key_from_news set to
 * false. The fragment's hosting activity serves as the context.
 */
package com.draratro.nfx.app.sfrc.ui.mymagazine

import android.content.Context
import android.content.Intent
import android.view.View
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.ui.edit.ItemEditActivity
import com.draratro.nfx.app.sfrc.util.AppLogger

class ItemEditLongClickListener(val fragment: MyMagazineFragment) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // requireActivity throws IllegalStateException if the fragment is no longer attached to an
        // activity when the long click arrives.
        val context: Context = fragment.requireActivity()
        AppLogger.info(UrlLaunchHelper::class.java, "startItemEditActivity")
        val intent = Intent(context, ItemEditActivity::class.java)
        intent.putExtra("key_from_news", false)
        context.startActivity(intent)
        // Returning true consumes the long click.
        return true
    }
}
