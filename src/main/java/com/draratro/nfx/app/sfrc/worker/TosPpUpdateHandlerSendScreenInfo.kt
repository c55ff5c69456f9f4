/*
 * Forwards a previous and current screen pair to the handler's accountRepository.
 */
package com.draratro.nfx.app.sfrc.worker

import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo

internal suspend fun TosPpUpdateHandler.sendScreenInfoUpdate(
    prev: ScreenInfo,
    current: ScreenInfo
) {
    accountRepository.updateScreenInfo(prev, current)
}
