/*
 * Reports the device's current night-mode setting as a SystemThemeType id.
 */
package app.activitylog.tasks

import android.content.Context
import android.content.res.Configuration
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SystemThemeType

object SystemThemeResolver {

    fun resolveSystemThemeId(context: Context): String {
        // Masking keeps only the night-mode bits. UI_MODE_NIGHT_UNDEFINED and any other value map
        // to UNSUPPORTED.
        val mode = context.applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return when (mode) {
            Configuration.UI_MODE_NIGHT_YES -> SystemThemeType.DARK.id
            Configuration.UI_MODE_NIGHT_NO -> SystemThemeType.LIGHT.id
            else -> SystemThemeType.UNSUPPORTED.id
        }
    }
}
