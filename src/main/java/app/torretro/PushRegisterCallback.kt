package app.torretro

import com.draratro.prc.sdk.push.PushDeviceRegisterResult

/** Told the result of a registration sync. */
fun interface PushRegisterCallback {
    fun onRegisterResult(result: PushDeviceRegisterResult)
}
