/*
 * Shows one recommended post under the read content: a heading, two dividers, and a clickable row
 * with a 75dp thumbnail, a two-line title and a line with the source name and a control. The
 * ReadRecommendAreaKt wrapper casts its untyped callbacks and forwards to the composable, ignoring
 * composer and changed. ReadRecommendArea unwraps the content, logs a show event per post uid and
 * hands the content to ReadRecommendPost. That composable passes onDismiss down to
 * ReadRecommendPostInfo as the control's handler. Both ReadRecommendArea and ReadRecommendPost
 * read the stored text-size preference, each through its own entry point lookup.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.j_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.google.firebase.b_2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.AppInfoList
import com.draratro.nfx.app.sfrc.common.ImageProxyType
import com.draratro.nfx.app.sfrc.database.item.entity.isImageAdjustEnable
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables
import com.draratro.nfx.app.sfrc.ui.compose.common.FaceDetectCropTransformation
import com.draratro.nfx.app.sfrc.ui.compose.common.ScaleFillTransformation
import com.draratro.nfx.app.sfrc.ui.read.ReadRecommend
import com.draratro.nfx.app.sfrc.ui.read.ReadRecommendContent
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel
import app.ui.helpers.TextStyles

import app.tls.AppEntryPoint
import app.callback.ComposeLocalUtils
import app.ui.theme.NewsSuiteColors.divider as dividerColor
import dagger.hilt.EntryPoints

/** The recommend area as the lowered item renderer calls it. */
@Suppress("UNCHECKED_CAST", "FunctionName", "UNUSED_PARAMETER")
object ReadRecommendAreaKt {
    /** The recommended post; a tap calls [onAction] with it. */
    @JvmStatic
    fun ReadRecommendArea(
        item: ReadRecommend,
        viewModel: ReadViewModel?,
        onAction: Function1<*, *>,
        onDismiss: Function1<*, *>,
        composer: j_2,
        changed: Int,
    ) = ReadRecommendArea(item, viewModel, onAction as (Any) -> Unit, onDismiss as (Any) -> Unit)
}

@Composable
fun ReadRecommendArea(
    item: ReadRecommend,
    viewModel: ReadViewModel?,
    onAction: (Any) -> Unit,
    onDismiss: (Any) -> Unit,
) {
    // When recommendContent is null the function returns before emitting anything, so the heading
    // and dividers disappear too, and no show event is logged.
    val content = item.recommendContent ?: return

    // No application entry point is available in inspection mode
    val entryPoint = if (LocalInspectionMode.current) {
        null
    } else {
        // The !! throws if NewsSuiteApplication.instance is null outside inspection mode; in
        // inspection mode entryPoint stays null and FontSize.getSize receives null.
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
    }
    val fontSize = FontSize.getSize(entryPoint?.preferences()?.getIntPref(PrefKey.KEY_TEXT_SIZE))
    // Keyed on the post uid, the log runs when the area first enters composition and again only
    // when a different post is shown, not on every recomposition.
    LaunchedEffect(content.recommendPost.uid) {
        logShowReadRecommendContent(viewModel, item)
    }
    Column {
        Text(stringResource(R.string.newssuite_text_recommendnewslist_aEVuL), style = TextStyles.smallBoldTextStyle(fontSize, currentComposer))
        Spacer(modifier = Modifier.height(4.dp))
        HorizontalDivider(thickness = 1.dp, color = dividerColor())
        // onDismiss becomes the onBookmarkClick handler inside ReadRecommendPostInfo; it is not
        // used anywhere else here.
        ReadRecommendPost(content, onAction, onDismiss)
        HorizontalDivider(thickness = 1.dp, color = dividerColor())
    }
}

@Composable
fun ReadRecommendPost(
    item: ReadRecommendContent,
    onAction: (Any) -> Unit,
    onDismiss: (Any) -> Unit,
) {
    val entryPoint = ComposeLocalUtils.currentEntryPoint()
    // Here the entry point comes from ComposeLocalUtils.currentEntryPoint(), which may be null;
    // getSize then receives null, just as in ReadRecommendArea during inspection.
    val fontSize = FontSize.getSize(entryPoint?.preferences()?.getIntPref(PrefKey.KEY_TEXT_SIZE))
    Row(modifier = Modifier
        .wrapContentHeight()
        .height(IntrinsicSize.Max)
        .clickable {
            // onAction receives the ReadRecommendContent, not the outer ReadRecommend.
            onAction.invoke(item)
        }) {
        Box(modifier = Modifier.align(Alignment.CenterVertically)) {
            val account = ComposeLocalUtils.currentEntryPoint()?.accountRepository()
            // isImageAdjustEnable gets the two app-info id lists, empty when there is no account
            // repository, and the 75x75 dp size in pixels. True selects
            // FaceDetectCropTransformation, false selects ScaleFillTransformation(false).
            val adjustImage = item.recommendPost.isImageAdjustEnable(
                account?.getAppInfoList(AppInfoList.IMAGE_ADJUST_SUB_CATEGORY_ID_LIST)
                    ?: emptyList(),
                account?.getAppInfoList(AppInfoList.IMAGE_ADJUST_FEED_ID_LIST)
                    ?: emptyList(),
                AppBarComposables.dpToPxSize(75f, 75f, currentComposer)
            )
            val imageTransformation =
                if (adjustImage) FaceDetectCropTransformation() else ScaleFillTransformation(false)
            AppBarComposables.ProxyImage(
                Modifier.size(75.dp),
                item.recommendPost.imageUrl,
                item.recommendPost.imageSize,
                ImageProxyType.SMALL,
                imageTransformation,
                null, 0, null, currentComposer, 3078, 224,
            )
            // The overlay is drawn in the thumbnail box's bottom-end corner only when
            // showVideoIcon is true.
            if (item.showVideoIcon) {
                b_2.o(Modifier.align(Alignment.BottomEnd), currentComposer, 0)
            }
        }
        Spacer(modifier = Modifier.size(8.dp))
        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.weight(1f).padding(vertical = 4.dp)
        ) {
            // maxLines and minLines are both 2, so a one-line title still reserves a second line
            // and every row keeps the same title height.
            Text(
                item.recommendPost.title,
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 2,
                style = TextStyles.postTitleStyle(fontSize, item.isRead, currentComposer)
            )
            // This spacer takes whatever height is left after the title, keeping the info line at
            // the bottom.
            Spacer(modifier = Modifier.weight(1f))
            ConstraintLayout(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
                ReadRecommendPostInfo(item, fontSize, onDismiss)
            }
        }
    }
}

/** The post's source name and its bookmark button; a tap on the button calls [onBookmarkClick] with the item. */
@Composable
private fun ReadRecommendPostInfo(item: ReadRecommendContent, fontSize: FontSize, onBookmarkClick: (Any) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // With weight 1 the name takes the width the trailing control leaves, ellipsized to one
        // line, so a long name cannot push the control out of the row.
        Text(
            item.recommendPost.name,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.titleTextStyle(fontSize, item.isRead, currentComposer),
        )
        // item.isBookmark is passed as the control's state. The lambda forwards the item to
        // onBookmarkClick, which is ReadRecommendArea's onDismiss.
        b_2.a(0, currentComposer, Modifier, { onBookmarkClick(item) }, item.isBookmark)
    }
}
