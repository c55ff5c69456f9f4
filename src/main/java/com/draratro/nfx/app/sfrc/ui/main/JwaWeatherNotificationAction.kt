/*
 * Shows the Jwa weather screen for a Jwa weather notification, if a main view exists.
 */
package com.draratro.nfx.app.sfrc.ui.main

internal fun jwaWeatherNotificationAction(handler: LaunchHandler) {
    handler.mainView?.showJwaWeatherScreen()
}
