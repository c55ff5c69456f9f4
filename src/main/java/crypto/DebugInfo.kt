package crypto

/** One element of the log server's config document: its name, attributes and child elements. */
class DebugInfo(@JvmField val name: String, private val attributes: Map<String, String>) {
    @JvmField
    val children = ArrayList<DebugInfo>()

    fun getAttribute(name: String, defaultValue: String): String = attributes[name] ?: defaultValue

    companion object {
        /** What an unreadable document or a missing element gives. */
        @JvmField
        val EMPTY = DebugInfo("", emptyMap())
    }
}
