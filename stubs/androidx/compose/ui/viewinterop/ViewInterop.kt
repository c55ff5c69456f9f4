// Stands in for Jetpack Compose (ui-viewinterop): AndroidView makes its view with the composition's context and updates it; the view is not attached.
@file:Suppress("UNCHECKED_CAST", "ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import androidx.compose.runtime.j_2
import androidx.compose.runtime.call
import androidx.compose.runtime.n_2
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.s_2

/** R8 name of AndroidView_androidKt: [a] AndroidView. */
object h_2 {
    @JvmStatic fun a(factory: Function<*>, modifier: s_2?, update: Function<*>?, composer: j_2, changed: Int, default: Int) {
        val c = composer as n_2
        val context = c.k(LocalContext)
        val view = c.remember(emptyArray()) { factory.call(context) as View }
        update?.call(view)
    }
}
