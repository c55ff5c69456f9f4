/*
 * Refreshes the group editor's button state after every edit to the title field; the before and
 * after hooks do nothing.
 */
package com.draratro.nfx.app.sfrc.ui.edit

import android.text.Editable
import android.text.TextWatcher

internal class TitleTextWatcher(private val activity: EditFeedGroupActivity) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int,
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int,
    ) {
        activity.updateButtonState()
    }

    override fun afterTextChanged(s: Editable) {
    }
}
