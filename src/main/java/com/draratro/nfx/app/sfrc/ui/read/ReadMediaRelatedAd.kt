/*
 * ReadComponent value pairing a news id with a related-post list of any element type.
 */
package com.draratro.nfx.app.sfrc.ui.read

data class ReadMediaRelatedAd(
    val newsId: String,
    val relatedPosts: List<*>,
) : ReadComponent()
