/*
 * Keeps the advertising ID and the limit-ad-tracking flag, starting from the values stored in
 * preferences and refreshing them from the Google Play services AdvertisingIdClient on a
 * background IO coroutine. Property initializers run in declaration order before init, so the
 * stored values are in place before refresh can overwrite them. Fetched values are only held in
 * memory; refresh does not write them back to preferences.
 */
package com.draratro.nfx.app.sfrc.ad

import app.activitylog.tasks.ActivityLogManager
import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoogleAdIdManager(
    val context: Context,
    val preferences: NewsSuitePreferences,
    val logClient: ActivityLogManager,
) {

    var isLoadingAdId = false
    var adId: String? = preferences.getStringPref(PrefKey.KEY_ADID)

    val pendingCallbacks = arrayListOf<Any>()
    var isOptOut: Boolean =
        preferences.getBooleanPref(PrefKey.KEY_ADID_OPTOUT)

    init {
        refresh()
    }

    /**
     * Can return the stored preference value until a refresh finishes.
     */
    fun isLimitAdTrackingEnabled(): Boolean {
        AppLogger.logForClass(GoogleAdIdManager::class.java, "isLimitAdTrackingEnabled : ${isOptOut}")
        return isOptOut
    }

    /**
     * Failures are swallowed and the fields keep their previous values; the flag is reset in
     * finally, so a later call can retry.
     */
    fun refresh() {
        // Only one load runs at a time
        if (isLoadingAdId) {
            return
        }
        isLoadingAdId = true
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
                adId = info.id
                isOptOut = info.isLimitAdTrackingEnabled
            } catch (e: Exception) {
                // Keep the values read from the preferences
            } finally {
                isLoadingAdId = false
            }
        }
    }
}
