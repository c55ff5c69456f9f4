package com.draratro.nfx.app.sfrc.ui.main

import com.draratro.nfx.app.sfrc.common.NotificationDefaultSlot

internal fun pushNotificationSlotAction(handler: LaunchHandler, notificationDate: String) {
    // Always uses the push default slot; no custom slot is passed.
    handler.mainView?.postNotificationForDate(NotificationDefaultSlot.SLOT_PUSH.index, notificationDate)
}
