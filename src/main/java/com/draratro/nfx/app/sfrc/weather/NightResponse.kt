/*
 * Mutable night forecast record: icon, phrase, a precipitation flag and per-type probabilities.
 */
package com.draratro.nfx.app.sfrc.weather

data class NightResponse(
    var icon: Int,
    var iconPhrase: String,
    var hasPrecipitation: Boolean,
    var rainProbability: Int,
    var snowProbability: Int,
    var iceProbability: Int
)
