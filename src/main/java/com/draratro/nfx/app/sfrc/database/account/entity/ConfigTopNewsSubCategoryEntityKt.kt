/*
 * Converts top-news subcategory config entries into UserSubCategoryParams, keeping the first whose
 * converted form passes isValidData.
 */
@file:JvmName("ConfigTopNewsSubCategoryEntityKt")

package com.draratro.nfx.app.sfrc.database.account.entity

fun TopNewsSubCategoryParam.asUserSubCategoryParam(): UserSubCategoryParams {
    // Arguments are positional, so their order must match createInstance's parameter order.
    return UserSubCategoryParams.createInstance(
        this.thresholdPostNum,
        this.highPostNum,
        this.middlePostNum,
        this.lowPostNum,
        this.highSubCategoryWeight,
        this.middleSubCategoryWeight,
        this.lowSubCategoryWeight,
        this.subCategoryNum
    )
}

fun List<TopNewsSubCategoryParam>.asValidUserSubCategoryParams(): UserSubCategoryParams {
    this.forEach {
        val result = it.asUserSubCategoryParam()
        if (result.isValidData()) {
            // Returns early, so entries after the first valid one are never converted.
            return result
        }
    }
    // Reached for an empty list or when no entry validates.
    return UserSubCategoryParams.createDummyInstance()
}
