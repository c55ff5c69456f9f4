/*
 * Lays out one skim list section as a single full-width row of posts, separated by 1dp vertical
 * dividers in the surface color. SectionContent is the entry point. It reads the text size
 * preference and reports a section still in the INITIAL state to the action listener. For a GONE
 * section it draws only a transparent divider, and otherwise it reaches SectionBody. SectionBody
 * picks one of three row shapes from the section layout. It draws each shape filled when the
 * section is VISIBLE, or as a placeholder row with the same divider pattern in any other state.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.a_2
import com.google.firebase.b_2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.common.SectionLayout
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimBigHeaderComposables
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimItemPlaceholder
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimListItem
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimSmallListContent
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimSmallListPlaceholder
import com.draratro.nfx.app.sfrc.ui.skim.SectionState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionList
import app.tls.AppEntryPoint
import app.ui.theme.NewsSuiteColors.ColorTransparent
import com.draratro.nfx.app.sfrc.theme.FontSize.Companion.fromValue
import app.ui.theme.NewsSuiteColors.getSurfaceColor
import dagger.hilt.EntryPoints

/**
 * Three list items built from the first three filtered contents. Each gets the same section and
 * both listeners, so item actions carry this section with them.
 */
@Composable
fun ThreeSkimsSection(
    sectionItem: SkimSectionList,
    itemActionListener: SkimActionListener2?,
    actionListener: SkimActionListener?
) {
    // IntrinsicSize.Max sets the row height to the tallest child's intrinsic height. Each
    // VerticalDivider fills the available height, so it then spans the whole row.
    Row(
        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max)
    ) {
        // Indices 0 to 2 are read directly, so filteredContents must hold at least three entries
        // here. With fewer, composition throws an IndexOutOfBoundsException.
        val item = sectionItem.loadResult.filteredContents[0]
        SkimListItem(
            content = item,
            itemActionListener = itemActionListener,
            sectionList = sectionItem,
            actionListener = actionListener
        )
        VerticalDivider(thickness = 1.dp, color = getSurfaceColor())
        SkimListItem(
            content = sectionItem.loadResult.filteredContents[1],
            itemActionListener = itemActionListener,
            sectionList = sectionItem,
            actionListener = actionListener
        )
        VerticalDivider(thickness = 1.dp, color = getSurfaceColor())
        SkimListItem(
            content = sectionItem.loadResult.filteredContents[2],
            itemActionListener = itemActionListener,
            sectionList = sectionItem,
            actionListener = actionListener
        )
    }
}

/**
 * Placeholder row shown before the section is VISIBLE, with the same three slots and two dividers
 * as ThreeSkimsSection.
 */
@Composable
fun ThreeSkimsSectionPreview() {
    Row(
        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max)
    ) {
        SkimItemPlaceholder()
        VerticalDivider(thickness = 1.dp, color = getSurfaceColor())
        SkimItemPlaceholder()
        VerticalDivider(thickness = 1.dp, color = getSurfaceColor())
        SkimItemPlaceholder()
    }
}

/**
 * Four small list contents, which need at least four filtered contents. Indices 2 and 3 are read
 * through the local contents, which is the same list as sectionItem.loadResult.filteredContents.
 */
@Composable
fun FourSkimsSection(
    sectionItem: SkimSectionList,
    itemActionListener: SkimActionListener2?,
    actionListener: SkimActionListener?
) {
    Row(
        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max)
    ) {
        val item = sectionItem.loadResult.filteredContents[0]
        SkimSmallListContent(
            content = item,
            itemActionListener = itemActionListener,
            sectionList = sectionItem,
            actionListener = actionListener
        )
        VerticalDivider(thickness = 1.dp, color = getSurfaceColor())
        SkimSmallListContent(
            content = sectionItem.loadResult.filteredContents[1],
            itemActionListener = itemActionListener,
            sectionList = sectionItem,
            actionListener = actionListener
        )
        VerticalDivider(thickness = 1.dp, color = getSurfaceColor())
        val contents = sectionItem.loadResult.filteredContents
        SkimSmallListContent(
            content = contents[2],
            itemActionListener = itemActionListener,
            sectionList = sectionItem,
            actionListener = actionListener
        )
        VerticalDivider(thickness = 1.dp, color = getSurfaceColor())
        SkimSmallListContent(
            content = contents[3],
            itemActionListener = itemActionListener,
            sectionList = sectionItem,
            actionListener = actionListener
        )
    }
}

/**
 * Four small placeholders with three dividers, the same slot count as FourSkimsSection.
 */
@Composable
fun FourSkimsSectionPreview() {
    Row(
        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max)
    ) {
        SkimSmallListPlaceholder()
        VerticalDivider(thickness = 1.dp, color = getSurfaceColor())
        SkimSmallListPlaceholder()
        VerticalDivider(thickness = 1.dp, color = getSurfaceColor())
        SkimSmallListPlaceholder()
        VerticalDivider(thickness = 1.dp, color = getSurfaceColor())
        SkimSmallListPlaceholder()
    }
}

/**
 * Like ThreeSkimsSection, but the first post is drawn by SkimBigHeaderContent. Posts 1 and 2 are
 * ordinary list items, so at least three filtered contents are needed.
 */
@Composable
fun ThreeSkimsAltSection(
    sectionItem: SkimSectionList,
    itemActionListener: SkimActionListener2?,
    actionListener: SkimActionListener?
) {
    Row(
        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max)
    ) {
        val item = sectionItem.loadResult.filteredContents[0]
        SkimBigHeaderComposables.SkimBigHeaderContent(
            content = item,
            itemActionListener = itemActionListener,
            sectionList = sectionItem,
            actionListener = actionListener
        )
        VerticalDivider(thickness = 1.dp, color = getSurfaceColor())
        SkimListItem(
            content = sectionItem.loadResult.filteredContents[1],
            itemActionListener = itemActionListener,
            sectionList = sectionItem,
            actionListener = actionListener
        )
        VerticalDivider(thickness = 1.dp, color = getSurfaceColor())
        SkimListItem(
            content = sectionItem.loadResult.filteredContents[2],
            itemActionListener = itemActionListener,
            sectionList = sectionItem,
            actionListener = actionListener
        )
    }
}

/**
 * Placeholder row for the big-header layouts: the big-header placeholder first, then two item
 * placeholders.
 */
@Composable
fun ThreeSkimsAltSectionPreview() {
    Row(
        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max)
    ) {
        SkimBigHeaderComposables.SkimPlaceholder()
        VerticalDivider(thickness = 1.dp, color = getSurfaceColor())
        SkimItemPlaceholder()
        VerticalDivider(thickness = 1.dp, color = getSurfaceColor())
        SkimItemPlaceholder()
    }
}

/**
 * Composed once per section. The action listener is how an INITIAL section gets reported, and a
 * null listener skips that report.
 */
@Composable
fun SectionContent(
    sectionItem: SkimSectionList,
    itemActionListener: SkimActionListener2?,
    actionListener: SkimActionListener?
) {
    // No entry point is looked up in inspection mode
    val entryPoint: AppEntryPoint? = if (LocalInspectionMode.current) {
        null
    } else {
        // Outside inspection mode the application instance must already be set, because the !!
        // throws a NullPointerException when it is null.
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
    }
    // textSize stays null in inspection mode or when no data source comes back, and that null is
    // passed to FontSize.fromValue unchanged.
    val textSize: Int? = entryPoint?.getDataSource()?.getIntPref(PrefKey.KEY_TEXT_SIZE)
    val fontSize: FontSize = FontSize.fromValue(textSize)
    // This call sits in the composable body, so it runs on every composition pass while the state
    // is still INITIAL and a listener is present.
    if (sectionItem.state == SectionState.INITIAL && actionListener != null) {
        actionListener.onSectionSelected(sectionItem)
    }
    // A GONE section emits only a 1dp transparent divider and returns before SectionBody, so none
    // of its contents are read.
    if (sectionItem.state == SectionState.GONE) {
        VerticalDivider(thickness = 1.dp, color = ColorTransparent)
        return
    }

    // SectionBody is called only from inside the three-argument lambda given to a_2, which ignores
    // its arguments. The result of a_2 goes to b_2.i together with currentComposer.
    b_2.i(a_2({ _: Any?, _: Any?, _: Any? ->
        SectionBody(
            sectionItem = sectionItem,
            fontSize = fontSize,
            itemActionListener = itemActionListener,
            actionListener = actionListener
        )
    }, 0, true), currentComposer, 0)
}

/**
 * The posts of a list section in the row its layout names: a big header first for the BH
 * layouts, three posts for the 3CONTENT layouts, four otherwise. Until the section is VISIBLE
 * the matching placeholder row stands in.
 */
@Composable
fun SectionBody(
    sectionItem: SkimSectionList,
    fontSize: FontSize,
    itemActionListener: SkimActionListener2?,
    actionListener: SkimActionListener?
) {
    // Any state other than VISIBLE, INITIAL included, selects a placeholder row.
    val visible = sectionItem.getState() == SectionState.VISIBLE
    // For example, LIST_NO_BH_3CONTENT_3LINE with a VISIBLE section gives ThreeSkimsSection, and
    // the same layout in INITIAL gives ThreeSkimsSectionPreview. A layout outside the four named
    // here falls through to the four-post row.
    when (sectionItem.getLayout()) {
        SectionLayout.LIST_BH_3CONTENT_2LINE, SectionLayout.LIST_BH_3CONTENT_3LINE ->
            if (visible) ThreeSkimsAltSection(sectionItem, itemActionListener, actionListener) else ThreeSkimsAltSectionPreview()
        SectionLayout.LIST_NO_BH_3CONTENT_2LINE, SectionLayout.LIST_NO_BH_3CONTENT_3LINE ->
            if (visible) ThreeSkimsSection(sectionItem, itemActionListener, actionListener) else ThreeSkimsSectionPreview()
        else -> if (visible) FourSkimsSection(sectionItem, itemActionListener, actionListener) else FourSkimsSectionPreview()
    }
}
