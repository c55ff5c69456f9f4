/*
 * Robolectric tests of the ranking page inside the Latest screen's pager. The CMS serves one
 * ranking category t1 for en_US and one ranking section with four posts r1 to r4. Each test sets
 * the account locale to en_US before the main screen starts. It waits for the first tab's news
 * list, then finds the `RankingFragment` among the Latest tab's child fragments. The second test
 * also seeds the ad manager with an interspace placement and hands an ad to the view model.
 */
package com.draratro.nfx.app.sfrc.ui.ranking

import android.view.View
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.ad.AdResponse
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.ad.define.AdSubType
import com.draratro.nfx.app.sfrc.common.FunctionInfo
import com.draratro.nfx.app.sfrc.database.account.entity.AdInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entity.FunctionInfoEntity
import com.draratro.nfx.app.sfrc.repository.account.AdInfoManager
import com.draratro.nfx.app.sfrc.scp.response.DefaultSetting
import com.draratro.nfx.app.sfrc.ui.category.CategoryFragment
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import com.draratro.nfx.app.sfrc.ui.skim.SkimAd
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionRanking
import dagger.hilt.EntryPoints
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class RankingFragmentTest {
    /**
     * The category's locale and tag match the section's tag t1; posts `r1`…`r4` come with titles
     * "Rank 1"…"Rank 4".
     */
    private val servers = NewsServers.start(cms = mapOf(
        "/ranking-categories" to """{"data":[{"id":1,"ranking_category_id":"t1","name":"Top","order":0,"locale":"en_US"}]}""",
        "/ranking-post" to """{"items":[{"session_id":"s1","label":"Top","tag_id":"t1","type":"ranking_tab","layout":"ranking_list_2line",
            "posts":[${(1..4).joinToString { NewsServers.union("r$it", "Rank $it") }}]}]}"""))

    @After
    fun stop() = servers.forEach { it.shutdown() }

    /** The Latest screen's first tab, the ranking, shows the CMS's ranked posts of the user's tab, in order. */
    @Test
    fun theRankingTabShowsTheRankedPostsOfTheUsersTabs() {
        // The locale is set inside the start hook, so it is in place before the main screen loads
        // its data.
        val activity = NewsServers.startMain {
            EntryPoints.get(RuntimeEnvironment.getApplication(), AppEntryPoint::class.java).accountRepository().setLocale("en_US")
        }
        NewsServers.skim(activity, "Headline")
        // The pager keeps the page next to the opening one ready: the ranking's page.
        val latest = MainScreen.tab(activity) as CategoryFragment
        // Polls the Latest tab's child fragments until a `RankingFragment` appears.
        val ranking = MainScreen.waitFor { latest.childFragmentManager.fragments.firstNotNullOfOrNull { it as? RankingFragment } }
        assertEquals(listOf("r1", "r2", "r3", "r4"), MainScreen.waitFor {
            // Flattens every ranking section's filtered contents into post ids; `takeIf` keeps
            // polling while that list is empty.
            ranking.viewModel.itemList.value?.filterIsInstance<SkimSectionRanking>()?.flatMap { it.loadResult.filteredContents }?.map { it.post.uid }?.takeIf { it.isNotEmpty() }
        })
    }

    /** An ad that loads for an interspace area the ranking already shows reaches the screen in a new list. */
    @Test
    fun anAdLoadedForAShownInterspaceAreaIsHandedOnInANewList() {
        val activity = NewsServers.startMain {
            val component = EntryPoints.get(RuntimeEnvironment.getApplication(), AppEntryPoint::class.java)
            component.accountRepository().setLocale("en_US")
            // The component is cast to `AppComponent2` to reach the ad info manager.
            val adInfo = (component as AppComponent2).adInfoManager.get() as AdInfoManager
            adInfo.setFunctionInfoEntities(listOf(FunctionInfoEntity(FunctionInfo.ADMOB_MEDIATION_AD, true, emptyList())))
            // The mediation function is switched on and the ranking-interspace placement gets one
            // default setting, so the ranking list gets an ad area.
            adInfo.setAdInfoEntities(listOf(AdInfoEntity(AdPlaceType.RANKING_INTERSPACE, listOf(DefaultSetting("0", "admob", "n_large", "ca-app-pub-0/3", 0)), emptyList())))
        }
        NewsServers.skim(activity, "Headline")
        val latest = MainScreen.tab(activity) as CategoryFragment
        val ranking = MainScreen.waitFor { latest.childFragmentManager.fragments.firstNotNullOfOrNull { it as? RankingFragment } }
        val shown = MainScreen.waitFor { ranking.viewModel.itemList.value?.takeIf { l -> l.any { it is SkimAd } } }
        val area = shown.filterIsInstance<SkimAd>().first()
        // A plain `View` is handed over as the ad response for the first shown area.
        ranking.viewModel.onAdLoaded(area, AdResponse(area.adRequest, View(activity), AdSubType.OTHERS_OR_UNKNOWN))
        val list = ranking.viewModel.itemList.value!!
        // The view model must publish a new list, not change the shown one in place.
        assertNotSame(shown, list)
        // The first ad area in the new list is now bound.
        assertEquals(AdAreaState.BOUND, list.filterIsInstance<SkimAd>().first().state)
    }
}
