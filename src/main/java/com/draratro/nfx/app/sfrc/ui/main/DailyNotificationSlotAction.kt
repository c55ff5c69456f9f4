/*
 * Posts the daily notification for a date and slot pair through the screen manager's transition
 * queue instead of calling it directly.
 */
package com.draratro.nfx.app.sfrc.ui.main

internal fun dailyNotificationSlotAction(
    handler: LaunchHandler,
    defaultSlotIndex: Int,
    notificationDate: String,
    customSlotIndex: Int,
) {
    val mainView = handler.mainView
    // The screen manager is reached only through the main view, so without one the request is
    // dropped.
    if (mainView != null) {
        val screenManager = mainView.screenManager
        screenManager.screenTransitionQueue.executeTransition {
            screenManager.postNotificationForDate(defaultSlotIndex, notificationDate, customSlotIndex)
        }
    }
}
