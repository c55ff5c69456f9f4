package com.draratro.nfx.app.sfrc.ad

import app.errorlevel.NewsUtils
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.draratro.nfx.app.sfrc.ad.define.AdFormat
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.ad.define.AdService
import com.draratro.nfx.app.sfrc.util.AppLogger
import java.util.Date

/** Callback for loading an App Open Ad. */
class AppOpenLoadCallback(private val appOpenManager: AppOpenManager) :
    AppOpenAd.AppOpenAdLoadCallback() {
    /** Called when an app open ad has loaded. */
    override fun onAdLoaded(ad: AppOpenAd) {
        AppLogger.logDebugByClass(AppOpenManager::class.java, "onAdLoaded: $ad")
        // Called when an app open ad has loaded.
        appOpenManager.loadTime = Date().time
        AppLogger.logDebugByClass(
            AppOpenManager::class.java,
            "onAdLoaded loadTime: ${appOpenManager.loadTime}"
        )
        // isLoading is cleared on both success and failure.
        appOpenManager.appOpenAd = ad
        appOpenManager.isLoading = false
        val adRequest = appOpenManager.adRequest
        val newsId = adRequest?.newsId ?: ""
        val postId = adRequest?.postId ?: ""
        // With no adRequest, news and post ids are logged as empty. The index is fixed at 0, and
        // the trailing text fields are left empty.
        appOpenManager.logClient.logAdLoaded(
            newsId, postId, AdPlaceType.APP_OPEN, 0,
            AdService.ADMOB, AdFormat.B_APP_OPEN,
            NewsUtils.getAdSubType(ad.responseInfo), adRequest?.firstWindowId().orEmpty(),
            "", "", "", "", "", "", "", 0
        )
    }

    /** Called when an app open ad has failed to load. */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        AppLogger.logDebugByClass(AppOpenManager::class.java, "onAdFailedToLoad:$loadAdError")
        // Called when an app open ad has failed to load.
        appOpenManager.isLoading = false
        // appOpenAd is not touched on failure, so an earlier loaded ad remains.
        val adRequest = appOpenManager.adRequest
        val newsId = adRequest?.newsId ?: ""
        val postId = adRequest?.postId ?: ""
        appOpenManager.logClient.logAdLoadFailed(
            newsId, postId, AdPlaceType.APP_OPEN, 0,
            AdService.ADMOB, AdFormat.B_APP_OPEN, adRequest?.firstWindowId().orEmpty(),
            loadAdError.message
        )
    }
}
