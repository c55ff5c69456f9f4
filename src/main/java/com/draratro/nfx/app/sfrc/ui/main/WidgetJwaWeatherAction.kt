/*
 * Shows the Jwa weather screen for a Jwa weather widget launch, if a main view exists.
 */
package com.draratro.nfx.app.sfrc.ui.main

internal fun widgetJwaWeatherAction(handler: LaunchHandler) {
    handler.mainView?.showJwaWeatherScreen()
}
