/*
 * Passes a daily notification's news, special news and post ids, referrers, slot indexes and date
 * unchanged to the main view's openNews; with no main view the call is skipped.
 */
package com.draratro.nfx.app.sfrc.ui.main

import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.WebReferrer

internal fun dailyNotificationAction(
    handler: LaunchHandler,
    newsId: String,
    specialNewsId: String,
    postId: String,
    checkedReadReferrer: ReadReferrer,
    webReferrer: WebReferrer,
    defaultSlotIndex: Int,
    notificationDate: String,
    customSlotIndex: Int,
) {
    // The fifth argument is an empty string here, while the push view action puts its URL in that
    // position.
    handler.mainView?.openNews(
        newsId,
        specialNewsId,
        postId,
        checkedReadReferrer,
        "",
        webReferrer,
        defaultSlotIndex,
        notificationDate,
        customSlotIndex
    )
}
