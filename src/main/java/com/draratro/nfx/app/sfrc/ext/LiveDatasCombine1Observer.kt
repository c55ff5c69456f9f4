package com.draratro.nfx.app.sfrc.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class LiveDatasCombine1Observer<P1, S>(
        private val thisApply: MediatorLiveData<S?>,
        private val liveData1: LiveData<P1?>,
        private val block: (S, P1) -> S?
) : (Any?) -> Unit {
    // The changed value is not used; all current values are read again.
    override operator fun invoke(changed: Any?) {
        val state = thisApply.value
        val p1 = liveData1.value
        // Nothing happens until the mediator and source are both non-null, so the mediator needs a
        // starting value.
        if (state != null && p1 != null) {
            thisApply.value = block(state, p1)
        }
    }
}
