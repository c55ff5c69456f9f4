package theme

import android.content.res.Configuration
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTheme
import dagger.hilt.EntryPoints

/**
 * Whether the app shows its dark theme: the theme setting decides, and the system default theme
 * follows the device's night mode (as the app bar does). Before the application exists the theme
 * is light.
 */
object ThemeUtils {
    @JvmStatic
    fun isDarkMode(): Boolean {
        val application = NewsSuiteApplication.instance ?: return false
        return when (EntryPoints.get(application, AppEntryPoint::class.java).preferences().getTheme()) {
            NewsSuiteTheme.DARK, NewsSuiteTheme.FORCE_DARK -> true
            NewsSuiteTheme.LIGHT -> false
            NewsSuiteTheme.SYSTEM_DEFAULT ->
                (application.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }
    }

    @JvmStatic
    fun isDarkTheme(): Boolean = isDarkMode()

    @JvmStatic
    fun isNightMode(): Boolean = isDarkMode()

    @JvmStatic
    fun isLightTheme(): Boolean = !isDarkMode()

    /** Throws IllegalArgumentException with [message] when [value] is negative. */
    @JvmStatic
    fun requireNonNegative(value: Int, message: String) {
        require(value >= 0) { message }
    }

    /** Throws IllegalArgumentException with [message] when [value] is not positive. */
    @JvmStatic
    fun checkPositive(value: Int, message: String) {
        require(value > 0) { message }
    }

    /** Throws NullPointerException with [message] when [value] is null. */
    @JvmStatic
    fun <T> checkNotNull(value: T?, message: String): T = value ?: throw NullPointerException(message)
}
