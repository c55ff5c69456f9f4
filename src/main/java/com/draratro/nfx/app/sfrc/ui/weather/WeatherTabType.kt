package com.draratro.nfx.app.sfrc.ui.weather

/**
 * What a tab of the weather screen holds: a chosen city's forecast, the place of a second city not
 * chosen yet, or the way to the weather settings.
 */
enum class WeatherTabType {
    CITY,
    NOT_SET_DATA,
    SETTING
}
