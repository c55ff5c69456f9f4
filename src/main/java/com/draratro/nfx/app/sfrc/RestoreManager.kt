package com.draratro.nfx.app.sfrc

import android.content.Context
import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.ad.GoogleAdIdManager
import crypto.UrlUtil

/**
 * What the application needs to notice that it was restored onto another device: the stored ids,
 * the advertising id state to reset and the log client that records the restore.
 */
class RestoreManager(
    val context: Context,
    val preferences: NewsSuitePreferences,
    val adIdManager: GoogleAdIdManager,
    val logClient: ActivityLogManager
) {
    companion object {
        /** The key of the restore id's HMAC: the app's signing key, which the code keeps blank. */
        @JvmField
        val HASH_KEY: ByteArray = UrlUtil.hmacKey
    }
}
