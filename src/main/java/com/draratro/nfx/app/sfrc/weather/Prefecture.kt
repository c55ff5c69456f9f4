/*
 * Groups a prefecture name with its rain radar URL and cities.
 */
package com.draratro.nfx.app.sfrc.weather

data class Prefecture(val name: String, val rainRadarUrl: String, val cities: List<City>)
