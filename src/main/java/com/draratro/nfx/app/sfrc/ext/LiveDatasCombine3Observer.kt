/*
 * Folds three LiveData values into a MediatorLiveData's current value on each call. The mediator
 * needs a non-null starting value, or no update ever happens.
 */
package com.draratro.nfx.app.sfrc.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import combiner.Combiner4

class LiveDatasCombine3Observer<P1, P2, P3, S>(
        private val thisApply: MediatorLiveData<S?>,
        private val liveData1: LiveData<P1?>,
        private val liveData2: LiveData<P2?>,
        private val liveData3: LiveData<P3?>,
        private val block: Combiner4<S, P1, P2, P3, S?>
) : (Any?) -> Unit {
    // The changed value is not used; all current values are read again.
    override operator fun invoke(changed: Any?) {
        val state = thisApply.value
        val p1 = liveData1.value
        val p2 = liveData2.value
        val p3 = liveData3.value
        if (state != null && p1 != null && p2 != null && p3 != null) {
            // Example: state 10, sources 1, 2 and 3, and a summing block give 16; a null result
            // stops later updates.
            thisApply.value = block(state, p1, p2, p3)
        }
    }
}
