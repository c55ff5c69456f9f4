// Stand-in for the R8 merge class kotlin.collections.y_2: throwIndexOverflow (internal to kotlin-stdlib, so Kotlin callers can't name it).
package kotlin.collections

object y_2 {
    @JvmStatic fun m(): Nothing = throw ArithmeticException("Index overflow has happened.")
}
