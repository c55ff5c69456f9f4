/*
 * A localized name and an English name; either may be null.
 */
package com.draratro.nfx.app.sfrc.weather

data class Names(
    var localizedName: String?,
    var englishName: String?
)
