/*
 * Builds a LiveData that resolves each reference to its post through the view model's repository,
 * drops posts that the config manager excludes or that are marked deleted, and emits what remains
 * once, in reference order.
 */
package com.draratro.nfx.app.sfrc.ui.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import kotlinx.coroutines.k0_2

internal class PushNotificationPostsLambda(
    private val viewModel: NotificationViewModel
) : (List<PostReference>) -> LiveData<List<Post>> {

    override fun invoke(childIdRefs: List<PostReference>): LiveData<List<Post>> {
        return liveData(viewModel.viewModelScope.coroutineContext + k0_2.b) {
            val skimContentsUid = ArrayList<Post>()
            childIdRefs.forEach { ref ->
                val post = viewModel.itemRepository.getPostById(ref.childId)
                if (post != null) {
                    // The feed url is looked up for each post so that isExcludedByUrl can test it;
                    // a post whose feed is not found still gets checked, with an empty url.
                    val url = viewModel.itemRepository.getFeedById(post.feedId)?.url ?: ""
                    // skip excluded and deleted posts
                    if (!viewModel.configInfoManager.isExcluded(post)
                        && !viewModel.configInfoManager.isExcludedByUrl(post, url)
                        && !post.deleted
                    ) {
                        skimContentsUid.add(post)
                    }
                }
            }

            // Unlike the ranking lambda, no cap is applied to how many posts are emitted.
            emit(
                skimContentsUid.toList()
            )
        }

    }
}
