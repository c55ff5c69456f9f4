package com.draratro.nfx.app.sfrc.ui.compose.screen

import com.draratro.nfx.app.sfrc.ui.notification.NotificationViewModel
import com.draratro.nfx.app.sfrc.ui.skim.ContextMenuInfo

/**
 * Zero-argument action on a NotificationViewModel; with a null view model every case does nothing.
 * 0 and 2 close the context menu and its dialogs (an empty ContextMenuInfo), 1 clears the ad state,
 * any other id closes the bookmark-limit dialog.
 */
class NotificationAction(
    @JvmField val notificationViewModel: NotificationViewModel?,
    @JvmField val actionId: Int,
) : () -> Unit {
    override fun invoke() {
        val model = notificationViewModel ?: return
        val state = model.mActivityState
        when (actionId) {
            0, 2 -> state.value = state.value.copy(contextMenuInfo = ContextMenuInfo())
            1 -> model.clearAdState()
            else -> state.value = state.value.copy(showBookmarkLimitDialog = "")
        }
    }
}
