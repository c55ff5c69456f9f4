/*
 * Uses the two popupDao results as popups and states, picks the first BACK_TO_MAIN popup the
 * states permit, and emits it on backToMainFlow.
 */
package com.draratro.nfx.app.sfrc.elnolia

import com.google.firebase.b_2.Companion.F
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaDisplayTiming
import app.ui.helpers.AppUiUtils.Companion.filterByTiming
import app.ui.helpers.AppUiUtils.Companion.filterDisplayable

internal suspend fun ElnoLiaManager.emitBackToMainPopup() {
    val popups = popupDao.insertInTransaction()
    val states = popupDao.clearAll()

    // No remaining candidate means an early return, so nothing is emitted.
    val popup = popups
        .filterByTiming((ElnoLiaDisplayTiming.BACK_TO_MAIN))
        .filterDisplayable(states)
        .firstOrNull() ?: return

    backToMainFlow.emit(popup.F())
}
