package com.draratro.nfx.app.sfrc.elnolia

import com.google.firebase.b_2
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaDisplayTiming
import util.filterByTiming
import util.filterEligiblePopups

private suspend fun ElnoLiaManager.loadBackToMainRequest() {
    val popups = popupDao.insertInTransaction()
    val states = popupDao.clearAll()

    // Emits at most one popup: the first BACK_TO_MAIN one still eligible against the loaded
    // states.
    val popup = popups
        .filterByTiming((ElnoLiaDisplayTiming.BACK_TO_MAIN))
        .filterEligiblePopups(states)
        .firstOrNull() ?: return

    backToMainFlow.emit(b_2.F(popup))
}
