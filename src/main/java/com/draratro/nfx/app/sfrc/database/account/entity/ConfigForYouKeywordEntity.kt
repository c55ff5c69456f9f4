/*
 * Picks the For You keyword parameters configured for one newsId and converts them, in list order,
 * into UserKeywordParams. A newsId with no match gives an empty list.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

import com.draratro.nfx.app.sfrc.database.account.entityappinfo.ForYouKeywordParam

data class ConfigForYouKeywordEntity(var params: List<ForYouKeywordParam>) : ConfigInfoValue() {
    fun getForYouKeywordData(newsId: String): List<UserKeywordParams> {
        return params.filter { it.newsId == newsId }.asUserKeywordParamList()
    }
}
