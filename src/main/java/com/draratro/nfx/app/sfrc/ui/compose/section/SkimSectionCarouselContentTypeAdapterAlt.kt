/*
 * Same index-to-item lookup over a list of strings, passing the string to the content-type lambda.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section

class SkimSectionCarouselContentTypeAdapterAlt(
    private val contentType: (item: Any) -> Any?,
    private val items: List<String>): Function1<Int, Any?> {

    override fun invoke(p1: Int): Any? {
        val iPayload = items[p1]
        return contentType.invoke(iPayload)
    }
}
