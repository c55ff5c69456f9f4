package com.draratro.nfx.app.sfrc.database.account.entity

internal data class ConfigTopNewsSortEntity(private val params: List<TopNewsSortParam>) : ConfigInfoValue() {
    /**
     * 指定したnewsIdとcommonのデータだけ抜き出す。
     * indexが有効なデータはその位置に、それ以外は優先度順に配置したものを返す。
     */
    fun getSortTopNewsFilterData(newsId: String): List<TopNewsSortParam> {
        val commonParams = mutableListOf<TopNewsSortParam>()
        val paramOrder = mutableMapOf<Int, TopNewsSortParam>()
        // newsId must match exactly, but "common" matches in any letter case.
        params.filter { param ->
            param.newsId == newsId || param.newsId.equals(COMMON_NEWS_ID, true)
        }.forEachIndexed { index, param ->
            // indexが正しく指定されている場合は、優先度は考慮しない
            if (param.hasValidIndex) {
                // The key is the position within the filtered list.
                paramOrder[index] = param
            } else {
                commonParams.add(param)
            }
        }
        val result = commonParams.sortedBy { param -> param.priority }.toMutableList()
        // Keys rise in order, so each lands at its filtered position: [A valid, B, C valid] gives
        // [B], then [A, B, C].
        paramOrder.forEach {
            result.add(it.key, it.value)
        }
        return result
    }

    companion object {
        private const val COMMON_NEWS_ID = "common"
    }
}
