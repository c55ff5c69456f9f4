/*
 * A clickable span that passes the wrapped ImageSpan's source URL to onImageClick; an image with
 * no source ignores the click.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View

class ImageLinkSpan(
    val imageSpan: ImageSpan,
    val onImageClick: (String) -> Unit,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        val url = imageSpan.source ?: return
        onImageClick(url)
    }
}
