/*
 * Routes dialog results to the listener registered for each DialogID in one app-wide map, and
 * clears a one-shot listener after it runs.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.os.Bundle
import com.draratro.nfx.app.sfrc.util.AppLogger
import java.util.EnumMap

object DialogResultDispatcher {

    /** A result callback written as a lambda. */
    fun interface OnDialogResult {
        fun onDialogResult(id: DialogID, resultCode: Int, data: Bundle?)
    }

    val listenerMap = EnumMap<DialogID, DialogResultHandler?>(DialogID::class.java)

    fun dispatchResult(id: DialogID, resultCode: Int, data: Bundle?) {

        val listener = listenerMap[id]
        if (listener == null) {
            AppLogger.debug(this, "Dialog listener already removed: id = $id")
            return
        }

        listener.onDialogResult(id, resultCode, data)
        // For example, a dialog answered with code 0 and then cancelled: the first call reaches
        // the listener, and the second finds null and only logs.
        if (listener.isExecutedOneTime()) {
            listenerMap[id] = null
        }
    }
}
