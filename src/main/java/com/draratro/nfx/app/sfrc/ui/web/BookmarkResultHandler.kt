/*
 * Reacts to values handed to it as a one-argument function, choosing by a selector fixed at
 * construction. Selector 0 takes a bookmark state, updates the fragment's bookmark button, and
 * shows a toast only when the state has really changed. Any other selector takes a Boolean and may
 * open the bookmark-limit dialog. Nothing is returned; every effect goes through the fragment, a
 * toast or the dialog.
 */
package com.draratro.nfx.app.sfrc.ui.web

import android.widget.Toast
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.dialog.BookmarkExceedDialog
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.read.BookmarkState
import app.state.ChangeStateData

class BookmarkResultHandler(
    val fragment: PlayWebFragment,
    val changeResultHandler: Int
) : Function1<Any?, Unit> {
    /**
     * The selector decides what obj must be: a ChangeStateData holding a BookmarkState for 0, and
     * a Boolean for anything else. A value of another type makes the cast throw
     * ClassCastException.
     */
    override fun invoke(obj: Any?) {
        when (changeResultHandler) {
            0 -> {
                val stateData = obj as ChangeStateData<*>
                val bookmarkState = stateData.data as BookmarkState
                val bookmarkChanged = stateData.changed
                // Ordinals 1 and 2 mark the post as bookmarked and not bookmarked.
                when (bookmarkState.ordinal) {
                    1 -> {
                        fragment.updateBookmarkButton(true)
                        // For states from PlayWebViewModel, changed is false on the first
                        // emission. So the button is set silently when the page opens, and the
                        // toast only follows a real toggle.
                        if (bookmarkChanged) {
                            // A duration of 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(
                                fragment.context,
                                R.string.toast_bookmark_added,
                                0
                            ).show()
                        }
                    }
                    2 -> {
                        fragment.updateBookmarkButton(false)
                        if (bookmarkChanged) {
                            Toast.makeText(
                                fragment.context,
                                R.string.toast_bookmark_removed,
                                0
                            ).show()
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                // Only true opens the dialog and false does nothing. The dialog's result goes to
                // PlayWebDialogResultListener with selector 1, not the sharing selector 0.
                if (obj as Boolean) {
                    val activity = fragment.requireActivity()
                    val dialogManager = DialogManager(activity)
                    val listener = PlayWebDialogResultListener(fragment, 1)
                    DialogManager.showWithListener(
                        dialogManager,
                        BookmarkExceedDialog(),
                        DialogID.EXCEED_MAX_BOOKMARK_NUM,
                        true,
                        null,
                        listener
                    )
                }
            }
        }
    }
}
