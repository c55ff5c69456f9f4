/*
 * Selects the keyword params for one news id and converts them to user keyword params.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

import com.draratro.nfx.app.sfrc.database.account.entity.UserKeywordParams

data class AppForYouKeywordEntity(var params: List<ForYouKeywordParam>) : AppInfoValue() {
    fun getForYouKeywordData(newsId: String): List<UserKeywordParams> {
        // Keeps list order and duplicates; no match returns an empty list, not null.
        val paramList = mutableListOf<ForYouKeywordParam>()
        for (param in params) {
            if (param.newsId == newsId) {
                paramList.add(param)
            }
        }
        return paramList.asUserKeywordParamList()
    }
}
