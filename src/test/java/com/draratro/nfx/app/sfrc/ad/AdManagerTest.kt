package com.draratro.nfx.app.sfrc.ad

import ad.config.AdPlace
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.UISequenceProfiler
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.ad.define.AdService
import com.draratro.nfx.app.sfrc.ad.define.AdSubType
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import com.draratro.nfx.app.sfrc.common.AppInfoType
import com.draratro.nfx.app.sfrc.common.FunctionInfo
import com.draratro.nfx.app.sfrc.database.account.entity.AdInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entity.FunctionInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInfoIntEntity
import com.draratro.nfx.app.sfrc.repository.account.AdInfoManager
import com.draratro.nfx.app.sfrc.repository.account.startLoadCache
import com.draratro.nfx.app.sfrc.scp.response.DefaultSetting
import com.draratro.nfx.app.sfrc.ui.init.FirstRun
import com.draratro.nfx.app.sfrc.ui.init.FirstRun.Companion.waitFor
import com.draratro.nfx.app.sfrc.ui.init.WelcomeFragment
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import com.draratro.nfx.app.sfrc.ui.skim.SkimAd
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.tutorial.TutorialFragment
import app.database2.AccountConverters
import dagger.hilt.EntryPoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.time.Duration

/** The app's ad manager from the application's graph, with the ad settings the server gives it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AdManagerTest {
    private lateinit var app: Context
    private lateinit var component: AppComponent2
    private val adManager by lazy { component.adManager() }

    @Before
    fun setUp() {
        app = start.Device.start()
        component = EntryPoints.get(app, AppEntryPoint::class.java) as AppComponent2
        // The ad settings as AccountRepository.updateAdInfo / updateFunctionInfo store them: an
        // AdMob native ad in slot 1 and a CSX banner in slot 2 of the notification list; AdMob and
        // AdGeneration native ads in slots 0 and 2 of the news lists.
        val adInfo = component.adInfoManager.get() as AdInfoManager
        adInfo.setFunctionInfoEntities(listOf(FunctionInfoEntity(FunctionInfo.ADMOB_MEDIATION_AD, true, emptyList()),
            FunctionInfoEntity(FunctionInfo.AD_GENERATION_AD, true, emptyList())))
        adInfo.setAdInfoEntities(listOf(AdInfoEntity(AdPlaceType.NOTIFICATION_VIEW_LATEST, listOf(
            DefaultSetting("1", "admob", "n_native", "ca-app-pub-0/1", 1),
            DefaultSetting("2", "csx", "b_banner", "CSXWINDOW1", 0),
        ), emptyList()), AdInfoEntity(AdPlaceType.SKIM, listOf(
            DefaultSetting("0", "admob", "n_native", "ca-app-pub-0/2", 0),
            DefaultSetting("2", "adgen", "n_native", "ADGWINDOW1", 0),
        ), emptyList())))
    }

    private fun blockHours(hours: Int) = runBlocking(Dispatchers.IO) {
        (component.accountDao.get() as AccountConverters).replaceAppInfo(listOf(AppInfoEntity(AppInfoInt.NORMAL_AD_BLOCK_HOUR.infoName, "", AppInfoType.INT, AppInfoIntEntity(hours))))
        start.Device.firstLoads(component.appInfoManager(), "coroutineScope")
        component.appInfoManager().startLoadCache()
    }

    private fun requests() = adManager.getAdRequests(AdPlaceType.NOTIFICATION_VIEW_LATEST, "notification_view", null)

    @Test
    fun noFillEndsTheLoadInErrorAndTheNextLoadIsARetry() {
        val request = requests().first { it.service == AdService.ADMOB }
        val results = ArrayList<AdResponse>()
        adManager.loadAd(request) { results.add(it) }
        val entry = adManager.adLoader.adLoadInfoHolder.getEntry(request.toKey())!!
        assertEquals(AdLoadInfo.State.LOADING, entry.state)

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, results.size)
        assertFalse(results[0].hasAdView())
        assertEquals(AdLoadInfo.State.ERROR, entry.state)

        // The slot asks again: the failed entry reloads through the SDK.
        adManager.loadAd(request) { results.add(it) }
        assertEquals(AdLoadInfo.State.RELOADING, entry.state)
        assertEquals(LogParam.AdLoadMode.RELOAD, request.loadMode)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AdLoadInfo.State.ERROR, entry.state)

        // Offline, a reload fails at once without asking the SDK.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        adManager.loadAd(request) { results.add(it) }
        assertEquals("NEWSSUITE_Network Error", results.last().errorMessage)
        assertEquals(3, results.size)
    }

    @Test
    fun newUserSeesOnlyCsxAdsWithinTheBlockHours() {
        // The server's block hours, as updateAppInfoAndAbTestVariant stores them.
        blockHours(24)
        val prefs = component.dataSource()
        val now = System.currentTimeMillis()

        // First start an hour ago (the tutorial screen then updates the flag).
        prefs.putLongPref(PrefKey.KEY_FIRST_START_APP_TIME_FROM_SERVER, now - 3_600_000L)
        prefs.putLongPref(PrefKey.KEY_LAST_START_APP_TIME_FROM_SERVER, now - 3_600_000L)
        adManager.updateAdBlockFlagForNewUser()
        assertTrue(adManager.adBlocked)
        assertEquals(listOf(AdService.CSX), requests().map { it.service })
        assertEquals(null, adManager.findAd(1, AdPlaceType.NOTIFICATION_VIEW_LATEST, "notification_view", null))

        // 25 hours after the first start every ad is back.
        prefs.putLongPref(PrefKey.KEY_FIRST_START_APP_TIME_FROM_SERVER, now - 25 * 3_600_000L)
        prefs.putLongPref(PrefKey.KEY_LAST_START_APP_TIME_FROM_SERVER, now - 25 * 3_600_000L)
        adManager.updateAdBlockFlagForNewUser()
        assertFalse(adManager.adBlocked)
        assertEquals(listOf(AdService.ADMOB, AdService.CSX), requests().map { it.service })

        // A clock set back before the last start does not block ads.
        prefs.putLongPref(PrefKey.KEY_FIRST_START_APP_TIME_FROM_SERVER, now - 3_600_000L)
        prefs.putLongPref(PrefKey.KEY_LAST_START_APP_TIME_FROM_SERVER, now + 3_600_000L)
        adManager.updateAdBlockFlagForNewUser()
        assertFalse(adManager.adBlocked)
    }

    /** A new user's first run: the CMS's answer (its Date) starts the ad-free window of its block hours. */
    @Test
    fun aNewUsersFirstRunOpensTheAdFreeWindow() {
        val run = FirstRun(mapOf("app-info" to """{"app_infos":[{"name":"normal_ad_block_hour","type":"int","ab_test_group":"","intValue":24},
            {"name":"full_screen_ad_block_hour","type":"int","ab_test_group":"","intValue":24}],"variants":[]}"""))
        try {
            // The user's consent as the consent platform stores it.
            component.dataSource().putStringPref(PrefKey.KEY_CMP_PURPOSE_CONSENTS, "1111")
            val activity = run.launch(app as Application)
            activity.waitFor(WelcomeFragment::class.java)!!.requireView().findViewById<View>(R.id.welcome_start_button).performClick()
            assertNotNull(activity.waitFor(TutorialFragment::class.java))
            assertTrue(System.currentTimeMillis() - component.dataSource().getLongPref(PrefKey.KEY_FIRST_START_APP_TIME_FROM_SERVER) < 60_000)
            assertTrue(adManager.adBlocked)
            assertTrue(component.getAdRepository().isAdBlocked)
            assertEquals(listOf(AdService.CSX), requests().map { it.service })
        } finally {
            run.stop()
        }
    }

    /**
     * A user past the window: the first tab's news list holds the post and the CMS's ad areas at
     * their positions, and each area the SDK leaves unfilled ends in error (drawn empty); an ad that
     * then loads for one of them is handed on in a new list.
     */
    @Test
    fun theNewsListHoldsItsAdAreasAndTheUnfilledOnesEndInError() {
        val servers = NewsServers.start()
        try {
            val activity = NewsServers.startMain {
                blockHours(24)
                component.dataSource().putLongPref(PrefKey.KEY_FIRST_START_APP_TIME_FROM_SERVER, System.currentTimeMillis() - 25 * 3_600_000L)
            }
            val skim = NewsServers.skim(activity, "Headline")
            val list = MainScreen.waitFor { skim.viewModel.combinedListLiveData.value!!.takeIf { l -> l.filterIsInstance<SkimAd>().all { it.state == AdAreaState.ERROR } } }
            assertEquals(listOf("ADMOB", "Headline", "ADGEN"), list.take(3).map { (it as? SkimAd)?.adRequest?.service?.name ?: (it as? SkimContent)?.post?.title })
            // An ad that loads for an area the list already shows reaches the list's observers in a new list.
            val area = list.filterIsInstance<SkimAd>().first()
            skim.viewModel.onAdLoaded(area, AdResponse(area.adRequest, View(activity), AdSubType.OTHERS_OR_UNKNOWN))
            val loaded = skim.viewModel.combinedListLiveData.value!!
            assertNotSame(list, loaded)
            assertEquals(AdAreaState.BOUND, loaded.filterIsInstance<SkimAd>().first().state)
        } finally {
            servers.forEach { it.shutdown() }
        }
    }

    /** The news list's first ad, loaded and then bound on screen, completes the launch's profile. */
    @Test
    fun theFirstNewsListAdBoundCompletesTheLaunchProfile() {
        val profiler = component.uiSequenceProfiler.get() as UISequenceProfiler
        val request = adManager.getAdRequests(AdPlaceType.SKIM, "t1", null).first()
        profiler.onCreateLaunch()
        profiler.trackSplashScreen(true)
        profiler.onAdLoadStart(request.toPlaceIndex())
        profiler.onAdLoadFinish(request.toPlaceIndex(), true)
        adManager.logAdResponse(AdResponse(request, View(app), AdSubType.OTHERS_OR_UNKNOWN))
        assertTrue(profiler.isAdLoadComplete())
    }

    /** In the foreground the preload passes go on, so a place a later UI request names is preloaded. */
    @Test
    fun aPlaceRequestedAfterTheStartIsPreloaded() {
        val preload = adManager.adLoader.settings
        preload.isForeground = true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // As AdLoader2.loadAd records a UI request.
        preload.pendingRequests.add(AdPlace(AdPlaceType.NOTIFICATION_VIEW_LATEST, 1))
        preload.pendingKey = "notification_view"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNotNull(adManager.adLoader.adLoadInfoHolder.getEntry(requests().first { it.service == AdService.ADMOB }.toKey()))
    }

    @Test
    fun cpraOptOutAtStartKeepsOnlyCsxAds() {
        // The opt-out as the privacy setting stored it before the ad manager is made.
        component.dataSource().putBooleanPref(PrefKey.KEY_CPRA_OPTOUT, true)
        assertFalse(adManager.adBlocked)
        assertEquals(listOf(AdService.CSX), requests().map { it.service })
    }
}
