/*
 * One temperature reading: a Float value plus its unit string and numeric unit type.
 */
package com.draratro.nfx.app.sfrc.weather

data class TemperatureUnit(
    var value: Float,
    var unit: String,
    var unitType: Int
)
