/*
 * Describes a footer row whose content is picked by a mode and an optional extra message. Its
 * position fields start at 0 and can be reassigned, and equals and hashCode cover every field, so
 * moving the footer changes its equality and hash.
 */
package com.draratro.nfx.app.sfrc.ui.skim

class SkimFooterContent(
    override val layoutWeight: Int = 2,
    val mode: SkimFooterMode,
    val extMessage: String?
) : SkimItem() {

    /**
     * Starts at 0 and is set after construction; see stableId for why the id does not follow it.
     */
    override var index: Int = 0

    override var rowIndex: Int = 0

    /**
     * Always false, so it never tells two footers apart in equals.
     */
    val impression = false

    override val id: String get() = stableId

    fun getSpanCount(): Int {
        throw NullPointerException()
    }

    /**
     * Initialized after index, while index is still 0, so for a mode named X the id is always
     * "Footer-X-0".
     */
    private val stableId = "Footer-${mode.name}-$index"


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SkimFooterContent) return false

        // The mutable index and rowIndex take part here and in hashCode, so a footer held in a
        // hash-based set should not be moved while stored.
        if (index != other.index) return false
        if (rowIndex != other.rowIndex) return false
        if (layoutWeight != other.layoutWeight) return false
        if (impression != other.impression) return false
        if (mode != other.mode) return false
        if (extMessage != other.extMessage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = index.hashCode()
        result = 31 * result + rowIndex.hashCode()
        result = 31 * result + layoutWeight
        result = 31 * result + impression.hashCode()
        result = 31 * result + mode.hashCode()
        // A null extMessage adds 0, matching equals, where two null messages count as equal.
        result = 31 * result + (extMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString() : String =
        "SkimFooter(" +
                "index=$index, " +
                "rowIndex=$rowIndex, " +
                "layoutWeight=$layoutWeight, " +
                "impression=$impression, " +
                "mode=$mode, " +
                "extMessage=$extMessage" +
                ")"
}
