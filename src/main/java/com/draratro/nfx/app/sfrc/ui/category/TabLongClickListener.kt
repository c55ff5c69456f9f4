/*
 * Long-pressing a category tab opens ItemEditActivity from the fragment's activity, with
 * key_from_news set to true.
 */
package com.draratro.nfx.app.sfrc.ui.category

import android.content.Context
import android.content.Intent
import android.view.View
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.ui.edit.ItemEditActivity
import com.draratro.nfx.app.sfrc.util.AppLogger

class TabLongClickListener(val fragment: CategoryFragment) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        // requireActivity throws if the fragment is not attached when the press arrives.
        val context: Context = fragment.requireActivity()
        AppLogger.logInfo(UrlLaunchHelper::class.java, "startItemEditActivity")
        val intent = Intent(context, ItemEditActivity::class.java)
        intent.putExtra("key_from_news", true)
        context.startActivity(intent)
        // Returning true consumes the long press, so no click follows it.
        return true
    }
}
