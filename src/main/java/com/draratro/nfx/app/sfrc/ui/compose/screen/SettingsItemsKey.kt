/*
 * Turns a lazy list index into a key by fetching that item and applying the supplied key function.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

class SettingsItemsKey(
    private val key: (ComposeScreenBase) -> Any,
    private val items: List<ComposeScreenBase>
) : Function1<Int, Any> {
    override fun invoke(p1: Int) = key(items[p1])
}
