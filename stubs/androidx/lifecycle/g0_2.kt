// Stand-in for the R8 name androidx.lifecycle.g0_2: ReportFragment; a is its companion.
package androidx.lifecycle

object g0_2 {
    @JvmField val a: Any = ReportFragment.Companion
}
