package typography

import androidx.compose.runtime.j_2
import androidx.compose.ui.text.TextStyle
import app.ui.helpers.AppUiUtils
import com.draratro.nfx.app.sfrc.theme.FontSize

/** Text styles by font size step for lowered callers, which pass their composer last. */
object FontSizeStyles {
    /** The body text of a row in the font size list. */
    @JvmStatic
    fun textStyle(fontSize: FontSize, composer: j_2): TextStyle = AppUiUtils.bodyTextStyle(fontSize)
}
