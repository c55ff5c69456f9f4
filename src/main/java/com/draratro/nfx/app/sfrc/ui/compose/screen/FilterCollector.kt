package com.draratro.nfx.app.sfrc.ui.compose.screen

import kotlinx.coroutines.flow.FlowCollector

// Passes on only the values that are true.
class FilterCollector<T>(val downstream: FlowCollector<T>) : FlowCollector<T> where T : Boolean {
    override suspend fun emit(value: T) {
        // False values are dropped, so downstream only ever receives true.
        if (value) {
            downstream.emit(value)
        }
    }
}
