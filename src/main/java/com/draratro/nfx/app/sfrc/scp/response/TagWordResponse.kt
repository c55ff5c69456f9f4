package com.draratro.nfx.app.sfrc.scp.response

/**
 * word
 */
data class TagWordResponse(
		var word: String,
		var type: String,
		var id: String?,
		var count: Int
)
