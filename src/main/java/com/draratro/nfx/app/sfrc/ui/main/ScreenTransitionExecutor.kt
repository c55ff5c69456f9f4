/*
 * Gates screen transitions. While transitionState is GUARD, each submitted runnable is dropped
 * with a debug log; otherwise it is launched on the main dispatcher.
 */
package com.draratro.nfx.app.sfrc.ui.main

import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScreenTransitionExecutor {
    /** GUARD drops transitions while it is set; STABLE lets them run. */
    enum class TransitionState { STABLE, GUARD }

    /**
     * Starts null, which behaves like STABLE, since only GUARD blocks.
     */
    @JvmField
    var transitionState: TransitionState? = null

    fun executeTransition(runnable: Runnable) {

        if (transitionState == TransitionState.GUARD) {
            AppLogger.d(this::class.java, "executeTransition BannedRunnable")
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            runnable.run()
        }
    }
}
