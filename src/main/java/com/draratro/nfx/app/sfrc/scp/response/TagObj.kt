package com.draratro.nfx.app.sfrc.scp.response

/**
 * Tag
 */
data class TagObj (
		var id: String,
		var name: String,
		var position: Int,
		var description: String?,
		var image: Image?,
		var itemSortPolicy: String?,
		var template: Int,
		var itemsFrom: String,
		var positionEditable: Boolean,
		var hideable: Boolean,
		var resetItem: Boolean,
		var showInitial: Boolean,
		var webviewExtraInfo: WebViewExtraInfo?
)
