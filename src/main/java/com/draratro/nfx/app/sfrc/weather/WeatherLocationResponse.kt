package com.draratro.nfx.app.sfrc.weather

/**
 * Location reply with nullable names and nested Names for its country and areas.
 */
data class WeatherLocationResponse(
    var key: String,
    var localizedName: String?,
    var englishName: String?,
    var administrativeArea: Names,
    var country: Names,
    var supplementalAdminAreas: List<Names>?
)
