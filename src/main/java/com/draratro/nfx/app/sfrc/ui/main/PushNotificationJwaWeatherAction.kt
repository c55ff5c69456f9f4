/*
 * Shows the Jwa weather screen for a Jwa weather push notification, if a main view exists.
 */
package com.draratro.nfx.app.sfrc.ui.main

internal fun pushNotificationJwaWeatherAction(handler: LaunchHandler) {
    handler.mainView?.showJwaWeatherScreen()
}
