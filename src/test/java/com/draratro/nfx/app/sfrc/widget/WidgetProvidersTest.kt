package com.draratro.nfx.app.sfrc.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.ListView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.draratro.nfx.app.sfrc.Background
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Device

/** The home-screen widgets: the system's update builds each widget's views. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class WidgetProvidersTest {
    private val app = Device.start()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    private fun periodicWork(name: String): List<WorkInfo> {
        var infos = emptyList<WorkInfo>()
        Background.eventually { WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().also { infos = it }.isNotEmpty() }
        return infos
    }

    @Test
    fun streamWidgetShowsItsListAndSchedulesItsUpdate() {
        val id = widgets.createWidgets(StreamWidgetProvider::class.java, R.layout.appwidget_stream, 1).single()
        assertNotNull(widgets.getViewFor(id).findViewById<ListView>(R.id.widget_list))
        assertEquals(1, periodicWork("stream_widget_auto_update").size)
    }

    @Test
    fun simpleWidgetShowsItsListAndSchedulesUpdateAndRotation() {
        val id = widgets.createWidgets(SimpleWidgetProvider::class.java, R.layout.appwidget_simple, 1).single()
        assertNotNull(widgets.getViewFor(id).findViewById<ListView>(R.id.widget_list))
        assertEquals(1, periodicWork("simple_widget_auto_update").size)
        assertEquals(1, periodicWork("simple_widget_rotate").size)
    }

    @Test
    fun shareWidgetOpensInitialActivityToShare() {
        val id = widgets.createWidgets(ShareWidgetProvider::class.java, R.layout.sharewidget_body, 1).single()
        widgets.getViewFor(id).findViewById<android.view.View>(R.id.share_widget_button).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(InitialActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("share", false))
        assertEquals(Intent.ACTION_MAIN, started.action)
    }
}
