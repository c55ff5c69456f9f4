/*
 * Holds one observable, mutable string that a ViewModel keeps across configuration changes.
 */
package com.draratro.nfx.app.sfrc.ui.image

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ImageViewModel : ViewModel() {

    val state = MutableLiveData("")
}
