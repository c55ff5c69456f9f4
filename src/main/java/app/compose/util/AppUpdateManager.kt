// Stand-in for Google Play's in-app update manager (a Play service, not rebuilt): no store is reachable, so it always answers that no update is available.
package app.compose.util

import android.app.PendingIntent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.install.InstallException
import playupdate.InstallStateObserver

/** The update type of a flow: 0 flexible, 1 immediate. */
class UpdateOptions private constructor(val appUpdateType: Int) {
    companion object {
        @JvmStatic
        fun of(appUpdateType: Int) = UpdateOptions(appUpdateType)
    }
}

/** What the store reports: availability 1 is "no update", 2 "update available", 3 "already downloaded". */
class AppUpdateInfo(val updateAvailability: Int, val availableVersionCode: Int) {
    /** Set once the update flow of this info was launched. */
    var flowStarted = false

    /** The store's update screen for [options]; none without a store. */
    fun updateIntent(options: UpdateOptions): PendingIntent? = null
}

class AppUpdateManager {
    private val listeners = mutableListOf<InstallStateObserver>()

    fun registerListener(listener: InstallStateObserver) {
        listeners.add(listener)
    }

    fun unregisterListener(listener: InstallStateObserver) {
        listeners.remove(listener)
    }

    fun getAppUpdateInfo(): Task<AppUpdateInfo> = Tasks.forResult(AppUpdateInfo(1, 0))

    /** Installs a downloaded update; there is none (install error -9: no update downloaded). */
    fun completeUpdate(): Task<Void> = Tasks.forException(InstallException(-9))
}
