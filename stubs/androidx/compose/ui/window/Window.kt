// Stands in for Jetpack Compose (ui-window): dialogs and popups run their content in the same composition; no window opens.
@file:Suppress("UNCHECKED_CAST", "FunctionName", "ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.ui.window

import androidx.compose.runtime.j_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset

/** R8 name of DialogProperties; [mask] holds its flags. */
open class k_2(@JvmField val mask: Int)

class DialogProperties(
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
    val usePlatformDefaultWidth: Boolean = true,
) : k_2((if (dismissOnBackPress) 1 else 0) or (if (dismissOnClickOutside) 2 else 0) or (if (usePlatformDefaultWidth) 4 else 0))

class PopupProperties(
    val focusable: Boolean = false,
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
    val clippingEnabled: Boolean = true,
)

fun Dialog(onDismissRequest: () -> Unit, properties: DialogProperties = DialogProperties(), content: () -> Unit) = content()

fun Popup(
    alignment: Alignment = Alignment.TopStart,
    offset: IntOffset = IntOffset(0, 0),
    onDismissRequest: (() -> Unit)? = null,
    properties: PopupProperties = PopupProperties(),
    content: () -> Unit,
) = content()

/** R8 name of AndroidDialog_androidKt: [a] Dialog. */
object c_2 {
    @JvmStatic fun a(onDismissRequest: Function<*>?, properties: Any?, content: Function<*>, composer: j_2, changed: Int, default: Int) {
        (content as Function2<Any?, Any?, Any?>).invoke(composer, 0)
    }
}
