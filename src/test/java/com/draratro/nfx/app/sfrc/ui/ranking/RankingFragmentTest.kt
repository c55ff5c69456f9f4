package com.draratro.nfx.app.sfrc.ui.ranking

import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.ui.category.CategoryFragment
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionRanking
import dagger.hilt.EntryPoints
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class RankingFragmentTest {
    private val servers = NewsServers.start(cms = mapOf(
        "/ranking-categories" to """{"data":[{"id":1,"ranking_category_id":"t1","name":"Top","order":0,"locale":"en_US"}]}""",
        "/ranking-post" to """{"items":[{"session_id":"s1","label":"Top","tag_id":"t1","type":"ranking_tab","layout":"ranking_list_2line",
            "posts":[${(1..4).joinToString { NewsServers.union("r$it", "Rank $it") }}]}]}"""))

    @After
    fun stop() = servers.forEach { it.shutdown() }

    /** The Latest screen's first tab, the ranking, shows the CMS's ranked posts of the user's tab, in order. */
    @Test
    fun theRankingTabShowsTheRankedPostsOfTheUsersTabs() {
        val activity = NewsServers.startMain {
            EntryPoints.get(RuntimeEnvironment.getApplication(), AppEntryPoint::class.java).accountRepository().setLocale("en_US")
        }
        NewsServers.skim(activity, "Headline")
        // The pager keeps the page next to the opening one ready: the ranking's page.
        val latest = MainScreen.tab(activity) as CategoryFragment
        val ranking = MainScreen.waitFor { latest.childFragmentManager.fragments.firstNotNullOfOrNull { it as? RankingFragment } }
        assertEquals(listOf("r1", "r2", "r3", "r4"), MainScreen.waitFor {
            ranking.viewModel.itemList.value?.filterIsInstance<SkimSectionRanking>()?.flatMap { it.loadResult.filteredContents }?.map { it.post.uid }?.takeIf { it.isNotEmpty() }
        })
    }
}
