/*
 * Lays out a timeline cell as a full-width, vertically centred row: a 16dp-wide column holding up
 * to two shapes, then an optional date label. The column keeps its 16dp width even when neither
 * flag is set, so consecutive cells keep the same indent.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.helpers.AppUiUtils
import app.ui.theme.NewsSuiteColors
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.skim.SkimIndicatorSpacerContent

/**
 * The timeline beside a dated list (history): the line from the entry above, then the dot and the
 * date, each drawn only when the item's state asks for it.
 */
@Composable
fun IndicatorSpacer(item: SkimIndicatorSpacerContent) {
    Row(Modifier.fillMaxWidth().padding(start = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.width(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            if (item.state.needUpper) {
                // A 2×12dp line in the icon-and-line colour, centred in the column above the dot.
                Box(Modifier.width(2.dp).height(12.dp).background(NewsSuiteColors.iconAndLine()))
            }
            if (item.state.needBottomAndCircle) {
                Box(Modifier.size(8.dp).background(NewsSuiteColors.iconAndLine(), CircleShape))
            }
        }
        // The date needs the dot flag as well as text. With the flag set and an empty dateText,
        // only the dot is drawn; without the flag, the text is not drawn.
        if (item.state.needBottomAndCircle && item.dateText.isNotEmpty()) {
            Text(text = item.dateText, modifier = Modifier.padding(start = 8.dp), style = AppUiUtils.captionTextStyle(FontSize.DEFAULT))
        }
    }
}
