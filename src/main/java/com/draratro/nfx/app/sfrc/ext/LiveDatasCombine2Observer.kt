/*
 * Folds two LiveData values into a MediatorLiveData's current value on each call, writing back
 * only when all three are non-null.
 */
package com.draratro.nfx.app.sfrc.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import combiner.Combiner3

class LiveDatasCombine2Observer<P1, P2, S>(
        private val thisApply: MediatorLiveData<S?>,
        private val liveData1: LiveData<P1?>,
        private val liveData2: LiveData<P2?>,
        private val block: Combiner3<S, P1, P2, S?>
) : (Any?) -> Unit {
    // The changed value is not used; all current values are read again.
    override operator fun invoke(changed: Any?) {
        val state = thisApply.value
        val p1 = liveData1.value
        val p2 = liveData2.value
        // A null block result nulls the mediator, so later calls skip until it is set elsewhere.
        if (state != null && p1 != null && p2 != null) {
            thisApply.value = block(state, p1, p2)
        }
    }
}
