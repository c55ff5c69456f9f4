/*
 * Folds five LiveData values into a MediatorLiveData's current value on each call, writing block's
 * result back only when the mediator and all five sources are non-null.
 */
package com.draratro.nfx.app.sfrc.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import combiner.Combiner6

class LiveDatasCombine5Observer<P1, P2, P3, P4, P5, S>(
        private val thisApply: MediatorLiveData<S?>,
        private val liveData1: LiveData<P1?>,
        private val liveData2: LiveData<P2?>,
        private val liveData3: LiveData<P3?>,
        private val liveData4: LiveData<P4?>,
        private val liveData5: LiveData<P5?>,
        private val block: Combiner6<S, P1, P2, P3, P4, P5, S?>
) : (Any?) -> Unit {
    // The changed value is not used; all current values are read again.
    override operator fun invoke(changed: Any?) {
        // The mediator is read first, so block receives its own previous result as state.
        val state = thisApply.value
        val p1 = liveData1.value
        val p2 = liveData2.value
        val p3 = liveData3.value
        val p4 = liveData4.value
        val p5 = liveData5.value
        if (state != null && p1 != null && p2 != null && p3 != null && p4 != null && p5 != null) {
            // A null result makes state null, so every later call skips until the mediator is set
            // elsewhere.
            thisApply.value = block(state, p1, p2, p3, p4, p5)
        }
    }
}
