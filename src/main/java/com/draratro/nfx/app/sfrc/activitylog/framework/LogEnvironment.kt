package com.draratro.nfx.app.sfrc.activitylog.framework

import android.content.Context

/**
 * What the log store is opened with: the application context, the app id of the log tables, the
 * log server's URL (which the network monitor polls while uploads fail) and the debug flag.
 */
class LogEnvironment(
    @JvmField val context: Context,
    @JvmField val appId: Int,
    @JvmField val serverUrl: String,
    @JvmField val debug: Boolean,
)
