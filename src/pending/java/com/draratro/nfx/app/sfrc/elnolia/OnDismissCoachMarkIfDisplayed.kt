package com.draratro.nfx.app.sfrc.elnolia

private suspend fun ElnoLiaManager.onDismissCoachMarkIfDisplayed() {
    if(popupQueue.isEmpty()) return

    popupQueue.forEach { popup ->
        onDismissPopup(popup = popup)
    }
    // Cleared only after every queued popup has been dismissed.
    popupQueue.clear()
}
