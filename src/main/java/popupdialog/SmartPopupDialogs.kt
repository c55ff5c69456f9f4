package popupdialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.window.k_2

/** The smart popup dialog as its source-form caller passes it; hands each argument on, in order, to the lowered ElnoLiaDialog. */
object SmartPopupDialogs {
    @Composable
    fun ElnoLiaDialog(
        title: String?, message: String?, imageUrl: String?, positiveText: String?, negativeText: String?, neutralText: String?,
        onPositive: (() -> Unit)?, onNegative: (() -> Unit)?, onNeutral: (() -> Unit)?, onDismissRequest: (() -> Unit)?, properties: k_2?,
    ) = app.ui.adcompose.ElnoLiaDialog(
        title, message, imageUrl, positiveText, negativeText, neutralText,
        onPositive, onNegative, onNeutral, onDismissRequest, properties, currentComposer, 0, 0
    )
}
