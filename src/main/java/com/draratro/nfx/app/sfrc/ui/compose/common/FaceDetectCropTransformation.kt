/*
 * Resizes a bitmap for Coil and shifts it so the first face ML Kit finds sits centered
 * horizontally and 30% down the output. The target size comes first, then detection runs on the
 * unscaled input, and the face box, scaled by the drawing ratio, sets the translation of one
 * matrix draw onto a new bitmap.
 */
package com.draratro.nfx.app.sfrc.ui.compose.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import coil.transform.Transformation
import com.google.firebase.b_2
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import kotlinx.coroutines.tasks.await
import kotlin.math.roundToInt

class FaceDetectCropTransformation : Transformation {
    private val className = FaceDetectCropTransformation::class.java.name

    /**
     * All instances share one cache key, equality and hash, so Coil treats any two of them as the
     * same transformation.
     */
    override val cacheKey: String
        get() = className

    override fun equals(other: Any?): Boolean = other is FaceDetectCropTransformation

    override fun hashCode(): Int = FaceDetectCropTransformation::class.java.hashCode()

    override suspend fun transform(
        input: Bitmap,
        size: Size,
    ): Bitmap {
        val dstWidth: Int
        val dstHeight: Int

        // ORIGINAL keeps the input size and two pixel dimensions are used as given; otherwise one
        // multiplier from b_2.s scales both input sides, so the output keeps the input's aspect
        // ratio.
        if (size == Size.ORIGINAL) {
            dstWidth = input.width
            dstHeight = input.height
        } else {
            val widthDimension = size.width
            val heightDimension = size.height
            if (widthDimension is Dimension.Pixels && heightDimension is Dimension.Pixels) {
                dstWidth = widthDimension.px
                dstHeight = heightDimension.px
            } else {
                val multiplier =
                    b_2.s(
                        input.width,
                        input.height,
                        (widthDimension as? Dimension.Pixels)?.px ?: Int.MIN_VALUE,
                        (heightDimension as? Dimension.Pixels)?.px ?: Int.MIN_VALUE,
                        Scale.FILL,
                    )
                dstWidth = (multiplier * input.width).roundToInt()
                dstHeight = (multiplier * input.height).roundToInt()
            }
        }

        // Create a bitmap for the scaled/cropped image.
        val config = input.config ?: Bitmap.Config.ARGB_8888
        val output = Bitmap.createBitmap(dstWidth, dstHeight, config)

        val options =
            FaceDetectorOptions
                .Builder()
                .build()
        val detector = FaceDetection.getClient(options)
        val image = InputImage.fromBitmap(input, 0)
        // The detector is closed in finally, so it is released even when processing fails and the
        // exception propagates.
        val faces =
            try {
                detector.process(image).await()
            } finally {
                detector.close()
            }
        val face = faces.firstOrNull()

        // The source is scaled to fill the output width.
        val ratio = dstWidth.toFloat() / input.width.toFloat()
        // Since ratio is dstWidth over the input width, scaledWidth matches dstWidth, while
        // scaledHeight can be larger or smaller than dstHeight.
        val scaledWidth = input.width * ratio
        val scaledHeight = input.height * ratio

        // Puts the first face at the horizontal center and at 30% of the height, keeping the image
        // inside the output; without a face the image is simply centered.
        val xOffset: Float
        val yOffset: Float
        if (face != null) {
            // minOf keeps each lower bound at or below 0, so coerceIn never gets an inverted
            // range. Example: input 1000x2000, output 500x500, face center (500, 400): ratio 0.5,
            // x = 250 - 250 = 0, y = 150 - 200 = -50, inside [-500, 0], so the face lands 150 px
            // down.
            xOffset = (0.5f * dstWidth - face.boundingBox.exactCenterX() * ratio).coerceIn(minOf(dstWidth - scaledWidth, 0f), 0f)
            yOffset = (0.3f * dstHeight - face.boundingBox.exactCenterY() * ratio).coerceIn(minOf(dstHeight - scaledHeight, 0f), 0f)
        } else {
            xOffset = (dstWidth - scaledWidth) * 0.5f
            yOffset = (dstHeight - scaledHeight) * 0.5f
        }

        Canvas(output).drawBitmap(
            input,
            Matrix().apply {
                setScale(ratio, ratio)
                // The translation follows the scale, so offsets are in output pixels, rounded to
                // whole pixels.
                postTranslate(xOffset.roundToInt().toFloat(), yOffset.roundToInt().toFloat())
            },
            Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG),
        )

        return output
    }
}
