/*
 * String-list variant, where the key comes from the string at the given index.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section

class SkimSectionCarouselKeyAdapterAlt(
    private val key: (item: Any) -> Any,
    private val items: List<String>): Function1<Int, Any?> {

    override fun invoke(p1: Int): Any? {
        val iPayload = items[p1]
        return  key.invoke(iPayload)
    }
}
