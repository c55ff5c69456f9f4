/*
 * Builds a LiveData that resolves each reference to its post through the view model's repository
 * and emits at most six of the found posts, once.
 */
package com.draratro.nfx.app.sfrc.ui.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import kotlinx.coroutines.Dispatchers

internal class RankingNotificationPostsLambda(
    private val viewModel: NotificationViewModel
) : (List<PostReference>) -> LiveData<List<Post>> {

    override fun invoke(childIdRefs: List<PostReference>): LiveData<List<Post>> {
        return liveData(viewModel.viewModelScope.coroutineContext + Dispatchers.IO) {
            val skimContentsUid = ArrayList<Post>()
            // A reference whose post is not found is dropped, so the result keeps reference order
            // with gaps closed.
            childIdRefs.forEach { ref ->
                viewModel.itemRepository.getPostById(ref.childId)?.let { post ->
                    skimContentsUid.add(post)
                }
            }

            // take(6) keeps the first six found posts; if ten are found, posts seven to ten are
            // never emitted.
            emit(
                skimContentsUid.toList().take(6)
            )
        }

    }
}
