/*
 * Lays out one section of content items as Jetpack Compose UI. SectionHost uses the section's
 * state to choose between a transparent 1 dp spacer, a loading skeleton from SectionPlaceholder,
 * and the full layout drawn by RenderSection. SectionHost also reads the text-size preference
 * through a Hilt entry point, which is skipped in previews, and asks the action listener to select
 * the section while it is in its initial state. RenderSection draws up to ten items by fixed
 * position, separated by 1 dp dividers in the surface color, and puts the ad, when one is given,
 * after the header and the two-item row. The listeners and the ad callback pass unchanged down to
 * the item and ad composables.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.a_2
import app.ui.adcompose.AdArea
import com.google.firebase.b_2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimBigHeaderComposables
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimGridItem
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimGridPlaceholder
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimItemPlaceholder
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimListItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimAd
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SectionState
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionRanking
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback
import app.tls.AppEntryPoint
import app.ui.theme.NewsSuiteColors
import dagger.hilt.EntryPoints

/**
 * Top item, two half-width items side by side, the optional ad and further rows.
 * Rows from the sixth item on are only shown while the section is expanded.
 */
@Composable
fun RenderSection(
    sectionItem: SkimSectionRanking,
    adArea: SkimAd?,
    skimActionListener2: SkimActionListener2?,
    skimActionListener: SkimActionListener?,
    skimAdCallback: SkimAdCallback?,
    size: FontSize
) {
    // Setting the height to the column's max intrinsic height gives children that fill height,
    // such as the grid row's divider, a bounded size to fill.
    Column(modifier = Modifier.fillMaxHeight().height(IntrinsicSize.Max)) {

        // contents[0] is read with no size check, so contents must hold at least one item whenever
        // this runs; SectionHost only gets here outside the GONE, INITIAL, LOADING and RELOAD
        // states.
        SkimBigHeaderComposables.SkimBigHeaderContent(
            modifier = Modifier,
            content = sectionItem.contents[0],
            itemActionListener = skimActionListener2,
            sectionList = sectionItem
        )

        // The grid row needs both index 1 and index 2, so with exactly two items the second item
        // is not drawn at all. With one or two items, the ad, if there is one, follows the header
        // directly.
        if (sectionItem.contents.size >= 3) {
            HorizontalDivider(
                modifier =
                Modifier,
                color = NewsSuiteColors.getSurfaceColor(),
                thickness = 1.dp
            )
            // IntrinsicSize.Max gives the row the height of its taller grid item, so the
            // VerticalDivider between the two cells runs that full height.
            Row(modifier = Modifier.fillMaxHeight().fillMaxWidth(1.0f).height(IntrinsicSize.Max)) {
                // weight(1f) on both cells splits the leftover width evenly: a 360 dp row loses 1
                // dp to the divider, leaving each cell (360 - 1) / 2 = 179.5 dp.
                SkimGridItem(
                    Modifier.weight(1.0f),
                    sectionItem.contents[1],
                    skimActionListener2,
                    sectionItem,
                    skimActionListener,
                    currentComposer,
                    0,
                    0
                )
                VerticalDivider(
                    modifier = Modifier,
                    color = NewsSuiteColors.getSurfaceColor(),
                    thickness = 1.dp
                )
                SkimGridItem(
                    Modifier.weight(1.0f),
                    sectionItem.contents[2],
                    skimActionListener2,
                    sectionItem,
                    skimActionListener,
                    currentComposer,
                    0,
                    0
                )
            }
        }

        // The ad slot sits between the grid row and the list rows, and it is skipped entirely,
        // divider included, when adArea is null.
        adArea?.let {
            HorizontalDivider(
                modifier = Modifier,
                color = NewsSuiteColors.getSurfaceColor(),
                thickness = 1.dp
            )
            AdArea(Modifier, it, null, skimAdCallback, currentComposer, 0, 4)
        }
        // Indices 3 and 4 are shown whether or not the section is expanded. Each row checks size
        // >= index + 1, so a short list simply ends early: four items show the header, the grid
        // row and one list row.
        val index = 3
        if (sectionItem.contents.size >= index + 1) {
            val item = sectionItem.contents[index]
            HorizontalDivider(
                modifier = Modifier,
                color = NewsSuiteColors.getSurfaceColor(),
                thickness = 1.dp
            )
            SkimListItem(
                content = item,
                itemActionListener = skimActionListener2,
                sectionList = sectionItem,
                actionListener = skimActionListener
            )
        }

        val index2 = 4
        if (sectionItem.contents.size >= index2 + 1) {
            val item = sectionItem.contents[index2]
            HorizontalDivider(
                modifier = Modifier,
                color = NewsSuiteColors.getSurfaceColor(),
                thickness = 1.dp
            )
            SkimListItem(
                content = item,
                itemActionListener = skimActionListener2,
                sectionList = sectionItem,
                actionListener = skimActionListener
            )
        }

        val index3 = 5
        // From index 5 on, both the size check and isExpanded must hold. With ten items, the
        // collapsed section shows indices 0 to 4 and the expanded section shows 0 to 9.
        if (sectionItem.contents.size >= index3 + 1 && sectionItem.isExpanded) {
            val item = sectionItem.contents[index3]
            HorizontalDivider(
                modifier = Modifier,
                color = NewsSuiteColors.getSurfaceColor(),
                thickness = 1.dp
            )
            SkimListItem(
                content = item,
                itemActionListener = skimActionListener2,
                sectionList = sectionItem,
                actionListener = skimActionListener
            )
        }

        val index4 = 6
        if (sectionItem.contents.size >= index4 + 1 && sectionItem.isExpanded) {
            val item = sectionItem.contents[index4]
            HorizontalDivider(
                modifier = Modifier,
                color = NewsSuiteColors.getSurfaceColor(),
                thickness = 1.dp
            )
            SkimListItem(
                content = item,
                itemActionListener = skimActionListener2,
                sectionList = sectionItem,
                actionListener = skimActionListener
            )
        }

        val index5 = 7
        if (sectionItem.contents.size >= index5 + 1 && sectionItem.isExpanded) {
            val item = sectionItem.contents[index5]
            HorizontalDivider(
                modifier = Modifier,
                color = NewsSuiteColors.getSurfaceColor(),
                thickness = 1.dp
            )
            SkimListItem(
                content = item,
                itemActionListener = skimActionListener2,
                sectionList = sectionItem,
                actionListener = skimActionListener
            )
        }

        val index6 = 8
        if (sectionItem.contents.size >= index6 + 1 && sectionItem.isExpanded) {
            val item = sectionItem.contents[index6]
            HorizontalDivider(
                modifier = Modifier,
                color = NewsSuiteColors.getSurfaceColor(),
                thickness = 1.dp
            )
            SkimListItem(
                content = item,
                itemActionListener = skimActionListener2,
                sectionList = sectionItem,
                actionListener = skimActionListener
            )
        }

        // Index 9 is the last position drawn, so any items past the tenth are never rendered here,
        // even when the section is expanded.
        val index7 = 9
        if (sectionItem.contents.size >= index7 + 1 && sectionItem.isExpanded) {
            val item = sectionItem.contents[index7]
            HorizontalDivider(
                modifier = Modifier,
                color = NewsSuiteColors.getSurfaceColor(),
                thickness = 1.dp
            )
            SkimListItem(
                content = item,
                itemActionListener = skimActionListener2,
                sectionList = sectionItem,
                actionListener = skimActionListener
            )
        }
    }
}

/**
 * Draws a skeleton in the same arrangement as a loaded section: a header placeholder, a two-cell
 * row and three list rows, separated by the same 1 dp surface-colored dividers.
 */
@Composable
fun SectionPlaceholder() {
    Column(modifier = Modifier.fillMaxHeight().height(IntrinsicSize.Max)) {
        SkimBigHeaderComposables.SkimPlaceholder(modifier = Modifier.fillMaxHeight().fillMaxWidth(1.0f))
        HorizontalDivider(
            modifier = Modifier,
            color = NewsSuiteColors.getSurfaceColor(),
            thickness = 1.dp
        )
        // Inside the Column, weight(1f) lets this row take whatever height is left after the
        // header and the list placeholders are measured.
        Row(
            modifier = Modifier.fillMaxHeight().fillMaxWidth(1.0f).weight(1.0f),
        ) {
            SkimGridPlaceholder(Modifier.weight(1.0f), currentComposer, 0)
            VerticalDivider(
                modifier = Modifier,
                color = NewsSuiteColors.getSurfaceColor(),
                thickness = 1.dp
            )
            SkimGridPlaceholder(Modifier.weight(1.0f), currentComposer, 0)
        }

        HorizontalDivider(
            modifier = Modifier,
            color = NewsSuiteColors.getSurfaceColor(),
            thickness = 1.dp
        )
        SkimItemPlaceholder()

        HorizontalDivider(
            modifier = Modifier,
            color = NewsSuiteColors.getSurfaceColor(),
            thickness = 1.dp
        )
        SkimItemPlaceholder()

        HorizontalDivider(
            modifier = Modifier,
            color = NewsSuiteColors.getSurfaceColor(),
            thickness = 1.dp
        )
        SkimItemPlaceholder()
    }
}

/**
 * Chooses what to draw from the section's state and supplies the text size; the listeners and the
 * ad callback go to RenderSection unchanged.
 */
@Composable
fun SectionHost(
    sectionItem: SkimSectionRanking,
    adArea: SkimAd?,
    skimActionListener2: SkimActionListener2?,
    skimActionListener: SkimActionListener?,
    skimAdCallback: SkimAdCallback?
) {

    // The stored text size is not available in previews
    val size = FontSize.fromPref(
        if (LocalInspectionMode.current) {
            // fromPref receives null here, and also whenever preferences() or the stored value is
            // null, because the safe calls below turn any null along the chain into null.
            null
        } else {
            // Throws if NewsSuiteApplication.instance is still null.
            EntryPoints.get(
                NewsSuiteApplication.instance!!,
                AppEntryPoint::class.java
            ) as AppEntryPoint
        }?.preferences()?.getIntPref(PrefKey.KEY_TEXT_SIZE)
    )

    // This call runs inside composition, so it fires on every recomposition while the state stays
    // INITIAL, not just once. The listener must tolerate repeated calls for the same section, and
    // the same pass still draws the placeholder below.
    if (sectionItem.state == SectionState.INITIAL) {
        skimActionListener?.onSectionSelected(sectionItem)
    }

    // GONE still takes 1 dp of height, drawn transparent. Until its posts are loaded the section shows
    // its placeholder; every other state renders the full section, so contents must already satisfy
    // RenderSection's preconditions.
    when (sectionItem.state) {
        SectionState.GONE -> {
            HorizontalDivider(
                modifier = Modifier,
                color = NewsSuiteColors.ColorTransparent,
                thickness = 1.dp)
        }
        SectionState.INITIAL, SectionState.LOADING, SectionState.RELOAD -> SectionPlaceholder()
        else -> {
            // This is the only branch that reaches RenderSection, and it passes along the size
            // computed above together with the section, the ad and the callbacks.
            b_2.i(a_2({ _: Any?, _: Any?, _: Any? ->
                RenderSection(
                    sectionItem = sectionItem,
                    adArea = adArea,
                    skimActionListener2 = skimActionListener2,
                    skimActionListener = skimActionListener,
                    skimAdCallback = skimAdCallback,
                    size = size)
            }, 0, true), currentComposer, 0)
        }
    }
}
