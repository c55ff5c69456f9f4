/*
 * Draws a read-screen block of posts from one category: a title from content.label, dividers, up
 * to five posts, and an optional ad placed after the fourth post slot. SameCategoryContent reads
 * the text-size preference, opens one column node and calls SameCategoryPost for each of the first
 * five list entries, passing it a repacked flag word. SameCategoryPost builds a row with a 75-unit
 * image box on the left and a weighted text column on the right. It registers an effect keyed by
 * index that logs the shown post, and it fills a constraint area with SameCategoryHelpersContent.
 * Both functions cache the objects they create and rebuild one only when its input flags are set
 * or the cached value is the empty marker. Each function ends by storing a restart object built
 * from its own arguments and the caller's original changed value.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.foundation.layout.A0
import androidx.compose.foundation.layout.F0_2
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.foundation.layout.z0_2
import androidx.compose.material3.q3_2
import androidx.compose.runtime.W_2
import androidx.compose.runtime.d0_2
import androidx.compose.runtime.l0_2
import androidx.compose.runtime.s0_2
import androidx.compose.ui.platform.e0_2
import androidx.compose.ui.platform.o0_2

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.common.AppInfoList
import com.draratro.nfx.app.sfrc.common.ImageProxyType
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.isImageAdjustEnable
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel
import com.draratro.nfx.app.sfrc.ui.read.ReadSameCategory
import com.draratro.nfx.app.sfrc.ui.read.ReadSameCategoryContent
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import com.draratro.nfx.app.sfrc.ui.compose.common.FaceDetectCropTransformation
import com.draratro.nfx.app.sfrc.ui.compose.common.ScaleFillTransformation
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables
import app.callback.ComposeLocalUtils
import app.ui.compose.BoundInvokeLambda
import app.ui.helpers.TextStyles
import app.ui.theme.NewsSuiteColors
import app.tls.AppEntryPoint

import dagger.hilt.EntryPoints
import kotlinx.coroutines.CoroutineScope

/** The same-category area as the lowered item renderer and its restart lambdas call it. */
@Suppress("UNCHECKED_CAST", "FunctionName")
object ReadSameCategoryAreaKt {
/**
 * Emits the label and a divider, then posts 0 to 3, the ad unless it is in the ERROR state, then
 * post 4, with a divider after each item; an empty sameCategoryContents list emits nothing and
 * returns early.
 */
@JvmStatic
fun SameCategoryContent(
    content: ReadSameCategory,
    viewModel: ReadViewModel?,
    position: Int,
    onClickArticle: Function2<*, *, *>,
    badgeInstance: Function1<*, *>,
    composer: androidx.compose.runtime.j_2,
    changed: Int,
) {
    val composerImpl = composer as androidx.compose.runtime.n_2
    composerImpl.X(-476823129)
    var dirty: Int
    // Each parameter owns a 3-bit slot in changed: content 0x7, viewModel 0x70, position 0x380,
    // onClickArticle 0x1c00, badgeInstance 0xe000. A slot that is zero gets 4 or 2 from the i or e
    // result; for example, with changed = 0 and i(content) true, dirty becomes 4.
    if ((changed and 6) == 0) {
        dirty = (if (composerImpl.i(content)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.i(viewModel)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.e(position)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.i(onClickArticle)) 2048 else 1024)
    }
    val dirtyAll = if ((changed and 0x6000) == 0) dirty or (if (composerImpl.i(badgeInstance)) 16384 else 8192) else dirty
    // Nothing changed: skip the whole group
    if ((dirtyAll and 0x2493) == 9362 && composerImpl.x()) {
        // Reached only when dirtyAll and 0x2493 equals 0x2492, meaning bit 0 is clear and every
        // slot holds 2, and x() also returns true; then no child is emitted.
        composerImpl.P()
    } else {
        // An empty list returns before V(1191641836) and before any node is opened, so the restart
        // object is set here with tag 0 rather than the tag 1 used at the end.
        if (content.sameCategoryContents.isEmpty()) {
            val emptyScope: s0_2? = composerImpl.r()
            if (emptyScope != null) {
                emptyScope.d = ReadLambdaComposable(content, viewModel, position, onClickArticle, badgeInstance, changed, 0)
            }
            return
        }
        composerImpl.V(1191641836)
        // When inInspectionMode is true, no entry point is fetched, so preferences and textSize
        // stay null and fontSize is FontSize.fromValue(null).
        val inInspectionMode: Boolean = composerImpl.k(o0_2.a)
        val entryPoint: AppEntryPoint?
        if (inInspectionMode) {
            // Both branches call p(false) once, matching the V call above, so group pairing is the
            // same whichever branch runs.
            composerImpl.p(false)
            entryPoint = null
        } else {
            // The !! throws NullPointerException if NewsSuiteApplication.instance has not been
            // set.
            val application = NewsSuiteApplication.instance!!
            entryPoint = EntryPoints.get(application, AppEntryPoint::class.java)
            composerImpl.p(false)
        }
        val preferences = entryPoint?.preferences()
        val textSize: Int? = if (preferences != null) preferences.getIntPref(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE) else null
        val fontSize: FontSize = FontSize.fromValue(textSize)
        val modifier = androidx.compose.ui.p_2.a
        val columnMeasurePolicy = androidx.compose.foundation.layout.u_2.a(
            androidx.compose.foundation.layout.k_2.c,
            androidx.compose.ui.d_2.m, composerImpl, 0
        )
        // Column node
        val compoundKeyHash = composerImpl.P
        val localMap: l0_2 = composerImpl.m()
        val materialized = androidx.compose.ui.a_2.d(composerImpl, modifier)
        val constructor = androidx.compose.ui.node.g.b
        // Node setup order used for every node in this file: Z, then l with the constructor when O
        // is true or j0 otherwise, then measure policy, local map, key hash and modifier.
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.j0()
        }
        androidx.compose.runtime.b_2.F(composerImpl, columnMeasurePolicy, androidx.compose.ui.node.g.f)
        androidx.compose.runtime.b_2.F(composerImpl, localMap, androidx.compose.ui.node.g.e)
        val setCompositeKeyHash = androidx.compose.ui.node.g.g
        // The key hash is written on a fresh node or when the value from J differs from
        // compoundKeyHash.
        if (composerImpl.O || composerImpl.J() != compoundKeyHash) {
            D2.a_2.B(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
        }
        androidx.compose.runtime.b_2.F(composerImpl, materialized, androidx.compose.ui.node.g.d)
        val titleStyle = TextStyles.sectionTitleStyle(fontSize, composerImpl)
        q3_2.b(content.label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composerImpl, 0, 0, 65534)
        // A 4-unit spacer separates the title from the first divider.
        androidx.compose.foundation.layout.b_2.h(composerImpl, F0_2.d(modifier, 4f))
        val dividerThickness = 1f
        androidx.compose.material3.e_2.i(null, dividerThickness, NewsSuiteColors.getSurfaceColor(composerImpl), composerImpl, 48, 1)
        val list = content.sameCategoryContents as List<ReadSameCategoryContent>
        // list[0] cannot throw here, since an empty list returned earlier.
        val firstContent = list[0]
        val viewModelFlags = dirtyAll and 0x70
        val shifted = dirtyAll shl 3
        // Repacks flags into SameCategoryPost's layout, which has an index slot inserted.
        // Content's slot is left at zero, viewModel and position keep their bits, 0xc00 fills the
        // index slot, and onClickArticle and badgeInstance move up 3 bits. For example,
        // onClickArticle at 2048 becomes 16384, the value tested in SameCategoryPost.
        val postFlags = viewModelFlags or 0xc00 or (dirtyAll and 0x380) or (0xe000 and shifted) or (shifted and 0x70000)
        SameCategoryPost(firstContent, viewModel, position, 0, onClickArticle, badgeInstance, composerImpl, postFlags)
        androidx.compose.material3.e_2.i(null, dividerThickness, NewsSuiteColors.getSurfaceColor(composerImpl), composerImpl, 48, 1)
        composerImpl.V(-1474167046)
        // Posts 1 to 3 each sit in their own V/p pair guarded by list.size, so a two-item list
        // shows posts 0 and 1 only.
        if (list.size >= 2) {
            SameCategoryPost(list[1], viewModel, position, 1, onClickArticle, badgeInstance, composerImpl, postFlags)
            androidx.compose.material3.e_2.i(null, dividerThickness, NewsSuiteColors.getSurfaceColor(composerImpl), composerImpl, 48, 1)
        }
        composerImpl.p(false)
        composerImpl.V(-1474152518)
        if (list.size >= 3) {
            SameCategoryPost(list[2], viewModel, position, 2, onClickArticle, badgeInstance, composerImpl, postFlags)
            androidx.compose.material3.e_2.i(null, dividerThickness, NewsSuiteColors.getSurfaceColor(composerImpl), composerImpl, 48, 1)
        }
        composerImpl.p(false)
        composerImpl.V(-1474137990)
        if (list.size >= 4) {
            SameCategoryPost(list[3], viewModel, position, 3, onClickArticle, badgeInstance, composerImpl, postFlags)
            androidx.compose.material3.e_2.i(null, dividerThickness, NewsSuiteColors.getSurfaceColor(composerImpl), composerImpl, 48, 1)
        }
        composerImpl.p(false)
        // The ad comes after the post-3 slot whatever the list size, so with a two-item list it
        // appears right after post 1.
        val inFeedAd = content.ad
        composerImpl.V(-1474123418)
        if (inFeedAd != null) {
            composerImpl.V(-1474122870)
            // An ad in the ERROR state draws nothing, not even its divider.
            if (inFeedAd.state != AdAreaState.ERROR) {
                // viewModelFlags is passed unshifted because viewModel sits in the same slot in
                // AdAreaContent's call.
                ReadComposablesKt.AdAreaContent(inFeedAd, viewModel, composerImpl, viewModelFlags)
                androidx.compose.material3.e_2.i(null, dividerThickness, NewsSuiteColors.getSurfaceColor(composerImpl), composerImpl, 48, 1)
            }
            composerImpl.p(false)
        }
        composerImpl.p(false)
        composerImpl.V(-1474116454)
        // Entries past index 4 are never drawn.
        if (list.size >= 5) {
            SameCategoryPost(list[4], viewModel, position, 4, onClickArticle, badgeInstance, composerImpl, postFlags)
            androidx.compose.material3.e_2.i(null, dividerThickness, NewsSuiteColors.getSurfaceColor(composerImpl), composerImpl, 48, 1)
        }
        composerImpl.p(false)
        composerImpl.p(true)
    }
    // Runs after both the skipped path and the drawn path; the restart object receives the
    // original changed value, not dirtyAll, and tag 1.
    val scope: s0_2? = composerImpl.r()
    if (scope != null) {
        scope.d = ReadLambdaComposable(content, viewModel, position, onClickArticle, badgeInstance, changed, 1)
    }
}

/**
 * Emits one post row: an image box with an optional video icon, an 8-unit gap, then a weighted
 * column with the title above a constraint area. The row's onClick calls onClickArticle bound to
 * content and index.
 */
@JvmStatic
fun SameCategoryPost(
    content: ReadSameCategoryContent,
    viewModel: ReadViewModel?,
    position: Int,
    index: Int,
    onClickArticle: Function2<*, *, *>,
    badgeInstance: Function1<*, *>,
    composer: androidx.compose.runtime.j_2,
    changed: Int,
) {
    val composerImpl = composer as androidx.compose.runtime.n_2
    composerImpl.X(1222492924)
    var dirty: Int
    // Slots here are content 0x7, viewModel 0x70, position 0x380, index 0x1c00, onClickArticle
    // 0xe000 and badgeInstance 0x70000, each filled with 4 or 2 when the caller left it at zero.
    if ((changed and 6) == 0) {
        dirty = (if (composerImpl.i(content)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.i(viewModel)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.e(position)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.e(index)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.i(onClickArticle)) 16384 else 8192)
    }
    val dirtyAll = if ((0x30000 and changed) == 0) dirty or (if (composerImpl.i(badgeInstance)) 131072 else 65536) else dirty
    // Nothing changed: skip the whole group
    if ((0x12493 and dirtyAll) == 74898 && composerImpl.x()) {
        // Reached only when dirtyAll and 0x12493 equals 0x12492, meaning bit 0 is clear and all
        // six slots hold 2, and x() returns true.
        composerImpl.P()
    } else {
        val empty: W_2 = androidx.compose.runtime.i_2.a
        // A null entry point leaves preferences and textSize null, so fontSize comes from
        // FontSize.fromValue(null).
        val entryPoint = ComposeLocalUtils.entryPointOrNull(composerImpl)
        val preferences = entryPoint?.preferences()
        val textSize: Int? = if (preferences != null) preferences.getIntPref(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE) else null
        val fontSize: FontSize = FontSize.fromValue(textSize)
        // Only index is passed as the effect key to b_2.f, while the block itself is rebuilt on
        // position, index, viewModel or content changes.
        val effectKey: Int = index
        composerImpl.V(679323717)
        // Position's slot equals 256 when it holds 4, and index's slot equals 2048 when it holds
        // 4; viewModel and content are tested again through i.
        val viewModelOrPositionChanged = ((dirtyAll and 0x380) == 256) or composerImpl.i(viewModel)
        val indexFlags = dirtyAll and 0x1c00
        val effectChanged = viewModelOrPositionChanged or (indexFlags == 2048) or composerImpl.i(content)
        var effectBlock = composerImpl.J()
        // The cached block is reused unless a flag above is set or the cached value is the empty
        // marker taken from i_2.a.
        if (effectChanged || effectBlock === empty) {
            // Captures the current viewModel, position, index and content, and calls
            // showReadSameCategoryLog inside the coroutine scope.
            val logBlock: suspend CoroutineScope.() -> Unit = { showReadSameCategoryLog(viewModel, position, index, content) }
            effectBlock = logBlock
            composerImpl.g0(effectBlock)
        }
        val effect = effectBlock as Function2<*, *, *>
        composerImpl.p(false)
        androidx.compose.runtime.b_2.f(composerImpl, effectKey, effect)
        val modifier = androidx.compose.ui.p_2.a
        val rowModifier = androidx.compose.foundation.layout.b_2.t(F0_2.s(modifier), IntrinsicSize.Max)
        composerImpl.V(679330673)
        // A value of 16384 means onClickArticle's slot holds 4.
        val onClickArticleChanged = (dirtyAll and 0xe000) == 16384
        val onClickChanged = composerImpl.i(content) or onClickArticleChanged or (indexFlags == 2048)
        var onClickBlock = composerImpl.J()
        if (onClickChanged || onClickBlock === empty) {
            // Rebuilt when content, onClickArticle or index changes, so the handler receives the
            // current content and index pair.
            onClickBlock = BoundInvokeLambda(onClickArticle, content, index, 3)
            composerImpl.g0(onClickBlock)
        }
        val onClick = onClickBlock as Function0<*>
        composerImpl.p(false)
        // onClick goes into the row node's modifier, so it covers the image box and the text
        // column alike.
        val clickableModifier = androidx.compose.foundation.layout.b_2.C(
            androidx.compose.foundation.i_2.k(7, rowModifier, null, onClick, false), 0.0f, 4f, 1
        )
        // Row node
        val rowMeasurePolicy: A0 = z0_2.a(androidx.compose.foundation.layout.k_2.a, androidx.compose.ui.d_2.j, composerImpl, 0)
        val rowKeyHash = composerImpl.P
        val rowLocalMap: l0_2 = composerImpl.m()
        val rowMaterialized = androidx.compose.ui.a_2.d(composerImpl, clickableModifier)
        val constructor = androidx.compose.ui.node.g.b
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.j0()
        }
        val setMeasurePolicy = androidx.compose.ui.node.g.f
        androidx.compose.runtime.b_2.F(composerImpl, rowMeasurePolicy, setMeasurePolicy)
        val setLocalMap = androidx.compose.ui.node.g.e
        androidx.compose.runtime.b_2.F(composerImpl, rowLocalMap, setLocalMap)
        val setCompositeKeyHash = androidx.compose.ui.node.g.g
        if (composerImpl.O || composerImpl.J() != rowKeyHash) {
            D2.a_2.B(rowKeyHash, composerImpl, rowKeyHash, setCompositeKeyHash)
        }
        val setModifier = androidx.compose.ui.node.g.d
        androidx.compose.runtime.b_2.F(composerImpl, rowMaterialized, setModifier)
        // Image box, vertically centered
        val centerVertically = androidx.compose.ui.d_2.k
        // The image box is vertically aligned within the row through centerVertically.
        val alignElement = VerticalAlignElement(centerVertically)
        val boxMeasurePolicy = androidx.compose.foundation.layout.o_2.d(androidx.compose.ui.d_2.a, false)
        val boxKeyHash = composerImpl.P
        val boxLocalMap: l0_2 = composerImpl.m()
        val boxMaterialized = androidx.compose.ui.a_2.d(composerImpl, alignElement)
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.j0()
        }
        androidx.compose.runtime.b_2.F(composerImpl, boxMeasurePolicy, setMeasurePolicy)
        androidx.compose.runtime.b_2.F(composerImpl, boxLocalMap, setLocalMap)
        if (composerImpl.O || composerImpl.J() != boxKeyHash) {
            D2.a_2.B(boxKeyHash, composerImpl, boxKeyHash, setCompositeKeyHash)
        }
        androidx.compose.runtime.b_2.F(composerImpl, boxMaterialized, setModifier)
        val boxScope = androidx.compose.foundation.layout.r_2.a
        val imageEntryPoint = ComposeLocalUtils.entryPointOrNull(composerImpl)
        val accountManager = imageEntryPoint?.accountRepository()
        // Without an account repository, both id lists are empty and are still passed to
        // isImageAdjustEnable.
        val subCategoryIds = accountManager?.getAppInfoList(AppInfoList.IMAGE_ADJUST_SUB_CATEGORY_ID_LIST) ?: emptyList()
        val feedIds = accountManager?.getAppInfoList(AppInfoList.IMAGE_ADJUST_FEED_ID_LIST) ?: emptyList()
        val post = content.sameCategoryPost
        val imageSize = 75f
        // FaceDetectCropTransformation is chosen when isImageAdjustEnable returns true for the
        // post, given the two id lists and the 75 by 75 size converted by dpToPxSize; otherwise
        // ScaleFillTransformation(false) is used.
        val transformation = if (post.isImageAdjustEnable(subCategoryIds, feedIds,
                AppBarComposables.dpToPxSize(imageSize, imageSize, composerImpl)))
            FaceDetectCropTransformation()
        else
            ScaleFillTransformation(false)
        // The same 75 value sizes the image and feeds the transformation check, so the two stay in
        // step.
        val imageModifier = F0_2.m(modifier, imageSize)
        val imagePost = content.sameCategoryPost
        AppBarComposables.ProxyImage(imageModifier, imagePost.imageUrl, imagePost.imageSize,
            ImageProxyType.SMALL, transformation, null, 0, null, composerImpl, 3078, 224)
        composerImpl.V(-376627621)
        // The video icon is drawn only when showVideoIcon is true, aligned inside the box through
        // boxScope with d_2.i.
        if (content.showVideoIcon) {
            com.google.firebase.b_2.o(boxScope.a(modifier, androidx.compose.ui.d_2.i), composerImpl, 0)
        }
        composerImpl.p(false)
        composerImpl.p(true)
        // An 8-unit gap separates the image box from the text column.
        androidx.compose.foundation.layout.b_2.h(composerImpl, F0_2.q(modifier, 8f))
        val spaceBetween = androidx.compose.foundation.layout.k_2.g
        val weight = 1.0
        if (!(weight > 0.0)) {
            throw IllegalArgumentException("invalid weight; must be greater than zero")
        }
        // The text column takes the rest of the row width with weight 1 and fill true.
        val weightElement = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
        // Text column node
        val columnMeasurePolicy = androidx.compose.foundation.layout.u_2.a(spaceBetween,
            androidx.compose.ui.d_2.m, composerImpl, 6)
        // Children of this column use the spaceBetween arrangement.
        val columnKeyHash = composerImpl.P
        val columnLocalMap: l0_2 = composerImpl.m()
        val columnMaterialized = androidx.compose.ui.a_2.d(composerImpl, weightElement)
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.j0()
        }
        androidx.compose.runtime.b_2.F(composerImpl, columnMeasurePolicy, setMeasurePolicy)
        androidx.compose.runtime.b_2.F(composerImpl, columnLocalMap, setLocalMap)
        if (composerImpl.O || composerImpl.J() != columnKeyHash) {
            D2.a_2.B(columnKeyHash, composerImpl, columnKeyHash, setCompositeKeyHash)
        }
        androidx.compose.runtime.b_2.F(composerImpl, columnMaterialized, setModifier)
        val title = imagePost.title
        // The title style depends on content.isRead, so read and unread posts can differ.
        val postTitleStyle = TextStyles.postTitleStyle(fontSize, content.isRead, composerImpl)
        q3_2.b(title, F0_2.c(modifier, 1.0f), 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 2, null, postTitleStyle, composerImpl,
            48, 27696, 38908)
        if (!(weight > 0.0)) {
            throw IllegalArgumentException("invalid weight; must be greater than zero")
        }
        // A weight-1 spacer between the title and the constraint area takes up leftover column
        // height.
        androidx.compose.foundation.layout.b_2.h(composerImpl, LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true))
        val constraintModifier = F0_2.s(F0_2.c(modifier, 1.0f))
        // Constraint layout below the title
        composerImpl.V(-1003410150)
        composerImpl.V(212064437)
        composerImpl.p(false)
        // Each constraint-layout piece is created once, when its cached value is the empty marker,
        // and then reused: a measurer from density, a layout scope, a remeasure flag starting
        // false, a constraint set and a content tracker.
        val density = composerImpl.k(e0_2.h)
        var measurerBlock = composerImpl.J()
        if (measurerBlock === empty) {
            measurerBlock = androidx.constraintlayout.compose.x(density)
            composerImpl.g0(measurerBlock)
        }
        val measurer = measurerBlock as androidx.constraintlayout.compose.x
        var layoutScopeBlock = composerImpl.J()
        if (layoutScopeBlock === empty) {
            layoutScopeBlock = androidx.constraintlayout.compose.k_2()
            composerImpl.g0(layoutScopeBlock)
        }
        val layoutScope = layoutScopeBlock as androidx.constraintlayout.compose.k_2
        var remeasureBlock = composerImpl.J()
        if (remeasureBlock === empty) {
            remeasureBlock = androidx.compose.runtime.b_2.z(false)
            composerImpl.g0(remeasureBlock)
        }
        val remeasureRequested = remeasureBlock as d0_2<Any?>
        var constraintSetBlock = composerImpl.J()
        if (constraintSetBlock === empty) {
            constraintSetBlock = androidx.constraintlayout.compose.n_2(layoutScope)
            composerImpl.g0(constraintSetBlock)
        }
        val constraintSet = constraintSetBlock as androidx.constraintlayout.compose.n_2
        var contentTrackerBlock = composerImpl.J()
        if (contentTrackerBlock === empty) {
            contentTrackerBlock = androidx.compose.runtime.b_2.y(Unit, W_2.c)
            composerImpl.g0(contentTrackerBlock)
        }
        val contentTracker = contentTrackerBlock as d0_2<Any?>
        val measurerChanged = composerImpl.i(measurer) or composerImpl.e(257)
        var measurePolicyBlock = composerImpl.J()
        if (measurerChanged || measurePolicyBlock === empty) {
            // The measure policy ties together the content tracker, measurer, constraint set and
            // remeasure flag, with tag 4, and is rebuilt when the measurer's i check is set.
            val constraintMeasurePolicy = ReadConstraintMeasurePolicy(contentTracker, measurer, constraintSet, remeasureRequested, 4)
            composerImpl.g0(constraintMeasurePolicy)
            measurePolicyBlock = constraintMeasurePolicy
        }
        val measurePolicy = measurePolicyBlock as androidx.compose.ui.layout.N_2
        var helpersBlock = composerImpl.J()
        if (helpersBlock === empty) {
            // The remeasure action gets the remeasure flag and the constraint set, and it is
            // handed to SameCategoryHelpersContent as its change callback.
            helpersBlock = SameCategoryRemeasureAction(remeasureRequested as androidx.compose.runtime.MutableState<Boolean>, constraintSet)
            composerImpl.g0(helpersBlock)
        }
        val onHelpersChanged = helpersBlock as Function0<*>
        val semanticsChanged = composerImpl.i(measurer)
        var semanticsBlock = composerImpl.J()
        if (semanticsChanged || semanticsBlock === empty) {
            // The semantics block is built from measurer and rebuilt whenever i reports on
            // measurer.
            semanticsBlock = SameCategorySemanticsBlock(measurer)
            composerImpl.g0(semanticsBlock)
        }
        // The content lambda is SameCategoryHelpersContent with the tracker, scope, callback,
        // content, badgeInstance cast to (Any?) -> Unit, and fontSize.
        androidx.compose.ui.layout.t_2.a(androidx.compose.ui.semantics.o_2.b(constraintModifier, false, semanticsBlock as Function1<*, *>),
            androidx.compose.runtime.internal.b_2.e(1200550679,
                SameCategoryHelpersContent(contentTracker as androidx.compose.runtime.MutableState<Unit>,
                    layoutScope, onHelpersChanged as () -> Unit, content, badgeInstance as (Any?) -> Unit, fontSize), composerImpl), measurePolicy, composerImpl, 48, 0)
        composerImpl.p(false)
        composerImpl.p(true)
        composerImpl.p(true)
    }
    // The restart object receives the original changed value and all six arguments.
    val scope: s0_2? = composerImpl.r()
    if (scope != null) {
        scope.d = ReadWrapperComposable(content, viewModel, position, index, onClickArticle, badgeInstance, changed)
    }
}
}
