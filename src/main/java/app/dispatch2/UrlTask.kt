/*
 * Sends one request to a URL as a Runnable. Mode 0 hands the URL to t1_2.b, and any other mode
 * sends a GET with a fixed Referer header and logs the status code it gets back.
 */
package app.dispatch2

import com.inmobi.media.t1_2
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.CryptoUtils
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class UrlTask(val url: String, val mode: Int) : Runnable {
    override fun run() {
        if (mode == 0) {
            t1_2.b(url)
        } else {
            // This stays null if URL parsing or openConnection throws, which sends control to the
            // warning branch below.
            var urlConnection: HttpURLConnection? = null
            try {
                urlConnection = URL(url).openConnection() as HttpURLConnection
                urlConnection.requestMethod = "GET"
            } catch (e: IOException) {
                AppLogger.logException(e)
            }
            if (urlConnection == null) {
                // コネクション作成失敗
                AppLogger.warn(CryptoUtils::class.java, "sendHttpReferer failed openConnection")
            } else {
                // The timeouts are in milliseconds: 15 s to read and 10 s to connect.
                urlConnection.readTimeout = 15000
                urlConnection.connectTimeout = 10000
                urlConnection.setRequestProperty("Referer", "http://news-reader.example/home/")
                urlConnection.doInput = true
                // A response of -1 marks a failed connect or read, and the connection is
                // disconnected in both cases.
                val response = try {
                    urlConnection.connect()
                    urlConnection.responseCode
                } catch (e: IOException) {
                    AppLogger.logException(e)
                    -1
                } finally {
                    urlConnection.disconnect()
                }
                AppLogger.info(CryptoUtils::class.java, "sendHttpReferer :" + response + " : url =" + url)
            }
        }
    }
}
