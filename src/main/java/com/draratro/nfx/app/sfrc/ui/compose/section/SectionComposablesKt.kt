/*
 * Draws one skim section as a column of grid cards with Jetpack Compose, plus two placeholder
 * layouts that mirror the filled ones. renderSection reads the text-size preference, calls
 * onSectionSelected for sections still in INITIAL state, and reduces a GONE section to a single
 * transparent 1f line; any other section goes to ContentCardLambda. renderSectionItem places
 * entries 0 to 3 of loadResult.filteredContents in two rows of two, while renderCompactSectionItem
 * puts entry 0 in a big header above a row holding entries 1 and 2. The three section-taking
 * functions compare their arguments into a dirty mask first and pass parts of it down to child
 * calls. All five functions end by storing a lambda in composer.r()'s result that carries the
 * original arguments and changed value.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section

import androidx.compose.foundation.layout.C0_2
import androidx.compose.foundation.layout.F0_2
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.u_2
import androidx.compose.foundation.layout.w
import androidx.compose.foundation.layout.z0_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.node.g
import androidx.compose.ui.platform.o0_2
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimBigHeaderComposables
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimGridItem
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimGridPlaceholder
import com.draratro.nfx.app.sfrc.ui.skim.SectionState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionGrid
import app.tls.AppEntryPoint
import app.ui.compose.PreviewDispatcher

import app.ui.theme.NewsSuiteColors
import app.util.compose.ComposeUtils
import dagger.hilt.EntryPoints

// Two rows of two grid items, separated by dividers.
fun renderSectionItem(sectionItem: SkimSectionGrid, actionListener2: SkimActionListener2?, actionListener: SkimActionListener?, composer: j_2?, changed: Int) {
    // The caller must pass an n_2, since the cast fails on any other j_2 implementation and on
    // null.
    val composer = composer as n_2
    composer.X(772653791)
    var dirty = changed
    // Each parameter owns a three-bit slot in changed and dirty: sectionItem uses bits 1 to 3
    // (mask 6 tested), actionListener2 bits 4 to 6 (mask 48) and actionListener bits 7 to 9 (mask
    // 384). A slot the caller left at zero is filled from a comparison, 4, 32 or 256 when it
    // returns true and 2, 16 or 128 when it returns false.
    if (changed and 6 == 0) {
        dirty = dirty or if (composer.i(sectionItem)) 4 else 2
    }
    if (changed and 48 == 0) {
        // Bit 64 of changed picks between composer.g and composer.i for actionListener2, just as
        // bit 512 does for actionListener below.
        dirty = dirty or if (if (changed and 64 == 0) composer.g(actionListener2) else composer.i(actionListener2)) 32 else 16
    }
    if (changed and 384 == 0) {
        dirty = dirty or if (if (changed and 512 == 0) composer.g(actionListener) else composer.i(actionListener)) 256 else 128
    }
    // 147 is 1 + 2 + 16 + 128, and 146 drops the 1. For example, with changed = 0 and all three
    // comparisons false, dirty is 2 + 16 + 128 = 146, so the body runs only if composer.x()
    // returns false. A single true comparison, such as adding 4 instead of 2, clears a bit inside
    // 147 and forces the body to run.
    if (dirty and 147 != 146 || !composer.x()) {
        val modifier = androidx.compose.ui.p_2.a
        // IntrinsicSize.Max is given to the outer column's modifier, and the same construction is
        // repeated in all four layout functions here so filled and placeholder sections size
        // alike.
        val columnModifier = androidx.compose.foundation.layout.b_2.t(F0_2.s(modifier), IntrinsicSize.Max)
        val columnPolicy = u_2.a(androidx.compose.foundation.layout.k_2.c, androidx.compose.ui.d_2.m, composer, 0)
        val columnKeyHash = composer.P
        val columnLocals = composer.m()
        val columnMaterialized = androidx.compose.ui.a_2.d(composer, columnModifier)
        val nodeFactory = g.b
        composer.Z()
        if (composer.O) {
            composer.l(nodeFactory)
        } else {
            composer.j0()
        }
        val setPolicy = g.f
        androidx.compose.runtime.b_2.F(composer, columnPolicy, setPolicy)
        val setLocals = g.e
        androidx.compose.runtime.b_2.F(composer, columnLocals, setLocals)
        val setKeyHash = g.g
        if (composer.O || composer.J() != columnKeyHash) {
            D2.a_2.B(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        val setModifier = g.d
        androidx.compose.runtime.b_2.F(composer, columnMaterialized, setModifier)
        // Both rows get the same modifier chain, built from the same arguments 1.0f, 1.0f, so the
        // two rows are laid out alike.
        val topRowModifier = w.b(F0_2.s(F0_2.c(modifier, 1.0f)), 1.0f)
        val rowArrangement = androidx.compose.foundation.layout.k_2.a
        val rowAlignment = androidx.compose.ui.d_2.j
        val topRowPolicy = z0_2.a(rowArrangement, rowAlignment, composer, 0)
        val topRowKeyHash = composer.P
        val topRowLocals = composer.m()
        val topRowMaterialized = androidx.compose.ui.a_2.d(composer, topRowModifier)
        composer.Z()
        if (composer.O) {
            composer.l(nodeFactory)
        } else {
            composer.j0()
        }
        androidx.compose.runtime.b_2.F(composer, topRowPolicy, setPolicy)
        androidx.compose.runtime.b_2.F(composer, topRowLocals, setLocals)
        if (composer.O || composer.J() != topRowKeyHash) {
            D2.a_2.B(topRowKeyHash, composer, topRowKeyHash, setKeyHash)
        }
        androidx.compose.runtime.b_2.F(composer, topRowMaterialized, setModifier)
        val rowScope = C0_2.b
        val firstItemModifier = rowScope.a(modifier, 1.0f, true)
        // The flags move dirty slots into the child's argument order. For example,
        // actionListener2's 32 shifted left by 3 becomes 256, inside mask 896, which is the
        // third-argument slot where SkimGridItem takes actionListener2. In the same way,
        // sectionItem's bits shift by 9 into 7168 (fourth slot) and actionListener's shift by 6
        // into 57344 (fifth slot).
        SkimGridItem(
            firstItemModifier, sectionItem.loadResult.filteredContents.get(0) as SkimContent, actionListener2,
            sectionItem, actionListener, composer,
            ((dirty shl 3) and 896) or ((dirty shl 9) and 7168) or ((dirty shl 6) and 57344), 0
        )
        // This single thickness is shared by the in-row calls and the between-rows call, so every
        // divider in the section uses 1f.
        val dividerThickness = 1f
        androidx.compose.material3.e_2.n(null, dividerThickness, NewsSuiteColors.getSurfaceColor(composer), composer, 48, 1)
        val secondItemModifier = rowScope.a(modifier, 1.0f, true)
        // This function reads indices 0 through 3, so filteredContents must hold at least four
        // entries, each castable to SkimContent.
        val loadResult = sectionItem.loadResult
        SkimGridItem(
            secondItemModifier, loadResult.filteredContents.get(1) as SkimContent, actionListener2,
            sectionItem, actionListener, composer,
            ((dirty shl 3) and 896) or ((dirty shl 9) and 7168) or ((dirty shl 6) and 57344), 0
        )
        composer.p(true)
        // This between-rows call goes through e_2.i, while the calls between two items in a row
        // use e_2.n. Both take the same thickness and surface color.
        androidx.compose.material3.e_2.i(null, dividerThickness, NewsSuiteColors.getSurfaceColor(composer), composer, 48, 1)
        val bottomRowModifier = w.b(F0_2.s(F0_2.c(modifier, 1.0f)), 1.0f)
        val bottomRowPolicy = z0_2.a(rowArrangement, rowAlignment, composer, 0)
        val bottomRowKeyHash = composer.P
        val bottomRowLocals = composer.m()
        val bottomRowMaterialized = androidx.compose.ui.a_2.d(composer, bottomRowModifier)
        composer.Z()
        if (composer.O) {
            composer.l(nodeFactory)
        } else {
            composer.j0()
        }
        androidx.compose.runtime.b_2.F(composer, bottomRowPolicy, setPolicy)
        androidx.compose.runtime.b_2.F(composer, bottomRowLocals, setLocals)
        if (composer.O || composer.J() != bottomRowKeyHash) {
            D2.a_2.B(bottomRowKeyHash, composer, bottomRowKeyHash, setKeyHash)
        }
        androidx.compose.runtime.b_2.F(composer, bottomRowMaterialized, setModifier)
        val thirdItemModifier = rowScope.a(modifier, 1.0f, true)
        // Entries 2 and 3 fill the bottom row in the same order as 0 and 1 fill the top.
        val filteredContents = loadResult.filteredContents
        SkimGridItem(
            thirdItemModifier, filteredContents.get(2) as SkimContent, actionListener2,
            sectionItem, actionListener, composer,
            ((dirty shl 3) and 896) or ((dirty shl 9) and 7168) or ((dirty shl 6) and 57344), 0
        )
        androidx.compose.material3.e_2.n(null, dividerThickness, NewsSuiteColors.getSurfaceColor(composer), composer, 48, 1)
        SkimGridItem(
            rowScope.a(modifier, 1.0f, true), filteredContents.get(3) as SkimContent, actionListener2,
            sectionItem, actionListener, composer,
            ((dirty shl 3) and 896) or ((dirty shl 9) and 7168) or ((dirty shl 6) and 57344), 0
        )
        composer.p(true)
        composer.p(true)
    } else {
        // Reached only when the dirty test above found nothing to redraw and composer.x() returned
        // true.
        composer.P()
    }
    // Lets the runtime re-invoke this function on recomposition.
    val endRestartGroup = composer.r()
    if (endRestartGroup != null) {
        // The stored lambda captures changed rather than dirty. The trailing 3 differs per
        // function: 2 in renderCompactSectionItem, and 0 and 1 in renderSection.
        endRestartGroup.d = ComposeSectionLambda(sectionItem, actionListener2, actionListener, changed, 3)
    }
}

// Placeholder with the layout of renderSectionItem.
fun renderLoadingPlaceholder(composer: j_2?, changed: Int) {
    val composer = composer as n_2
    composer.X(-1225408937)
    // With no parameters, only a non-zero changed or a false composer.x() makes the layout run
    // again.
    if (changed != 0 || !composer.x()) {
        val modifier = androidx.compose.ui.p_2.a
        val columnModifier = androidx.compose.foundation.layout.b_2.t(F0_2.s(modifier), IntrinsicSize.Max)
        val columnPolicy = u_2.a(androidx.compose.foundation.layout.k_2.c, androidx.compose.ui.d_2.m, composer, 0)
        val columnKeyHash = composer.P
        val columnLocals = composer.m()
        val columnMaterialized = androidx.compose.ui.a_2.d(composer, columnModifier)
        val nodeFactory = g.b
        composer.Z()
        if (composer.O) {
            composer.l(nodeFactory)
        } else {
            composer.j0()
        }
        val setPolicy = g.f
        androidx.compose.runtime.b_2.F(composer, columnPolicy, setPolicy)
        val setLocals = g.e
        androidx.compose.runtime.b_2.F(composer, columnLocals, setLocals)
        val setKeyHash = g.g
        if (composer.O || composer.J() != columnKeyHash) {
            D2.a_2.B(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        val setModifier = g.d
        androidx.compose.runtime.b_2.F(composer, columnMaterialized, setModifier)
        val topRowModifier = w.b(F0_2.s(F0_2.c(modifier, 1.0f)), 1.0f)
        val rowArrangement = androidx.compose.foundation.layout.k_2.a
        val rowAlignment = androidx.compose.ui.d_2.j
        val topRowPolicy = z0_2.a(rowArrangement, rowAlignment, composer, 0)
        val topRowKeyHash = composer.P
        val topRowLocals = composer.m()
        val topRowMaterialized = androidx.compose.ui.a_2.d(composer, topRowModifier)
        composer.Z()
        if (composer.O) {
            composer.l(nodeFactory)
        } else {
            composer.j0()
        }
        androidx.compose.runtime.b_2.F(composer, topRowPolicy, setPolicy)
        androidx.compose.runtime.b_2.F(composer, topRowLocals, setLocals)
        if (composer.O || composer.J() != topRowKeyHash) {
            D2.a_2.B(topRowKeyHash, composer, topRowKeyHash, setKeyHash)
        }
        androidx.compose.runtime.b_2.F(composer, topRowMaterialized, setModifier)
        val rowScope = C0_2.b
        // The four placeholder cells match the four SkimGridItem slots of renderSectionItem, with
        // the same arguments 1.0f, true and the same dividers.
        SkimGridPlaceholder(rowScope.a(modifier, 1.0f, true), composer, 0)
        val dividerThickness = 1f
        androidx.compose.material3.e_2.n(null, dividerThickness, NewsSuiteColors.getSurfaceColor(composer), composer, 48, 1)
        SkimGridPlaceholder(rowScope.a(modifier, 1.0f, true), composer, 0)
        composer.p(true)
        androidx.compose.material3.e_2.i(null, dividerThickness, NewsSuiteColors.getSurfaceColor(composer), composer, 48, 1)
        val bottomRowModifier = w.b(F0_2.s(F0_2.c(modifier, 1.0f)), 1.0f)
        val bottomRowPolicy = z0_2.a(rowArrangement, rowAlignment, composer, 0)
        val bottomRowKeyHash = composer.P
        val bottomRowLocals = composer.m()
        val bottomRowMaterialized = androidx.compose.ui.a_2.d(composer, bottomRowModifier)
        composer.Z()
        if (composer.O) {
            composer.l(nodeFactory)
        } else {
            composer.j0()
        }
        androidx.compose.runtime.b_2.F(composer, bottomRowPolicy, setPolicy)
        androidx.compose.runtime.b_2.F(composer, bottomRowLocals, setLocals)
        if (composer.O || composer.J() != bottomRowKeyHash) {
            D2.a_2.B(bottomRowKeyHash, composer, bottomRowKeyHash, setKeyHash)
        }
        androidx.compose.runtime.b_2.F(composer, bottomRowMaterialized, setModifier)
        SkimGridPlaceholder(rowScope.a(modifier, 1.0f, true), composer, 0)
        androidx.compose.material3.e_2.n(null, dividerThickness, NewsSuiteColors.getSurfaceColor(composer), composer, 48, 1)
        SkimGridPlaceholder(rowScope.a(modifier, 1.0f, true), composer, 0)
        composer.p(true)
        composer.p(true)
    } else {
        composer.P()
    }
    val endRestartGroup = composer.r()
    if (endRestartGroup != null) {
        // The tag 1 here and 2 in renderEmptyPlaceholder let both placeholders share
        // PreviewDispatcher.
        endRestartGroup.d = PreviewDispatcher(changed, 1)
    }
}

// A big header item above a row of two grid items.
fun renderCompactSectionItem(sectionItem: SkimSectionGrid, actionListener2: SkimActionListener2?, actionListener: SkimActionListener?, composer: j_2?, changed: Int) {
    val composer = composer as n_2
    composer.X(-1038034088)
    var dirty = changed
    // Same three-slot dirty scheme as renderSectionItem, with masks 6, 48 and 384.
    if (changed and 6 == 0) {
        dirty = dirty or if (composer.i(sectionItem)) 4 else 2
    }
    if (changed and 48 == 0) {
        dirty = dirty or if (if (changed and 64 == 0) composer.g(actionListener2) else composer.i(actionListener2)) 32 else 16
    }
    if (changed and 384 == 0) {
        dirty = dirty or if (if (changed and 512 == 0) composer.g(actionListener) else composer.i(actionListener)) 256 else 128
    }
    if (dirty and 147 != 146 || !composer.x()) {
        val modifier = androidx.compose.ui.p_2.a
        val columnModifier = androidx.compose.foundation.layout.b_2.t(F0_2.s(modifier), IntrinsicSize.Max)
        val columnPolicy = u_2.a(androidx.compose.foundation.layout.k_2.c, androidx.compose.ui.d_2.m, composer, 0)
        val columnKeyHash = composer.P
        val columnLocals = composer.m()
        val columnMaterialized = androidx.compose.ui.a_2.d(composer, columnModifier)
        val nodeFactory = g.b
        composer.Z()
        if (composer.O) {
            composer.l(nodeFactory)
        } else {
            composer.j0()
        }
        val setPolicy = g.f
        androidx.compose.runtime.b_2.F(composer, columnPolicy, setPolicy)
        val setLocals = g.e
        androidx.compose.runtime.b_2.F(composer, columnLocals, setLocals)
        val setKeyHash = g.g
        if (composer.O || composer.J() != columnKeyHash) {
            D2.a_2.B(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        val setModifier = g.d
        androidx.compose.runtime.b_2.F(composer, columnMaterialized, setModifier)
        val headerModifier = w.b(F0_2.s(F0_2.c(modifier, 1.0f)), 1.0f)
        // Entry 0 goes to the header, so this layout reads indices 0 to 2 and needs at least three
        // SkimContent entries. The flags are shifted exactly as for SkimGridItem because
        // SkimBigHeaderContent takes the same argument order.
        SkimBigHeaderComposables.SkimBigHeaderContent(
            headerModifier, sectionItem.loadResult.filteredContents.get(0) as
            SkimContent, actionListener2, sectionItem, actionListener, composer,
            ((dirty shl 3) and 896) or ((dirty shl 9) and 7168) or ((dirty shl 6) and 57344), 0
        )
        val dividerThickness = 1f
        // The header-to-row divider uses e_2.i, like the between-rows divider in
        // renderSectionItem.
        androidx.compose.material3.e_2.i(null, dividerThickness, NewsSuiteColors.getSurfaceColor(composer), composer, 48, 1)
        val rowModifier = w.b(F0_2.s(F0_2.c(modifier, 1.0f)), 1.0f)
        val rowPolicy = z0_2.a(androidx.compose.foundation.layout.k_2.a, androidx.compose.ui.d_2.j, composer, 0)
        val rowKeyHash = composer.P
        val rowLocals = composer.m()
        val rowMaterialized = androidx.compose.ui.a_2.d(composer, rowModifier)
        composer.Z()
        if (composer.O) {
            composer.l(nodeFactory)
        } else {
            composer.j0()
        }
        androidx.compose.runtime.b_2.F(composer, rowPolicy, setPolicy)
        androidx.compose.runtime.b_2.F(composer, rowLocals, setLocals)
        if (composer.O || composer.J() != rowKeyHash) {
            D2.a_2.B(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        androidx.compose.runtime.b_2.F(composer, rowMaterialized, setModifier)
        val rowScope = C0_2.b
        val firstItemModifier = rowScope.a(modifier, 1.0f, true)
        val loadResult = sectionItem.loadResult
        // Entries 1 and 2 share the row below the header.
        SkimGridItem(
            firstItemModifier, loadResult.filteredContents.get(1)
                as SkimContent, actionListener2, sectionItem, actionListener, composer,
            ((dirty shl 3) and 896) or ((dirty shl 9) and 7168) or ((dirty shl 6) and 57344), 0
        )
        androidx.compose.material3.e_2.n(null, dividerThickness, NewsSuiteColors.getSurfaceColor(composer), composer, 48, 1)
        SkimGridItem(
            rowScope.a(modifier, 1.0f, true), loadResult.filteredContents.get(2) as SkimContent, actionListener2, sectionItem,
            actionListener, composer,
            ((dirty shl 3) and 896) or ((dirty shl 9) and 7168) or ((dirty shl 6) and 57344), 0
        )
        composer.p(true)
        composer.p(true)
    } else {
        composer.P()
    }
    val endRestartGroup = composer.r()
    if (endRestartGroup != null) {
        // Tag 2 sets this lambda apart from the ones stored by renderSection and
        // renderSectionItem.
        endRestartGroup.d = ComposeSectionLambda(sectionItem, actionListener2, actionListener, changed, 2)
    }
}

// Placeholder with the layout of renderCompactSectionItem.
fun renderEmptyPlaceholder(composer: j_2?, changed: Int) {
    val composer = composer as n_2
    composer.X(-1620760496)
    // Mirrors renderCompactSectionItem: a header-sized placeholder, a divider, then a row of two
    // SkimGridPlaceholder cells.
    if (changed != 0 || !composer.x()) {
        val modifier = androidx.compose.ui.p_2.a
        val columnModifier = androidx.compose.foundation.layout.b_2.t(F0_2.s(modifier), IntrinsicSize.Max)
        val columnPolicy = u_2.a(androidx.compose.foundation.layout.k_2.c, androidx.compose.ui.d_2.m, composer, 0)
        val columnKeyHash = composer.P
        val columnLocals = composer.m()
        val columnMaterialized = androidx.compose.ui.a_2.d(composer, columnModifier)
        val nodeFactory = g.b
        composer.Z()
        if (composer.O) {
            composer.l(nodeFactory)
        } else {
            composer.j0()
        }
        val setPolicy = g.f
        androidx.compose.runtime.b_2.F(composer, columnPolicy, setPolicy)
        val setLocals = g.e
        androidx.compose.runtime.b_2.F(composer, columnLocals, setLocals)
        val setKeyHash = g.g
        if (composer.O || composer.J() != columnKeyHash) {
            D2.a_2.B(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        val setModifier = g.d
        androidx.compose.runtime.b_2.F(composer, columnMaterialized, setModifier)
        // The header placeholder gets the same full-width modifier chain as SkimBigHeaderContent,
        // plus two zero flag arguments.
        SkimBigHeaderComposables.SkimPlaceholder(w.b(F0_2.s(F0_2.c(modifier, 1.0f)), 1.0f), composer, 0, 0)
        val dividerThickness = 1f
        androidx.compose.material3.e_2.i(null, dividerThickness, NewsSuiteColors.getSurfaceColor(composer), composer, 48, 1)
        val rowModifier = w.b(F0_2.s(F0_2.c(modifier, 1.0f)), 1.0f)
        val rowPolicy = z0_2.a(androidx.compose.foundation.layout.k_2.a, androidx.compose.ui.d_2.j, composer, 0)
        val rowKeyHash = composer.P
        val rowLocals = composer.m()
        val rowMaterialized = androidx.compose.ui.a_2.d(composer, rowModifier)
        composer.Z()
        if (composer.O) {
            composer.l(nodeFactory)
        } else {
            composer.j0()
        }
        androidx.compose.runtime.b_2.F(composer, rowPolicy, setPolicy)
        androidx.compose.runtime.b_2.F(composer, rowLocals, setLocals)
        if (composer.O || composer.J() != rowKeyHash) {
            D2.a_2.B(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        androidx.compose.runtime.b_2.F(composer, rowMaterialized, setModifier)
        val rowScope = C0_2.b
        SkimGridPlaceholder(rowScope.a(modifier, 1.0f, true), composer, 0)
        androidx.compose.material3.e_2.n(null, dividerThickness, NewsSuiteColors.getSurfaceColor(composer), composer, 48, 1)
        SkimGridPlaceholder(rowScope.a(modifier, 1.0f, true), composer, 0)
        composer.p(true)
        composer.p(true)
    } else {
        composer.P()
    }
    val endRestartGroup = composer.r()
    if (endRestartGroup != null) {
        endRestartGroup.d = PreviewDispatcher(changed, 2)
    }
}

fun renderSection(sectionItem: SkimSectionGrid, actionListener2: SkimActionListener2?, actionListener: SkimActionListener?, composer: j_2?, changed: Int) {
    val composer = composer as n_2
    composer.X(645474159)
    var dirty = changed
    // Same three-slot dirty scheme as renderSectionItem.
    if (changed and 6 == 0) {
        dirty = dirty or if (composer.i(sectionItem)) 4 else 2
    }
    if (changed and 48 == 0) {
        dirty = dirty or if (if (changed and 64 == 0) composer.g(actionListener2) else composer.i(actionListener2)) 32 else 16
    }
    if (changed and 384 == 0) {
        dirty = dirty or if (if (changed and 512 == 0) composer.g(actionListener) else composer.i(actionListener)) 256 else 128
    }
    if (dirty and 147 != 146 || !composer.x()) {
        composer.V(1191641836)
        // No application entry point is available while in inspection mode.
        val inspectionMode = composer.k(o0_2.a) as Boolean
        var intPref: Int? = null
        val entryPoint: AppEntryPoint?
        if (inspectionMode) {
            composer.p(false)
            entryPoint = null
        } else {
            // Outside inspection mode, a null NewsSuiteApplication.instance throws here.
            val application = NewsSuiteApplication.instance!!
            // Hilt's EntryPoints.get returns the entry point for the application's component.
            entryPoint = EntryPoints.get(application, AppEntryPoint::class.java)
            composer.p(false)
        }
        if (entryPoint != null) {
            // The entry point must also implement AppComponent2 for this cast to succeed.
            val dataSource = (entryPoint as AppComponent2).getDataSource()
            if (dataSource != null) {
                intPref = dataSource.getIntPref(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE)
            }
        }
        // intPref is still null in inspection mode or when getDataSource returns null, and
        // fromValue receives that null.
        val fontSize: FontSize = FontSize.fromValue(intPref)
        // This runs during composition, so every pass of this body calls onSectionSelected again
        // while the state stays INITIAL. Nothing happens without a listener.
        if (sectionItem.state == SectionState.INITIAL && actionListener != null) {
            actionListener.onSectionSelected(sectionItem)
        }
        composer.V(854950663)
        // A GONE section draws only a transparent 1f line and returns early. It stores its own
        // restart lambda first because the return skips the shared one at the end.
        if (sectionItem.state == SectionState.GONE) {
            // Flag 432 is 48 + 384, with bits in the second and third argument slots, which here
            // hold the constants 1f and ColorTransparent.
            androidx.compose.material3.e_2.i(null, 1f, NewsSuiteColors.ColorTransparent, composer, 432, 1)
            composer.p(false)
            val endRestartGroup = composer.r()
            if (endRestartGroup != null) {
                // Tag 0 marks the GONE path's lambda, and tag 1 marks the normal path's.
                endRestartGroup.d = ComposeSectionLambda(sectionItem, actionListener2, actionListener, changed, 0)
            }
            return
        }
        composer.p(false)
        // ContentCardLambda receives the fontSize computed above together with both listeners,
        // under the fixed key -1613662007.
        val content = androidx.compose.runtime.internal.b_2.e(
            -1613662007, ContentCardLambda(sectionItem, fontSize, actionListener2, actionListener, 1), composer
        )
        // The wrapped content is handed on with flag 6.
        com.google.firebase.b_2.i(content, composer, 6)
    } else {
        composer.P()
    }
    val endRestartGroup = composer.r()
    if (endRestartGroup != null) {
        // Reached after the normal content path or the skipped branch, but not after the GONE
        // return.
        endRestartGroup.d = ComposeSectionLambda(sectionItem, actionListener2, actionListener, changed, 1)
    }
}
