/*
 * Renders one skim section as a run of fixed-width cards, plus a divider bar. The section
 * composable drops out entirely for a GONE section. Otherwise it looks up the stored text size
 * through a Hilt entry point, which is unavailable in previews, and asks the section listener to
 * select a section still in its INITIAL state. It then emits one card per loaded entry. Item cards
 * turn taps and long presses into action objects built from the listeners, and size their title
 * text from the resolved font size.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.a_2
import app.callback.ComposeLocalUtils
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimReadReferrerAction
import com.draratro.nfx.app.sfrc.ui.skim.SkimContentLayout

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.firebase.b_2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.skim.SectionState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCarousel
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.LogLevel
import app.tls.AppEntryPoint
import app.ui.theme.NewsSuiteColors
import dagger.hilt.EntryPoints

/**
 * Because padding comes before clip and background, the rounded surface strip is inset 4dp at the
 * start and bottom rather than filling the whole row.
 */
@Composable
fun SkimSectionDivider(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 4.dp, bottom = 4.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(NewsSuiteColors.surface()),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 4dp start padding is applied before fillMaxWidth(0.3f), so the bar takes 30 percent
        // of the width left after padding: in a 304dp row, 300dp remains and the bar is 90dp wide.
        Box(
            Modifier
                .height(20.dp)
                .padding(start = 4.dp)
                .fillMaxWidth(0.3f)
                .background(NewsSuiteColors.getPrimaryColor(), RoundedCornerShape(4.dp))
        )
    }
}

/**
 * Matches the padding, 240dp width, shape and elevation of SkimItemCard, so a loading slot takes
 * the same width as a real item; with no content, its height wraps to the padding only.
 */
@Composable
fun SkimSectionPlaceholder(modifier: Modifier = Modifier) {
    Card(
        modifier = modifier
            .padding(start = 4.dp, top = 0.dp, bottom = 4.dp, end = 0.dp)
            .width(240.dp)
            .wrapContentHeight(),
        shape = RoundedCornerShape(4.dp),
        elevation = CardDefaults.cardElevation()
    ) {

    }
}

/**
 * Runs on every recomposition, so the log call and the INITIAL check below repeat each time the
 * section recomposes.
 */
@Composable
fun SkimSectionCarouselCompose(sectionItem: SkimSectionCarousel, actionListener: SkimActionListener2?, sectionListener: SkimActionListener?) {
    AppLogger.log(LogLevel.Error, "SkimSectionCarouselCompose #${sectionItem.index} $sectionItem")

    // Returning here skips the preference lookup, the selection callback and all card emission.
    if (sectionItem.getState() == SectionState.GONE) {
        return
    }

    // previews have no application to look the entry point up from
    val appEntryPoint =
        if (LocalInspectionMode.current)
            null
        else
            EntryPoints.get(
                NewsSuiteApplication.instance!!,
                AppEntryPoint::class.java
            )

    // In preview mode, or when the data source is missing, textSiz is null and that null is what
    // FontSize.fromValue receives.
    val textSiz =
        appEntryPoint?.dataSource()?.getIntPref(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE)

    val fontSiz = FontSize.fromValue(textSiz)

    // The selection call happens during composition, so it is made again on each recomposition for
    // as long as getState() still returns INITIAL.
    if (sectionItem.getState() == SectionState.INITIAL) {
        if (sectionListener != null)
            sectionListener.onSectionSelected(sectionItem)
    }

    // The three-parameter lambda is handed to b_2.i with the current composer; its body walks
    // loadResult.contents in list order and emits exactly one card per entry.
    b_2.i(a_2({ _: Any?, _: Any?, _: Any? ->
        sectionItem.loadResult.contents.forEach { entry ->
            val skimItem = entry as SkimContent
            // Placeholder entries get an empty card; every other layout gets a SkimItemCard that
            // receives the section, both listeners and fontSiz.
            if (skimItem.layout == SkimContentLayout.PLACE_HOLDER_CONTENT)
                SkimSectionPlaceholder(modifier = Modifier.Companion)
            else
                SkimItemCard(modifier = Modifier.Companion, item = skimItem, actionListener = actionListener, section = sectionItem, sectionListener = sectionListener, size = fontSiz)
        }
    }, 0, true), currentComposer, 0)
}

/**
 * combinedClickable sits before padding in the chain, so the touch area includes the 4dp start and
 * bottom padding around the visible card.
 */
@Composable
fun SkimItemCard(modifier: Modifier = Modifier, item: SkimContent, actionListener: SkimActionListener2?, section: SkimSectionCarousel?, sectionListener: SkimActionListener?, size: FontSize?) {
    Card(
        modifier = modifier
            .semantics(mergeDescendants = false) {
                // This semantics click action only returns true and runs no handler; the tap and
                // long-press behaviour comes from combinedClickable.
                onClick { true }
            }
            .combinedClickable(
                // The post opens through the section listener when there is one, otherwise through
                // the item listener; a long press asks for the post's context menu.
                onClick = {
                    SkimReadReferrerAction(ComposeLocalUtils.currentEntryPoint()?.preferences(), section, sectionListener, item, actionListener, 0).invoke()
                },
                onLongClick = {
                    SectionDismissAction(actionListener, item, 0).invoke()
                }
            )
            .padding(start = 4.dp, top = 0.dp, bottom = 4.dp, end = 0.dp)
            .width(240.dp)
            .wrapContentHeight(),
        shape = RoundedCornerShape(4.dp),
        elevation = CardDefaults.cardElevation()
    ) {
        // White text on the default card colour; a null size maps to TextUnit.Unspecified, so the
        // font size falls back to the inherited text style.
        Text(
            text = item.displayTitle,
            modifier = Modifier.Companion
                .padding(vertical = 4.dp, horizontal = 4.dp),
            color = Color.Companion.White,
            fontSize = size?.size ?: TextUnit.Unspecified
        )
    }
}
