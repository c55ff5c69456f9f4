/*
 * Builds a credit row for a card body: a white-tinted 50dp logo icon, a bold caption and a second
 * logo image, all centred in one full-width row. Because it is a ColumnScope lambda, it can go
 * into any column content slot.
 */
package com.draratro.nfx.app.sfrc.ui.compose.weather

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import app.ui.theme.NewsSuiteColors
import app.errorlevel.NewsUtils
import app.ui.helpers.AppUiUtils

import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.theme.FontSize

/**
 * This is held as a value, not declared as a function, so callers pass this same lambda where
 * column content is expected instead of calling it.
 */
internal val ElevatedCardContent: @Composable ColumnScope.() -> Unit = {
    Row(modifier = Modifier.fillMaxWidth(1f),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically) {
        // Icon paints every opaque pixel with the tint, so this drawable shows as a flat white
        // shape whatever its own colours.
        Icon(
            painter = NewsUtils.loadResourcePainter(R.drawable.logo_jmatech),
            contentDescription = "",
            modifier = Modifier.size(50.dp),
            tint = Color.White
        )
        // The vertical padding gives the caption the same baseline spacing as the icons on either
        // side.
        Text(
            "雨雲レーダー by",
            modifier = Modifier.padding(vertical = 10.dp),
            style = AppUiUtils.subtitleBoldStyle(FontSize.DEFAULT)
        )
        // Image has no tint, so the logo keeps its own colours; the variant is chosen by
        // theme.
        Image(painter = NewsUtils.loadResourcePainter(if (NewsSuiteColors.isDarkTheme()) R.drawable.jn_logo_2021c else R.drawable.jn_logo_2021b),
            contentDescription = "",
            modifier = Modifier.padding(vertical = 5.dp))
    }
}
