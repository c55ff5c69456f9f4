/*
 * Composes the rows of a skim section list: a row of four placeholders, a section item that reads
 * the reader's text-size preference, and a content row with up to four filtered contents and two
 * ad slots. renderSectionItem notifies the section listener about a section in INITIAL state. It
 * draws only a divider for a GONE section and otherwise composes SectionItemLambda with the
 * resolved FontSize. Each function folds its arguments into a dirty bit mask and composes its body
 * unless that mask shows nothing changed and x() returns true. Afterwards it stores a lambda
 * holding its own arguments on the scope returned by r(), if any.
 */
@file:JvmName("SectionComposeKt")
package com.draratro.nfx.app.sfrc.ui.compose.section

import app.ui.adcompose.AdArea
import androidx.compose.foundation.layout.F0_2
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.platform.o0_2
import app.tls.AppEntryPoint
import app.ui.theme.NewsSuiteColors as ThemeColors
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimSmallListContent
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimSmallListPlaceholder
import com.draratro.nfx.app.sfrc.ui.skim.SectionState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionList
import app.ui.compose.PreviewDispatcher
import app.ui.compose.ScreenContentLambda
import dagger.hilt.EntryPoints

// Four placeholder items in a full-width row, separated by dividers.
fun renderDividers(rawComposer: j_2, changed: Int) {
    val composer = rawComposer as n_2
    composer.X(-2032609337)
    // This function has no parameters to compare, so the body is skipped only when changed is 0
    // and x() returns true; any nonzero changed forces it.
    if (changed != 0 || !composer.x()) {
        // IntrinsicSize.Max bounds the row by its children's largest intrinsic size instead of the
        // incoming constraints.
        val modifier = androidx.compose.foundation.layout.b_2.t(F0_2.s(androidx.compose.ui.p_2.a), IntrinsicSize.Max)
        val measurePolicy = androidx.compose.foundation.layout.u_2.a(
            androidx.compose.foundation.layout.k_2.c,
            androidx.compose.ui.d_2.m,
            composer,
            0,
        )
        val keyHash = composer.P
        val localMap = composer.m()
        val materializedModifier = androidx.compose.ui.a_2.d(composer, modifier)
        val factory = androidx.compose.ui.node.g.b
        composer.Z()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.j0()
        }
        androidx.compose.runtime.b_2.F(composer, measurePolicy, androidx.compose.ui.node.g.f)
        androidx.compose.runtime.b_2.F(composer, localMap, androidx.compose.ui.node.g.e)
        if (composer.O || composer.J() != keyHash) {
            D2.a_2.B(keyHash, composer, keyHash, androidx.compose.ui.node.g.g)
        }
        androidx.compose.runtime.b_2.F(composer, materializedModifier, androidx.compose.ui.node.g.d)
        // Three dividers in the theme's dividerColor sit between the four placeholders, with none
        // at either end.
        SkimSmallListPlaceholder()
        androidx.compose.material3.e_2.i(null, 1.0f, ThemeColors.dividerColor(composer), composer, 48, 1)
        SkimSmallListPlaceholder()
        androidx.compose.material3.e_2.i(null, 1.0f, ThemeColors.dividerColor(composer), composer, 48, 1)
        SkimSmallListPlaceholder()
        androidx.compose.material3.e_2.i(null, 1.0f, ThemeColors.dividerColor(composer), composer, 48, 1)
        SkimSmallListPlaceholder()
        composer.p(true)
    } else {
        composer.P()
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = PreviewDispatcher(changed, 3)
    }
}

/**
 * sectionListener serves two roles here: it is called to select an INITIAL section, and it is
 * captured in the lambda stored on the scope.
 */
fun renderSectionItem(
    sectionItem: SkimSectionList,
    actionListener: SkimActionListener2?,
    sectionListener: SkimActionListener?,
    adCallback: SkimAdCallback?,
    rawComposer: j_2,
    changed: Int,
) {
    val composer = rawComposer as n_2
    composer.X(-2106220826)
    var dirty: Int
    // Each parameter owns a slot in changed: mask 6 for sectionItem, 0x30 for actionListener,
    // 0x180 for sectionListener and 0xc00 for adCallback. An empty slot gets the higher value (4,
    // 32, 256, 2048) when the composer reports a difference, and the lower value (2, 16, 128,
    // 1024) otherwise.
    if ((changed and 6) == 0) {
        dirty = changed or (if (composer.i(sectionItem)) 4 else 2)
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        // For each listener, the bit just above its slot (0x40, 0x200, 0x1000) picks whether
        // composer.g or composer.i makes the comparison.
        dirty = dirty or (if (if ((changed and 0x40) == 0) composer.g(actionListener) else composer.i(actionListener)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (if ((changed and 0x200) == 0) composer.g(sectionListener) else composer.i(sectionListener)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (if ((changed and 0x1000) == 0) composer.g(adCallback) else composer.i(adCallback)) 2048 else 1024)
    }
    // 0x493 keeps bit 0 and the lower bit of each slot. It equals 1170 (2+16+128+1024) only when
    // all four slots hold their unchanged values and bit 0 is clear. For example, changed 0 with
    // every comparison false gives dirty 1170, so the body is skipped if x() is true.
    if ((dirty and 0x493) != 1170 || !composer.x()) {
        composer.V(1191641836)
        // No app graph is available in inspection mode (previews).
        val inspectionMode = composer.k(o0_2.a) as Boolean
        val entryPoint: AppEntryPoint?
        if (inspectionMode) {
            composer.p(false)
            entryPoint = null
        } else {
            // Outside inspection mode NewsSuiteApplication.instance must already be set, or the !!
            // throws during composition.
            entryPoint = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppEntryPoint?
            composer.p(false)
        }
        // textSize stays null in previews or when the data source is null, and FontSize.fromValue
        // then receives null.
        var textSize: Int? = null
        if (entryPoint != null) {
            // The entry point object must also implement AppComponent2, or this cast throws
            // ClassCastException.
            val preferences = (entryPoint as AppComponent2).getDataSource()
            if (preferences != null) {
                textSize = preferences.getIntPref(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE)
            }
        }
        val size = FontSize.fromValue(textSize)
        // This runs on every pass through the body while the state is still INITIAL, so repeated
        // compositions call onSectionSelected again.
        if (sectionItem.getState() == SectionState.INITIAL && sectionListener != null) {
            sectionListener.onSectionSelected(sectionItem)
        }
        composer.V(-2039886110)
        // A GONE section shows a single divider in goneDividerColor and returns early, so
        // SectionItemLambda is never composed. Its stored lambda carries 0 where the normal path
        // uses 1.
        if (sectionItem.getState() == SectionState.GONE) {
            androidx.compose.material3.e_2.i(null, 1.0f, ThemeColors.goneDividerColor, composer, 432, 1)
            composer.p(false)
            val goneScope = composer.r()
            if (goneScope != null) {
                goneScope.d = SkimContentLambda(sectionItem, actionListener, sectionListener, adCallback, changed, 0)
            }
            return
        }
        composer.p(false)
        // SectionItemLambda captures the item, the resolved size and all three listeners, so a
        // text-size change reaches the section content through this lambda.
        com.google.firebase.b_2.i(
            androidx.compose.runtime.internal.b_2.e(
                -1287536832,
                SectionItemLambda(sectionItem, size, actionListener, adCallback, sectionListener),
                composer,
            ),
            composer,
            6,
        )
    } else {
        composer.P()
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = SkimContentLambda(sectionItem, actionListener, sectionListener, adCallback, changed, 1)
    }
}

/**
 * size is never read in the body and is passed only to the ScreenContentLambda stored on the
 * scope.
 */
fun renderSectionContent(
    sectionItem: SkimSectionList,
    actionListener: SkimActionListener2?,
    sectionListener: SkimActionListener?,
    adCallback: SkimAdCallback?,
    size: FontSize?,
    rawComposer: j_2,
    changed: Int,
) {
    val composer = rawComposer as n_2
    composer.X(1041923720)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = changed or (if (composer.i(sectionItem)) 4 else 2)
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (if ((changed and 0x40) == 0) composer.g(actionListener) else composer.i(actionListener)) 32 else 16)
    }
    // The section listener is not read here, so its slot always counts as unchanged.
    dirty = dirty or 0x180
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (if ((changed and 0x1000) == 0) composer.g(adCallback) else composer.i(adCallback)) 2048 else 1024)
    }
    val restartListener: SkimActionListener?
    if ((dirty and 0x493) != 1170 || !composer.x()) {
        val modifier = androidx.compose.foundation.layout.b_2.t(F0_2.s(androidx.compose.ui.p_2.a), IntrinsicSize.Max)
        val measurePolicy = androidx.compose.foundation.layout.u_2.a(
            androidx.compose.foundation.layout.k_2.c,
            androidx.compose.ui.d_2.m,
            composer,
            0,
        )
        val keyHash = composer.P
        val localMap = composer.m()
        val materializedModifier = androidx.compose.ui.a_2.d(composer, modifier)
        val factory = androidx.compose.ui.node.g.b
        composer.Z()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.j0()
        }
        androidx.compose.runtime.b_2.F(composer, measurePolicy, androidx.compose.ui.node.g.f)
        androidx.compose.runtime.b_2.F(composer, localMap, androidx.compose.ui.node.g.e)
        if (composer.O || composer.J() != keyHash) {
            D2.a_2.B(keyHash, composer, keyHash, androidx.compose.ui.node.g.g)
        }
        androidx.compose.runtime.b_2.F(composer, materializedModifier, androidx.compose.ui.node.g.d)
        // Layout: content 0, content 1, first ad, content 2, content 3, second ad.
        val firstContent = sectionItem.loadResult.filteredContents.getOrNull(0)
        composer.V(-1859959752)
        if (firstContent != null) {
            SkimSmallListContent(content = firstContent, itemActionListener = actionListener, sectionList = sectionItem)
        }
        composer.p(false)
        val secondContent = sectionItem.loadResult.filteredContents.getOrNull(1)
        composer.V(-1859950882)
        if (secondContent != null) {
            androidx.compose.material3.e_2.i(null, 1.0f, ThemeColors.dividerColor(composer), composer, 48, 1)
            SkimSmallListContent(content = secondContent, itemActionListener = actionListener, sectionList = sectionItem)
        }
        composer.p(false)
        // previousSection fills the first ad slot and nextSection the second, and each is drawn
        // only when non-null.
        val firstAd = sectionItem.previousSection
        composer.V(-1859940689)
        if (firstAd != null) {
            androidx.compose.material3.e_2.i(null, 1.0f, ThemeColors.dividerColor(composer), composer, 48, 1)
            // Masking with 0x1c00 passes on only the adCallback slot. adCallback is the fourth
            // argument both here and in AdArea, so the bits line up.
            AdArea(null, firstAd, null, adCallback, composer, dirty and 0x1c00, 5)
        }
        composer.p(false)
        val contents = sectionItem.loadResult.filteredContents
        val thirdContent = contents.getOrNull(2)
        composer.V(-1859934082)
        if (thirdContent != null) {
            androidx.compose.material3.e_2.i(null, 1.0f, ThemeColors.dividerColor(composer), composer, 48, 1)
            SkimSmallListContent(content = thirdContent, itemActionListener = actionListener, sectionList = sectionItem)
        }
        composer.p(false)
        val fourthContent = contents.getOrNull(3)
        composer.V(-1859923042)
        if (fourthContent != null) {
            androidx.compose.material3.e_2.i(null, 1.0f, ThemeColors.dividerColor(composer), composer, 48, 1)
            SkimSmallListContent(content = fourthContent, itemActionListener = actionListener, sectionList = sectionItem)
        }
        composer.p(false)
        val secondAd = sectionItem.nextSection
        composer.V(-1859912849)
        if (secondAd != null) {
            androidx.compose.material3.e_2.i(null, 1.0f, ThemeColors.dividerColor(composer), composer, 48, 1)
            AdArea(null, secondAd, null, adCallback, composer, dirty and 0x1c00, 5)
        }
        composer.p(false)
        composer.p(true)
        // The listener is captured for restart only when the body was skipped; after a full pass
        // the stored lambda gets null in its place.
        restartListener = null
    } else {
        composer.P()
        restartListener = sectionListener
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = ScreenContentLambda(sectionItem, actionListener, restartListener, adCallback, size, changed, 7)
    }
}
