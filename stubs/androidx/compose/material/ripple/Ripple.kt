// Stands in for Jetpack Compose (material ripple): a ripple whose redraw request does nothing, as nothing is drawn.
@file:Suppress("ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.material.ripple

/** R8 name of a ripple node; [a] asks it to redraw. */
class m_2 {
    companion object {
        @JvmStatic fun a(ripple: m_2) {}
    }
}
