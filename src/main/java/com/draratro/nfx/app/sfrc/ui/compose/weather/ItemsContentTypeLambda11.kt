package com.draratro.nfx.app.sfrc.ui.compose.weather

// Maps an item index to the content type given for that item.
class ItemsContentTypeLambda11(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        // items[i] throws IndexOutOfBoundsException when i is outside 0 until items.size.
        return contentType.invoke(items[i])
    }
}
