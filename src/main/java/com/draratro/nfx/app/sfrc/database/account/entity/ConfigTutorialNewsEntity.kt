/*
 * Splits the tutorial news entries that match a locale and a profile group's id into two news-id
 * lists. Enabled entries go to the white list and disabled ones to the black list. Both lists keep
 * the original order and can repeat an id.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

import com.draratro.nfx.app.sfrc.common.ProfileGroup

data class ConfigTutorialNewsEntity(val params: List<TutorialNewsParam>) : ConfigInfoValue() {

    private fun getWhiteNewsIdList(locale: String, group: ProfileGroup): List<String> {
        return params.filter { it.locale == locale && it.profileGroup == group.id && it.enable }
            .map { it.newsId }
            .toList()
    }

    private fun getBlackNewsIdList(locale: String, group: ProfileGroup): List<String> {
        return params.filter { it.locale == locale && it.profileGroup == group.id && !it.enable }
            .map { it.newsId }
            .toList()
    }

    fun getGroupNewsData(locale: String, group: ProfileGroup): TutorialGroupNewsData {
        return TutorialGroupNewsData(
            getWhiteNewsIdList(locale, group),
            getBlackNewsIdList(locale, group)
        )
    }
}
