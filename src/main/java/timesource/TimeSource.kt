package timesource

/** A clock: [a] is the current time in ms. */
interface TimeSource {
    fun a(): Long
}
