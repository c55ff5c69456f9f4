// Stands in for Jetpack Compose (activity-compose): the result of a disposable effect that R8 placed in this package.
@file:Suppress("ClassName", "unused")

package androidx.activity.compose

import androidx.compose.runtime.DisposableEffectResult

/** Keeps what the effect was given; nothing is left to undo when it ends. */
class b_2(@JvmField val target: Any?, @JvmField val kind: Int) : DisposableEffectResult {
    override fun dispose() {}
}
