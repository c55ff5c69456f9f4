/*
 * Lays out a reading screen's block of related posts as a column. The shape of the column depends
 * on how many posts there are, and it places up to eight posts and up to two ad slots.
 * RelatedContentArea picks the pattern, then draws each post as either a two-column grid cell or a
 * full-width list row, passing its index as cellPosition. Both cell kinds read the text-size
 * preference, send a shown log through the view model when composed, and report taps through one
 * callback with the post, its index and the area's kind. The object at the top gives static entry
 * points that cast their untyped callbacks and forward to these composables.
 */
@file:JvmName("ReadRelatedAreaComposables")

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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.j_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.AppInfoList
import com.draratro.nfx.app.sfrc.common.ImageProxyType
import com.draratro.nfx.app.sfrc.database.item.entity.isImageAdjustEnable
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.read.ReadRelated
import com.draratro.nfx.app.sfrc.ui.read.ReadRelatedContent
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables
import com.draratro.nfx.app.sfrc.ui.compose.common.FaceDetectCropTransformation
import com.draratro.nfx.app.sfrc.ui.compose.common.ScaleFillTransformation

import dagger.hilt.EntryPoints

import app.tls.AppEntryPoint
import app.callback.ComposeLocalUtils
import app.ui.helpers.TextStyles
import app.ui.theme.NewsSuiteColors
import com.google.firebase.b_2
import app.ui.theme.NewsSuiteColors.divider as dividerColor

/** The related areas as the lowered item renderer and their restart lambdas call them. */
@Suppress("UNCHECKED_CAST", "FunctionName", "UNUSED_PARAMETER")
object ReadRelatedAreaKt {
    /** Related posts of one kind; a tap calls [onClick] with the item, its position and the kind. */
    @JvmStatic
    fun RelatedContentArea(
        item: ReadRelated,
        articlePosition: Int,
        viewModel: ReadViewModel?,
        onClick: Function3<*, *, *, *>?,
        onLogAction: Function1<*, *>?,
        composer: j_2,
        changed: Int,
    ) = RelatedContentArea(item, articlePosition, viewModel, onClick as RelatedClick?, onLogAction as ((Any?) -> Unit)?)

    /**
     * Forwards to the grid cell. If the modifier argument is not a Modifier, the empty Modifier is
     * used instead.
     */
    @JvmStatic
    fun ReadRelatedGridPost(
        modifier: androidx.compose.ui.s_2,
        item: ReadRelatedContent,
        cellPosition: Int,
        articlePosition: Int,
        viewModel: ReadViewModel?,
        type: LogParam.ReadRelatedContentType,
        onClick: Function3<*, *, *, *>?,
        onLogAction: Function1<*, *>?,
        composer: j_2,
        changed: Int,
    ) = ReadRelatedGridPost(modifier as? Modifier ?: Modifier, item, cellPosition, articlePosition, viewModel, type, onClick as RelatedClick?, onLogAction as ((Any?) -> Unit)?)

    /**
     * Forwards to the list row after casting the callbacks to their typed forms. Function type
     * arguments are erased at run time, so a callback of the wrong shape fails only when it is
     * invoked, not at this cast.
     */
    @JvmStatic
    fun ReadRelatedListPost(
        item: ReadRelatedContent,
        cellPosition: Int,
        articlePosition: Int,
        type: LogParam.ReadRelatedContentType,
        viewModel: ReadViewModel?,
        onClick: Function3<*, *, *, *>?,
        onLogAction: Function1<*, *>?,
        composer: j_2,
        changed: Int,
    ) = ReadRelatedListPost(item, cellPosition, articlePosition, type, viewModel, onClick as RelatedClick?, onLogAction as ((Any?) -> Unit)?)
}

/**
 * Shape of the tap callback: the tapped post, its index within the area (0 to 7) and the area's
 * kind. Every cell passes the kind through unchanged.
 */
private typealias RelatedClick = (item: ReadRelatedContent, position: Int, type: LogParam.ReadRelatedContentType) -> Unit

/** An area built without a kind was never meant to be shown; it is reported, not drawn differently. */
private fun checkIllegalTypeOfRelatedArea(item: ReadRelated) {
    // Only UNKNOWN is reported. Such an area still renders by the other kinds' rules, so it gets
    // neither the RELATED header nor the SUB_CATEGORY four-post cap.
    if (item.type == LogParam.ReadRelatedContentType.UNKNOWN) {
        // The message carries the number of posts, so the log shows how much content arrived
        // without a kind.
        AppLogger.error(ReadRelatedAreaKt::class.java, "related area without a type: ${item.relatedContents.size} items")
    }
}

/** Leaves a trace of which related area was drawn where, for crash reports. */
private fun logFirebase(type: LogParam.ReadRelatedContentType, articlePosition: Int) {
    // Writes a single debug line through AppLogger, naming the kind and the article position.
    AppLogger.debug(ReadRelatedAreaKt::class.java, "related area $type at $articlePosition")
}

/** The related post's shown log, once per item. */
private fun logRelatedContentView(viewModel: ReadViewModel?, articlePosition: Int, cellPosition: Int, item: ReadRelatedContent) {
    // Does nothing when there is no view model. How often this runs is decided by the caller's
    // LaunchedEffect.
    viewModel?.logRelatedContentShown(cellPosition, articlePosition, item)
}

/**
 * Picks one of two patterns for posts 0 to 3 and, unless the kind is SUB_CATEGORY, one of two for
 * posts 4 to 7. Fewer than three posts give list rows only, and three or more start with a grid
 * pair; in the second half, five or six give list rows and seven or more start with a grid pair.
 * Example: six RELATED posts give the header, grid 0|1, list 2, ad1, list 3, list 4, ad2, list 5.
 * Posts after index 7 are not drawn.
 */
@Composable
fun RelatedContentArea(
    item: ReadRelated,
    articlePosition: Int,
    viewModel: ReadViewModel?,
    onRelatedContentClick: ((item: ReadRelatedContent, position: Int, type: LogParam.ReadRelatedContentType) -> Unit)?,
    onLogAction: ((Any?) -> Unit)?
) {
    // SideEffect runs after every successful composition of this call, so the type check and the
    // log repeat on each recomposition. They also run for an empty area, because the early return
    // comes after them.
    SideEffect {
        checkIllegalTypeOfRelatedArea(item)
        logFirebase(item.type, articlePosition)
    }

    // With no posts nothing is drawn, not even the header. This return also keeps the index 0
    // reads below in range.
    if(item.relatedContents.isEmpty()) return

    val isInspectionMode = LocalInspectionMode.current
    // Outside previews, NewsSuiteApplication.instance must be set or the !! throws. In previews
    // the component stays null and the preference lookup is skipped.
    val appComponent = if (isInspectionMode) null
        else EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)

    // When no component is available, FontSize.fromValue receives null. The header style is built
    // from whatever size it returns.
    val textSize = FontSize.fromValue(appComponent?.getDataSource()?.getIntPref(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE))
    // Unchecked cast; the elements are then read by index as ReadRelatedContent with no further
    // checks.
    val relatedContent = item.relatedContents as List<ReadRelatedContent>
    val contentSize = relatedContent.size
    Column {
        // Only the RELATED kind gets the title, the spacer and the divider beneath it.
        if (item.type == LogParam.ReadRelatedContentType.RELATED) {
            Text(
                text = stringResource(id = R.string.related_content_title),
                style = TextStyles.sectionTitleStyle(textSize, currentComposer)
            )
            Spacer(Modifier.height(4.dp))
            HorizontalDivider(thickness = 1.dp, color = dividerColor())
        }

        // One or two posts give list rows only, with the ad placed after the first post. With a
        // single post, the area therefore ends with the ad.
        if (contentSize < 3) {
            // 0
            // ------
            // Ad
            // ------
            // 1
            // ------
            ReadRelatedListPost(relatedContent[0], 0, articlePosition, item.type, viewModel, onRelatedContentClick, onLogAction)
            HorizontalDivider(thickness = 1.dp, color = dividerColor())
            // ad1 is skipped when it is absent or in ERROR state, and its trailing divider goes
            // with it. A missing ad thus leaves one divider between posts, not two.
            item.ad1?.run {
                if (this.state != AdAreaState.ERROR) {
                    ReadComposablesKt.AdAreaContent(this, viewModel, currentComposer, 0)
                    HorizontalDivider(thickness = 1.dp, color = dividerColor())
                }
            }
            // Guards index 1, because this branch is also taken when there is a single post.
            if (contentSize >= 2) {
                ReadRelatedListPost(relatedContent[1], 1, articlePosition, item.type, viewModel, onRelatedContentClick, onLogAction)
                HorizontalDivider(thickness = 1.dp, color = dividerColor())
            }
        } else {
            // 0 | 1
            // ------------
            // 2
            // ------------
            // Ad
            // ------------
            // 3
            // ------------
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .height(IntrinsicSize.Max)
            ) {
                // weight(1f) gives both cells equal width. The row's IntrinsicSize.Max height lets
                // the VerticalDivider stretch to the taller cell.
                ReadRelatedGridPost(Modifier.weight(1f), relatedContent[0], 0, articlePosition, viewModel, item.type, onRelatedContentClick, onLogAction)
                VerticalDivider(thickness = 1.dp, color = dividerColor())
                ReadRelatedGridPost(Modifier.weight(1f), relatedContent[1], 1, articlePosition, viewModel, item.type, onRelatedContentClick, onLogAction)
            }
            HorizontalDivider(thickness = 1.dp, color = dividerColor())
            // Index 2 exists here because this branch needs at least three posts.
            ReadRelatedListPost(relatedContent[2], 2, articlePosition, item.type, viewModel, onRelatedContentClick, onLogAction)
            HorizontalDivider(thickness = 1.dp, color = dividerColor())
            item.ad1?.run {
                if (this.state != AdAreaState.ERROR) {
                    ReadComposablesKt.AdAreaContent(this, viewModel, currentComposer, 0)
                    HorizontalDivider(thickness = 1.dp, color = dividerColor())
                }
            }
            // With three posts the area ends after the ad; the fourth post follows only when
            // present.
            if (contentSize >= 4) {
                ReadRelatedListPost(relatedContent[3], 3, articlePosition, item.type, viewModel, onRelatedContentClick, onLogAction)
                HorizontalDivider(thickness = 1.dp, color = dividerColor())
            }
        }

        // SUB_CATEGORY areas stop after at most four posts and never show ad2; every other kind
        // may continue.
        if (item.type != LogParam.ReadRelatedContentType.SUB_CATEGORY) {

            // Five or more posts continue here; with exactly four nothing more is drawn.
            if (contentSize > 4) {
                // Five or six posts give list rows only, with ad2 after index 4. Example: five
                // posts give list 4, then ad2, and stop.
                if (contentSize < 7) {
                    // 4
                    // ------
                    // Ad
                    // ------
                    // 5
                    // ------
                    ReadRelatedListPost(relatedContent[4], 4, articlePosition, item.type, viewModel, onRelatedContentClick, onLogAction)
                    HorizontalDivider(thickness = 1.dp, color = dividerColor())
                    item.ad2?.run {
                        if (this.state != AdAreaState.ERROR) {
                            ReadComposablesKt.AdAreaContent(this, viewModel, currentComposer, 0)
                            HorizontalDivider(thickness = 1.dp, color = dividerColor())
                        }
                    }

                    // Guards index 5 for the five-post case.
                    if(contentSize >= 6) {
                        ReadRelatedListPost(relatedContent[5], 5, articlePosition, item.type, viewModel, onRelatedContentClick, onLogAction)
                        HorizontalDivider(thickness = 1.dp, color = dividerColor())
                    }
                } else {
                    // 4 | 5
                    // ------------
                    // 6
                    // ------------
                    // Ad
                    // ------------
                    // 7
                    // ------------
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .height(IntrinsicSize.Max)
                    ) {
                        // Seven or more posts repeat the first half's grid pattern, shifted by
                        // four and using ad2.
                        ReadRelatedGridPost(Modifier.weight(1f), relatedContent[4], 4, articlePosition, viewModel, item.type, onRelatedContentClick, onLogAction)
                        VerticalDivider(thickness = 1.dp, color = dividerColor())
                        ReadRelatedGridPost(Modifier.weight(1f), relatedContent[5], 5, articlePosition, viewModel, item.type, onRelatedContentClick, onLogAction)
                    }
                    HorizontalDivider(thickness = 1.dp, color = dividerColor())

                    ReadRelatedListPost(relatedContent[6], 6, articlePosition, item.type, viewModel, onRelatedContentClick, onLogAction)
                    HorizontalDivider(thickness = 1.dp, color = dividerColor())
                    item.ad2?.run {
                        if (this.state != AdAreaState.ERROR) {
                            ReadComposablesKt.AdAreaContent(this, viewModel, currentComposer, 0)
                            HorizontalDivider(thickness = 1.dp, color = dividerColor())
                        }
                    }
                    // Index 7 is the last one read; posts after it are not shown.
                    if (contentSize >= 8) {
                        ReadRelatedListPost(relatedContent[7], 7, articlePosition, item.type, viewModel, onRelatedContentClick, onLogAction)
                        HorizontalDivider(thickness = 1.dp, color = dividerColor())
                    }
                }
            }
        }
    }
}

/**
 * A grid cell: a 100 dp image over a title held to exactly three lines, then a supplier and date
 * line. The column fills the height its row gives it, and the whole cell, padding included, is the
 * tap target.
 */
@Composable
fun ReadRelatedGridPost(
    modifier: Modifier,
    item: ReadRelatedContent,
    cellPosition: Int,
    articlePosition: Int,
    viewModel: ReadViewModel?,
    type: LogParam.ReadRelatedContentType,
    onRelatedContentClick: ((item: ReadRelatedContent, position: Int, type: LogParam.ReadRelatedContentType) -> Unit)?,
    onLogAction: ((Any?) -> Unit)?
) {
    // Reads the text-size preference through the composition's entry point. When there is none,
    // fromValue receives null.
    val textSize = FontSize.fromValue(ComposeLocalUtils.currentEntryPoint()?.preferences()?.getIntPref(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE))
    // Keyed on cellPosition, so the shown log is sent when the cell enters composition. It is sent
    // again only if the index changes, not on each recomposition.
    LaunchedEffect(cellPosition) {
        logRelatedContentView(viewModel, articlePosition, cellPosition, item)
    }
    // SpaceBetween spreads any extra height between the children, keeping the footer at the bottom
    // when the row makes this cell taller than its content.
    Column(
        verticalArrangement = Arrangement.SpaceBetween,
        modifier = modifier
            .wrapContentHeight()
            .height(IntrinsicSize.Max)
            .clickable {
                // A null callback makes the tap do nothing, though the cell stays clickable.
                onRelatedContentClick?.invoke(item, cellPosition, type)
            }
            .padding(4.dp)
    ) {
        Box(Modifier) {
            // Both id lists default to empty when there is no entry point or repository, so the
            // adjust test then runs with no configured ids.
            val accountRepository = ComposeLocalUtils.currentEntryPoint()?.accountRepository()
            val subCategoryIds = accountRepository?.getAppInfoList(AppInfoList.IMAGE_ADJUST_SUB_CATEGORY_ID_LIST) ?: emptyList()
            val feedIds = accountRepository?.getAppInfoList(AppInfoList.IMAGE_ADJUST_FEED_ID_LIST) ?: emptyList()
            // FaceDetectCropTransformation is chosen when isImageAdjustEnable accepts the post for
            // these id lists and a 177 by 100 dp size converted to pixels. Otherwise
            // ScaleFillTransformation(false) is used.
            AppBarComposables.ProxyImage(
                modifier = Modifier
                    .height(100.dp)
                    .fillMaxWidth(),
                imageUrl = item.relatedPost.imageUrl,
                sizeHint = item.relatedPost.imageSize,
                type = ImageProxyType.SMALL,
                transformation = if(
                    item.relatedPost.isImageAdjustEnable(
                        subCategoryIds,
                        feedIds,
                        AppBarComposables.dpToPxSize(177f, 100f, currentComposer)
                    )
                ) FaceDetectCropTransformation()
                else ScaleFillTransformation(false),
                contentScale = null, placeholderRes = 0, onFailure = null, composer = currentComposer, changed = 3078, changed1 = 224,
            )
            // Called only for bookmarked posts, aligned to the image's bottom-end corner.
            if(item.isBookmark) {
                b_2.o(Modifier.align(Alignment.BottomEnd), currentComposer, 0)
            }
        }
        Spacer(Modifier.height(4.dp))
        // The fixed height together with minLines and maxLines of 3 gives every grid title the
        // same height. For example, a fontSizeExtra of 2 gives (2 + 23) × 3 = 75 dp.
        Text(
            text = item.relatedPost.title,
            // Keeps room for three title lines at the current font size
            modifier = Modifier
                .fillMaxWidth()
                .height((textSize.fontSizeExtra + 23).dp * 3),
            style = TextStyles.titleTextStyle(textSize, item.isRead, currentComposer),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            minLines = 3
        )
        Spacer(Modifier.height(4.dp))

        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // The supplier name is pinned to the start and centred vertically. The date is pinned
            // only to the end, so with no vertical constraint it sits at the top.
            val (supplierId, publishedDate) = createRefs()

            Text(
                modifier = Modifier.constrainAs(supplierId) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                text = item.relatedPost.name,
                style = LocalTextStyle.current.copy(
                    fontSize = textSize.adjustRelatedContentSupplierTextSp(),
                    color = NewsSuiteColors.secondaryText()
                )
            )

            Text(
                modifier = Modifier.constrainAs(publishedDate) {
                    end.linkTo(parent.end)
                },
                text = item.relatedPost.date,
                style = LocalTextStyle.current.copy(
                    fontSize = textSize.adjustRelatedContentSupplierTextSp(),
                    color = NewsSuiteColors.secondaryText()
                )
            )

        }
    }
}

/**
 * A list row: a 90 dp square image on the left, and beside it a two-line title over the supplier
 * and date line. It uses the same logging, click and image rules as the grid cell.
 */
@Composable
fun ReadRelatedListPost(
    item: ReadRelatedContent,
    cellPosition: Int,
    articlePosition: Int,
    type: LogParam.ReadRelatedContentType,
    viewModel: ReadViewModel?,
    onRelatedContentClick: ((item: ReadRelatedContent, position: Int, type: LogParam.ReadRelatedContentType) -> Unit)?,
    onLogAction: ((Any?) -> Unit)?
) {
    val textSize = FontSize.fromValue(ComposeLocalUtils.currentEntryPoint()?.preferences()?.getIntPref(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE))
    // Same keying as the grid cell: one shown log per index while the row stays in composition.
    LaunchedEffect(cellPosition) {
        logRelatedContentView(viewModel, articlePosition, cellPosition, item)
    }
    Row(
        modifier = Modifier
            .semantics {
                // Every row carries this same content description string, whatever its post.
                contentDescription = "relatedPost"
            }
            .wrapContentHeight()
            .height(IntrinsicSize.Max)
            .clickable(
                onClick = { onRelatedContentClick?.invoke(item, cellPosition, type) },
            )
            .padding(vertical = 4.dp)
    ) {
        // Centres the image vertically against the text column.
        Box(Modifier.align(Alignment.CenterVertically)) {
            val accountRepository = ComposeLocalUtils.currentEntryPoint()?.accountRepository()
            val subCategoryIds = accountRepository?.getAppInfoList(AppInfoList.IMAGE_ADJUST_SUB_CATEGORY_ID_LIST) ?: emptyList()
            val feedIds = accountRepository?.getAppInfoList(AppInfoList.IMAGE_ADJUST_FEED_ID_LIST) ?: emptyList()
            // The adjust test uses the 90 by 90 dp size in pixels, which matches the image's drawn
            // size.
            AppBarComposables.ProxyImage(
                modifier = Modifier
                    .width(90.dp)
                    .height(90.dp),
                imageUrl = item.relatedPost.imageUrl,
                sizeHint = item.relatedPost.imageSize,
                type = ImageProxyType.SMALL,
                transformation = if(
                    item.relatedPost.isImageAdjustEnable(
                        subCategoryIds,
                        feedIds,
                        AppBarComposables.dpToPxSize(90f, 90f, currentComposer)) )
                    FaceDetectCropTransformation()
                else
                    ScaleFillTransformation(false),
                contentScale = null, placeholderRes = 0, onFailure = null, composer = currentComposer, changed = 3078, changed1 = 224,
            )
            if(item.isBookmark) {
                b_2.o(Modifier.align(Alignment.BottomEnd), currentComposer, 0)
            }
        }
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives the text column all the width left after the image and the 8 dp spacer.
        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .weight(1.0f)
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = item.relatedPost.title,
                style = TextStyles.titleTextStyle(textSize, item.isRead, currentComposer),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 2
            )
            // Takes the height left in the row, so the supplier and date line sits at the bottom
            // of the row.
            Spacer(Modifier.weight(1.0f))

            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {
                val (supplierId, publishedDate) = createRefs()

                Text(
                    modifier = Modifier.constrainAs(supplierId) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                    text = item.relatedPost.name,
                    style = LocalTextStyle.current.copy(
                        fontSize = textSize.adjustRelatedContentSupplierTextSp(),
                        color = NewsSuiteColors.secondaryText()
                    )
                )

                // As in the grid cell, the date has no vertical constraint and sits at the top of
                // this footer.
                Text(
                    modifier = Modifier
                        .constrainAs(publishedDate) {
                            end.linkTo(parent.end)
                        },
                    text = item.relatedPost.date,
                    style = LocalTextStyle.current.copy(
                        fontSize = textSize.adjustRelatedContentSupplierTextSp(),
                        color = NewsSuiteColors.secondaryText()
                    )
                )
            }
        }
    }
}
