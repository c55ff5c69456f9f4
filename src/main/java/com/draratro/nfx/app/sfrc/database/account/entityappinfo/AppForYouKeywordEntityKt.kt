/*
 * Converts keyword params, singly or as a list, into user keyword params through the for-you
 * factory.
 */
@file:JvmName("AppForYouKeywordEntityKt")

package com.draratro.nfx.app.sfrc.database.account.entityappinfo

import com.draratro.nfx.app.sfrc.database.account.entity.UserKeywordParams

/**
 * Preserves order and size, and an empty list maps to an empty list.
 */
fun List<ForYouKeywordParam>.asUserKeywordParamList(): List<UserKeywordParams> =
    map { it.asUserKeywordParams() }

fun ForYouKeywordParam.asUserKeywordParams(): UserKeywordParams = run {
    UserKeywordParams.createForYouInstance(
        thresholdPostNum,
        highPostNum,
        middlePostNum,
        lowPostNum,
        highKeywordWeight,
        middleKeywordWeight,
        lowKeywordWeight,
        maxKeywordNum,
        useKeywordNum
    )
}
