// Stand-in for the R8 merge class kotlin.collections.P_2: mapOf(vararg pairs).
package kotlin.collections

object P_2 {
    @JvmStatic fun <K, V> g(pairs: Array<out Pair<K, V>>): Map<K, V> = mapOf(*pairs)
}
