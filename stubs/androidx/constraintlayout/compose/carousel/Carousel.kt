// Stands in for Jetpack Compose (constraintlayout-compose carousel): a condition flow that R8 placed in this package.
@file:Suppress("ClassName", "unused", "UNUSED_PARAMETER")

package androidx.constraintlayout.compose.carousel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter

/** R8 name of a flow of the conditions of [flow] that hold; every kind that lowered code uses waits for `true`. */
class g<T>(private val flow: Flow<T>, private val kind: Int) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) = flow.filter { it == true }.collect(collector)
}
