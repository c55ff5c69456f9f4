/*
 * Uses the popupDao results as popups and states, selects the first READ popup those states still
 * allow, and emits it on readFlow.
 */
package com.draratro.nfx.app.sfrc.elnolia

import com.google.firebase.b_2.Companion.F
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaDisplayTiming
import app.ui.helpers.AppUiUtils.Companion.filterByTiming
import app.ui.helpers.AppUiUtils.Companion.filterDisplayable

internal suspend fun ElnoLiaManager.emitReadPopup() {
    val popups = popupDao.insertInTransaction()
    val states = popupDao.clearAll()

    // When nothing passes the filters, the function returns without emitting.
    val popup = popups
        .filterByTiming(ElnoLiaDisplayTiming.READ)
        .filterDisplayable(states)
        .firstOrNull() ?: return

    readFlow.emit(popup.F())
}
