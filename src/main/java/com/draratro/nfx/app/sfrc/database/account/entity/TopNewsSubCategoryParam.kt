package com.draratro.nfx.app.sfrc.database.account.entity

/**
 * Top News調整用パラメータ群
 */
data class TopNewsSubCategoryParam(
    val thresholdPostNum: Int,
    val highPostNum: Int,
    val middlePostNum: Int,
    val lowPostNum: Int,
    val highSubCategoryWeight: Int,
    val middleSubCategoryWeight: Int,
    val lowSubCategoryWeight: Int,
    val subCategoryNum: Int
)
