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
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.google.firebase.b_2
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.common.ImageProxyType
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.common.ImageWidthSpec
import com.draratro.nfx.app.sfrc.ui.compose.common.NetworkImage
import com.draratro.nfx.app.sfrc.ui.compose.common.findActivity
import com.draratro.nfx.app.sfrc.ui.compose.section.SectionItemAction
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimSection
import di.currentPreferencesEntryPoint
import app.ui.theme.NewsSuiteColors.placeholderColor
import app.ui.theme.NewsSuiteColors.background as skimBackgroundColor
import typography.skimInfoTextStyle
import typography.skimTitleTextStyle

object SkimBigHeaderComposables {
    @Composable
    fun SkimBigHeaderContent(
        modifier: Modifier = Modifier,
        item: SkimContent,
        listener: SkimActionListener?,
        section: SkimSection? = null,
        actionListener: SkimItemListener? = null
    ) {
        // Preferences are fetched once for the click action and again for the text size. A null
        // entry point yields a null size, which newsFontType accepts.
        val preferences = currentPreferencesEntryPoint()?.preferences()
        val textSize = currentPreferencesEntryPoint()?.preferences()?.getInt(PrefKey.KEY_TEXT_SIZE)
        val fontSize = FontSize.newsFontType(textSize)
        val density = LocalDensity.current
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp
        // Image width in pixels: the screen width less the 8dp padding
        val imageWidth = with(density) { (screenWidth - 8.dp).toPx() }.toInt()
        val activity = findActivity(LocalContext.current)
        // Both handlers are remembered on their inputs, so they are rebuilt only when one of the
        // keyed values changes.
        val onLongClick = remember(listener, item) { SectionItemAction(listener, item, 1) }
        val onClick = remember(preferences, section, actionListener, item, listener) {
            SkimContentClickAction(preferences, section, actionListener, item, listener, 0)
        }
        Box(
            modifier = modifier
                .combinedClickable(onLongClick = onLongClick, onClick = onClick)
                .padding(horizontal = if (item.layoutStyle.hasSideMargin) 4.dp else 0.dp)
                .wrapContentHeight()
                .background(skimBackgroundColor())
        ) {
            Column(
                modifier = modifier.padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val post = item.post
                NetworkImage(
                    Modifier.fillMaxWidth().height(134.dp),
                    post.imageUrl,
                    post.imageSize,
                    ImageProxyType.SMALL,
                    ImageWidthSpec(imageWidth)
                )
                val title = item.titleText()
                val isRead = item.isRead
                val titleStyle = skimTitleTextStyle(fontSize, isRead)
                // Setting minLines and maxLines to 2 keeps the title block the same height whether
                // the title is short or long.
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    minLines = 2,
                    style = titleStyle
                )
                val infoVisibility = item.infoVisibility
                // The info line is omitted, not blanked, when neither source nor date is shown, so
                // the card is shorter in that case.
                if (infoVisibility.showSource || infoVisibility.showDate) {
                    val info = item.infoText()
                    val infoStyle = skimInfoTextStyle(fontSize, isRead)
                    Text(
                        text = info,
                        modifier = modifier.align(Alignment.Start).padding(top = 10.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = infoStyle
                    )
                }
                ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                    SkimBigHeaderFooter(item, listener, activity, fontSize)
                }
            }
            if (item.showBadge) {
                // A top offset of 118dp places the badge over the lower part of the image, which
                // spans 8dp to 142dp after the column's 8dp padding.
                b_2.o(Modifier.align(Alignment.TopEnd).padding(top = 118.dp, end = 8.dp))
            }
            // Nothing is drawn at the top-start corner when rank is null.
            item.rank?.let { rank ->
                b_2.h(Modifier.align(Alignment.TopStart), rank.toInt().toString())
            }
        }
    }

    @Composable
    fun SkimPlaceholder(
        modifier: Modifier = Modifier
    ) {
        // Follows the header card's shape: a 134dp image block, then bars at 80%, 70% and 50%
        // width, inside the same 8dp padding and background.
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
