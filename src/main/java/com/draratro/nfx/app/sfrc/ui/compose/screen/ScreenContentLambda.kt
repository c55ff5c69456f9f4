/*
 * Holds the arguments for one of three screen bodies and renders that body when invoked with three
 * values: a layout input (used only by variant 0), a composer, and an integer of change bits. Each
 * constructor fixes variant and stores its arguments in the shared slot fields, whose meaning
 * differs by variant; invoke casts them back to the types that constructor took. Variant 0 builds
 * a column with a settings-titled app bar, the skim list and up to four dialogs driven by
 * AdditionalPartsState. Variant 1 reads two state holders and passes them to SkimSection. Variant
 * 2 reads six holders and hands their values to ScreenRenderers.ReadComposeRender.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import android.app.Activity
import android.widget.Toast
import androidx.compose.foundation.layout.FillElement
import androidx.compose.runtime.d0_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.s_2
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.getKeywordList
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.strapi.StrapiUtils
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables
import com.draratro.nfx.app.sfrc.ui.foryou.ForYouViewModel
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.notification.NotificationViewModel
import com.draratro.nfx.app.sfrc.ui.read.AppBarElement
import com.draratro.nfx.app.sfrc.ui.read.BookmarkState
import com.draratro.nfx.app.sfrc.ui.read.ReadAd
import com.draratro.nfx.app.sfrc.ui.read.ReadComposeState
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener
import app.function.ThreeArgFunction
import app.compose.util.UiHelper
import app.ui.helpers.AppUiUtils
import adview.ShareMenuComposable
import app.state.ChangeStateData
import app.util.compose.ComposeUtils

/**
 * Composable content of the skim, notification and read screens; [variant] selects which one.
 */
class ScreenContentLambda : ThreeArgFunction {

    /**
     * Set by whichever constructor ran (0, 1 or 2). invoke branches on it, and any value other
     * than 0 or 1 takes the read-screen path.
     */
    val variant: Int
    val modifier: s_2
    /**
     * primary, secondary and the slot fields are typed Any? because their content depends on the
     * variant. For example, slotJ is an Activity in variant 0 but a state holder in variants 1 and
     * 2.
     */
    val primary: Any?
    val secondary: Any?
    val label: String
    /**
     * The slot letters do not follow parameter order in every constructor. The notification
     * constructor takes slotH and slotI before slotE, so callers should match arguments by name.
     */
    val slotD: Any?
    val slotE: Any?
    val slotH: Any?
    val slotI: Any?
    val slotJ: Any?
    val slotK: Any?

    constructor(
        modifier: s_2,
        primary: ScreenManager,
        secondary: List<*>,
        label: String,
        slotD: SkimActionListener2,
        slotE: SkimItemListener,
        slotH: AdditionalPartsState,
        slotI: ForYouViewModel?,
        slotJ: Activity,
        slotK: ItemRepository?,
    ) {
        // Skim variant: secondary holds the skim items, and slotI and slotK may be null. When
        // slotI is null, the NG keyword branch does not clear the skim state.
        variant = 0
        this.modifier = modifier
        this.primary = primary
        this.secondary = secondary
        this.label = label
        this.slotD = slotD
        this.slotE = slotE
        this.slotH = slotH
        this.slotI = slotI
        this.slotJ = slotJ
        this.slotK = slotK
    }

    constructor(
        modifier: s_2,
        primary: NotificationViewModel,
        label: String,
        secondary: String,
        slotD: SkimActionListener2,
        slotH: SkimActionListener,
        slotI: SkimAdCallback,
        slotE: SkimItemListener,
        slotJ: d0_2<*>,
        slotK: d0_2<*>,
    ) {
        // Notification variant: slotJ holds the item list and slotK the parts state; both are read
        // again on every invoke.
        variant = 1
        this.modifier = modifier
        this.primary = primary
        this.label = label
        this.secondary = secondary
        this.slotD = slotD
        this.slotH = slotH
        this.slotI = slotI
        this.slotE = slotE
        this.slotJ = slotJ
        this.slotK = slotK
    }

    constructor(
        modifier: s_2,
        primary: ReadViewModel,
        label: String,
        secondary: String,
        slotD: d0_2<*>,
        slotE: d0_2<*>,
        slotH: d0_2<*>,
        slotI: d0_2<*>,
        slotJ: d0_2<*>,
        slotK: d0_2<*>,
    ) {
        // Read variant: slotD through slotK hold, in order, the post, the item list, the app bar
        // element, the ad, the compose state and the bookmark data, matching the casts in invoke.
        variant = 2
        this.modifier = modifier
        this.primary = primary
        this.label = label
        this.secondary = secondary
        this.slotD = slotD
        this.slotE = slotE
        this.slotH = slotH
        this.slotI = slotI
        this.slotJ = slotJ
        this.slotK = slotK
    }

    /**
     * third must be a Number; its int value carries the change bits tested in each branch.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? = when (variant) {
        0 -> {
            val paddingValues = first as androidx.compose.foundation.layout.r0_2
            val composer = second as j_2
            val changed = (third as Number).toInt()
            var dirty = changed
            // If none of the bits in 6 are set, bit 4 or bit 2 is added depending on
            // g(paddingValues). Example: changed=16 with g false gives dirty=18.
            if ((changed and 6) == 0) {
                dirty = changed or if ((composer as n_2).g(paddingValues)) 4 else 2
            }
            // Continuing the example, 18 and 0x13 is 18, so the body is skipped when x() is also
            // true. With dirty=20 (g true), 20 and 0x13 is 16, so the body runs.
            if ((dirty and 0x13) == 18 && (composer as n_2).x()) {
                (composer as n_2).P()
            } else {
                val composerImpl = composer as n_2
                composerImpl.V(705181603)
                var semanticsBlock = composerImpl.J()
                val emptyMarker = androidx.compose.runtime.i_2.a
                // A new DispatchFunction(23) is built and passed to g0 only when J() returns the
                // marker. Otherwise the object J() returned is reused.
                if (semanticsBlock === emptyMarker) {
                    semanticsBlock = androidx.room.DispatchFunction(23)
                    composerImpl.g0(semanticsBlock)
                }
                val onSemantics = semanticsBlock as (Any?) -> Unit
                composerImpl.p(false)
                val paddedModifier = androidx.compose.foundation.layout.b_2.E(
                    androidx.compose.ui.semantics.o_2.b(modifier, false, onSemantics),
                    0.0f,
                    paddingValues.d(),
                    0.0f,
                    0.0f,
                    13,
                )
                // This fill element is applied twice: here to the column modifier, and later to
                // the list modifier.
                val fillElem: FillElement = androidx.compose.foundation.layout.F0_2.c
                val filledModifier = paddedModifier.z(fillElem)
                val columnPolicy = androidx.compose.foundation.layout.u_2.a(
                    androidx.compose.foundation.layout.k_2.c,
                    androidx.compose.ui.d_2.m,
                    composerImpl,
                    0,
                )
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.m()
                val materialized = androidx.compose.ui.a_2.d(composerImpl, filledModifier)
                val nodeFactory = androidx.compose.ui.node.g.b
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                androidx.compose.runtime.b_2.F(composerImpl, columnPolicy, androidx.compose.ui.node.g.f)
                androidx.compose.runtime.b_2.F(composerImpl, localMap, androidx.compose.ui.node.g.e)
                val setCompositeKeyHash = androidx.compose.ui.node.g.g
                // updateIntAndCompose runs only when O is true or J() differs from the hash read
                // into compositeKeyHash earlier.
                if (composerImpl.O || composerImpl.J() != compositeKeyHash) {
                    ComposeUtils.updateIntAndCompose(
                        compositeKeyHash,
                        composerImpl,
                        compositeKeyHash,
                        setCompositeKeyHash,
                    )
                }
                androidx.compose.runtime.b_2.F(composerImpl, materialized, androidx.compose.ui.node.g.d)
                val title = AppUiUtils.getStringRes(composerImpl, R.string.settings_title)
                composerImpl.V(1026782072)
                // primary is cast to ScreenManager here, so variant 0 only works with objects from
                // the first constructor.
                val sManager = primary as ScreenManager
                val managerChanged = composerImpl.i(sManager)
                var onBack = composerImpl.J()
                // MainCallbackAction(sManager, 1) is rebuilt when i(sManager) returns true or when
                // J() gives the marker. Every callback below follows the same check-then-store
                // pattern with its own inputs.
                if (managerChanged || onBack === emptyMarker) {
                    onBack = MainCallbackAction(sManager, 1)
                    composerImpl.g0(onBack)
                }
                composerImpl.p(false)
                AppBarComposables.showTitleBar(
                    modifier,
                    title,
                    onBack as () -> Unit,
                    0L,
                    null,
                    composerImpl,
                    0,
                    24,
                )
                androidx.compose.material3.e_2.i(
                    androidx.compose.foundation.layout.F0_2.d(androidx.compose.ui.p_2.a, 1),
                    0.0f,
                    0L,
                    composerImpl,
                    6,
                    6,
                )
                // The list modifier starts from the constructor's modifier, not the padded column
                // modifier, and adds the same fill element.
                val listModifier = modifier.z(fillElem)
                // The cast to a list of SkimItem is unchecked because of erasure. The constructor
                // only guarantees List<*>, so an element of another type fails only where it is
                // used.
                val postList = secondary as List<com.draratro.nfx.app.sfrc.ui.skim.SkimItem>
                val screen = label
                // Only the action listener from slotD and the item listener from slotE are passed
                // in; the other optional arguments are null, false or 0.
                SkimScreenComposables.renderSkimList(
                    listModifier,
                    postList,
                    null,
                    false,
                    screen,
                    slotD as SkimActionListener2,
                    null,
                    null,
                    null,
                    null,
                    null,
                    slotE as SkimItemListener,
                    null,
                    false,
                    0,
                    false,
                    composerImpl,
                    0,
                    196608,
                    30660,
                )
                val additionalParts = slotH as AdditionalPartsState
                // Each dialog section below reads one field of the parts state. It shows only when
                // that field is non-null, or for the bookmark limit, a non-empty string.
                val menuTarget = additionalParts.contextMenuInfo.showContextMenuDialog
                composerImpl.V(1026802832)
                val vm = slotI as ForYouViewModel?
                val activity = slotJ as Activity
                if (menuTarget != null) {
                    // A null isBookmark is shown as not bookmarked.
                    val isBookmarked = menuTarget.isBookmark ?: false
                    composerImpl.V(396157926)
                    val vmChanged = composerImpl.i(vm)
                    val post = menuTarget.post
                    // The non-short-circuit or makes sure every i(...) call runs on each pass,
                    // even after an earlier one returned true.
                    val menuChanged = vmChanged or composerImpl.i(post) or composerImpl.i(activity) or
                        composerImpl.i(menuTarget)
                    var onMenuAction = composerImpl.J()
                    if (menuChanged || onMenuAction === emptyMarker) {
                        onMenuAction = PostContextMenuAction(vm, post, activity, menuTarget, 1)
                        composerImpl.g0(onMenuAction)
                    }
                    composerImpl.p(false)
                    composerImpl.V(396191811)
                    val dismissChanged = composerImpl.i(vm)
                    var onDismiss = composerImpl.J()
                    if (dismissChanged || onDismiss === emptyMarker) {
                        onDismiss = ForYouActionHandler(vm, 0)
                        composerImpl.g0(onDismiss)
                    }
                    composerImpl.p(false)
                    StrapiUtils.showContextMenu(
                        isBookmarked,
                        false,
                        onMenuAction as (Any?) -> Unit,
                        onDismiss as () -> Unit,
                        null,
                        composerImpl,
                        48,
                    )
                }
                composerImpl.p(false)
                val contextMenuInfo = additionalParts.contextMenuInfo
                val ngKeywordTarget = contextMenuInfo.showNgKeywordDialog
                composerImpl.V(1026851811)
                if (ngKeywordTarget != null) {
                    composerImpl.V(1026852479)
                    val post = ngKeywordTarget.post
                    // When the post has no keywords, a short toast is shown and, if the view model
                    // exists, its skim state is cleared. The keyword selector is not opened in
                    // that case.
                    if (post.getKeywordList().isEmpty()) {
                        Toast.makeText(activity, R.string.ng_keyword_empty, Toast.LENGTH_SHORT).show()
                        if (vm != null) {
                            vm.clearSkimState()
                        }
                    } else {
                        val uid = post.uid
                        val from = LogParam.NgKeywordSelectFrom.CONTEXT_MENU
                        val keywordList = post.getKeywordList()
                        composerImpl.V(396215689)
                        val dismissChanged = composerImpl.i(vm)
                        var onDismiss = composerImpl.J()
                        if (dismissChanged || onDismiss === emptyMarker) {
                            onDismiss = ForYouActionHandler(vm, 1)
                            composerImpl.g0(onDismiss)
                        }
                        composerImpl.p(false)
                        UiHelper.showNgWordSelector(
                            keywordList,
                            onDismiss as () -> Unit,
                            null,
                            from,
                            uid,
                            composerImpl,
                            3072,
                        )
                    }
                    composerImpl.p(false)
                }
                composerImpl.p(false)
                composerImpl.V(1026876615)
                val shareTarget = contextMenuInfo.showShareDialog
                if (shareTarget != null) {
                    val position = LogParam.SharePosition.SHARE_FROM_CONTEXT_MENU
                    val post = shareTarget.post
                    val title2 = post.title
                    val url = post.url
                    val uid = post.uid
                    composerImpl.V(396237756)
                    // The share callback captures the repository, the share target and the screen
                    // label. A change reported for any of them rebuilds ComposeRenderLambda(repo,
                    // shareTarget, screen, 1).
                    val repo = slotK as ItemRepository?
                    val shareChanged = composerImpl.i(repo) or composerImpl.i(shareTarget) or composerImpl.g(screen)
                    var onShared = composerImpl.J()
                    if (shareChanged || onShared === emptyMarker) {
                        onShared = ComposeRenderLambda(repo, shareTarget, screen, 1)
                        composerImpl.g0(onShared)
                    }
                    composerImpl.p(false)
                    composerImpl.V(396233565)
                    val dismissChanged = composerImpl.i(vm)
                    var onDismiss = composerImpl.J()
                    if (dismissChanged || onDismiss === emptyMarker) {
                        onDismiss = ForYouActionHandler(vm, 2)
                        composerImpl.g0(onDismiss)
                    }
                    composerImpl.p(false)
                    ShareMenuComposable.showShareMenu(
                        title2,
                        url,
                        uid,
                        screen,
                        position,
                        onShared as () -> Unit,
                        onDismiss as () -> Unit,
                        null,
                        composerImpl,
                        24576,
                    )
                }
                composerImpl.p(false)
                composerImpl.V(1026906092)
                // The bookmark-limit dialog appears for any non-empty string; an empty string
                // hides it.
                if (additionalParts.showBookmarkLimitDialog.length > 0) {
                    composerImpl.V(1026915174)
                    val dismissChanged = composerImpl.i(vm)
                    var onDismiss = composerImpl.J()
                    if (dismissChanged || onDismiss === emptyMarker) {
                        onDismiss = ForYouActionHandler(vm, 3)
                        composerImpl.g0(onDismiss)
                    }
                    composerImpl.p(false)
                    composerImpl.V(1026910179)
                    val faqChanged = composerImpl.i(vm) or composerImpl.i(additionalParts)
                    var onFaqClick = composerImpl.J()
                    if (faqChanged || onFaqClick === emptyMarker) {
                        // This callback captures both the view model and the parts state, so it is
                        // rebuilt when i(...) reports either one.
                        onFaqClick = androidx.lifecycle.DispatchAction(4, vm, additionalParts)
                        composerImpl.g0(onFaqClick)
                    }
                    composerImpl.p(false)
                    com.google.firebase.b_2.b(
                        onDismiss as () -> Unit,
                        onFaqClick as () -> Unit,
                        null,
                        null,
                        composerImpl,
                        0,
                    )
                }
                composerImpl.p(false)
                // Every V(...) above is followed by a p(false) on every path, including the
                // branches where a dialog is not shown. This p(true) is the one p call without a
                // matching V; it follows the Z() made before the node set-up. Keep this pairing
                // when adding or removing sections.
                composerImpl.p(true)
            }
            Unit
        }
        // Variant 1 ignores first. It requires primary to be a NotificationViewModel and secondary
        // a String, as stored by the second constructor.
        1 -> {
            val composer = second as j_2
            val changed = (third as Number).toInt()
            // This branch tests the bits in 0x11. With changed=16, the body is skipped when x() is
            // true; with changed=17 the test gives 17, so the body always runs.
            if ((changed and 0x11) == 16 && (composer as n_2).x()) {
                (composer as n_2).P()
            } else {
                // The holders are read on each run; a missing list reaches the section as empty,
                // a null parts state unchanged.
                val items = ((slotJ as d0_2<*>).value as List<Any>?).orEmpty()
                val additionalParts = (slotK as d0_2<*>).value as AdditionalPartsState?
                SkimSection(
                    modifier,
                    primary as NotificationViewModel,
                    label,
                    items,
                    secondary as String,
                    slotD as SkimActionListener2,
                    slotH as SkimActionListener,
                    slotI as SkimAdCallback,
                    slotE as SkimItemListener,
                    additionalParts,
                    composer,
                    0,
                )
            }
            Unit
        }
        else -> {
            val composer = second as j_2
            val changed = (third as Number).toInt()
            if ((changed and 0x11) == 16 && (composer as n_2).x()) {
                (composer as n_2).P()
            } else {
                // Each holder is read once per run and may be null. The renderer receives the
                // values as they are, except the bookmark flag, which is reduced to a Boolean
                // below.
                val post = (slotD as d0_2<*>).value as Post?
                val items = (slotE as d0_2<*>).value as List<*>?
                val appBarElement = (slotH as d0_2<*>).value as AppBarElement?
                val readAd = (slotI as d0_2<*>).value as ReadAd?
                val readState = (slotJ as d0_2<*>).value as ReadComposeState?
                val bookmarkData = (slotK as d0_2<*>).value as ChangeStateData<*>?
                var isBookmarked = false
                // isBookmarked stays false unless the bookmark data, its BookmarkState and that
                // state's flag are all non-null. For example, data with a null state gives false.
                if (bookmarkData != null) {
                    val status = bookmarkData.data as BookmarkState?
                    if (status != null) {
                        val flag = status.flag
                        if (flag != null) {
                            isBookmarked = flag
                        }
                    }
                }
                // primary must be a ReadViewModel and secondary a String, which only the third
                // constructor guarantees.
                val readViewModel = primary as ReadViewModel
                ScreenRenderers.ReadComposeRender(
                    modifier,
                    readViewModel,
                    post,
                    label,
                    secondary as String,
                    items,
                    appBarElement,
                    readAd,
                    isBookmarked,
                    readState,
                    composer,
                    0,
                )
            }
            Unit
        }
    }
}
