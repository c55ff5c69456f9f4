package com.draratro.nfx.app.sfrc.worker

import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo

// Coroutine body launched by TosPPUpdateHandler to report a screen transition
internal class TosPPUpdateHandlerSendScreenInfo1(
    private val handler: TosPPUpdateHandler,
    private val prev: ScreenInfo,
    private val current: ScreenInfo,
) {
    suspend operator fun invoke() {
        handler.documentRepository.sendScreenInfo(prev, current)
    }

}
