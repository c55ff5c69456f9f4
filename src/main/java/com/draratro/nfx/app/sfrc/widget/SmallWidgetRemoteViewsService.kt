/*
 * Hands the widget host a SmallWidgetRemoteViewsFactory built from the application context and a
 * widget ID parsed from the request intent's data URI. The create and destroy callbacks only log
 * before calling the base class.
 */
package com.draratro.nfx.app.sfrc.widget

import android.content.Intent
import android.widget.RemoteViewsService
import com.draratro.nfx.app.sfrc.util.AppLogger

class SmallWidgetRemoteViewsService : RemoteViewsService() {

    override fun onCreate() {
        AppLogger.logDebug(this, "onCreate")
        super.onCreate()
    }

    override fun onDestroy() {
        AppLogger.logDebug(this, "onDestroy")
        super.onDestroy()
    }

    /**
     * The scheme-specific part must be a plain integer, so data such as widget:7 gives 7. Missing
     * data or non-numeric text leaves -1, and that value is still passed on.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        var appWidgetId = -1
        try {
            val schemeSpecificPart = intent.data?.schemeSpecificPart
            if (schemeSpecificPart != null) {
                appWidgetId = schemeSpecificPart.toInt()
            }
        } catch (e: NumberFormatException) {
            // The ID stays -1 when the data is not a number
        }
        AppLogger.logDebug(this, "onGetViewFactory: ID = $appWidgetId")
        return SmallWidgetRemoteViewsFactory(applicationContext, appWidgetId)
    }
}
