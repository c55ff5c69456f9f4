/*
 * Turns a choice from a post's context menu into an action on the screen that showed the menu.
 * menuKind picks one of eight screens, and viewModel is cast to that screen's view model. Bookmark
 * items toggle the post's bookmark through that view model and show a short toast. Share and NG
 * keyword items do not open a dialog themselves: they write a dialog request into the view model's
 * state flow, where its own screen can pick it up. Only the history screen acts on DELETE_HISTORY.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import android.app.Activity
import android.widget.Toast
import androidx.lifecycle.ViewModel
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.ui.bookmark.BookmarkViewModel
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace
import com.draratro.nfx.app.sfrc.ui.compose.dialog.ContextMenuItem
import com.draratro.nfx.app.sfrc.ui.foryou.ForYouViewModel
import com.draratro.nfx.app.sfrc.ui.history.HistoryViewModel
import com.draratro.nfx.app.sfrc.ui.notification.NotificationViewModel
import com.draratro.nfx.app.sfrc.ui.preview.PreviewViewModel
import com.draratro.nfx.app.sfrc.ui.ranking.RankingViewModel
import com.draratro.nfx.app.sfrc.ui.skim.ContextMenuInfo
import com.draratro.nfx.app.sfrc.ui.skim.SkimAllViewModel
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimViewModel

/**
 * Callable handed to the context menu and run once for each picked item. menuKind decides how
 * viewModel is read, so viewModel must be null or an instance of the class that menuKind maps to.
 * post supplies the uid (or the whole entity for the for-you screen), and content is what any
 * requested dialog will show.
 */
class PostContextMenuAction(
    val viewModel: ViewModel?,
    val post: Post,
    val activity: Activity?,
    val content: SkimContent,
    val menuKind: Int
) : (ContextMenuItem) -> Unit {
    /**
     * Two nested whens decide the result: the outer one picks the view model type and the bookmark
     * place, and the inner one picks the action. No value is returned; every effect is a view
     * model call, a state write or a toast.
     */
    override fun invoke(item: ContextMenuItem) {
        // Mapping: 0 bookmark, 1 for-you, 2 history, 3 notification, 4 preview, 5 ranking, 6
        // skim-all. Any other value, for example -1 or 9, falls through to the SkimViewModel
        // branch.
        when (menuKind) {
            0 -> {
                // A safe-typed cast to a nullable type lets a null viewModel through as null, but
                // a non-null view model of another class throws ClassCastException here, before
                // any item is handled.
                val vm = viewModel as BookmarkViewModel?
                when (item) {
                    // BOOKMARK_ON and BOOKMARK_OFF make the same toggle call, so the item only
                    // chooses the toast text. The caller must offer the item that matches the
                    // post's current bookmark state, or the message will disagree with the result.
                    ContextMenuItem.BOOKMARK_ON -> {
                        vm?.toggleBookmark(post.uid)
                        // The toast is outside the vm?. guard, so it is still shown when viewModel
                        // is null and nothing was toggled.
                        Toast.makeText(activity, R.string.bookmarked, Toast.LENGTH_SHORT).show()
                    }
                    ContextMenuItem.BOOKMARK_OFF -> {
                        vm?.toggleBookmark(post.uid)
                        Toast.makeText(activity, R.string.bookmark_removed, Toast.LENGTH_SHORT).show()
                    }
                    // copy keeps the rest of the state but replaces contextMenuInfo with a fresh
                    // ContextMenuInfo in which only showShareDialog is set. Any other dialog
                    // request pending in the old value is therefore dropped.
                    ContextMenuItem.SHARE -> vm?.let { vm2 ->
                        vm2.state.value = vm2.state.value.copy(contextMenuInfo = ContextMenuInfo(showShareDialog = content))
                    }

                    // Same pattern as share: it replaces the whole contextMenuInfo, this time with
                    // only showNgKeywordDialog set.
                    ContextMenuItem.NG_KEYWORD -> vm?.let { vm2 ->
                        vm2.state.value = vm2.state.value.copy(contextMenuInfo = ContextMenuInfo(showNgKeywordDialog = content))
                    }

                    // The bookmark screen does not handle history removal, so this item does
                    // nothing here.
                    ContextMenuItem.DELETE_HISTORY -> { /* no-op */ }
                }
            }
            1 -> {
                val vm = viewModel as ForYouViewModel?
                when (item) {
                    ContextMenuItem.BOOKMARK_ON -> {
                        // Unlike the other screens, for-you passes the full Post rather than its
                        // uid, together with the FOR_YOU place.
                        vm?.toggleCacheBookmark(post, BookmarkButtonPlace.FOR_YOU)
                        Toast.makeText(activity, R.string.bookmarked, Toast.LENGTH_SHORT).show()
                    }
                    ContextMenuItem.BOOKMARK_OFF -> {
                        vm?.toggleCacheBookmark(post, BookmarkButtonPlace.FOR_YOU)
                        Toast.makeText(activity, R.string.bookmark_removed, Toast.LENGTH_SHORT).show()
                    }
                    // ForYouViewModel keeps its state in uiState, so the dialog
                    // request goes there.
                    ContextMenuItem.SHARE -> vm?.let { vm2 ->
                        vm2.uiState.value = vm2.uiState.value.copy(contextMenuInfo = ContextMenuInfo(showShareDialog = content))
                    }

                    ContextMenuItem.NG_KEYWORD -> vm?.let { vm2 ->
                        vm2.uiState.value = vm2.uiState.value.copy(contextMenuInfo = ContextMenuInfo(showNgKeywordDialog = content))
                    }

                    ContextMenuItem.DELETE_HISTORY -> { /* no-op */ }
                }
            }
            2 -> {
                val vm = viewModel as HistoryViewModel?
                when (item) {
                    ContextMenuItem.BOOKMARK_ON -> {
                        // History records its bookmark toggles with the UNKNOWN place rather than
                        // a place of its own.
                        vm?.toggleBookmark(post.uid, BookmarkButtonPlace.UNKNOWN)
                        Toast.makeText(activity, R.string.bookmarked, Toast.LENGTH_SHORT).show()
                    }
                    ContextMenuItem.BOOKMARK_OFF -> {
                        vm?.toggleBookmark(post.uid, BookmarkButtonPlace.UNKNOWN)
                        Toast.makeText(activity, R.string.bookmark_removed, Toast.LENGTH_SHORT).show()
                    }
                    // History keeps its dialog requests in additionalPartsState, the same field
                    // name used by the preview screen.
                    ContextMenuItem.SHARE -> vm?.let { vm2 ->
                        vm2.additionalPartsState.value = vm2.additionalPartsState.value.copy(contextMenuInfo = ContextMenuInfo(showShareDialog = content))
                    }

                    ContextMenuItem.NG_KEYWORD -> vm?.let { vm2 ->
                        vm2.additionalPartsState.value = vm2.additionalPartsState.value.copy(contextMenuInfo = ContextMenuInfo(showNgKeywordDialog = content))
                    }

                    // This is the only branch that handles DELETE_HISTORY: it requests the
                    // remove-post dialog for content, and the removal itself is left to whatever
                    // reacts to that state.
                    ContextMenuItem.DELETE_HISTORY -> vm?.let { vm2 ->
                        vm2.additionalPartsState.value = vm2.additionalPartsState.value.copy(contextMenuInfo = ContextMenuInfo(showRemovePostDialog = content))
                    }
                }
            }
            3 -> {
                val vm = viewModel as NotificationViewModel?
                when (item) {
                    ContextMenuItem.BOOKMARK_ON -> {
                        // Notification toggles are tagged with the linear notification view place.
                        vm?.toggleBookmark(post.uid, BookmarkButtonPlace.NOTIFICATION_VIEW_LINEAR)
                        Toast.makeText(activity, R.string.bookmarked, Toast.LENGTH_SHORT).show()
                    }
                    ContextMenuItem.BOOKMARK_OFF -> {
                        vm?.toggleBookmark(post.uid, BookmarkButtonPlace.NOTIFICATION_VIEW_LINEAR)
                        Toast.makeText(activity, R.string.bookmark_removed, Toast.LENGTH_SHORT).show()
                    }
                    // The notification view model exposes its state as mActivityState, so its
                    // dialog requests are written there.
                    ContextMenuItem.SHARE -> vm?.let { vm2 ->
                        vm2.mActivityState.value = vm2.mActivityState.value.copy(contextMenuInfo = ContextMenuInfo(showShareDialog = content))
                    }

                    ContextMenuItem.NG_KEYWORD -> vm?.let { vm2 ->
                        vm2.mActivityState.value = vm2.mActivityState.value.copy(contextMenuInfo = ContextMenuInfo(showNgKeywordDialog = content))
                    }

                    ContextMenuItem.DELETE_HISTORY -> { /* no-op */ }
                }
            }
            4 -> {
                val vm = viewModel as PreviewViewModel?
                when (item) {
                    ContextMenuItem.BOOKMARK_ON -> {
                        // Preview toggles are tagged with the PREVIEW place.
                        vm?.toggleBookmark(post.uid, BookmarkButtonPlace.PREVIEW)
                        Toast.makeText(activity, R.string.bookmarked, Toast.LENGTH_SHORT).show()
                    }
                    ContextMenuItem.BOOKMARK_OFF -> {
                        vm?.toggleBookmark(post.uid, BookmarkButtonPlace.PREVIEW)
                        Toast.makeText(activity, R.string.bookmark_removed, Toast.LENGTH_SHORT).show()
                    }
                    ContextMenuItem.SHARE -> vm?.let { vm2 ->
                        vm2.additionalPartsState.value = vm2.additionalPartsState.value.copy(contextMenuInfo = ContextMenuInfo(showShareDialog = content))
                    }

                    ContextMenuItem.NG_KEYWORD -> vm?.let { vm2 ->
                        vm2.additionalPartsState.value = vm2.additionalPartsState.value.copy(contextMenuInfo = ContextMenuInfo(showNgKeywordDialog = content))
                    }

                    ContextMenuItem.DELETE_HISTORY -> { /* no-op */ }
                }
            }
            5 -> {
                val vm = viewModel as RankingViewModel?
                when (item) {
                    ContextMenuItem.BOOKMARK_ON -> {
                        // Ranking toggles are tagged with the RANKING place; its dialog requests
                        // go to uiState.
                        vm?.toggleBookmark(post.uid, BookmarkButtonPlace.RANKING)
                        Toast.makeText(activity, R.string.bookmarked, Toast.LENGTH_SHORT).show()
                    }
                    ContextMenuItem.BOOKMARK_OFF -> {
                        vm?.toggleBookmark(post.uid, BookmarkButtonPlace.RANKING)
                        Toast.makeText(activity, R.string.bookmark_removed, Toast.LENGTH_SHORT).show()
                    }
                    ContextMenuItem.SHARE -> vm?.let { vm2 ->
                        vm2.uiState.value = vm2.uiState.value.copy(contextMenuInfo = ContextMenuInfo(showShareDialog = content))
                    }

                    ContextMenuItem.NG_KEYWORD -> vm?.let { vm2 ->
                        vm2.uiState.value = vm2.uiState.value.copy(contextMenuInfo = ContextMenuInfo(showNgKeywordDialog = content))
                    }

                    ContextMenuItem.DELETE_HISTORY -> { /* no-op */ }
                }
            }
            6 -> {
                val vm = viewModel as SkimAllViewModel?
                when (item) {
                    ContextMenuItem.BOOKMARK_ON -> {
                        // Skim-all uses the SKIM place, the same place as the fallback branch
                        // below, and stores its requests in skimState.
                        vm?.toggleBookmark(post.uid, BookmarkButtonPlace.SKIM)
                        Toast.makeText(activity, R.string.bookmarked, Toast.LENGTH_SHORT).show()
                    }
                    ContextMenuItem.BOOKMARK_OFF -> {
                        vm?.toggleBookmark(post.uid, BookmarkButtonPlace.SKIM)
                        Toast.makeText(activity, R.string.bookmark_removed, Toast.LENGTH_SHORT).show()
                    }
                    ContextMenuItem.SHARE -> vm?.let { vm2 ->
                        vm2.skimState.value = vm2.skimState.value.copy(contextMenuInfo = ContextMenuInfo(showShareDialog = content))
                    }

                    ContextMenuItem.NG_KEYWORD -> vm?.let { vm2 ->
                        vm2.skimState.value = vm2.skimState.value.copy(contextMenuInfo = ContextMenuInfo(showNgKeywordDialog = content))
                    }

                    ContextMenuItem.DELETE_HISTORY -> { /* no-op */ }
                }
            }
            else -> {
                // Default branch: any menuKind outside 0..6 is treated as the plain skim screen. A
                // view model of another class still fails the cast.
                val vm = viewModel as SkimViewModel?
                when (item) {
                    ContextMenuItem.BOOKMARK_ON -> {
                        // Fallback toggles share the SKIM place with menuKind 6, so the two skim
                        // screens produce the same place value.
                        vm?.toggleBookmark(post.uid, BookmarkButtonPlace.SKIM)
                        Toast.makeText(activity, R.string.bookmarked, Toast.LENGTH_SHORT).show()
                    }
                    ContextMenuItem.BOOKMARK_OFF -> {
                        vm?.toggleBookmark(post.uid, BookmarkButtonPlace.SKIM)
                        Toast.makeText(activity, R.string.bookmark_removed, Toast.LENGTH_SHORT).show()
                    }
                    // The plain skim view model keeps its dialog requests in uiState.
                    ContextMenuItem.SHARE -> vm?.let { vm2 ->
                        vm2.uiState.value = vm2.uiState.value.copy(contextMenuInfo = ContextMenuInfo(showShareDialog = content))
                    }

                    ContextMenuItem.NG_KEYWORD -> vm?.let { vm2 ->
                        vm2.uiState.value = vm2.uiState.value.copy(contextMenuInfo = ContextMenuInfo(showNgKeywordDialog = content))
                    }

                    ContextMenuItem.DELETE_HISTORY -> { /* no-op */ }
                }
            }
        }
    }
}
