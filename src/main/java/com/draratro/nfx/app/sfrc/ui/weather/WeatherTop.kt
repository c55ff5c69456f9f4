/*
 * Wraps one weather forecast response with tab-tracking state that tab-listener callbacks update,
 * and defines equality, hashing and text over that state.
 */
package com.draratro.nfx.app.sfrc.ui.weather

import com.draratro.nfx.app.sfrc.weather.JwaWeatherForecastResponse

class WeatherTop(
    val weatherItem: JwaWeatherForecastResponse
) : WeatherTabListener() {

    var index = 0
    /**
     * Written by onTabUnselected with the index of the tab being unselected.
     */
    var rowIndex = 0

    val layoutWeight = 2

    /**
     * Read once at construction from the response's update info. equals and hashCode leave it out,
     * but it follows from weatherItem, which they do compare.
     */
    val cityCode = weatherItem.updateInfo.cityCode

    val impression = false

    override fun onTabSelected(tabIndex: Int) {
        index = tabIndex
    }

    override fun onTabUnselected(tabIndex: Int) {
        rowIndex = tabIndex
    }

    /**
     * Two instances are equal only when their current tab indexes match as well as their
     * responses, so equality changes as tab callbacks fire.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeatherTop) return false
        if (index != other.index) return false
        if (rowIndex != other.rowIndex) return false
        if (layoutWeight != other.layoutWeight) return false
        if (impression != other.impression) return false
        return weatherItem == other.weatherItem
    }

    /**
     * Combines the same five fields as equals with the multiply-by-31 scheme, so equal objects get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = index.hashCode()
        result = result * 31 + rowIndex.hashCode()
        result = result * 31 + layoutWeight.hashCode()
        result = result * 31 + impression.hashCode()
        result = result * 31 + weatherItem.hashCode()
        return result
    }

    override fun toString(): String =
        "WeatherTop(index=$index, rowIndex=$rowIndex, layoutWeight=$layoutWeight, impression=$impression, weatherItem=$weatherItem)"
}
