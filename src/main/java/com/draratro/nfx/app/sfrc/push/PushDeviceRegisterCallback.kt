/*
 * Reports the outcome of a push device register request. A success only writes a debug log. Every
 * other result is mapped to an error id and posted to the owning PushManager's logClient as an
 * ErrorLogTask under PRC_DEVICE_REGISTER_ERROR.
 */
package com.draratro.nfx.app.sfrc.push

import app.torretro.PushRegisterCallback
import app.activitylog.tasks.ErrorLogTask
import app.activitylog.tasks.PushDeviceErrorMapper
import com.draratro.nfx.app.sfrc.activitylog.ErrorLog
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.prc.sdk.push.PushDeviceRegisterResult

class PushDeviceRegisterCallback(val owner: PushManager) : PushRegisterCallback {
    override fun onRegisterResult(result: PushDeviceRegisterResult) {
        when (result) {
            PushDeviceRegisterResult.SUCCESS -> {
                AppLogger.logDebug(PushManager::class.java, "RegisterRequest success.")
            }
            else -> {
                val errorId = PushDeviceErrorMapper.toErrorId(result)
                owner.logClient.postErrorLogTask(ErrorLog.PRC_DEVICE_REGISTER_ERROR, ErrorLogTask(errorId, owner.logClient, ErrorLog.PRC_DEVICE_REGISTER_ERROR, 1))
            }
        }
    }
}
