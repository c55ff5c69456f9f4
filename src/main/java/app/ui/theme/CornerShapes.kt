package app.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape

/** Rounded corner shapes by corner size in dp. */
object CornerShapes {
    @JvmStatic
    fun rounded(size: Number): RoundedCornerShape = RoundedCornerShape(size.toFloat())
}
