// Stands in for Jetpack Compose (ui-input): R8 name of VelocityTracker, two one-axis trackers of (time, position) samples.
@file:Suppress("ClassName", "unused")

package J

/** One axis: [a] adds a sample; [velocity] in units per second from the first to the last sample. */
class AxisTracker {
    private val samples = ArrayList<Pair<Long, Float>>()

    fun a(position: Float, uptime: Long) {
        samples.add(uptime to position)
        if (samples.size > 20) samples.removeAt(0)
    }

    fun reset() = samples.clear()

    fun velocity(): Float {
        if (samples.size < 2) return 0f
        val (t0, p0) = samples.first()
        val (t1, p1) = samples.last()
        return if (t1 == t0) 0f else (p1 - p0) * 1000f / (t1 - t0)
    }
}

/** R8 name of VelocityTracker: [a] x, [b] y, [c] the last uptime; [b] resets both axes. */
class d_2 {
    @JvmField val a = AxisTracker()
    @JvmField val b = AxisTracker()
    @JvmField var c: Long = 0L

    fun b() {
        a.reset()
        b.reset()
    }
}
