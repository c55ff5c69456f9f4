/*
 * Reacts to in-app update install state changes reported by Play Core. Status 11 asks the
 * AppUpdateSnackbar to show its snackbar, and a failure posts a log task and stores the status;
 * every other status is ignored.
 */
package com.draratro.nfx.app.sfrc.ui.main

import app.activitylog.tasks.IndexedLogTask
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.LogEvent

class InAppUpdateListener(
    val mainScreen: AppUpdateSnackbar,
    val requestCode: Int,
) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {

        when {
            state.installStatus() == 11 -> {
                mainScreen.showUpdateSnackbar()
            }

            state.installStatus() == 5 -> { // failed
                val logClient = mainScreen.logClient
                // The log task carries this listener's request code and Play Core's install error
                // code for the failed install.
                logClient.postLogTask(
                    LogEvent.GOOGLE_IN_APP_UPDATE_FAILED,
                    IndexedLogTask(
                        requestCode,
                        state.installErrorCode(),
                        1,
                        LogEvent.GOOGLE_IN_APP_UPDATE_FAILED,
                        logClient
                    )
                )

                mainScreen.preferences.putInt(
                    NewsSuitePreferences.PrefKey.KEY_GOOGLE_APP_UPDATE_STATUS,
                    state.installStatus()
                )
            }
        }
    }
}
