/*
 * Runs one of two click behaviours, chosen by $caseIndex, and reads its captured values through
 * casts. Cases 0 to 3 all do the same thing: report the item through onItemRemoved, then show a
 * short toast picked by the item's isBookmark flag. Any other index logs the upper bookmark tap
 * and toggles the bookmark on a ReadViewModel.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim

import android.app.Activity
import android.widget.Toast
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import app.activitylog.tasks.ActivityLogManager

/**
 * The three Any? fields hold different types in each case. $target is a listener or an
 * ActivityLogManager, $item is a SkimContent or a ReadViewModel, and $context is an Activity or a
 * String. A mismatch fails its cast with ClassCastException.
 */
class SkimTapAction(
    val `$target`: Any?,
    val `$caseIndex`: Int,
    val `$item`: Any?,
    val `$context`: Any?
) : Function0<Unit> {
    override operator fun invoke() {
        when (this.`$caseIndex`) {
            0 -> {
                val listener = `$target` as SkimActionListener2?
                val item = `$item` as SkimContent
                // A null listener skips this callback, but the toast below is still shown. $item
                // must not be null, because the cast to SkimContent is non-null.
                listener?.onItemRemoved(item)
                // The flag is read after onItemRemoved has run, and a null flag counts as false,
                // so a null shows the removal toast.
                if (item.isBookmark == true) {
                    Toast.makeText(`$context` as Activity, R.string.bookmark_toast_added_to_bookmark, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(`$context` as Activity, R.string.bookmark_toast_removed_from_bookmark, Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                val listener2 = `$target` as SkimActionListener2?
                val item2 = `$item` as SkimContent
                listener2?.onItemRemoved(item2)
                if (item2.isBookmark == true) {
                    Toast.makeText(`$context` as Activity, R.string.bookmark_toast_added_to_bookmark, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(`$context` as Activity, R.string.bookmark_toast_removed_from_bookmark, Toast.LENGTH_SHORT).show()
                }
            }
            2 -> {
                val listener3 = `$target` as SkimActionListener2?
                val item3 = `$item` as SkimContent
                listener3?.onItemRemoved(item3)
                if (item3.isBookmark == true) {
                    Toast.makeText(`$context` as Activity, R.string.bookmark_toast_added_to_bookmark, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(`$context` as Activity, R.string.bookmark_toast_removed_from_bookmark, Toast.LENGTH_SHORT).show()
                }
            }
            3 -> {
                val listener4 = `$target` as SkimActionListener2?
                val item4 = `$item` as SkimContent
                listener4?.onItemRemoved(item4)
                if (item4.isBookmark == true) {
                    Toast.makeText(`$context` as Activity, R.string.bookmark_toast_added_to_bookmark, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(`$context` as Activity, R.string.bookmark_toast_removed_from_bookmark, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // Both of these casts are nullable, so a null logger or view model skips only its
                // own step. $context is cast to String only when the view model is present.
                val logger = `$target` as ActivityLogManager?
                logger?.logAction(ActionLog.TAP_READ_UPPER_BOOKMARK_BUTTON)
                val viewModel = `$item` as ReadViewModel?
                viewModel?.toggleBookmark(`$context` as String, BookmarkButtonPlace.READ_VIEW_UPPER)
            }
        }
    }
}
