package network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.draratro.nfx.app.sfrc.activitylog.framework.MonitorThread
import com.draratro.scalar.lib.log.logcollector.`EventManager$LogEvent` as LogEvent

/**
 * Watches for the network to come back after an upload failed. Once the events thread registers
 * [receiver], each connectivity change starts the monitor thread, which polls the log server every
 * 5 s while the device is connected and raises NETWORKCONNECTED when the server answers.
 */
class AndroidNetworkMonitor(
    @JvmField val context: Context,
    @JvmField val serverUrl: String,
    private val onEvent: (LogEvent) -> Unit,
) {
    /** True while [receiver] is registered. */
    @JvmField
    var started = false

    @JvmField
    var networkEnabled = false

    @JvmField
    var monitoring = false

    @JvmField
    val monitorThread = MonitorThread(this)

    @JvmField
    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            networkEnabled = isConnected()
            if (networkEnabled) {
                monitoring = true
                monitorThread.resume()
            }
        }
    }

    /** The kind of the active connection ("WIFI", "MOBILE", ...), or "" without one. */
    val networkType: String
        get() = connectivity()?.activeNetworkInfo?.typeName ?: ""

    fun isConnected(): Boolean = connectivity()?.activeNetworkInfo?.isConnected == true

    fun onServerConnected() = onEvent(LogEvent.NETWORKCONNECTED)

    /** Unregisters the receiver and ends the polling. */
    @Synchronized
    fun stop() {
        if (started) {
            context.unregisterReceiver(receiver)
            started = false
        }
        monitoring = false
    }

    private fun connectivity() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
}
