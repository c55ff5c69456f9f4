/*
 * Carries the radar row of the weather tab list for one forecast response, with a fixed weight of
 * 2 and impression off. cityCode is fixed at construction from the response's update info. The two
 * tab callbacks overwrite index and rowIndex respectively. Equality and the hash both include
 * them, so a hash taken before a tab change no longer matches after it.
 */
package com.draratro.nfx.app.sfrc.ui.weather

import com.draratro.nfx.app.sfrc.weather.JwaWeatherForecastResponse

class   WeatherRadar(
    var index: Int,
    var rowIndex: Int,
    val weatherItem: JwaWeatherForecastResponse)
    : WeatherTabListener()
{
    val layoutWeight = 2
    val impression = false

    val cityCode: String

    init {
        cityCode = weatherItem.updateInfo.cityCode
    }

    override fun onTabSelected(tabIndex: Int) {
        index = tabIndex
    }

    override fun onTabUnselected(tabIndex: Int) {
        rowIndex = tabIndex
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeatherRadar) return false
        if (index != other.index) return false
        if (rowIndex != other.rowIndex) return false
        if (layoutWeight != other.layoutWeight) return false
        if (impression != other.impression) return false
        if (weatherItem != other.weatherItem) return false
        return true
    }

    override fun hashCode(): Int {
        var result = index
        result = 31 * result + rowIndex
        result = 31 * result + layoutWeight
        result = 31 * result + impression.hashCode()
        result = 31 * result + weatherItem.hashCode()
        return result
    }

    override fun toString(): String {
        return "WeatherRadar(index=$index, rowIndex=$rowIndex, layoutWeight=$layoutWeight, impression=$impression, " +
            "weatherItem=$weatherItem)"
    }
}
