/*
 * Calls dismissPopup for each queued popup, then clears popupQueue; an empty queue returns
 * immediately.
 */
package com.draratro.nfx.app.sfrc.elnolia

internal suspend fun ElnoLiaManager.onDismissCoachMarkIfDisplayed() {
    if(popupQueue.isEmpty()) return

    popupQueue.forEach { popup ->
        dismissPopup(popup = popup)
    }
    popupQueue.clear()
}
