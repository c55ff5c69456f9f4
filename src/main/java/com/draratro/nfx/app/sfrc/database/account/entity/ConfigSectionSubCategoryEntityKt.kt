/*
 * Converts section sub-category params into UserSubCategoryParams field by field. It returns the
 * first converted set that passes isValidData, or a dummy instance if none does.
 */
@file:JvmName("ConfigSectionSubCategoryEntityKt")

package com.draratro.nfx.app.sfrc.database.account.entity

fun SectionSubCategoryParam.asUserSubCategoryParam(): UserSubCategoryParams =
    UserSubCategoryParams.createInstance(
        thresholdPostNum = thresholdPostNum,
        highPostNum = highPostNum,
        middlePostNum = middlePostNum,
        lowPostNum = lowPostNum,
        highSubCategoryWeight = highSubCategoryWeight,
        middleSubCategoryWeight = middleSubCategoryWeight,
        lowSubCategoryWeight = lowSubCategoryWeight,
        subCategoryNum = subCategoryNum
    )

fun List<SectionSubCategoryParam>.asValidUserSubCategoryParams(): UserSubCategoryParams {
    // Entries are checked in list order and the loop returns early, so an earlier valid entry wins
    // over later ones.
    forEach {
        val userSubCategoryParams = it.asUserSubCategoryParam()
        if (userSubCategoryParams.isValidData()) {
            return userSubCategoryParams
        }
    }

    // This is also the result for an empty list.
    return UserSubCategoryParams.createDummyInstance()
}
