/*
 * ReadComponent for an image, holding its URL string and integer size.
 */
package com.draratro.nfx.app.sfrc.ui.read

data class ImageItem(
        val imageUrl: String,
        val imageSize: Int
) : ReadComponent()
