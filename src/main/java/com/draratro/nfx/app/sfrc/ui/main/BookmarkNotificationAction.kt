/*
 * Selects the main tab when a bookmark notification launches the app; without a main view nothing
 * happens.
 */
package com.draratro.nfx.app.sfrc.ui.main

internal fun bookmarkNotificationAction(handler: LaunchHandler) {
    handler.mainView?.selectMainTab()
}
