/*
 * Ends a bookmark-notification launch by reporting completion to any set callback.
 */
package com.draratro.nfx.app.sfrc.ui.screen

// ブックマーク通知からの起動
internal fun LaunchHandler.handleBookmarkNotification() {
    callback?.onCompleted()
}
