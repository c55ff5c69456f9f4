/*
 * Holds the state of one app open ad: AppOpenLoadCallback stores the loaded ad and its load time
 * and clears isLoading, reading adRequest for log identifiers, while isAdAvailable treats an ad as
 * usable for 14,400,000 ms after loading.
 */
package com.draratro.nfx.app.sfrc.ad

import android.app.Activity
import android.media.AudioManager
import app.activitylog.tasks.ActivityLogManager
import com.google.android.gms.ads.appopen.AppOpenAd
import com.draratro.nfx.app.sfrc.repository.account.AdInfoManager
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.util.AppLogger
import java.util.Date

class AppOpenManager(
    val logClient: ActivityLogManager,
    val appInfoManager: AppInfoManager,
    val adInfoManager: AdInfoManager,
    val adLogSender: AdLogSender,
) {
    var appOpenAd: AppOpenAd? = null
    var isLoading = false
    var loadTime: Long = 0
    var activity: Activity? = null
    var audioManager: AudioManager? = null

    /**
     * Mutes or unmutes the music stream with no flags, so no volume UI shows; nothing happens
     * while audioManager is null.
     */
    fun setStreamMute(adjustStreamMute: Boolean) {
        AppLogger.logDebugByObject(this, "AppOpenManager adjustStreamMute:$adjustStreamMute")
        if (adjustStreamMute) {
            audioManager?.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_MUTE,
                0
            )

        } else {
            audioManager?.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_UNMUTE,
                0
            )
        }
    }

    // A loaded ad is usable for four hours.
    fun isAdAvailable(): Boolean = appOpenAd != null && Date().time - loadTime < 4 * 3_600_000L

    /**
     * When null, the load callback logs empty news and post ids.
     */
    var adRequest: AdLoadRequest? = null
}
