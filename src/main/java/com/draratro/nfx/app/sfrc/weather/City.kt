/*
 * Holds a city's code, name and ruby as plain strings.
 */
package com.draratro.nfx.app.sfrc.weather

data class City(
        val code: String,
        val name: String,
        val ruby: String
)
