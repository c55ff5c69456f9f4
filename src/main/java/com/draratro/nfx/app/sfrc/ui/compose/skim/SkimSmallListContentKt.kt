/*
 * Renders one compact skim-list row and a loading placeholder of the same shape. The row places a
 * two-line title, an optional date line and a footer on the left, and a 70 dp proxied thumbnail on
 * the right. Text size is read from the stored preferences. The thumbnail's crop mode depends on
 * ID lists that are read from the account repository during composition. Taps and long presses go
 * to the listeners passed in, and the overload at the end forwards its first five arguments to the
 * composable version.
 */
@file:JvmName("SkimSmallListContentKt")
package com.draratro.nfx.app.sfrc.ui.compose.skim

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import androidx.compose.runtime.currentComposer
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

import app.callback.ComposeLocalUtils
import app.ui.helpers.TextStyles
import app.ui.theme.NewsSuiteColors.backgroundColor
import app.ui.theme.NewsSuiteColors.placeholderColor

/**
 * Draws the row for one SkimContent. The Box holds the Row, plus the video icon drawn over the
 * Row. Settings and repository lookups run on every composition, and each of them yields null or
 * an empty result when no entry point is available.
 */
@Composable
fun SkimSmallListContent(
    modifier: Modifier = Modifier,
    content: SkimContent,
    itemActionListener: SkimActionListener2?,
    sectionList: SkimSection? = null,
    actionListener: SkimActionListener? = null,
) {
    val item = content
    // When there is no entry point, curSettings and textSize both stay null, so FontSize.fromValue
    // receives null in that case.
    val curSettings: NewsSuitePreferences? = ComposeLocalUtils.currentEntryPoint()?.newsSuitePreferences()
    val textSize: Int? = curSettings?.getIntPref(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE)
    val fontSize = FontSize.fromValue(textSize)
    val activity = LocalContext.current.findActivity()
    // The IntrinsicSize.Max height makes the Box as tall as its tallest child, usually the 70 dp
    // thumbnail. That height lets the weighted spacer and the BottomEnd icon measure against the
    // full row.
    Box(
        modifier = modifier
            .combinedClickable(
                onLongClick = { SectionDismissAction(itemActionListener, item, 4).invoke() },
                // The post opens through the section listener when the item sits in a section,
                // otherwise through the item listener.
                onClick = { SkimReadReferrerAction(curSettings, sectionList, actionListener, item, itemActionListener, 3).invoke() },
            )
            .background(backgroundColor())
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
    ) {
        Row {
            // b_2.h is called only when rankingOrder is non-null, and it receives the order as a
            // string. With no order, the 8 dp spacer still follows.
            item.rankingOrder?.let {
                b_2.h(null, it.toString(), currentComposer, 0, 1)
            }
            Spacer(Modifier.width(8.dp))
            // weight(1f) gives the text column whatever width is left after the 8 + 4 + 70 + 8 dp
            // of spacers and image.
            Column(
                modifier = Modifier.weight(1f).padding(vertical = 8.dp),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                // Setting minLines and maxLines both to 2 keeps every title two lines tall, so the
                // footer lines up from row to row. Longer titles are cut with an ellipsis.
                Text(
                    text = item.displayTitle,
                    modifier = Modifier.fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    minLines = 2,
                    style = TextStyles.titleTextStyle(fontSize, item.isRead, currentComposer),
                )
                // The date line is shown only when a debug flag asks for create or update time.
                if (item.debugInfo.showCreateTime || item.debugInfo.showUpdateTime) {
                    Text(
                        text = item.dateLabel,
                        modifier = Modifier.align(Alignment.Start).padding(top = 10.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyles.labelStyle(fontSize, item.isRead, currentComposer),
                    )
                }
                // This spacer takes up the column's spare height and pushes the footer to the
                // bottom.
                Spacer(Modifier.weight(1f))
                // The footer is linked to both parent edges with fillToConstraints, so it spans
                // the column's full width below a 14 dp gap.
                ConstraintLayout(modifier = Modifier.fillMaxWidth().padding(top = 14.dp)) {
                    val footer = createRef()
                    SkimItemFooter(
                        item = item,
                        listener = itemActionListener,
                        activity = activity,
                        fontSize = fontSize,
                        tapKind = 3,
                        modifier = Modifier.constrainAs(footer) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            width = Dimension.fillToConstraints
                        },
                    )
                }
            }
            Spacer(Modifier.width(4.dp))
            val accountRepository = ComposeLocalUtils.currentEntryPoint()?.accountRepository()
            // If the repository is missing, both lists are empty, and isImageAdjustEnable receives
            // empty lists.
            val subCategoryIds = accountRepository?.getAppInfoList(AppInfoList.IMAGE_ADJUST_SUB_CATEGORY_ID_LIST) ?: emptyList()
            val feedIds = accountRepository?.getAppInfoList(AppInfoList.IMAGE_ADJUST_FEED_ID_LIST) ?: emptyList()
            // The 70 by 70 values match the 70 dp box that ProxyImage is drawn in below.
            val imageSize = AppBarComposables.rememberImageSize(70f, 70f, currentComposer)
            val post = item.post
            // When the post qualifies for image adjustment, the crop uses
            // FaceDetectCropTransformation. Otherwise it falls back to
            // ScaleFillTransformation(false).
            val transformation = if (post.isImageAdjustEnable(subCategoryIds, feedIds, imageSize)) {
                FaceDetectCropTransformation()
            } else {
                ScaleFillTransformation(false)
            }
            AppBarComposables.ProxyImage(
                Modifier.align(Alignment.CenterVertically).width(70.dp).height(70.dp).padding(vertical = 2.dp),
                post.imageUrl,
                post.imageSize,
                ImageProxyType.SMALL,
                transformation,
                null, 0, null, currentComposer, 3078, 224,
            )
            // The trailing 8 dp spacer, together with the icon's 8 dp end padding, puts the icon's
            // right edge level with the thumbnail's right edge.
            Spacer(Modifier.width(8.dp))
        }
        // The Box draws this after the Row, so the icon is layered on top near the bottom-end
        // corner of the thumbnail.
        if (item.showVideoIcon) {
            b_2.o(Modifier.align(Alignment.BottomEnd).padding(end = 8.dp, bottom = 8.dp), currentComposer, 0)
        }
    }
}

/**
 * Shows grey bars of 80, 70 and 50 percent width next to a 70 dp block while a row loads.
 * IntrinsicSize.Min sets the height from the column: 12 + (8 + 12 + 8) + 18 + 12 = 70 dp. The
 * fillMaxHeight block therefore comes out 70 dp square, like the real thumbnail.
 */
@Composable
fun SkimSmallListPlaceholder(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .background(backgroundColor())
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(8.dp)
    ) {
        Column(Modifier.weight(1f)) {
            Box(
                Modifier.height(12.dp).fillMaxWidth(0.8f)
                    .background(placeholderColor(), RoundedCornerShape(4.dp))
            )
            Box(
                Modifier.padding(vertical = 8.dp).height(12.dp).fillMaxWidth(0.7f)
                    .background(placeholderColor(), RoundedCornerShape(4.dp))
            )
            // This 18 dp gap leaves room where the real row has its title and footer spacing.
            Spacer(Modifier.height(18.dp))
            Box(
                Modifier.height(12.dp).fillMaxWidth(0.5f)
                    .background(placeholderColor(), RoundedCornerShape(4.dp))
            )
        }
        // fillMaxHeight here resolves against the intrinsic height taken from the Column, not
        // against an unbounded height.
        Box(
            Modifier.width(70.dp).fillMaxHeight()
                .background(placeholderColor())
                .align(Alignment.CenterVertically)
        )
    }
}

/** The lowered form that SkimSectionRenderer's restarts pass their composer to. */
fun SkimSmallListContent(modifier: androidx.compose.ui.s_2?, content: SkimContent, itemActionListener: SkimActionListener2?, sectionList: SkimSection?, actionListener: SkimActionListener?, composer: androidx.compose.runtime.j_2?, changed: Int, defaults: Int) =
    SkimSmallListContent(modifier as? Modifier ?: Modifier, content, itemActionListener, sectionList, actionListener)
