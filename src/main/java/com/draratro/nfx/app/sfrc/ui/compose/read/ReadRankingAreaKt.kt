/*
 * Shows a ranking section of up to five posts: a label, then one row per post with a thumbnail,
 * its rank, a three-line title and a bookmark control. The object's static functions cast their
 * untyped callbacks to (Post) -> Unit and forward to the composables of the same name.
 * ReadRankingList reads the text-size preference through the Hilt entry point, which it skips in
 * layout preview, then calls ReadRankingPost for each shown post. Each ReadRankingPost logs its
 * display once per post uid. It chooses a face-detect crop or a scale-fill image transformation
 * from app-info lists held by the account repository.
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
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.j_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.ui.theme.NewsSuiteColors.divider as dividerColor
import com.google.firebase.b_2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.common.AppInfoList
import com.draratro.nfx.app.sfrc.common.ImageProxyType
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.isImageAdjustEnable
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables
import com.draratro.nfx.app.sfrc.ui.compose.common.FaceDetectCropTransformation
import com.draratro.nfx.app.sfrc.ui.compose.common.ScaleFillTransformation
import com.draratro.nfx.app.sfrc.ui.read.ReadRanking
import com.draratro.nfx.app.sfrc.ui.read.ReadRankingContent
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel
import app.tls.AppEntryPoint
import app.callback.ComposeLocalUtils
import app.ui.helpers.TextStyles
import dagger.hilt.EntryPoints

/** The ranking area as the lowered item renderer calls it. */
@Suppress("UNCHECKED_CAST", "FunctionName", "UNUSED_PARAMETER")
object ReadRankingAreaKt {
    /** The first five ranked posts; a tap calls [onSelect], the bookmark button [onAction], each with the post. */
    @JvmStatic
    fun ReadRankingList(
        item: ReadRanking,
        viewModel: ReadViewModel?,
        position: Int,
        onSelect: Function1<*, *>,
        onAction: Function1<*, *>,
        composer: j_2,
        changed: Int,
    ) = ReadRankingList(item, viewModel, position, onSelect as (Post) -> Unit, onAction as (Post) -> Unit)

    /**
     * Same forwarding as ReadRankingList, but for a single ranked post; the casts succeed only if
     * the passed functions accept a Post.
     */
    @JvmStatic
    fun ReadRankingPost(
        item: ReadRankingContent,
        viewModel: ReadViewModel?,
        position: Int,
        onSelect: Function1<*, *>,
        onAction: Function1<*, *>,
        composer: j_2,
        changed: Int,
    ) = ReadRankingPost(item, viewModel, position, onSelect as (Post) -> Unit, onAction as (Post) -> Unit)
}

@Composable
fun ReadRankingList(
    item: ReadRanking,
    viewModel: ReadViewModel?,
    position: Int,
    onSelect: (Post) -> Unit,
    onAction: (Post) -> Unit
) {
    // An empty ranking emits nothing at all, not even the label or the first divider.
    if (item.rankingContents.isEmpty()) return

    // No application entry point is available in the layout preview
    val entryPoint = if (LocalInspectionMode.current) {
        null
    } else {
        // Outside preview this throws if the application instance is still null, so the
        // application must be created before the section is composed.
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
    }
    // In preview the entry point is null, so textSize is null and that null goes to fromValue.
    val textSize = entryPoint?.preferences()?.getIntPref(PrefKey.KEY_TEXT_SIZE)
    val fontSize = FontSize.fromValue(textSize)

    Column {
        Text(text = item.label, style = TextStyles.sectionTitleStyle(fontSize, currentComposer))
        Spacer(Modifier.height(4.dp))
        HorizontalDivider(thickness = 1.dp, color = dividerColor())

        // At most five posts are shown, each followed by a divider
        val posts = item.rankingContents as List<ReadRankingContent>
        if (posts.isNotEmpty()) {
            ReadRankingPost(posts[0], viewModel, position, onSelect, onAction)
            HorizontalDivider(thickness = 1.dp, color = dividerColor())
        }
        if (posts.size >= 2) {
            ReadRankingPost(posts[1], viewModel, position, onSelect, onAction)
            HorizontalDivider(thickness = 1.dp, color = dividerColor())
        }
        if (posts.size >= 3) {
            ReadRankingPost(posts[2], viewModel, position, onSelect, onAction)
            HorizontalDivider(thickness = 1.dp, color = dividerColor())
        }
        if (posts.size >= 4) {
            ReadRankingPost(posts[3], viewModel, position, onSelect, onAction)
            HorizontalDivider(thickness = 1.dp, color = dividerColor())
        }
        if (posts.size >= 5) {
            ReadRankingPost(posts[4], viewModel, position, onSelect, onAction)
            HorizontalDivider(thickness = 1.dp, color = dividerColor())
        }
    }
}

@Composable
fun ReadRankingPost(
    item: ReadRankingContent,
    viewModel: ReadViewModel?,
    position: Int,
    onSelect: (Post) -> Unit,
    onAction: (Post) -> Unit
) {
    // The entry point here comes from ComposeLocalUtils rather than EntryPoints. When it is null,
    // fontSize is built from a null text size, as in the list.
    val entryPoint = ComposeLocalUtils.currentEntryPoint()
    val textSize = entryPoint?.preferences()?.getIntPref(PrefKey.KEY_TEXT_SIZE)
    val fontSize = FontSize.fromValue(textSize)

    // Keyed on the post uid, so the log runs when the row enters composition and again only if the
    // uid changes. Plain recompositions with the same post do not log again.
    LaunchedEffect(item.rankingPost.uid) {
        logShowReadRankingContent(viewModel, position, item)
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .clickable { onSelect(item.rankingPost) }
            .padding(vertical = 4.dp)
    ) {
        Box {
            val accountRepository = ComposeLocalUtils.currentEntryPoint()?.accountRepository()
            // A missing repository or list gives empty lists, and the image-adjust check then runs
            // with no ids.
            val subCategoryIds = accountRepository?.getAppInfoList(AppInfoList.IMAGE_ADJUST_SUB_CATEGORY_ID_LIST)
                ?: emptyList()
            val feedIds = accountRepository?.getAppInfoList(AppInfoList.IMAGE_ADJUST_FEED_ID_LIST)
                ?: emptyList()
            val imageWidth = 136.dp
            val imageHeight = 102.dp
            // The request size uses the same 136 by 102 values as the displayed dp size.
            val requestSize = AppBarComposables.dpToPxSize(136f, 102f, currentComposer)
            val post = item.rankingPost
            // The face-detect crop is used only when the post passes the adjust check for these
            // ids and this size; otherwise the scale-fill transformation is used.
            val transformation = if (post.isImageAdjustEnable(subCategoryIds, feedIds, requestSize)) {
                FaceDetectCropTransformation()
            } else {
                ScaleFillTransformation(false)
            }
            AppBarComposables.ProxyImage(
                Modifier.width(imageWidth).height(imageHeight),
                post.imageUrl,
                post.imageSize,
                ImageProxyType.SMALL,
                transformation,
                null, 0, null, currentComposer, 3078, 224,
            )
            // It is called after the image inside the Box, so whatever it emits is stacked over
            // the image at the top-start corner. It gets the rank as text, so rank 3 becomes "3".
            b_2.h(Modifier.align(Alignment.TopStart), item.rankingPosition.toString(), currentComposer, 0, 0)
        }
        Spacer(Modifier.width(8.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Setting both minLines and maxLines to 3 gives every title the same height, and
            // longer titles end with an ellipsis.
            Text(
                text = item.rankingPost.title,
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                minLines = 3,
                style = TextStyles.titleTextStyle(fontSize, item.isRead, currentComposer)
            )
            Spacer(Modifier.weight(1f))
            // Receives the bookmark state and a lambda that passes this row's post to onAction,
            // aligned to the column's end.
            b_2.a(0, currentComposer, Modifier.align(Alignment.End), { onAction(item.rankingPost) }, item.isBookmark)
        }
    }
}
