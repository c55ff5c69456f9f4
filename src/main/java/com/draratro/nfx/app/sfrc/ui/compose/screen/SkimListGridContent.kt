/*
 * Fills a lazy grid with one cell per skim item. When invoked, it gives the grid the item count, a
 * span lambda, a content-type lambda and an item content object. The item content carries every
 * listener, callback and marker passed to the constructor.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import androidx.compose.foundation.lazy.grid.LazyGridScope
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimLayoutListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimMarker
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCallback
import com.draratro.nfx.app.sfrc.ui.skim.SkimStateMarker

class SkimListGridContent(
    val items: List<SkimItem>,
    val itemListener: SkimItemListener?,
    val adCallback: SkimAdCallback?,
    val actionListener2: SkimActionListener2?,
    val layoutListener: SkimLayoutListener?,
    val sectionCallback: SkimSectionCallback?,
    val marker: SkimMarker?,
    val actionListener: SkimActionListener?,
    val stateMarker: SkimStateMarker?,
) : Function1<LazyGridScope, Unit> {
    override fun invoke(lazyGridScope: LazyGridScope) {
        // Kind 0 makes each cell span as many columns as its item's span count.
        val second = DispatchFunction2(0)
        val first = NullKeyLambda()
        // Passing null as the key leaves keys unset, so the grid falls back to keys based on item
        // position.
        lazyGridScope.items(
            items.size,
            null,
            ItemSpanLambda(second, items),
            ItemContentTypeLambda(first, items),
            SkimListItemContent(items, itemListener, adCallback, actionListener2, layoutListener, sectionCallback, marker, actionListener, stateMarker),
        )
    }
}
