/*
 * Carries a news id plus eleven integer settings as an immutable data class with no behaviour of
 * its own; equality, hashing and copy come from the data class.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class ForYouKeywordParam(
        val newsId: String,
        val insertPosition: Int,
        val thresholdPostNum: Int,
        val highPostNum: Int,
        val middlePostNum: Int,
        val lowPostNum: Int,
        val highKeywordWeight: Int,
        val middleKeywordWeight: Int,
        val lowKeywordWeight: Int,
        val maxKeywordNum: Int,
        val useKeywordNum: Int,
        val layoutId: Int
)
