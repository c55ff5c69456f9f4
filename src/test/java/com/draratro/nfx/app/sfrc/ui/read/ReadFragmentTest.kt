package com.draratro.nfx.app.sfrc.ui.read

import androidx.compose.ui.platform.ComposeView
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import dagger.hilt.EntryPoints
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ReadFragmentTest {
    private val servers = NewsServers.start(mapOf("/api/Users/public/Items/p1" to """{"code":0,"item_metadata":{"id":{"uid":"p1",
        "network_id":"rss","code":"c1"},"read":false,"deleted":false,"created":1,"updated":2,"contact":{"name":"Feed"},
        "favourite":false,"cannot_like":false,"likes":0,"dislikes_count":0,"shared_count":0,"view_count":0,"comments":0,
        "contents":[],"ranking_view_count":0,"ranking_position":0,"ranking_position_diff":0}}"""))

    @After
    fun stop() = servers.forEach { it.shutdown() }

    /** The article opened from a news list shows its title and its feed, and goes into the read history. */
    @Test
    fun anOpenedArticleShowsItsTitleAndTextAndIsRecordedInHistory() {
        val activity = NewsServers.startMain()
        val skim = NewsServers.skim(activity, "Headline")
        skim.onItemOpened(skim.viewModel.combinedListLiveData.value!!.filterIsInstance<SkimContent>().single(), ReadReferrer.CATEGORY)
        val read = MainScreen.waitFor { MainScreen.screen(activity) as? ReadFragment }
        MainScreen.waitFor { (read.view as ComposeView).compositionRoot?.shownTexts?.takeIf { "Headline" in it && "Feed" in it } }
        val repository = EntryPoints.get(activity.application, AppEntryPoint::class.java).getItemRepository()
        assertEquals(listOf("p1"), MainScreen.waitFor {
            runBlocking { repository.getReadHistoryPostReferencesSuspend() }.map { it.childId }.takeIf { it.isNotEmpty() }
        })
    }
}
