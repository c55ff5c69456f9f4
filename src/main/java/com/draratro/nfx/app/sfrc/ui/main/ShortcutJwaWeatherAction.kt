/*
 * Shows the Jwa weather screen from an app shortcut, if a main view exists.
 */
package com.draratro.nfx.app.sfrc.ui.main

internal fun shortcutJwaWeatherAction(handler: LaunchHandler) {
    handler.mainView?.showJwaWeatherScreen()
}
