/*
 * Draws the weather screen body as a three-argument function whose second argument is the Composer
 * and third the change flags. It reads locations and weatherData when invoked, so each call shows
 * the states' current values.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.draratro.nfx.app.sfrc.ui.weather.WeatherItem
import com.draratro.nfx.app.sfrc.ui.weather.WeatherViewModel
import app.function.ThreeArgFunction

/** SimpleSwipeBackScreen 의 본문. 현재 상태 값으로 날씨 화면 콘텐츠를 그린다. */
class WeatherSwipeContent(
    val modifier: Modifier,
    val weatherViewModel: WeatherViewModel,
    val weatherConfig: androidx.work.CallbackDispatcher,
    val locations: State<List<Any>>,
    val weatherData: State<WeatherItem?>,
) : ThreeArgFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Throws ClassCastException if the second argument is not a Composer; the third argument
        // must be a Number.
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // Skips only when bit 0x01 is clear, bit 0x10 is set and the composer allows skipping. For
        // example, flags 0x10 can skip, while 0x11 or 0 always draw.
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            WeatherScreenContent(
                modifier,
                locations.value,
                weatherViewModel,
                weatherData.value,
                weatherConfig,
                composer,
                0,
            )
        }
        return Unit
    }
}
