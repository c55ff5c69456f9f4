package com.draratro.nfx.app.sfrc.ui.main

import android.content.Intent
import android.os.Looper
import androidx.compose.runtime.n_2
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.ui.compose.DeferredAction
import com.draratro.nfx.app.sfrc.ui.compose.dialog.ContextMenuItem
import androidx.navigation.fragment.NavHostFragment
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.SetupStatus
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import dagger.hilt.EntryPoints
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.InetAddress
import start.Device

/**
 * Starts the app as a user who finished the first run (setup READY, as the welcome
 * screen's start button stores it), from the launcher or from [launch] (a notification's intent, ...).
 */
object MainScreen {
    /** The started activity's controller: an intent to the running single-task activity arrives through its newIntent. */
    lateinit var controller: ActivityController<InitialActivity>

    fun start(launch: Intent? = null, before: () -> Unit = {}): InitialActivity {
        val app = Device.start()
        EntryPoints.get(app, AppEntryPoint::class.java).accountState().setSetupStatus(SetupStatus.READY)
        before()
        val intent = (launch ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setClass(app, InitialActivity::class.java)
        controller = Robolectric.buildActivity(InitialActivity::class.java, intent).setup()
        val activity = controller.get()
        idle()
        return activity
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun screen(activity: InitialActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    fun main(activity: InitialActivity) = screen(activity) as MainFragment

    /** The screen the main screen's bottom tab shows. */
    fun tab(activity: InitialActivity): Fragment? =
        main(activity).childFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    /** What the screen's composition remembers, by slot: click actions and the keys they were remembered with (the stand-in has no nodes to tap). */
    @Suppress("UNCHECKED_CAST")
    fun slots(screen: Fragment): Map<Int, Any?> =
        n_2::class.java.getDeclaredField("slots").apply { isAccessible = true }.get((screen.view as ComposeView).compositionRoot!!.composer) as Map<Int, Any?>

    /** Taps [item] in the post menu that [screen] shows. */
    fun tapMenu(screen: Fragment, item: ContextMenuItem) =
        waitFor { slots(screen).values.firstOrNull { it is DeferredAction && it.kind == 0 && it.third == item } as DeferredAction? }.invoke()

    /** Polls (the main looper idle in between) until [block] gives a value or 30 s pass (a loaded machine is slow). */
    fun <T : Any> waitFor(block: () -> T?): T {
        repeat(600) {
            idle()
            block()?.let { return it }
            Thread.sleep(50)
        }
        error("nothing came")
    }

    /**
     * A local server where the app's URL setting points, answering each path that starts with a key of
     * [answers] with its JSON (others 404). Another run on this machine may hold the port for a while (up to a minute).
     */
    fun serve(url: String, answers: Map<String, String>): MockWebServer = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                answers.entries.firstOrNull { request.path!!.startsWith(it.key) }?.let { MockResponse().setBody(it.value) }
                    ?: MockResponse().setResponseCode(404)
        }
        val setting = url.toHttpUrl()
        repeat(600) {
            if (runCatching { start(InetAddress.getByName(setting.host), setting.port) }.isSuccess) return this
            Thread.sleep(100)
        }
        error("port ${setting.port} stays taken")
    }
}
