/*
 * Holds one daily forecast row in the weather tab list, wrapping a forecast response with a fixed
 * layout weight of 2 and no impression. cityCode is copied from the response's update info when
 * the object is built and is not refreshed afterwards. The tab callbacks store the selected tab
 * index in index and the unselected one in rowIndex. Both feed equals and hashCode, so a row's
 * hash changes after a tab switch.
 */
package com.draratro.nfx.app.sfrc.ui.weather

import com.draratro.nfx.app.sfrc.weather.JwaWeatherForecastResponse

class WeatherDaily(
    var index: Int,
    var rowIndex: Int,
    val weatherItem: JwaWeatherForecastResponse
) : WeatherTabListener() {
    val layoutWeight: Int = 2
    val impression: Boolean = false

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
        if (other !is WeatherDaily) return false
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
        return "WeatherDaily(index=$index, rowIndex=$rowIndex, layoutWeight=$layoutWeight, impression=$impression, " +
            "weatherItem=$weatherItem)"
    }
}
