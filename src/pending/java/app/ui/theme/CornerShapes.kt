package app.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape

/** Rounded corner shapes by corner size in dp. */
object CornerShapes {
    @JvmStatic
    fun rounded(size: Number): Shape = RoundedCornerShape(size.toFloat())
}
