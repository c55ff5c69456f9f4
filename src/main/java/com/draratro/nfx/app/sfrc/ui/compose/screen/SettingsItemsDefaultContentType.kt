/*
 * Supplies null as the content type for every item, including a null item.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

object SettingsItemsDefaultContentType : Function1<@ParameterName(name = "item") ComposeScreenBase?, Nothing?> {
    override fun invoke(v: ComposeScreenBase?): Nothing? = null
}
