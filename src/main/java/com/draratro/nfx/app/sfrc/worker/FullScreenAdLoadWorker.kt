/*
 * Runs as a WorkManager job that preloads two AdMob full-screen ads, an interstitial and then an
 * app-open ad. doWork logs the run and goes on only when ads are not blocked and the LOAD_AD
 * condition check passes. It then starts a coroutine on the main thread that checks each ad and
 * requests a new one where needed, logging every skip reason through the manager's logClient. The
 * worker shares state with the two injected managers: it writes their ad, isLoading and request
 * fields, and the load callbacks are handed those managers to receive the results.
 */
package com.draratro.nfx.app.sfrc.worker

import app.activitylog.tasks.AdLoadWorkerLogTask
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.ad.AppOpenLoadCallback
import com.draratro.nfx.app.sfrc.ad.AppOpenManager
import com.draratro.nfx.app.sfrc.ad.InterstitialAdLoadListener
import com.draratro.nfx.app.sfrc.ad.InterstitialAdManager
import com.draratro.nfx.app.sfrc.ad.LargeAdHandler
import com.draratro.nfx.app.sfrc.ad.define.AdFormat
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.ad.define.AdService
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FullScreenAdLoadWorker(
    ctx: Context,
    params: WorkerParameters
) : CoroutineWorker(ctx, params) {
    /**
     * Each of these three fields resolves the Hilt entry point from the application instance when
     * the worker is constructed. The !! throws NullPointerException if
     * NewsSuiteApplication.instance is still null, and a cast throws ClassCastException if the
     * object is not of the named type.
     */
    private val largeAdHandler = (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).adRepository()
    private val interstitialAdManager = (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).interstitialAdManagerProvider.get() as InterstitialAdManager
    private val appOpenAdManager = (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).appOpenAdManagerProvider.get() as AppOpenManager

    override suspend fun doWork(): Result {
        AppLogger.info(FullScreenAdLoadWorker::class.java, "FullScreenAdLoadWorker [Worker] doWork")

        // Log Task
        val activityLogManager = (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).scopeProvider()
        // The log task runs before any check, so every run of the worker is recorded, including
        // runs that load nothing because ads are blocked or the conditions fail.
        activityLogManager.executeLogTask(false, AdLoadWorkerLogTask(activityLogManager, 0))

        // Both gates must pass before any load starts; if either fails, doWork goes straight to
        // returning success.
        if (!largeAdHandler.isAdBlocked) {
            val conditionsResult = largeAdHandler.verifyConditions(LargeAdHandler.VerificationFrom.LOAD_AD)
            if (conditionsResult.isSuccess) {
                // The loads run in a new scope on the main thread that is not tied to the worker,
                // so doWork does not wait for them and returns at once. Results arrive later
                // through the listener callbacks, and the interstitial is handled before the
                // app-open ad.
                CoroutineScope(Dispatchers.Main).launch {
                    // Load Interstitial Ad
                    // A loaded interstitial ad stays usable for one hour
                    val isInterstitialAdAvailable = interstitialAdManager.interstitialAd != null &&
                            Date().time - interstitialAdManager.lastLoadTime < 3600000L
                    // For example, an ad loaded 59 minutes ago has an age of 3,540,000 ms, which
                    // is below the limit, so it is kept. At 61 minutes the age is 3,660,000 ms and
                    // a new load is attempted.
                    if (!isInterstitialAdAvailable) {
                        AppLogger.debug(interstitialAdManager, "interstitialAdManager.isAdAvailable() false")
                        // Clearing an expired ad here lets the AD_INSTANCE_IS_ALREADY_EXIST check
                        // below pass; without it, a stale but non-null ad would block every
                        // reload.
                        interstitialAdManager.interstitialAd = null
                        AppLogger.verbose(InterstitialAdManager::class.java, "loadAd")

                        val activity = interstitialAdManager.activity

                        if (activity != null) {
                            // The checks run in order, and the first one that matches logs its
                            // reason and stops the interstitial load: a request already in flight,
                            // an existing ad, all placement flags off, then no ad info.
                            if (interstitialAdManager.isLoading) {
                                interstitialAdManager.logClient.logFullScreenAdLoadError(AdPlaceType.INTERSTITIAL, LogParam.FullScreenAdLoadErrorReason.LOADING_AD_IS_ALREADY_RUNNING.id, "")
                            } else if (interstitialAdManager.interstitialAd != null) {
                                interstitialAdManager.logClient.logFullScreenAdLoadError(AdPlaceType.INTERSTITIAL, LogParam.FullScreenAdLoadErrorReason.AD_INSTANCE_IS_ALREADY_EXIST.id, "")
                            } else if (!(interstitialAdManager.appInfoManager.getBoolean(AppInfoBoolean.INTERSTITIAL_AD_MAIN_ENABLE) ||
                                        interstitialAdManager.appInfoManager.getBoolean(AppInfoBoolean.INTERSTITIAL_AD_NOTIFICATION_ENABLE) ||
                                        interstitialAdManager.appInfoManager.getBoolean(AppInfoBoolean.INTERSTITIAL_AD_NOTIFICATION_VIEW_ENABLE) ||
                                        interstitialAdManager.appInfoManager.getBoolean(AppInfoBoolean.INTERSTITIAL_AD_WIDGET_ENABLE) ||
                                        interstitialAdManager.appInfoManager.getBoolean(AppInfoBoolean.INTERSTITIAL_AD_PREVIEW_ENABLE) ||
                                        interstitialAdManager.appInfoManager.getBoolean(AppInfoBoolean.INTERSTITIAL_AD_FOR_YOU_ENABLE))
                            ) {
                                // This is reached only when all six interstitial flags are false;
                                // one enabled placement is enough to allow the load.
                                interstitialAdManager.logClient.logFullScreenAdLoadError(AdPlaceType.INTERSTITIAL, LogParam.FullScreenAdLoadErrorReason.AD_ENABLE_IS_FALSE.id, "")
                            } else {
                                // The result is kept on the manager and reused below for the log
                                // fields and the ad unit id.
                                interstitialAdManager.placement = interstitialAdManager.adInfoManager.findAdInfo(0, AdPlaceType.INTERSTITIAL, "", "")

                                if (interstitialAdManager.placement == null) {
                                    interstitialAdManager.logClient.logFullScreenAdLoadError(AdPlaceType.INTERSTITIAL, LogParam.FullScreenAdLoadErrorReason.CANNOT_GET_AD_REQUEST.id, "")
                                } else {
                                    // The safe calls and defaults remain after the null check
                                    // because placement is a mutable property of another object,
                                    // which Kotlin cannot smart-cast. Missing ids are logged as
                                    // empty strings and a missing load mode as LOAD.
                                    val newsId = interstitialAdManager.placement?.newsId ?: ""
                                    val postId = interstitialAdManager.placement?.postId ?: ""
                                    val adService = AdService.ADMOB
                                    val adFormat = AdFormat.B_INTERSTITIAL
                                    val adUnitId = interstitialAdManager.placement?.firstWindowId() ?: ""
                                    val loadMode = interstitialAdManager.placement?.loadMode ?: LogParam.AdLoadMode.LOAD
                                    // The attempt is logged before the request is sent, so this
                                    // log counts attempts, not successes.
                                    interstitialAdManager.logClient.logLoadAd(newsId, postId, AdPlaceType.INTERSTITIAL, 0, adService, adFormat, adUnitId, loadMode)

                                    // Setting isLoading before the asynchronous load means a run
                                    // that arrives while this request is pending logs
                                    // LOADING_AD_IS_ALREADY_RUNNING instead of starting another
                                    // request; this file never clears the flag.
                                    interstitialAdManager.isLoading = true
                                    val adRequest = AdRequest.Builder().build()
                                    val myAdUnitId = interstitialAdManager.placement?.firstWindowId() ?: ""
                                    // InterstitialAd.load returns at once; the loaded ad or the
                                    // error is delivered to InterstitialAdLoadListener, which is
                                    // given the manager.
                                    InterstitialAd.load(activity, myAdUnitId, adRequest, InterstitialAdLoadListener(interstitialAdManager))
                                }
                            }
                        } else {
                            interstitialAdManager.logClient.logFullScreenAdLoadError(AdPlaceType.INTERSTITIAL, LogParam.FullScreenAdLoadErrorReason.ACTIVITY_INSTANCE_IS_NULL.id, "")
                        }
                    } else {
                        AppLogger.debug(interstitialAdManager, "interstitialAdManager.isAdAvailable() true")
                    }

                    // Load App Open Ad
                    if (!appOpenAdManager.isAdAvailable()) {
                        AppLogger.debug(appOpenAdManager, "appOpenAdManager.isAdAvailable() false")
                        // As with the interstitial, an unavailable ad is dropped so that the
                        // existing-ad check below does not stop the reload.
                        appOpenAdManager.appOpenAd = null
                        AppLogger.verbose(AppOpenManager::class.java, "loadAd")

                        val activity = appOpenAdManager.activity

                        if (activity != null) {
                            // These guards mirror the interstitial ones but use return@launch,
                            // which ends the whole coroutine; nothing else is skipped because the
                            // app-open ad is the last step.
                            if (appOpenAdManager.isLoading) {
                                appOpenAdManager.logClient.logFullScreenAdLoadError(AdPlaceType.APP_OPEN, LogParam.FullScreenAdLoadErrorReason.LOADING_AD_IS_ALREADY_RUNNING.id, "")
                                return@launch
                            }
                            if (appOpenAdManager.appOpenAd != null) {
                                appOpenAdManager.logClient.logFullScreenAdLoadError(AdPlaceType.APP_OPEN, LogParam.FullScreenAdLoadErrorReason.AD_INSTANCE_IS_ALREADY_EXIST.id, "")
                                return@launch
                            }
                            if (!appOpenAdManager.appInfoManager.getBoolean(AppInfoBoolean.APP_OPEN_AD_ENABLE)) {
                                appOpenAdManager.logClient.logFullScreenAdLoadError(AdPlaceType.APP_OPEN, LogParam.FullScreenAdLoadErrorReason.AD_ENABLE_IS_FALSE.id, "")
                                return@launch
                            }

                            appOpenAdManager.adRequest = appOpenAdManager.adInfoManager.findAdInfo(0, AdPlaceType.APP_OPEN, "", "")

                            if (appOpenAdManager.adRequest == null) {
                                appOpenAdManager.logClient.logFullScreenAdLoadError(AdPlaceType.APP_OPEN, LogParam.FullScreenAdLoadErrorReason.CANNOT_GET_AD_REQUEST.id, "")
                                return@launch
                            }

                            val newsId = appOpenAdManager.adRequest?.newsId ?: ""
                            val postId = appOpenAdManager.adRequest?.postId ?: ""
                            val adService = AdService.ADMOB
                            val adFormat = AdFormat.B_APP_OPEN
                            val adUnitId = appOpenAdManager.adRequest?.firstWindowId() ?: ""
                            val loadMode = appOpenAdManager.adRequest?.loadMode ?: LogParam.AdLoadMode.LOAD
                            appOpenAdManager.logClient.logLoadAd(newsId, postId, AdPlaceType.APP_OPEN, 0, adService, adFormat, adUnitId, loadMode)

                            appOpenAdManager.isLoading = true
                            val request = AdRequest.Builder().build()
                            // The result is delivered asynchronously to AppOpenLoadCallback, which
                            // is given the manager; isLoading was set just before this call.
                            AppOpenAd.load(
                                activity,
                                appOpenAdManager.adRequest?.firstWindowId() ?: "",
                                request,
                                AppOpenLoadCallback(appOpenAdManager)
                            )
                        } else {
                            appOpenAdManager.logClient.logFullScreenAdLoadError(AdPlaceType.APP_OPEN, LogParam.FullScreenAdLoadErrorReason.ACTIVITY_INSTANCE_IS_NULL.id, "")
                        }
                    } else {
                        AppLogger.debug(appOpenAdManager, "appOpenAdManager.isAdAvailable() true")
                    }
                }
            }
        }
        // Success is returned on every path, including when ads are blocked, when the conditions
        // fail, and when a load is still pending or later fails.
        return Result.success()
    }
}
