/*
 * Maps logic type names used by an API to fixed numeric ids.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

enum class LogicType(val id: Int, val apiName: String) {
    INVALID(-1, ""),
    SCORE(0, "score"),
    SUB_CATEGORY(1, "sub_category"),
    RANKING(2, "ranking"),
    NEW(3, "new"),
    SUB_CATEGORY_RANKING(4, "sub_category_ranking"),
    INSERT(5, "insert");

    companion object {
        /**
         * The match on apiName is exact and case-sensitive, and unknown names fall back to
         * INVALID, so "Score" gives INVALID.
         */
        fun fromApiName(apiName: String): LogicType {
            return entries.find {
                it.apiName == apiName
            } ?: INVALID
        }
    }
}
