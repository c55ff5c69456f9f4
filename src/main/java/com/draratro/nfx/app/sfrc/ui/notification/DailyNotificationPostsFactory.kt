/*
 * Emits, once, as LiveData, the first five posts found for the given references, fetched on the IO
 * dispatcher within the view model's scope.
 */
package com.draratro.nfx.app.sfrc.ui.notification

import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import kotlinx.coroutines.Dispatchers

/**
 * デイリー通知ユーザ向けのPostFactory
 */
class DailyNotificationPostsFactory(private val model: NotificationViewModel) {
    operator fun invoke(items: List<PostReference>) = liveData(model.viewModelScope.coroutineContext + Dispatchers.IO) {
        // mapNotNull runs over the whole list first, so every reference is queried; with three
        // references and one missing, two posts are emitted.
        emit(items.mapNotNull { model.itemRepository.getPostById(it.childId) }.take(5).toList())
    }
}
