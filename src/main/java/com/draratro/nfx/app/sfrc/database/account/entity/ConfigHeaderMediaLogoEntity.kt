/*
 * Resolves header logo URLs per feedId for the dark and light themes. When several entries share a
 * feedId the first one wins, and an unknown feedId returns an empty string instead of null.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

import com.draratro.nfx.app.sfrc.database.account.entityappinfo.HeaderMediaLogoParam

data class ConfigHeaderMediaLogoEntity(val params: List<HeaderMediaLogoParam>) : ConfigInfoValue() {
    fun getDarkThemeLogoUrl(feedId: String): String {
        val item = params.filter { it.feedId == feedId }
        return if (item.isEmpty()) "" else item.first().darkThemeLogoUrl
    }

    fun getLightThemeLogoUrl(feedId: String): String {
        val item = params.filter { it.feedId == feedId }
        return if (item.isEmpty()) "" else item.first().lightThemeLogoUrl
    }
}
