/*
 * Represents a flow section of the skim list as a bundle of position, layout weight, type, layout,
 * loaded result and mutable state. The string id is computed once from newsId, sectionIndex and
 * the type and layout names. Index and rowIndex begin at zero and are set from outside after
 * creation. Equality and hashing compare the mutable fields as well as the fixed ones.
 */
package com.draratro.nfx.app.sfrc.ui.skim

import com.draratro.nfx.app.sfrc.common.SectionLayout
import com.draratro.nfx.app.sfrc.common.SectionType

class SkimSectionFlow(
    private val sectionIndex: Int,
    private val sectionInsertIndex: Int,
    override var layoutWeight: Int,
    private val layout: SectionLayout,
    private val type: SectionType,
    val loadResult: LoadResult,
    private var state: SectionState,
    val newsId: String,
) : SkimSection() {
    /**
     * For newsId "n1" and sectionIndex 2 the key is "n1-2-" plus the type's sectionName, a hyphen
     * and the layout's layoutName.
     */
    private val key = "$newsId-$sectionIndex-${type.sectionName}-${layout.layoutName}"
    override var index = 0
    override var rowIndex = 0

    override val id: String get() = key

    override fun getHeader(): LoadResult = loadResult


    override fun getLayout(): SectionLayout = layout

    override fun getState(): SectionState = state

    /**
     * A new state alters the results of equals and hashCode but leaves id unchanged.
     */
    override fun setState(state: SectionState) {
        this.state = state
    }

    override fun getType(): SectionType = type

    override fun getTitle(): String = newsId

    override fun getSectionIndex(): Int = sectionIndex

    override fun getSectionInsertIndex(): Int = sectionInsertIndex

    // sectionInsertIndex and the derived key take no part in equality.
    override fun equals(other: Any?): Boolean {
        // Only an instance of exactly this class can be equal; a null argument yields false
        // through the safe call.
        if (SkimSectionFlow::class.java != other?.javaClass) return false
        other as SkimSectionFlow
        if (type != other.type) return false
        if (layout != other.layout) return false
        if (newsId != other.newsId) return false
        if (sectionIndex != other.sectionIndex) return false
        if (index != other.index) return false
        if (rowIndex != other.rowIndex) return false
        if (state != other.state) return false
        if (loadResult != other.loadResult) return false
        return layoutWeight == other.layoutWeight
    }

    /**
     * Hashes the same nine fields as equals, in the same order, multiplying by 31 at each step.
     */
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
        return result
    }

    override fun toString(): String {
        return "SkimSectionFlow(type=$type, layout=$layout, newsId=$newsId, sectionIndex=$sectionIndex, " +
            "sectionInsertIndex=$sectionInsertIndex, index=$index, rowIndex=$rowIndex, state=$state, " +
            "layoutWeight=$layoutWeight, loadResult=$loadResult)"
    }
}
