/*
 * Refreshes an edit tab when an activity started for a result returns, ignoring the result itself,
 * by rebuilding the fragment's list and redrawing its adapter.
 */
package com.draratro.nfx.app.sfrc.ui.edit

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

internal class EditResultCallback(
    private val activity: ItemEditActivity,
    private val tabIndex: Int,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (tabIndex) {
            0 -> {
                val f = activity.supportFragmentManager.findFragmentByTag("f0") as CategoryEditFragment
                val adapter = f.adapter
                val items = f.buildItemList()
                adapter.items = items
                adapter.notifyDataSetChanged()
            }
            else -> {
                // FragmentStateAdapter tags each page "f" plus its item id, which is the position
                // by default, so My Magazine is "f1" in the two-tab layout and "f0" when it is the
                // only page.
                val f = (activity.supportFragmentManager.findFragmentByTag("f1") as? MyMagazineEditFragment)
                    ?: activity.supportFragmentManager.findFragmentByTag("f0") as MyMagazineEditFragment
                val adapter = f.adapter
                val items = f.buildItemList()
                adapter.items = items
                adapter.notifyDataSetChanged()
                f.updateRssHintVisibility()
            }
        }
    }
}
