/*
 * Maps a ResultCode to the SubscribeResult used in logs. OK, WRONG_PARAMETER and ERROR_NETWORK
 * each get their own result, and every other code becomes FAILURE_INVALID_URL_AS_RSS.
 */
package app.activitylog.tasks

import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeResult
import com.draratro.nfx.app.sfrc.common.ResultCode

object SubscribeResultConverter {

    fun toSubscribeResult(resultCode: ResultCode): SubscribeResult =
        when (resultCode) {
            ResultCode.OK -> SubscribeResult.SUCCESS
            ResultCode.WRONG_PARAMETER -> SubscribeResult.FAILURE_WRONG_PARAMETER
            ResultCode.ERROR_NETWORK -> SubscribeResult.FAILURE_NETWORK_ERROR
            else -> SubscribeResult.FAILURE_INVALID_URL_AS_RSS
        }
}
