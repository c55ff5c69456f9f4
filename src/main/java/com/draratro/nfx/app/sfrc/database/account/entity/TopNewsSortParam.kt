/*
 * Holds one set of top-news sorting settings for a news item and turns it into a comma-separated
 * detail string for logging. Integer settings use -1 as unset, so each private getter compares
 * against INVALID_PARAM. hasValidData combines those getters to decide whether getDetailLogString
 * returns the 13-field line or an empty string. equals and hashCode cover all thirteen constructor
 * properties. toString prints a shorter summary, which getDetailLogString logs first.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

import com.draratro.nfx.app.sfrc.util.AppLogger
import format.toFlagString

/**
 * Integer thresholds count as set at 0 or above, because every check is strictly greater than -1.
 * dailyLogicType takes part in equality but appears in neither toString nor the detail string.
 */
data class TopNewsSortParam(
    val newsId: String,
    val priority: Int,
    val index: Int,
    val scoreMinThreshold: Int,
    val scoreMaxThreshold: Int,
    val lutMinuteThreshold: Int,
    val ctMinuteThreshold: Int,
    val useKeyword: Boolean,
    val useSubcategory: Boolean,
    val useSubcategoryRanking: Boolean,
    val useForceInsert: Boolean,
    val useImage: Boolean,
    val dailyLogicType: LogicType = LogicType.INVALID
) {

    /**
     * A value of 0 already counts as a valid create-time threshold, since only -1 and below are
     * rejected.
     */
    private val hasValidCreateTimeThreshold: Boolean
        get() = ctMinuteThreshold > INVALID_PARAM

    // Valid only when exactly one of index and priority is set and at least one filter is enabled.
    private val hasValidData: Boolean
        get() = !(hasValidIndex && hasValidPriority) && ((hasValidIndex || hasValidPriority)
            && (hasValidScoreThreshold() || hasValidLastUpdateTimeThreshold
            || hasValidCreateTimeThreshold || useKeywordFilter() || useSubCategoryFilter()
            || useSubcategoryRankingFilter || useForceInsert() || useImageFilter))
    /**
     * Public, unlike hasValidPriority, so callers can test whether an index is set without going
     * through hasValidData.
     */
    val hasValidIndex: Boolean
        get() = index > INVALID_PARAM
    private val hasValidLastUpdateTimeThreshold: Boolean
        get() = lutMinuteThreshold > INVALID_PARAM
    private val hasValidPriority: Boolean
        get() = priority > INVALID_PARAM
    private fun useForceInsert() = useForceInsert
    private val useImageFilter: Boolean
        get() = useImage
    private val useSubcategoryRankingFilter: Boolean
        get() = useSubcategoryRanking

    /**
     * Compares every constructor property, including dailyLogicType. These are the same fields
     * folded in hashCode, so equal objects always produce the same hash.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else when (other) {
            null, !is TopNewsSortParam -> {
                false
            }
            else -> {
                newsId == other.newsId
                    && priority == other.priority
                    && index == other.index
                    && scoreMinThreshold == other.scoreMinThreshold
                    && scoreMaxThreshold == other.scoreMaxThreshold
                    && lutMinuteThreshold == other.lutMinuteThreshold
                    && ctMinuteThreshold == other.ctMinuteThreshold
                    && useKeyword == other.useKeyword
                    && useSubcategory == other.useSubcategory
                    && useSubcategoryRanking == other.useSubcategoryRanking
                    && useForceInsert == other.useForceInsert
                    && useImage == other.useImage
                    && dailyLogicType == other.dailyLogicType
            }
        }
    }

    /**
     * Uses the usual 31-multiplier fold, starting from newsId. Int properties are added directly,
     * and Int arithmetic wraps on overflow, which still gives a stable result.
     */
    override fun hashCode(): Int {
        var result = newsId.hashCode()
        result = 31 * result + priority
        result = 31 * result + index
        result = 31 * result + scoreMinThreshold
        result = 31 * result + scoreMaxThreshold
        result = 31 * result + lutMinuteThreshold
        result = 31 * result + ctMinuteThreshold
        result = 31 * result + useKeyword.hashCode()
        result = 31 * result + useSubcategory.hashCode()
        result = 31 * result + useSubcategoryRanking.hashCode()
        result = 31 * result + useForceInsert.hashCode()
        result = 31 * result + useImage.hashCode()
        result = 31 * result + dailyLogicType.hashCode()
        return result
    }

    /**
     * Leaves out newsId, index and dailyLogicType. getDetailLogString writes this summary to the
     * log.
     */
    override fun toString(): String {
        return "Priority=$priority,Score=[$scoreMinThreshold:$scoreMaxThreshold],LUT=$lutMinuteThreshold,CT=$ctMinuteThreshold,KEYWORD=$useKeyword,SUBCATEGORY=$useSubcategory,SUBCATEGORY_RANKING=$useSubcategoryRanking,useForceInsert=$useForceInsert,IMAGE=$useImage"
    }

    /**
     * Logs the summary before checking validity, so the log line appears even when the result is
     * empty. Example: priority=2, index=-1, useImage=true makes hasValidData true, and the result
     * begins with "2,". createDummyData() returns "".
     */
    fun getDetailLogString(subCategoryId: String, subCategoryName: String): String {
        val str = this.toString()
        AppLogger.log(
            TopNewsSortParam::class.java,
            "this: $str"
        )
        // Field order differs from the constructor. ct follows the three flags, the two
        // subcategory arguments sit between ct and index, and the ranking and force-insert flags
        // come last.
        return if (this.hasValidData) {
            val priority = priority
            val scoreMin = scoreMinThreshold
            val scoreMax = scoreMaxThreshold
            val lutMinute = lutMinuteThreshold
            val useKeyword = useKeyword.toFlagString()
            val useSubcategory = useSubcategory.toFlagString()
            val useImage = useImage.toFlagString()
            val ctMinute = ctMinuteThreshold
            val index = index
            val useSubcategoryRanking = useSubcategoryRanking.toFlagString()
            val useForceInsert = useForceInsert.toFlagString()
            "$priority,$scoreMin,$scoreMax,$lutMinute,$useKeyword,$useSubcategory,$useImage,$ctMinute,${subCategoryId},${subCategoryName},$index,$useSubcategoryRanking,$useForceInsert"
        } else ""
    }

    /**
     * Requires both bounds to be set, so min=0 with max=-1 gives false.
     */
    fun hasValidScoreThreshold() = scoreMinThreshold > INVALID_PARAM && scoreMaxThreshold > INVALID_PARAM
    fun useKeywordFilter() = useKeyword
    fun useSubCategoryFilter() = useSubcategory

    companion object {
        private const val INVALID_PARAM = -1

        /**
         * Every integer is -1 and every flag is false. As a result hasValidIndex,
         * hasValidScoreThreshold and hasValidData are all false.
         */
        fun createDummyData() = TopNewsSortParam("", -1, -1, -1, -1, -1, -1, false,
            false, false, useForceInsert = false, false)
    }
}
