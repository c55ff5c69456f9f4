/*
 * Builds a screen body as a Compose content block that takes padding values. The body is a column
 * with a title bar, a material3 element and a weighted skim list, followed by up to four overlays
 * driven by the shared AdditionalPartsState. The context menu, NG keyword selector and share menu
 * each appear when their field in contextMenuInfo is non-null, and the bookmark-limit dialog
 * appears when showBookmarkLimitDialog is non-empty. Callbacks handed to these composables are
 * cached in the composer and rebuilt only when their inputs change. How dialogs close depends on
 * whether notificationHandler is a PreviewViewModel or a NotificationViewModel.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import adview.ShareMenuComposable
import android.app.Activity
import android.widget.Toast
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.database.item.entity.getKeywordList
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.strapi.StrapiUtils
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import androidx.lifecycle.ViewModel
import com.draratro.nfx.app.sfrc.ui.notification.NotificationViewModel
import com.draratro.nfx.app.sfrc.ui.preview.PreviewViewModel
import com.draratro.nfx.app.sfrc.ui.skim.SkimMarker
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener
import app.compose.util.UiHelper
import com.draratro.nfx.app.sfrc.ui.compose.dialog.ContextMenuItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as a three-argument function (padding values, composer, change flags), so an instance can
 * be passed where a content block is expected. notificationHandler decides both menuKind and how
 * each overlay closes, and itemRepository is used only by the share callback.
 */
class SkimItemContent(
    private val modifier: androidx.compose.ui.s_2,
    private val skimViewModel: AdditionalPartsState,
    private val notificationHandler: ViewModel?,
    private val title: String,
    private val screenManager: ScreenManager?,
    private val items: List<*>,
    private val newsId: String,
    private val skimCallbacks: SkimActionListener2?,
    private val skimActions: SkimActionListener?,
    private val postActions: SkimAdCallback?,
    private val skimSettings: SkimItemListener?,
    private val activity: Activity?,
    private val itemRepository: ItemRepository?,
    private val skimMarker: SkimMarker? = null,
) : Function3<androidx.compose.foundation.layout.t0_2, androidx.compose.runtime.j_2, Int, Unit> {

    /** The context-menu kind of the screen's view model: 4 the preview, 3 the notification view. */
    private val menuKind: Int get() = if (notificationHandler is PreviewViewModel) 4 else 3

    /**
     * Closing a dialog or menu: the preview clears its whole parts state; the notification view
     * runs its own action of [kind].
     */
    private fun dismissAction(kind: Int): () -> Unit {
        val handler = notificationHandler
        return if (handler is PreviewViewModel) {
            { handler.dismissDialog() }
        } else {
            // Any notificationHandler other than null, a PreviewViewModel or a
            // NotificationViewModel makes this cast throw ClassCastException. Callers pass kind 0
            // for the context menu, 1 for the keyword selector, 2 for the share menu and the
            // empty-keyword case, and 3 for the bookmark-limit dialog.
            val action = NotificationAction(handler as NotificationViewModel?, kind)
            ({ action.invoke() })
        }
    }

    override fun invoke(
        paddingValues: androidx.compose.foundation.layout.t0_2,
        composer: androidx.compose.runtime.j_2,
        changed: Int
    ) {
        val composerImpl = composer as androidx.compose.runtime.n_2
        var dirty: Int = changed
        // When mask 6 is clear in changed, 4 or 2 is added depending on the result of
        // g(paddingValues); otherwise the caller's bits are kept.
        if ((changed and 6) == 0) {
            dirty = dirty or if (composerImpl.g(paddingValues)) 4 else 2
        }
        // The body is composed unless the masked flags equal 0x12 and x() returns true, in which
        // case only P() runs. Example: changed = 0x10 with g false gives dirty 0x12, so x()
        // decides; with g true, dirty is 0x14, masked to 0x10, and the body runs.
        if ((dirty and 0x13) != 0x12 || !composerImpl.x()) {
            val topPadding = paddingValues.d()
            // Only the value from paddingValues.d() is applied, as the second of four offsets; the
            // other three are 0.
            val paddedModifier = androidx.compose.foundation.layout.b_2.E(modifier, 0.0f, topPadding, 0.0f, 0.0f, 13)
            val fillMaxSize: FillElement = androidx.compose.foundation.layout.F0_2.c
            val columnModifier = paddedModifier.z(fillMaxSize)
            val measurePolicy = androidx.compose.foundation.layout.u_2.a(
                androidx.compose.foundation.layout.k_2.c,
                androidx.compose.ui.d_2.m,
                composer,
                0
            )
            // Column layout node
            val compositeKeyHash = composerImpl.P
            val localMap = composerImpl.m()
            val materializedModifier = androidx.compose.ui.a_2.d(composer, columnModifier)
            val nodeFactory = androidx.compose.ui.node.g.b
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.j0()
            }
            androidx.compose.runtime.b_2.F(composer, measurePolicy, androidx.compose.ui.node.g.f)
            androidx.compose.runtime.b_2.F(composer, localMap, androidx.compose.ui.node.g.e)
            val setCompositeKeyHash = androidx.compose.ui.node.g.g
            if (composerImpl.O || composerImpl.J() != compositeKeyHash) {
                D2.a_2.B(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            androidx.compose.runtime.b_2.F(composer, materializedModifier, androidx.compose.ui.node.g.d)

            // The title-bar callback is a MainCallbackAction for screenManager with kind 3. It is
            // stored in the composer and rebuilt only when i(screenManager) is true or the stored
            // slot holds the empty marker i_2.a; every cached callback below follows this pattern.
            composerImpl.V(1959049726)
            val invalid: Boolean = composerImpl.i(screenManager)
            var it: Any? = composerImpl.J()
            val emptyValue = androidx.compose.runtime.i_2.a
            if (invalid || it === emptyValue) {
                it = MainCallbackAction(screenManager, 3)
                composerImpl.g0(it)
            }
            composerImpl.p(false)
            AppBarComposables.showTitleBar(
                modifier,
                title,
                it as () -> Unit,
                0L,
                null,
                composer,
                0,
                24
            )
            androidx.compose.material3.e_2.i(
                androidx.compose.foundation.layout.F0_2.d(androidx.compose.ui.p_2.a, 1),
                0.0f,
                0L,
                composer,
                6,
                6
            )
            // The list starts from the bare modifier rather than paddedModifier, so the top
            // padding is not applied twice. Its weight of 1 gives it the column's remaining height
            // after the title bar.
            val listModifier = modifier.z(fillMaxSize)
            if (!(1.0f > 0.0)) {
                t.a_2.a("invalid weight; must be greater than zero")
            }
            // items is typed List<*>, so this cast is unchecked: an element that is not a SkimItem
            // fails only where the list code reads it.
            SkimScreenComposables.renderSkimList(
                listModifier.z(
                    LayoutWeightElement(
                        1.0f.coerceAtMost(Float.MAX_VALUE),
                        true
                    )
                ),
                items as List<SkimItem>,
                null,
                false,
                newsId,
                skimCallbacks,
                skimActions,
                null,
                postActions,
                skimMarker,
                null,
                skimSettings,
                null,
                false,
                0,
                false,
                composer,
                3072,
                0,
                63108
            )
            composerImpl.p(true)

            // Each overlay below tests its own field of this state separately, so more than one
            // can be composed in the same pass.
            val adsPart: AdditionalPartsState = skimViewModel

            // Context menu
            val contextMenuContent = adsPart.contextMenuInfo.showContextMenuDialog
            composerImpl.V(244250333)
            if (contextMenuContent != null) {
                // A null isBookmark counts as not bookmarked.
                val isBookmarked: Boolean = contextMenuContent.isBookmark ?: false
                composerImpl.V(1959080283)
                val post = contextMenuContent.post
                val invalid1: Boolean = composerImpl.i(notificationHandler) or composerImpl.i(post) or
                    composerImpl.i(activity) or composerImpl.i(contextMenuContent)
                var it1: Any? = composerImpl.J()
                if (invalid1 || it1 === emptyValue) {
                    // The menu action gets menuKind (4 for a PreviewViewModel, 3 otherwise). It is
                    // rebuilt when the handler, post, activity or menu content changes.
                    it1 = PostContextMenuAction(notificationHandler, post, activity, contextMenuContent, menuKind)
                    composerImpl.g0(it1)
                }
                composerImpl.p(false)
                composerImpl.V(1959111490)
                val invalid2: Boolean = composerImpl.i(notificationHandler)
                var it2: Any? = composerImpl.J()
                if (invalid2 || it2 === emptyValue) {
                    it2 = dismissAction(0)
                    composerImpl.g0(it2)
                }
                composerImpl.p(false)
                StrapiUtils.showContextMenu(
                    isBookmarked,
                    false,
                    it1 as (ContextMenuItem) -> Unit,
                    it2 as () -> Unit
                )
            }
            composerImpl.p(false)

            // NG keyword selection
            val menuState = adsPart.contextMenuInfo
            val ngKeywordContent = menuState.showNgKeywordDialog
            composerImpl.V(244295218)
            if (ngKeywordContent != null) {
                composerImpl.V(244295766)
                val post = ngKeywordContent.post
                // A post with no keywords gets a toast instead of a selector. In this case kind 2,
                // the same kind the share menu uses, is invoked directly during composition
                // instead of being cached, so each pass that reaches this branch repeats the toast
                // and the dismissal.
                if (post.getKeywordList().isEmpty()) {
                    Toast.makeText(activity, R.string.ng_keyword_empty, Toast.LENGTH_SHORT).show()
                    dismissAction(2).invoke()
                } else {
                    val uid = post.uid
                    val from = LogParam.NgKeywordSelectFrom.CONTEXT_MENU
                    val keywordList = post.getKeywordList()
                    composerImpl.V(1959133448)
                    val invalid3: Boolean = composerImpl.i(notificationHandler)
                    var it3: Any? = composerImpl.J()
                    if (invalid3 || it3 === emptyValue) {
                        // Kind 1 closes the selector; the selector's third argument is an empty
                        // lambda.
                        it3 = dismissAction(1)
                        composerImpl.g0(it3)
                    }
                    composerImpl.p(false)
                    UiHelper.showNgWordSelector(
                        keywordList,
                        it3 as () -> Unit,
                        {},
                        from,
                        uid,
                        composer,
                        3072
                    )
                }
                composerImpl.p(false)
            }
            composerImpl.p(false)

            // Share menu
            composerImpl.V(244317946)
            val shareContent = menuState.showShareDialog
            if (shareContent != null) {
                val position = LogParam.SharePosition.SHARE_FROM_CONTEXT_MENU
                val post = shareContent.post
                val shareTitle = post.title
                val shareUrl = post.url
                val uid = post.uid
                composerImpl.V(1959153311)
                val invalid4: Boolean = composerImpl.i(itemRepository) or composerImpl.i(shareContent) or
                    composerImpl.g(newsId)
                var it4: Any? = composerImpl.J()
                if (invalid4 || it4 === emptyValue) {
                    // Each call starts a coroutine on Dispatchers.IO in a new CoroutineScope that
                    // nothing here cancels, so leaving composition does not stop shareNews. The
                    // lambda is rebuilt when itemRepository, shareContent or newsId changes.
                    it4 = { CoroutineScope(Dispatchers.IO).launch { shareNews(itemRepository, shareContent, newsId) } }
                    composerImpl.g0(it4)
                }
                composerImpl.p(false)
                composerImpl.V(1959149532)
                val invalid5: Boolean = composerImpl.i(notificationHandler)
                var it5: Any? = composerImpl.J()
                if (invalid5 || it5 === emptyValue) {
                    it5 = dismissAction(2)
                    composerImpl.g0(it5)
                }
                composerImpl.p(false)
                ShareMenuComposable.showShareMenu(
                    shareTitle,
                    shareUrl,
                    uid,
                    newsId,
                    position,
                    it4 as () -> Any?,
                    it5 as () -> Any?,
                    null,
                    composer,
                    24576
                )
            }
            composerImpl.p(false)

            // An empty showBookmarkLimitDialog string shows no dialog; any non-empty value shows
            // it.
            if (adsPart.showBookmarkLimitDialog.length > 0) {
                composerImpl.V(244352997)
                val invalid6: Boolean = composerImpl.i(notificationHandler)
                var it6: Any? = composerImpl.J()
                if (invalid6 || it6 === emptyValue) {
                    it6 = dismissAction(3)
                    composerImpl.g0(it6)
                }
                composerImpl.p(false)
                composerImpl.V(244348386)
                val invalid7: Boolean = composerImpl.i(notificationHandler) or composerImpl.i(adsPart)
                var it7: Any? = composerImpl.J()
                if (invalid7 || it7 === emptyValue) {
                    // This is a DispatchAction of kind 7 for a PreviewViewModel and 6 otherwise,
                    // built over the handler and adsPart. It and it6 (kind 3) are the dialog's
                    // first two callbacks; the third is an empty lambda.
                    it7 = androidx.lifecycle.DispatchAction(if (notificationHandler is PreviewViewModel) 7 else 6, notificationHandler, adsPart)
                    composerImpl.g0(it7)
                }
                composerImpl.p(false)
                com.google.firebase.b_2.b(
                    it6 as () -> Unit,
                    it7 as () -> Unit,
                    {},
                    androidx.compose.ui.window.k_2(7),
                    composer,
                    0
                )
            }
        } else {
            // Reached only when the flags check allows skipping; neither the column nor any
            // overlay is composed in this pass.
            composerImpl.P()
        }
    }
}
