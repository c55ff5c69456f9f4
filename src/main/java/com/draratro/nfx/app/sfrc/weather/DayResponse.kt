/*
 * Day conditions: icon, phrase, precipitation flag, and rain, snow and ice probabilities.
 */
package com.draratro.nfx.app.sfrc.weather

data class DayResponse(
    var icon: Int,
    var iconPhrase: String,
    var hasPrecipitation: Boolean,
    var rainProbability: Int,
    var snowProbability: Int,
    var iceProbability: Int
)
