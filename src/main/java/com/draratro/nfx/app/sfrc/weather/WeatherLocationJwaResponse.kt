/*
 * Wraps domestic regions, and createEmptyData builds an instance with none.
 */
package com.draratro.nfx.app.sfrc.weather

data class WeatherLocationJwaResponse(
    val domesticRegions: List<DomesticRegion>
) {
    companion object {
        fun createEmptyData(): WeatherLocationJwaResponse {
            return WeatherLocationJwaResponse(emptyList())
        }
    }
}
