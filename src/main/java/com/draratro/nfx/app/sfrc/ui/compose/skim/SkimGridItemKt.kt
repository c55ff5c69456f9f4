/*
 * Renders one grid card for a skim item, plus a placeholder card built from blocks in the
 * placeholder color, with both functions driving the composer directly. SkimGridItem reads the
 * text size and image-adjust id lists from the entry point and builds long-press and click actions
 * from the listener, section, item listener and item. It then emits a box holding a padded column
 * (image, title, an optional date, and a footer laid out by constraints), followed by an optional
 * video overlay and an optional rank number. Both functions build a dirty bitmask from changed and
 * defaults and may skip their whole body. At the end, each gives the restart scope, if one exists,
 * a new renderer object built from its arguments.
 */
@file:JvmName("SkimGridItemKt")
package com.draratro.nfx.app.sfrc.ui.compose.skim

import android.content.Context
import androidx.compose.foundation.layout.F0_2
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.material3.q3_2
import androidx.compose.runtime.W_2
import androidx.compose.runtime.d0_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.e0_2
import app.ui.theme.NewsSuiteColors as SkimColors
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.common.AppInfoList
import com.draratro.nfx.app.sfrc.common.ImageProxyType
import com.draratro.nfx.app.sfrc.database.item.entity.isImageAdjustEnable
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables
import com.draratro.nfx.app.sfrc.ui.compose.common.FaceDetectCropTransformation
import com.draratro.nfx.app.sfrc.ui.compose.common.ScaleFillTransformation
import com.draratro.nfx.app.sfrc.ui.compose.read.ReadConstraintMeasurePolicy
import com.draratro.nfx.app.sfrc.ui.compose.screen.ComposeScreenRenderer
import com.draratro.nfx.app.sfrc.ui.compose.section.SectionDismissAction
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimSection
import app.ui.theme.CornerShapes
import app.callback.ComposeLocalUtils
import app.ui.helpers.TextStyles
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import androidx.compose.ui.unit.Density as DisplayDensity

/**
 * The defaults bits mark omitted parameters: 1 for modifier, 8 for section and 0x10 for
 * itemListener. Item and listener have no default bit. Each parameter owns a bit slot in changed:
 * 0x6 for modifier, 0x30 for item, 0x380 for listener, 0xc00 for section and 0xe000 for
 * itemListener.
 */
fun SkimGridItem(
    modifier: androidx.compose.ui.s_2?,
    item: SkimContent,
    listener: SkimActionListener2?,
    section: SkimSection?,
    itemListener: SkimActionListener?,
    composer: androidx.compose.runtime.j_2?,
    changed: Int,
    defaults: Int
) {
    // These copies receive the default substitutions, so the restart lambda at the end captures
    // the substituted values while still passing the original changed and defaults.
    var modifier1: androidx.compose.ui.s_2? = modifier
    var section1 = section
    var itemListener1 = itemListener
    val composerImpl = composer as androidx.compose.runtime.n_2
    composerImpl.X(235698705)

    // Change-tracking bits for each parameter
    val modifierDefault = defaults and 1
    // When the caller already set a slot in changed, that slot is copied unchanged. Otherwise the
    // comparison result picks the higher value (for example 4) or the lower one (2). A defaulted
    // parameter gets the whole slot value (6, 0xc00 or 0x6000).
    var dirty: Int
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composerImpl.g(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    // Item has no default bit, so its slot is 32 or 16 whenever the caller left it unset.
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.i(item)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        // Bit 0x200 of changed picks whether the listener is compared with g or with i. Either
        // result maps to 256 or 128.
        dirty = dirty or (if (if ((changed and 0x200) == 0) composerImpl.g(listener) else composerImpl.i(listener)) 256 else 128)
    }
    val sectionDefault = defaults and 8
    if (sectionDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.i(section)) 2048 else 1024)
    }
    val itemListenerDefault = defaults and 0x10
    if (itemListenerDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (if ((changed and 0x8000) == 0) composerImpl.g(itemListener) else composerImpl.i(itemListener)) 16384 else 8192)
    }

    // The mask 0x2493 keeps bit 0 plus the low bit of each parameter slot (2, 16, 128, 1024,
    // 8192). Example: with changed 0, defaults 0x19 and both comparisons false, dirty is
    // 6|16|128|0xc00|0x6000 = 27798, and 27798 and 0x2493 = 9362. So the body can be skipped,
    // provided x() also returns true.
    if ((dirty and 0x2493) == 9362 && composerImpl.x()) {
        composerImpl.P()
    } else {
        // Default values are applied only in this branch. Modifier becomes the companion value,
        // and section and itemListener become null.
        val companion = androidx.compose.ui.p_2.a
        if (modifierDefault != 0) {
            modifier1 = companion
        }
        if (sectionDefault != 0) {
            section1 = null
        }
        if (itemListenerDefault != 0) {
            itemListener1 = null
        }

        val entryPoint = ComposeLocalUtils.currentEntryPoint(composerImpl)
        val preferences = if (entryPoint != null) (entryPoint as AppEntryPoint).preferences() else null
        // The entry point is looked up a second time here. textSize is null when there is no entry
        // point or no preferences, and that null goes to FontSize.fromValue as is.
        val textSize: Int? = (ComposeLocalUtils.currentEntryPoint(composerImpl) as AppEntryPoint?)?.preferences()?.getIntPref(PrefKey.KEY_TEXT_SIZE)
        val size = FontSize.fromValue(textSize)
        // The value read through k is cast to Context, so any other type would throw
        // ClassCastException.
        val activity = AppBarComposables.findActivity(composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context)

        composerImpl.V(-570614772)
        val listenerBits = dirty and 0x380
        // The Boolean or evaluates both sides, so i(item) runs on every pass. The || before it
        // only calls i(listener) when the listener slot is not 256 and bit 0x200 is set.
        val longClickChanged = (listenerBits == 256 || (dirty and 0x200) != 0 && composerImpl.i(listener)) or composerImpl.i(item)
        var longClickAction = composerImpl.J()
        val empty: W_2 = androidx.compose.runtime.i_2.a
        // A new SectionDismissAction replaces the value from J() when an input changed or when
        // that value is identical to the shared empty marker. The new value is then passed to g0.
        if (longClickChanged || longClickAction === empty) {
            longClickAction = SectionDismissAction(listener, item, 3)
            composerImpl.g0(longClickAction)
        }
        val onLongClick = longClickAction as Function0<*>
        composerImpl.p(false)

        composerImpl.V(-570628048)
        // The click action depends on five inputs. Preferences and section are always compared
        // with i, while itemListener and listener reuse their dirty slots the same way the
        // long-press action does.
        val clickChanged1 = composerImpl.i(preferences) or composerImpl.i(section1)
        // An itemListener slot equal to 16384 counts as changed without calling i. Otherwise,
        // i(itemListener) is consulted only when bit 0x8000 is set.
        val clickChanged2 = ((dirty and 0xe000) == 16384 || (dirty and 0x8000) != 0 && composerImpl.i(itemListener1)) or clickChanged1 or composerImpl.i(item)
        val clickChanged = (listenerBits == 256 || (dirty and 0x200) != 0 && composerImpl.i(listener)) or clickChanged2
        var clickAction = composerImpl.J()
        if (clickChanged || clickAction === empty) {
            // The trailing 1 selects among the shapes SkimReadReferrerAction can take. The result
            // is cast to Function0 and passed as the second action to i_2.m, after onLongClick.
            clickAction = SkimReadReferrerAction(preferences, section1, itemListener1, item, listener, 1)
            composerImpl.g0(clickAction)
        }
        val onClick = clickAction as Function0<*>
        composerImpl.p(false)

        // Outer box: clickable background
        val boxModifier = F0_2.t(
            androidx.compose.foundation.i_2.f(
                androidx.compose.foundation.i_2.m(modifier1, onLongClick, onClick, 111),
                SkimColors.background(composerImpl),
                androidx.compose.ui.graphics.v_2.a
            ),
            null,
            3
        )
        val topStart = androidx.compose.ui.d_2.a
        val boxPolicy = androidx.compose.foundation.layout.o_2.d(topStart, false)
        // The key hash and locals are captured before the node is started, so they can be written
        // into it afterward.
        val boxKeyHash = composerImpl.P
        val boxLocals = composerImpl.m()
        val boxMaterialized = androidx.compose.ui.a_2.d(composerImpl, boxModifier)
        val constructor = androidx.compose.ui.node.g.b
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.j0()
        }
        val setMeasurePolicy = androidx.compose.ui.node.g.f
        androidx.compose.runtime.b_2.F(composerImpl, boxPolicy, setMeasurePolicy)
        val setLocals = androidx.compose.ui.node.g.e
        androidx.compose.runtime.b_2.F(composerImpl, boxLocals, setLocals)
        val setKeyHash = androidx.compose.ui.node.g.g
        // B is called only when O is true or when the value from J() differs from the captured key
        // hash. The same test is repeated for the column and in the placeholder.
        if (composerImpl.O || composerImpl.J() != boxKeyHash) {
            D2.a_2.B(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
        }
        val setModifier = androidx.compose.ui.node.g.d
        androidx.compose.runtime.b_2.F(composerImpl, boxMaterialized, setModifier)
        val boxScope = androidx.compose.foundation.layout.r_2.a
        val padding = 8f

        // Column with image, title, date and footer
        val columnModifier = androidx.compose.foundation.layout.b_2.A(companion, padding)
        // Children are spaced by the value from k_2.g(4f). The final 54 is the bit value handed
        // with the composer to u_2.a.
        val columnPolicy = androidx.compose.foundation.layout.u_2.a(
            androidx.compose.foundation.layout.k_2.g(4f),
            androidx.compose.ui.d_2.n,
            composerImpl,
            54
        )
        val columnKeyHash = composerImpl.P
        val columnLocals = composerImpl.m()
        val columnMaterialized = androidx.compose.ui.a_2.d(composerImpl, columnModifier)
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.j0()
        }
        androidx.compose.runtime.b_2.F(composerImpl, columnPolicy, setMeasurePolicy)
        androidx.compose.runtime.b_2.F(composerImpl, columnLocals, setLocals)
        if (composerImpl.O || composerImpl.J() != columnKeyHash) {
            D2.a_2.B(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
        }
        androidx.compose.runtime.b_2.F(composerImpl, columnMaterialized, setModifier)

        val entryPoint2 = ComposeLocalUtils.currentEntryPoint(composerImpl)
        val accountRepository = if (entryPoint2 != null) (entryPoint2 as AppEntryPoint).accountRepository() else null
        // Without an account repository both id lists are empty, and isImageAdjustEnable still
        // runs with them.
        val subCategoryIds = accountRepository?.getAppInfoList(AppInfoList.IMAGE_ADJUST_SUB_CATEGORY_ID_LIST) ?: emptyList()
        val feedIds = accountRepository?.getAppInfoList(AppInfoList.IMAGE_ADJUST_FEED_ID_LIST) ?: emptyList()
        val post = item.post
        val imageHeight = 102f
        // FaceDetectCropTransformation is picked only when isImageAdjustEnable returns true for
        // the post, given both id lists and the size from rememberImageSize(180f, 102f). Every
        // other case uses ScaleFillTransformation(false).
        val transformation = if (post.isImageAdjustEnable(subCategoryIds, feedIds, AppBarComposables.rememberImageSize(180f, imageHeight, composerImpl))) {
            FaceDetectCropTransformation()
        } else {
            ScaleFillTransformation(false)
        }
        // Uses the same 102f imageHeight that was passed to rememberImageSize, so the image slot
        // matches the size used in the transformation choice.
        val imageModifier = F0_2.d(F0_2.c(companion, 1.0f), imageHeight)
        val imagePost = item.post
        AppBarComposables.ProxyImage(imageModifier, imagePost.imageUrl, imagePost.imageSize, ImageProxyType.SMALL, transformation, null, 0, null, composerImpl, 3078, 224)

        val title = item.displayTitle
        val titleStyle = TextStyles.titleTextStyle(size, item.isRead, composerImpl)
        // The title size grows with the font preference: (fontSizeExtra + 23) * 3, so an extra of
        // 4 gives 81f and an extra of 0 gives 69f.
        q3_2.b(title, F0_2.d(F0_2.c(companion, 1.0f), (size.fontSizeExtra + 23).toFloat() * 3), 0L, 0L, null, null, null,
            0L, null, null, 0L, 2, false, 3, 3, null, titleStyle, composerImpl, 0, 27696, 38908)

        composerImpl.V(-1855672117)
        val debugInfo = item.debugInfo
        // The date line is emitted only when at least one of the two debug flags is true.
        // Otherwise this group stays empty.
        if (debugInfo.showCreateTime || debugInfo.showUpdateTime) {
            val dateLabel = item.dateLabel
            val dateStyle = TextStyles.labelStyle(size, item.isRead, composerImpl)
            val end = androidx.compose.ui.d_2.m
            // The label gets HorizontalAlignElement(end) and has 10f passed to E in its second
            // position.
            q3_2.b(dateLabel,
                androidx.compose.foundation.layout.b_2.E(companion.z(HorizontalAlignElement(end)), 0.0f, 10f, 0.0f,
                    0.0f, 13), 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, dateStyle, composerImpl, 0, 3120,
                55292)
        }
        composerImpl.p(false)

        // Footer laid out with a constraint layout
        val constraintModifier = F0_2.c(companion, 1.0f)
        composerImpl.V(-1003410150)
        composerImpl.V(212064437)
        composerImpl.p(false)
        // The density read here is used only to build the measurer, the first time J() yields the
        // empty marker.
        val density = composerImpl.k(e0_2.h) as DisplayDensity
        var measurerValue = composerImpl.J()
        // The measurer, scope, remeasure flag, constraint set and content tracker are each created
        // only when J() yields the empty marker, and later passes reuse the stored object.
        if (measurerValue === empty) {
            measurerValue = androidx.constraintlayout.compose.x(density)
            composerImpl.g0(measurerValue)
        }
        val measurer = measurerValue as androidx.constraintlayout.compose.x
        var scopeValue = composerImpl.J()
        if (scopeValue === empty) {
            scopeValue = androidx.constraintlayout.compose.k_2()
            composerImpl.g0(scopeValue)
        }
        val constraintScope = scopeValue as androidx.constraintlayout.compose.k_2
        var remeasureValue = composerImpl.J()
        if (remeasureValue === empty) {
            remeasureValue = androidx.compose.runtime.b_2.z(false)
            composerImpl.g0(remeasureValue)
        }
        val remeasureRequested = remeasureValue as d0_2<Any?>
        var constraintSetValue = composerImpl.J()
        if (constraintSetValue === empty) {
            // The constraint set wraps the same constraintScope that goes to the footer content,
            // so both refer to one scope.
            constraintSetValue = androidx.constraintlayout.compose.n_2(constraintScope)
            composerImpl.g0(constraintSetValue)
        }
        val constraintSet = constraintSetValue as androidx.constraintlayout.compose.n_2
        var contentTrackerValue = composerImpl.J()
        if (contentTrackerValue === empty) {
            // The content tracker starts at Unit with the policy W_2.c. It is shared by the
            // measure policy and by the footer content lambda.
            contentTrackerValue = androidx.compose.runtime.b_2.y(Unit, W_2.c)
            composerImpl.g0(contentTrackerValue)
        }
        val contentTracker = contentTrackerValue as d0_2<Any?>
        // The measure policy is rebuilt when i(measurer) or e(257) returns true, or when nothing
        // has been stored yet.
        val policyChanged = composerImpl.i(measurer) or composerImpl.e(257)
        var policyValue = composerImpl.J()
        if (policyChanged || policyValue === empty) {
            policyValue = ReadConstraintMeasurePolicy(contentTracker, measurer, constraintSet, remeasureRequested, 9)
            composerImpl.g0(policyValue)
        }
        val measurePolicy = policyValue as androidx.compose.ui.layout.N_2
        var onHelpersChangedValue = composerImpl.J()
        if (onHelpersChangedValue === empty) {
            // The callback captures the remeasure flag and the constraint set, and it is handed to
            // the footer content as onHelpersChanged.
            onHelpersChangedValue = SkimGridConstraintRemeasure(remeasureRequested, constraintSet)
            composerImpl.g0(onHelpersChangedValue)
        }
        val onHelpersChanged = onHelpersChangedValue as Function0<Unit>
        val measurerChanged = composerImpl.i(measurer)
        var semanticsValue = composerImpl.J()
        // Semantics are rebuilt only when the measurer comparison is true, or on first use.
        if (measurerChanged || semanticsValue === empty) {
            semanticsValue = SkimGridConstraintSemantics(measurer)
            composerImpl.g0(semanticsValue)
        }
        // The footer content receives item, listener, activity and size, so the footer sees the
        // same item and listener as the card's actions.
        androidx.compose.ui.layout.t_2.a(androidx.compose.ui.semantics.o_2.b(constraintModifier, false, semanticsValue as Function1<*, *>),
            androidx.compose.runtime.internal.b_2.e(1200550679,
                SkimGridConstraintHelpersContent(contentTracker, constraintScope,
                    onHelpersChanged, item, listener, activity, size), composerImpl), measurePolicy, composerImpl, 48, 0)
        composerImpl.p(false)
        // This closes the column. The p(true) at the end of the body belongs to the outer box,
        // after its overlays.
        composerImpl.p(true)

        composerImpl.V(-50931351)
        // Placed through boxScope with d_2.c, and 86f and the shared 8f padding are passed to E.
        if (item.showVideoIcon) {
            com.google.firebase.b_2.o(androidx.compose.foundation.layout.b_2.E(boxScope.a(companion, androidx.compose.ui.d_2.c),
                0.0f, 86f, padding, 0.0f, 9), composerImpl, 0)
        }
        composerImpl.p(false)
        composerImpl.V(-50924217)
        // Drawn at topStart only for a non-null rank, as its decimal text, for example 3 becomes
        // "3".
        val rank = item.rankingOrder
        if (rank != null) {
            val intValue = rank
            com.google.firebase.b_2.h(boxScope.a(companion, topStart), intValue.toString(), composerImpl, 0, 0)
        }
        composerImpl.p(false)
        composerImpl.p(true)
    }
    // The restart scope is queried on both paths, including when the body was skipped.
    val restartScope = composerImpl.r()
    if (restartScope != null) {
        // Passes modifier1, section1 and itemListener1, which hold the defaults applied in this
        // pass, together with the original changed and defaults.
        restartScope.d = SkimSectionRenderer(modifier1, item, listener, section1, itemListener1, changed, defaults, 1)
    }
}

/**
 * A placeholder laid out with the same 8f padding and 102f image block as SkimGridItem, with no
 * item data and no actions. Modifier has no default bit.
 */
fun SkimGridPlaceholder(modifier: androidx.compose.ui.s_2?, composer: androidx.compose.runtime.j_2?, changed: Int) {
    val composerImpl = composer as androidx.compose.runtime.n_2
    composerImpl.X(-1977843584)
    // Only the modifier slot 0x6 is tracked. A value of 4 or 2 comes from g(modifier), unless the
    // caller already set the slot.
    val dirty = if ((changed and 6) == 0) (if (composerImpl.g(modifier)) 4 else 2) or changed else changed
    // With dirty 2 (the modifier is unchanged and bit 0 is clear) and x() true, the body is
    // skipped.
    if ((dirty and 3) == 2 && composerImpl.x()) {
        composerImpl.P()
    } else {
        val wrapped = F0_2.s(modifier)
        val background = SkimColors.background(composerImpl)
        val rectangle = androidx.compose.ui.graphics.v_2.a
        val withBackground = androidx.compose.foundation.i_2.f(wrapped, background, rectangle)
        val padding = 8f
        // The background is applied before the 8f padding, so the padding area takes the
        // background color too.
        val columnModifier = androidx.compose.foundation.layout.b_2.A(withBackground, padding)
        val columnPolicy = androidx.compose.foundation.layout.u_2.a(androidx.compose.foundation.layout.k_2.c,
            androidx.compose.ui.d_2.m, composerImpl, 0)
        val keyHash = composerImpl.P
        val locals = composerImpl.m()
        val materialized = androidx.compose.ui.a_2.d(composerImpl, columnModifier)
        val constructor = androidx.compose.ui.node.g.b
        composerImpl.Z()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.j0()
        }
        androidx.compose.runtime.b_2.F(composerImpl, columnPolicy, androidx.compose.ui.node.g.f)
        androidx.compose.runtime.b_2.F(composerImpl, locals, androidx.compose.ui.node.g.e)
        val setKeyHash = androidx.compose.ui.node.g.g
        if (composerImpl.O || composerImpl.J() != keyHash) {
            D2.a_2.B(keyHash, composerImpl, keyHash, setKeyHash)
        }
        androidx.compose.runtime.b_2.F(composerImpl, materialized, androidx.compose.ui.node.g.d)
        val companion = androidx.compose.ui.p_2.a

        // Image placeholder
        androidx.compose.foundation.layout.o_2.a(androidx.compose.foundation.i_2.f(F0_2.d(F0_2.c(companion, 1.0f), 102f),
            SkimColors.placeholder(composerImpl), rectangle), composerImpl, 0)

        // Text line placeholders
        val linePadding = androidx.compose.foundation.layout.b_2.C(companion, 0.0f, padding, 1)
        // The three text bars share the 12f height and 4f rounded corners, with widths of 0.8, 0.7
        // and 0.5.
        val lineHeight = 12f
        val firstLine = F0_2.c(F0_2.d(linePadding, lineHeight), 0.8f)
        val placeholderColor = SkimColors.placeholder(composerImpl)
        val smallSize = 4f
        androidx.compose.foundation.layout.o_2.a(androidx.compose.foundation.i_2.f(firstLine, placeholderColor, CornerShapes.rounded(smallSize)), composerImpl, 0)
        androidx.compose.foundation.layout.o_2.a(androidx.compose.foundation.i_2.f(F0_2.c(F0_2.d(androidx.compose.foundation.layout.b_2.C(companion,
            0.0f, smallSize, 1), lineHeight), 0.7f), SkimColors.placeholder(composerImpl), CornerShapes.rounded(smallSize)), composerImpl, 0)
        // A 12f spacer separates the two upper bars from the third.
        androidx.compose.foundation.layout.b_2.h(composerImpl, F0_2.d(companion, lineHeight))
        androidx.compose.foundation.layout.o_2.a(androidx.compose.foundation.i_2.f(F0_2.c(F0_2.d(companion, lineHeight), 0.5f),
            SkimColors.placeholder(composerImpl), CornerShapes.rounded(smallSize)), composerImpl, 0)
        composerImpl.p(true)
    }
    val restartScope = composerImpl.r()
    if (restartScope != null) {
        // Only modifier and changed are captured, and the 9 selects the ComposeScreenRenderer
        // shape for this function.
        restartScope.d = ComposeScreenRenderer(modifier, changed, 9)
    }
}
