// Stands in for Jetpack Compose (foundation selection): selectable items keep their click handler on the modifier.
@file:Suppress("ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.foundation.selection

import androidx.compose.runtime.call
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.Modifier
import androidx.compose.ui.orEmpty
import androidx.compose.ui.s_2
import androidx.compose.ui.with

fun s_2.selectable(
    selected: Boolean,
    enabled: Boolean = true,
    role: androidx.compose.ui.semantics.Role? = null,
    onClick: () -> Unit,
): Modifier = with("selected", selected).z(ClickableElement(onClick, null, enabled))

/** R8 name of SelectableKt: [b] selectable. */
object a_2 {
    @JvmStatic fun b(modifier: s_2?, selected: Boolean, onClick: Function<*>): Modifier =
        modifier.orEmpty().with("selected", selected).z(ClickableElement({ onClick.call() }))
}
