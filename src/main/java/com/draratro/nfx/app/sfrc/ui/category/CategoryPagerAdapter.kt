/*
 * Supplies ViewPager2 with one fragment per News entry in items, which must be assigned before the
 * pager first asks for a count. Each entry's service type and web-view info choose a ranking, web
 * or skim fragment. An entry's stable id is its News hashCode, so containsItem and getItemId have
 * to agree for the pager to keep or drop saved fragments correctly.
 */
package com.draratro.nfx.app.sfrc.ui.category

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.ui.ranking.RankingFragment
import com.draratro.nfx.app.sfrc.ui.skim.SkimFragment
import com.draratro.nfx.app.sfrc.ui.web.TabWebFragment
import app.feed.cache.News

class CategoryPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {
    lateinit var items: ArrayList<News>

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment {
        val news = items[position]

        return if (news.serviceType == ServiceType.RANKING) {
            RankingFragment()
                .apply {
                    arguments = Bundle()
                }
        } else {
            if (news.hasWebViewExtraInfo()) {
                // A missing url becomes an empty string, so the web fragment still receives the
                // url argument.
                val url = news.webViewInfo?.url ?: ""

                TabWebFragment().apply {
                    arguments = Bundle().also {
                        it.putString("arg_web_url", url)
                        it.putString("arg_news_id", news.uid)
                    }
                }
            } else {
                SkimFragment().also {
                    it.arguments = Bundle().also {
                        it.putString("arg_news_id", news.uid)
                    }
                }
            }
        }
    }

    /**
     * Recomputes every id on each call; any current item with the same hashCode keeps its saved
     * fragment.
     */
    override fun containsItem(itemId: Long): Boolean =
        items.map { it.hashCode().toLong() }.contains(itemId)

    override fun getItemId(position: Int): Long {
        // Positions outside items give NO_ID, e.g. position 3 on a three-item list.
        return if (position >= 0 && items.size > position) items[position].hashCode()
            .toLong() else RecyclerView.NO_ID
    }
}
