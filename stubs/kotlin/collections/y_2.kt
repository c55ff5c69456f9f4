// Stand-in for the R8 merge class kotlin.collections.y_2: listOf(vararg) and throwIndexOverflow.
package kotlin.collections

object y_2 {
    @JvmStatic fun <T> h(elements: Array<out T>): List<T> = listOf(*elements)

    @JvmStatic fun m(): Nothing = throw ArithmeticException("Index overflow has happened.")
}
