/*
 * Routes Google Mobile Ads full-screen lifecycle events to one of three receivers, chosen by kind:
 * 0 for a GADAdMobInterstitialMediation, 1 for an AppOpenManager, and any other value for an
 * InterstitialAdManager. Each callback casts receiver to the type its kind implies, so a
 * mismatched pair throws ClassCastException on the first event. The app-open and interstitial
 * paths send click, impression and close events to the receiver's log senders. The interstitial
 * path reads news id, post id and ad place from an ad repository it gets through a Hilt entry
 * point. Showing the ad calls the receiver's mute method with true, dismissal calls it with false,
 * and both dismissal and a show failure clear the receiver's loaded ad.
 */
package com.socdm.d.adgeneration.adapter.admob

import app.errorlevel.NewsUtils
import com.google.android.gms.ads.FullScreenContentCallback
import com.socdm.adgeneration.adapter.admob.GADAdMobInterstitialMediation
import com.socdm.d.adgeneration.utils.LogUtils

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.ad.AppOpenManager
import com.draratro.nfx.app.sfrc.ad.InterstitialAdManager
import com.draratro.nfx.app.sfrc.ad.define.AdFormat
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.ad.define.AdService
import com.draratro.nfx.app.sfrc.ad.define.LargeAdPlace
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints

/**
 * Both receiver and kind are fixed at construction, and every override switches on kind the same
 * way, so one instance serves a single receiver for its whole life.
 */
class FullScreenCallback(val receiver: Any, val kind: Int) : FullScreenContentCallback() {

    /**
     * Called when a click is recorded for an ad.
     */
    override fun onAdClicked() {
        // For kind 0 a click is only written to the debug log and is not forwarded to the
        // mediation.
        when (kind) {
            0 -> {
                LogUtils.d("onAdClicked called.")
            }
            1 -> {
                (receiver as (AppOpenManager)).run {
                    AppLogger.debug(AppOpenManager::class.java, "onAdClicked")
                    // This is null when no app-open ad is held or it has no response info, and it
                    // is passed on as null.
                    val responseId = this@run.appOpenAd?.responseInfo?.responseId
                    // App open has no news or post context, so those arguments are empty strings
                    // and the place is fixed to LargeAdPlace.APP_OPEN. When no request is stored,
                    // the window id falls back to an empty string through
                    // adRequest?.firstWindowId().
                    adLogSender.logSelectAd(
                        "",
                        "",
                        AdPlaceType.APP_OPEN,
                        0,
                        AdService.ADMOB,
                        AdFormat.B_APP_OPEN,
                        NewsUtils.getAdSubType(this@run.appOpenAd?.responseInfo),
                        adRequest?.firstWindowId() ?: "",
                        "",
                        LogParam.AdMainTextType.UNKNOWN,
                        "",
                        "",
                        LargeAdPlace.APP_OPEN,
                        responseId
                    )
                }
            }
            else -> {
                (receiver as (InterstitialAdManager)).run {
                    AppLogger.debug(InterstitialAdManager::class.java, "onAdClicked")
                    // The repository is looked up again on every event rather than kept. The !!
                    // throws if NewsSuiteApplication.instance has not been set yet.
                    val repository =
                        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).adRepository()
                    val responseId = this@run.interstitialAd?.responseInfo?.responseId
                    // News id, post id and ad place come from the repository, so they reflect
                    // whatever it holds at the moment of the click, not when the ad was loaded.
                    adLogSender.logSelectAd(
                        repository.newsId,
                        repository.postId,
                        AdPlaceType.INTERSTITIAL,
                        0,
                        AdService.ADMOB,
                        AdFormat.B_INTERSTITIAL,
                        NewsUtils.getAdSubType(this@run.interstitialAd?.responseInfo),
                        this@run.placement?.firstWindowId() ?: "",
                        "",
                        LogParam.AdMainTextType.UNKNOWN,
                        "",
                        "",
                        repository.adPlace,
                        responseId
                    )
                }
            }
        }
    }

    /**
     * Called when the ad dismisses full screen content.
     */
    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            0 -> {
                // For the mediation, dismissal is reported to the child listener returned for
                // dismiss as onCloseInterstitial.
                GADAdMobInterstitialMediation.getChildListenerForDismiss(receiver as GADAdMobInterstitialMediation).onCloseInterstitial()
            }
            1 -> {
                (receiver as (AppOpenManager)).run {
                    AppLogger.debug(AppOpenManager::class.java, "onAdDismissedFullScreenContent")
                    // The close is logged before appOpenAd is cleared below, because the sub type
                    // is read from appOpenAd's response info and would receive null once the ad is
                    // dropped.
                    logClient.logAdClose(
                        "",
                        "",
                        AdPlaceType.APP_OPEN,
                        AdService.ADMOB,
                        AdFormat.B_APP_OPEN,
                        NewsUtils.getAdSubType(this@run.appOpenAd?.responseInfo),
                        adRequest?.firstWindowId() ?: "",
                        LogParam.AdMainTextType.UNKNOWN,
                        LargeAdPlace.APP_OPEN
                    )
                    this@run.appOpenAd = null
                    // This undoes the setStreamMute(true) made in onAdShowedFullScreenContent.
                    setStreamMute(false)
                }
            }
            else -> {
                (receiver as (InterstitialAdManager)).run {
                    AppLogger.debug(InterstitialAdManager::class.java, "onAdDismissedFullScreenContent")
                    val repository =
                        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).adRepository()
                    // As on the app-open path, logging comes before interstitialAd is cleared so
                    // the sub type can still read the ad's response info.
                    logClient.logAdClose(
                        repository.newsId,
                        repository.postId,
                        AdPlaceType.INTERSTITIAL,
                        AdService.ADMOB,
                        AdFormat.B_INTERSTITIAL,
                        NewsUtils.getAdSubType(this@run.interstitialAd?.responseInfo),
                        this@run.placement?.firstWindowId() ?: "",
                        LogParam.AdMainTextType.UNKNOWN,
                        repository.adPlace
                    )
                    this@run.interstitialAd = null
                    // This undoes the adjustStreamMute(true) made in onAdShowedFullScreenContent.
                    adjustStreamMute(false)
                }
            }
        }
    }

    /**
     * Called when ad fails to show full screen content.
     */
    override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
        when (kind) {
            0 -> {
                LogUtils.d(
                    "onAdFailedToShowFullScreenContent called. errorCode: ${adError.code}, message: ${adError.message}"
                )
                // A show failure reaches the mediation as onCloseInterstitial on the show-failure
                // child listener, the same call a dismissal makes on its own listener.
                GADAdMobInterstitialMediation.getChildListenerForShowFailure(receiver as GADAdMobInterstitialMediation).onCloseInterstitial()
            }
            1 -> {
                (receiver as (AppOpenManager)).run {
                    AppLogger.debug(
                        AppOpenManager::class.java,
                        "onAdFailedToShowFullScreenContent adError:${adError}"
                    )
                    // The ad is dropped without logging a close and without changing stream mute.
                    // Mute is only set to true in onAdShowedFullScreenContent.
                    appOpenAd = null
                }
            }
            else -> {
                (receiver as (InterstitialAdManager)).run {
                    AppLogger.debug(
                        InterstitialAdManager::class.java,
                        "onAdFailedToShowFullScreenContent"
                    )
                    interstitialAd = null
                }
            }
        }
    }

    /**
     * Called when an impression is recorded for an ad.
     */
    override fun onAdImpression() {
        when (kind) {
            0 -> {
                LogUtils.d("onAdImpression called.")
            }
            1 -> {
                (receiver as (AppOpenManager)).run {
                    AppLogger.debug(AppOpenManager::class.java, "onAdImpression")
                    // The impression takes the same empty news and post arguments and the fixed
                    // app-open place that the click log uses.
                    logClient.logAdImpression(
                        "",
                        "",
                        AdPlaceType.APP_OPEN,
                        0,
                        AdService.ADMOB,
                        AdFormat.B_APP_OPEN,
                        NewsUtils.getAdSubType(this@run.appOpenAd?.responseInfo),
                        adRequest?.firstWindowId() ?: "",
                        "",
                        LogParam.AdMainTextType.UNKNOWN,
                        "",
                        "",
                        LargeAdPlace.APP_OPEN
                    )
                    // The ad show is counted on the impression event, not when content is shown,
                    // so recordAdShow follows the SDK's impression reporting.
                    EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).adRepository()
                        .recordAdShow()
                }
            }
            else -> {
                (receiver as (InterstitialAdManager)).run {
                    AppLogger.debug(InterstitialAdManager::class.java, "onAdImpression")
                    val repository =
                        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).adRepository()
                    logClient.logAdImpression(
                        repository.newsId,
                        repository.postId,
                        AdPlaceType.INTERSTITIAL,
                        0,
                        AdService.ADMOB,
                        AdFormat.B_INTERSTITIAL,
                        NewsUtils.getAdSubType(this@run.interstitialAd?.responseInfo),
                        this@run.placement?.firstWindowId() ?: "",
                        "",
                        LogParam.AdMainTextType.UNKNOWN,
                        "",
                        "",
                        repository.adPlace
                    )
                    // This is the same counting as the app-open path, reusing the repository
                    // already fetched for the log call.
                    repository.recordAdShow()
                }
            }
        }
    }

    /**
     * Called when ad is shown.
     */
    override fun onAdShowedFullScreenContent() {
        when (kind) {
            0 -> {
                LogUtils.d("onAdShowedFullScreenContent called.")
                // For the mediation, showing is forwarded as onShowInterstitial on the child
                // listener returned for show.
                GADAdMobInterstitialMediation.getChildListenerForShow(receiver as GADAdMobInterstitialMediation).onShowInterstitial()
            }
            1 -> {
                (receiver as (AppOpenManager)).run {
                    AppLogger.debug(AppOpenManager::class.java, "onAdShowedFullScreenContent")
                    // This pairs with setStreamMute(false) on dismissal. A failed show never
                    // reaches this call.
                    setStreamMute(true)
                }
            }
            else -> {
                (receiver as (InterstitialAdManager)).run {
                    AppLogger.debug(InterstitialAdManager::class.java, "onAdShowedFullScreenContent")
                    adjustStreamMute(true)
                }
            }
        }
    }
}
