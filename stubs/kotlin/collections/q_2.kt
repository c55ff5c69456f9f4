// Stand-in for the R8 merge class kotlin.collections.q_2: firstOrNull.
package kotlin.collections

object q_2 {
    @JvmStatic fun <T> E(list: List<T>): T? = list.firstOrNull()
}
