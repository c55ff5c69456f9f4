/*
 * Handles a page change in the My Magazine pager by clearing the new-posts flag of the selected
 * tab's stored update info. It then records the index in the view model and updates the fragment's
 * tab colors, menu notice and coach mark.
 */
package com.draratro.nfx.app.sfrc.ui.mymagazine

import androidx.lifecycle.viewModelScope
import com.draratro.nfx.app.sfrc.database.item.entity.TagUpdateInfo
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.launch

class MyMagazinePageListener(private val fragment: MyMagazineFragment): ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        val viewPager = fragment.binding.pager
        val adapter = viewPager.adapter as MyMagazinePagerAdapter
        val items = adapter.items
        // Positions outside the adapter's items fall back to an empty id.
        val id = if (position >= 0 && items.size > position) items[position].uid else ""
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            // keep the stored update time, drop the new posts mark
            val tagUpdateInfo = viewModel.itemRepository.getTagUpdateInfo(id) ?: return@launch
            // Runs only when a stored record exists; otherwise nothing is saved.
            viewModel.itemRepository.saveTagUpdateInfo(
                TagUpdateInfo.newInstance(id, tagUpdateInfo.updateTime, false))
        }
        fragment.viewModel.selectedIndex = position
        fragment.updateTabColors(position)
        fragment.screenManager.markMenuNoticeableNewsOpened()
        fragment.elnoLiaManager.dismissCoachMarkIfDisplayed()
    }
}
