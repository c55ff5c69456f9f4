/*
 * Writes each value into the MutableLiveData, then returns that same value, so the call works as a
 * pass-through step.
 */
package com.draratro.nfx.app.sfrc.ext

import androidx.lifecycle.MutableLiveData

internal class LiveDatasSetOnEachObserver<S>(
        private val mutableLiveData: MutableLiveData<S?>
) : (S?) -> S? {
    override fun invoke(state: S?): S? {
        mutableLiveData.value = state
        return state
    }
}
