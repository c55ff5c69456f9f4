/*
 * Returns a feed's dark or light logo URL from the first entry with that feedId, or an empty
 * string when none matches.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class AppHeaderMediaLogoEntity (
    val params: List<HeaderMediaLogoParam>
) : AppInfoValue(){
    fun getDarkThemeLogoUrl(feedId: String) = params.find { it.feedId == feedId }?.darkThemeLogoUrl ?:""
    fun getLightThemeLogoUrl(feedId: String) = params.find { it.feedId == feedId }?.lightThemeLogoUrl ?:""
}
