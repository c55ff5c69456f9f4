/*
 * Span adapter over a string list. The string at the index and the caller's LazyGridItemSpanScope
 * go to the span lambda, and its GridItemSpan is returned as is.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class SkimSectionCarouselSpanAdapterAlt(
    private val span: LazyGridItemSpanScope.(item: Any) -> GridItemSpan,
    private val items: List<String>): Function2<LazyGridItemSpanScope, Int, GridItemSpan> {

    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan {
        val iPayload = items[p2]
        val spanScope =  span.invoke(p1, iPayload)

        return spanScope
    }
}
