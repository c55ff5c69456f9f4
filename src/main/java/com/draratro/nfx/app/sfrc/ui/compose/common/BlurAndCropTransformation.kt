/*
 * Builds a Coil bitmap transformation that fills the target size with a heavily stack-blurred,
 * stretched copy of the image. It then draws the image itself over a rectangle in the theme's
 * overlay colour, scaled and placed according to how its height-to-width ratio compares with the
 * target's. transform resolves the output size, paints the blur through stackBlur, and then picks
 * one of four layouts, three of which go through scaleAndCenterCrop. The paint field, with
 * filtering and dithering, serves the scaling draws, while transform uses its own local paints for
 * the blur and the overlay. Equality, hashing and cacheKey depend only on outputWidth.
 */
package com.draratro.nfx.app.sfrc.ui.compose.common

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import androidx.compose.ui.graphics.toArgb
import coil.size.Dimension
import coil.size.Size
import coil.transform.Transformation
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import app.ui.theme.NewsSuiteColors

/**
 * outputWidth becomes the output width only when the requested size is not given in pixels on both
 * axes, and the output height then comes from the source bitmap.
 */
class BlurAndCropTransformation(private val outputWidth: Int) : Transformation {
    /**
     * The key is the class name together with outputWidth.
     */
    override val cacheKey: String = "${BlurAndCropTransformation::class.java.name}-$outputWidth"
    /**
     * Used by scaleAndCenterCrop and by the resize in the third layout, where filtering smooths
     * the scaled pixels. transform declares a local paint with the same name, so there the field
     * is reached as this.paint.
     */
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

    override suspend fun transform(bitmap: Bitmap, size: Size): Bitmap {
        val inWidth = bitmap.width
        val inHeight = bitmap.height

        // The output size is the source size for Size.ORIGINAL, or the requested pixels when both
        // axes are given. Otherwise it is outputWidth by the source height, so a 300x200 bitmap
        // with outputWidth 500 and an undefined height gives 500x200.
        val outSize = if (size == Size.ORIGINAL) {
            bitmap.width to bitmap.height
        } else {
            val width = size.width
            val height = size.height
            if (width is Dimension.Pixels && height is Dimension.Pixels) {
                width.px to height.px
            } else {
                AppLogger.debug(BlurAndCropTransformation::class.java, "Blur outputWidth:$outputWidth")
                AppLogger.debug(BlurAndCropTransformation::class.java, "Blur outputHeight:$inHeight")
                outputWidth to inHeight // Value of outputWidth is used for size that bitmap size does not specified.
            }
        }

        val outWidth = outSize.first
        val outHeight = outSize.second

        // Bitmap.config can be null, so ARGB_8888 is the fallback for the output.
        val config = bitmap.config ?: Bitmap.Config.ARGB_8888

        val inAspectRatio: Float = 1.0f

        // Bitmap.createBitmap throws when either dimension is zero or negative, so the resolved
        // output size must be positive on both axes.
        val outBitmap = Bitmap.createBitmap(outWidth, outHeight, config)
        val canvas = Canvas(outBitmap)
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        // Blurred copy of the input is stretched over the whole output as background.
        val blurredBitmap = stackBlur(bitmap, 100)
        canvas.drawBitmap(
            blurredBitmap,
            Rect(0, 0, blurredBitmap.width, blurredBitmap.height),
            Rect(0, 0, outWidth, outHeight),
            paint
        )

        // All ratios here are height over width, and inAspectRatio is 1, so outAspRatio is the
        // output's own ratio. For a 400x300 output it is 0.75 and targetAspect2 is 0.9, so a
        // 200x200 source (imageAsp 1.0) takes the third branch and a 200x400 source (2.0) takes
        // the last.
        val outAspRatio = outHeight.toFloat() * inAspectRatio / outWidth.toFloat()
        val imageAsp = inHeight.toFloat() * 1.0f / inWidth.toFloat()
        val targetAspect2 = outHeight.toFloat() * 1.2f / outWidth.toFloat()
        // This ratio makes the source height match the output height; only the third branch reads
        // it.
        val scaleRatio = outHeight.toFloat() / inHeight.toFloat()
        AppLogger.info(
            BlurAndCropTransformation::class.java,
            "Crop inputWidth:$inWidth inputHeight:$inHeight outWidth:$outWidth outHeight:${outHeight} targetAspRatio:$outAspRatio targetAspect2:$targetAspect2 imageAsp:$imageAsp scaleRatio:$scaleRatio"
        )
        // The overlay colour fills the rectangle behind the image. Because overlayPaint is also
        // passed to drawBitmap, that paint's alpha applies to the image as well.
        val overLayColor = NewsSuiteColors.ColorRosyMist.toArgb()
        val overlayPaint =  Paint()
        overlayPaint.color = overLayColor

        // Branches are tested in order, so a ratio that sits exactly on a boundary goes to the
        // earlier branch. When targetAspect2 exceeds 1.0 the third branch can never match, and
        // ratios above 1.0 up to targetAspect2 fall into the second.
        when {
            outAspRatio > imageAsp -> {
                // The source is relatively wider than the output. scaleAndCenterCrop returns a
                // bitmap of exactly the output size, so the rectangle and the crop cover the whole
                // canvas, and the blurred background shows only through transparent pixels.
                val croppedTrimBitmap = scaleAndCenterCrop(bitmap, outWidth, outHeight)
                // 背景色
                canvas.drawRect(
                    0.0f, 0.0f, croppedTrimBitmap.width.toFloat(), croppedTrimBitmap.height.toFloat(),
                    overlayPaint
                )
                canvas.drawBitmap(croppedTrimBitmap, 0.0f, 0.0f, overlayPaint)
                AppLogger.info(
                    BlurAndCropTransformation::class.java,
                    "Crop1 cropHeight:$outHeight cropWidth:$outWidth leftOffset:0.0 topOffset:0.0 overlayBitmapW:${croppedTrimBitmap.width} overlayBitmapH:${croppedTrimBitmap.height}"
                )
            }
            (outAspRatio <= imageAsp && imageAsp <= targetAspect2) -> {
                // Same layout as the first branch, used for sources whose ratio is at most 1.2
                // times the output's.
                val croppedTrimBitmap = scaleAndCenterCrop(bitmap, outWidth, outHeight)
                // 背景色
                canvas.drawRect(
                    0.0f, 0.0f, croppedTrimBitmap.width.toFloat(), croppedTrimBitmap.height.toFloat(),
                    overlayPaint
                )
                canvas.drawBitmap(croppedTrimBitmap, 0.0f, 0.0f, overlayPaint)
                AppLogger.info(
                    BlurAndCropTransformation::class.java,
                    "Crop2 cropHeight:$outHeight cropWidth:$outWidth leftOffset:0.0 topOffset:0.0 overlayBitmapW:${croppedTrimBitmap.width} overlayBitmapH:${croppedTrimBitmap.height}"
                )
            }
            (targetAspect2 <= imageAsp && imageAsp <= 1.0f) -> {
                // cropWidth is the output width scaled by the height ratio. The inner scaleRatio
                // shadows the outer one and fits the source inside cropWidth by outHeight. With a
                // 400x300 output and a 200x200 source, cropWidth is 600 and the scale is min(3.0,
                // 1.5) = 1.5.
                val cropWidth = (outWidth.toFloat() * scaleRatio).toInt()
                val scaleRatio = minOf(cropWidth.toFloat() / bitmap.width.toFloat(), outHeight.toFloat() / bitmap.height.toFloat())
                val croppedTrimBitmapWidth = (bitmap.width.toFloat() * scaleRatio).roundToInt()
                val croppedTrimBitmapHeight = (bitmap.height.toFloat() * scaleRatio).roundToInt()
                val sourceBitmap = bitmap

                // Must do resize after adjusting overBitmap height & width.
                val croppedBitmap = if ((sourceBitmap.width != croppedTrimBitmapWidth) || (sourceBitmap.height != croppedTrimBitmapHeight)) {
                    // The check above rounds the scaled dimensions, but the new bitmap takes their
                    // truncated values.
                    val widthDmn = (sourceBitmap.width.toFloat() * scaleRatio).toInt()
                    val heightDmn = (sourceBitmap.height.toFloat() * scaleRatio).toInt()
                    val dstM = Matrix()
                    dstM.setScale(scaleRatio, scaleRatio)
                    val bitmapRet = Bitmap.createBitmap(widthDmn, heightDmn, Bitmap.Config.ARGB_8888)
                    val canvasT = Canvas(bitmapRet)
                    canvasT.drawBitmap(sourceBitmap, dstM, this.paint)
                    canvasT.setBitmap(null)
                    bitmapRet
                } else {
                    bitmap
                }

                // Centres the scaled image. In the 200x200 example it becomes 300x300 on a 400x300
                // output, so leftOffset1 is 50 and topOffset1 is 0, leaving blurred strips on both
                // sides.
                val leftOffset1 = (outWidth - croppedBitmap.width).toFloat() / 2.0f
                val topOffset1 = (outHeight - croppedBitmap.height).toFloat() / 2.0f
                canvas.drawRect(
                    leftOffset1,
                    topOffset1,
                    croppedBitmap.width + leftOffset1,
                    croppedBitmap.height + topOffset1,
                    overlayPaint
                )
                canvas.drawBitmap(croppedBitmap, leftOffset1, topOffset1, overlayPaint)
                AppLogger.info(
                    BlurAndCropTransformation::class.java,
                    "Crop3 cropHeight:$outHeight cropWidth:$cropWidth leftOffset:$leftOffset1 topOffset:$topOffset1 overlayBitmapW:${croppedBitmap.width} overlayBitmapH:${croppedBitmap.height}"
                )
            }
            else -> {
                // Sources taller than both 1.0 and targetAspect2 are cropped to a centred square
                // whose side is the shorter output edge. For a 400x300 output that square is
                // 300x300, drawn at offset (50, 0).
                val cropSize = minOf(outWidth, outHeight) // outWidth or outHeight is square length.
                val croppedTrimBitmap2 = scaleAndCenterCrop(bitmap, cropSize, cropSize)
                val leftOffset2 = (outWidth - croppedTrimBitmap2.width).toFloat() / 2.0f
                val topOffset2 = (outHeight - croppedTrimBitmap2.height).toFloat() / 2.0f
                canvas.drawRect(
                    leftOffset2,
                    topOffset2,
                    croppedTrimBitmap2.width + leftOffset2,
                    croppedTrimBitmap2.height + topOffset2,
                    overlayPaint
                )
                canvas.drawBitmap(croppedTrimBitmap2, leftOffset2, topOffset2, overlayPaint)
                AppLogger.info(
                    BlurAndCropTransformation::class.java,
                    "Crop4 cropSize:$cropSize leftOffset:$leftOffset2 topOffset:$topOffset2 overlayBitmapW:${croppedTrimBitmap2.width} overlayBitmapH:${croppedTrimBitmap2.height}"
                )
            }
        }

        return outBitmap
    }

    /**
     * Instances are equal when their outputWidth is equal.
     */
    override fun equals(other: Any?): Boolean = other is BlurAndCropTransformation && other.outputWidth == outputWidth
    /**
     * Mixes the class hash with outputWidth, so instances that are equal also hash equally.
     */
    override fun hashCode(): Int = 31 * javaClass.hashCode() + outputWidth

    // stackBlur
    private fun stackBlur(img: Bitmap, radius: Int): Bitmap {
        // Approximates a Gaussian blur in two passes, first along rows and then down columns,
        // using a triangular weight window of 2*radius+1 pixels. A running sum per channel is
        // updated as the window slides, so each pixel costs the same work whatever the radius.
        // Pixels beyond an edge repeat the edge pixel, and only the colour channels are blurred,
        // so every pixel keeps its own alpha.
        val w1 = img.width
        val h1 = img.height

        val r0 = radius

        // convert pixels in to a flat integer array (to avoid O(n^2) drawPixel/setPixel)
        val pixels = IntArray(w1*h1)
        img.getPixels(pixels, 0, w1, 0, 0, w1, h1)

        val wm: Int = w1 - 1
        val hm: Int = h1 - 1
        val wh: Int = w1 * h1
        // div is the window length: 201 for radius 100.
        val div: Int = (2 * r0) + 1

        val r: IntArray = IntArray(wh)
        val g: IntArray = IntArray(wh)
        val b: IntArray = IntArray(wh)
        var rsum: Int
        var gsum: Int
        var bsum: Int
        var rinsum: Int
        var ginsum: Int
        var binsum: Int
        var routsum: Int
        var goutsum: Int
        var boutsum: Int
        val vmin = IntArray(max(w1, h1))

        // The triangular weights r+1-|i| add up to (r+1) squared, which is the value divsum
        // reaches (10201 for radius 100). Dividing a weighted sum by it gives an average.
        var divsum = ((div + 1) shr 1)
        divsum *= divsum

        @SuppressLint("UseKtx")
        val dv = IntArray((256 * divsum))
        // dv turns any weighted sum into its average by lookup: a channel that is 200 everywhere
        // gives rsum 200*10201 and dv[rsum] 200. The largest possible sum, 255*divsum, stays below
        // the table size of 256*divsum.
        for (count in dv.indices) {
            dv[count] = (count / divsum)
        }

        // The stack is a ring buffer holding the channel values of the current window, and
        // stackPointer marks its centre.
        val stack: Array<IntArray> = Array(div) { IntArray(3) }
        var stackPointer: Int
        var stackStart: Int
        var sir: IntArray
        var rbs: Int
        var p: Int
        var yi: Int = 0
        var yw: Int = 0

        val r1 = r0 + 1
        var x: Int
        var y: Int
        var yp: Int
        var i: Int

        // Horizontal pass: reads pixels and writes the blurred colour channels of each row into r,
        // g and b.
        y = 0
        while (y < h1){
            // Per row, sum is the weighted total, insum is the right half of the window (weights
            // still rising), and outsum is the left half plus the centre (weights falling as the
            // window moves).
            bsum = 0;gsum = bsum; rsum = gsum;boutsum = rsum; goutsum = boutsum; routsum = goutsum
            binsum = boutsum; ginsum = binsum; rinsum = ginsum
            i = -r0

            while ( i <= r0) {
                // Clamps column i to the range 0..wm, so a window past either edge repeats the
                // edge pixel.
                p = pixels[yi + min(wm, max(i, 0))]
                sir = stack[i + r0]
                sir[0] = (p and 0xff0000) shr 16
                sir[1] = (p and 0xff00) shr 8
                sir[2] = (p and 0xff)
                // The weight is r+1 at the centre and drops by one per step, down to 1 at each end
                // of the window.
                rbs = r1 - abs(i)
                rsum += sir[0] * rbs
                gsum += sir[1] * rbs
                bsum += sir[2] * rbs
                if (i > 0) {
                    rinsum += sir[0]
                    ginsum += sir[1]
                    binsum += sir[2]
                } else {
                    routsum += sir[0]
                    goutsum += sir[1]
                    boutsum += sir[2]
                }
                i++
            }
            stackPointer = r0

            x = 0

            while (x < w1) {
                // Emits the current pixel first, then slides the window one step right.
                r[yi] = dv[rsum]
                g[yi] = dv[gsum]
                b[yi] = dv[bsum]
                // Subtracting outsum lowers every left-half weight by one, which matches the
                // window moving right.
                rsum -= routsum
                gsum -= goutsum
                bsum -= boutsum

                // stackStart % div is the oldest slot, at the window's left end. Its values leave
                // outsum, and the slot is reused for the pixel entering on the right.
                stackStart = stackPointer - r0 + div
                sir = stack[stackStart % div]

                routsum -= sir[0]
                goutsum -= sir[1]
                boutsum -= sir[2]

                // vmin caches the clamped column of the entering pixel, x+r+1 capped at wm. It is
                // filled during the first row and reused by every later row.
                if (y == 0) {
                    vmin[x] = min(x + r1, wm)
                }
                p = pixels[yw + vmin[x]];
                sir[0] = (p and 0xff0000) shr 16;
                sir[1] = (p and 0x00ff00) shr 8;
                sir[2] = (p and 0x0000ff);

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                // Adding insum raises every right-half weight by one, and the newly entered pixel
                // joins at weight 1.
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                // The slot after the old centre becomes the new centre, so its values move from
                // insum to outsum.
                stackPointer = (stackPointer + 1) % div;
                sir = stack[stackPointer];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi++;
                x++
            }
            yw += w1
            y++
        }
        // Vertical pass: blurs the columns of r, g and b and writes the results back into pixels.
        x = 0
        while (x < w1){
            bsum = 0; gsum = bsum; rsum = gsum; boutsum = rsum; goutsum = boutsum; routsum = goutsum

            binsum = boutsum; ginsum = boutsum; rinsum = ginsum
            yp = -r0 * w1;
            i = -r0
            while(i <= r0){
                // The rows for the initial window are clamp(i, 0, hm). yp starts above the top,
                // max(0, yp) holds it at row 0, and yp stops advancing once i reaches hm.
                yi = max(0, yp) +x
                sir = stack[i + r0];

                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = b[yi];

                rbs = r1 - abs(i)

                rsum += r[yi] * rbs
                gsum += g[yi] * rbs
                bsum += b[yi] * rbs

                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }

                if (i < hm)
                    yp += w1;
                i++
            }
            // yi walks down column x, moving one row (w1 entries) per step.
            yi = x
            stackPointer = r0
            y = 0

            while (y < h1) {

                // Keeps the original alpha and replaces the color channels.
                pixels[yi] = pixels[yi] and 0xff000000.toInt()
                pixels[yi] = pixels[yi] or (dv[rsum] shl 16)
                pixels[yi] = pixels[yi] or (dv[gsum] shl 8)
                pixels[yi] = pixels[yi] or dv[bsum]

                // Same window slide as in the horizontal pass, now moving downwards.
                rsum -= routsum
                gsum -= goutsum
                bsum -= boutsum

                stackStart = stackPointer - r0 + div
                sir = stack[stackStart % div]

                routsum -= sir[0]
                goutsum -= sir[1]
                boutsum -= sir[2]

                // vmin is reused to hold the offset of the entering row, min(y+r+1, hm)*w1. It is
                // filled while processing column 0.
                if( x == 0)
                    vmin[y] = min(y + r1, hm) * w1

                p = x + vmin[y]
                sir[0] = r[p]
                sir[1] = g[p]
                sir[2] = b[p]

                rinsum += sir[0]
                ginsum += sir[1]
                binsum += sir[2]

                rsum += rinsum
                gsum += ginsum
                bsum += binsum

                stackPointer = (stackPointer + 1) % div
                sir =  stack[stackPointer]

                routsum += sir[0]
                goutsum += sir[1]
                boutsum += sir[2]

                rinsum -= sir[0]
                ginsum -= sir[1]
                binsum -= sir[2]

                yi += w1
                y++
            }
            x++
        }
        // The result is always ARGB_8888, whatever the source config.
        val blurred = Bitmap.createBitmap(w1, h1, Bitmap.Config.ARGB_8888)
        blurred.setPixels(pixels, 0, w1, 0, 0, w1, h1);
        return blurred
    }

    /**
     * Scales inBitmap uniformly so it covers newWidth by newHeight, and crops the overflow evenly
     * from both sides of the longer axis. A bitmap already of that size is returned as is, not
     * copied; any other input gives a new ARGB_8888 bitmap.
     */
    fun scaleAndCenterCrop(inBitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        if (inBitmap.width == newWidth && inBitmap.height == newHeight) {
            return inBitmap
        }

        // Compares the width/height ratios by cross-multiplying instead of dividing. True means
        // the source is relatively wider, so its height sets the scale.
        val isWidthLarger = inBitmap.width * newHeight > newWidth * inBitmap.height
        val maxPixels = if (isWidthLarger) newHeight else newWidth
        // Calculates scale factor and offsets.
        val scale = maxPixels.toFloat() / (if (isWidthLarger) inBitmap.height else inBitmap.width)
        // Half the overflow goes off each side: a 200x100 source cropped to 100x100 gets scale 1.0
        // and dx -50.
        val dx = if (isWidthLarger) (newWidth - scale * inBitmap.width) * 0.5f else 0.0f
        val dy = if (isWidthLarger) 0.0f else (newHeight - scale * inBitmap.height) * 0.5f
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        // Offsets become whole pixels through +0.5 and toInt, which truncates toward zero, so a dx
        // of -50 becomes -49.
        matrix.postTranslate((dx + 0.5f).toInt().toFloat(), (dy + 0.5f).toInt().toFloat())

        val result = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // Draws with the filtering, dithering paint field.
        canvas.drawBitmap(inBitmap, matrix, paint)
        canvas.setBitmap(null)
        return result
    }
}
