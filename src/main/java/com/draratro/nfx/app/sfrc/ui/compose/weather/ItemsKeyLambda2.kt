package com.draratro.nfx.app.sfrc.ui.compose.weather

// Maps an item index to the key given for that item.
class ItemsKeyLambda2(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        // items[i] throws IndexOutOfBoundsException when i is outside 0 until items.size.
        return key.invoke(items[i])
    }
}
