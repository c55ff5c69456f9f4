package com.draratro.nfx.app.sfrc.ui.init

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import dagger.hilt.EntryPoints
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A first run as the launcher starts it, against the servers the release settings name
 * (res/values/core_strings.xml: SCP on port 8080, Strapi on 1337), served here with made JSON.
 * Paths answered by no entry get 404; an answer carries its Date header, as a server's does.
 */
class FirstRun(strapiAnswers: Map<String, String> = emptyMap()) {
    private val scp = serve(8080, mapOf("Locales" to """{"code":0,"locales":[{"en_US":{}},{"ja_JP":{}}],"discoverable_locales":[]}"""))
    val strapi = serve(1337, mapOf("app-info" to """{"app_infos":[],"variants":[]}""") + strapiAnswers)

    fun stop() {
        scp.shutdown()
        strapi.shutdown()
    }

    /** Starts the launcher activity (after start.Device.start()). */
    fun launch(app: Application): InitialActivity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, InitialActivity::class.java)
        return Robolectric.buildActivity(InitialActivity::class.java, intent).setup().get()
    }

    private fun serve(port: Int, answers: Map<String, String>) = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = answers.entries.firstOrNull { request.path!!.contains(it.key) }?.value
                return if (body != null) MockResponse().setBody(body).setHeader("Date", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC))) else MockResponse().setResponseCode(404)
            }
        }
        start(port)
    }

    companion object {
        fun preferences(app: Application): NewsSuitePreferences = EntryPoints.get(app, AppEntryPoint::class.java).dataSource()

        fun <T : Fragment> FragmentActivity.find(type: Class<T>): T? {
            fun search(manager: FragmentManager): T? = manager.fragments.firstNotNullOfOrNull {
                if (type.isInstance(it)) type.cast(it) else search(it.childFragmentManager)
            }
            return search(supportFragmentManager)
        }

        /** Runs the main looper while the app's requests come back, until a [type] screen is there (5 s at most). */
        fun <T : Fragment> FragmentActivity.waitFor(type: Class<T>): T? {
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idle()
                find(type)?.let { return it }
                Thread.sleep(50)
            }
            return null
        }
    }
}
