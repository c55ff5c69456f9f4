/*
 * Converts top-news keyword entries into UserKeywordParams and picks the first one that passes its
 * own validity check.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

internal fun TopNewsKeywordParam.asUserKeywordParams() : UserKeywordParams {
    return UserKeywordParams.createTopNewsSortInstance(
            this.thresholdPostNum,
            this.highPostNum,
            this.middlePostNum,
            this.lowPostNum,
            this.highKeywordWeight,
            this.middleKeywordWeight,
            this.lowKeywordWeight,
            this.keywordNum
    )
}

/**
 * リストの中から最初の有効なデータを返す。無ければダミーデータを返す。
 */
internal fun List<TopNewsKeywordParam>.asValidUserKeywordParams() : UserKeywordParams {
    // Entries are converted in list order and the loop returns at the first valid one; for
    // example, [invalid, valid A, valid B] yields A.
    this.forEach {
        val params = it.asUserKeywordParams()
        if (params.isValidData) return params
    }
    // This is reached for an empty list or when no entry is valid.
    return UserKeywordParams.createDummyInstance()
}
