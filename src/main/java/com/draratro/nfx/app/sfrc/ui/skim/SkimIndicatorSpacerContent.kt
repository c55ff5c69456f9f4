/*
 * Models a spacer row tagged by a date text and an indicator state. Its id is fixed at
 * construction from those two values and the starting index. equals and hashCode compare every
 * field, including the mutable positions.
 */
package com.draratro.nfx.app.sfrc.ui.skim

class SkimIndicatorSpacerContent(
    override var index: Int = 0,
    override val layoutWeight: Int = 2,
    val dateText: String = "",
    val state: IndicatorSpacerState,
) : SkimItem() {

    override var rowIndex: Int = 0

    val impression: Boolean = false

    /**
     * Returns the value fixed at construction, so it does not track later changes to index.
     */
    override val id: String get() = stableId

    fun getSpanCount(): Int= throw NullPointerException()

    /**
     * Uses the constructor index and the state's toString: dateText "a", a state printing as "S"
     * and index 2 give "Indicator-a-S-2".
     */
    private val stableId = "Indicator-$dateText-$state-$index"



    override fun toString(): String =
        "SkimIndicatorSpacerContent(" +
                "index=$index, " +
                "rowIndex=$rowIndex, " +
                "layoutWeight=$layoutWeight, " +
                "impression=$impression, " +
                "dateText=$dateText, " +
                "state=$state" +
                ")"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SkimIndicatorSpacerContent) return false

        // index and rowIndex are both compared and hashed, so reassigning either after the item
        // goes into a hash-based collection leaves it under its old hash.
        if (index != other.index) return false
        if (rowIndex != other.rowIndex) return false
        if (layoutWeight != other.layoutWeight) return false
        // impression is always false here, so this check never fails.
        if (impression != other.impression) return false
        if (dateText != other.dateText) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        var result = index.hashCode()
        result = 31 * result +rowIndex.hashCode()
        result = 31 * result + layoutWeight
        result = 31 * result + impression.hashCode()
        result = 31 * result + dateText.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }
}
