package com.draratro.nfx.app.sfrc.util

import android.content.Context
import kotlin.math.roundToInt

/** Image sizes the app info sets for the screens. */
object ImageSizeUtil {
    /** The read screen's image height in pixels; 0 until the app info sets it. */
    @JvmStatic
    var readImageHeight: Int = 0
        private set

    /** Stores the read screen's image height, given in dp, in pixels of this display. */
    @JvmStatic
    fun setReadImageHeight(context: Context, heightDp: Int) {
        readImageHeight = (heightDp * context.resources.displayMetrics.density).roundToInt()
    }
}
