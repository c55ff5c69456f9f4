package com.draratro.nfx.app.sfrc.activitylog.framework

import android.content.Context
import network.AndroidNetworkMonitor

/**
 * The upload side of the log store: the URL of the log server's config, which NetworkThread reads
 * again after a day or a failed read, and the network monitor whose connection type each log entry
 * carries.
 */
class LogUploader(@JvmField val context: Context, @JvmField val configUrl: String) {
    /** True once the config was read and named a send URL. */
    @JvmField
    var configLoaded = false

    /** When the config was last read, in ms. */
    @JvmField
    var configLoadedAt = 0L

    /** Set by the log store when it starts. */
    lateinit var networkMonitor: AndroidNetworkMonitor
}
