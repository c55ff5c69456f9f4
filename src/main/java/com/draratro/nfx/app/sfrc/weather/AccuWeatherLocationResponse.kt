/*
 * Gson-decoded location entry whose names may be absent, so toItem applies fallbacks.
 */
package com.draratro.nfx.app.sfrc.weather

data class AccuWeatherLocationResponse(
    var key: String,
    var localizedName: String?,
    var englishName: String?,
    var administrativeArea: Names,
    var country: Names,
    var supplementalAdminAreas: List<Names>?
)
