/*
 * Robolectric tests of the keyword preview screen, each reached from the menu tab's search box by
 * `openPreview`. The mock news server answers a registration with keyword feed k1 and any list
 * request with one post titled "Tennis news", which `openPreview` waits for. `press` taps the
 * register button by calling the click lambda the composition remembers next to the fragment.
 * Tests then check the repository, the shown texts, the pager position or the toast. Two tests
 * reshape the server's dispatcher or the ad settings before the preview opens.
 */
package com.draratro.nfx.app.sfrc.ui.preview

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.platform.ComposeView
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ad.AdResponse
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.ad.define.AdSubType
import com.draratro.nfx.app.sfrc.common.FunctionInfo
import com.draratro.nfx.app.sfrc.database.account.entity.AdInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entity.FunctionInfoEntity
import com.draratro.nfx.app.sfrc.repository.account.AdInfoManager
import com.draratro.nfx.app.sfrc.scp.response.DefaultSetting
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.ui.main.MainFragment
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.ui.menu.MenuFragment
import com.draratro.nfx.app.sfrc.ui.menu.SearchViewHolder
import com.draratro.nfx.app.sfrc.ui.mymagazine.MyMagazineFragment
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import com.draratro.nfx.app.sfrc.ui.skim.SkimAd
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class PreviewFragmentTest {
    /**
     * Only these two paths are answered here; the list answer holds a single rss post.
     */
    private val servers = NewsServers.start(mapOf(
        "/api/Users/public/RegisteredServices" to KEYWORD_REGISTERED,
        "/api/Users/public/Lists/" to """{"code":0,"items":[{"id":{"uid":"q1","network_id":"rss","code":"c1"},"read":false,
            "deleted":false,"created":1,"updated":2,"contact":{"name":"Feed"},"favourite":false,"cannot_like":false,"likes":0,
            "dislikes_count":0,"shared_count":0,"view_count":0,"comments":0,"contents":[{"type":"title","value":"Tennis news"}],
            "ranking_view_count":0,"ranking_position":0,"ranking_position_diff":0}]}"""))

    @After
    fun stop() = servers.forEach { it.shutdown() }

    /** A keyword searched from the menu tab's search box opens its preview, which lists the keyword's posts from the news server. */
    @Test
    fun aKeywordSearchedFromTheMenuPreviewsItsPosts() {
        openPreview()
        // Each `takeRequest` waits up to one second and gives null on timeout, which ends the
        // sequence, so `first` throws if the registration request never came.
        val body = generateSequence { servers[0].takeRequest(1, TimeUnit.SECONDS) }
            .first { it.path == "/api/Users/public/RegisteredServices" }.body.readUtf8()
        // Pulls the `mykeyword` value out of the raw request body; null there fails the assertion.
        assertEquals("Tennis", Regex("\"mykeyword\":\"([^\"]*)\"").find(body)?.groupValues?.get(1))
    }

    /**
     * The preview's register button (its tap remembered with the fragment as key) puts the keyword's feed in My Magazine,
     * and its label turns to the registered one.
     */
    @Test
    fun theRegisterButtonAddsTheKeywordFeedToMyMagazine() {
        val preview = openPreview()
        press(preview, PreviewViewModel.RegisterState.NOT_REGISTERED)
        val repository = EntryPoints.get(preview.requireActivity().application, AppEntryPoint::class.java).getItemRepository()
        // Waits until k1 is among My Magazine's registered ids.
        MainScreen.waitFor { repository.myMagazineManager.getRegisteredNewsIds().takeIf { "k1" in it } }
        val registered = preview.getString(R.string.preview_open_tab)
        // The label is matched by its resource string among the composed texts.
        MainScreen.waitFor { (preview.view as ComposeView).compositionRoot?.shownTexts?.takeIf { registered in it } }
    }

    /**
     * Registered from its preview (after two RSS feeds), the keyword feed's button opens its tab: the main screen
     * shows My Magazine at the feed's page.
     */
    @Test
    fun theOpenTabButtonShowsTheRegisteredFeedInMyMagazine() {
        // The dispatcher is saved before subscribing and put back afterwards, so the preview's own
        // requests are again answered from the map above.
        val answers = servers[0].dispatcher
        val preview = openPreview { NewsServers.subscribeRss(it, servers); servers[0].dispatcher = answers }
        press(preview, PreviewViewModel.RegisterState.NOT_REGISTERED)
        // The second tap happens once the state is `REGISTERED`, when the button opens the tab.
        press(preview, PreviewViewModel.RegisterState.REGISTERED)
        val activity = preview.requireActivity() as InitialActivity
        // Waits until the main screen is `MainFragment` and its current tab is My Magazine.
        val magazine = MainScreen.waitFor { (MainScreen.screen(activity) as? MainFragment)?.let { MainScreen.tab(activity) as? MyMagazineFragment } }
        // After two RSS feeds k1 cannot be page 0, so `> 0` rules out the pager never having
        // moved.
        MainScreen.waitFor { magazine.binding.pager.currentItem.takeIf { it > 0 && it == magazine.indexOfNewsId("k1") } }
    }

    /** The preview of a keyword already in My Magazine shows it as registered without announcing a registration. */
    @Test
    fun aKeywordAlreadyInMyMagazineIsNotAnnouncedAsJustRegistered() {
        val answers = servers[0].dispatcher
        val preview = openPreview { activity ->
            val items = EntryPoints.get(activity.application, AppEntryPoint::class.java).getItemRepository()
            start.Device.firstLoads(items.myMagazineManager, "coroutineContext")
            // The keyword and k1 are registered before the preview opens.
            runBlocking { items.instantRegisterKeywordService("Tennis"); items.registerNewsById("k1") }
            // The preview's registration is answered after My Magazine's tabs have loaded.
            servers[0].dispatcher = object : Dispatcher() {
                // Every request goes to the saved dispatcher; only the registration answer gets
                // its headers delayed by one second.
                override fun dispatch(request: RecordedRequest) = answers.dispatch(request).apply {
                    if (request.path == "/api/Users/public/RegisteredServices") setHeadersDelay(1, TimeUnit.SECONDS)
                }
            }
        }
        MainScreen.waitFor { preview.viewModel.registerState.value?.takeIf { it.data == PreviewViewModel.RegisterState.REGISTERED } }
        // The check is made only after the state has reached `REGISTERED`, so a finish toast would
        // already have shown.
        assertFalse(ShadowToast.showedToast(preview.getString(R.string.register_feedlist_finish)))
    }

    /** An ad that loads for an area the keyword's preview already lists reaches the screen in a new list. */
    @Test
    fun anAdLoadedForAShownAreaIsHandedOnInANewList() {
        // `Device.start()` gives the application, and its entry point is cast to `AppComponent2`
        // to reach the ad info manager.
        val component = EntryPoints.get(start.Device.start(), AppEntryPoint::class.java) as AppComponent2
        val adInfo = component.adInfoManager.get() as AdInfoManager
        adInfo.setFunctionInfoEntities(listOf(FunctionInfoEntity(FunctionInfo.ADMOB_MEDIATION_AD, true, emptyList())))
        // The mediation function is switched on and the search-result placement gets one default
        // setting, so the preview's list gets an ad area.
        adInfo.setAdInfoEntities(listOf(AdInfoEntity(AdPlaceType.SEARCH_RESULT, listOf(DefaultSetting("0", "admob", "n_native", "ca-app-pub-0/4", 0)), emptyList())))
        val preview = openPreview()
        val shown = MainScreen.waitFor { preview.viewModel.itemList.value?.takeIf { l -> l.any { it is SkimAd } } }
        val area = shown.filterIsInstance<SkimAd>().first()
        // A plain `View` stands in for the loaded ad.
        preview.viewModel.onAdLoaded(area, AdResponse(area.adRequest, View(preview.requireContext()), AdSubType.OTHERS_OR_UNKNOWN))
        val list = preview.viewModel.itemList.value!!
        // The loaded ad must produce a new list object, not a change to the shown one.
        assertNotSame(shown, list)
        assertEquals(AdAreaState.BOUND, list.filterIsInstance<SkimAd>().first().state)
    }

    /** Taps the preview's register button (its tap remembered with the fragment as key) once it is in [state]. */
    private fun press(preview: PreviewFragment, state: PreviewViewModel.RegisterState) {
        MainScreen.waitFor { preview.viewModel.registerState.value?.takeIf { it.data == state } }
        // Slots are keyed by position; the click is the `Function0` whose previous slot holds this
        // fragment. The cast fails and `first` throws if none is found.
        val slots = MainScreen.slots(preview)
        (slots.entries.first { (k, v) -> v is Function0<*> && slots[k - 1] === preview }.value as Function0<*>)()
    }

    private fun openPreview(before: (InitialActivity) -> Unit = {}): PreviewFragment {
        val activity = NewsServers.startMain()
        before(activity)
        // Selecting the menu item in the bottom navigation switches to the menu tab.
        MainScreen.main(activity).binding.bottomNav.selectedItemId = R.id.fragMenu
        val menu = MainScreen.waitFor { MainScreen.tab(activity) as? MenuFragment }
        // The search box is the first row of the menu's list.
        val search = MainScreen.waitFor { menu.binding.recyclerView.findViewHolderForAdapterPosition(0) as? SearchViewHolder }
        search.binding.editText.setText("Tennis")
        // The IME search action submits "Tennis".
        search.binding.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val preview = MainScreen.waitFor { MainScreen.screen(activity) as? PreviewFragment }
        // The preview is returned only after the server's post is shown.
        MainScreen.waitFor { (preview.view as ComposeView).compositionRoot?.shownTexts?.takeIf { "Tennis news" in it } }
        return preview
    }

    companion object {
        /** The news server's answer to a keyword registered: its keyword feed k1. */
        const val KEYWORD_REGISTERED = """{"code":0,"sources":[{"id":"k1","tags":[],"title":"Tennis","creation_date":0,
            "last_post_date":0,"popularity":0,"language":"en","countries":["us"],"position":0,"network_id":"keyword","code":"ck",
            "official":false,"fulltext":false,"block_in_article_ads":false}]}"""
    }
}
