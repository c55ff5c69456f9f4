/*
 * Holds loading, refreshing and error flags for the tab web screen, each starting false. The
 * refresh run at construction only resets isLoading and isError. It does so inside viewModelScope,
 * whose main-thread dispatcher allows setting value directly.
 */
package com.draratro.nfx.app.sfrc.ui.web

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class TabWebViewModel : ViewModel() {
    val isLoading = MutableLiveData(false)
    val isRefreshing = MutableLiveData(false)
    val isError = MutableLiveData(false)

    init {
        refreshDataFromRepository()
    }

    private fun refreshDataFromRepository() {
        viewModelScope.launch {
            isLoading.value = false
            isError.value = false
        }
    }
}
