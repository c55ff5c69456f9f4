/*
 * Observer callback that ignores null posts. For each post not equal to the one held in the shared
 * Ref, it stores that post and launches logReadScreen in the fragment's lifecycle scope.
 */
package com.draratro.nfx.app.sfrc.ui.read

import androidx.lifecycle.lifecycleScope
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class PostObserver(
        private val postRef: Ref.ObjectRef<Post?>,
        private val fragment: ReadFragment,
        private val viewModel: ReadViewModel
) : Function1<Post?, Unit> {
    override fun invoke(it: Post?) {
        AppLogger.debug(ReadFragment::class.java, "### viewModel.post observed ###")
        if (it == null) return
        // Equal re-emissions are skipped, so one post is logged once.
        if (it != postRef.element) {
            postRef.element = it
            fragment.lifecycleScope.launch {
                fragment.logReadScreen(viewModel, it)
            }
        }
    }
}
