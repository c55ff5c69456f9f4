package com.draratro.nfx.app.sfrc.util

import androidx.compose.ui.graphics.Color
import app.ui.theme.NewsSuiteColors

/** The blues of the precipitation bar, from 0 % to 100 % in steps of 10 %. */
private val precipitationColors = listOf(
    NewsSuiteColors.ColorCyan,
    NewsSuiteColors.ColorNavyMid,
    NewsSuiteColors.ColorNavyAlt,
    NewsSuiteColors.ColorIceBlue,
    NewsSuiteColors.ColorPaleSteel,
    NewsSuiteColors.ColorStormGrey,
    NewsSuiteColors.ColorDenim,
    NewsSuiteColors.ColorMarine,
    NewsSuiteColors.ColorAzure,
    NewsSuiteColors.ColorCobalt,
    NewsSuiteColors.ColorSeaBlue,
)

/**
 * The colour of a precipitation probability in percent, rounded down to its 10 % step. An unknown
 * probability (-1, or anything outside 0 to 100) shows no colour.
 */
fun getWeatherPrecipitationColor(probPrecip: Int): Color =
    if (probPrecip in 0..100) precipitationColors[probPrecip / 10] else NewsSuiteColors.ColorTransparent
