/*
 * Handles a broadcast whose intent carries the component picked in a share chooser. It logs the
 * receipt, and then, for a known share position, it logs a share event and stores the chosen app
 * in preferences. The chosen component, post_id and position_id come from intent extras. The
 * activity log manager and the data source come from the Hilt entry point on the application
 * instance.
 */
package com.draratro.nfx.app.sfrc.ui.share

import android.os.Build
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import kotlin.reflect.w

class ShareAppBroadcastReceiver : android.content.BroadcastReceiver() {
    override fun onReceive(context: android.content.Context, intent: android.content.Intent) {
        // Nothing happens unless the application context is a NewsSuiteApplication and the w.q()
        // check is true.
        if (context.applicationContext != null &&
            context.applicationContext is NewsSuiteApplication &&
            w.q()
        ) {
            val dispatcher =
                EntryPoints.get(
                    checkNotNull(NewsSuiteApplication.instance),
                    AppEntryPoint::class.java
                ).activityLogManager()
            dispatcher.logReceiveBroadcast(ShareAppBroadcastReceiver::class.java.name, intent.action)
            // On API 33 and above the chosen component is read with the typed getParcelableExtra.
            // Older releases use the deprecated one.
            val chosen = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("android.intent.extra.CHOSEN_COMPONENT", android.content.ComponentName::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("android.intent.extra.CHOSEN_COMPONENT")
                    as android.content.ComponentName?
            }
            // A missing component leaves both names empty, which later blocks both preference
            // writes.
            val packageName = chosen?.packageName ?: ""
            val className = chosen?.className ?: ""

            val postId = intent.getStringExtra("post_id")
            val positionId = intent.getStringExtra("position_id")

            // Without position_id only the receipt is logged; an id matching none of the six
            // positions returns early, before any share event is logged.
            if (positionId != null) {
                val pos = listOf(
                    LogParam.SharePosition.SHARE_FROM_READ,
                    LogParam.SharePosition.SHARE_FROM_WEB,
                    LogParam.SharePosition.SHARE_FROM_READ_LATER,
                    LogParam.SharePosition.SHARE_RECENT_FROM_READ,
                    LogParam.SharePosition.SHARE_RECENT_FROM_WEB,
                    LogParam.SharePosition.SHARE_RECENT_FROM_READ_LATER
                ).firstOrNull { positionId == it.id } ?: return
                // A null postId is logged as empty.
                dispatcher.postLogTask(LogEvent.SHARE_LINK_TO_EXTERNAL) {
                    // The logged list holds the post id, then the position id, then the package
                    // name, which is empty when no component came back.
                    dispatcher.addEventLog(LogEvent.SHARE_LINK_TO_EXTERNAL, arrayListOf(postId.orEmpty(), pos.id, packageName))
                }
                // Major share apps are not put into the recent list
                if (!MajorShareAppChecker.isMajorShareApp(packageName)) {
                    // Both names must be non-empty, so the package and class name for the list are
                    // always stored as a pair.
                    if (packageName.isNotEmpty() && className.isNotEmpty()) {
                        val preferenceManager = EntryPoints.get(
                            checkNotNull(NewsSuiteApplication.instance),
                            AppEntryPoint::class.java
                        ).dataSource()
                        preferenceManager.putStringPref(NewsSuitePreferences.PrefKey.KEY_SHARE_RECENT_LIST_PACKAGE, packageName)
                        preferenceManager.putStringPref(NewsSuitePreferences.PrefKey.KEY_SHARE_RECENT_LIST_CLASSNAME, className)
                    }
                }
                // The recent bar is written for any chosen app, major or not, whenever both names
                // are present; for a major app only these bar keys change.
                if (packageName.isNotEmpty() && className.isNotEmpty()) {
                    val preferenceManager = EntryPoints.get(
                        checkNotNull(NewsSuiteApplication.instance),
                        AppEntryPoint::class.java
                    ).dataSource()
                    preferenceManager.putStringPref(NewsSuitePreferences.PrefKey.KEY_SHARE_RECENT_BAR_PACKAGE, packageName)
                    preferenceManager.putStringPref(NewsSuitePreferences.PrefKey.KEY_SHARE_RECENT_BAR_CLASSNAME, className)
                }
            }
        }
    }
}
