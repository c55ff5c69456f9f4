/*
 * Carries a search keyword and the list of results shown for it as one row. Its position fields
 * start at 0 and are set afterwards. Equality and hashing cover the keyword, the list contents and
 * the positions, so changing the list or a position changes both.
 */
package com.draratro.nfx.app.sfrc.ui.skim

import java.util.ArrayList

class SkimKeywordSearchContent(
    val keyword: String,
    val infoList: ArrayList<KeywordSearchInfo>,
) : SkimItem() {

    /**
     * Fixed at 2 rather than taken as a constructor parameter, unlike the footer and spacer rows.
     */
    override val layoutWeight: Int = 2

    override var index: Int = 0

    override var rowIndex: Int = 0

    fun getSpanCount(): Int {
        throw NullPointerException()
    }

    val impression = false
    override val id: String get() = stableId
    /**
     * index is declared earlier and is already 0 when this runs, so the id is always
     * "KeywordSearch-<keyword>-0", and two rows with the same keyword share an id.
     */
    private val stableId = "KeywordSearch-$keyword-$index"




    override fun toString(): String =
        "SkimKeywordSearchContent(" +
                "index=$index, " +
                "rowIndex=$rowIndex, " +
                "layoutWeight=$layoutWeight, " +
                "impression=$impression, " +
                "keyword=$keyword, " +
                "infoList=$infoList" +
                ")"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SkimKeywordSearchContent) return false

        if (index != other.index) return false
        if (rowIndex != other.rowIndex) return false
        if (layoutWeight != other.layoutWeight) return false
        if (impression != other.impression) return false
        if (keyword != other.keyword) return false
        // ArrayList equality compares elements in order, so lists holding the same items in a
        // different order are unequal.
        if (infoList != other.infoList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = index.hashCode()
        result = 31 * result +rowIndex.hashCode()
        result = 31 * result + layoutWeight
        result = 31 * result + impression.hashCode()
        result = 31 * result + keyword.hashCode()
        // Hashes the list contents, so adding to or removing from infoList after storing this item
        // in a hash-based collection changes its hash.
        result = 31 * result + infoList.hashCode()
        return result
    }
}
