package com.draratro.nfx.app.sfrc.ui.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.room.coroutines.createFlow
import androidx.room.DispatchFunction
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.database.item.ItemQueryFunction
import com.draratro.nfx.app.sfrc.database.item.entity.TagUpdateInfo
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import kotlinx.coroutines.Job
import app.ui.compose.QueryDispatcher

class CategoryViewModel(
    val itemRepository: ItemRepository
) : ViewModel() {
    /** The tab id to show once the tabs are there (set while the pager has no pages yet). */
    var currentId: String? = null
    var refreshJob: Job? = null
    val refreshTrigger = MutableLiveData<Int>()

    /** The position to move the pager to; the fragment clears it once it has moved. */
    val pendingPosition = MutableLiveData<Int?>()

    /** Tab ids waiting to be preloaded, and those already preloaded. */
    val preloadQueue = mutableListOf<String>()
    val preloadedIds = mutableSetOf<String>()

    /** Whether each preloaded tab has posts newer than those shown. */
    val newPostsFlags = MutableLiveData<MutableMap<String, Boolean>>(LinkedHashMap())

    fun clearNewPostsFlag(newsId: String) {
        newPostsFlags.value?.let {
            it[newsId] = false
            newPostsFlags.value = it
        }
    }

    /**
     * Room re-runs this query whenever the tag_update_info table changes; asLiveData collects only
     * while there are active observers.
     */
    val tagUpdateInfo = createFlow(
        itemRepository.itemDao.db,
        false,
        arrayOf("tag_update_info"),
        DispatchFunction(11)
    ).asLiveData()

    val categories = run {
        val itemDao = itemRepository.itemDao
        val items = createFlow(
            itemDao.db,
            false,
            arrayOf("tag_reference", "tag"),
            ItemQueryFunction(ParentInfo.BLEND_NEWS.id, itemDao, 10)
        ).asLiveData()
        val categoryReferences = createFlow(
            itemDao.db,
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
                // Rebuild the tab list (the tags in their references' order) whenever either source
                // changes; nothing is built until both have emitted.
                @Suppress("UNCHECKED_CAST")
                addSource(
                    source,
                    LiveDataFunctionObserver(
                        CategoryListBuilder(
                            this as MutableLiveData<Any?>, items as LiveData<Any?>, categoryReferences as LiveData<Any?>,
                            this@CategoryViewModel, 0
                        ),
                        0
                    )
                )
            }
        }.distinctUntilChanged().distinctUntilChanged()
    }
    private val refreshData = ArrayList<Any>()
    private val lastRefreshData = ArrayList<Any>()
    var currentPage = 1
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
