/*
 * Draws the read screen's media sections: up to two ad rows, and a "related" header followed by up
 * to three related-post rows. Each row is clickable and reports taps through a callback with the
 * row's position and its item. Every row composable reads the text-size preference through a Hilt
 * entry point on the application, skips that lookup in inspection mode, and maps the result
 * through FontSize. The ReadMediaAreaKt object exposes static entry points that take an untyped
 * two-argument function, cast it to the typed callback and delegate to the composables.
 * LaunchedEffect logs ad impressions and related-post loads.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.foundation.background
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.ImageProxyType
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.scp.ScpInfo
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables
import com.draratro.nfx.app.sfrc.ui.read.ReadMediaAd
import com.draratro.nfx.app.sfrc.ui.read.ReadMediaRelatedAd
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel
import app.tls.AppEntryPoint
import app.ui.theme.NewsSuiteColors
import dagger.hilt.EntryPoints


/** The media areas of the read screen as the lowered item renderer calls them. */
@Suppress("UNCHECKED_CAST", "FunctionName", "UNUSED_PARAMETER")
object ReadMediaAreaKt {
    /** The feed's media ads; a tap calls [onClick] with the position and the ad. */
    @JvmStatic
    fun ReadMediaArea(item: ReadMediaAd, viewModel: ReadViewModel, onClick: Function2<*, *, *>, composer: j_2, changed: Int) =
        ReadMediaArea(item, viewModel, onClick as (Int, ScpInfo) -> Unit)

    /** The posts related to the feed; a tap calls [onClick] with the position and the post. */
    @JvmStatic
    fun ReadMediaRelatedAdArea(item: ReadMediaRelatedAd, viewModel: ReadViewModel?, onClick: Function2<*, *, *>, composer: j_2, changed: Int) =
        ReadMediaRelatedAdArea(item, viewModel, onClick as (Int, Post) -> Unit)

    /**
     * Bridge for one related-post row. The cast is unchecked because of erasure, so an onClick
     * that does not take (Int, Post) fails only when a tap invokes it.
     */
    @JvmStatic
    fun ReadMediaRelatedPost(index: Int, post: Post, onClick: Function2<*, *, *>, composer: j_2, changed: Int) =
        ReadMediaRelatedPost(index, post, onClick as (Int, Post) -> Unit)

    /**
     * Bridge for one ad row. The same erasure rule holds for an onClick that does not take (Int,
     * ScpInfo).
     */
    @JvmStatic
    fun ReadMediaAdContent(pos: Int, item: ScpInfo, viewModel: ReadViewModel?, onClick: Function2<*, *, *>, composer: j_2, changed: Int) =
        ReadMediaAdContent(pos, item, viewModel, onClick as (Int, ScpInfo) -> Unit)
}

/**
 * Shows only the first two ads. One ad gets a divider above and below it, and two ads get three
 * dividers in total. With five ads, only positions 0 and 1 are drawn.
 */
@Composable
fun ReadMediaArea(
    item: ReadMediaAd,
    viewModel: ReadViewModel,
    content: (index: Int, item: ScpInfo) -> Unit
) {
    val mediaList = item.mediaAds
    // Returning early on an empty list means no dividers are drawn at all.
    if (mediaList.isEmpty()) return

    Column {
        if (mediaList.isNotEmpty()) {
            HorizontalDivider(thickness = 1.dp, color = NewsSuiteColors.surface())
            ReadMediaAdContent(pos = 0, item = mediaList[0], viewModel = viewModel, content = content)
            HorizontalDivider(thickness = 1.dp, color = NewsSuiteColors.surface())
        }
        // The second row reuses the divider below the first row as its top border.
        if (mediaList.size >= 2) {
            ReadMediaAdContent(pos = 1, item = mediaList[1], viewModel = viewModel, content = content)
            HorizontalDivider(thickness = 1.dp, color = NewsSuiteColors.surface())
        }
    }
}

/**
 * One ad row: an optional image on the left, item.second as a three-line title, and item.first as
 * a small label pinned to the bottom right.
 */
@Composable
fun ReadMediaAdContent(pos: Int, item: ScpInfo, viewModel: ReadViewModel?, content: (index: Int, item: ScpInfo) -> Unit) {
    // Preferences are not available in preview, so the default text size is used there
    val entryPoint: AppEntryPoint? = if (LocalInspectionMode.current) {
        null
    } else {
        // This throws if NewsSuiteApplication.instance is null outside inspection mode.
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
    }
    // sizeData is null in preview or when getDataSource returns null, and FontSize.getType
    // receives that null.
    val sizeData = entryPoint?.getDataSource()?.getIntPref(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE)
    val textSize = FontSize.getType(sizeData)

    // Keyed on pos and item, so the show is logged once per position entering composition, not on
    // every recomposition, and a new item at the same pos is logged again.
    LaunchedEffect(pos, item) {
        logMediaAdImpression(viewModel, pos, item)
    }
    // IntrinsicSize.Min makes the row only as tall as its tallest child needs, so the inner
    // column's weighted spacer has a bounded height to fill. Because clickable comes after
    // padding, the 8 dp vertical padding is not part of the tap area.
    Row(modifier = Modifier
        .background(NewsSuiteColors.backgroundColor())
        .fillMaxWidth()
        .height(IntrinsicSize.Min)
        .padding(vertical = 8.dp)
        .clickable {
            content(pos, item)
        }
    ) {
        // Without item.third, both the image and its spacer are skipped and the text column takes
        // the full width.
        if (item.third.isNotEmpty()) {
            AppBarComposables.showProxyImage(
                Modifier
                    .align(Alignment.CenterVertically)
                    .width(101.dp)
                    .height(76.dp),
                item.third, 0, ImageProxyType.NA, null, null, 0, null, currentComposer, 0, 0)
            Spacer(modifier = Modifier.width(8.dp))
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Setting minLines equal to maxLines fixes the title at three lines, so rows stay the
            // same height; longer titles end in an ellipsis.
            Text(
                modifier = Modifier
                    .fillMaxWidth(1f),
                text = item.second,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                minLines = 3,
                style = FontSize.largeTextStyle(textSize),
            )
            // The weighted spacer takes the leftover height, which pushes the label to the bottom
            // of the row.
            Spacer(modifier = Modifier.weight(1f))
            // Linking only the end edge to the parent right-aligns the label.
            ConstraintLayout(modifier = Modifier.fillMaxWidth(1f)) {
                val label = createRef()
                Text(
                    modifier = Modifier.constrainAs(label) {
                        end.linkTo(parent.end)
                    },
                    text = item.first,
                    style = FontSize.smallTextStyle(textSize),
                )
            }
        }
    }
}

/**
 * Related posts: a header, then up to three post rows, each with a divider below it.
 */
@Composable
fun ReadMediaRelatedAdArea(item: ReadMediaRelatedAd, viewModel: ReadViewModel?, content: (index: Int, item: Post) -> Unit) {
    val entryPoint: AppEntryPoint? = if (LocalInspectionMode.current) {
        null
    } else {
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
    }
    val sizeData = entryPoint?.getDataSource()?.getIntPref(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE)
    val textSize = FontSize.getType(sizeData)
    val list = item.relatedPosts
    // An empty list renders nothing, not even the header, and skips logging. The preference lookup
    // above still runs first.
    if (list.isEmpty()) return

    // Keyed on newsId only, so new related posts for the same newsId are not logged again.
    LaunchedEffect(key1 = item.newsId) {
        logMediaRelatedPostsLoaded(viewModel, item)
    }
    Column {
        Text(
            modifier = Modifier
                .fillMaxWidth(1f)
                .fillMaxWidth()
                .background(NewsSuiteColors.backgroundColor()),
            text = stringResource(id = R.string.read_related),
            style = FontSize.smallTextStyle(textSize),
        )
        if (list.isNotEmpty()) {
            HorizontalDivider(thickness = 1.dp, color = NewsSuiteColors.surface())
            // Each element is cast to Post; a non-Post element throws ClassCastException here.
            ReadMediaRelatedPost(0, list[0] as Post, content)
            HorizontalDivider(thickness = 1.dp, color = NewsSuiteColors.surface())
        }
        if (list.size >= 2) {
            ReadMediaRelatedPost(1, list[1] as Post, content)
            HorizontalDivider(thickness = 1.dp, color = NewsSuiteColors.surface())
        }
        if (list.size >= 3) {
            ReadMediaRelatedPost(2, list[2] as Post, content)
            HorizontalDivider(thickness = 1.dp, color = NewsSuiteColors.surface())
        }
    }
}

/**
 * One related post: its title clipped to exactly two lines, with the whole box as the tap target.
 */
@Composable
fun ReadMediaRelatedPost(index: Int, post: Post, content: (index: Int, item: Post) -> Unit) {
    val entryPoint: AppEntryPoint? = if (LocalInspectionMode.current) {
        null
    } else {
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
    }
    val sizeData = entryPoint?.getDataSource()?.getIntPref(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE)
    val textSize = FontSize.getType(sizeData)
    // Because clickable comes after padding(8.dp), the padding ring around the title does not
    // respond to taps.
    Box(modifier = Modifier
        .background(NewsSuiteColors.backgroundColor())
        .fillMaxWidth()
        .height(IntrinsicSize.Min)
        .padding(8.dp)
        .clickable {
            content(index, post)
        }) {
        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = post.title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = 2,
            style = FontSize.largeTextStyle(textSize),
        )
    }
}
