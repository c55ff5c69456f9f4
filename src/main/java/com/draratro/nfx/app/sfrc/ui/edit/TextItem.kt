/*
 * Section heading row in the group-editor list, drawn as plain text.
 */
package com.draratro.nfx.app.sfrc.ui.edit

internal class TextItem(val text: String, private val type: FeedGroupItem.LayoutType) : FeedGroupLayout() {
    override fun getLayoutType(): FeedGroupItem.LayoutType = type
}
