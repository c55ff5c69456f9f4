package com.draratro.nfx.app.sfrc.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.android.internal.widget.IRemoteViewsFactory
import com.draratro.nfx.app.sfrc.Background
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.SetupStatus
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import java.util.concurrent.Executors
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowAppWidgetManager
import org.robolectric.shadows.ShadowDialog
import start.Device

/** The home-screen widgets: the system's update builds each widget's views. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class WidgetProvidersTest {
    private val app = Device.start()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    private val servers = mutableListOf<MockWebServer>()
    private val bound = mutableListOf<Pair<Intent, IRemoteViewsFactory>>()

    @After
    fun stop() {
        bound.forEach { (intent, factory) -> factory.onDestroy(intent) }
        servers.forEach { it.shutdown() }
    }

    private fun periodicWork(name: String): List<WorkInfo> {
        var infos = emptyList<WorkInfo>()
        Background.eventually { WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().also { infos = it }.isNotEmpty() }
        return infos
    }

    /** A set-up user in en_US, the tab t1 and its CMS list of two posts with pictures, p2 before p1; [cms] answers more. */
    private fun serve(cms: Map<String, String> = emptyMap()) {
        fun post(id: String) = """{"index":0,"type":"post","weight":1,"layout":"large","post":${NewsServers.union(id, "Title $id")
            .replace("\"preview_url\":\"\"", "\"preview_url\":\"http://localhost:1337/$id.jpg\"")}}"""
        servers += NewsServers.start(cms = cms + mapOf("/skim-post?tag_id=t1" to
            """{"tag_id":"t1","template_id":"1","current_page":1,"total_page_size":1,"items":[${post("p2")},${post("p1")}]}"""))
        Background.entry(app).accountState().apply { setSetupStatus(SetupStatus.READY); locale = "en_US"; saveToPreferences() }
        NewsServers.storeTabs()
    }

    /** The system's APPWIDGET_CONFIGURE for widget [id]: [choices] on the screen, then the feed at [row] (0 the ranking, 1 the tab t1) and OK. */
    private fun configure(id: Int, row: Int = 1, choices: (WidgetConfigureActivity) -> Unit = {}) {
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, WidgetConfigureActivity::class.java)
        val screen = Robolectric.buildActivity(WidgetConfigureActivity::class.java, intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get()
        assertFalse(screen.isFinishing)
        choices(screen)
        screen.findViewById<ListView>(R.id.widget_setting_list).performItemClick(null, row, row.toLong())
        screen.findViewById<View>(R.id.widget_setting_ok).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    /** Taps the setting row [rowId] of the configure screen, then entry [entry] of the dialog it opens. */
    private fun choose(screen: WidgetConfigureActivity, rowId: Int, entry: Int) {
        screen.findViewById<View>(rowId).performClick()
        MainScreen.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, entry, entry.toLong())
        MainScreen.idle()
    }

    private fun field(o: Any, type: Class<*>, name: String): Any? = type.getDeclaredField(name).apply { isAccessible = true }.get(o)

    /** The rows of widget [id] as the home screen reads them: the service of the provider's last views bound, off the main thread. */
    @Suppress("UNCHECKED_CAST")
    private fun rows(id: Int): List<View> {
        val info = (field(widgets, ShadowAppWidgetManager::class.java, "widgetInfos") as Map<Int, Any>)[id]!!
        val actions = field(field(info, info.javaClass, "lastRemoteViews")!!, RemoteViews::class.java, "mActions") as List<Any>
        val adapter = actions.single { it.javaClass.simpleName == "SetRemoteViewsAdapterIntent" }
        val intent = field(adapter, adapter.javaClass, "mIntent") as Intent
        val service = Robolectric.buildService(Class.forName(intent.component!!.className) as Class<RemoteViewsService>, intent).create().get()
        val factory = IRemoteViewsFactory.Stub.asInterface(service.onBind(intent)).also { bound += intent to it }
        val rows = Executors.newSingleThreadExecutor().submit<List<RemoteViews>> { factory.onDataSetChanged(); (0 until factory.count).map { factory.getViewAt(it) } }
        Background.eventually { rows.isDone }
        return rows.get().map { it.apply(app, null) }
    }

    /** Taps [row] in widget [id]'s list: the list's template with the row's fill-in starts what it names. */
    private fun tap(id: Int, row: View): Intent {
        val list = widgets.getViewFor(id).findViewById<ListView>(R.id.widget_list)
        list.adapter = object : BaseAdapter() {
            override fun getCount() = 1
            override fun getItem(position: Int) = row
            override fun getItemId(position: Int) = 0L
            override fun getView(position: Int, convertView: View?, parent: ViewGroup) = FrameLayout(app).apply { addView(row) }
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        list.performItemClick(list.getChildAt(0), 0, 0)
        return shadowOf(app).nextStartedActivity.also { assertEquals(InitialActivity::class.java.name, it.component!!.className) }
    }

    /** ROTATE, as the rotation's work sends it, until widget [id]'s first row is no longer [first]. */
    private fun rotates(id: Int, first: CharSequence) = MainScreen.waitFor {
        app.sendBroadcast(Intent(app, SimpleWidgetProvider::class.java).setAction("com.draratro.nfx.app.sfrc.widget.ROTATE"))
        MainScreen.idle()
        rows(id)[0].findViewById<TextView>(R.id.widget_large_item_text).text.takeIf { it != first }
    }

    private fun from(open: Intent) = listOf(LaunchExtra.LAUNCHED_FROM_STREAM_WIDGET, LaunchExtra.LAUNCHED_FROM_SIMPLE_WIDGET).filter { open.hasExtra(it.key) }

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

    /** Configured by the system with pictures and an hourly update: the feed's posts in its order, with pictures, every hour; a tap opens the post. */
    @Test
    fun aConfiguredStreamWidgetListsItsFeedAndATapOpensThePost() {
        serve()
        val id = widgets.createWidgets(StreamWidgetProvider::class.java, R.layout.appwidget_stream, 1).single()
        configure(id) {
            choose(it, R.id.setting_item_view, 1)
            choose(it, R.id.setting_update_interval, 1)
        }
        val rows = MainScreen.waitFor { rows(id).takeIf { it.size == 3 } }
        assertEquals(listOf("Title p2", "Title p1"), rows.take(2).map { it.findViewById<TextView>(R.id.widget_item_title).text.toString() })
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(R.id.widget_item_thumb).visibility)
        assertEquals(3_600_000L, periodicWork("stream_widget_auto_update").single { !it.state.isFinished }.periodicityInfo!!.repeatIntervalMillis)
        val open = tap(id, rows[0])
        assertEquals("p2", open.getStringExtra(LaunchExtra.WIDGET_POST_ID.key))
        assertEquals(listOf(LaunchExtra.LAUNCHED_FROM_STREAM_WIDGET), from(open))
    }

    /** Configured by the system as placed (headlines only): the feed's posts in its order without pictures, turned by ROTATE; a tap carries the simple widget's flag. */
    @Test
    fun aConfiguredSimpleWidgetRotatesItsFeed() {
        serve()
        val id = widgets.createWidgets(SimpleWidgetProvider::class.java, R.layout.appwidget_simple, 1).single()
        configure(id)
        val rows = MainScreen.waitFor { rows(id).takeIf { it.size == 3 } }
        val first = rows[0].findViewById<TextView>(R.id.widget_large_item_text).text
        assertEquals("Title p2", first.toString())
        assertEquals(View.GONE, rows[0].findViewById<View>(R.id.widget_large_item_image).visibility)
        val open = tap(id, rows[0])
        assertEquals(first, "Title " + open.getStringExtra(LaunchExtra.WIDGET_POST_ID.key))
        assertEquals(listOf(LaunchExtra.LAUNCHED_FROM_SIMPLE_WIDGET), from(open))
        rotates(id, first)
    }

    /** ROTATE after ROTATE, each to a receiver of its own as Android delivers it: the simple widget turns on past its second post, back to the first. */
    @Test
    fun aSimpleWidgetRotatesOnPastItsSecondPost() {
        serve()
        val id = widgets.createWidgets(SimpleWidgetProvider::class.java, R.layout.appwidget_simple, 1).single()
        configure(id)
        val first = MainScreen.waitFor { rows(id).takeIf { it.size == 3 } }[0].findViewById<TextView>(R.id.widget_large_item_text).text
        val rotate = {
            SimpleWidgetProvider().onReceive(app, Intent(app, SimpleWidgetProvider::class.java).setAction("com.draratro.nfx.app.sfrc.widget.ROTATE"))
            rows(id)[0].findViewById<TextView>(R.id.widget_large_item_text).text
        }
        val second = MainScreen.waitFor { rotate().takeIf { it != first } }
        assertEquals(first, MainScreen.waitFor { rotate().takeIf { it != second } })
    }

    /** The app's STREAM_START_CONFIGURE for the feed t1 before the user's set-up: the widget is completed at once with t1. */
    @Test
    fun aConfigureBeforeSetUpCompletesTheWidgetWithItsLaunchFeed() {
        val id = widgets.createWidgets(StreamWidgetProvider::class.java, R.layout.appwidget_stream, 1).single()
        val intent = Intent("com.draratro.nfx.app.sfrc.widget.STREAM_START_CONFIGURE").setClass(app, WidgetConfigureActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra("customExtras", "t1")
        val screen = Robolectric.buildActivity(WidgetConfigureActivity::class.java, intent).setup().get()
        MainScreen.idle()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("t1", AppWidgetProviderBase.getFeedId(id))
    }

    /** A simple widget of the ranking (the CMS's ranking of the user's tab), turned by ROTATE to the next rank. */
    @Test
    fun aRankingSimpleWidgetRotates() {
        serve(mapOf(
            "/ranking-categories" to """{"data":[{"id":1,"ranking_category_id":"t1","name":"Top","order":0,"locale":"en_US"}]}""",
            "/ranking-post" to """{"items":[{"session_id":"s1","label":"Top","tag_id":"t1","type":"ranking_tab","layout":"ranking_list_2line",
                "posts":[${(1..3).joinToString { NewsServers.union("r$it", "Rank $it") }}]}]}"""))
        val id = widgets.createWidgets(SimpleWidgetProvider::class.java, R.layout.appwidget_simple, 1).single()
        configure(id, row = 0)
        rotates(id, MainScreen.waitFor { rows(id).takeIf { it.size == 4 } }[0].findViewById<TextView>(R.id.widget_large_item_text).text)
    }

    /** "Do not update" chosen: the widgets keep no auto-update (work earlier tests left ends cancelled); the rotation goes on. */
    @Test
    fun widgetsSetNotToUpdateScheduleNone() {
        Background.entry(app).preferences().setWidgetUpdateInterval("0")
        widgets.createWidgets(StreamWidgetProvider::class.java, R.layout.appwidget_stream, 1)
        widgets.createWidgets(SimpleWidgetProvider::class.java, R.layout.appwidget_simple, 1)
        assertEquals(1, periodicWork("simple_widget_rotate").size)
        assertTrue(listOf("stream_widget_auto_update", "simple_widget_auto_update").all { WorkManager.getInstance(app).getWorkInfosForUniqueWork(it).get().all { info -> info.state.isFinished } })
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
