package com.draratro.nfx.app.sfrc.ui.main

import android.net.Uri
import com.draratro.nfx.app.sfrc.MainEventController
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.NotificationCustomSlot
import com.draratro.nfx.app.sfrc.common.NotificationDefaultSlot
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.WebReferrer

/*
 * The screens that LaunchHandler routes a start intent to, opened through the main screen's
 * controller and its ScreenManager.
 */

/** The content tab of [newsId] (a Latest or My Magazine tab). */
fun MainEventController.selectTab(newsId: String) = openNewsById(newsId)

fun MainEventController.showWeather() = showJwaWeatherScreen()

fun MainEventController.showBookmark() {
    screenManager.transitionHelper.findMainFragment()?.binding?.bottomNav?.selectedItemId = R.id.fragFavorite
}

@Suppress("UNUSED_PARAMETER")
fun MainEventController.showWidgetRead(newsId: String, postId: String, referrer: ReadReferrer, reason: String, reasonDetail: String, appStartFrom: String) =
    openPost(newsId, postId, referrer)

@Suppress("UNUSED_PARAMETER")
fun MainEventController.showDailyNotificationRead(newsId: String, specialNewsId: String, postId: String, referrer: ReadReferrer, webReferrer: WebReferrer, defaultSlot: Int, date: String, customSlot: Int) =
    openPost(newsId, postId, referrer)

/** The notification list of one daily slot and date. */
fun MainEventController.showDailyNotificationView(defaultSlot: Int, date: String, customSlot: Int) =
    screenManager.postNotificationForDate(defaultSlot, date, customSlot)

fun MainEventController.showRankingNotificationRead(defaultSlot: Int, date: String, newsId: String, postId: String) {
    showDailyNotificationView(defaultSlot, date, NotificationCustomSlot.SLOT_INVALID.index)
    openPost(newsId, postId, ReadReferrer.RANKING_NOTIFICATION)
}

fun MainEventController.showRankingNotificationView(defaultSlot: Int, date: String) =
    showDailyNotificationView(defaultSlot, date, NotificationCustomSlot.SLOT_INVALID.index)

/** The notification list of the pushes of [date]. */
fun MainEventController.showPushNotificationView(date: String) =
    showDailyNotificationView(NotificationDefaultSlot.SLOT_PUSH.index, date, NotificationCustomSlot.SLOT_INVALID.index)

/** A pushed article; with the push view on, the day's push list lies under it. */
@Suppress("UNUSED_PARAMETER")
fun MainEventController.showPushRead(pushViewEnabled: Boolean, postId: String, url: String, date: String) {
    if (pushViewEnabled) showPushNotificationView(date)
    screenManager.openNewsPost(postId, "", ReadReferrer.PUSH)
}

/** A pushed web page in the in-app browser; with the push view on, the day's push list lies under it. */
@Suppress("UNUSED_PARAMETER")
fun MainEventController.showPushPlayWeb(pushViewEnabled: Boolean, url: String, postId: String, date: String) {
    if (pushViewEnabled) showPushNotificationView(date)
    openUrl(url, WebReferrer.PUSH)
}

fun MainEventController.showPlayWeb(url: String) = openUrl(url, WebReferrer.DEEP_LINK_WEB)

/** A pushed page in the external browser. */
fun MainEventController.showPushWeb(url: String, newsId: String, postId: String) =
    screenManager.openExternalBrowser(WebReferrer.PUSH, "", url, newsId, postId)

/** The subscription of a shared feed URL. */
fun MainEventController.showRssSubscription(uri: Uri) =
    screenManager.subscribeUrl(uri, LogParam.SubscribeFrom.INFLOW_SHARE, ReadReferrer.UNKNOWN)
