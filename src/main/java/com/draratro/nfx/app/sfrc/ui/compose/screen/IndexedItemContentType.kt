package com.draratro.nfx.app.sfrc.ui.compose.screen

/**
 * Every index gets a null content type, so all items share one type.
 */
class IndexedItemContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Items have no content type; the lookup only checks the index
        items[index]
        return null
    }
}
