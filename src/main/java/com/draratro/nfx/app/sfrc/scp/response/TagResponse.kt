/*
 * Maps each TagObj in a response, in list order, to a database Tag entity, so an empty tag list
 * gives an empty result.
 */
package com.draratro.nfx.app.sfrc.scp.response

import com.draratro.nfx.app.sfrc.database.item.entity.Tag

data class TagResponse(
		var code: Int,
		var tags: List<TagObj>
)

fun TagResponse.asDatabaseTagModel(): List<Tag> {
	val retTagList = mutableListOf<Tag>()
	tags.forEach {
		// Null optional fields become empty strings or default Image and WebViewExtraInfo objects.
		retTagList.add(Tag(
			it.id,
			it.name,
			it.description ?: "",
			it.image ?: Image(),
			it.itemSortPolicy ?: "",
			it.template,
			it.itemsFrom,
			it.position,
			it.positionEditable,
			it.hideable,
			it.resetItem,
			it.showInitial,
			it.webviewExtraInfo ?: WebViewExtraInfo()
		))
	}
	return retTagList.toList()
}
