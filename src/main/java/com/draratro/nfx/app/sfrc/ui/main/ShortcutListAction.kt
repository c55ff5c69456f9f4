/*
 * Selects the main tab from the list shortcut; without a main view nothing happens.
 */
package com.draratro.nfx.app.sfrc.ui.main

internal fun shortcutListAction(handler: LaunchHandler) {
    handler.mainView?.selectMainTab()
}
