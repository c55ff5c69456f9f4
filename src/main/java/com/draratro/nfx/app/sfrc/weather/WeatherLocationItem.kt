package com.draratro.nfx.app.sfrc.weather

/**
 * Flat location entry in which every field is a non-null string.
 */
data class WeatherLocationItem(
    var key: String,
    var name: String,
    var country: String,
    var administrativeArea: String
)
