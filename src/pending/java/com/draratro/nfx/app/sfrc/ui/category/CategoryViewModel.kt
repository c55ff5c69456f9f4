package com.draratro.nfx.app.sfrc.ui.category

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.room.coroutines.FlowUtil
import androidx.room.e_2
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.database.item.ItemQueryFunction
import com.draratro.nfx.app.sfrc.database.item.entity.TagUpdateInfo
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import kotlinx.coroutines.v0
import app.ui.compose.QueryDispatcher

class CategoryViewModel(
    private val itemRepository: ItemRepository
) : ViewModel() {
    private var currentId: String? = null
    private var refreshJob: v0? = null
    private val refreshTrigger = MutableLiveData<Unit>()

    /**
     * Room re-runs this query whenever the tag_update_info table changes; asLiveData collects only
     * while there are active observers.
     */
    val tagUpdateInfo = FlowUtil.createFlow(
        itemRepository.itemDao.database,
        false,
        arrayOf("tag_update_info"),
        e_2(11)
    ).asLiveData()

    private val categories = run {
        val itemDao = itemRepository.itemDao
        val items = FlowUtil.createFlow(
            itemDao.database,
            false,
            arrayOf("tag_reference", "tag"),
            ItemQueryFunction(ParentInfo.BLEND_NEWS.id, itemDao, 10)
        ).asLiveData()
        val categoryReferences = FlowUtil.createFlow(
            itemDao.database,
            false,
            arrayOf("tag_reference"),
            QueryDispatcher(ParentInfo.BLEND_NEWS.id, 21)
        ).asLiveData()
        val mediator = MediatorLiveData<List<Any>>()
        mediator.apply {
            // Starts with an empty list, so observers get a value before either source has
            // emitted.
            value = ArrayList()
            for (source in listOf(items, categoryReferences)) {
                // Re-emit the combined lists whenever either source changes
                addSource(source) {
                    // orEmpty covers a source that has not emitted yet. Items always come before
                    // category references in the combined list.
                    value = items.value.orEmpty() + categoryReferences.value.orEmpty()
                }
            }
        }.distinctUntilChanged().distinctUntilChanged()
    }
    private val refreshData = ArrayList<Any>()
    private val lastRefreshData = ArrayList<Any>()
    private var currentPage = 1
    private val refreshEvent = refreshTrigger.distinctUntilChanged()

    /**
     * Ranking is never stored. A record is written only when none exists or its time differs, so
     * repeating the same time writes nothing.
     */
    suspend fun postUpdateTimeCheck(updateTime: Long, parentId: String) {
        val isRanking = parentId == "ranking"
        if (!isRanking) {
            val tagUpdateInfo: TagUpdateInfo? = itemRepository.getTagUpdateInfo(parentId)
            if (tagUpdateInfo == null || tagUpdateInfo.updateTime != updateTime) {
                val info = TagUpdateInfo.newInstance(parentId, updateTime, true)
                itemRepository.saveTagUpdateInfo(info)
            }
        }
    }
}
