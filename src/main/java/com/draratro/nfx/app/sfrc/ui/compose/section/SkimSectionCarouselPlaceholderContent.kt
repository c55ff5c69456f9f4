/*
 * Draws one SkimSectionPlaceholder per grid cell. The index still has to lie within the string
 * list, or the lookup throws.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

class SkimSectionCarouselPlaceholderContent(
    private val items: List<String>) {

    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val iPayload = items[index]
        SkimSectionPlaceholder()
    }
}
