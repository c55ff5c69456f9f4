/*
 * Supplies the edit screen's pages: with multiple tabs, position 0 is the category editor and
 * position 1 is My Magazine; otherwise the single page is My Magazine.
 */
package com.draratro.nfx.app.sfrc.ui.edit

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class EditPagerAdapter(activity: ItemEditActivity, private val isMultiTab: Boolean) :
    FragmentStateAdapter(activity.supportFragmentManager, activity.lifecycle) {
    override fun getItemCount(): Int = if (isMultiTab) 2 else 1

    override fun createFragment(position: Int): Fragment =
        if (isMultiTab) {
            if (position == 0) CategoryEditFragment() else MyMagazineEditFragment()
        } else {
            MyMagazineEditFragment()
        }
}
