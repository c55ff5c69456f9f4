// Stand-in for the R8 name androidx.activity.m_2: FullyDrawnReporter's state (c lock, d reporters, e "posted", f "reported", b the report).
package androidx.activity

class m_2(@JvmField val b: () -> Unit) {
    @JvmField val c = Any()
    @JvmField var d = 0
    @JvmField var e = false
    @JvmField var f = false

    /** Marks the report as made. */
    fun b() {
        f = true
    }
}
