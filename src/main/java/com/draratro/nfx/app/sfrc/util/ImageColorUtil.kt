package com.draratro.nfx.app.sfrc.util

import android.graphics.Bitmap
import android.graphics.Color

/** Picks a tint for a notification title from its picture. */
object ImageColorUtil {
    /**
     * The hue (0-360) of the picture's average colour, or -1 when that colour is close to grey and
     * so has no hue worth showing.
     */
    @JvmStatic
    fun getHue(bitmap: Bitmap): Float {
        val step = maxOf(1, maxOf(bitmap.width, bitmap.height) / 32)
        var r = 0L
        var g = 0L
        var b = 0L
        var count = 0L
        for (y in 0 until bitmap.height step step) {
            for (x in 0 until bitmap.width step step) {
                val pixel = bitmap.getPixel(x, y)
                r += Color.red(pixel)
                g += Color.green(pixel)
                b += Color.blue(pixel)
                count++
            }
        }
        if (count == 0L) return -1f
        val hsv = FloatArray(3)
        Color.RGBToHSV((r / count).toInt(), (g / count).toInt(), (b / count).toInt(), hsv)
        return if (hsv[1] < 0.1f) -1f else hsv[0]
    }
}
