/*
 * Renders one skim-feed entry as a card row, plus a grey skeleton with the same thumbnail size.
 * SkimListItem reads the text-size preference and the account repository from the current entry
 * point. It lays out a title column beside a 136 by 102 dp thumbnail and sends taps and long
 * presses to the supplied listeners. Each post's thumbnail transformation is chosen from two
 * app-info ID lists. The second SkimListItem overload takes a nullable modifier and uses Modifier
 * when that argument is null or is not a Modifier.
 */
@file:JvmName("SkimListItemKt")
package com.draratro.nfx.app.sfrc.ui.compose.skim

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.google.firebase.b_2
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.common.AppInfoList
import com.draratro.nfx.app.sfrc.common.ImageProxyType
import com.draratro.nfx.app.sfrc.database.item.entity.isImageAdjustEnable
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables
import com.draratro.nfx.app.sfrc.ui.compose.common.FaceDetectCropTransformation
import com.draratro.nfx.app.sfrc.ui.compose.common.ScaleFillTransformation
import com.draratro.nfx.app.sfrc.ui.compose.common.findActivity
import com.draratro.nfx.app.sfrc.ui.compose.section.SectionDismissAction
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimSection

import androidx.compose.runtime.currentComposer
import app.callback.ComposeLocalUtils
import app.ui.helpers.TextStyles
import app.ui.theme.FeedTheme

/**
 * When no entry point is available, preferences is null, so FontSize.fromValue receives null and
 * the read action is handed a null preferences object.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SkimListItem(
    modifier: Modifier = Modifier,
    content: SkimContent,
    itemActionListener: SkimActionListener2?,
    sectionList: SkimSection? = null,
    actionListener: SkimActionListener? = null,
) {
    val item = content
    val preferences = ComposeLocalUtils.currentEntryPoint()?.preferences()
    val fontSize = FontSize.fromValue(preferences?.getIntPref(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE))

    val activity = LocalContext.current.findActivity()

    // Because combinedClickable comes before padding and background, the horizontal margin still
    // responds to taps, but it is not painted with the background. IntrinsicSize.Max makes the box
    // as tall as its tallest child's intrinsic height, so the column, spacers and image share one
    // height and the video overlay can pin to the bottom edge.
    Box(
        modifier = modifier
            .semantics { testTagsAsResourceId = true }
            .combinedClickable(
                onLongClick = { SectionDismissAction(itemActionListener, item, 2).invoke() },
            ) {
                // The post opens through the section listener when the item sits in a section,
                // otherwise through the item listener.
                SkimReadReferrerAction(preferences, sectionList, actionListener, item, itemActionListener, 2).invoke()
            }
            .padding(horizontal = if (item.layoutParams.needHorizontalMargin) 4.dp else 0.dp)
            .background(FeedTheme.colors.backgroundSecondary)
            .fillMaxWidth()
            .height(IntrinsicSize.Max),
    ) {
        Row {
            // Ranking badge
            item.rankingOrder?.let { order ->
                b_2.h(null, order.toString(), currentComposer, 0, 1)
            }
            Spacer(modifier = Modifier.width(8.dp))
            // With weight 1f, the column takes whatever width is left after the three 8 dp spacers
            // and the 136 dp image.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 8.dp),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                // Setting minLines and maxLines both to 3 reserves three lines even for a one-word
                // title, so every card's title block has the same height. Longer titles are cut
                // with an ellipsis, and the style changes once the item is read.
                Text(
                    text = item.displayTitle,
                    modifier = Modifier.fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    minLines = 3,
                    style = TextStyles.titleTextStyle(fontSize, item.isRead, currentComposer),
                )
                // The date label appears only when at least one debug flag is on. In normal use
                // the column holds just the title and the footer.
                if (item.debugInfo.showCreateTime || item.debugInfo.showUpdateTime) {
                    Text(
                        text = item.dateLabel,
                        modifier = Modifier
                            .align(Alignment.Start)
                            .padding(top = 10.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyles.labelStyle(fontSize, item.isRead, currentComposer),
                    )
                }
                // This weighted spacer absorbs any spare height, pushing the footer to the bottom
                // of the column. For example, if the 102 dp image is the tallest child, the footer
                // lines up with the image's lower edge.
                Spacer(modifier = Modifier.weight(1f))
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 14.dp),
                ) {
                    // The footer receives the activity found from LocalContext together with the
                    // same fontSize as the title.
                    SkimItemFooter(item, itemActionListener, activity, fontSize, 2)
                }
            }
            Spacer(modifier = Modifier.width(8.dp))
            val accountRepository = ComposeLocalUtils.currentEntryPoint()?.accountRepository()
            // With no account repository or no stored list, an empty list is used, so the adjustment
            // check still runs.
            val imageAdjustSubCategoryIdList = accountRepository?.getAppInfoList(AppInfoList.IMAGE_ADJUST_SUB_CATEGORY_ID_LIST) ?: listOf()
            val imageAdjustFeedIdList = accountRepository?.getAppInfoList(AppInfoList.IMAGE_ADJUST_FEED_ID_LIST) ?: listOf()
            // The values 136 and 102 match the thumbnail's dp width and height below. The
            // converted size goes only into the image-adjust check.
            val size = AppBarComposables.dpToPxSize(136f, 102f, currentComposer)
            // When the check passes, the thumbnail uses FaceDetectCropTransformation; otherwise it
            // uses ScaleFillTransformation(true).
            val isImageAdjustEnable =
                item.post.isImageAdjustEnable(imageAdjustSubCategoryIdList, imageAdjustFeedIdList, size)
            // The vertical padding is applied after the 102 dp height, so the image itself gets
            // 102 - 8 = 94 dp of height inside its slot.
            AppBarComposables.ProxyImage(
                Modifier
                    .align(Alignment.CenterVertically)
                    .width(136.dp)
                    .height(102.dp)
                    .padding(vertical = 4.dp),
                item.post.imageUrl,
                item.post.imageSize,
                ImageProxyType.SMALL,
                if (isImageAdjustEnable) FaceDetectCropTransformation() else ScaleFillTransformation(true),
                null, 0, null, currentComposer, 3078, 224,
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        // Video icon overlay
        if (item.showVideoIcon) {
            // The overlay is declared after the Row, so it draws on top of it. Its modifier pins
            // it to the box's bottom-end corner, 8 dp in from each edge.
            b_2.o(
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 8.dp, bottom = 8.dp),
                currentComposer,
                0,
            )
        }
    }
}

/**
 * Draws a static grey skeleton: three text bars on the left and a 136 by 102 dp block on the
 * right, the same size as the real item's thumbnail.
 */
@Composable
fun SkimItemPlaceholder(modifier: Modifier = Modifier) {
    // 背景色と広がりをコントロールするRow
    Row(
        modifier = modifier
            .background(FeedTheme.colors.backgroundSecondary)
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(8.dp),
    ) {
        // Bar widths step down from 0.8 to 0.7 to 0.5 of the column width, and each bar is 12 dp
        // tall.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Box(
                modifier = Modifier
                    .height(12.dp)
                    .fillMaxWidth(0.8f)
                    .background(FeedTheme.colors.stroke, shape = RoundedCornerShape(4.dp)),
            )
            // The 8 dp vertical padding sits outside the bar, so it separates the first and second
            // bars without making the grey area thicker.
            Box(
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .height(12.dp)
                    .fillMaxWidth(0.7f)
                    .background(FeedTheme.colors.stroke, shape = RoundedCornerShape(4.dp)),
            )
            // The 32 dp gap stands in for the empty space between the title and the footer in the
            // real item.
            Spacer(modifier = Modifier.height(32.dp))
            Box(
                modifier = Modifier
                    .height(12.dp)
                    .fillMaxWidth(0.5f)
                    .background(FeedTheme.colors.stroke, shape = RoundedCornerShape(4.dp)),
            )
        }
        // Vertical centering keeps the block in the middle when the text column makes the row
        // taller than 102 dp.
        Box(
            modifier = Modifier
                .width(136.dp)
                .height(102.dp)
                .background(FeedTheme.colors.stroke)
                .align(Alignment.CenterVertically),
        )
    }
}

/** The lowered form that SkimSectionRenderer's restarts pass their composer to. */
fun SkimListItem(modifier: androidx.compose.ui.s_2?, content: SkimContent, itemActionListener: SkimActionListener2?, sectionList: SkimSection?, actionListener: SkimActionListener?, composer: androidx.compose.runtime.j_2?, changed: Int, defaults: Int) =
    SkimListItem(modifier as? Modifier ?: Modifier, content, itemActionListener, sectionList, actionListener)
