package com.draratro.nfx.app.sfrc.ui.compose.section

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimContentListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCarousel

/**
 * Draws one card per grid index from items, passing the same listeners, section and font size to
 * every card.
 */
class SkimSectionCarouselItemContent (
    private val items: List<SkimContent>,
    private val contentListener: SkimContentListener,
    private val sectionItem: SkimSectionCarousel,
    private val sectionListener: SkimActionListener,
    private val fontSize: FontSize ) {

    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // index must be within items, otherwise this throws IndexOutOfBoundsException.
        val item = items[index]
        SkimSectionCompose.SkimItemCard(null,
            skimContent = item,
            contentListener = contentListener,
            sectionItem = sectionItem,
            sectionListener = sectionListener,
            fontSize = fontSize)
    }
}
