/*
 * Lays out the screen for the post identified by postKey: a padded full-size container holding a
 * lazy list of items, an animated block, an optional overlay sized by a constraint measurer, a bar
 * of share buttons, and each dialog whose menuState flag is set. ReadScreenContent is a
 * ThreeArgFunction. Its invoke casts the untyped arguments to a padding value, a composer and an
 * integer flag, and the constructor fields supply everything else. Most callbacks handed to child
 * content are cached between calls and rebuilt only when the fields they capture change. The
 * dialog branches run after the share buttons, in a fixed order.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import app.ui.compose.ThemeDialog
import androidx.lifecycle.viewModelScope
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.PostAction
import kotlinx.coroutines.launch
import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.FillElement
import androidx.compose.material3.SnackbarHostState
import app.ui.compose.TextSizeDialog
import com.draratro.nfx.app.sfrc.activitylog.LogParam.NgKeywordSelectFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SharePosition
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.getKeywordList
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.compose.read.ReadConstraintMeasurePolicy
import com.draratro.nfx.app.sfrc.ui.compose.read.ReadComposablesKt
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.ui.read.AppBarElement
import com.draratro.nfx.app.sfrc.ui.read.ReadAd
import com.draratro.nfx.app.sfrc.ui.read.ReadComposeState
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel
import app.util2.showDialog
import app.util.compose.ComposeUtils
import app.ui.helpers.AppUiUtils
import app.function.ThreeArgFunction
import app.compose.util.UiHelper
import adview.ShareMenuComposable
import com.draratro.nfx.app.sfrc.ui.compose.read.ReadMediaAdRemeasureAction
import com.draratro.nfx.app.sfrc.ui.compose.read.ReadMediaAdSemanticsAction
import app.ui.theme.NewsSuiteColors as AppColors

/**
 * Holds every input the screen needs for one call of invoke. The nullable fields (listener,
 * activityLogger, activity, post, sharedText, mainCallback, itemHandler, overlayState, navigator)
 * are passed on as they are or reached through safe calls, so a null value never throws here.
 * items is an untyped List<*> and is handed straight to ReadItemLazyColumn without being read
 * here.
 */
class ReadScreenContent(val postKey: String,
                        val scope: kotlinx.coroutines.CoroutineScope,
                        val listener: ReadViewModel?,
                        val activityLogger: ActivityLogManager?,
                        val activity: Activity?,
                        val modifier: androidx.compose.ui.s_2,
                        val snackbarHostState: SnackbarHostState,
                        val listState: androidx.compose.foundation.lazy.s_2,
                        val items: List<*>,
                        val isLoading: Boolean,
                        val context: Context,
                        val post: Post?,
                        val sharedText: String?,
                        val mainCallback: ScreenManager?,
                        val itemHandler: ItemRepository?,
                        val overlayState: ReadAd?,
                        val menuState: ReadComposeState,
                        val navigator: ScreenManager?,
                        val visibleState: androidx.compose.runtime.MutableState<Boolean>,
                        val readHandler: AppBarElement,
                        ) : ThreeArgFunction {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val paddingValues = p1 as androidx.compose.foundation.layout.r0_2
        val composer = p2 as androidx.compose.runtime.j_2
        // The flag comes from p3 as an Int, so a Long or Double is truncated by toInt. Bits are
        // added to it only when the masked bits tested next are clear, and the skip test further
        // down reads the widened value.
        var changed = (p3 as Number).toInt()
        if ((changed and 6) == 0) {
            changed = changed or if ((composer as androidx.compose.runtime.n_2).g(paddingValues)) {
                4
            } else {
                2
            }
        }
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 19) == 18 && (composer as androidx.compose.runtime.n_2).x()) {
            composer.P()
        } else {
            // The same composer is cast again here because the else branch uses it for every call
            // that follows, down to the last closing call before return.
            composer as androidx.compose.runtime.n_2
            composer.V(-1000951546)
            // The effect is rebuilt only when one of these five values changed or the slot holds
            // the empty marker. Otherwise the instance from the previous call is reused. Every
            // cached action below follows the same rule. A value added to an action's constructor
            // must also be added to its change check, or the reused instance keeps the old value.
            val effectChanged = composer.i(scope) or composer.i(listener) or composer.i(activityLogger) or composer.i(activity) or composer.i(snackbarHostState)
            var effect: Any? = composer.J()
            val empty = androidx.compose.runtime.i_2.a
            if (effectChanged || effect === empty) {
                // The lambda ignores both of its arguments and calls launchDailyCampaignSnackbar
                // with five captured fields. These are exactly the five values in the change check
                // above, so a new snackbarHostState or activity always gives a fresh lambda.
                effect = { _: Any?, _: Any? -> launchDailyCampaignSnackbar(scope, listener, snackbarHostState, activityLogger, activity) }
                composer.g0(effect)
            }
            val effectBlock = effect as Function2<Any?, Any?, Any?>
            composer.p(false)
            // The effect block goes in together with postKey, so it is tied to that key as well as
            // to the cached lambda.
            androidx.compose.runtime.b_2.f(composer, postKey, effectBlock)
            val topPadding = paddingValues.d()
            // Only the second of the four floats carries the padding value, so the container is
            // pushed down by that amount and gets zero on the other three sides.
            val padded = androidx.compose.foundation.layout.b_2.E(modifier, 0.0f, topPadding, 0.0f, 0.0f, 13)
            val fillMaxSize: FillElement = androidx.compose.foundation.layout.F0_2.c
            // The padded modifier is combined with the full-size element and then given the
            // background colour from AppColors for this composer.
            val background = androidx.compose.foundation.i_2.f(padded.z(fillMaxSize), AppColors.background(composer),
                    androidx.compose.ui.graphics.v_2.a)
            // The measure policy, the local map from the composer and the materialized modifier
            // are built first. They are written onto the node below in this order, before any
            // child content runs.
            val boxMeasurePolicy = androidx.compose.foundation.layout.o_2.d(androidx.compose.ui.d_2.a, false)
            val compositeKeyHash: Int = composer.P
            val localMap = composer.m()
            val materialized = androidx.compose.ui.a_2.d(composer, background)
            val factory = androidx.compose.ui.node.g.b
            composer.Z()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.j0()
            }
            androidx.compose.runtime.b_2.F(composer, boxMeasurePolicy, androidx.compose.ui.node.g.f)
            androidx.compose.runtime.b_2.F(composer, localMap, androidx.compose.ui.node.g.e)
            val setCompositeKeyHash = androidx.compose.ui.node.g.g
            // The hash is written only when the branch at the top of this node setup took its
            // first path, or when the stored value differs from compositeKeyHash. An unchanged
            // hash therefore costs no update.
            if (composer.O || composer.J() != compositeKeyHash) {
                ComposeUtils.updateIntAndCompose(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            androidx.compose.runtime.b_2.F(composer, materialized, androidx.compose.ui.node.g.d)
            val boxScope = androidx.compose.foundation.layout.r_2.a
            val modifierCompanion = androidx.compose.ui.p_2.a
            composer.V(1127950383)
            var semanticsBlock: Any? = composer.J()
            // This block has no change check, and neither does the no-op onBack further down. They
            // capture nothing from this class, so each is built once and then reused for as long
            // as its slot holds it.
            if (semanticsBlock === empty) {
                // The semantics block is a DispatchFunction built with the argument 25. Nothing
                // from this class flows into it.
                semanticsBlock = androidx.room.DispatchFunction(25)
                composer.g0(semanticsBlock)
            }
            val listSemantics = semanticsBlock as Function1<Any?, Unit>
            composer.p(false)
            // The list fills the container through fillMaxSize and is given the cached semantics
            // block. The 16f value is passed into the same call.
            val listModifier = androidx.compose.foundation.layout.b_2.C(androidx.compose.ui.semantics.o_2.b(modifierCompanion,
                    false, listSemantics).z(fillMaxSize), 16f, 0.0f, 2)
            composer.V(1127979971)
            // This check covers all ten arguments that ReadItemLazyColumn takes, in the same
            // order. Adding an eleventh argument without adding it here would leave a stale list
            // builder in place after that value changes.
            val listChanged = composer.i(items) or composer.h(isLoading) or composer.i(activityLogger) or
                    composer.i(context) or composer.i(post) or composer.g(sharedText) or composer.g(postKey) or
                    composer.i(listener) or composer.i(mainCallback) or composer.i(itemHandler)
            var listContent: Any? = composer.J()
            if (listChanged || listContent === empty) {
                listContent = ReadItemLazyColumn(items, isLoading, activityLogger, context, post, sharedText, postKey, listener, mainCallback, itemHandler)
                composer.g0(listContent)
            }
            val listBlock = listContent as Function1<Any?, Unit>
            composer.p(false)
            // listState is passed through, so scroll position lives in the caller's state object
            // and survives a rebuild of listContent.
            androidx.compose.foundation.lazy.b_2.a(listModifier, listState, null, false, null, null, null, false, null,
                    listBlock, composer, 0, 508)
            // visibleState.value is read during this call, so Compose runs it again whenever the
            // MutableState changes, and the animated block is shown or hidden from that value.
            val visible = visibleState.value
            val enter = androidx.compose.animation.C_2.f(null, 0.0f, 3)
            val exit = androidx.compose.animation.C_2.g(null, 3)
            // ReadAnimatedContent is built on every call with no change check. It receives
            // modifier, readHandler and the post and share fields, with a trailing 0.
            androidx.compose.animation.n_2.d(visible, null, enter, exit, null,
                    androidx.compose.runtime.internal.b_2.e(-1111028001, ReadAnimatedContent(modifier, readHandler,
                    mainCallback, itemHandler, post, context, sharedText, postKey, listener, 0), composer),
                    composer, 200064, 18)
            composer.V(1128715222)
            val bottomCenter = androidx.compose.ui.d_2.h
            // overlayState is copied to a local so the null check smart-casts it. When it is null
            // the whole constraint-measured overlay is left out, and the share bar below is still
            // drawn.
            val overlay = overlayState
            if (overlay != null) {
                // The overlay fills the width, is aligned with bottomCenter inside boxScope, and
                // gets 48f in the last padding slot. The share bar at the end uses the same
                // bottomCenter alignment with no extra padding.
                val overlayModifier = boxScope.a(androidx.compose.foundation.layout.b_2.E(
                        androidx.compose.foundation.layout.F0_2.s(androidx.compose.foundation.layout.F0_2.c(modifierCompanion, 1.0f)),
                        0.0f, 0.0f, 0.0f, 48f, 7), bottomCenter)
                composer.V(-1003410150)
                composer.V(212064437)
                composer.p(false)
                // The density read here is used only to build the measurer once. Later density
                // changes do not rebuild it, because the measurer slot has no change check.
                val density = composer.k(androidx.compose.ui.platform.e0_2.h) as U.c_2
                // The measurer, constraint scope, remeasure state, helper and content tracker
                // slots have no change check, so each is created on the first pass and then
                // reused. The helper is built from the constraint scope in the slot just above it.
                var measurerSlot: Any? = composer.J()
                if (measurerSlot === empty) {
                    measurerSlot = androidx.constraintlayout.compose.x(density)
                    composer.g0(measurerSlot)
                }
                val measurer = measurerSlot as androidx.constraintlayout.compose.x
                var constraintScopeSlot: Any? = composer.J()
                if (constraintScopeSlot === empty) {
                    constraintScopeSlot = androidx.constraintlayout.compose.k_2()
                    composer.g0(constraintScopeSlot)
                }
                val constraintScope = constraintScopeSlot as androidx.constraintlayout.compose.k_2
                var remeasureSlot: Any? = composer.J()
                if (remeasureSlot === empty) {
                    remeasureSlot = androidx.compose.runtime.b_2.z(false)
                    composer.g0(remeasureSlot)
                }
                val remeasureState = remeasureSlot as androidx.compose.runtime.d0_2<Boolean>
                var helperSlot: Any? = composer.J()
                if (helperSlot === empty) {
                    helperSlot = androidx.constraintlayout.compose.n_2(constraintScope)
                    composer.g0(helperSlot)
                }
                val helper = helperSlot as androidx.constraintlayout.compose.n_2
                var contentTrackerSlot: Any? = composer.J()
                if (contentTrackerSlot === empty) {
                    contentTrackerSlot = androidx.compose.runtime.b_2.y(Unit, androidx.compose.runtime.W_2.c)
                    composer.g0(contentTrackerSlot)
                }
                val contentTracker = contentTrackerSlot as androidx.compose.runtime.d0_2<Unit>
                // The policy is rebuilt when the measurer changes or when the check on 257 reports
                // a change. It shares contentTracker, helper and remeasureState with the helpers
                // callback and content lambda below.
                val policyChanged = composer.i(measurer) or composer.e(257)
                var policySlot: Any? = composer.J()
                if (policyChanged || policySlot === empty) {
                    policySlot = ReadConstraintMeasurePolicy(contentTracker, measurer, helper, remeasureState, 6)
                    composer.g0(policySlot)
                }
                val constraintPolicy = policySlot as androidx.compose.ui.layout.N_2
                var helpersChangedSlot: Any? = composer.J()
                if (helpersChangedSlot === empty) {
                    // This callback is created once and shares remeasureState and helper with the
                    // measure policy. This is how a change in helpers reaches the policy without a
                    // new instance being cached.
                    helpersChangedSlot = ReadMediaAdRemeasureAction(remeasureState as androidx.compose.runtime.d0_2<Any?>, helper)
                    composer.g0(helpersChangedSlot)
                }
                val onHelpersChanged = helpersChangedSlot as Function0<Unit>
                val semanticsChanged = composer.i(measurer)
                var layoutSemanticsSlot: Any? = composer.J()
                if (semanticsChanged || layoutSemanticsSlot === empty) {
                    // The semantics action captures only the measurer, so it is rebuilt only when
                    // a different measurer instance is stored.
                    layoutSemanticsSlot = ReadMediaAdSemanticsAction(measurer)
                    composer.g0(layoutSemanticsSlot)
                }
                // ConstraintLayoutHelpersLambda is built on every call. It receives
                // contentTracker, constraintScope, onHelpersChanged, the non-null overlay and
                // listener, so a new overlayState or listener reaches it without a change check.
                androidx.compose.ui.layout.t_2.a(androidx.compose.ui.semantics.o_2.b(overlayModifier, false,
                        layoutSemanticsSlot as Function1<Any?, Unit>),
                        androidx.compose.runtime.internal.b_2.e(1200550679,
                        ConstraintLayoutHelpersLambda(contentTracker as androidx.compose.runtime.d0_2<Any>, constraintScope, onHelpersChanged, overlay, listener), composer),
                        constraintPolicy, composer, 48, 0)
                composer.p(false)
            }
            composer.p(false)
            val barModifier = boxScope.a(modifierCompanion, bottomCenter)
            // shareAppData is read once and passed to ShareButtons unchanged.
            val shareState = menuState.shareAppData
            // The six menu callbacks reach ShareButtons by position, so their argument order
            // there decides which control runs which action. The ReadActionLambda instances
            // differ only by the index passed: 0, 1, 2 and 3.
            val function0: Function0<Unit> = run {
                composer.V(1128805400)
                val actionChanged = composer.i(activityLogger) or composer.i(listener)
                var action: Any? = composer.J()
                if (actionChanged || action === empty) {
                    // The four ReadActionLambda instances each check activityLogger and listener
                    // only, so a change to either one rebuilds all four on the next call.
                    action = ReadActionLambda(activityLogger, listener, 0)
                    composer.g0(action)
                }
                val block = action as Function0<Unit>
                composer.p(false)
                block
            }
            val function02: Function0<Unit> = run {
                composer.V(1128810941)
                val actionChanged = composer.i(activityLogger) or composer.i(listener)
                var action: Any? = composer.J()
                if (actionChanged || action === empty) {
                    action = ReadActionLambda(activityLogger, listener, 1)
                    composer.g0(action)
                }
                val block = action as Function0<Unit>
                composer.p(false)
                block
            }
            // Unlike its neighbours this is a ComposeActionLambda, and it also captures postKey, so a
            // new postKey rebuilds it.
            val function03: Function0<Unit> = run {
                composer.V(1128799216)
                val actionChanged = composer.i(activityLogger) or composer.i(listener) or composer.g(postKey)
                var action: Any? = composer.J()
                if (actionChanged || action === empty) {
                    action = ComposeActionLambda(activityLogger, listener, postKey, 2)
                    composer.g0(action)
                }
                val block = action as Function0<Unit>
                composer.p(false)
                block
            }
            val function04: Function0<Unit> = run {
                composer.V(1128816538)
                val actionChanged = composer.i(activityLogger) or composer.i(listener)
                var action: Any? = composer.J()
                if (actionChanged || action === empty) {
                    // Index 2 is also used by the ComposeActionLambda above, but these are
                    // different classes, so the shared number does not make them the same action.
                    action = ReadActionLambda(activityLogger, listener, 2)
                    composer.g0(action)
                }
                val block = action as Function0<Unit>
                composer.p(false)
                block
            }
            val function05: Function1<Any?, Unit> = run {
                composer.V(1128823035)
                val actionChanged: Boolean = composer.i(activityLogger) or composer.i(context) or composer.i(post) or
                        composer.g(postKey) or composer.g(sharedText) or composer.i(menuState) or composer.i(itemHandler)
                var action: Any? = composer.J()
                if (actionChanged || action === empty) {
                    // A null sharedText is passed as an empty string. ReadShareAction takes one
                    // argument, unlike the other five menu callbacks, and it is rebuilt when any
                    // of the seven fields it holds changes.
                    action = ReadShareAction(activityLogger, context, post, postKey, sharedText.orEmpty(), menuState, itemHandler)
                    composer.g0(action)
                }
                val block = action as Function1<Any?, Unit>
                composer.p(false)
                block
            }
            val function06: Function0<Unit> = run {
                composer.V(1128793532)
                val actionChanged = composer.i(activityLogger) or composer.i(listener)
                var action: Any? = composer.J()
                if (actionChanged || action === empty) {
                    action = ReadActionLambda(activityLogger, listener, 3)
                    composer.g0(action)
                }
                val block = action as Function0<Unit>
                composer.p(false)
                block
            }
            // isLoading goes to ShareButtons as well as to the list builder, so both read the same
            // flag value from this call.
            ReadComposablesKt.ShareButtons(barModifier, isLoading, shareState, function0, function02, function03, function04, function05, function06, composer, 0)
            composer.V(1128853919)
            // The NG keyword branch runs whenever the flag is set. The post, its keyword list and
            // listener together decide whether the selector is shown, a toast is shown, or the
            // index 3 callback runs at once.
            if (menuState.showNgKeywordDialog) {
                composer.V(1128855748)
                val shown: Unit?
                val currentPost = post
                // With no post, shown stays null and control falls through to the index 3 callback
                // below. No toast appears and no selector is drawn.
                if (currentPost == null) {
                    shown = null
                } else {
                    composer.V(1128856536)
                    if (currentPost.getKeywordList().isEmpty()) {
                        // The toast uses activity when it is non-null and otherwise context. It is
                        // shown on each call that reaches this branch while the flag stays set and
                        // the keyword list is empty.
                        Toast.makeText(activity ?: context, R.string.ng_keyword_empty, Toast.LENGTH_SHORT).show()
                        // Example: a post with an empty keyword list and a non-null listener shows
                        // the toast, calls closeNgKeywordDialog and sets shown to Unit, so the
                        // index 3 callback is skipped. The same post with a null listener leaves
                        // shown null and falls through to that callback.
                        if (listener != null) {
                            listener.closeNgKeywordDialog()
                            shown = Unit
                        } else {
                            shown = null
                        }
                    } else {
                        // Only a post with at least one keyword reaches the NG keyword selector, tagged as
                        // selected from the read screen.
                        val from = NgKeywordSelectFrom.READ
                        val keywordList = currentPost.getKeywordList()
                        composer.V(1528503281)
                        val dismissChanged = composer.i(listener)
                        var dismiss: Any? = composer.J()
                        if (dismissChanged || dismiss === empty) {
                            // The selector's dismiss is ReadViewModelActionCallback index 2,
                            // rebuilt only when listener changes.
                            dismiss = ReadViewModelActionCallback(listener, 2)
                            composer.g0(dismiss)
                        }
                        val onDismiss = dismiss as Function0<Unit>
                        composer.p(false)
                        UiHelper.showNgWordSelector(keywordList, onDismiss, null, from, postKey, composer, 3072)
                        shown = Unit
                    }
                    composer.p(false)
                }
                composer.p(false)
                // This fallback is reached only when there is no post, or when the keyword list is
                // empty and listener is null.
                if (shown == null) {
                    composer.V(1128877434)
                    val dismissChanged = composer.i(listener)
                    var dismiss: Any? = composer.J()
                    if (dismissChanged || dismiss === empty) {
                        dismiss = ReadViewModelActionCallback(listener, 3)
                        composer.g0(dismiss)
                    }
                    (dismiss as Function0<Unit>).invoke()
                    composer.p(false)
                }
            }
            composer.p(false)
            composer.V(1128882101)
            // Both callbacks of this dialog are ReadViewModelActionCallback on the same listener, told apart
            // only by index: 1 for dismiss, 4 for confirm.
            if (menuState.showBookmarkLimitDialog) {
                composer.V(1128889478)
                val dismissChanged = composer.i(listener)
                var dismiss: Any? = composer.J()
                if (dismissChanged || dismiss === empty) {
                    // Across this file, ReadViewModelActionCallback indices 0 to 7 are each used
                    // once. Here, 1 and 4 belong to this dialog, which receives dismiss first and
                    // confirm second.
                    dismiss = ReadViewModelActionCallback(listener, 1)
                    composer.g0(dismiss)
                }
                val onDismiss = dismiss as Function0<Unit>
                composer.p(false)
                composer.V(1128885692)
                val confirmChanged = composer.i(listener)
                var confirm: Any? = composer.J()
                if (confirmChanged || confirm === empty) {
                    confirm = ReadViewModelActionCallback(listener, 4)
                    composer.g0(confirm)
                }
                val onConfirm = confirm as Function0<Unit>
                composer.p(false)
                com.google.firebase.b_2.b(onDismiss, onConfirm, null, null, composer, 0)
            }
            composer.p(false)
            composer.V(1128894885)
            // Dismiss uses index 5 and navigate recreates the activity. The
            // navigate callback is rebuilt only when navigator changes.
            if (menuState.showThemeDialog) {
                composer.V(1128902014)
                val dismissChanged = composer.i(listener)
                var dismiss: Any? = composer.J()
                if (dismissChanged || dismiss === empty) {
                    dismiss = ReadViewModelActionCallback(listener, 5)
                    composer.g0(dismiss)
                }
                val onDismiss = dismiss as Function0<Unit>
                composer.p(false)
                composer.V(1128898112)
                val navigateChanged = composer.i(navigator)
                var navigate: Any? = composer.J()
                if (navigateChanged || navigate === empty) {
                    // The navigate lambda recreates navigator.context through safe calls, so a
                    // null navigator or null context does nothing. Only listener and navigator
                    // decide when the theme dialog's callbacks are rebuilt.
                    navigate = { navigator?.context?.recreate(); Unit }
                    composer.g0(navigate)
                }
                val onNavigate = navigate as Function0<Unit>
                composer.p(false)
                // ThemeDialog receives dismiss first and navigate third, with null in the second
                // and fourth places.
                ThemeDialog(onDismiss, null, onNavigate, null, composer, 0)
            }
            composer.p(false)
            composer.V(1128907375)
            // Same shape as the primary dialog, with dismiss index 6, the same navigate.
            if (menuState.showTextSizeDialog) {
                composer.V(1128918689)
                val dismissChanged = composer.i(listener)
                var dismiss: Any? = composer.J()
                if (dismissChanged || dismiss === empty) {
                    dismiss = ReadViewModelActionCallback(listener, 6)
                    composer.g0(dismiss)
                }
                val onDismiss = dismiss as Function0<Unit>
                composer.p(false)
                composer.V(1128910878)
                val navigateChanged = composer.i(navigator)
                var navigate: Any? = composer.J()
                if (navigateChanged || navigate === empty) {
                    navigate = { navigator?.context?.recreate(); Unit }
                    composer.g0(navigate)
                }
                val onNavigate = navigate as Function0<Unit>
                composer.p(false)
                // TextSizeDialog gets its own navigate lambda with the same body and its own
                // cached copy. A change to navigator rebuilds both lambdas independently.
                TextSizeDialog(onDismiss, null, onNavigate, null, composer, 0)
            }
            composer.p(false)
            composer.V(1128924503)
            // The share list menu is built from SHARE_FROM_READ, with the post's title and url.
            // Each falls back to an empty string when post is null, so the menu still opens
            // without a post.
            if (menuState.showShareListDialog) {
                val position = SharePosition.SHARE_FROM_READ
                val title = post?.title ?: ""
                val url = post?.url ?: ""
                composer.V(1128938700)
                val shareChanged = composer.i(listener) or composer.i(itemHandler) or composer.g(postKey) or composer.g(sharedText)
                var share: Any? = composer.J()
                if (shareChanged || share === empty) {
                    // The share callback launches in listener's viewModelScope and calls
                    // sendUserReadInfo with PostAction.SHARE and sharedText or an empty string.
                    // With a null listener nothing is launched. With a null itemHandler the
                    // coroutine starts but makes no call.
                    share = { listener?.viewModelScope?.launch { itemHandler?.sendUserReadInfo(postKey, postAction = PostAction.SHARE, referrerId = sharedText.orEmpty()) }; Unit }
                    composer.g0(share)
                }
                val onShare = share as Function0<Unit>
                composer.p(false)
                val afterOpenInstagram: Function0<Unit> = run {
                    composer.V(1128934338)
                    val dismissChanged = composer.i(listener)
                    var dismiss: Any? = composer.J()
                    if (dismissChanged || dismiss === empty) {
                        // Index 7 is passed as the after-open callback for Instagram and is
                        // rebuilt only when listener changes.
                        dismiss = ReadViewModelActionCallback(listener, 7)
                        composer.g0(dismiss)
                    }
                    val block = dismiss as Function0<Unit>
                    composer.p(false)
                    block
                }
                // sharedText is passed here as it is, nullable, while the share callback above
                // turns a null value into an empty string before sending it.
                ShareMenuComposable.showShareMenu(title, url, postKey, sharedText, position, onShare, afterOpenInstagram, null, composer, 24576)
            }
            composer.p(false)
            composer.V(1128957191)
            // The close dialog uses DialogID.TARGET_CONTENT_CLOSE_DIALOG, and its three strings
            // are resolved from resources through the composer on every call while the flag is
            // set.
            if (menuState.showTargetContentCloseDialog) {
                val id = DialogID.TARGET_CONTENT_CLOSE_DIALOG
                val title = AppUiUtils.getStringRes(composer, R.string.section_title)
                val text = AppUiUtils.getStringRes(composer, R.string.dialog_text)
                val cancelText = AppUiUtils.getStringRes(composer, R.string.common_cancel)
                composer.V(1128970240)
                // The confirm action is a ComposeActionLambda holding menuState, with index 3. A
                // new menuState instance therefore rebuilds it, while the cancel action below
                // depends only on activityLogger.
                val confirmChanged = composer.i(activityLogger) or composer.i(listener) or composer.i(menuState)
                var confirm: Any? = composer.J()
                if (confirmChanged || confirm === empty) {
                    confirm = ComposeActionLambda(activityLogger, listener, menuState, 3)
                    composer.g0(confirm)
                }
                val onConfirm = confirm as Function0<Unit>
                composer.p(false)
                composer.V(1128978078)
                val cancelChanged = composer.i(activityLogger)
                var cancel: Any? = composer.J()
                if (cancelChanged || cancel === empty) {
                    // DialogCloseCallback captures only activityLogger, so the cancel path never
                    // reaches listener directly.
                    cancel = DialogCloseCallback(activityLogger, 0)
                    composer.g0(cancel)
                }
                val onCancel = cancel as Function0<Unit>
                composer.p(false)
                composer.V(1128984779)
                val dismissChanged = composer.i(listener)
                var dismiss: Any? = composer.J()
                if (dismissChanged || dismiss === empty) {
                    // Index 0 is used for the dialog's cancel path, which is separate from the
                    // cancel button's DialogCloseCallback.
                    dismiss = ReadViewModelActionCallback(listener, 0)
                    composer.g0(dismiss)
                }
                val onDismiss = dismiss as Function0<Unit>
                composer.p(false)
                composer.V(1128982662)
                var noOp: Any? = composer.J()
                if (noOp === empty) {
                    noOp = {}
                    composer.g0(noOp)
                }
                val onBack = noOp as Function0<Unit>
                composer.p(false)
                // onBack is the no-op lambda built once above, so it is never rebuilt
                // between calls.
                showDialog(id, text = title, positive = text, negative = cancelText, onPositive = onConfirm, onNegative = onCancel, onCancel = onDismiss, onDismiss = onBack)
            }
            composer.p(false)
            composer.p(true)
        }
        // Unit is returned whether the call was skipped or fully laid out, so callers of the
        // ThreeArgFunction get no result from it.
        return Unit
    }
}
