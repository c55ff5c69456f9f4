/*
 * A 1x1 bitmap drawable returned to Html.fromHtml before any image exists; draw paints the inner
 * drawable once assigned, and nothing while it is null.
 */
package com.draratro.nfx.app.sfrc.ui.read

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class CoilPlaceholderDrawable(val imageGetter: CoilImageGetter) :
    BitmapDrawable(
        imageGetter.context.resources,
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    ) {

    var drawable: Drawable? = null

    override fun draw(canvas: Canvas) {
        drawable?.draw(canvas)
    }
}
