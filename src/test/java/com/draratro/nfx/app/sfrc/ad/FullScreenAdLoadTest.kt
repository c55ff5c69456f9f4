package com.draratro.nfx.app.sfrc.ad

import android.app.Activity
import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.database2.AccountConverters
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.activitylog.framework.LogStore
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import com.draratro.nfx.app.sfrc.common.AppInfoType
import com.draratro.nfx.app.sfrc.common.FunctionInfo
import com.draratro.nfx.app.sfrc.database.account.entity.AdInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entity.FunctionInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInfoBooleanEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInfoIntEntity
import com.draratro.nfx.app.sfrc.repository.account.AdInfoManager
import com.draratro.nfx.app.sfrc.repository.account.startLoadCache
import com.draratro.nfx.app.sfrc.scp.response.DefaultSetting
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

    @Test
    fun noFillLeavesBothManagersEmptyAndReadyToLoadAgain() {
        val app = start.Device.start()
        val component = EntryPoints.get(app, AppEntryPoint::class.java) as AppComponent2
        // The server's settings: interstitial and app-open ads on, one show allowed.
        runBlocking(Dispatchers.IO) {
            (component.accountDao.get() as AccountConverters).replaceAppInfo(listOf(
                AppInfoEntity(AppInfoInt.FULL_SCREEN_AD_LIMIT.infoName, "", AppInfoType.INT, AppInfoIntEntity(1)),
                AppInfoEntity(AppInfoBoolean.INTERSTITIAL_AD_MAIN_ENABLE.infoName, "", AppInfoType.BOOLEAN, AppInfoBooleanEntity(true)),
                AppInfoEntity(AppInfoBoolean.APP_OPEN_AD_ENABLE.infoName, "", AppInfoType.BOOLEAN, AppInfoBooleanEntity(true)),
            ))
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
        val interstitial = component.interstitialAdManager.get() as InterstitialAdManager
        val appOpen = component.appOpenManager.get() as AppOpenManager
        interstitial.activity = activity
        appOpen.activity = activity

        val work = OneTimeWorkRequest.Builder(FullScreenAdLoadWorker::class.java).build()
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(work)
        val deadline = System.currentTimeMillis() + 10_000
        // The loads start on the main looper after the worker returns; wait for both requests too.
        while ((workManager.getWorkInfoById(work.id).get()?.state != WorkInfo.State.SUCCEEDED || interstitial.placement == null || appOpen.adRequest == null) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("ca-interstitial", interstitial.placement?.firstWindowId())
        assertNull(interstitial.interstitialAd)
        assertFalse(interstitial.isLoading)
        assertEquals("ca-app-open", appOpen.adRequest?.firstWindowId())
        assertNull(appOpen.appOpenAd)
        assertFalse(appOpen.isLoading)
        // Both failures are logged with the SDK's message.
        val store = component.activityLogManager().let { it.logExecutor.submit {}.get(); it.logDatabase!!.core as LogStore }
        val failed = { store.logDao.readAll()!!.mapNotNull { it.json }.filter { it.optString("e") == "12288" }.map { it.getJSONArray("d") } }
        val until = System.currentTimeMillis() + 5000
        while (failed().size < 2 && System.currentTimeMillis() < until) Thread.sleep(20)
        assertEquals(setOf("ca-interstitial No fill.", "ca-app-open No fill."), failed().map { "${it.getString(6)} ${it.getString(7)}" }.toSet())
    }
}
