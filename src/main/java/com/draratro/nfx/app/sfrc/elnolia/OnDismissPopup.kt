/*
 * Records a popup's dismissal time, then re-arms the request for its display timing. The state row
 * is written before anything is emitted, so a later emit*Popup call filters against the new time.
 * The matching requested flag is then set, and REQUEST is emitted on the flow for that timing.
 */
package com.draratro.nfx.app.sfrc.elnolia

import androidx.room.util.performBlocking
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaDisplayTiming
import elnolia.ElnoLiaEntity
import elnolia.ElnoLiaState
import app.ui.compose.DatabaseLambda

internal suspend fun ElnoLiaManager.onDismissPopup(popup: ElnoLiaEntity) {
    val state = ElnoLiaState(popupId = popup.popupId, lastDisplayTime = System.currentTimeMillis())
    // Stores the display state inside a write transaction
    performBlocking(popupDao.__db, false, true, DatabaseLambda(13, popupDao, state))

    // Timings other than these four only get the stored state.
    when (popup.displayTiming) {
        ElnoLiaDisplayTiming.APP_START -> {
            appStartRequested = true
            appStartFlow.emit(ElnoLiaStates.REQUEST)
        }

        ElnoLiaDisplayTiming.BACK_TO_MAIN -> {
            backToMainRequested = true
            backToMainFlow.emit(ElnoLiaStates.REQUEST)
        }

        ElnoLiaDisplayTiming.READ_COMPLETED -> {
            readCompleteRequested = true
            readCompleteFlow.emit(ElnoLiaStates.REQUEST)
        }

        ElnoLiaDisplayTiming.READ -> {
            readRequested = true
            readFlow.emit(ElnoLiaStates.REQUEST)
        }

        else -> Unit
    }
}
