package com.draratro.nfx.app.sfrc.ui.compose.section

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.a_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.callback.ComposeLocalUtils
import app.ui.theme.NewsSuiteColors
import com.google.firebase.b_2
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.skim.SectionState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionJwaWeather

/** The lowered form that DialogContentLambda's restarts pass their composer to. */
fun WeatherSection(section: SkimSectionJwaWeather, listener: SkimActionListener?, composer: androidx.compose.runtime.j_2?, changed: Int, defaults: Int) =
    WeatherSection(section, listener)

/**
 * The JWA weather section of a skim list: an INITIAL section asks its listener to load, a GONE
 * one (or one without a forecast) keeps a transparent 1dp line, any other draws the forecast card.
 */
@Composable
fun WeatherSection(section: SkimSectionJwaWeather, listener: SkimActionListener?) {
    val entryPoint = ComposeLocalUtils.currentEntryPoint()
    val fontSize = FontSize.fromValue(entryPoint?.preferences()?.getIntPref(PrefKey.KEY_TEXT_SIZE))
    if (section.getState() == SectionState.INITIAL) {
        listener?.onSectionSelected(section)
    }
    val forecast = section.loadResult.jwaWeatherForecast
    if (section.getState() == SectionState.GONE || forecast == null) {
        HorizontalDivider(Modifier, 1.dp, NewsSuiteColors.ColorTransparent)
        return
    }
    b_2.i(
        a_2(WeatherSectionContent(section, forecast, forecast.forecast, entryPoint?.activityLogManager(), listener, fontSize), 0, true),
        currentComposer,
        0,
    )
}
