/*
 * Holds skim content layout settings and maps a newsId to its layout template id.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

internal data class ConfigSkimContentLayoutEntity(val params: List<SkimContentLayoutParam>) : ConfigInfoValue() {
    /**
     * newsIdから合致する ContentLayout Template Id を取得する。 存在しない場合はnullを返す。
     */
    fun getTemplateId(newsId: String): Int? {
        // The first entry with the newsId wins; the result is null when none matches or the list
        // is empty.
        return params.firstOrNull { param ->
            param.newsId == newsId
        }?.templateId
    }
}
