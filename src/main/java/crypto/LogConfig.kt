package crypto

/**
 * What the log server's config allows, as NetworkThread last read it: whether logs may be sent,
 * the URL they go to, the longest send URL (longer batches are split) and the event ids it refuses.
 */
object LogConfig {
    @JvmField
    var enabled = false

    @JvmField
    var baseUrl = ""

    @JvmField
    var maxUrlLength = 0

    @JvmField
    var bannedEvents: List<String> = ArrayList()
}
