/*
 * Tests activity-log uploads against two mock servers. One answers every request with an XML
 * config whose target is the other server's HTTPS URL; the other takes the upload. startLogging
 * makes a throwaway TLS context, installs it as the JVM-wide default for HttpsURLConnection and
 * returns the enabled log client. tearDown restores the saved default and stops both servers. Each
 * test logs, waits on the log executor, calls sendLogs, then unpacks the upload's "a" parameter to
 * look for its fields.
 */
package app.activitylog.tasks

import android.net.Uri
import android.util.Base64
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam.AppStartFrom
import com.draratro.nfx.app.sfrc.activitylog.ScreenID
import java.net.URLEncoder
import java.nio.file.Files
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Device

/**
 * The activity log from the app's log client to the log servers: the config server of the setting
 * activity_log_url (http://localhost:8080/log) names the send URL, which must be https.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ActivityLogManagerTest {
    private val configServer = MockWebServer()
    private val logServer = MockWebServer()
    /**
     * Saved at construction. The default factory is static for the whole JVM, so without restoring
     * it, later tests would trust only this test's certificate.
     */
    private val defaultSockets = HttpsURLConnection.getDefaultSSLSocketFactory()

    @After
    fun tearDown() {
        configServer.shutdown()
        logServer.shutdown()
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSockets)
    }

    /** A self-signed certificate for localhost, trusted by this JVM's https connections. */
    private fun localTls(): SSLContext {
        // A new temporary directory on every call, so keytool never meets an alias that already
        // exists.
        val file = Files.createTempDirectory("tls").resolve("log.p12")
        // The SAN entry lets hostname checks for localhost pass. waitFor blocks until the keystore
        // is written, because it is read right after.
        ProcessBuilder("keytool", "-genkeypair", "-alias", "log", "-keyalg", "RSA", "-dname", "CN=localhost",
            "-ext", "SAN=dns:localhost", "-validity", "1", "-storetype", "PKCS12", "-keystore", "$file", "-storepass", "secret")
            .start().waitFor()
        val keys = KeyStore.getInstance("PKCS12").apply { Files.newInputStream(file).use { load(it, "secret".toCharArray()) } }
        // One keystore serves as the server's key and as the client's trust store, so the client
        // accepts exactly this self-signed certificate.
        val keyManagers = KeyManagerFactory.getInstance("SunX509").apply { init(keys, "secret".toCharArray()) }.keyManagers
        val trustManagers = TrustManagerFactory.getInstance("PKIX").apply { init(keys) }.trustManagers
        return SSLContext.getInstance("TLS").apply { init(keyManagers, trustManagers, null) }
    }

    /** The log client with its upload server (HTTPS) and config server answering, and the user's consent as the settings screen gives it. */
    private fun startLogging(): ActivityLogManager {
        val tls = localTls()
        // The second argument turns tunnel-proxy mode off.
        logServer.useHttps(tls.socketFactory, false)
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.socketFactory)
        logServer.enqueue(MockResponse())
        // The target must be HTTPS, which is why the log server was switched to TLS first.
        val config = """<config target="${logServer.url("/send")}" max_ipl="1" max_size="100000" eid=""/>"""
        // A dispatcher rather than a queue, so any number of config fetches get the same answer.
        configServer.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(config)
        }
        // The fixed port matches the configured activity_log_url.
        configServer.start(8080)

        return ActivityLogManager.getInstance(Device.start()).apply { setLogEnabled(true) }
    }

    /** The log lines of an upload: its "a" parameter, gzipped and Base64-encoded. */
    private fun uploaded(sent: RecordedRequest): String {
        // Uri parses a query only from an absolute URL, so the recorded path gets a scheme and
        // host in front. The payload uses the URL-safe Base64 alphabet.
        val packed = Base64.decode(Uri.parse("https://h${sent.path}").getQueryParameter("a"), Base64.URL_SAFE)
        return GZIPInputStream(packed.inputStream()).readBytes().toString(Charsets.UTF_8)
    }

    @Test
    fun loggedEventReachesTheLogServer() {
        val logClient = startLogging()
        logClient.logShowSplashScreen()
        // The test waits for an empty task on logExecutor, relying on it to run after the work
        // queued by the log call, before sending.
        logClient.logExecutor.submit {}.get()
        logClient.sendLogs()

        // On a timeout takeRequest returns null, which becomes a test failure.
        val sent = logServer.takeRequest(10, TimeUnit.SECONDS) ?: throw AssertionError("nothing uploaded")
        // At least one config fetch shows the upload target came from the config server.
        assertTrue(configServer.requestCount > 0)
        val logs = uploaded(sent)
        // Passing logs as the message prints the whole decoded text if the check fails.
        assertTrue(logs, logs.contains("e=12174"))
    }

    @Test
    fun aLaunchLogWithNoStartScreenKeepsEachFieldInItsPlace() {
        val logClient = startLogging()
        // The start-from value and the previous screen are set; the start screen id is left unset.
        logClient.appStartFrom = AppStartFrom.LAUNCHER
        logClient.previousScreenId = ScreenID.TOS_PP_ACTIVITY
        // As LoggingActivity sends it when the app is left; no start screen id was set.
        val event = LogEvent.START_STOP_APPLICATION_OLD
        logClient.sendEventLog(event, ActivityLogTask(logClient, event, 3))
        logClient.logExecutor.submit {}.get()
        logClient.sendLogs()

        val sent = logServer.takeRequest(10, TimeUnit.SECONDS) ?: throw AssertionError("nothing uploaded")
        val logs = uploaded(sent)
        // The expected d field is bracketed values joined by dots, with empty brackets where the
        // start screen would be, "[launcher id].[].[screen id].". It is URL-encoded to match how
        // the field appears in the uploaded text.
        val fields = URLEncoder.encode("[${AppStartFrom.LAUNCHER.id}].[].[${ScreenID.TOS_PP_ACTIVITY.id}].", "UTF-8")
        assertTrue(logs, logs.contains("d=$fields"))
    }
}
