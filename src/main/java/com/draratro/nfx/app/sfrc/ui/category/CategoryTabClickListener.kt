/*
 * Handles a tap on a content tab in either CategoryFragment (mode 0) or MyMagazineFragment (any
 * other mode). A tap on a tab other than the current page does nothing here. A tap on the current
 * tab logs the tab's uid and asks the shown page's fragment to scroll to the top or go back.
 */
package com.draratro.nfx.app.sfrc.ui.category

import android.view.View
import androidx.fragment.app.Fragment
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.ui.mymagazine.MyMagazineFragment
import com.draratro.nfx.app.sfrc.ui.ranking.RankingFragment
import com.draratro.nfx.app.sfrc.ui.skim.SkimFragment
import com.draratro.nfx.app.sfrc.ui.web.TabWebFragment
import app.activitylog.tasks.SingleValueLogTask
import app.feed.cache.News

class CategoryTabClickListener(
    private val index: Int,
    private val host: Fragment,
    private val tabs: List<News>,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The two branches differ only in which fragment type host is cast to; a host of the wrong
        // type throws ClassCastException.
        when (mode) {
            0 -> {
                val f = host as CategoryFragment
                val currentItem = f.binding.pager.currentItem
                // Only a repeat tap on the page already shown is handled. Switching pages happens
                // elsewhere.
                if (index == currentItem) {
                    val uid = tabs[index].uid
                    f.logClient.postLogTask(
                        LogEvent.SELECT_CURRENT_CONTENT_TAB,
                        SingleValueLogTask(4, LogEvent.SELECT_CURRENT_CONTENT_TAB, f.logClient, uid)
                    )
                    val position = f.binding.pager.currentItem
                    val itemId = f.binding.pager.adapter?.getItemId(position)
                    // Uses the "f" plus item id tag under which ViewPager2's FragmentStateAdapter
                    // adds child fragments. If no such fragment exists, or its type is not one of
                    // the three, nothing happens.
                    val frag = f.childFragmentManager.findFragmentByTag("f$itemId")
                    when (frag) {
                        is SkimFragment -> frag.scrollToTopIfNeeded()
                        is RankingFragment -> frag.scrollToTop()
                        is TabWebFragment -> frag.goBackIfPossible()
                    }
                }
            }
            else -> {
                val f = host as MyMagazineFragment
                val currentItem = f.binding.pager.currentItem
                if (index == currentItem) {
                    val uid = tabs[index].uid
                    f.logClient.postLogTask(
                        LogEvent.SELECT_CURRENT_CONTENT_TAB,
                        SingleValueLogTask(4, LogEvent.SELECT_CURRENT_CONTENT_TAB, f.logClient, uid)
                    )
                    val position = f.binding.pager.currentItem
                    val itemId = f.binding.pager.adapter?.getItemId(position)
                    val frag = f.childFragmentManager.findFragmentByTag("f$itemId")
                    when (frag) {
                        is SkimFragment -> frag.scrollToTopIfNeeded()
                        is RankingFragment -> frag.scrollToTop()
                        is TabWebFragment -> frag.goBackIfPossible()
                    }
                }
            }
        }
    }
}
