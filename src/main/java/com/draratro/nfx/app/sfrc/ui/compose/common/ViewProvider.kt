/*
 * Picks its result by kind: 0 expects a DisposableEffectScope and returns what b_2 gives for the
 * view; every other kind expects a Context, ignores it and returns the view.
 */
package com.draratro.nfx.app.sfrc.ui.compose.common

import android.content.Context
import android.view.View
import androidx.compose.runtime.DisposableEffectScope

class ViewProvider(
    val kind: Int,
    val view: View,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? =
        when (kind) {
            0 -> {
                arg as DisposableEffectScope
                androidx.activity.compose.b_2(view, 17)
            }
            1 -> {
                arg as Context
                view
            }
            else -> {
                arg as Context
                view
            }
        }
}
