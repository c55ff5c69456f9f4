/*
 * Draws one skim card with a large header image, plus a loading placeholder that matches it.
 * SkimBigHeaderContent reads the text-size preference and turns it into one FontSize, which the
 * title, the date line and the footer all share. It also remembers the tap and long-press actions,
 * so they are rebuilt only when their inputs change. Inside a Box, a Column stacks the image, a
 * two-line title, an optional date line and the footer, and the video and rank marks sit on the
 * Box corners. SkimPlaceholder keeps the same 134dp image height and 8dp padding, so the image
 * area stays in place when the card replaces it.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.orEmpty
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.runtime.currentComposer
import com.google.firebase.b_2
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.common.ImageProxyType
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables
import com.draratro.nfx.app.sfrc.ui.compose.common.findActivity
import com.draratro.nfx.app.sfrc.ui.compose.section.SectionDismissAction
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimSection
import app.callback.ComposeLocalUtils
import app.ui.helpers.TextStyles
import app.ui.theme.NewsSuiteColors.placeholderColor
import app.ui.theme.NewsSuiteColors.background as skimBackgroundColor

object SkimBigHeaderComposables {
    // The same cards for lowered callers, which pass their composer last.
    @JvmStatic
    fun SkimBigHeaderContent(
        modifier: androidx.compose.ui.s_2?, content: SkimContent, itemActionListener: SkimActionListener2?, sectionList: SkimSection?,
        actionListener: SkimActionListener?, composer: androidx.compose.runtime.j_2, changed: Int, defaults: Int,
    ) = SkimBigHeaderContent(Modifier.then(modifier.orEmpty()), content, itemActionListener, sectionList, actionListener)

    /**
     * Works like the overload above: the nullable modifier goes through orEmpty() and is chained
     * onto Modifier before the call.
     */
    @JvmStatic
    fun SkimPlaceholder(modifier: androidx.compose.ui.s_2?, composer: androidx.compose.runtime.j_2, changed: Int, defaults: Int) =
        SkimPlaceholder(Modifier.then(modifier.orEmpty()))

    @Composable
    fun SkimBigHeaderContent(
        modifier: Modifier = Modifier,
        content: SkimContent,
        itemActionListener: SkimActionListener2?,
        sectionList: SkimSection? = null,
        actionListener: SkimActionListener? = null
    ) {
        val item = content
        // A null entry point yields a null size, which newsFontType accepts.
        val preferences = ComposeLocalUtils.currentEntryPoint()?.preferences()
        val textSize = preferences?.getIntPref(PrefKey.KEY_TEXT_SIZE)
        val fontSize = FontSize.newsFontType(textSize)
        val activity = LocalContext.current.findActivity()
        // Rebuilt only when the listener or the item changes, so the same item with a new listener
        // gets a new action.
        val onLongClick = remember(itemActionListener, item) { SectionDismissAction(itemActionListener, item, 1) }
        // Keyed on all five values it captures, so a new preferences object, section, listener or
        // item always gives a new action.
        val onClick = remember(preferences, sectionList, actionListener, item, itemActionListener) {
            SkimReadReferrerAction(preferences, sectionList, actionListener, item, itemActionListener, 0)
        }
        // Modifier order matters here. Padding comes after combinedClickable and before
        // background, so with needHorizontalMargin the 4dp strip on each side still takes taps but
        // is not painted with the skim background.
        Box(
            modifier = modifier
                .combinedClickable(onLongClick = { onLongClick.invoke() }, onClick = { onClick.invoke() })
                .padding(horizontal = if (item.layoutParams.needHorizontalMargin) 4.dp else 0.dp)
                .wrapContentHeight()
                .background(skimBackgroundColor())
        ) {
            Column(
                modifier = Modifier.padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val post = item.post
                // Full width and fixed at 134dp tall; the video mark below is placed by measuring
                // from this height.
                AppBarComposables.ProxyImage(
                    Modifier.fillMaxWidth().height(134.dp),
                    post.imageUrl,
                    post.imageSize,
                    ImageProxyType.SMALL,
                    null,
                    null, 0, null, currentComposer, 3078, 224,
                )
                val title = item.displayTitle
                val isRead = item.isRead
                val titleStyle = TextStyles.titleTextStyle(fontSize, isRead, currentComposer)
                // minLines and maxLines are both 2, so a one-line title still takes two lines of
                // height and a longer one is cut with an ellipsis, which keeps every card's title
                // block the same height.
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    minLines = 2,
                    style = titleStyle
                )
                // The date line is omitted, not blanked, when no debug flag asks for create or
                // update time, so the card is shorter in that case.
                if (item.debugInfo.showCreateTime || item.debugInfo.showUpdateTime) {
                    // Aligned to the start even though the Column centres its children, and set
                    // 10dp below the title on top of the Column's 4dp spacing.
                    val info = item.dateLabel
                    val infoStyle = TextStyles.labelStyle(fontSize, isRead, currentComposer)
                    Text(
                        text = info,
                        modifier = Modifier.align(Alignment.Start).padding(top = 10.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = infoStyle
                    )
                }
                ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                    SkimItemFooter(item, itemActionListener, activity, fontSize, 0)
                }
            }
            // The mark's top is 118dp from the top of the Box. The image runs from 8dp (the Column
            // padding) to 142dp, so the mark starts inside the image's lower part, 8dp in from the
            // end edge.
            if (item.showVideoIcon) {
                b_2.o(Modifier.align(Alignment.TopEnd).padding(top = 118.dp, end = 8.dp), currentComposer, 0)
            }
            // Nothing is drawn at the top-start corner when the ranking order is null.
            item.rankingOrder?.let { rank ->
                b_2.h(Modifier.align(Alignment.TopStart), rank.toString(), currentComposer, 0, 0)
            }
        }
    }

    /**
     * Stacks placeholder-coloured blocks: one 134dp image block, then three 12dp bars at 80%, 70%
     * and 50% of the width. With all the paddings the total height is 8 + 134 + 28 + 20 + 12 + 12
     * + 8 = 222dp.
     */
    @Composable
    fun SkimPlaceholder(
        modifier: Modifier = Modifier
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(skimBackgroundColor())
                .padding(8.dp)
        ) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(134.dp)
                    .background(placeholderColor())
            )
            // The vertical padding sits outside the background, so this bar is 12dp of colour with
            // 8dp of empty space above and below it.
            Box(
                Modifier
                    .padding(vertical = 8.dp)
                    .height(12.dp)
                    .fillMaxWidth(0.8f)
                    .background(placeholderColor(), RoundedCornerShape(4.dp))
            )
            Box(
                Modifier
                    .padding(vertical = 4.dp)
                    .height(12.dp)
                    .fillMaxWidth(0.7f)
                    .background(placeholderColor(), RoundedCornerShape(4.dp))
            )
            Spacer(Modifier.height(12.dp))
            Box(
                Modifier
                    .height(12.dp)
                    .fillMaxWidth(0.5f)
                    .background(placeholderColor(), RoundedCornerShape(4.dp))
            )
        }
    }
}
