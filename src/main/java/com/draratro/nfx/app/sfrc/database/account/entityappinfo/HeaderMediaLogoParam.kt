/*
 * Immutable holder tying a feed id to light and dark theme logo URLs.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class HeaderMediaLogoParam(
    val feedId: String,
    val lightThemeLogoUrl: String,
    val darkThemeLogoUrl: String
)
