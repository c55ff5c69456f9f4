/*
 * Keeps CategoryFragment in step with ViewPager2 as pages change. For each selected page it clears
 * the page's new-posts flag, saves the position to the view model and recolours the tabs.
 */
package com.draratro.nfx.app.sfrc.ui.category

import androidx.viewpager2.widget.ViewPager2

class CategoryPageChangeListener(
    private val fragment: CategoryFragment
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // Clear new posts flag for current item
        val adapter = fragment.binding.pager.adapter as? CategoryPagerAdapter
        // Falls back to an empty id when the adapter is missing or the position is out of range.
        val newsId = adapter?.items?.getOrNull(position)?.uid ?: ""
        fragment.viewModel.clearNewPostsFlag(newsId)

        fragment.viewModel.currentPage = position
        fragment.updateTabColors(position)

        fragment.apply {
            screenManager.markMenuNoticeableNewsOpened()
             elnoLiaManager.dismissCoachMarkIfDisplayed()
        }
    }

}
