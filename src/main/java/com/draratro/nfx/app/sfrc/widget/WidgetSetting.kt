/*
 * Holds one widget's id, feed id and image size; the update methods ignore empty strings, so
 * existing values stay.
 */
package com.draratro.nfx.app.sfrc.widget

import android.text.TextUtils

class WidgetSetting {
    var widgetId: Int = -1
    var feedId: String = ""
    var imageSize: String = ""

    fun updateFeedId(newsId: String) {
        if (TextUtils.isEmpty(newsId)) return
        feedId = newsId
    }

    fun updateImageSize(size: String) {
        if (TextUtils.isEmpty(size)) return
        imageSize = size
    }
}
