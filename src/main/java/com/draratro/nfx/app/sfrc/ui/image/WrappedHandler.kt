package com.draratro.nfx.app.sfrc.ui.image

import android.content.Intent
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.widget.SimpleWidgetProvider
import com.draratro.nfx.app.sfrc.widget.StreamWidgetProvider
import com.draratro.nfx.app.sfrc.widget.WidgetConfigureActivity

/**
 * The widget configure screen's listener that its image-size and interval dialogs hand their
 * choices to; [target] is the WidgetConfigureActivity. (R8 had merged library callbacks into this
 * class: WebView provider boundaries, parcel and text-unit writers, pager and menu presenters, coil
 * memory-cache lookups, retrofit callbacks. Nothing here calls them, and they are left to their
 * libraries. The boot sequence's in-app update callback is ui.main's own.)
 */
class WrappedHandler(@JvmField var target: Any?, @JvmField val kind: Int) {

    /**
     * The event is logged before the new size is applied.
     */
    fun changeImageSize(appWidgetId: Int, imageSize: String) {
        val activity = target as WidgetConfigureActivity
        val logClient = activity.logClient
        val event = LogEvent.CHANGE_WIDGET_IMAGE_SIZE
        logClient.logEvent(event) { logClient.addEventLog(event, listOf(imageSize, appWidgetId.toString())) }
        activity.imageSize = imageSize
        // Only "0" and "1" update the label; any other value leaves the previous text.
        if (imageSize == "0") {
            activity.imageSizeText?.setText(activity.getString(R.string.widget_item_setting_entry_title))
        } else if (imageSize == "1") {
            activity.imageSizeText?.setText(activity.getString(R.string.widget_item_setting_entry_title_image))
        }
        // An unrecognised start action sends to StreamWidgetProvider with no action set.
        var intent = Intent(activity.applicationContext, StreamWidgetProvider::class.java)
        when (activity.intent.action) {
            "com.draratro.nfx.app.sfrc.widget.SIMPLE_START_CONFIGURE" -> {
                intent = Intent(activity.applicationContext, SimpleWidgetProvider::class.java)
                intent.setAction("com.draratro.nfx.app.sfrc.widget.SIMPLE_IMAGE_SIZE_CHANGE")
            }
            "com.draratro.nfx.app.sfrc.widget.STREAM_START_CONFIGURE" -> {
                intent = Intent(activity.applicationContext, StreamWidgetProvider::class.java)
                intent.setAction("com.draratro.nfx.app.sfrc.widget.STREAM_IMAGE_SIZE_CHANGE")
            }
        }
        intent.putExtra("appWidgetId", appWidgetId)
        intent.putExtra("image_size", imageSize)
        activity.sendBroadcast(intent)
    }
}
