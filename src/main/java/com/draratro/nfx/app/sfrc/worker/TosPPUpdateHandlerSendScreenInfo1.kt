package com.draratro.nfx.app.sfrc.worker

import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo

// Coroutine body launched by TosPpUpdateHandler to report a screen transition
internal class TosPPUpdateHandlerSendScreenInfo1(
    private val handler: TosPpUpdateHandler,
    private val prev: ScreenInfo,
    private val current: ScreenInfo,
) {
    suspend operator fun invoke() {
        handler.sendScreenInfoUpdate(prev, current)
    }

}
