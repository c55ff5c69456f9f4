// Stands in for kotlin.ranges under its R8 name: [a] coerceAtLeast, [b] coerceAtMost.
@file:Suppress("ClassName", "unused")

package m6

object g {
    @JvmStatic
    fun a(value: Float, minimum: Float): Float = value.coerceAtLeast(minimum)

    @JvmStatic
    fun b(value: Float, maximum: Float): Float = value.coerceAtMost(maximum)
}
