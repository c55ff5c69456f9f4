// Stand-in for the R8 merge class kotlin.collections.O_2: mapOf(pair).
package kotlin.collections

object O_2 {
    @JvmStatic fun <K, V> b(pair: Pair<K, V>): Map<K, V> = mapOf(pair)
}
