package com.draratro.nfx.app.sfrc.ui.compose.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import coil.size.Size
import coil.transform.Transformation

/**
 * Returns a new bitmap of the input's size and config with the input drawn 1:1; the requested size
 * is ignored.
 */
class CopyTransformation() : Transformation {

    override val cacheKey: String = CopyTransformation::class.java.name

    override suspend fun transform(bitmap: Bitmap, size: Size): Bitmap {
        val outWidth = bitmap.width
        val outHeight = bitmap.height
        // bitmap.config can be null; ARGB_8888 is used then.
        val config = bitmap.config ?: Bitmap.Config.ARGB_8888
        val outBitmap = Bitmap.createBitmap(outWidth, outHeight, config)
        val canvas = Canvas(outBitmap)
        canvas.drawBitmap(
            bitmap,
            null,
            RectF(
                0f,
                0f,
                outWidth.toFloat(),
                outHeight.toFloat()
            ),
            null
        )
        return outBitmap
    }

    override fun equals(other: Any?): Boolean = other is CopyTransformation
    override fun hashCode(): Int = javaClass.hashCode()
}
