/*
 * Receives the Google Mobile Ads interstitial load callbacks and writes the outcome into the
 * owning InterstitialAdManager: the loaded ad, the loading flag and the load time. Each outcome is
 * also sent to the activity log, tagged with the manager's current placement. When no placement is
 * set, empty strings are sent for the ids.
 */
package com.draratro.nfx.app.sfrc.ad

import app.activitylog.tasks.ActivityLogManager
import app.errorlevel.NewsUtils
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.draratro.nfx.app.sfrc.ad.define.AdFormat
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.ad.define.AdService
import com.draratro.nfx.app.sfrc.util.AppLogger
import java.util.Date

class InterstitialAdLoadListener(val manager: InterstitialAdManager) :
    InterstitialAdLoadCallback() {

    /**
     * Clears the ad and the loading flag so the manager holds no stale ad and a new load can
     * begin.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        AppLogger.logForClass(
            InterstitialAdManager::class.java, "onAdFailedToLoad: $adError"
        )
        val msg = adError.message

        manager.logClient.logAdLoadFailed(
            manager.placement?.newsId ?: "",
            manager.placement?.postId ?: "",
            AdPlaceType.INTERSTITIAL,
            0,
            AdService.ADMOB,
            AdFormat.B_INTERSTITIAL,
            manager.placement?.firstWindowId() ?: "",
            msg
        )

        manager.interstitialAd = null
        manager.isLoading = false
    }

    /**
     * Stores the epoch-millisecond load time together with the ad before logging, so the manager's
     * state is updated even if logging throws.
     */
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        val currentTime = Date().time
        manager.lastLoadTime = currentTime
        AppLogger.logForClass(
            InterstitialAdManager::class.java, "onAdLoaded loadTime: $currentTime"
        )
        manager.interstitialAd = interstitialAd
        manager.isLoading = false

        manager.logClient.logAdLoaded(
            manager.placement?.newsId ?: "",
            manager.placement?.postId ?: "",
            AdPlaceType.INTERSTITIAL,
            0,
            AdService.ADMOB,
            AdFormat.B_INTERSTITIAL,
            NewsUtils.getAdSubType(interstitialAd.responseInfo),
            manager.placement?.firstWindowId() ?: "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            0
        )
    }
}
