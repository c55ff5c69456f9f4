/*
 * Holds one user's eight integer sub-category parameters, created only through the companion
 * factories because the constructor is private. createInstance fills every field as given, while
 * createDummyInstance leaves each at -1 so isValidData reports it invalid. The equals overload
 * compares all eight fields; the == operator still resolves to the inherited equals(Any?) rather
 * than this overload.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

/**
 * ユーザーごとのSubCategoryパラメータセット
 */
class UserSubCategoryParams private constructor(
    val thresholdPostNum: Int = INVALID_PARAM,
    val highPostNum: Int = INVALID_PARAM,
    val middlePostNum: Int = INVALID_PARAM,
    val lowPostNum: Int = INVALID_PARAM,
    val highSubCategoryWeight: Int = INVALID_PARAM,
    val middleSubCategoryWeight: Int = INVALID_PARAM,
    val lowSubCategoryWeight: Int = INVALID_PARAM,
    val useSubCategoryNum: Int = INVALID_PARAM
) {

    /** 自身の持っているパラメータセットが同一か判定する */
    fun equals(dstParams: UserSubCategoryParams?): Boolean {
        if (dstParams == null) {
            return false
        }

        // Any single differing field makes the sets unequal, e.g. identical values except
        // useSubCategoryNum 3 versus 4 returns false.
        if (thresholdPostNum != dstParams.thresholdPostNum ||
            highPostNum != dstParams.highPostNum ||
            middlePostNum != dstParams.middlePostNum ||
            lowPostNum != dstParams.lowPostNum ||
            highSubCategoryWeight != dstParams.highSubCategoryWeight ||
            middleSubCategoryWeight != dstParams.middleSubCategoryWeight ||
            lowSubCategoryWeight != dstParams.lowSubCategoryWeight ||
            useSubCategoryNum != dstParams.useSubCategoryNum) {
            return false
        }

        return true
    }

    /** SubCategoryのパラメータ群が正しいかチェックする */
    fun isValidData(): Boolean {
        val dataList: List<Int> = listOf(
            thresholdPostNum, highPostNum, middlePostNum, lowPostNum,
            highSubCategoryWeight, middleSubCategoryWeight, lowSubCategoryWeight, useSubCategoryNum
        )
        // Zero counts as valid and only negative values fail, so a dummy instance with every field
        // at -1 returns false.
        return dataList.none { it < 0 }
    }

    companion object {
        /**
         * Default for every constructor parameter, chosen negative so that isValidData rejects it.
         */
        private const val INVALID_PARAM = -1
        /** ダミーデータ生成 */
        fun createDummyInstance(): UserSubCategoryParams {
            return UserSubCategoryParams()
        }

        /** 指定パラメータでインスタンス生成 */
        fun createInstance(
            thresholdPostNum: Int,
            highPostNum: Int,
            middlePostNum: Int,
            lowPostNum: Int,
            highSubCategoryWeight: Int,
            middleSubCategoryWeight: Int,
            lowSubCategoryWeight: Int,
            subCategoryNum: Int
        ): UserSubCategoryParams {
            // Values pass through unchecked, with subCategoryNum stored as useSubCategoryNum;
            // callers can check them with isValidData.
            return UserSubCategoryParams(
                thresholdPostNum,
                highPostNum,
                middlePostNum,
                lowPostNum,
                highSubCategoryWeight,
                middleSubCategoryWeight,
                lowSubCategoryWeight,
                subCategoryNum
            )
        }
    }
}
