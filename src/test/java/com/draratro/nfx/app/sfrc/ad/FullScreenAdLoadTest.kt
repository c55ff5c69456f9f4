package com.draratro.nfx.app.sfrc.ad

import android.app.Activity
import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.database2.AccountConverters
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.activitylog.framework.LogStore
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import com.draratro.nfx.app.sfrc.common.AppInfoType
import com.draratro.nfx.app.sfrc.common.FunctionInfo
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.database.account.entity.AdInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entity.FunctionInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInfoBooleanEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInfoIntEntity
import com.draratro.nfx.app.sfrc.repository.account.AdInfoManager
import com.draratro.nfx.app.sfrc.repository.account.startLoadCache
import com.draratro.nfx.app.sfrc.scp.response.DefaultSetting
import com.draratro.nfx.app.sfrc.ui.init.FirstRun
import com.draratro.nfx.app.sfrc.ui.main.MainFragment
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.ui.read.ReadFragment
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.worker.FullScreenAdLoadWorker
import dagger.hilt.EntryPoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The full-screen ad preload (FullScreenAdLoadWorker through WorkManager) meeting the SDK's no-fill. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class FullScreenAdLoadTest {

    private val app by lazy { start.Device.start() }
    private val component by lazy { EntryPoints.get(app, AppEntryPoint::class.java) as AppComponent2 }

    /** The server's settings: interstitial and app-open ads on, [limit] shows allowed. */
    private fun serverSettings(limit: Int, vararg more: AppInfoEntity) {
        runBlocking(Dispatchers.IO) {
            (component.accountDao.get() as AccountConverters).replaceAppInfo(listOf(
                AppInfoEntity(AppInfoInt.FULL_SCREEN_AD_LIMIT.infoName, "", AppInfoType.INT, AppInfoIntEntity(limit)),
                AppInfoEntity(AppInfoBoolean.INTERSTITIAL_AD_MAIN_ENABLE.infoName, "", AppInfoType.BOOLEAN, AppInfoBooleanEntity(true)),
                AppInfoEntity(AppInfoBoolean.APP_OPEN_AD_ENABLE.infoName, "", AppInfoType.BOOLEAN, AppInfoBooleanEntity(true)),
            ) + more)
            start.Device.firstLoads(component.appInfoManager(), "coroutineScope")
            component.appInfoManager().startLoadCache()
        }
        val adInfo = component.adInfoManager.get() as AdInfoManager
        adInfo.setFunctionInfoEntities(listOf(FunctionInfoEntity(FunctionInfo.ADMOB_MEDIATION_AD, true, emptyList())))
        adInfo.setAdInfoEntities(listOf(
            AdInfoEntity(AdPlaceType.INTERSTITIAL, listOf(DefaultSetting("0", "admob", "b_interstitial", "ca-interstitial", 0)), emptyList()),
            AdInfoEntity(AdPlaceType.APP_OPEN, listOf(DefaultSetting("0", "admob", "b_app_open", "ca-app-open", 0)), emptyList()),
        ))
        // The activity on screen, as InitialActivity.onResume hands it to both managers.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        interstitial.activity = activity
        appOpen.activity = activity
    }

    private val interstitial get() = component.interstitialAdManager.get() as InterstitialAdManager
    private val appOpen get() = component.appOpenManager.get() as AppOpenManager

    /** Runs FullScreenAdLoadWorker through WorkManager; the loads start on the main looper after it returns. */
    private fun runWorker(loads: Boolean) {
        val work = OneTimeWorkRequest.Builder(FullScreenAdLoadWorker::class.java).build()
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(work)
        val deadline = System.currentTimeMillis() + (if (loads) 10_000 else 2_000)
        while ((workManager.getWorkInfoById(work.id).get()?.state != WorkInfo.State.SUCCEEDED || interstitial.placement == null || appOpen.adRequest == null) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The error logs of [event] in the activity log store, each as its argument list. */
    private fun errorLogs(event: String, count: Int): List<List<String>> {
        val store = component.activityLogManager().let { it.logExecutor.submit {}.get(); it.logDatabase!!.core as LogStore }
        val read = { store.logDao.readAll()!!.mapNotNull { it.json }.filter { it.optString("e") == event }.map { it.getJSONArray("d").let { d -> (0 until d.length()).map(d::getString) } } }
        val until = System.currentTimeMillis() + 5000
        while (read().size < count && System.currentTimeMillis() < until) Thread.sleep(20)
        return read()
    }

    @Test
    fun noFillLeavesBothManagersEmptyAndReadyToLoadAgain() {
        serverSettings(1)
        runWorker(loads = true)

        assertEquals("ca-interstitial", interstitial.placement?.firstWindowId())
        assertNull(interstitial.interstitialAd)
        assertFalse(interstitial.isLoading)
        assertEquals("ca-app-open", appOpen.adRequest?.firstWindowId())
        assertNull(appOpen.appOpenAd)
        assertFalse(appOpen.isLoading)
        // Both failures are logged with the SDK's message.
        assertEquals(setOf("ca-interstitial No fill.", "ca-app-open No fill."), errorLogs("12288", 2).map { "${it[6]} ${it[7]}" }.toSet())
    }

    /** After a screen change the full-screen step runs: on the launch the app-open ad, on return from an article the interstitial; neither loaded (no fill), each says why. */
    @Test
    fun aLaunchAndAReturnFromAnArticleTryTheirFullScreenAds() {
        val servers = NewsServers.start()
        try {
            val activity = NewsServers.startMain {
                serverSettings(1)
                component.activityLogManager().setLogEnabled(true) // the user's consent to logging
            }
            // Launched from the launcher, no app-open ad to show: the flags are logged (later screen changes log theirs).
            assertEquals(listOf("1", "NORMAL", "0", "1"), errorLogs("14017", 1).first().take(4))
            val skim = NewsServers.skim(activity, "Headline")
            skim.onItemOpened(skim.viewModel.combinedListLiveData.value!!.filterIsInstance<SkimContent>().single(), ReadReferrer.CATEGORY)
            MainScreen.waitFor { MainScreen.screen(activity) as? ReadFragment }
            activity.onBackPressedDispatcher.onBackPressed()
            MainScreen.waitFor { MainScreen.screen(activity) as? MainFragment }
            // Back from the article: the interstitial is on and allowed, but no show was pending.
            assertEquals(listOf("1", "1", "1", "", "", "0"), errorLogs("14019", 1).single())
        } finally {
            servers.forEach { it.shutdown() }
        }
    }

    @Test
    fun waitBetweenAdsAndShowLimitHoldTheLoadBackUntilTheirWindowsPass() {
        val hour = 3_600_000L
        serverSettings(2,
            AppInfoEntity(AppInfoInt.FULL_SCREEN_AD_FREQUENCY.infoName, "", AppInfoType.INT, AppInfoIntEntity(3)),
            AppInfoEntity(AppInfoInt.FULL_SCREEN_COUNTER_RESET_TIME.infoName, "", AppInfoType.INT, AppInfoIntEntity(24)))
        component.activityLogManager().setLogEnabled(true) // the user's consent to logging
        val prefs = FirstRun.preferences(app)
        val now = System.currentTimeMillis()
        // An ad shown 2 hours ago: the 3-hour wait is not over.
        prefs.putLongPref(PrefKey.KEY_SHOW_FIRST_FULL_SCREEN_AD_TIME, now - 2 * hour)
        prefs.putIntPref(PrefKey.KEY_FULL_SCREEN_AD_FREQUENCY_COUNT, 1)
        prefs.putLongPref(PrefKey.KEY_SHOW_FULL_SCREEN_AD_TIME, now - 2 * hour)
        runWorker(loads = false)
        assertNull(interstitial.placement)
        // The wait is over, but both shows of the 24-hour window are used.
        prefs.putIntPref(PrefKey.KEY_FULL_SCREEN_AD_FREQUENCY_COUNT, 2)
        prefs.putLongPref(PrefKey.KEY_SHOW_FULL_SCREEN_AD_TIME, now - 4 * hour)
        runWorker(loads = false)
        assertNull(interstitial.placement)
        assertEquals(listOf("full_screen_ad_frequency", "full_screen_ad_limit_over"), errorLogs("14018", 2).map { it[1] })
        // The window opened 25 hours ago: the count is reset and the ads are requested.
        prefs.putLongPref(PrefKey.KEY_SHOW_FIRST_FULL_SCREEN_AD_TIME, now - 25 * hour)
        runWorker(loads = true)
        assertEquals("ca-interstitial", interstitial.placement?.firstWindowId())
        assertEquals(0, prefs.getIntPref(PrefKey.KEY_FULL_SCREEN_AD_FREQUENCY_COUNT))
    }
}
