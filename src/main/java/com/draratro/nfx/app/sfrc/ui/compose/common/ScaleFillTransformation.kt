/*
 * Produces a bitmap sized from the requested Coil size and draws the source scaled to cover it,
 * centred horizontally and aligned to the top, so any excess height is cut off at the bottom. When
 * the request lacks a pixel value on either axis, the size comes from the source scaled by
 * DecodeUtils' FILL multiplier. In that case fourThreeAspect forces the height to three quarters
 * of the width.
 */
package com.draratro.nfx.app.sfrc.ui.compose.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.RectF
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import coil.transform.Transformation
import coil.decode.DecodeUtils
import kotlin.math.max
import app.legacy.MathRounder

class ScaleFillTransformation(private val fourThreeAspect: Boolean) : Transformation {

    override val cacheKey: String = "${ScaleFillTransformation::class.java.name}-$fourThreeAspect"

    override suspend fun transform(bitmap: Bitmap, size: Size): Bitmap {
        val outSize = if (size == Size.ORIGINAL) {
            bitmap.width to bitmap.height
        } else {
            val outWidth = size.width
            val outHeight = size.height
            if (outWidth is Dimension.Pixels && outHeight is Dimension.Pixels) {
                outWidth.px to outHeight.px
            } else {
                // Int.MIN_VALUE is passed for each axis that has no pixel value.
                val scale = DecodeUtils.computeSizeMultiplier(
                    bitmap.width,
                    bitmap.height,
                    if (outWidth is Dimension.Pixels) outWidth.px else Int.MIN_VALUE,
                    if (outHeight is Dimension.Pixels) outHeight.px else Int.MIN_VALUE,
                    Scale.FILL
                )
                val scaledWidth = MathRounder.round((bitmap.width * scale).toFloat())
                // With fourThreeAspect, a result 400 wide gets a height of (400*0.75).toInt() =
                // 300, whatever the source's proportions.
                scaledWidth to if (fourThreeAspect) {
                    (scaledWidth * 0.75f).toInt()
                } else {
                    MathRounder.round((bitmap.height * scale).toFloat())
                }
            }
        } // FILL Only Now

        val outWidth = outSize.first
        val outHeight = outSize.second
        val config = bitmap.config ?: Bitmap.Config.ARGB_8888
        val outBitmap = Bitmap.createBitmap(outWidth, outHeight, config)
        val canvas = Canvas(outBitmap)
        // Clears to full transparency first, so transparent source pixels stay transparent in the
        // output.
        canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR)
        // The larger ratio makes the image cover both axes. A 200x200 source on a 400x300 output
        // gets scale 2.0 and is drawn 400x400 at x 0, so its bottom 100 pixels fall outside the
        // bitmap.
        val scale = max(canvas.width / bitmap.width.toFloat(), canvas.height / bitmap.height.toFloat())
        val sw = bitmap.width * scale
        val sh = bitmap.height * scale
        val dstX = (canvas.width - sw) / 2
        canvas.drawBitmap(bitmap, null, RectF(dstX, 0f, dstX + sw, sh), null)

        return outBitmap
    }

    /**
     * Instances are equal when their fourThreeAspect is the same.
     */
    override fun equals(other: Any?): Boolean =
        other is ScaleFillTransformation && other.fourThreeAspect == fourThreeAspect
    /**
     * Mixes the class hash with fourThreeAspect, consistent with equals and cacheKey.
     */
    override fun hashCode(): Int = 31 * javaClass.hashCode() + fourThreeAspect.hashCode()
}
