/*
 * Loads the app last shared to from the action bar, on the IO dispatcher, as a HISTORY-mode
 * ShareAppData. It reads the stored package and class from preferences and checks that they still
 * point at a usable app. Otherwise it falls back to the locale default set's action-bar app in
 * NORMAL mode. A null context returns null.
 */
package com.draratro.nfx.app.sfrc.ui.share

import android.content.Context
import android.graphics.drawable.ColorDrawable
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.util.HomeAppUtils
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ShareHistory {
    suspend fun loadRecentShareOfBar(context: Context?): ShareAppData? {
        context ?: return null

        return withContext(Dispatchers.IO) {
            // 履歴が正しく読み込めるかを見る
            val isAbleToReadHistory = run {
                if (context != null) {
                    val sp = EntryPoints.get(context.applicationContext, AppEntryPoint::class.java).dataSource()
                    val packageName = sp.getStringPref(NewsSuitePreferences.PrefKey.KEY_SHARE_RECENT_BAR_PACKAGE)
                    val className = sp.getStringPref(NewsSuitePreferences.PrefKey.KEY_SHARE_RECENT_BAR_CLASSNAME)
                    // The icon is looked up here only to test whether the stored package and class
                    // still resolve.
                    val recentlyIcon = ShareAppResolver.findShareAppIcon(context, packageName, className)

                    val isInCurrentSet = ShareAppDefaultSet.containsPackage(packageName)
                    val iconIsNotNull = recentlyIcon != null
                    // パッケージ名がなければ、読み込めてない
                    // 今の設定外のアプリは、アイコンが取得でき、かつパッケージが利用可能な場合のみ読み込める
                    if (packageName.isNotEmpty()) {
                        // Example: under JPN_SET a stored LINE package passes even with no icon. A
                        // package outside the set passes only if its icon resolves and the app is
                        // enabled.
                        isInCurrentSet || (iconIsNotNull && HomeAppUtils.isAppEnabled(context, packageName))
                    } else {
                        false
                    }
                } else {
                    false
                }
            }

            if (!isAbleToReadHistory) {
                // Under OTHER_SET, for instance, this returns FACEBOOK's data marked NORMAL, not
                // HISTORY.
                return@withContext ShareAppDefaultSet.loadCurrentSet().actionBarDefaultShareApp.getShareAppData(context)
            }

            // The preferences are read again because the values from the check above exist only
            // inside run.
            val sp = EntryPoints.get(context.applicationContext, AppEntryPoint::class.java).dataSource()
            val packageName = sp.getStringPref(NewsSuitePreferences.PrefKey.KEY_SHARE_RECENT_BAR_PACKAGE)
            val className = sp.getStringPref(NewsSuitePreferences.PrefKey.KEY_SHARE_RECENT_BAR_CLASSNAME)

            // A label the resolver cannot find becomes an empty string.
            val recentlyText = ShareAppResolver.findShareAppLabel(context, packageName, className) ?: ""
            // 今の設定内のアプリは、自前のアイコンを使う
            val recentlyIcon = if (ShareAppDefaultSet.containsPackage(packageName)) {
                val resources = context.resources
                (MajorShareApp.appsByPackage[packageName] ?: MajorShareApp.UNKNOWN).getShareIcon(resources)
            } else {
                ShareAppResolver.findShareAppIcon(context, packageName, className)
            } ?: ColorDrawable(0)
            val shareApp = ShareAppData(recentlyText, recentlyIcon, packageName, className, ShareAppData.ShareActionMode.HISTORY)

            shareApp
        }
    }

}
