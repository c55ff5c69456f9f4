/*
 * Folds six LiveData values into a MediatorLiveData's current value on each call. Nothing is
 * written unless the mediator and every source hold a value, so the mediator must start non-null.
 */
package com.draratro.nfx.app.sfrc.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import combiner.Combiner7

/**
 * Keeps no state of its own; each call rereads all seven values, so call order between sources
 * does not matter.
 */
class LiveDatasCombine6Observer<P1, P2, P3, P4, P5, P6, S>(
        private val thisApply: MediatorLiveData<S?>,
        private val liveData1: LiveData<P1?>,
        private val liveData2: LiveData<P2?>,
        private val liveData3: LiveData<P3?>,
        private val liveData4: LiveData<P4?>,
        private val liveData5: LiveData<P5?>,
        private val liveData6: LiveData<P6?>,
        private val block: Combiner7<S, P1, P2, P3, P4, P5, P6, S?>
) : (Any?) -> Unit {
    // The changed value is not used; all current values are read again.
    override operator fun invoke(changed: Any?) {
        val state = thisApply.value
        val p1 = liveData1.value
        val p2 = liveData2.value
        val p3 = liveData3.value
        val p4 = liveData4.value
        val p5 = liveData5.value
        val p6 = liveData6.value
        // One null among the seven skips the whole update; block is never called with a partial
        // set.
        if (state != null && p1 != null && p2 != null && p3 != null && p4 != null && p5 != null && p6 != null) {
            // Set through LiveData.setValue, so calls must come on the main thread.
            thisApply.value = block(state, p1, p2, p3, p4, p5, p6)
        }
    }
}
