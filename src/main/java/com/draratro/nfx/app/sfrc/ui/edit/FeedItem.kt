/*
 * Feed row of the group-editor list: a mutable check flag plus the titles shown as labels under
 * it.
 */
package com.draratro.nfx.app.sfrc.ui.edit

internal class FeedItem(
    val name: String,
    val feedId: String,
    var checked: Boolean,
    val parentTitleList: ArrayList<String>,
    private val type: FeedGroupItem.LayoutType,
) : FeedGroupLayout() {
    override fun getLayoutType(): FeedGroupItem.LayoutType = type
}
