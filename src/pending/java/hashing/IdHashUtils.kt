package hashing

import crypto.UrlUtil

/** What the log ids are hashed with before they are sent. */
object IdHashUtils {
    /** The key of the ids' HMAC: the app's signing key, which the code keeps blank. */
    @JvmField
    val HASH_KEY: ByteArray = UrlUtil.hmacKey
}
