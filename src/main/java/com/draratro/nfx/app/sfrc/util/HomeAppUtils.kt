/*
 * Queries the PackageManager about other installed apps: which launcher handles the HOME intent, a
 * package's version code, and whether a package is enabled. Missing inputs and unknown packages
 * produce fixed results rather than exceptions: "" for the launcher, -1 for the version and false
 * for enabled. The short forms near the end forward to these three helpers unchanged.
 */
package com.draratro.nfx.app.sfrc.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.text.TextUtils
import com.draratro.nfx.app.sfrc.ui.common.LoggingActivity

object HomeAppUtils {

    // Known HOME App packages
    @JvmField
    val sHomeAppPackages: List<String?> = listOf<String?>("com.sonymobile.home", "com.sonyericsson.home")

    /**
     * Returns the package of the HOME activity. That is the sole candidate if there is one,
     * otherwise the first candidate with any preferred-activity entry, otherwise "". A null
     * context or PackageManager also gives "".
     */
    @JvmStatic
    fun getHomeAppPackageName(context: Context?): String? {
        AppLogger.logDebugByClass(
                HomeAppUtils::class.java, "getHomeAppPackageName")
        var targetPackageName: String? = ""
        if (context == null) {
            AppLogger.logErrorByClass(
                    HomeAppUtils::class.java, "context is null")
            return ""
        }
        val packageManager = context.packageManager
        if (packageManager == null) {
            AppLogger.logErrorByClass(
                    HomeAppUtils::class.java, "packageManager is null")
            return ""
        }
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addCategory(Intent.CATEGORY_HOME)
        // MATCH_DEFAULT_ONLY keeps only activities that declare CATEGORY_DEFAULT, which fits the
        // categories added above.
        val resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        val resolveInfos = mutableListOf<ResolveInfo>()
        if (resolveInfoList != null) {
            for (resolveInfo in resolveInfoList) {
                // Entries without activityInfo are skipped, as are those from
                // com.android.settings, so that package never counts as a candidate.
                val activityInfo = resolveInfo.activityInfo ?: continue
                val packageName = activityInfo.packageName
                if (!TextUtils.equals("com.android.settings", packageName)) {
                    resolveInfos.add(resolveInfo)
                }
            }
        }
        // A single candidate is taken directly, even when no preference is set for it.
        if (resolveInfos.size == 1) {
            targetPackageName = resolveInfos[0].activityInfo.packageName
        } else {
            // Pick the first candidate that is set as a preferred activity
            for (resolveInfo in resolveInfos) {
                val packageName = resolveInfo.activityInfo.packageName
                if (TextUtils.isEmpty(packageName)) {
                    continue
                }
                val intentList = mutableListOf<IntentFilter>()
                val preferredActivites = mutableListOf<ComponentName>()
                // Any preferred-activity entry registered for the package counts, whatever its
                // filter. E.g. with two launchers where only the second has entries, the second is
                // returned; when neither has entries, the result stays "".
                packageManager.getPreferredActivities(intentList, preferredActivites, packageName)
                if (!preferredActivites.isEmpty()) {
                    targetPackageName = packageName
                    break
                }
            }
        }
        AppLogger.logDebugByObject(context, "Default HomeApplication PackageName : $targetPackageName")

        return targetPackageName
    }

    /**
     * Returns the installed versionCode, or -1 when the PackageManager is null, the name is null
     * or empty, or the package is not installed.
     */
    @JvmStatic
    fun getAppVersionCode(activity: LoggingActivity, packageName: String?): Int {
        var code = -1
        val packageManager = activity.packageManager
        if (packageManager == null) {
            AppLogger.logErrorByClass(
                    HomeAppUtils::class.java,
                    "packageManager is null")
            return code
        }
        if (TextUtils.isEmpty(packageName)) {
            AppLogger.logErrorByClass(
                    HomeAppUtils::class.java,
                    "packageName is null or empty")
            return code
        }
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            code = pInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            AppLogger.printStackTraceIfDebug(e)
        }
        return code
    }

    // Returns true if the app is Enabled
    @JvmStatic
    fun isAppEnabled(context: Context, packageName: String?): Boolean {
        // Gives false for a null or empty name, an unknown package, or a package whose application
        // is disabled.
        if (packageName == null || packageName.isEmpty()) {
            return false
        }
        try {
            val appInfo = context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            if (appInfo.enabled) {
                return true
            }
        } catch (ignored: PackageManager.NameNotFoundException) {
            // NameNotFound
        }
        return false
    }

    // The forms below are the names other callers use for the helpers above.

    @JvmStatic
    fun getLauncherPackageName(context: Context?): String? = getHomeAppPackageName(context)

    /**
     * Forwards unchanged, so it shares the -1 results; isPackageInstalled below likewise returns
     * false for a package that is installed but disabled.
     */
    @JvmStatic
    fun getVersionCode(activity: LoggingActivity, packageName: String?): Int = getAppVersionCode(activity, packageName)

    /** True when the package is installed and enabled. */
    @JvmStatic
    fun isPackageInstalled(context: Context, packageName: String?): Boolean = isAppEnabled(context, packageName)
}
