package playupdate

import com.google.android.play.core.install.zza

/** Receives the install state of an in-app update (state.a is the install status code). */
fun interface InstallStateObserver {
    fun onStateUpdate(state: zza)
}
