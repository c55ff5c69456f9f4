/*
 * Lays out one tappable settings row in Compose: an optional icon beside a column of title over
 * description.
 */
package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.t0_2
import androidx.compose.material3.Text
import androidx.compose.runtime.j_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.painter.c_2

/** Rows of the settings screens. */
object SettingRows {
    /** A row with the icon, then the title over its description; a tap runs onClick. */
    @JvmStatic
    fun settingRow(title: String, description: String, padding: t0_2, icon: c_2, onClick: Function0<*>, composer: j_2, changed: Int) {
        // Clickable comes before padding, so the padded area also takes taps.
        val clickable = Modifier.clickable { onClick.invoke() }
        // Padding applies only when the value is a PaddingValues; any other value leaves the row
        // unpadded.
        Row(if (padding is PaddingValues) clickable.padding(padding) else clickable) {
            // The icon is drawn only for a Painter, without content description; otherwise the row
            // starts with the text.
            if (icon is Painter) Image(icon, null)
            Column {
                Text(title)
                Text(description)
            }
        }
    }
}
