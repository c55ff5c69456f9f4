package playupdate

import com.google.android.play.core.install.InstallState

/** Receives the install state of an in-app update (state.installStatus() is the install status code). */
fun interface InstallStateObserver {
    fun onStateUpdate(state: InstallState)
}
