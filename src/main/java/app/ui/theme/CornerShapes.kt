package app.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** Rounded corner shapes by corner size in dp. */
object CornerShapes {
    @JvmStatic
    fun rounded(size: Number): RoundedCornerShape = RoundedCornerShape(size.toFloat().dp)
}
