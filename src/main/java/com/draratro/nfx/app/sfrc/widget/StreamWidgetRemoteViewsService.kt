/*
 * Service that the widget host binds to for collection views. Each request builds a new
 * StreamWidgetRemoteViewsFactory for the widget id parsed from the intent data.
 */
package com.draratro.nfx.app.sfrc.widget

import android.content.Intent
import android.widget.RemoteViewsService
import com.draratro.nfx.app.sfrc.util.AppLogger

class StreamWidgetRemoteViewsService : RemoteViewsService() {

    override fun onCreate() {
        AppLogger.d(this, "onCreate")
        super.onCreate()
    }

    override fun onDestroy() {
        AppLogger.d(this, "onDestroy")
        super.onDestroy()
    }

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        // Without a valid widget id in the intent data the factory gets -1
        val id = try {
            val data = intent.data ?: return StreamWidgetRemoteViewsFactory(applicationContext, -1)
            // For example, a scheme-specific part of "42" gives id 42, while a non-numeric part
            // throws and falls through to the catch below.
            data.schemeSpecificPart.toInt()
        } catch (e: NumberFormatException) {
            AppLogger.logException(e)
            return StreamWidgetRemoteViewsFactory(applicationContext, -1)
        }
        AppLogger.d(this, "onGetViewFactory: ID = $id")
        return StreamWidgetRemoteViewsFactory(applicationContext, id)
    }
}
