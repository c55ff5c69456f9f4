package com.draratro.nfx.app.sfrc.ui.compose.screen

import com.draratro.nfx.app.sfrc.ui.main.ScreenManager

/** An app bar's back tap: the screen manager handles it as the back key; kind only tags the site. */
class ScreenManagerAction(private val screenManager: ScreenManager?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        screenManager?.handleBackKey()
    }
}
