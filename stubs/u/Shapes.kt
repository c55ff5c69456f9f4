// Stands in for Jetpack Compose (foundation shapes): R8 names of CornerSize and the RoundedCornerShape factories.
@file:Suppress("ClassName", "unused")

package u

import androidx.compose.foundation.shape.RoundedCornerShape

/** R8 name of a corner size in dp. */
class c_2(@JvmField val size: Float)

/** R8 name of RoundedCornerShape's constructor from four corners. */
fun f(topStart: c_2, topEnd: c_2, bottomEnd: c_2, bottomStart: c_2) =
    RoundedCornerShape(topStart.size, topEnd.size, bottomEnd.size, bottomStart.size)

/** R8 name of RoundedCornerShapeKt: [a] a shape with one corner size in dp. */
object g {
    @JvmStatic fun a(size: Number) = RoundedCornerShape(size.toFloat())
}
