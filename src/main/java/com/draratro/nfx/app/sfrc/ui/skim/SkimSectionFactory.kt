/*
 * Builds the string key that names a section, and turns a section layout's place type into the
 * matching SkimSection subclass. The callers supply the index, type, layout, state and news id,
 * and each branch passes them into that subclass's constructor in the order it expects.
 */
package com.draratro.nfx.app.sfrc.ui.skim

import com.draratro.nfx.app.sfrc.common.SectionLayout
import com.draratro.nfx.app.sfrc.common.SectionType

internal object SkimSectionFactory {
    /**
     * The key joins newsId, index, the type's sectionName and the layout's layoutName with
     * hyphens, so newsId "top" and index 3 start it as "top-3-".
     */
    fun buildSectionKey(newsId: String, index: Int, type: SectionType, layout: SectionLayout): String {
        return StringBuilder()
            .append(newsId)
            .append("-")
            .append(index)
            .append("-")
            .append(type.sectionName)
            .append("-")
            .append(layout.layoutName)
            .toString()
    }

    fun createSection(
        index: Int,
        rowIndex: Int = 0,
        layout: SectionLayout,
        type: SectionType,
        loadResult: LoadResult = LoadResult(),
        state: SectionState,
        newsId: String
    ): SkimSection {
        // This when has no else branch, so each SectionLayoutGroup value needs its own branch.
        return when (layout.placeType) {
            SectionLayout.SectionLayoutGroup.CAROUSEL -> {
                SkimSectionCarousel(index, rowIndex, 2, layout, type, loadResult, state, newsId)
            }
            SectionLayout.SectionLayoutGroup.LIST -> {
                // The list and ranking sections take their arguments in a different order from the
                // other section classes.
                SkimSectionList(type, layout, newsId, index, rowIndex, 0, 0, state, 2, loadResult)
            }
            SectionLayout.SectionLayoutGroup.GRID -> {
                SkimSectionGrid(index, rowIndex, 2, layout, type, loadResult, state, newsId)
            }
            SectionLayout.SectionLayoutGroup.RANKING -> {
                SkimSectionRanking(type, layout, newsId, index, rowIndex, 0, 0, state, 2, loadResult, false)
            }
            SectionLayout.SectionLayoutGroup.JWA_WEATHER -> {
                SkimSectionJwaWeather(index, rowIndex, 2, layout, type, loadResult, state, newsId)
            }
            SectionLayout.SectionLayoutGroup.FLOW -> {
                SkimSectionFlow(index, rowIndex, 2, layout, type, loadResult, state, newsId)
            }
            SectionLayout.SectionLayoutGroup.CAMPAIGN -> {
                SkimSectionCampaignResult(index, rowIndex, 2, layout, type, loadResult, state, newsId)
            }
            // ACCU_WEATHER ignores every argument passed in and returns a list section with
            // UNKNOWN type and layout, an empty newsId, index 0 and INITIAL state.
            SectionLayout.SectionLayoutGroup.ACCU_WEATHER -> SkimSectionList(
                SectionType.UNKNOWN, SectionLayout.UNKNOWN, "", 0, 0, 0, 0, SectionState.INITIAL, 2, LoadResult()
            )
        }
    }
}
