// Stand-in for the R8 name androidx.core.view.z0_2: WindowInsetsControllerCompat's implementation from API 30, whose light-bars setter is named g.
package androidx.core.view

import android.view.Window

class z0_2(private val window: Window, private val keyboard: Any?) {
    /** setAppearanceLightStatusBars and setAppearanceLightNavigationBars. */
    fun g(light: Boolean) {
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = light
        controller.isAppearanceLightNavigationBars = light
    }
}
