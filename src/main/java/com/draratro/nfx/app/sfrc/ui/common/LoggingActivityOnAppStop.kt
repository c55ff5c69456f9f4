/*
 * Posts user info, then calls updateElnoLia, in that order.
 */
package com.draratro.nfx.app.sfrc.ui.common

suspend fun LoggingActivity.onAppStopSuspend() {
    strApiClient.postUserInfo()

    elnoLiaManager.updateElnoLia()
}
