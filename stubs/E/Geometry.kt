// Stands in for Jetpack Compose (ui-geometry): R8 name of Rect.
@file:Suppress("ClassName", "unused")

package E

/** R8 name of Rect: left [a], top [b], right [c], bottom [d]. */
data class c_2(@JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float)
