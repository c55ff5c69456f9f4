/*
 * Builds LiveData that emits, once, the result of loading posts for the given list, running in the
 * view model scope's context plus one more element.
 */
package com.draratro.nfx.app.sfrc.ui.bookmark

import androidx.lifecycle.liveData
import androidx.lifecycle.q_2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.J_2

class PostsListHandler(val viewModel: BookmarkViewModel) :
    ((List<*>) -> Any?) {
    override fun invoke(list: List<*>): Any? {
        val scope = viewModel.viewModelScope
        return q_2.g(liveData(scope.coroutineContext + J_2.b) {
            emit(viewModel.loadPosts(list))
        })
    }
}
