/*
 * Adapts a two-argument span function to the grid's span callback. For an index, it passes the
 * scope and that item to span, casts the result to c_2 and wraps its currentLineSpan in a
 * GridItemSpan. Any result that is not a c_2 throws ClassCastException.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.c_2

internal class ItemSpanLambda(
    private val span: (Any?, Any?) -> Any,
    private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {

    /**
     * Wraps the item's span value, taken from span's result, in a new GridItemSpan.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return GridItemSpan(spanValue(scope, index))
    }

    fun spanValue(scope: LazyGridItemSpanScope, index: Int): Int {
        return (span(scope, items[index]) as c_2).currentLineSpan
    }

}
