package com.draratro.nfx.app.sfrc.ui.init

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import dagger.hilt.EntryPoints
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Device

/** The first run: splash, welcome with the agreement, then on agreeing the setup status and the next screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class FirstRunTest {
    // The servers the release settings name (res/values/core_strings.xml): SCP and Strapi on this machine.
    private val scp = MockWebServer()
    private val strapi = MockWebServer()

    @After
    fun stop() {
        scp.shutdown()
        strapi.shutdown()
    }

    private fun serve(server: MockWebServer, port: Int, answers: Map<String, String>) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = answers.entries.firstOrNull { request.path!!.contains(it.key) }?.value
                return if (body != null) MockResponse().setBody(body) else MockResponse().setResponseCode(404)
            }
        }
        server.start(port)
    }

    private fun <T : Fragment> FragmentActivity.find(type: Class<T>): T? {
        fun search(manager: FragmentManager): T? = manager.fragments.firstNotNullOfOrNull {
            if (type.isInstance(it)) type.cast(it) else search(it.childFragmentManager)
        }
        return search(supportFragmentManager)
    }

    private fun <T : Fragment> waitFor(activity: FragmentActivity, type: Class<T>): T? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            activity.find(type)?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun welcomeAgreementLeadsOn() {
        val app = Device.start()
        serve(scp, 8080, mapOf("Locales" to """{"code":0,"locales":[{"en_US":{}},{"ja_JP":{}}],"discoverable_locales":[]}"""))
        serve(strapi, 1337, mapOf("app-info" to """{"app_infos":[],"variants":[]}"""))
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, InitialActivity::class.java)
        val activity = Robolectric.buildActivity(InitialActivity::class.java, intent).setup().get()
        val welcome = waitFor(activity, WelcomeFragment::class.java)
        assertNotNull("welcome shown", welcome)
        val preferences = EntryPoints.get(app, AppEntryPoint::class.java).dataSource()
        assertEquals("", preferences.getSetupStatus())
        welcome!!.requireView().findViewById<android.view.View>(R.id.welcome_start_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ready", preferences.getSetupStatus())
        val tutorial = waitFor(activity, com.draratro.nfx.app.sfrc.ui.tutorial.TutorialFragment::class.java)
        assertNotNull("tutorial shown", tutorial)
    }
}
