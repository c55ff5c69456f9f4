/*
 * Holds My Magazine state: two Room flows exposed as LiveData, plus mutable fields that the tab
 * and page listeners share. posts re-queries tag_reference whenever that table changes, flags each
 * listed tag through postUpdateTimeCheck and maps the ids to News in childOrder. tagUpdates
 * re-reads every tag_update_info row on each change to that table. The preload lists, preloadJob
 * and selectedIndex are plain fields that the listeners read and write directly instead of
 * observing.
 */
package com.draratro.nfx.app.sfrc.ui.mymagazine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.room.coroutines.createFlow
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.database.item.entity.TagUpdateInfo
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MyMagazineViewModel(val itemRepository: ItemRepository) : ViewModel() {

    /**
     * Each emission launches one postUpdateTimeCheck per tag and keeps only the ids that
     * getNewsById resolves, so the list can be shorter than the references. distinctUntilChanged
     * drops an emission equal to the previous list.
     */
    val posts = run {
        val parentId = ParentInfo.MY_MAGAZINE.id
        val itemDao = itemRepository.itemDao
            // The false argument runs the query outside a transaction, and the table array makes
            // Room re-run the block whenever tag_reference changes.
            createFlow(itemDao.db, false, arrayOf("tag_reference")) { connection ->
                // tags registered under My Magazine in their order; tag_reference keeps no update time, so
                // each reads 0, the time clearTagUpdateFlag keeps, and a tab is marked new until first shown
                val statement = connection.prepare("SELECT childId, 0 FROM tag_reference WHERE parentId = ? ORDER BY childOrder")
                try {
                    statement.bindText(1, parentId)
                    val references = ArrayList<Pair<String, Long>>()
                    while (statement.step()) {
                        references.add(statement.getText(0) to statement.getLong(1))
                    }
                    references
                } finally {
                    statement.close()
                }
            }.asLiveData().map { references ->
                references.forEach { (newsId, updateTime) ->
                    viewModelScope.launch { postUpdateTimeCheck(updateTime, newsId) }
                }
                // the My Magazine tabs the ids stand for, as the pager shows them
                references.mapNotNull { itemRepository.getNewsById(it.first) }
            }.distinctUntilChanged()
    }

    val tagUpdates = createFlow(itemRepository.itemDao.db, false, arrayOf("tag_update_info")) { connection ->
        val statement = connection.prepare("SELECT tagId, updateTime, isNew FROM tag_update_info")
        try {
            val tagUpdateInfos = ArrayList<TagUpdateInfo>()
            while (statement.step()) {
                // isNew is stored as an integer, and any nonzero value reads as true.
                tagUpdateInfos.add(
                    TagUpdateInfo.newInstance(statement.getText(0), statement.getLong(1), statement.getLong(2) != 0L))
            }
            tagUpdateInfos
        } finally {
            statement.close()
        }
    }.asLiveData()
    val pendingPreloadIds = arrayListOf<String>()
    val preloadedIds = arrayListOf<String>()
    var selectedIndex = 1
    var preloadJob: Job? = null
    var currentNewsId: String? = null
    val selectedPostId = MutableLiveData<String>()
    /**
     * Emits only when the selected id differs from the last one.
     */
    val selectedPost = selectedPostId.distinctUntilChanged()

    // marks the news as having new posts when its stored update time differs
    private suspend fun postUpdateTimeCheck(updateTime: Long, newsId: String) {
        val tagUpdateInfo = itemRepository.getTagUpdateInfo(newsId)
        if (tagUpdateInfo == null || tagUpdateInfo.updateTime != updateTime) {
            itemRepository.saveTagUpdateInfo(TagUpdateInfo.newInstance(newsId, updateTime, true))
        }
    }
}
