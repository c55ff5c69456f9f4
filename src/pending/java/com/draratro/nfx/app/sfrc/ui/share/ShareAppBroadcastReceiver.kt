package com.draratro.nfx.app.sfrc.ui.share

import android.os.Build
import com.google.android.gms.internal.ads.Wa
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import app.tls.AppEntryPoint
import kotlin.reflect.w

class ShareAppBroadcastReceiver : android.content.BroadcastReceiver() {
    override fun onReceive(context: android.content.Context, intent: android.content.Intent) {
        // Nothing is logged or stored unless the application is a NewsSuiteApplication and w.q()
        // holds.
        if (context.applicationContext != null &&
            context.applicationContext is NewsSuiteApplication &&
            w.q()
        ) {
            val dispatcher =
                (
                    w.m(
                        checkNotNull(NewsSuiteApplication.instance),
                        AppEntryPoint::class.java
                    ) as AppComponent2
                ).dispatcher
            dispatcher.logReceiveBroadcast(ShareAppBroadcastReceiver::class.java.name, intent.action)
            // On API 33 and above the chosen component is read through Wa.e. Older releases use
            // the deprecated getParcelableExtra.
            val chosen = if (Build.VERSION.SDK_INT >= 33) {
                Wa.e(intent) as android.content.ComponentName?
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("android.intent.extra.CHOSEN_COMPONENT")
                    as android.content.ComponentName?
            }
            // A missing component gives empty names. The checks below then store nothing, though
            // the share is still logged.
            val packageName = chosen?.packageName ?: ""
            val className = chosen?.className ?: ""

            val postId = intent.getStringExtra("post_id")
            val positionId = intent.getStringExtra("position_id")

            // With no position id nothing happens. An id matching none of the six positions
            // returns before logging.
            if (positionId != null) {
                val pos = listOf(
                    LogParam.SharePosition.SHARE_FROM_READ,
                    LogParam.SharePosition.SHARE_FROM_WEB,
                    LogParam.SharePosition.SHARE_FROM_READ_LATER,
                    LogParam.SharePosition.SHARE_RECENT_FROM_READ,
                    LogParam.SharePosition.SHARE_RECENT_FROM_WEB,
                    LogParam.SharePosition.SHARE_RECENT_FROM_READ_LATER
                ).firstOrNull { positionId == it.id } ?: return
                // postId may be null and is passed to the log unchanged.
                dispatcher.postLogTask(LogEvent.SHARE_LINK_TO_EXTERNAL) {
                    dispatcher.logShareLinkToExternal(postId, pos, packageName)
                }
                // Major share apps are not put into the recent list
                if (!ShareAppDefaultSet.isMajorShareApp(packageName)) {
                    if (packageName.isNotEmpty() && className.isNotEmpty()) {
                        val preferenceManager = (
                            w.m(
                                checkNotNull(NewsSuiteApplication.instance),
                                AppEntryPoint::class.java
                            ) as AppComponent2
                        ).preferenceManager
                        preferenceManager.putStringPref(NewsSuitePreferences.PrefKey.KEY_SHARE_RECENT_LIST_PACKAGE, packageName)
                        preferenceManager.putStringPref(NewsSuitePreferences.PrefKey.KEY_SHARE_RECENT_LIST_CLASSNAME, className)
                    }
                }
                // The recent bar is updated even for a major app, unlike the recent list above.
                if (packageName.isNotEmpty() && className.isNotEmpty()) {
                    val preferenceManager = (
                        w.m(
                            checkNotNull(NewsSuiteApplication.instance),
                            AppEntryPoint::class.java
                        ) as AppComponent2
                    ).preferenceManager
                    preferenceManager.putStringPref(NewsSuitePreferences.PrefKey.KEY_SHARE_RECENT_BAR_PACKAGE, packageName)
                    preferenceManager.putStringPref(NewsSuitePreferences.PrefKey.KEY_SHARE_RECENT_BAR_CLASSNAME, className)
                }
            }
        }
    }
}
