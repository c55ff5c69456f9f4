/*
 * Builds the tutorial's ViewPager2 pages: the profile page at position 0 and, only when
 * showExtraPage is true, a weather page at position 1.
 */
package com.draratro.nfx.app.sfrc.ui.tutorial

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class TutorialPagerAdapter(
        fragment: Fragment,
        private val groupChangeListener: TutorialNavigator,
        private val weatherChangeListener: TutorialVisibilityListener,
        private val showExtraPage: Boolean
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle) {

    override fun getItemCount(): Int {
        return if (showExtraPage) 2 else 1
    }

    /**
     * Positions beyond 1 fall back to a plain Fragment, though getItemCount never exceeds 2.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> TutorialProfileFragment(groupChangeListener)
        1 -> WeatherOobeFragment(weatherChangeListener)
        else -> Fragment()
    }
}
