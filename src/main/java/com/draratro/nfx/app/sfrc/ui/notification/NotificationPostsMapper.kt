/*
 * Wraps a list in a LiveData that emits it once, unchanged, on Dispatchers.IO joined to the view
 * model's scope context.
 */
package com.draratro.nfx.app.sfrc.ui.notification

import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers

// kind selects which group of notification posts the list is turned into
class NotificationPostsMapper(val viewModel: NotificationViewModel, val kind: Int) : (List<*>) -> Any {
    /**
     * Every value of kind, including unlisted ones, builds the same LiveData. Its block runs once
     * the LiveData becomes active.
     */
    override fun invoke(list: List<*>): Any =
        when (kind) {
            0 -> liveData(viewModel.viewModelScope.coroutineContext + Dispatchers.IO, block = { emit(list) })
            1 -> liveData(viewModel.viewModelScope.coroutineContext + Dispatchers.IO, block = { emit(list) })
            2 -> liveData(viewModel.viewModelScope.coroutineContext + Dispatchers.IO, block = { emit(list) })
            3 -> liveData(viewModel.viewModelScope.coroutineContext + Dispatchers.IO, block = { emit(list) })
            else -> liveData(viewModel.viewModelScope.coroutineContext + Dispatchers.IO, block = { emit(list) })
        }
}
