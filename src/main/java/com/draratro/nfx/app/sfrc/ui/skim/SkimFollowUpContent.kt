/*
 * Holds one follow-up row tied to an origin item, with a load result, a state, an expand flag and
 * a place, plus an impression flag and a row position that callers set after construction. Its id
 * is built once from the origin item's id and the starting index. Equality and hashing look only
 * at the content fields, so two rows that differ only in position or tracking fields compare
 * equal.
 */
package com.draratro.nfx.app.sfrc.ui.skim

import com.draratro.nfx.app.sfrc.activitylog.LogParam

class SkimFollowUpContent(
    override var index: Int,
    override val layoutWeight: Int,
    val originContent : SkimContent,
    var loadResult: LoadResult? = null,
    var state: FollowUpState,
    val isExpand: Boolean,
    val place: LogParam.FollowUpPlace
) : SkimItem() {

    /**
     * Computed once at construction, so later writes to index leave it unchanged: an origin id "a"
     * with index 3 stays "FollowUp-a-3" after index becomes 5.
     */
    private val stableId = "FollowUp-${originContent.id}-$index"

    override val id: String get() = stableId

    override var rowIndex: Int = 0

    var impression = false

    fun getSpanCount(): Int {
        throw NullPointerException()
    }



    fun getViewType(): Int {
        throw NullPointerException()
    }

    override fun equals(other: Any?) : Boolean {
        // Requires an exact class match, so a subclass instance never equals this one even when
        // all compared fields match.
        if (SkimFollowUpContent::class.java != other?.javaClass) return false
        other as SkimFollowUpContent

        // index, rowIndex, layoutWeight, impression and place are left out, so changing them keeps
        // equality and hashCode as they were, whereas reassigning loadResult or state changes
        // both.
        return  (
            originContent == other.originContent &&
            loadResult == other.loadResult &&
            state == other.state &&
            isExpand == other.isExpand
        )
    }

    override fun hashCode(): Int {
        // Combines the same four fields as equals with the 31-multiplier pattern, so equal rows
        // hash equally, and a null loadResult adds 0.
        var result = originContent.hashCode()
        result = 31 * result + (loadResult?.hashCode() ?: 0)
        result = 31 * result + state.hashCode()
        result = 31 * result + isExpand.hashCode()

        return  result
    }

    override fun toString() : String =
        "SkimFollowUpContent(" +
                "index=$index, " +
                "rowIndex=$rowIndex, " +
                "layoutWeight=$layoutWeight, " +
                "impression=$impression, " +
                "originContent=$originContent, " +
                "loadResult=$loadResult, " +
                "state=$state, " +
                "isExpand=$isExpand, " +
                "place=$place" +
                ")"
}
