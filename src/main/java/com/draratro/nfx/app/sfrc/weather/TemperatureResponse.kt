/*
 * Mutable pair of minimum and maximum temperatures, each held as a TemperatureUnit.
 */
package com.draratro.nfx.app.sfrc.weather

data class TemperatureResponse(
    var minimum: TemperatureUnit,
    var maximum: TemperatureUnit
)
