package com.draratro.nfx.app.sfrc.ui.ranking

import androidx.lifecycle.Observer
import com.draratro.nfx.app.sfrc.common.ResultCode
import kotlin.c_2
import kotlin.jvm.internal.j_2

class ResultCodeObserver(private val function: RankingErrorHandler) : Observer<ResultCode>, j_2 {
    override fun b(): c_2<*> = function
    override fun onChanged(t: ResultCode) {
        function.invoke(t)
    }

    /**
     * Two observers are equal when they wrap the same handler, and hashCode follows that handler
     * to match.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is j_2 && function == other.b()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
