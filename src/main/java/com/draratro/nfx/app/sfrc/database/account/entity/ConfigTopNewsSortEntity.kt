package com.draratro.nfx.app.sfrc.database.account.entity

internal data class ConfigTopNewsSortEntity(private val params: List<TopNewsSortParam>) : ConfigInfoValue() {
    /**
     * 指定したnewsIdとcommonのデータだけ抜き出す。
     * indexが有効なデータはその位置に、それ以外は優先度順に配置したものを返す。
     */
    fun getSortTopNewsFilterData(newsId: String): List<TopNewsSortParam> {
        val commonParams = mutableListOf<TopNewsSortParam>()
        val paramOrder = mutableListOf<TopNewsSortParam>()
        // newsId must match exactly, but "common" matches in any letter case.
        params.filter { param ->
            param.newsId == newsId || param.newsId.equals(COMMON_NEWS_ID, true)
        }.forEach { param ->
            // indexが正しく指定されている場合は、優先度は考慮しない
            if (param.hasValidIndex) {
                paramOrder.add(param)
            } else {
                commonParams.add(param)
            }
        }
        val result = commonParams.sortedBy { param -> param.priority }.toMutableList()
        // Entries go in by rising configured index, each at its index or at the end when the list is
        // shorter: [A index 0, B, C index 2] gives [B], then [A, B, C].
        paramOrder.sortedBy { it.index }.forEach {
            result.add(minOf(it.index, result.size), it)
        }
        return result
    }

    companion object {
        private const val COMMON_NEWS_ID = "common"
    }
}
