/*
 * Checks that opening the For You screen from a section's keywords lists the posts the stubbed
 * news server returns. The test sets the account locale to en_US inside the block given to
 * startMain and skims until a headline shows. It then asks the screen manager to open the keyword
 * Tokyo and waits for the For You fragment. Finally it polls the view model's skim items until
 * content appears.
 */
package com.draratro.nfx.app.sfrc.ui.foryou

import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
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
class ForYouFragmentTest {
    /**
     * The only canned answer is the recommended list for US and en. It holds one RSS post, with
     * uid f1, which is the uid the test expects.
     */
    private val servers = NewsServers.start(mapOf("/api/Users/public/Lists/recommended/Items/US/en" to """{"code":0,"items":[{"id":{"uid":"f1",
        "network_id":"rss","code":"c1"},"read":false,"deleted":false,"created":1,"updated":2,"contact":{"name":"Feed"},"favourite":false,
        "cannot_like":false,"likes":0,"dislikes_count":0,"shared_count":0,"view_count":0,"comments":0,"contents":[],"ranking_view_count":0,
        "ranking_position":0,"ranking_position_diff":0}]}"""))

    @After
    fun stop() = servers.forEach { it.shutdown() }

    /** A For You section's "more" opens the For You screen with its keywords: it lists the news server's posts for them. */
    @Test
    fun forYouListsTheServersPostsForTheKeywords() {
        val activity = NewsServers.startMain {
            EntryPoints.get(RuntimeEnvironment.getApplication(), AppEntryPoint::class.java).accountRepository().setLocale("en_US")
        }
        // skim returns the main fragment once the headline shows, and its screenManager opens the
        // For You screen with the given referrer.
        NewsServers.skim(activity, "Headline").screenManager.openForYouKeywords(listOf("Tokyo"), ReadReferrer.SECTION_FOR_YOU)
        val forYou = MainScreen.waitFor { MainScreen.screen(activity) as? ForYouFragment }
        assertEquals(listOf("f1"), MainScreen.waitFor {
            // Only SkimContent rows count. A null or empty uid list makes the block return null,
            // so waitFor keeps polling until the first non-empty list.
            forYou.viewModel.skimItems.value?.filterIsInstance<SkimContent>()?.map { it.post.uid }?.takeIf { it.isNotEmpty() }
        })
    }
}
