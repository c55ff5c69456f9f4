/*
 * Sorts the tutorial news params that match a locale and profile group id into enabled and
 * disabled news id lists. getGroupNewsData returns both as TutorialGroupNewsData, with the enabled
 * ids first.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

import com.draratro.nfx.app.sfrc.common.ProfileGroup

public data class AppTutorialNewsEntity(
    val params: List<TutorialNewsParam>
) : AppInfoValue() {

    // ブラックリストのニュースIDリストを出力します
    private fun getBlackNewsIdList(locale: String, group: ProfileGroup): List<String> {
        val list = mutableListOf<TutorialNewsParam>()

        params.forEach {
            // A match with enable false goes here and the white list takes enable true, so each
            // matching param lands in exactly one list, in params order and with duplicates kept.
            if((it.locale == locale) && (it.profileGroup == group.id) && it.enable == false) {
                list.add(it)
            }
        }

        return list.map { it.newsId }.toList()
    }

    // ホワイトリストのニュースIDリストを出力します
    private fun getWhiteNewsIdList(locale: String, group: ProfileGroup): List<String> {
        val list = mutableListOf<TutorialNewsParam>()
        params.forEach {
            if((it.locale == locale) && (it.profileGroup == group.id) && it.enable) {
                list.add(it)
            }
        }

        return list.map { it.newsId }.toList()
    }

    fun getGroupNewsData(locale: String, group: ProfileGroup): TutorialGroupNewsData {
        return TutorialGroupNewsData(
            getWhiteNewsIdList(locale, group),
            getBlackNewsIdList(locale, group)
        )
    }
}
