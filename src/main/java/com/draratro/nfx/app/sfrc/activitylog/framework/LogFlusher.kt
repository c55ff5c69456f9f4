package com.draratro.nfx.app.sfrc.activitylog.framework

import app.abtest.ABTestDatabase

/** The table of the older log store, which the flush thread drops once when the store opens. */
class LogFlusher(@JvmField val db: ABTestDatabase) {
    @JvmField
    val tableName = "Log"
}
