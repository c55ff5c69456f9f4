package com.draratro.nfx.app.sfrc.ui.main

import app.activitylog.tasks.IndexedLogTask
import com.google.android.play.core.install.zza
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import playupdate.InstallStateObserver

/**
 * requestCode is only used to tag the failure log entry.
 */
class InAppUpdateListener(
    val mainScreen: AppUpdateSnackbar,
    val requestCode: Int,
) : InstallStateObserver {
    override fun onStateUpdate(state: zza) {

        // State codes other than 11 and 5 are ignored.
        when {
            state.a == 11 -> {
                mainScreen.showUpdateSnackbar()
            }

            state.a == 5 -> { // failed
                val logClient = mainScreen.logClient
                logClient.postLogTask(
                    LogEvent.GOOGLE_IN_APP_UPDATE_FAILED,
                    IndexedLogTask(
                        requestCode,
                        state.d,
                        1,
                        LogEvent.GOOGLE_IN_APP_UPDATE_FAILED,
                        logClient
                    )
                )

                // The raw state code is stored, so after this branch the preference holds 5.
                mainScreen.preferences.putInt(
                    NewsSuitePreferences.PrefKey.KEY_GOOGLE_APP_UPDATE_STATUS,
                    state.a
                )
            }
        }
    }
}
