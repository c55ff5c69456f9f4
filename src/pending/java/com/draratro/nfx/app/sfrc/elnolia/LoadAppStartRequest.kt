package com.draratro.nfx.app.sfrc.elnolia

import com.google.firebase.b_2
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaDisplayTiming
import util.filterByTiming
import util.filterEligiblePopups

private suspend fun ElnoLiaManager.loadAppStartRequest() {
    val popups = popupDao.insertInTransaction()
    val states = popupDao.clearAll()

    // Emits at most one popup: the first APP_START one still eligible against the loaded states.
    val popup = popups
        .filterByTiming(ElnoLiaDisplayTiming.APP_START)
        .filterEligiblePopups(states)
        .firstOrNull() ?: return

    appStartFlow.emit(b_2.F(popup))
}
