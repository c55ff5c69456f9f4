/*
 * Looks up the SkimContent at a grid index and passes it to the wrapped content-type lambda. An
 * index out of range throws.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section

import com.draratro.nfx.app.sfrc.ui.skim.SkimContent

class SkimSectionCarouselContentTypeAdapter(
    private val contentType: (item: Any) -> Any?,
    private val items: List<SkimContent>): Function1<Int, Any?> {

    override fun invoke(p1: Int): Any? {
        val skimContent = items[p1]
        return contentType.invoke(skimContent)
    }
}
