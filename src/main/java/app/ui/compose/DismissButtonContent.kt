/*
 * Draws one text button labelled with the platform's Cancel string in fontSize's button style. Its
 * click does nothing except forward to onDismiss.
 */
package app.ui.compose

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.res.stringResource
import com.draratro.nfx.app.sfrc.theme.FontSize

/** A dialog's dismiss button: a tap runs [onDismiss]; it reads Cancel. */
class DismissButtonContent(
    private val onDismiss: Function0<Unit>,
    private val fontSize: FontSize,
    private val variant: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changed: Any?) {
        // Wrapping onDismiss in a lambda means it runs at click time, not during composition.
        TextButton(onClick = { onDismiss.invoke() }) {
            Text(stringResource(android.R.string.cancel), style = fontSize.buttonTextStyle())
        }
    }
}
