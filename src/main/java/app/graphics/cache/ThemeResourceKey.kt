package app.graphics.cache

import android.content.res.Resources

/**
 * Keys a theme and resource id pair by value, with a short toString for logs.
 */
data class ThemeResourceKey(@JvmField val theme: Resources.Theme, @JvmField val resourceId: Int) {
    override fun toString(): String {
        return "Key(theme=$theme, id=$resourceId)"
    }
}
