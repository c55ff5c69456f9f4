/*
 * Models one list section of the skim feed as a SkimSection, answering the base getters from
 * constructor values, with getHeader returning the held LoadResult. Position (index, rowIndex,
 * layoutWeight) and state can change after construction, while id is fixed from type, layout,
 * newsId and sectionIndex. The ads on either side are linked through previousSection and
 * nextSection, and neither link takes part in equality.
 */
package com.draratro.nfx.app.sfrc.ui.skim

import com.draratro.nfx.app.sfrc.common.SectionLayout
import com.draratro.nfx.app.sfrc.common.SectionType

class SkimSectionList(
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
) : SkimSection() {
    override fun getType(): SectionType = type

    override fun getLayout(): SectionLayout = layout

    override fun getHeader(): LoadResult = loadResult

    override fun getState(): SectionState = state

    /**
     * Changing state changes equals and hashCode, so a section must not be mutated while it is
     * stored in a hash-based set or used as a map key.
     */
    override fun setState(state: SectionState) {
        this.state = state
    }

    override fun getTitle(): String = newsId

    override fun getSectionIndex(): Int = sectionIndex

    override fun getSectionInsertIndex(): Int = sectionInsertIndex

    /**
     * Built once at construction from immutable fields only. For example, newsId n1 and
     * sectionIndex 2 give n1-2- followed by the type's sectionName and the layout's layoutName.
     */
    override val id: String = "${newsId}-${sectionIndex}-${type.sectionName}-${layout.layoutName}"

    var previousSection: SkimAd? = null
    var nextSection: SkimAd? = null

    // sectionInsertIndex takes no part in equality or hashing
    override fun equals(other: Any?): Boolean {
        // Comparing runtime classes means only another SkimSectionList can be equal, and a null
        // other yields false at this step.
        if (javaClass != other?.javaClass) return false
        other as SkimSectionList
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
        return "SkimSectionList(type=$type, layout=$layout, newsId=$newsId, sectionIndex=$sectionIndex, " +
            "sectionInsertIndex=$sectionInsertIndex, index=$index, rowIndex=$rowIndex, state=$state, " +
            "layoutWeight=$layoutWeight, loadResult=$loadResult)"
    }
}
