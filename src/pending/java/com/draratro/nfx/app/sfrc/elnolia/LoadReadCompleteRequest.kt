package com.draratro.nfx.app.sfrc.elnolia

import com.google.firebase.b_2
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaDisplayTiming
import util.filterByTiming
import util.filterEligiblePopups

private suspend fun ElnoLiaManager.loadReadCompleteRequest() {
    val popups = popupDao.insertInTransaction()
    val states = popupDao.clearAll()

    // Emits at most one popup: the first READ_COMPLETED one still eligible against the loaded
    // states.
    val popup = popups
        .filterByTiming(ElnoLiaDisplayTiming.READ_COMPLETED)
        .filterEligiblePopups(states)
        .firstOrNull() ?: return

    readCompleteFlow.emit(b_2.F(popup))
}
