package com.draratro.nfx.app.sfrc.ui.compose.screen

import androidx.compose.foundation.lazy.grid.c_2
import androidx.compose.foundation.lazy.grid.l_2

internal class ItemSpanLambda(
    private val span: (l_2, Any?) -> c_2,
    private val items: List<Any?>
) : (l_2, Int) -> c_2 {

    /**
     * Wraps the item's span value, taken from span's result, in a new c_2.
     */
    override fun invoke(scope: l_2, index: Int): c_2 {
        return c_2(spanValue(scope, index))
    }

    fun spanValue(scope: l_2, index: Int): Long {
        return span(scope, items[index]).a
    }

}
