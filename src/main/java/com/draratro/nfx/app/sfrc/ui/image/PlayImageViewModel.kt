/*
 * Holds prompt text as observable LiveData that survives configuration changes.
 */
package com.draratro.nfx.app.sfrc.ui.image

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PlayImageViewModel : ViewModel() {
    val promptText = MutableLiveData("")
}
