/*
 * Applies contentType to the item at a given index, giving an index-based content-type callback.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

internal class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }

}
