/*
 * Bundles a context, the app preferences, an advertising id manager and an activity log manager as
 * constructor properties, and exposes a companion byte table to Java as a static field.
 */
package com.draratro.nfx.app.sfrc

import android.content.Context
import com.draratro.nfx.app.sfrc.ad.GoogleAdIdManager
import app.activitylog.tasks.ActivityLogManager

class AdIdLogSender(
    val context: Context,
    val preferences: NewsSuitePreferences,
    val googleAdIdManager: GoogleAdIdManager,
    val logClient: ActivityLogManager
) {
    companion object {
        @JvmField
        val SCALE_TABLE = byteArrayOf(
            0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77,
        )
    }
}
