/*
 * Reads screen size and density from the application's resources and window manager to convert dp
 * to pixels, classify the device by its shorter side, and measure the status bar. The lookups go
 * through NewsSuiteApplication.instance and fall back to blank objects when it is absent, so the
 * results become zero or UNKNOWN.
 */
package com.draratro.nfx.app.sfrc.util

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.common.DeviceType
import kotlin.math.min

object DeviceType2 {

    /**
     * Read once when the object is first initialised; if the application instance is not set by
     * then, a blank Configuration is used from then on.
     */
    @JvmField
    val configuration: Configuration = NewsSuiteApplication.instance?.resources?.configuration ?: Configuration()

    @JvmStatic
    fun dpToPx(dp: Float): Float {
        // E.g. 16 dp at density 3.0 gives 48 px.
        return dp * getDisplayMetrics().density
    }

    // Screen width in pixels, rounded up to an even value.
    @JvmStatic
    fun getEvenScreenWidth(): Int {
        // Adding 0.5 before toInt rounds to the nearest pixel; e.g. 411 dp at density 2.625 gives
        // 1079, which is odd and becomes 1080.
        val screenWidthPx =
            (configuration.screenWidthDp * getDisplayMetrics().density + 0.5f).toInt()
        return if (screenWidthPx % 2 == 0) {
            screenWidthPx
        } else {
            screenWidthPx + 1
        }
    }

    @JvmStatic
    fun getDeviceType(): DeviceType {
        val density = getDisplayMetrics().density
        // A blank DisplayMetrics has density 0, so this guard covers a missing application and
        // also keeps the division below from using zero.
        if (density == 0f) return DeviceType.UNKNOWN

        // Each side falls back to the display metrics when the real size reports 0.
        var realWidthPixel = getRealScreenSize().x
        if (realWidthPixel == 0) {
            realWidthPixel = getDisplayMetrics().widthPixels
        }
        var realHeightPixel = getRealScreenSize().y
        if (realHeightPixel == 0) {
            realHeightPixel = getDisplayMetrics().heightPixels
        }
        // Taking the smaller side makes the result independent of orientation; e.g. 1080 x 2340 px
        // at density 2.625 gives about 411 dp, which is checked against the tablet threshold
        // first.
        val shortWidth = min(realWidthPixel, realHeightPixel)
        val shortWidthDp = shortWidth / density
        return when {
            shortWidthDp >= DeviceType.TABLET.shortWidth -> DeviceType.TABLET
            shortWidthDp >= DeviceType.PHABLET.shortWidth -> DeviceType.PHABLET
            else -> DeviceType.PHONE
        }
    }

    @JvmStatic
    fun getDisplayMetrics(): DisplayMetrics = NewsSuiteApplication.instance?.resources?.displayMetrics ?: DisplayMetrics()

    @JvmStatic
    fun getRealScreenSize(): Point {
        // Yields Point(0, 0) when no WindowManager is available, and getDeviceType then falls back
        // to the display metrics.
        val windowManager =
            NewsSuiteApplication.instance?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                ?: return Point()
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getRealSize(size)
        return size
    }

    @JvmStatic
    fun getStatusBarHeight(activity: ContextWrapper?): Int {
        val result = if (activity != null) {
            // On API 30 and above, this uses the top inset of the system bars, counted even while
            // they are hidden. Earlier versions use the platform dimension status_bar_height, or 0
            // when it is not found.
            if (Build.VERSION.SDK_INT >= 30) {
                val insets = activity.getSystemService(WindowManager::class.java).getCurrentWindowMetrics().getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                insets.top;
            } else {
                val resourceId: Int = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    activity.resources.getDimensionPixelSize(resourceId)
                } else {
                    0
                }
            }
        } else {
            0
        };

        AppLogger.logDebugByClass(javaClass, "getStatusBarHeight " + result)
        return result;
    }
}
