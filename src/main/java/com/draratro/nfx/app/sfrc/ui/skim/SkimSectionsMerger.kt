/*
 * Rebuilds the skim list each time one of its LiveData sources changes, running as a
 * MediatorLiveData source callback on the main thread. It waits until the mediator and every
 * source have a value, then walks the tag references in order. For each one it finds or creates
 * the stored section and copies it with fresh read, bookmark, video and impression flags. A
 * visible section is followed by its interspace ad area, and a footer closes the list. Each item
 * then gets a position and a grid row before the list is set on the mediator. Sections it creates
 * are written straight into the view model's section map.
 */
package com.draratro.nfx.app.sfrc.ui.skim

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.common.AppInfoParams
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppSectionInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.SectionInfoParam
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.getMyMagazineFeedAreaInfo
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.getMyMagazineLatestInfo
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.TagReference
import com.draratro.nfx.app.sfrc.database.item.entity.containsChild
import com.draratro.nfx.app.sfrc.database.item.entity.hasVideo
import kotlinx.coroutines.launch

/**
 * Rebuilds the skim list from the tag references, sections, read and bookmark state and ad areas.
 */
class SkimSectionsMerger(
    val mediator: MediatorLiveData<List<SkimItem>>,
    val tagReferences: LiveData<List<TagReference>>,
    val sectionMap: LiveData<MutableMap<String, SkimItem>>,
    val readPostIds: LiveData<List<PostReference>>,
    val savedPostIds: LiveData<List<PostReference>>,
    val adStateMap: LiveData<Map<AdPlaceType, List<AdLoadRequest>>>,
    val extraPosts: LiveData<List<AdLoadRequest>>,
    val viewModel: SkimAllViewModel,
    val application: NewsSuiteApplication
) : Function1<Any?, Unit> {
    /**
     * Nothing is built until the mediator and all six sources hold a value; the changed value
     * itself is not read.
     */
    override fun invoke(changed: Any?) {
        val currentItems = mediator.value ?: return
        val tag = tagReferences.value ?: return
        val sktions = sectionMap.value ?: return
        val rpIds = readPostIds.value ?: return
        val svpIds = savedPostIds.value ?: return
        val adStates = adStateMap.value ?: return
        val poEx = extraPosts.value ?: return
        val nextSections = mutableListOf<SkimItem>().apply {
            // With no tag references the list is set empty and loading is shown.
            if (tag.isEmpty()) {
                viewModel.loadingLiveData.postValue(true)
            } else {
                tag.forEachIndexed { index, tagRef ->
                    if (tagRef.childId == "news") return@forEachIndexed
                    // Type and layout come from the app info section params, latest info for
                    // "latest" and feed area info for every other tag; a missing or wrongly typed
                    // value falls back to an empty list.
                    val param: SectionInfoParam = when (tagRef.childId) {
                        "latest" -> {
                            val infoList = viewModel.appInfoManager.getValue(AppInfoParams.SECTION_INFO_PARAMS)?.let {
                                (it as? AppSectionInfoEntity)?.data
                            } ?: emptyList()
                            infoList.getMyMagazineLatestInfo()
                        }
                        else -> {
                            val infoList = viewModel.appInfoManager.getValue(AppInfoParams.SECTION_INFO_PARAMS)?.let {
                                (it as? AppSectionInfoEntity)?.data
                            } ?: emptyList()
                            infoList.getMyMagazineFeedAreaInfo()
                        }
                    }

                    // Built from tag id, position, type and layout; the shown section is later
                    // found by comparing its id with this key.
                    val key = SkimSectionFactory.buildSectionKey(
                        tagRef.childId,
                        index,
                        param.sectionType,
                        param.sectionLayout
                    )
                    // For the first tag with filtered contents, the first post's update time goes
                    // to postUpdateTimeCheck. A key with no stored section gets a new INITIAL one,
                    // written into the shared map without a post so later merges and loads find
                    // it.
                    val oldSection: SkimSection =
                        (sktions[key] as SkimSection?)?.also { oldSection ->
                            if (index == 0
                                && !oldSection.header.filteredContents.isNullOrEmpty()
                            ) {
                                val updatedDate =
                                    oldSection.header.filteredContents[0].post.updated
                                viewModel.viewModelScope.launch {
                                    viewModel.postUpdateTimeCheck(updatedDate)
                                }
                            }
                        } ?: SkimSectionFactory.createSection(
                            index,
                            layout = param.sectionLayout,
                            type = param.sectionType,
                            state = SectionState.INITIAL,
                            newsId = tagRef.childId
                        ).also { newSection -> sktions[key] = newSection }

                    val oldSectionContents = oldSection.header

                    // The last published section, used to carry over the selection and the
                    // impression flags.
                    val oldSkimSection =
                        currentItems.filterIsInstance<SkimSection>()
                            .firstOrNull { it.id == key }
                    // Each filtered post becomes a new content item with read and bookmark flags
                    // from the reference lists; the video icon needs both a video and the app info
                    // flag.
                    val newList = oldSectionContents.filteredContents.mapIndexed { i, post ->
                        SkimContent(
                            index = i,
                            rowIndex = 0,
                            post = post.post,
                            isRead = rpIds.containsChild(post.post.uid),
                            isBookmark = svpIds.containsChild(post.post.uid),
                            showVideoIcon = post.post.hasVideo()
                                    && viewModel.appInfoManager.getBoolean(
                                AppInfoBoolean.VIDEO_POST_ICON_VISIBLE_LAYOUT_V20
                            ),
                            layout = SkimContentLayout.SECTION_CONTENT
                        ).apply {
                            // An impression already set for the same post uid in the shown section
                            // is kept, so a rebuild does not reset it.
                            impression = oldSkimSection?.header?.filteredContents
                                ?.firstOrNull { it.post.uid == post.post.uid }?.impression
                                ?: false
                        }
                    }

                    // A new section built from the stored header and state but with the new
                    // contents, so read or bookmark changes give a list that differs from the
                    // shown one.
                    val result = SkimSectionFactory.createSection(
                        index,
                        layout = param.sectionLayout,
                        type = param.sectionType,
                        loadResult = LoadResult(
                            oldSectionContents.contentState,
                            oldSectionContents.headerText,
                            oldSectionContents.footerText,
                            oldSectionContents.attributeInfoText,
                            oldSectionContents.needHeader,
                            oldSectionContents.needAttributeInfo,
                            oldSectionContents.footerState,
                            tagWords = oldSectionContents.tagWords,
                            contents = newList,
                            loadedInfo = oldSectionContents.loadedInfo
                        ),
                        state = oldSection.state,
                        newsId = tagRef.childId
                    ).apply {
                        // The latest section carries the two ALL_TAB_LATEST ad areas
                        if (tagRef.childId == "latest") {
                            (this as? SkimSectionList)?.let { latestSection ->
                                latestSection.previousSection =
                                    viewModel.adAreaStates[AdPlaceType.ALL_TAB_LATEST.adInfoKey + ":0"]
                                latestSection.nextSection =
                                    viewModel.adAreaStates[AdPlaceType.ALL_TAB_LATEST.adInfoKey + ":1"]
                            }
                        }
                        // Selection is carried over from the shown section; a section not shown
                        // yet starts unselected.
                        selected = oldSkimSection?.selected == true
                    }

                    when (result.state) {
                        // Only a visible section is followed by an interspace area, the one keyed
                        // by this tag's index; GONE and other states add the section alone.
                        SectionState.VISIBLE -> {
                            add(result)
                            viewModel.interspaceAdStates["${AdPlaceType.ALL_TAB_INTERSPACE.adInfoKey}:$index"]
                                ?.let { interspace ->
                                    add(interspace)
                                }
                        }

                        SectionState.GONE -> {
                            add(result)
                        }

                        else -> {
                            add(result)
                        }
                    }
                }
                // emptyVisible is only cleared here, never set back to true.
                val hasPost = this.any {
                    it is SkimSection && it.header.contents.isNotEmpty()
                }
                if (hasPost) {
                    viewModel.emptyVisible.value = false
                }
                val footerState = if (hasPost) SkimFooterMode.FULL else SkimFooterMode.NO_POST
                add(SkimFooterContent(mode = footerState, extMessage = null))

                // Each item, footer included, gets its list position and a row, and a new row
                // starts once the summed layout weights reach the column count. With 2 columns and
                // weights 1, 1, 2 the rows are 0, 0, 1.
                val colCount =
                    application.resources.getInteger(R.integer.skim_all_tab_news_section_item_count)
                var nCol = 0
                var nRow = 0
                forEachIndexed { i, it ->
                    it.index = i
                    it.rowIndex = nRow
                    nCol += it.layoutWeight
                    if (nCol >= colCount) {
                        nRow++
                        nCol = 0
                    }
                }
                // The footer was just added, so whenever tags exist this posts false.
                viewModel.loadingLiveData.postValue(this.isEmpty())
            }
        }
        // A new list is published, and distinctUntilChanged in the view model drops it if it
        // equals the last one.
        mediator.value = nextSections.toList()
    }
}
