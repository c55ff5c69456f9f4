package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.draratro.nfx.app.sfrc.theme.FontSize

/** Composable lambda (composer, flags) of the font size dialog: kind 0 draws its closing button, which runs onDismiss. */
class FontSizeDialogTitle(
    private val onDismiss: Function0<*>,
    private val fontSize: FontSize,
    private val kind: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, changed: Any?) {
        Text(stringResource(android.R.string.cancel), Modifier.clickable { onDismiss.invoke() }, style = fontSize.buttonTextStyle())
    }
}
