/*
 * Gives the My Magazine pager one fragment per News in items and picks the fragment kind from the
 * news' service type. Item ids come from each News' hashCode, and containsItem applies the same
 * mapping. This lets FragmentStateAdapter tell which existing fragments still match an item after
 * items changes.
 */
package com.draratro.nfx.app.sfrc.ui.mymagazine

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.feed.cache.News
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.ui.ranking.RankingFragment
import com.draratro.nfx.app.sfrc.ui.skim.SkimAllFragment
import com.draratro.nfx.app.sfrc.ui.skim.SkimFragment
import com.draratro.nfx.app.sfrc.ui.web.TabWebFragment
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class MyMagazinePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    val items = ArrayList<News>()

    override fun getItemCount() = items.size

    /**
     * Out-of-range positions get -1L.
     */
    override fun getItemId(position: Int) = if (position >= 0 && items.size > position) items[position].hashCode().toLong() else -1L

    override fun containsItem(itemId: Long): Boolean = items.map { it.hashCode().toLong() }.contains(itemId)

    override fun createFragment(position: Int): Fragment {
        val news = items[position]
        // Branches are checked in order, so a RANKING service wins even if it is also an all-news
        // service, then RSS_SITE, then isAllNewsService. Anything else becomes a SkimFragment
        // keyed by its uid.
        return when {
            news.serviceType == ServiceType.RANKING -> RankingFragment().apply {
                arguments = Bundle()
            }
            news.serviceType == ServiceType.RSS_SITE -> {
                val id = news.uid
                val url = news.webViewInfo?.url ?: ""
                TabWebFragment().apply {
                    arguments = (Bundle().apply {
                        putString("arg_web_url", url)
                        putString("arg_news_id", id)
                    })
                }
            }
            news.isAllNewsService -> SkimAllFragment().apply {
                arguments = Bundle()
            }
            else -> SkimFragment().apply {
                arguments = (Bundle().apply {
                    val skimNewsId = news.uid
                    putString("arg_news_id", skimNewsId)
                })
            }
        }
    }
}
