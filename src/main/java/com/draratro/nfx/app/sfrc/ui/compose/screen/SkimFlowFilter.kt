package com.draratro.nfx.app.sfrc.ui.compose.screen

import kotlinx.coroutines.flow.FlowCollector

// Passes only true values on to the wrapped collector.
class SkimFlowFilter(val upstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    /**
     * A false value returns without calling upstream, so nothing is emitted for it.
     */
    override suspend fun emit(value: Boolean) {
        if (value) {
            upstream.emit(value)
        }
    }
}
