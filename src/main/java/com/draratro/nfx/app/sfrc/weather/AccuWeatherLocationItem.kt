/*
 * Flat location record built by toItem and saved as JSON by toPrefJson.
 */
package com.draratro.nfx.app.sfrc.weather

data class AccuWeatherLocationItem(
    var key: String,
    var name: String,
    var country: String,
    var administrativeArea: String
)
