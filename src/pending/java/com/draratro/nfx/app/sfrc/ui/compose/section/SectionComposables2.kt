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
import ads.SkimAdItem
import com.google.firebase.b_2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimSection1
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimSection1Placeholder
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimSectionHalf
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimSectionHalfPlaceholder
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimSectionRow
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimSectionRowPlaceholder
import com.draratro.nfx.app.sfrc.ui.skim.SkimAd
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SectionState
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionRanking
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback
import app.tls.AppEntryPoint
import app.ui.theme.NewsSuiteColors

/**
 * Top item, two half-width items side by side, the optional ad and further rows.
 * Rows from the sixth item on are only shown while the section is expanded.
 */
@Composable
fun RenderSection(
    sectionItem: SkimSectionRanking,
    adArea: SkimAd?,
    skimActionListener2: SkimActionListener2,
    skimActionListener: SkimActionListener?,
    skimAdCallback: SkimAdCallback?,
    size: FontSize
) {
    Column(modifier = Modifier.fillMaxHeight().height(IntrinsicSize.Max)) {

        // Index 0 is read without a size check, so contents must hold at least one item and it
        // must be a SkimContent, or this throws.
        SkimSection1(
            modifier = Modifier,
            content = sectionItem.contents.items[0] as SkimContent,
            skimActionListener = skimActionListener2,
            parentSectionItem = sectionItem
        )

        // The half-width pair needs both items 1 and 2. With exactly two items, item 1 is not
        // shown at all and only the top item renders.
        if (sectionItem.contents.items.size >= 3) {
            HorizontalDivider(
                modifier =
                Modifier,
                color = NewsSuiteColors.getSurfaceColor(),
                thickness = 1.dp
            )
            // IntrinsicSize.Max bounds the row to its taller half. The vertical divider fills the
            // row height, so it matches that half instead of stretching to the available height.
            Row(modifier = Modifier.fillMaxHeight().fillMaxWidth(1.0f).height(IntrinsicSize.Max)) {
                // Equal weights split the width left after the 1 dp divider evenly between the two
                // halves.
                SkimSectionHalf(
                    modifier = Modifier.weight(1.0f),
                    item = sectionItem.contents.items[1] as SkimContent,
                    skimActionListener = skimActionListener2,
                    parentSectionItem = sectionItem,
                    level1ClickAction = skimActionListener
                )
                VerticalDivider(
                    modifier = Modifier,
                    color = NewsSuiteColors.getSurfaceColor(),
                    thickness = 1.dp
                )
                SkimSectionHalf(
                    modifier = Modifier.weight(1.0f),
                    item = sectionItem.contents.items[2] as SkimContent,
                    skimActionListener = skimActionListener2,
                    parentSectionItem = sectionItem,
                    level1ClickAction = skimActionListener
                )
            }
        }

        // The ad sits between the half-width pair and the list rows. It is shown whenever one is
        // supplied, even when the section has fewer than three items.
        adArea?.let {
            HorizontalDivider(
                modifier = Modifier,
                color = NewsSuiteColors.getSurfaceColor(),
                thickness = 1.dp
            )
            SkimAdItem(
                modifier = Modifier,
                ad = it,
                backgroundColor = it.backgroundColor,
                skimAdCallback = skimAdCallback,
            )
        }
        // Each row brings its own leading divider, so separators appear only between items that
        // are actually shown.
        val index = 3
        // Items 3 and 4 show whether or not the section is expanded.
        if (sectionItem.contents.items.size >= index + 1) {
            val item = sectionItem.contents.items[index] as SkimContent
            HorizontalDivider(
                modifier = Modifier,
                color = NewsSuiteColors.getSurfaceColor(),
                thickness = 1.dp
            )
            SkimSectionRow(
                item = item,
                skimActionListener = skimActionListener2,
                parentSectionItem = sectionItem,
                level1ClickAction = skimActionListener
            )
        }

        val index2 = 4
        if (sectionItem.contents.items.size >= index2 + 1) {
            val item = sectionItem.contents.items[index2] as SkimContent
            HorizontalDivider(
                modifier = Modifier,
                color = NewsSuiteColors.getSurfaceColor(),
                thickness = 1.dp
            )
            SkimSectionRow(
                item = item,
                skimActionListener = skimActionListener2,
                parentSectionItem = sectionItem,
                level1ClickAction = skimActionListener
            )
        }

        // From here on, rows also require isExpanded. Items past index 9 are never rendered. With
        // 12 items, a collapsed section shows items 0 to 4 and an expanded one shows items 0 to 9.
        val index3 = 5
        if (sectionItem.contents.items.size >= index3 + 1 && sectionItem.isExpanded) {
            val item = sectionItem.contents.items[index3] as SkimContent
            HorizontalDivider(
                modifier = Modifier,
                color = NewsSuiteColors.getSurfaceColor(),
                thickness = 1.dp
            )
            SkimSectionRow(
                item = item,
                skimActionListener = skimActionListener2,
                parentSectionItem = sectionItem,
                level1ClickAction = skimActionListener
            )
        }

        val index4 = 6
        if (sectionItem.contents.items.size >= index4 + 1 && sectionItem.isExpanded) {
            val item = sectionItem.contents.items[index4] as SkimContent
            HorizontalDivider(
                modifier = Modifier,
                color = NewsSuiteColors.getSurfaceColor(),
                thickness = 1.dp
            )
            SkimSectionRow(
                item = item,
                skimActionListener = skimActionListener2,
                parentSectionItem = sectionItem,
                level1ClickAction = skimActionListener
            )
        }

        val index5 = 7
        if (sectionItem.contents.items.size >= index5 + 1 && sectionItem.isExpanded) {
            val item = sectionItem.contents.items[index5] as SkimContent
            HorizontalDivider(
                modifier = Modifier,
                color = NewsSuiteColors.getSurfaceColor(),
                thickness = 1.dp
            )
            SkimSectionRow(
                item = item,
                skimActionListener = skimActionListener2,
                parentSectionItem = sectionItem,
                level1ClickAction = skimActionListener
            )
        }

        val index6 = 8
        if (sectionItem.contents.items.size >= index6 + 1 && sectionItem.isExpanded) {
            val item = sectionItem.contents.items[index6] as SkimContent
            HorizontalDivider(
                modifier = Modifier,
                color = NewsSuiteColors.getSurfaceColor(),
                thickness = 1.dp
            )
            SkimSectionRow(
                item = item,
                skimActionListener = skimActionListener2,
                parentSectionItem = sectionItem,
                level1ClickAction = skimActionListener
            )
        }

        val index7 = 9
        if (sectionItem.contents.items.size >= index7 + 1 && sectionItem.isExpanded) {
            val item = sectionItem.contents.items[index7] as SkimContent
            HorizontalDivider(
                modifier = Modifier,
                color = NewsSuiteColors.getSurfaceColor(),
                thickness = 1.dp
            )
            SkimSectionRow(
                item = item,
                skimActionListener = skimActionListener2,
                parentSectionItem = sectionItem,
                level1ClickAction = skimActionListener
            )
        }
    }
}

/**
 * A fixed skeleton of a top item, a half-width pair and three rows, drawn regardless of how many
 * items will arrive.
 */
@Composable
fun SectionPlaceholder() {
    Column(modifier = Modifier.fillMaxHeight().height(IntrinsicSize.Max)) {
        SkimSection1Placeholder(modifier = Modifier.fillMaxHeight().fillMaxWidth(1.0f))
        HorizontalDivider(
            modifier = Modifier,
            color = NewsSuiteColors.getSurfaceColor(),
            thickness = 1.dp
        )
        // weight(1f) lets the half-width pair take whatever column height the top placeholder and
        // the rows leave over.
        Row(
            modifier = Modifier.fillMaxHeight().fillMaxWidth(1.0f).weight(1.0f),
        ) {
            SkimSectionHalfPlaceholder(
                modifier = Modifier.weight(1.0f),
            )
            VerticalDivider(
                modifier = Modifier,
                color = NewsSuiteColors.getSurfaceColor(),
                thickness = 1.dp
            )
            SkimSectionHalfPlaceholder(
                modifier = Modifier.weight(1.0f),
            )
        }

        HorizontalDivider(
            modifier = Modifier,
            color = NewsSuiteColors.getSurfaceColor(),
            thickness = 1.dp
        )
        SkimSectionRowPlaceholder()

        HorizontalDivider(
            modifier = Modifier,
            color = NewsSuiteColors.getSurfaceColor(),
            thickness = 1.dp
        )
        SkimSectionRowPlaceholder()

        HorizontalDivider(
            modifier = Modifier,
            color = NewsSuiteColors.getSurfaceColor(),
            thickness = 1.dp
        )
        SkimSectionRowPlaceholder()
    }
}

@Composable
fun SectionHost(
    sectionItem: SkimSectionRanking,
    adArea: SkimAd?,
    skimActionListener2: SkimActionListener2,
    skimActionListener: SkimActionListener?,
    skimAdCallback: SkimAdCallback?
) {

    // The stored text size is not available in previews
    val size = FontSize.fromPref(
        if (LocalInspectionMode.current) {
            null
        } else {
            // Throws if NewsSuiteApplication.instance is still null. A missing store or a missing
            // text-size entry reaches fromPref as null, just like in previews.
            kotlin.reflect.w.m(
                NewsSuiteApplication.instance!!,
                AppEntryPoint::class.java
            ) as AppEntryPoint
        }?.prefsStore?.get(PrefKey.KEY_TEXT_SIZE)
    )

    // This runs during composition, so every recomposition while the state stays INITIAL calls
    // loadSection again. It can be called more than once for the same section.
    if (sectionItem.state == SectionState.INITIAL) {
        skimActionListener?.loadSection(sectionItem)
    }

    // GONE still takes 1 dp of height, drawn transparent. Every other state, INITIAL included,
    // renders the full section, so contents must already satisfy RenderSection's preconditions.
    when (sectionItem.state) {
        SectionState.GONE -> {
            HorizontalDivider(
                modifier = Modifier,
                color = NewsSuiteColors.ColorTransparent,
                thickness = 1.dp)
        }
        else -> {
            b_2.i {
                RenderSection(
                    sectionItem = sectionItem,
                    adArea = adArea,
                    skimActionListener2 = skimActionListener2,
                    skimActionListener = skimActionListener,
                    skimAdCallback = skimAdCallback,
                    size = size)
            }
        }
    }
}
