/*
 * Wraps a RankingErrorHandler as a ResultCode Observer and forwards each change to it. Through
 * FunctionAdapter, equality and hash come from the wrapped handler, so a new wrapper of the same
 * handler equals an existing one.
 */
package com.draratro.nfx.app.sfrc.ui.ranking

import androidx.lifecycle.Observer
import com.draratro.nfx.app.sfrc.common.ResultCode
import kotlin.jvm.internal.FunctionAdapter

class ResultCodeObserver(private val function: RankingErrorHandler) : Observer<ResultCode>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(t: ResultCode) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter counts as equal when its delegate equals
        // this handler, whatever its concrete class.
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
