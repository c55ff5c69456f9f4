// Stands in for Jetpack Compose (foundation text modifiers): the cached text layout inputs that project code compares.
@file:Suppress("ClassName", "unused")

package androidx.compose.foundation.text.modifiers

import androidx.compose.ui.text.N_2
import androidx.compose.ui.unit.LayoutDirection

/** R8 name of the text layout cache key: direction [a], resolved style [b], density [c], font resolver [d]; [h] the last one. */
class b_2(@JvmField val a: LayoutDirection, @JvmField val b: N_2, @JvmField val c: DensityKey, @JvmField val d: Any?) {
    /** The density of a cache key, as [a] density and [b] font scale. */
    companion object {
        @JvmField var h: b_2? = null
    }
}

/** A density kept by value. */
data class DensityKey(@JvmField val a: Float, @JvmField val b: Float)
