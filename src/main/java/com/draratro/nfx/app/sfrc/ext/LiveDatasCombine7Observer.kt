/*
 * Folds seven LiveData values into a MediatorLiveData's current value on each call, writing
 * block's result back only when the mediator and all seven sources are non-null.
 */
package com.draratro.nfx.app.sfrc.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import combiner.Combiner8

/**
 * Keeps no state of its own; each call rereads every value, so any source's change recomputes from
 * the latest of all seven.
 */
class LiveDatasCombine7Observer<P1, P2, P3, P4, P5, P6, P7, S>(
        private val thisApply: MediatorLiveData<S?>,
        private val liveData1: LiveData<P1?>,
        private val liveData2: LiveData<P2?>,
        private val liveData3: LiveData<P3?>,
        private val liveData4: LiveData<P4?>,
        private val liveData5: LiveData<P5?>,
        private val liveData6: LiveData<P6?>,
        private val liveData7: LiveData<P7?>,
        private val block: Combiner8<S, P1, P2, P3, P4, P5, P6, P7, S?>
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
        val p7 = liveData7.value
        // Example: state 0 and sources 1 to 7 under a summing block give 28; a null source leaves
        // the mediator at its old value.
        if (state != null && p1 != null && p2 != null && p3 != null && p4 != null && p5 != null && p6 != null && p7 != null) {
            // A null block result makes state null, so later calls skip until the mediator is set
            // elsewhere.
            thisApply.value = block(state, p1, p2, p3, p4, p5, p6, p7)
        }
    }
}
