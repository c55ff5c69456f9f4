/*
 * Models a ranking section of the skim feed. Like SkimSectionList, it answers the SkimSection
 * getters from constructor values, but it adds an expand flag and exposes the LoadResult's
 * filtered contents as its post list. Position, state and the expand flag can all change after
 * construction, and each of them feeds equality and hashing, while id is fixed at construction.
 * Only a following ad link, nextSection, is kept, and it stays out of equality.
 */
package com.draratro.nfx.app.sfrc.ui.skim

import com.draratro.nfx.app.sfrc.common.SectionLayout
import com.draratro.nfx.app.sfrc.common.SectionType

class SkimSectionRanking(
    private val type: SectionType,
    private val layout: SectionLayout,
    val newsId: String,
    private val sectionIndex: Int,
    private val sectionInsertIndex: Int,
    override var index: Int,
    override var rowIndex: Int,
    private var state: SectionState,
    override var layoutWeight: Int,
    val loadResult: LoadResult,
    var isExpand: Boolean,
) : SkimSection() {
    /** The section's posts, as the ranking renderers read them. */
    val contents: List<SkimContent> get() = loadResult.filteredContents

    /**
     * Works as an alias over isExpand: both names read and write the same stored value, so either
     * one can toggle expansion.
     */
    var isExpanded: Boolean
        get() = isExpand
        set(value) {
            isExpand = value
        }

    override fun getType(): SectionType = type

    override fun getLayout(): SectionLayout = layout

    override fun getHeader(): LoadResult = loadResult

    override fun getState(): SectionState = state

    override fun setState(state: SectionState) {
        this.state = state
    }

    override fun getTitle(): String = newsId

    override fun getSectionIndex(): Int = sectionIndex

    override fun getSectionInsertIndex(): Int = sectionInsertIndex

    /**
     * Uses the same format as the list section's id; for example, newsId n1 and sectionIndex 3
     * give n1-3-<sectionName>-<layoutName>. Later changes to index, state or isExpand do not
     * affect it.
     */
    override val id: String = "${newsId}-${sectionIndex}-${type.sectionName}-${layout.layoutName}"

    var nextSection: SkimAd? = null

    // sectionInsertIndex takes no part in equality or hashing
    override fun equals(other: Any?): Boolean {
        if (javaClass != other?.javaClass) return false
        other as SkimSectionRanking
        if (type != other.type) return false
        if (layout != other.layout) return false
        if (newsId != other.newsId) return false
        if (sectionIndex != other.sectionIndex) return false
        if (index != other.index) return false
        if (rowIndex != other.rowIndex) return false
        if (state != other.state) return false
        if (loadResult != other.loadResult) return false
        if (layoutWeight != other.layoutWeight) return false
        // Because isExpand takes part here and in hashCode, expanding or collapsing a section
        // makes it unequal to an otherwise identical section in the other state.
        return isExpand == other.isExpand
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + layout.hashCode()
        result = 31 * result + newsId.hashCode()
        result = 31 * result + sectionIndex
        result = 31 * result + index
        result = 31 * result + rowIndex
        result = 31 * result + state.hashCode()
        result = 31 * result + loadResult.hashCode()
        result = 31 * result + layoutWeight
        result = 31 * result + isExpand.hashCode()
        return result
    }

    override fun toString(): String {
        return "SkimSectionRanking(type=$type, layout=$layout, newsId=$newsId, sectionIndex=$sectionIndex, " +
            "sectionInsertIndex=$sectionInsertIndex, index=$index, rowIndex=$rowIndex, state=$state, " +
            "layoutWeight=$layoutWeight, loadResult=$loadResult, isExpand=$isExpand)"
    }
}
