/*
 * Renders one carousel grid cell. The index selects a SkimContent from items, and SkimItemCard
 * draws it together with the section, both listeners and the font size held by this instance.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCarousel

class SkimSectionCarouselItemContent (
    private val items: List<SkimContent>,
    private val contentListener: SkimActionListener2,
    private val sectionItem: SkimSectionCarousel,
    private val sectionListener: SkimActionListener,
    private val fontSize: FontSize ) {

    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within items, or the list access throws.
        val item = items[index]
        SkimItemCard(
            item = item,
            actionListener = contentListener,
            section = sectionItem,
            sectionListener = sectionListener,
            size = fontSize)
    }
}
