package com.draratro.nfx.app.sfrc.ui.weather

/**
 * A row of the region / prefecture / city list that WeatherListAdapter shows: regions and
 * prefectures open their children in place, a city is the choice.
 */
abstract class JwaWeatherLocationItem : WeatherItem() {
    enum class SelectBehavior {
        EXPANDABLE
    }
}
