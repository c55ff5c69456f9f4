// Stand-in for the R8 merge class kotlin.collections.z_2: collectionSizeOrDefault(iterable, 10).
package kotlin.collections

object z_2 {
    @JvmStatic fun n(iterable: Iterable<*>): Int = if (iterable is Collection<*>) iterable.size else 10
}
