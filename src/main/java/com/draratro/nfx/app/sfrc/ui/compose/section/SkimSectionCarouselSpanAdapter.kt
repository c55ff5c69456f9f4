/*
 * Adapts an item-based span lambda to an index-based one. The SkimContent at the index is passed
 * to span as its argument, with the given LazyGridItemSpanScope as receiver, and the resulting
 * GridItemSpan is returned unchanged.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent

class SkimSectionCarouselSpanAdapter(
    private val span: LazyGridItemSpanScope.(item: Any) -> GridItemSpan,
    private val items: List<SkimContent>): Function2<LazyGridItemSpanScope, Int, GridItemSpan> {

    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan {
        val skimContent = items[p2]
        val spanScope =  span.invoke(p1, skimContent)

        return spanScope
    }
}
