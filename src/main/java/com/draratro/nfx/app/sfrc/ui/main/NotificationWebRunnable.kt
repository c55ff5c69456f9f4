/*
 * Opens a web page from the main screen in two steps: first to the notification screen with the
 * given index, date and source, then from there to the web screen with url, title and category.
 * The web-screen log is written on every run, even when main is not current and nothing navigates.
 */
package com.draratro.nfx.app.sfrc.ui.main

import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.ui.notification.NotificationArgs
import com.draratro.nfx.app.sfrc.ui.notification.NotificationFragmentDirections

class NotificationWebRunnable(
    val screenManager: ScreenManager,
    val index: Int,
    val notificationDate: String,
    val notificationSource: Int,
    val url: String,
    val title: String,
    val category: String,
    val source: String,
    val referrer: WebReferrer
) : Runnable {
    override fun run() {
        val fm = screenManager
        if (fm.transitionHelper.isMainDestination()) {
            fm.navController.run {
                MainFragmentDirections.actionMainFragmentToNotificationFragment(
                    NotificationArgs(
                        index,
                        notificationDate,
                        notificationSource
                    )
                ).let { navigate(it) }
                // Taken right after the first navigate, from the notification screen that call
                // just opened.
                NotificationFragmentDirections.actionNotificationFragmentToPlayWebFragment(url, title, category).let { navigate(it) }
            }
        }
        fm.logClient.logShowPlayWebScreen(referrer, title, source, category, url)
    }
}
