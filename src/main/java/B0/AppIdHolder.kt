package B0

/**
 * An id string of the PRC SDK (a beacon's message id, a push registration's app id) with the kind
 * of id it is.
 */
class AppIdHolder(val value: String, val kind: Int) {
    val appId: String
        get() = value

    override fun toString(): String = value
}
