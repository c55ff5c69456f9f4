package com.draratro.nfx.app.sfrc.ui.mymagazine

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.Q_2
import androidx.lifecycle.x
import app.feed.cache.News
import service.isAllNewsService
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.ui.ranking.RankingFragment
import com.draratro.nfx.app.sfrc.ui.skim.SkimAllFragment
import com.draratro.nfx.app.sfrc.ui.skim.SkimFragment
import com.draratro.nfx.app.sfrc.ui.web.TabWebFragment
import i1.b_2

internal class MyMagazinePagerAdapter(
    fm: Q_2,
    lifecycle: x
) : b_2(fm, lifecycle) {

    lateinit var items: ArrayList<News>

    override fun getItemCount() = items.size

    /**
     * Ids come from each item's hash code. An out-of-range position gets -1.
     */
    override fun getItemId(position: Int) = if (position >= 0 && items.size > position) items[position].hashCode().toLong() else -1L

    /**
     * Checks an id against the same hash-based ids getItemId produces, so the two must change
     * together.
     */
    override fun b(itemId: Long): Boolean = items.map { it.hashCode().toLong() }.contains(itemId)

    override fun c(position: Int): Fragment {
        val news = items[position]
        // Branch order matters: ranking and RSS site types are matched before the all-news check,
        // and everything else opens a skim page for its news id.
        return when {
            news.serviceType == ServiceType.RANKING -> RankingFragment().apply {
                A0(Bundle())
            }
            news.serviceType == ServiceType.RSS_SITE -> {
                val id = news.uid
                // A missing web view URL is passed on as an empty string.
                val url = news.webViewInfo?.url ?: ""
                TabWebFragment().apply {
                    A0(Bundle().apply {
                        putString("arg_web_url", url)
                        putString("arg_news_id", id)
                    })
                }
            }
            news.isAllNewsService -> SkimAllFragment().apply {
                A0(Bundle())
            }
            else -> SkimFragment().apply {
                A0(Bundle().apply {
                    val skimNewsId = news.uid
                    putString("arg_news_id", skimNewsId)
                })
            }
        }
    }
}
