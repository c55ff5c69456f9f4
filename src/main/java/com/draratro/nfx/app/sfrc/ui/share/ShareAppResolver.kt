/*
 * Finds the installed activities that accept a plain-text ACTION_SEND, and looks up the icon or
 * application label of one of them by package and optional class. The icon and label lookups run
 * the query again on each call and skip this app's own activities, so they return null when no
 * other app's entry matches. The recent share-bar package and class come from stored preferences.
 * Compose uses them to decide whether the bar has a target, and they are used off the main thread
 * to build the bar's ShareAppItem.
 */
package com.draratro.nfx.app.sfrc.ui.share

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.util.HomeAppUtils

import app.tls.AppEntryPoint


import dagger.hilt.EntryPoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ShareAppResolver {

    fun queryShareActivities(context: Context?): List<ResolveInfo>? {
        context ?: return null

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            addCategory(Intent.CATEGORY_DEFAULT)
        }
        // Results are sorted by display label, so when several activities match, the lookups below
        // take the first one in that order.
        return context.packageManager
            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            .sortedWith(ResolveInfo.DisplayNameComparator(context.packageManager))
    }

    fun findShareAppIcon(context: Context?, packageName: String, className: String): Drawable? {
        context ?: return null

        // queryShareActivities returns null only for a null context, and that case has already
        // returned above.
        queryShareActivities(context)!!.forEach { resolveInfo ->
            if (context.applicationContext.packageName == resolveInfo.activityInfo.packageName) return@forEach

            val componentPackageName = resolveInfo.activityInfo.packageName
            val componentClassName = resolveInfo.activityInfo.name
            // Package names match case-insensitively, and an empty className matches any activity
            // of the package, so the first one in label order wins.
            if (packageName.equals(componentPackageName, ignoreCase = true)
                && (className.isEmpty() || className.equals(componentClassName, ignoreCase = true))) {
                return resolveInfo.activityInfo.loadIcon(context.packageManager)
            }
        }

        return null
    }

    fun findShareAppLabel(context: Context?, packageName: String, className: String): String? {
        context ?: return null

        queryShareActivities(context)?.forEach { resolveInfo ->
            if (context.applicationContext.packageName == resolveInfo.activityInfo.packageName) return@forEach

            val componentPackageName = resolveInfo.activityInfo.packageName
            val componentClassName = resolveInfo.activityInfo.name
            if (packageName.equals(componentPackageName, ignoreCase = true)
                && (className.isEmpty() || className.equals(componentClassName, ignoreCase = true))) {
                // The label is the application's, not the matched activity's, so every activity of
                // one package yields the same text.
                val applicationInfo =
                    context.packageManager.getApplicationInfo(componentPackageName, 0)
                return context.packageManager.getApplicationLabel(applicationInfo).toString()
            }
        }

        return null
    }

    @Composable
    fun hasRecentShareBarPackage(context: Context): Boolean {
        // no app component is available in preview mode
        val isPreviewMode = LocalInspectionMode.current
        // In preview there is no entry point, so the stored package reads as empty and the result
        // is false.
        val entryPoint = if (isPreviewMode) {
            null
        } else {
            EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
        }
        val appSettings = entryPoint?.dataSource()
        val packageName = appSettings?.getStringPref(NewsSuitePreferences.PrefKey.KEY_SHARE_RECENT_BAR_PACKAGE) ?: ""
        return packageName.isNotEmpty() && HomeAppUtils.isPackageInstalled(context, packageName)
    }

    suspend fun loadRecentShareOfBar(context: ContextWrapper?): ShareAppItem? {
        context ?: return null
        // The preference reads and the package-manager query run on the IO dispatcher; the result
        // is null when the stored package and class no longer match any share activity.
        return withContext(Dispatchers.IO) {
            val appSettings = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).dataSource()
            val recentPackageName = appSettings.getStringPref(NewsSuitePreferences.PrefKey.KEY_SHARE_RECENT_BAR_PACKAGE)
            val recentClassName = appSettings.getStringPref(NewsSuitePreferences.PrefKey.KEY_SHARE_RECENT_BAR_CLASSNAME)
            findShareAppIcon(context, recentPackageName, recentClassName)?.let {
                ShareAppItem(recentPackageName, recentClassName, it)
            }
        }
    }
}
