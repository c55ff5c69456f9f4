/*
 * Converts For You keyword parameters into UserKeywordParams built through createForYouInstance,
 * one output for each input.
 */
@file:JvmName("ConfigForYouKeywordEntityKt")

package com.draratro.nfx.app.sfrc.database.account.entity

import com.draratro.nfx.app.sfrc.database.account.entityappinfo.ForYouKeywordParam

/**
 * Builds a new list that keeps the input order and any duplicates, so an empty input gives an
 * empty result rather than null.
 */
fun List<ForYouKeywordParam>.asUserKeywordParamList(): List<UserKeywordParams> {
    val forYouKeywordDataList = mutableListOf<UserKeywordParams>()

    this.forEach {
        forYouKeywordDataList.add(it.asUserKeywordParams())
    }

    return forYouKeywordDataList
}

/**
 * The fields pass through under the same names.
 */
fun ForYouKeywordParam.asUserKeywordParams(): UserKeywordParams {
    return UserKeywordParams.createForYouInstance(
        thresholdPostNum = this.thresholdPostNum,
        highPostNum = this.highPostNum,
        middlePostNum = this.middlePostNum,
        lowPostNum = this.lowPostNum,
        highKeywordWeight = this.highKeywordWeight,
        middleKeywordWeight = this.middleKeywordWeight,
        lowKeywordWeight = this.lowKeywordWeight,
        maxKeywordNum = this.maxKeywordNum,
        useKeywordNum = this.useKeywordNum
    )
}
