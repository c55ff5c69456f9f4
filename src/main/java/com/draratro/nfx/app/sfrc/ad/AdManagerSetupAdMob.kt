/*
 * Initializes the Mobile Ads SDK with a listener bound to this AdManager and sets the app ad
 * volume to zero, only when the AdMob mediation function is ready; any exception is logged and
 * swallowed.
 */
package com.draratro.nfx.app.sfrc.ad

import com.google.android.gms.ads.MobileAds
import com.draratro.nfx.app.sfrc.common.FunctionInfo
import com.draratro.nfx.app.sfrc.util.LogUtil

internal suspend fun AdManager.setupAdMobInit() {
    if (accountRepository.isFunctionReady(FunctionInfo.ADMOB_MEDIATION_AD)) {
        try {
            MobileAds.initialize(appContext, AdMobInitListener(this))
            LogUtil.debugWithClass(InterstitialAdManager::class.java, "MobileAds.setAppVolume(0f)")
            MobileAds.setAppVolume(0f)
        } catch (e: Exception) {
            LogUtil.logException(e)
        }
    }
}
