package com.draratro.nfx.app.sfrc.ui.edit

/**
 * Section header row, drawn by FeedGroupAdapter for any layoutType other than FEED.
 */
internal class TextItem(val text: String, override val layoutType: FeedGroupItem.LayoutType) : FeedGroupLayout()
