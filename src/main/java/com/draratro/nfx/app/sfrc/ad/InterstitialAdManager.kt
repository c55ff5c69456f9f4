/*
 * Holds the state of one interstitial ad: its placement, the loaded ad, the loading flag, the load
 * time and the hosting activity. InterstitialAdLoadListener fills in the ad, the flag and the time
 * after each load attempt.
 */
package com.draratro.nfx.app.sfrc.ad

import app.activitylog.tasks.ActivityLogManager
import android.app.Activity
import android.media.AudioManager
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.draratro.nfx.app.sfrc.repository.account.AdInfoManager
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.util.AppLogger

class InterstitialAdManager(
    val logClient: ActivityLogManager,
    val appInfoManager: AppInfoManager,
    val adInfoManager: AdInfoManager,
    val adLogSender: AdLogSender,
) {
    var placement: AdLoadRequest? = null
    var interstitialAd: InterstitialAd? = null
    var isLoading: Boolean = false
    var audioManager: AudioManager? = null
    var lastLoadTime: Long = 0
    var activity: Activity? = null
    /**
     * Mutes or unmutes the music stream through audioManager; nothing happens while it is null,
     * and flags of 0 show no volume UI.
     */
    fun adjustStreamMute(isMuted: Boolean) {
        AppLogger.logForObject(this, "InterstitialAdManager adjustStreamMute:$isMuted")
        if (isMuted) {
            audioManager?.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0)
        } else {
            audioManager?.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0)
        }
    }
}
