package app.cyvivik.util

import android.content.Context
import android.content.pm.PackageManager

import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.util.AppLogger

/**
 * Version code and name lookup for the app.
 * Provides a thin wrapper around PackageManager.
 */
class AppVersionInfo(
    @JvmField val context: Context,
    @JvmField val preferences: NewsSuitePreferences,
) {

    @JvmField
    var cachedVersionCode: Int? = null

    @JvmField
    var cachedVersionName: String? = null

    /** Version code, lazily computed. */
    fun getVersionCode(): Int {
        if (cachedVersionCode == null) {
            cachedVersionCode = loadVersionCode()
        }
        // loadVersionCode stores -1 on failure, which is non-null, so a failed lookup is cached
        // and not retried.
        return cachedVersionCode ?: -1
    }

    /** Version name, lazily computed. */
    fun getVersionName(): String {
        if (cachedVersionName == null) {
            // On failure an empty string is cached, so the lookup is not retried. The string
            // template turns a null versionName into the text "null".
            cachedVersionName = try {
                "${context.packageManager.getPackageInfo(context.packageName, 0).versionName}"
            } catch (e: PackageManager.NameNotFoundException) {
                AppLogger.logException(e)
                ""
            }
        }
        return cachedVersionName ?: ""
    }

    /** Read version code from package manager. */
    fun loadVersionCode(): Int = try {
        val pi = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
        // longVersionCode is narrowed to Int, and values outside Int range would wrap.
        pi.longVersionCode.toInt()
    } catch (e: PackageManager.NameNotFoundException) {
        AppLogger.logException(e)
        -1
    }

    /** Stores the current version code in preferences as the installation version. */
    fun recordVersionCode() {
        // Always queries the package manager and ignores the cached value.
        val newVersion = loadVersionCode()
        // Only positive codes are stored, so the -1 failure value never overwrites a saved
        // version.
        if (newVersion > 0) {
            AppLogger.log(this, "Version Code: $newVersion")
            val newVersionStr = newVersion.toString()
            preferences.putStringPref(
                NewsSuitePreferences.PrefKey.KEY_APP_INSTALLATION_VERSION,
                newVersionStr
            )
        }
    }
}
