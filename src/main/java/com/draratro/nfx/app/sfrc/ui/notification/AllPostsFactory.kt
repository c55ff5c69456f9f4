/*
 * Turns a list of post references into LiveData that emits, once, every post the repository can
 * find by childId.
 */
package com.draratro.nfx.app.sfrc.ui.notification

import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import kotlinx.coroutines.Dispatchers

/**
 * 参照先の全Postを返すPostFactory
 */
class AllPostsFactory(private val model: NotificationViewModel) {
    operator fun invoke(items: List<PostReference>) = liveData(model.viewModelScope.coroutineContext + Dispatchers.IO) {
        // References whose lookup returns null are dropped, so the list may be shorter than items;
        // empty input emits an empty list.
        emit(items.mapNotNull { model.itemRepository.getPostById(it.childId) }.toList())
    }
}
