/*
 * Holds a named region together with the prefectures it contains, as plain data.
 */
package com.draratro.nfx.app.sfrc.weather

data class DomesticRegion(
    val name: String,
    val prefectures: List<Prefecture>,
)
