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

import com.google.firebase.NewBadge
import com.google.firebase.RankLabel
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.common.AppInfoList
import com.draratro.nfx.app.sfrc.common.ImageProxyType
import com.draratro.nfx.app.sfrc.database.item.entity.isImageAdjustEnable
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.common.NewsImage
import com.draratro.nfx.app.sfrc.ui.compose.common.ScaleFillTransformation
import com.draratro.nfx.app.sfrc.ui.compose.common.ThumbnailFaceCropTransformation
import com.draratro.nfx.app.sfrc.ui.compose.common.findActivity
import com.draratro.nfx.app.sfrc.ui.compose.common.rememberImageSize
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimSection

import locals.currentAppComponent
import app.ui.theme.NewsSuiteColors.backgroundColor
import app.ui.theme.NewsSuiteColors.placeholderColor
import typography.skimSubTextStyle
import typography.skimTitleTextStyle

@Composable
fun SkimSmallListContent(
    modifier: Modifier = Modifier,
    item: SkimContent,
    listener: SkimActionListener2,
    section: SkimSection? = null,
    actionListener: SkimActionListener? = null,
) {
    val curSettings: NewsSuitePreferences? = currentAppComponent()?.newsSuitePreferences()
    val textSize: Int? = currentAppComponent()?.newsSuitePreferences()?.getInt(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE)
    val fontSize = FontSize.fromInt(textSize)
    val activity = LocalContext.current.findActivity()
    // Height is the tallest child's intrinsic height, which gives the Column's SpaceBetween and
    // weighted Spacer a bounded height, and lets the badge sit at the bottom end over the Row.
    Box(
        modifier = modifier
            .combinedClickable(
                onLongClick = {
                    listener.onItemRemoved(item)
                },
                onClick = {
                    if (curSettings != null) {
                        // Only reached when curSettings is non-null. When actionListener is
                        // supplied it takes the click, and listener's onItemClick is not called.
                        if (actionListener != null) {
                            actionListener.onItemClick(curSettings, item, section)
                        } else {
                            listener.onItemClick(item, section)
                        }
                    }
                },
            )
            .background(backgroundColor())
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
    ) {
        Row {
            // With no rank, neither the label nor any space for it is added.
            item.rank?.let {
                RankLabel(text = it.toInt().toString())
            }
            Spacer(Modifier.width(8.dp))
            Column(
                modifier = Modifier.weight(1f).padding(vertical = 8.dp),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                // With both minLines and maxLines at 2, a short title still takes two lines, so
                // rows keep the same layout.
                Text(
                    text = item.title(),
                    modifier = Modifier.fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    minLines = 2,
                    style = skimTitleTextStyle(fontSize, item.readStatus),
                )
                // The sub text is shown only when the item is set to display any of its meta information
                if (item.displaySetting.showFeedName || item.displaySetting.showTime) {
                    Text(
                        text = item.metaText(),
                        modifier = Modifier.align(Alignment.Start).padding(top = 10.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = skimSubTextStyle(fontSize, item.readStatus),
                    )
                }
                // Takes the leftover height so the footer sits at the bottom of the row even when
                // the sub text is hidden.
                Spacer(Modifier.weight(1f))
                ConstraintLayout(modifier = Modifier.fillMaxWidth().padding(top = 14.dp)) {
                    val footer = createRef()
                    SkimItemFooter(
                        item = item,
                        listener = listener,
                        activity = activity,
                        fontSize = fontSize,
                        modifier = Modifier.constrainAs(footer) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            // The footer spans the full width between the parent's edges instead
                            // of wrapping its content.
                            width = Dimension.fillToConstraints
                        },
                    )
                }
            }
            Spacer(Modifier.width(4.dp))
            val accountRepository = currentAppComponent()?.accountRepository()
            // Without an account repository, both lists are empty and passed on as they are.
            val subCategoryIds = accountRepository?.getAppInfoList(AppInfoList.IMAGE_ADJUST_SUB_CATEGORY_ID_LIST) ?: emptyList()
            val feedIds = accountRepository?.getAppInfoList(AppInfoList.IMAGE_ADJUST_FEED_ID_LIST) ?: emptyList()
            // This is the same 70dp square as the NewsImage below.
            val imageSize = rememberImageSize(70.dp, 70.dp)
            val post = item.post
            // Face cropping applies only when isImageAdjustEnable accepts this post; otherwise the
            // image is scale-filled.
            val transformation = if (isImageAdjustEnable(post, subCategoryIds, feedIds, imageSize)) {
                ThumbnailFaceCropTransformation()
            } else {
                ScaleFillTransformation(false)
            }
            NewsImage(
                Modifier.align(Alignment.CenterVertically).width(70.dp).height(70.dp).padding(vertical = 2.dp),
                post.imageUrl,
                post.imageSize,
                ImageProxyType.SMALL,
                transformation,
            )
            Spacer(Modifier.width(8.dp))
        }
        // It is drawn after the Row, so it overlays the row's bottom-end corner.
        if (item.hasBadge) {
            NewBadge(Modifier.align(Alignment.BottomEnd).padding(end = 8.dp, bottom = 8.dp))
        }
    }
}

/**
 * Mirrors SkimSmallListContent with three text bars and a thumbnail block.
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
            Spacer(Modifier.height(18.dp))
            Box(
                Modifier.height(12.dp).fillMaxWidth(0.5f)
                    .background(placeholderColor(), RoundedCornerShape(4.dp))
            )
        }
        // fillMaxHeight is bounded by the Row's intrinsic minimum height, so this block matches
        // the bar column: 12 + (8 + 12 + 8) + 18 + 12 = 70dp, the same as the real thumbnail.
        Box(
            Modifier.width(70.dp).fillMaxHeight()
                .background(placeholderColor())
                .align(Alignment.CenterVertically)
        )
    }
}
