/*
 * Renders a font size label or a loading indicator for an integer variant, with text styled by the
 * given FontSize. Variants 0, 1, 4, 5 and any other number each give a single label. Variant 2
 * lays out a spinner beside a title, and variant 3 puts that same row inside a dialog the user
 * cannot close.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import app.ui.helpers.AppUiUtils.Companion.getStringRes as localizedString
import app.ui.theme.NewsSuiteColors.backgroundColor
import app.ui.theme.NewsSuiteColors.primaryText as primaryTextColor
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.theme.FontSize

/**
 * Shows one of several labels, or the progress row and its non-dismissable dialog, selected by [variant].
 */
@Composable
fun FontSizeLabelContent(fontSize: FontSize, variant: Int) {
    // The numbering is not in size order. Because 2 and 3 are the progress forms, large is 4 and
    // extra large is 5, and any value outside 0 to 5, such as -1 or 6, falls to the other label.
    when (variant) {
        0 -> Text(text = localizedString(R.string.font_size_label_small), style = fontSize.buttonTextStyle())
        1 -> Text(text = localizedString(R.string.font_size_label_normal), style = fontSize.buttonTextStyle())
        2 -> {
            // One value serves as both the row's inner padding and the gap between spinner and
            // title, so the two stay equal.
            val spacing = 16.dp
            // Background is applied before padding, so the padded margin is filled with the
            // background color as well.
            Row(
                modifier = Modifier
                    .background(color = backgroundColor())
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(spacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CircularProgressIndicator()
                Spacer(Modifier.width(spacing))
                Text(
                    text = localizedString(R.string.font_size_title),
                    color = primaryTextColor(),
                    style = fontSize.messageTextStyle()
                )
            }
        }
        // Back press and outside taps are both turned off and the dismiss callback does nothing,
        // so the dialog stays until the caller stops composing this variant.
        3 -> Dialog(
            onDismissRequest = {},
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            // Recurses with variant 2, which draws the row directly, so the recursion ends after
            // one level.
            FontSizeLabelContent(fontSize, 2)
        }
        4 -> Text(text = localizedString(R.string.font_size_label_large), style = fontSize.buttonTextStyle())
        5 -> Text(text = localizedString(R.string.font_size_label_extra_large), style = fontSize.buttonTextStyle())
        else -> Text(text = localizedString(R.string.font_size_label_other), style = fontSize.buttonTextStyle())
    }
}
