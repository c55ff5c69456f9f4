package com.draratro.nfx.app.sfrc.ui.web

import android.content.ActivityNotFoundException
import android.net.Uri
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.ui.common.LoggingActivity
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.util.AppLogger

/** The same controller under the name the activity component and the main screen use. */
typealias WebPageRegistry = CustomTabsController

/**
 * Opens pages from an activity in Custom Tabs, or in the external browser when no browser offers
 * them, and keeps the pages it opened for the settings snapshot log.
 */
class CustomTabsController(val context: LoggingActivity) {

    fun openUrl(url: String, from: WebReferrer) {
        pages.add(url)
        if (!kotlin.reflect.w.p(context)) {
            UrlLaunchHelper.openExternalBrowser(context, url, from, "", "")
            return
        }
        try {
            context.startActivity(kotlin.reflect.w.j(context, Uri.parse(url)).intent)
        } catch (e: ActivityNotFoundException) {
            AppLogger.error(e)
        }
    }

    companion object {
        /** Every page opened through a controller since the process started. */
        @JvmField
        val pages = ArrayList<String>()
    }
}
