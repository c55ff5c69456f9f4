/*
 * Dispatches one-argument callbacks by the integer variant fixed at construction, with owner, left
 * and right holding the objects each branch casts them to. Variant 0 passes a tapped image URL,
 * together with the left and right strings, to the screen manager. Variants 1 and 2 rebuild the
 * ChangeStateData held by a MediatorLiveData from other LiveData values, recording both the new
 * registration or bookmark state and whether it flipped from the previous one. Any other variant
 * removes a pre-draw listener. Only variant 0 uses the argument p0; the others read everything
 * from the captured fields, so the caller must supply the types that the chosen branch casts to.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import android.view.ViewTreeObserver
import com.draratro.nfx.app.sfrc.activitylog.LogParam.ShowPlayImageFrom
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.TagReference
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.preview.PreviewViewModel
import com.draratro.nfx.app.sfrc.ui.read.BookmarkState
import com.draratro.nfx.app.sfrc.ui.web.PlayWebViewModel
import android.view.ViewTreeObserver.OnPreDrawListener as PreDrawListener
import sizing.ViewSizeResolver
import app.state.ChangeStateData

/**
 * One-argument callbacks used by the screens; [variant] selects the behaviour.
 */
class ScreenCallbackFunction(
    val owner: Any?,
    val variant: Int,
    val left: Any?,
    val right: Any?,
) : Function1<Any?, Any?> {

    /**
     * Every branch returns Unit. If owner, left or right has the wrong type for the chosen
     * variant, the cast in that branch throws ClassCastException.
     */
    override fun invoke(p0: Any?): Any? {
        return when (variant) {
            0 -> {
                // Opens the image viewer for an image tapped inside an article.
                val url = p0 as String
                // The cast is to a nullable type, so a null owner only skips the call, but a
                // non-null owner of another type still throws.
                val sManager = owner as ScreenManager?
                if (sManager != null) {
                    sManager.showPlayImage(
                        left as String,
                        right as String,
                        url,
                        ShowPlayImageFrom.IN_ARTICLE_IMAGE,
                    )
                }
                Unit
            }

            1 -> {
                // Recomputes whether the current tag is registered and whether that state just changed.
                val state = owner as androidx.lifecycle.MediatorLiveData<Any?>
                val current = state.value
                val tagId = (left as androidx.lifecycle.MutableLiveData<*>).value
                val tags = (right as androidx.lifecycle.LiveData<*>).value
                // While the mediator has no value or either source is null, the branch writes
                // nothing. It only updates a state that already exists.
                if (current != null && tagId != null && tags != null) {
                    val tagList = tags as List<*>
                    val centered = tagId as String
                    val title = current as ChangeStateData<*>
                    // An empty tag id resets to INITIAL with changed=false, and the tag list is
                    // not consulted.
                    val transformed = if (centered.length == 0) {
                        ChangeStateData(PreviewViewModel.RegisterState.INITIAL, false)
                    } else {
                        val registrationStatus = title.data
                        // Example: tagId "a", the list holds a TagReference whose childId is "a",
                        // and the previous data is NOT_REGISTERED, which gives (REGISTERED, true).
                        // If the previous data was already REGISTERED, the result is (REGISTERED,
                        // false). A previous INITIAL never counts as a change.
                        val registered = tagList.any { (it as TagReference).childId == centered }
                        if (registered) {
                            ChangeStateData(
                                PreviewViewModel.RegisterState.REGISTERED,
                                registrationStatus == PreviewViewModel.RegisterState.NOT_REGISTERED,
                            )
                        } else {
                            ChangeStateData(
                                PreviewViewModel.RegisterState.NOT_REGISTERED,
                                registrationStatus == PreviewViewModel.RegisterState.REGISTERED,
                            )
                        }
                    }
                    state.value = transformed
                }
                Unit
            }

            2 -> {
                // Recomputes whether the post is bookmarked and whether that state just changed.
                val state = owner as androidx.lifecycle.MediatorLiveData<Any?>
                val current = state.value
                val references = (left as androidx.lifecycle.LiveData<*>).value
                if (current != null && references != null) {
                    val referenceList = references as List<*>
                    val bookmarkData = current as ChangeStateData<*>
                    // An empty list yields NOT_BOOKMARKED. An element that is not a PostReference
                    // throws at the cast.
                    val contains = referenceList.any {
                        (it as PostReference).childId == (right as PlayWebViewModel).postId
                    }
                    val previous = bookmarkData.data
                    // Only a flip between the two bookmark states counts as a change. Example:
                    // previous BOOKMARKED with the post now absent gives (NOT_BOOKMARKED, true);
                    // previous BOOKMARKED with the post still present gives (BOOKMARKED, false).
                    val changed = (contains && previous == BookmarkState.NOT_BOOKMARKED) ||
                        (!contains && previous == BookmarkState.BOOKMARKED)
                    state.value = if (contains) {
                        ChangeStateData(BookmarkState.BOOKMARKED, changed)
                    } else {
                        ChangeStateData(BookmarkState.NOT_BOOKMARKED, changed)
                    }
                }
                Unit
            }

            else -> {
                // Detaches the pre-draw listener, falling back to the view's current observer.
                val preDrawListener = right as PreDrawListener
                val vtObserver = left as ViewTreeObserver
                val resolver = owner as ViewSizeResolver
                // Android's ViewTreeObserver throws IllegalStateException when a listener is
                // removed from an observer that is no longer alive. In that case the listener is
                // removed from the image view's current observer instead.
                if (vtObserver.isAlive) {
                    vtObserver.removeOnPreDrawListener(preDrawListener)
                } else {
                    resolver.imageView.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
                }
                Unit
            }
        }
    }
}
