/*
 * Exposes the top-news keyword settings as the first valid UserKeywordParams, rebuilt on every
 * read.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

internal data class ConfigTopNewsKeywordEntity(val params: List<TopNewsKeywordParam>) : ConfigInfoValue() {
    /**
     * カレントUserKeywordParamsを取得する。
     */
    val userKeywordParams: UserKeywordParams
        get() = params.asValidUserKeywordParams()
}
