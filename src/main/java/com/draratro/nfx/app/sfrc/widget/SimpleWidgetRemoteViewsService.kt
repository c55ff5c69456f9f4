package com.draratro.nfx.app.sfrc.widget

import android.content.Intent
import android.widget.RemoteViewsService
import com.draratro.nfx.app.sfrc.util.AppLogger

class SimpleWidgetRemoteViewsService : RemoteViewsService() {

    override fun onCreate() {
        AppLogger.d(this, "onCreate")
        super.onCreate()
    }

    override fun onDestroy() {
        AppLogger.d(this, "onDestroy")
        super.onDestroy()
    }

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        // The widget id is carried as the scheme specific part of the intent data
        val uri = intent.data
        // Throws if the intent has no data or its scheme specific part is not a decimal integer.
        // Each call builds a new factory for that widget id, from the rotation's start index.
        val id = Integer.parseInt(uri!!.schemeSpecificPart)
        AppLogger.d(this, "onGetViewFactory: ID = $id")

        val factory = SimpleStreamWidgetRemoteViewsFactory(applicationContext, id, intent.getIntExtra(SimpleWidgetProvider.EXTRA_START_INDEX, 0))
        return factory
    }
}
