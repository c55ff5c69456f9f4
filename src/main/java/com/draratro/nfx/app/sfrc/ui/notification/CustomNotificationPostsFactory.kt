/*
 * Turns post references into LiveData that emits at most five posts, looked up by childId on the
 * IO dispatcher in the view model's scope.
 */
package com.draratro.nfx.app.sfrc.ui.notification

import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import kotlinx.coroutines.Dispatchers

/**
 * カスタム通知ユーザ向けのPostFactory
 */
class CustomNotificationPostsFactory(private val model: NotificationViewModel) {
    operator fun invoke(items: List<PostReference>) = liveData(model.viewModelScope.coroutineContext + Dispatchers.IO) {
        // All references are looked up before take(5) applies, and missing posts are skipped:
        // seven references with two missing yield five posts.
        emit(items.mapNotNull { model.itemRepository.getPostById(it.childId) }.take(5).toList())
    }
}
