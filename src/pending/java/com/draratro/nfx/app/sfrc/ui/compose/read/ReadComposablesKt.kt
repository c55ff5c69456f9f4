package com.draratro.nfx.app.sfrc.ui.compose.read

import android.content.ContextWrapper
import android.widget.TextView

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import coil.compose.rememberAsyncImagePainter

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ad.define.AdFormat
import com.draratro.nfx.app.sfrc.common.ImageProxyType
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.TargetContentParam
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.common.Add
import com.draratro.nfx.app.sfrc.ui.compose.common.ViewHost
import com.draratro.nfx.app.sfrc.ui.compose.common.findActivity
import com.draratro.nfx.app.sfrc.ui.main.MainNavigator
import com.draratro.nfx.app.sfrc.ui.read.ReadAdItem
import com.draratro.nfx.app.sfrc.ui.read.ReadKeywordItem
import com.draratro.nfx.app.sfrc.ui.read.ReadMoreItem
import com.draratro.nfx.app.sfrc.ui.read.ReadMoreState
import com.draratro.nfx.app.sfrc.ui.read.ReadRecommendItem
import com.draratro.nfx.app.sfrc.ui.read.ReadSourceBannerItem
import com.draratro.nfx.app.sfrc.ui.read.ReadSourceInfoItem
import com.draratro.nfx.app.sfrc.ui.read.ReadSourceLinkItem
import com.draratro.nfx.app.sfrc.ui.read.ReadTargetContentItem
import com.draratro.nfx.app.sfrc.ui.read.ReadTitleItem
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel
import com.draratro.nfx.app.sfrc.ui.share.ShareTarget
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState

import adview.LoadAdImage
import dagger.hilt.android.EntryPointAccessors
import entrypoint.ActivityEntryPoint
import entrypoint.ApplicationEntryPoint
import keyword.KeywordClickListener
import theme.AppColor
import typography.bodyTextStyle
import typography.readMoreTextStyle

@Composable
fun AdImageView(
    item: ReadAdItem
) {
    // Only B_RECTANGLE ads get the stroke colour behind them. Every other format uses the page
    // background.
    val backgroundColor = if (item.config.format == AdFormat.B_RECTANGLE) {
        AppColor.strokeColor()
    } else {
        AppColor.backgroundColor()
    }
    val adView = item.loadedAd?.view
    // Nothing is drawn until the loaded ad has a view. The factory hands over that same view
    // instance rather than creating one.
    if (adView != null) {
        ViewHost(
            modifier = Modifier.fillMaxWidth().background(backgroundColor),
            factory = { adView }
        )
    }
}

@Composable
fun AdAreaContent(
    item: ReadAdItem,
    viewModel: ReadViewModel?
) {
    val adConfig = item.config
    // The ad request is logged once per item.
    if (!item.requestLogged && item.state == AdAreaState.INITIAL) {
        EntryPointAccessors.fromApplication(NewsSuiteApplication.instance!!, ApplicationEntryPoint::class.java)
            .logClient()
            .logAdRequest(
                adConfig.spotId,
                adConfig.placeType,
                adConfig.frameName,
                adConfig.unitId
            )
        // The flag is set only after logAdRequest returns, so an exception while logging leaves it
        // unset and the request is logged again on the next composition.
        item.requestLogged = true
    }
    when (item.state) {
        // The state moves to LOADING before loadAd is called, so a recomposition during the load
        // falls into the LOADING branch instead of requesting a second ad.
        AdAreaState.INITIAL -> {
            LoadAdImage(adConfig.format, adConfig.placeType)
            item.state = AdAreaState.LOADING
            viewModel?.loadAd(item)
        }
        AdAreaState.LOADABLE -> {
            LoadAdImage(adConfig.format, adConfig.placeType)
            item.state = AdAreaState.LOADING
            viewModel?.loadAd(item)
        }
        AdAreaState.LOADING -> {
            LoadAdImage(adConfig.format, adConfig.placeType)
        }
        // With a null viewModel the item stays BOUND and no impression is reported. With one,
        // onAdShown runs once and STABLE stops it from repeating.
        AdAreaState.BOUND -> {
            AdImageView(item)
            viewModel?.let { vm ->
                item.loadedAd?.let {
                    vm.adManager.logAdResponse(it)
                    item.state = AdAreaState.STABLE
                }
            }
        }
        AdAreaState.STABLE -> {
            AdImageView(item)
        }
        // ERROR draws nothing here. The wrapping composables return early on ERROR, so their
        // dividers and spacing are not drawn either.
        AdAreaState.ERROR -> {}
    }
}

@Composable
fun AdReadAreaItem(
    item: ReadAdItem,
    viewModel: ReadViewModel
) {
    // An ERROR item takes no space at all, including its label and dividers.
    if (item.state == AdAreaState.ERROR) return
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HorizontalDivider(thickness = 1.dp, color = AppColor.strokeColor())
        Spacer(modifier = Modifier.height(4.dp))
        val labelColor = if (AppColor.isDarkMode()) AppColor.adLabelDark else AppColor.adLabelLight
        // Dp.toSp divides by the font scale, so the label stays 12dp on screen whatever the system
        // font size is.
        val labelSize = with(LocalDensity.current) { 12.dp.toSp() }
        Text(
            text = stringResource(R.string.ads),
            style = TextStyle(
                color = labelColor,
                fontSize = labelSize,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.Default
            )
        )
        Spacer(modifier = Modifier.height(4.dp))
        AdAreaContent(item, viewModel)
        Spacer(modifier = Modifier.height(4.dp))
        HorizontalDivider(thickness = 1.dp, color = AppColor.strokeColor())
        Spacer(modifier = Modifier.height(32.dp))
    }
}

@Composable
fun ReadAdWithTitle(
    item: ReadAdItem,
    viewModel: ReadViewModel
) {
    if (item.state == AdAreaState.ERROR) return
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(20.dp))
        AdAreaContent(item, viewModel)
        Spacer(Modifier.height(20.dp))
    }
}

@Composable
fun ReadAdArea(
    item: ReadAdItem,
    viewModel: ReadViewModel
) {
    if (item.state == AdAreaState.ERROR) return
    Column {
        AdAreaContent(item, viewModel)
        Spacer(Modifier.height(20.dp))
    }
}

@Composable
fun ReadRecommendation(
    item: ReadRecommendItem,
    onClickItem: (Any?) -> Unit,
    onShowItem: (Any?) -> Unit
) {
    val context = LocalContext.current
    val activity = findActivity(context)
    // Without an activity the navigator is null, and bind receives null.
    val navigator = if (activity != null) {
        EntryPointAccessors.fromActivity(activity, ActivityEntryPoint::class.java).mainNavigator()
    } else {
        null
    }

    // The container is created once. update rebinds item and both callbacks on every
    // recomposition.
    ViewHost(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(AppColor.backgroundColor()),
        factory = {
            ReadRecommendationContainer(context)
        },
        update = { view ->
            view.bind(navigator, context, item, onShowItem, onClickItem)
        }
    )
}

@Composable
fun ReadSourceBanner(item: ReadSourceBannerItem, onClickItem: (Any?) -> Unit) {
    val context = LocalContext.current
    val activity = findActivity(context)
    val navigator = if (activity != null) {
        EntryPointAccessors.fromActivity(activity, ActivityEntryPoint::class.java).mainNavigator()
    } else {
        null
    }
    ViewHost(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(AppColor.backgroundColor()),
        factory = {
            ReadSourceBannerContainer(context)
        },
        update = { view ->
            view.bind(navigator, item, onClickItem)
        }
    )
}

@Composable
fun ReadSourceLink(
    item: ReadSourceLinkItem,
    postId: String,
    newsId: String,
    listener: (Any?) -> Unit
) {
    val context = LocalContext.current
    // No Hilt graph is available in previews.
    val entryPoint = if (LocalInspectionMode.current) {
        null
    } else {
        EntryPointAccessors.fromApplication(NewsSuiteApplication.instance!!, ApplicationEntryPoint::class.java)
    }
    val logClient = entryPoint?.logClient()
    // logClient, listener, postId and newsId are captured only when the view is created. Later
    // values reach the view only through bind(item).
    ViewHost(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(AppColor.backgroundColor()),
        factory = {
            ReadSourceLinkView(context, listener, logClient, postId, newsId)
        },
        update = { view ->
            view.bind(item)
        }
    )
}

@Composable
fun ReadTargetContent(
    item: ReadTargetContentItem,
    onClickItem: (TargetContentParam) -> Unit,
    onCloseItem: (TargetContentParam) -> Unit,
    onImpression: (TargetContentParam) -> Unit,
    onImpressionClose: (TargetContentParam) -> Unit
) {
    val entryPoint = if (LocalInspectionMode.current) {
        null
    } else {
        EntryPointAccessors.fromApplication(NewsSuiteApplication.instance!!, ApplicationEntryPoint::class.java)
    }
    // Nothing is drawn in previews or when the manager has no param.
    val targetContentManager = entryPoint?.targetContentManager() ?: return
    val param = targetContentManager.getParam(0, "read") ?: return
    // For example, 1200 x 600 gives 2.0, so the image box is twice as wide as it is tall. A zero
    // width gives 0, and zero for both gives NaN. Neither is > 0f, so both take the hidden branch.
    val imageRate = param.imageWidth.toFloat() / param.imageHeight

    // SideEffect runs only after a composition succeeds. The first composition therefore still
    // sees reported == false and fires its one-off callback, and later recompositions skip it.
    SideEffect {
        item.reported = true
    }

    // Tapping the image calls onImpression, and tapping the close icon calls onImpressionClose.
    // Which callback fires first depends on whether the item is hidden.
    if (!item.hidden && imageRate > 0f) {
        if (!item.reported) {
            onClickItem(param)
        }
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
        ) {
            Add(
                modifier = Modifier
                    .clickable { onImpression(param) }
                    .fillMaxWidth()
                    .aspectRatio(imageRate),
                url = param.contentUrl,
                type = ImageProxyType.NA,
                contentScale = ContentScale.Crop,
                onError = {}
            )
            Image(
                painter = painterResource(R.drawable.icon_close_read_content),
                contentDescription = stringResource(R.string.cmnPopupClose),
                modifier = Modifier
                    .size(24.dp)
                    .background(AppColor.closeIconBackground)
                    .align(Alignment.TopEnd)
                    .clickable { onImpressionClose(param) }
            )
        }
        Spacer(Modifier.height(20.dp))
    } else if (!item.reported) {
        onCloseItem(param)
    }
}

@Composable
fun ReadSourceInfo(item: ReadSourceInfoItem, onItemClick: (ReadSourceInfoItem) -> Unit) {
    // Both the source id and the name must be non-empty, otherwise the row is not shown.
    if (item.sourceId.isEmpty() || item.sourceName.isEmpty()) return
    val entryPoint = if (LocalInspectionMode.current) {
        null
    } else {
        EntryPointAccessors.fromApplication(NewsSuiteApplication.instance!!, ApplicationEntryPoint::class.java)
    }
    // In previews there is no entry point, so fromValue receives null.
    val textSize = entryPoint?.preferences()?.getInt(PrefKey.KEY_TEXT_SIZE)
    val size = FontSize.fromValue(textSize)
    val backgroundColor = if (AppColor.isDarkMode()) AppColor.sourceInfoBackgroundDark else AppColor.sourceInfoBackgroundLight

    Row(
        modifier = Modifier
            .clickable { onItemClick(item) }
            .fillMaxWidth()
            .wrapContentHeight()
            .background(backgroundColor)
            .padding(horizontal = 8.dp, vertical = 8.dp)
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.cmnLabelSource),
                modifier = Modifier.fillMaxWidth(),
                style = bodyTextStyle(size)
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Add(
                    modifier = Modifier.size(20.dp),
                    url = item.iconUrl,
                    errorImage = R.drawable.login_provider_default_logo
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = item.sourceName,
                    modifier = Modifier.fillMaxWidth(),
                    style = bodyTextStyle(size)
                )
            }
        }
        Spacer(modifier = Modifier.width(4.dp))
        Icon(
            painter = painterResource(R.drawable.detail_icn_arrow_bottom),
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.CenterVertically),
            tint = AppColor.iconColor()
        )
    }
}

@Composable
fun ReadTitleArea(
    modifier: Modifier = Modifier,
    item: ReadTitleItem,
    bGallery: Boolean,
    onTitleClick: () -> Unit,
    onSourceClick: () -> Unit
) {
    val entryPoint = if (LocalInspectionMode.current) {
        null
    } else {
        EntryPointAccessors.fromApplication(NewsSuiteApplication.instance!!, ApplicationEntryPoint::class.java)
    }
    val textSize = entryPoint?.preferences()?.getInt(PrefKey.KEY_TEXT_SIZE)
    val size = FontSize.fromValue(textSize)
    val density = LocalDensity.current

    // Titles are capped at four lines, with the rest ellipsised.
    Text(
        text = item.title,
        modifier = Modifier.clickable { onTitleClick() },
        overflow = TextOverflow.Ellipsis,
        maxLines = 4,
        style = TextStyle(
            color = AppColor.titleColor(),
            fontSize = with(density) { (size.fontSizeExtra + 18).dp.toSp() },
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Default
        )
    )
    Spacer(modifier = Modifier.height(8.dp))
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth()
    ) {
        val sourceName = createRef()
        Text(
            text = item.sourceName,
            modifier = Modifier
                .constrainAs(sourceName) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
                .clickable(enabled = !bGallery) { onSourceClick() },
            style = bodyTextStyle(size)
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ReadKeywordArea(
    item: ReadKeywordItem,
    visibleIndex: Int,
    viewModel: ReadViewModel,
    listener: KeywordClickListener
) {
    // An empty list returns before the effect, so no shown-event is reported for it.
    if (item.keywords.isEmpty()) return
    // Keyed on visibleIndex, the report runs again whenever the index changes, not on every
    // recomposition.
    LaunchedEffect(visibleIndex) {
        viewModel.logKeywordShow(visibleIndex, item)
    }

    val entryPoint = if (LocalInspectionMode.current) {
        null
    } else {
        EntryPointAccessors.fromApplication(NewsSuiteApplication.instance!!, ApplicationEntryPoint::class.java)
    }
    val textSize = entryPoint?.preferences()?.getInt(PrefKey.KEY_TEXT_SIZE)
    val size = FontSize.fromValue(textSize)
    // DEEP_SEARCH referrers get their own heading. Every other referrer shares the default one.
    val title = if (item.referrer == ReadReferrer.DEEP_SEARCH) {
        stringResource(R.string.POP_TAB_DEEPSEARCH)
    } else {
        stringResource(R.string.h6ContainerTitle)
    }
    Column {
        Text(
            text = title,
            style = bodyTextStyle(size)
        )
        Spacer(modifier = Modifier.height(4.dp))
        HorizontalDivider(thickness = 1.dp, color = AppColor.strokeColor())
        Spacer(modifier = Modifier.height(8.dp))
        // At most three rows of tags are laid out, and any further keywords are not shown.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            maxLines = 3
        ) {
            item.keywords.forEach { keyword ->
                ReadKeywordTag(
                    keyword = keyword,
                    textSize = size,
                    listener = listener
                )
            }
        }
    }
}

@Composable
fun ReadMoreButton(
    item: ReadMoreItem,
    onShowMoreClick: () -> Unit,
    onLoadMoreClick: () -> Unit
) {
    val entryPoint = if (LocalInspectionMode.current) {
        null
    } else {
        EntryPointAccessors.fromApplication(NewsSuiteApplication.instance!!, ApplicationEntryPoint::class.java)
    }
    val textSize = entryPoint?.preferences()?.getInt(PrefKey.KEY_TEXT_SIZE)
    val size = FontSize.fromValue(textSize)

    when (item.state) {
        // NONE renders nothing and takes no space.
        ReadMoreState.NONE -> Unit
        // EXPANDED and COLLAPSED both call onShowMoreClick and differ only in label, so the caller
        // decides which way to toggle.
        ReadMoreState.EXPANDED -> {
            val backgroundColor =
                if (AppColor.isDarkMode()) AppColor.readMoreBackgroundDark else AppColor.readMoreBackgroundLight
            Text(
                text = stringResource(R.string.h6MoreClose),
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .background(backgroundColor, shape = RoundedCornerShape(4.dp))
                    .padding(vertical = 8.dp)
                    .clickable { onShowMoreClick() },
                textAlign = TextAlign.Center,
                style = readMoreTextStyle(size)
            )
        }
        ReadMoreState.COLLAPSED -> {
            val backgroundColor =
                if (AppColor.isDarkMode()) AppColor.readMoreBackgroundDark else AppColor.readMoreBackgroundLight
            Text(
                text = stringResource(R.string.h6MoreOpen),
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .background(backgroundColor, shape = RoundedCornerShape(4.dp))
                    .padding(vertical = 8.dp)
                    .clickable { onShowMoreClick() },
                textAlign = TextAlign.Center,
                style = readMoreTextStyle(size)
            )
        }
        // Tapping the loading text calls onLoadMoreClick rather than onShowMoreClick.
        ReadMoreState.LOADING -> {
            val textColor = if (AppColor.isDarkMode()) AppColor.loadingTextDark else AppColor.loadingTextLight
            // A 14dp base plus the user's extra size, fixed against the system font scale in the
            // same way as the title.
            val fontSize = with(LocalDensity.current) { (size.fontSizeExtra + 14).dp.toSp() }
            Text(
                text = stringResource(R.string.h6ContainerFeedLoading),
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(vertical = 12.dp)
                    .clickable { onLoadMoreClick() },
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = textColor,
                    fontSize = fontSize,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily.Default
                )
            )
        }
    }
}

@Composable
fun ShareButtons(
    modifier: Modifier,
    isSaved: Boolean,
    resolveInfo: ShareTarget?,
    onLikeClick: () -> Unit,
    onListClick: () -> Unit,
    onCommentClick: () -> Unit,
    onClickShare: () -> Unit,
    onClick: (ShareTarget) -> Unit,
    onClickMediaShare: () -> Unit
) {
    val barColor = if (AppColor.isDarkMode()) AppColor.shareBarBackgroundDark else AppColor.shareBarBackgroundLight
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier
            .background(barColor)
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 4.dp)
            // Swallows taps so they do not reach the content below the bar.
            .clickable(interactionSource = interactionSource, indication = null) {},
        horizontalArrangement = Arrangement.spacedBy(0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.top_icn_options),
            contentDescription = stringResource(R.string.cmnOptions),
            modifier = Modifier
                .size(44.dp)
                .padding(8.dp)
                .clickable { onClickMediaShare() },
            tint = AppColor.iconColor()
        )
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.detail_icn_like),
            contentDescription = stringResource(R.string.cmnLike),
            modifier = Modifier
                .size(44.dp)
                .padding(8.dp)
                .clickable { onLikeClick() },
            tint = AppColor.iconColor()
        )
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.detail_icn_save),
            contentDescription = stringResource(R.string.cmnSave),
            modifier = Modifier
                .size(44.dp)
                .padding(8.dp)
                .clickable { onListClick() },
            tint = AppColor.iconColor()
        )
        Icon(
            imageVector = if (isSaved) {
                ImageVector.vectorResource(2131230920)
            } else {
                ImageVector.vectorResource(2131230921)
            },
            contentDescription = stringResource(R.string.cmnComment),
            modifier = Modifier
                .size(44.dp)
                .padding(8.dp)
                .clickable { onCommentClick() },
            tint = if (isSaved) {
                if (AppColor.isDarkMode()) AppColor.savedIconDark else AppColor.savedIconLight
            } else {
                AppColor.iconColor()
            }
        )
        // With no resolved share target, the direct-share icon is left out and the row has five
        // icons.
        if (resolveInfo != null) {
            Icon(
                painter = rememberAsyncImagePainter(resolveInfo.icon),
                contentDescription = resolveInfo.label,
                modifier = Modifier
                    .size(44.dp)
                    .padding(12.dp)
                    .clickable { onClick(resolveInfo) },
                tint = if (resolveInfo.packageName == "com.twitter.android") {
                    AppColor.iconColor()
                } else {
                    Color.Unspecified
                }
            )
        }
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.detail_icn_share),
            contentDescription = stringResource(R.string.cmnShare),
            modifier = Modifier
                .size(44.dp)
                .padding(8.dp)
                .clickable { onClickShare() },
            tint = AppColor.iconColor()
        )
    }
}

@Composable
fun ReadPostHiddenView(post: Post) {
    val context = LocalContext.current
    // Invisible 1dp host; the view is only used to bind the post.
    ViewHost(
        modifier = Modifier
            .size(1.dp)
            .alpha(0f),
        factory = {
            ReadPostView(context)
        },
        update = { view ->
            view.bind(post)
        }
    )
}

fun setupTextSelection(navigator: MainNavigator, view: TextView) {
    // The cast throws ClassCastException if the view's context is not a ContextWrapper. Its base
    // context, not the wrapper, is what the callback receives.
    val baseContext = (view.context as ContextWrapper).baseContext
    val logClient = EntryPointAccessors.fromApplication(NewsSuiteApplication.instance!!, ApplicationEntryPoint::class.java)
        .logClient()
    // The callback is installed before selection is turned on, so the first selection already uses
    // it.
    view.customSelectionActionModeCallback = TextSelectionActionModeCallback(navigator, baseContext, logClient, view)
    view.setTextIsSelectable(true)
}
