package com.draratro.nfx.app.sfrc.ui.category

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** An Observer that hands each value to [function]; [kind] tells the merged uses apart and is not read. */
class LiveDataFunctionObserver(
    private val function: Function1<*, *>,
    val kind: Int = 0,
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (function as (Any?) -> Any?).invoke(value)
    }

    /**
     * Equality follows the wrapped function, so two wrappers of one function count as the same
     * observer.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
            function == other.getFunctionDelegate()

    override fun hashCode(): Int = function.hashCode()
}
