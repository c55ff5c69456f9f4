/*
 * Holds nine integer settings for keyword posting counts and weights, with -1 meaning unset. The
 * constructor is private, so instances come from the companion factories. createForYouInstance
 * sets all nine fields, while createTopNewsSortInstance copies maxKeywordNum into useKeywordNum.
 * The fields are mutable, so isValidData is recomputed on each read and equals compares the
 * current values.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

/**
 * Every parameter defaults to -1, which lets createDummyInstance build a fully unset instance with
 * no arguments.
 */
class UserKeywordParams private constructor(
    var thresholdPostNum: Int = INVALID_PARAM,
    var highPostNum: Int = INVALID_PARAM,
    var middlePostNum: Int = INVALID_PARAM,
    var lowPostNum: Int = INVALID_PARAM,
    var highKeywordWeight: Int = INVALID_PARAM,
    var middleKeywordWeight: Int = INVALID_PARAM,
    var lowKeywordWeight: Int = INVALID_PARAM,
    var maxKeywordNum: Int = INVALID_PARAM,
    var useKeywordNum: Int = INVALID_PARAM
) {

    /**
     * The parameter type is UserKeywordParams?, so this overloads Any.equals rather than
     * overriding it. The == operator and hash-based collections do not call it. It returns false
     * for null and otherwise compares all nine fields.
     */
    fun equals(params: UserKeywordParams?): Boolean {
        return if (params == null) false
        else {
            thresholdPostNum == params.thresholdPostNum
                    && highPostNum == params.highPostNum
                    && middlePostNum == params.middlePostNum
                    && lowPostNum == params.lowPostNum
                    && highKeywordWeight == params.highKeywordWeight
                    && middleKeywordWeight == params.middleKeywordWeight
                    && lowKeywordWeight == params.lowKeywordWeight
                    && maxKeywordNum == params.maxKeywordNum
                    && useKeywordNum == params.useKeywordNum
        }
    }

    /**
     * True only when all nine fields are 0 or more. A single -1, as in createDummyInstance(),
     * makes it false.
     */
    val isValidData: Boolean
        get() {
            return intArrayOf(
                thresholdPostNum,
                highPostNum,
                middlePostNum,
                lowPostNum,
                highKeywordWeight,
                middleKeywordWeight,
                lowKeywordWeight,
                maxKeywordNum,
                useKeywordNum
            ).all { it > INVALID_PARAM }
        }

    companion object {
        private const val INVALID_PARAM = -1

        fun createDummyInstance() = UserKeywordParams()

        fun createForYouInstance(
            thresholdPostNum: Int,
            highPostNum: Int,
            middlePostNum: Int,
            lowPostNum: Int,
            highKeywordWeight: Int,
            middleKeywordWeight: Int,
            lowKeywordWeight: Int,
            maxKeywordNum: Int,
            useKeywordNum: Int
        ): UserKeywordParams {
            return UserKeywordParams(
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

        /**
         * There is no useKeywordNum parameter; maxKeywordNum fills both of the last two slots. For
         * example, maxKeywordNum=5 gives both maxKeywordNum and useKeywordNum the value 5.
         */
        fun createTopNewsSortInstance(
            thresholdPostNum: Int,
            highPostNum: Int,
            middlePostNum: Int,
            lowPostNum: Int,
            highKeywordWeight: Int,
            middleKeywordWeight: Int,
            lowKeywordWeight: Int,
            maxKeywordNum: Int
        ): UserKeywordParams {
            return UserKeywordParams(
                thresholdPostNum,
                highPostNum,
                middlePostNum,
                lowPostNum,
                highKeywordWeight,
                middleKeywordWeight,
                lowKeywordWeight,
                maxKeywordNum,
                maxKeywordNum
            )
        }
    }
}
