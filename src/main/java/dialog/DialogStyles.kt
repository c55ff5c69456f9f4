package dialog

import androidx.compose.ui.text.TextStyle
import app.ui.helpers.AppUiUtils
import com.draratro.nfx.app.sfrc.theme.FontSize

/** Styles shared by the app's Compose dialogs. */
object DialogStyles {
    /** The dialog's body text at the default font size. */
    @JvmField
    val style: TextStyle = AppUiUtils.bodyTextStyle(FontSize.DEFAULT)
}
