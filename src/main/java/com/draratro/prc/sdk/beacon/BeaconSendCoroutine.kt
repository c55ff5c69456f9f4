/*
 * Sends one beacon synchronously over a connection the caller has prepared, then reports to the
 * callback whether the server answered 200.
 */
package com.draratro.prc.sdk.beacon

import com.draratro.nfx.app.sfrc.util.AppLogger
import java.net.HttpURLConnection

internal class BeaconSendCoroutine(
    private val connection: HttpURLConnection,
    private val callback: (Boolean) -> Unit
) {
    fun run() {
        var success = false
        try {
            connection.connect()
            AppLogger.v("Beacon send URL : " + connection.url)
            val responseCode = connection.responseCode
            // Only 200 counts as success; any other status, including other 2xx codes, is logged
            // as a failure.
            if (responseCode == 200) {
                AppLogger.i("Succeed to send beacon!")
                success = true
            } else {
                AppLogger.w("Failed to send beacon! status_code=$responseCode")
            }
        } catch (e: Exception) {
            AppLogger.w("Failed to send beacon! " + e.message)
        } finally {
            connection.disconnect()
        }
        // Runs exactly once, after disconnect, whether the send worked or not.
        callback(success)
    }

}
