/*
 * Shows the Jwa weather screen for a widget launch, if a main view exists.
 */
package com.draratro.nfx.app.sfrc.ui.main

internal fun widgetAction(handler: LaunchHandler) {
    handler.mainView?.showJwaWeatherScreen()
}
