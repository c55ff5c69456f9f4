/*
 * Turns an index-and-item key function into a key lookup by index alone over items.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

class IndexedItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
