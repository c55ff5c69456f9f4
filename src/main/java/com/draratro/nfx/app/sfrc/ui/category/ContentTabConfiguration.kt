/*
 * Builds each tab's custom view for a TabLayoutMediator. It inflates content_tab_layout, sets the
 * headline of the News at the tab's position, and stores the binding in the owning fragment's map
 * by position. A per-tab listener, chosen by fragment type, then receives the root view's window
 * visibility events.
 */
package com.draratro.nfx.app.sfrc.ui.category

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.MyMagazineTabBinding
import app.feed.cache.News
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.common.WindowVisibilityDetectView
import com.draratro.nfx.app.sfrc.ui.mymagazine.MyMagazineContentTabListener
import com.draratro.nfx.app.sfrc.ui.mymagazine.MyMagazineFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The content tabs of the Latest (CategoryFragment) and My Magazine strips: each tab is a
 * content_tab_layout with its news title, kept in the fragment's tab bindings by position, and
 * preloads its news while it is on screen.
 */
class ContentTabConfiguration(
    private val fragment: Fragment,
    private val items: List<News>,
) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val binding = DataBindingUtil.inflate<MyMagazineTabBinding>(
            LayoutInflater.from(fragment.requireContext()), R.layout.content_tab_layout, tab.parent, false
        )
        // items needs an entry for every tab position; otherwise this throws
        // IndexOutOfBoundsException.
        binding.tabTitle.text = items[position].headline
        tab.customView = binding.root
        // Any fragment that is not a CategoryFragment is cast to MyMagazineFragment, so any other
        // type throws ClassCastException.
        val listener = if (fragment is CategoryFragment) {
            // Reconfiguring the same position replaces the stored binding.
            fragment.tabHolders.put(position, binding)
            CategoryTabVisibilityListener(position, tab, items, fragment)
        } else {
            (fragment as MyMagazineFragment).tabViews.put(position, binding)
            MyMagazineContentTabListener(position, tab, items, fragment)
        }
        (binding.root as WindowVisibilityDetectView).setOnVisibleDetectListener(
            object : WindowVisibilityDetectView.VisibleDetectListener {
                // onVisible is forwarded as onViewAttached and onInvisible as onViewDetached.
                override fun onVisible(view: View) = listener.onViewAttached(view)
                override fun onInvisible(view: View) = listener.onViewDetached(view)
            }
        )
    }
}
