package com.draratro.nfx.app.sfrc.ui.main

import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.ui.notification.NotificationToPlayWebDirections
import com.draratro.nfx.app.sfrc.ui.preview.ActionPreviewToPlayWeb
import com.draratro.nfx.app.sfrc.ui.read.ActionReadFragmentToPlayWebFragment
import com.draratro.nfx.app.sfrc.ui.weather.JwaWeatherToPlayWebAction

/**
 * Opens [transitUrl] in the in-app web page over the screen shown now (ScreenManager.openNewsWithReferrer's
 * transition, kind 4 of the R8-merged runnable). Each source screen has its own action to the page, so
 * nothing opens from a screen without one; the page shown is logged.
 */
class WebTransitionRunnable(
    val screenManager: ScreenManager,
    val transitUrl: String,
    val newsId: String,
    val postId: String,
    val feedUrl: String,
    val referrer: WebReferrer
) : Runnable {
    override fun run() {
        val helper = screenManager.transitionHelper
        val directions = when {
            helper.isMainDestination() -> ActionMainToPlayWebDirections(transitUrl, newsId, postId)
            helper.isReadDestination() -> ActionReadFragmentToPlayWebFragment(transitUrl, newsId, postId)
            helper.isPreviewDestination() -> ActionPreviewToPlayWeb(transitUrl, newsId, postId)
            helper.isNotificationDestination() -> NotificationToPlayWebDirections(transitUrl, newsId, postId)
            helper.isJwaWeatherDestination() -> JwaWeatherToPlayWebAction(transitUrl, newsId, postId)
            else -> return
        }
        screenManager.navController.navigate(directions)
        screenManager.logClient.logShowPlayWebScreen(referrer, newsId, feedUrl, postId, transitUrl)
    }
}
