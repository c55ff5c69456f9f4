package hashing

import com.draratro.nfx.app.sfrc.common.SetupStatus
import crypto.UrlUtil

/** What the log ids are hashed with before they are sent. */
object IdHashUtils {
    /** The key of the ids' HMAC: the app's signing key, which the code keeps blank. */
    @JvmField
    val HASH_KEY: ByteArray = UrlUtil.hmacKey

    /** The account status the log client reports: the setup status's text. */
    @JvmStatic
    fun toAccountStatus(status: SetupStatus): String = status.value
}
