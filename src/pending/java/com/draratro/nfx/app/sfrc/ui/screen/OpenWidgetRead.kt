/*
 * Opens a post from the app widget with APP_WIDGET as the referrer; nothing happens when navigator
 * is null.
 */
package com.draratro.nfx.app.sfrc.ui.screen

import com.draratro.nfx.app.sfrc.common.ReadReferrer

internal suspend fun LaunchHandler.openWidgetRead(newsId: String, specialNewsId: String, postId: String) {
    navigator?.openReadPost(newsId, specialNewsId, postId, ReadReferrer.APP_WIDGET)
}
