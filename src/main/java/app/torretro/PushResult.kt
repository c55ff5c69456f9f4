package app.torretro

import com.draratro.prc.sdk.push.PushDeviceRegisterResult

/** The outcome of one PRC request. */
sealed class PushResult

/** The server accepted the request (a 2xx status). */
class PushSuccessResult(@JvmField val body: String) : PushResult()

/** The request failed, with the result code it is reported as. */
class PushErrorResult(@JvmField val code: PushDeviceRegisterResult) : PushResult()
