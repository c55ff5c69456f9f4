/*
 * Rebuilds the ranking screen's item list from several LiveData sources and writes the list back
 * into items. The argument is never read, so a change in any source can trigger a full rebuild.
 * For each Section it reuses a cached SkimSection from sectionStates or creates one, recomputes
 * the read, bookmark and video flags of its contents, and adds ads. It then appends a footer and
 * numbers every item by grid rows. The sectionStates and expandedStates maps are changed in place
 * without setting their values.
 */
package com.draratro.nfx.app.sfrc.ui.ranking

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.Section
import com.draratro.nfx.app.sfrc.database.item.entity.containsChild
import com.draratro.nfx.app.sfrc.database.item.entity.hasVideo
import com.draratro.nfx.app.sfrc.ui.skim.LoadResult
import com.draratro.nfx.app.sfrc.ui.skim.SectionState
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimContentLayout
import com.draratro.nfx.app.sfrc.ui.skim.SkimFooterContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimFooterMode
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimSection
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionFactory
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionRanking
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.util.compose.ComposeUtils
import kotlinx.coroutines.launch

class RankingSectionBuilder (
    private val items: MediatorLiveData<List<SkimItem>>,
    private val expandedStates: MutableLiveData<MutableMap<String, Boolean>>,
    private val sectionStates: MutableLiveData<MutableMap<String, SkimSection>>,
    private val postReferences: LiveData<List<PostReference>>,
    private val sectionPostReferences: LiveData<List<PostReference>>,
    private val sections: LiveData<List<Section>>,
    private val footerMode: MutableLiveData<SkimFooterMode>,
    private val headerItems: LiveData<*>,
    private val trailerItems: LiveData<*>,
    private val viewModel: RankingViewModel
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Nothing is built until every source has a value, and items must already hold a list,
        // even an empty one, for the first build to run.
        val tmpItems = items.value ?: return
        val expandedMap = expandedStates.value ?: return
        val sectionStateMap = sectionStates.value ?: return
        val tmpPostReferences = postReferences.value ?: return
        val sectionPostReferences = sectionPostReferences.value ?: return
        val sections = sections.value ?: return
        val footerMode = footerMode.value ?: return
        // Header and trailer items are only required to be loaded
        headerItems.value ?: return
        trailerItems.value ?: return
        val newItems = mutableListOf<SkimItem>()

        // The position index feeds the section key, the ad keys and the item index, so moving a
        // section changes all three.
        sections.forEachIndexed { index, section ->
            val t = section.tabType
            val categoryId = section.tagId
            AppLogger.log(
                RankingViewModel::class.java,
                "rankingSection $t $categoryId"
            )
            val rankingSectionNewsId = section.rankingSectionNewsId
            // The key mixes news id, position, type and layout, so the same section at a new
            // position misses the cache and starts again as INITIAL.
            val key = SkimSectionFactory.buildSectionKey(
                rankingSectionNewsId,
                index,
                section.sectionType,
                section.sectionLayout
            )
            val sectionItem = sectionStateMap[key]
            val finalSection = if (sectionItem == null) {
                val newSection = SkimSectionFactory.createSection(
                    index = index,
                    rowIndex = section.insertIndex,
                    layout = section.sectionLayout,
                    type = section.sectionType,
                    state = SectionState.INITIAL,
                    newsId = rankingSectionNewsId
                )
                // A new section is stored straight into the map, and the map's observers are not
                // notified.
                sectionStateMap[key] = newSection
                newSection
            } else {
                // Only a cached first section is checked, so a section created in this pass
                // triggers no update-time check until a later rebuild.
                if (index == 0) {
                    sectionItem.header.filteredContents.firstOrNull()?.let {
                        val latestUpdate = it.post.updated
                        viewModel.viewModelScope.launch {
                            viewModel.postUpdateTimeCheck(latestUpdate)
                        }
                    }
                }
                sectionItem
            }

            // Finds the section with the same key in the previously published list, so selection
            // and impressions carry over.
            val tmpSection = tmpItems.filterIsInstance<SkimSection>().find { item ->
                item.id == key
            }

            val newContents = finalSection.header.filteredContents.mapIndexed { contentIndex, content ->
                val isRead = tmpPostReferences.containsChild(content.post.uid)
                val isBookmark = sectionPostReferences.containsChild(content.post.uid)
                // The video icon shows only when the post has video and the app flag is on.
                val isVideo = content.post.hasVideo() && viewModel.appInfoManager.getBoolean(
                    AppInfoBoolean.VIDEO_POST_ICON_VISIBLE_LAYOUT_V20
                )

                SkimContent(
                    index = contentIndex,
                    rowIndex = 0,
                    post = content.post,
                    isRead = isRead,
                    isBookmark = isBookmark,
                    showVideoIcon = isVideo,
                    layout = SkimContentLayout.SECTION_CONTENT,
                    rankingOrder = content.rankingOrder
                ).apply {
                    // Keep the impression state of the same post in the previous list
                    impression = tmpSection?.header?.filteredContents?.find {
                        it.post.uid == content.post.uid
                    }?.impression ?: false
                }
            }
            // The header is copied with only its contents replaced, so the cached section in
            // sectionStateMap keeps its original contents.
            val constantHeader = finalSection.header.run {
                LoadResult(
                    contentState = this.contentState,
                    headerText = this.headerText,
                    footerText = this.footerText,
                    needHeader = this.needHeader,
                    footerState = this.footerState,
                    loadedInfo = this.loadedInfo,
                    contents = newContents,
                    tagWords = this.tagWords,
                    jwaWeatherForecast = this.jwaWeatherForecast
                )
            }
            // A new section object is created on every pass, and its state comes from the cached
            // section.
            val tmpSkimSection = SkimSectionFactory.createSection(
                index = index,
                rowIndex = section.insertIndex,
                layout = section.sectionLayout,
                type = section.sectionType,
                loadResult = constantHeader,
                state = finalSection.state,
                newsId = rankingSectionNewsId
            )
            tmpSkimSection.selected = tmpSection?.selected ?: false
            var isVisible = expandedMap[rankingSectionNewsId]
            // A section seen for the first time is collapsed, and that default is written into
            // expandedMap.
            if (isVisible == null) {
                isVisible = false
                expandedMap[rankingSectionNewsId] = isVisible
            }

            // Sections of any other type are left out of the list, but the interspace ad for their
            // index is still added below.
            if (tmpSkimSection is SkimSectionRanking) {
                tmpSkimSection.isExpand = isVisible
                // The ranking ad attached after the section is looked up by its position and the
                // RANKING ad place key.
                val topKey =
                    ComposeUtils.concatWithInt(index, AdPlaceType.RANKING.adInfoKey, ":")
                tmpSkimSection.nextSection = viewModel.rankingAds[topKey]
                newItems.add(tmpSkimSection)
            }

            val sectionKey =
                ComposeUtils.concatWithInt(index, AdPlaceType.RANKING_INTERSPACE.adInfoKey, ":")
            val sectionAd = viewModel.interspaceAds[sectionKey]
            sectionAd?.let {
                newItems.add(it)
            }
        }
        // The footer is always the last item and carries the current footer mode.
        val footer = SkimFooterContent(
            layoutWeight = viewModel.resources.getInteger(R.integer.skim_grid_span),
            mode = footerMode,
            extMessage = null
        )
        newItems.add(footer)

        val span = viewModel.resources.getInteger(R.integer.skim_grid_span)
        var nowRow = 0
        var nowSpan = 0
        // Rows are filled by layout weight. With span 2 and weights 2, 1, 1, 2, the rows are 0, 1,
        // 1, 2. An item that overflows stays in the current row, so with weights 1 and then 2 both
        // land in row 0 and the next item starts row 1.
        newItems.forEachIndexed { index, item ->
            item.index = index
            item.rowIndex = nowRow
            nowSpan += item.layoutWeight
            if (nowSpan >= span) {
                nowRow += 1
                nowSpan = 0
            }
        }

        // The footer is always last, so this index is newItems.size - 1.
        viewModel.lastLoadedPage = newItems.indexOf(footer)

        // Publishing a copy gives observers a list that later changes to newItems cannot touch.
        items.value = newItems.toList()
    }
}
