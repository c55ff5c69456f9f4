package com.draratro.nfx.app.sfrc.activitylog.framework

import app.config.ConfigStore

/**
 * The log store's settings, read from its config table when the store opens: the log mode, how
 * many stored logs start an upload, and the most logs one upload reads (0 or less reads them all).
 * LogCore writes mode and upload size back to the table when they change.
 */
class LogSettings(@JvmField val configStore: ConfigStore) {
    @JvmField
    var mode: LogMode = configStore.getConfigValue("LOG_MODE")?.toIntOrNull()?.let { LogMode.decode(it) } ?: LogMode.OFF

    @JvmField
    var uploadSize: Int = configStore.getConfigValue("UPLOAD_SIZEVALUE")?.toIntOrNull() ?: 50

    @JvmField
    var max: Int = 0

    /** Room for batches in the network thread's queue beyond its 10000. */
    @JvmField
    var maxQueueSize: Int = 0
}
