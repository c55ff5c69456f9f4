package com.draratro.nfx.app.sfrc.elnolia

import com.google.firebase.b_2
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaDisplayTiming
import util.filterByTiming
import util.filterEligiblePopups

private suspend fun ElnoLiaManager.loadReadRequest() {
    val popups = popupDao.insertInTransaction()
    val states = popupDao.clearAll()

    // Emits at most one popup: the first READ one still eligible against the loaded states.
    val popup = popups
        .filterByTiming(ElnoLiaDisplayTiming.READ)
        .filterEligiblePopups(states)
        .firstOrNull() ?: return

    readFlow.emit(b_2.F(popup))
}
