package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The colours of the feed list: lines between its parts and the background behind them. */
object FeedTheme {
    class Colors(val stroke: Color, val backgroundSecondary: Color)

    val colors: Colors
        @Composable get() = Colors(NewsSuiteColors.divider(), NewsSuiteColors.rectangleBackground())
}
