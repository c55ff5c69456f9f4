package com.draratro.nfx.app.sfrc.ui.skim

/**
 * One entry of a skim list: its stable id, its place in the list (index, rowIndex) and the number of
 * grid columns it takes (layoutWeight).
 */
abstract class SkimItem {
    abstract val id: String
    abstract var index: Int
    abstract var rowIndex: Int
    abstract val layoutWeight: Int

    /** The grid span of this entry. */
    fun spanCount(): Int = layoutWeight

    val span: Int get() = layoutWeight

    typealias ContentItem = SkimContent
    typealias FollowUpItem = SkimFollowUpContent
    typealias SpacerItem = SkimIndicatorSpacerContent
    typealias FooterItem = SkimFooterContent
    typealias AdItem = SkimAd
    typealias KeywordItem = SkimKeywordSearchContent
}
