// Stand-in for the R8 merge class kotlin.collections.w: Array.toList().
package kotlin.collections

object w {
    @JvmStatic fun <T> C(array: Array<out T>): List<T> = array.toList()
}
