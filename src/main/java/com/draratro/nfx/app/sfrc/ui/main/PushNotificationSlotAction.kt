package com.draratro.nfx.app.sfrc.ui.main

internal fun pushNotificationSlotAction(handler: LaunchHandler, notificationDate: String) {
    // The push slot's list of that date.
    handler.mainView?.showPushNotificationView(notificationDate)
}
