/*
 * Copies each value it receives straight into the mediator, nulls included, with no check.
 */
package com.draratro.nfx.app.sfrc.ext

import androidx.lifecycle.MediatorLiveData

internal class LiveDatasMergeObserver<S>(
        private val thisApply: MediatorLiveData<S?>
) : (S?) -> Unit {
    override operator fun invoke(state: S?) {
        thisApply.value = state
    }
}
