package com.draratro.nfx.app.sfrc.ui.compose.read

import android.content.Context
import android.net.Uri
import android.text.SpannableString
import android.text.util.Linkify
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.j_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.vectorResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.s_2
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.h_2
import app.tls.AppEntryPoint
import app.tls.EntryPoint
import app.ui.helpers.TextStyles
import app.ui.theme.NewsSuiteColors
import coil.compose.rememberAsyncImagePainter
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.targetcontent.TargetContentManager
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.common.findActivity
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.read.DescriptionHtml
import com.draratro.nfx.app.sfrc.ui.read.DescriptionText
import com.draratro.nfx.app.sfrc.ui.read.DescriptionWeb
import com.draratro.nfx.app.sfrc.ui.read.ReadAd
import com.draratro.nfx.app.sfrc.ui.read.ReadKeyword
import com.draratro.nfx.app.sfrc.ui.read.ReadMore
import com.draratro.nfx.app.sfrc.ui.read.ReadMoreState
import com.draratro.nfx.app.sfrc.ui.read.ReadSubscribe
import com.draratro.nfx.app.sfrc.ui.read.ReadTargetContent
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel
import com.draratro.nfx.app.sfrc.ui.read.Title
import com.draratro.nfx.app.sfrc.ui.share.ShareAppItem
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import com.draratro.nfx.app.sfrc.ui.web.NewsSuiteWebView
import com.draratro.nfx.app.sfrc.util.HtmlUtils
import com.draratro.nfx.app.sfrc.util.TouchableLinkMovementMethod
import dagger.hilt.EntryPoints

/**
 * The read screen's composables, as the lowered callers call them: each takes its item, its
 * callbacks, then the composer and the change flags. The callbacks come typed as the callers
 * build them (Function0/1/3 of any type) and are called with the value each one reads.
 */
@OptIn(ExperimentalLayoutApi::class)
@Suppress("UNCHECKED_CAST", "FunctionName", "UNUSED_PARAMETER")
object ReadComposablesKt {

    private fun appComponent(): AppComponent2 =
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2

    /** The user's text size setting. */
    private fun fontSize(): FontSize =
        FontSize.fromValue(appComponent().getDataSource().getIntPref(PrefKey.KEY_TEXT_SIZE))

    /** The screen manager of the activity showing the composition, when there is one. */
    private fun screenManager(context: Context): ScreenManager? =
        context.findActivity()?.let { EntryPoints.get(it, EntryPoint::class.java).mainViewModel }

    private fun Function<*>.call1(arg: Any?) {
        (this as Function1<Any?, Any?>).invoke(arg)
    }

    private fun Function<*>.call0() {
        (this as Function0<Any?>).invoke()
    }

    /** A view made once by [factory] and updated by [update] on every pass. */
    private fun <T : View> viewHost(composer: j_2, modifier: s_2, factory: (Context) -> T, update: (T) -> Unit) =
        h_2.a(factory, modifier, update, composer, 0, 0)

    /**
     * The post's analytics markup (full-text feeds), run in an invisible 1dp web view so the
     * publisher counts the read.
     */
    @JvmStatic
    fun PostContent(post: Post, composer: j_2, changed: Int) {
        viewHost(composer, Modifier.size(1.dp).alpha(0f), {
            NewsSuiteWebView(it).apply { loadDataWithBaseURL(post.url, post.analytics, "text/html", "utf-8", null) }
        }) {}
    }

    @JvmStatic
    fun PostImage(post: Post, composer: j_2, changed: Int) = PostContent(post, composer, changed)

    /** The ad view of a loaded ad; nothing until the response holds a view. */
    @JvmStatic
    fun ReadAdContent(item: ReadAd, composer: j_2, changed: Int) {
        val adView = item.adResponse?.adView ?: return
        viewHost(composer, Modifier.fillMaxWidth().background(NewsSuiteColors.adAreaBackground()), { adView }) {}
    }

    /**
     * Loads the ad of an INITIAL or LOADABLE area, shows it once BOUND and reports the response
     * the first time it is shown (the area is then STABLE). LOADING and ERROR show nothing.
     */
    @JvmStatic
    fun AdAreaContent(item: ReadAd, viewModel: ReadViewModel?, composer: j_2, changed: Int) {
        when (item.state) {
            AdAreaState.INITIAL, AdAreaState.LOADABLE -> viewModel?.loadAd(item)
            AdAreaState.BOUND -> {
                ReadAdContent(item, composer, changed)
                val response = item.adResponse
                if (viewModel != null && response != null && !item.adShown) {
                    viewModel.adManager.logAdResponse(response)
                    item.adShown = true
                    item.state = AdAreaState.STABLE
                }
            }
            AdAreaState.STABLE -> ReadAdContent(item, composer, changed)
            else -> Unit
        }
    }

    /** The top ad, with space below it. */
    @JvmStatic
    fun ReadAdSection(item: ReadAd, viewModel: ReadViewModel?, composer: j_2, changed: Int) {
        if (item.state == AdAreaState.ERROR) return
        Column {
            AdAreaContent(item, viewModel, composer, changed)
            Spacer(Modifier.height(20.dp))
        }
    }

    /** An ad inside the article, with space above and below. */
    @JvmStatic
    fun ReadAdWithTitle(item: ReadAd, viewModel: ReadViewModel?, composer: j_2, changed: Int) {
        if (item.state == AdAreaState.ERROR) return
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(Modifier.height(20.dp))
            AdAreaContent(item, viewModel, composer, changed)
            Spacer(Modifier.height(20.dp))
        }
    }

    /** An ad between the read areas: a labelled panel between dividers. An ERROR area takes no space. */
    @JvmStatic
    fun ReadAdPanel(item: ReadAd, viewModel: ReadViewModel?, composer: j_2, changed: Int) {
        if (item.state == AdAreaState.ERROR) return
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            HorizontalDivider(thickness = 1.dp, color = NewsSuiteColors.divider())
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = stringResource(R.string.ads), style = TextStyles.hintTextStyle(composer))
            Spacer(modifier = Modifier.height(4.dp))
            AdAreaContent(item, viewModel, composer, changed)
            Spacer(modifier = Modifier.height(4.dp))
            HorizontalDivider(thickness = 1.dp, color = NewsSuiteColors.divider())
            Spacer(modifier = Modifier.height(32.dp))
        }
    }

    /** A text view for description text, at the user's text size, whose links call [onLinkClick] with their Uri. */
    private fun linkTextView(context: Context, onLinkClick: Function<*>) = TextView(context).apply {
        movementMethod = TouchableLinkMovementMethod { onLinkClick.call1(it) }
        textSize = fontSize().size.value
    }

    /** The plain-text description; web addresses in it are links. */
    @JvmStatic
    fun ReadSourceBanner(item: DescriptionText, onLinkClick: Function<*>, composer: j_2, changed: Int) {
        viewHost(composer, Modifier.fillMaxWidth(), { linkTextView(it, onLinkClick) }) { view ->
            val text = SpannableString(item.planeText)
            Linkify.addLinks(text, Linkify.WEB_URLS)
            view.text = HtmlUtils.applyLinkClickSpans(view.context, text) { onLinkClick.call1(it) }
        }
    }

    /** An HTML part of the description; links call [onLinkClick], images [onImageClick] with their URL. */
    @JvmStatic
    fun ReadRecommendation(item: DescriptionHtml, onLinkClick: Function<*>, onImageClick: Function<*>, composer: j_2, changed: Int) {
        val context = LocalContext.current
        val screenManager = screenManager(context)
        viewHost(composer, Modifier.fillMaxWidth(), { TextView(it).apply { textSize = fontSize().size.value } }) { view ->
            ReadTextBinder(screenManager, context, item, { onImageClick.call1(it) }, { onLinkClick.call1(it) })(view)
        }
    }

    /** A part of the description the page styles itself, in a web view; a tapped link calls [onLinkClick] with its URL. */
    @JvmStatic
    fun ReadSourceLink(item: DescriptionWeb, newsId: String, postId: String, onLinkClick: Function<*>, composer: j_2, changed: Int) {
        viewHost(composer, Modifier.fillMaxWidth(), { context ->
            NewsSuiteWebView(context).apply {
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        onLinkClick.call1(url)
                        return true
                    }
                }
            }
        }) { it.loadDataWithBaseURL(null, item.webHtml, "text/html", "utf-8", null) }
    }

    /**
     * The target content of the read screen: its image (a tap calls [onAction]) with a close
     * icon ([onClose]). The first pass reports it shown ([onShown]), or hidden ([onHidden]) when
     * it was closed or its image has no size. Nothing is drawn without a param.
     */
    @JvmStatic
    fun ReadTargetContentArea(
        item: ReadTargetContent,
        onShown: Function<*>,
        onHidden: Function<*>,
        onAction: Function<*>,
        onClose: Function<*>,
        composer: j_2,
        changed: Int,
    ) {
        val manager = appComponent().targetContentManager.get() as TargetContentManager
        val param = manager.findTargetContent(item.index, item.place) ?: return
        // 1200 x 600 gives 2.0; a zero size gives 0, NaN or infinity, none finite and above 0, so it is hidden.
        val imageRate = param.imageWidth.toFloat() / param.imageHeight
        if (!item.close && imageRate > 0f && imageRate.isFinite()) {
            if (!item.isShown) onShown.call1(param)
            Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxWidth()) {
                Image(
                    painter = rememberAsyncImagePainter(param.contentUrl),
                    contentDescription = null,
                    modifier = Modifier.clickable { onAction.call1(param) }.fillMaxWidth().aspectRatio(imageRate),
                    contentScale = ContentScale.Crop,
                )
                Image(
                    painter = painterResource(R.drawable.icon_close_read_content),
                    contentDescription = stringResource(R.string.cmnPopupClose),
                    modifier = Modifier.size(24.dp).align(Alignment.TopEnd).clickable { onClose.call1(param) },
                )
            }
            Spacer(Modifier.height(20.dp))
        } else if (!item.isShown) {
            onHidden.call1(param)
        }
    }

    /** The site the post comes from; a tap offers to subscribe to [ReadSubscribe.subscribeUrl]. */
    @JvmStatic
    fun ReadSourceInfo(item: ReadSubscribe, onSubscribe: Function<*>, composer: j_2, changed: Int) {
        // Both the address and the name are needed, otherwise the row is not shown.
        if (item.subscribeUrl.isEmpty() || item.title.isEmpty()) return
        val size = fontSize()
        Row(
            modifier = Modifier
                .clickable { onSubscribe.call1(item.subscribeUrl) }
                .fillMaxWidth()
                .background(NewsSuiteColors.surface())
                .padding(horizontal = 8.dp, vertical = 8.dp)
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = stringResource(R.string.cmnLabelSource), style = TextStyles.messageStyle(size, composer))
                Spacer(modifier = Modifier.height(4.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = rememberAsyncImagePainter(item.avatarUrl),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(text = item.title, style = TextStyles.messageStyle(size, composer))
                }
            }
            Icon(
                painter = painterResource(R.drawable.detail_icn_arrow_bottom),
                contentDescription = null,
                modifier = Modifier.size(32.dp).align(Alignment.CenterVertically),
                tint = NewsSuiteColors.iconTint(),
            )
        }
    }

    /** The title (a tap opens the post) and its date, with the bookmark button ([onBookmarkClick]). */
    @JvmStatic
    fun ReadTitleArea(
        modifier: s_2?,
        item: Title,
        isBookmark: Boolean,
        onTitleClick: Function<*>,
        onBookmarkClick: Function<*>,
        composer: j_2,
        changed: Int,
    ) {
        val size = fontSize()
        Column(modifier = modifier ?: Modifier) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = item.title,
                    modifier = Modifier.weight(1f).clickable { onTitleClick.call0() },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                    style = TextStyles.smallBoldTextStyle(size, composer),
                )
                com.google.firebase.b_2.a(0, composer, Modifier, { onBookmarkClick.call0() }, isBookmark)
            }
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = item.date, style = TextStyles.hintTextStyle(composer))
        }
    }

    /**
     * The post's keywords as tags (at most three rows); a tap calls [listener] with the keyword,
     * its position and the referrer. The shown log goes out once per item.
     */
    @JvmStatic
    fun ReadKeywordArea(item: ReadKeyword, index: Int, viewModel: ReadViewModel?, listener: Function3<*, *, *, *>, composer: j_2, changed: Int) {
        if (item.keywords.isEmpty()) return
        LaunchedEffect(index) { viewModel.logKeywordShow(index, item) }
        val size = fontSize()
        val title = if (item.referrer == ReadReferrer.DEEP_SEARCH) {
            stringResource(R.string.POP_TAB_DEEPSEARCH)
        } else {
            stringResource(R.string.h6ContainerTitle)
        }
        val onKeyword = listener as Function3<Any?, Any?, Any?, Any?>
        Column {
            Text(text = title, style = TextStyles.sectionTitleStyle(size, composer))
            Spacer(modifier = Modifier.height(4.dp))
            HorizontalDivider(thickness = 1.dp, color = NewsSuiteColors.divider())
            Spacer(modifier = Modifier.height(8.dp))
            FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalArrangement = Arrangement.spacedBy(8.dp), maxLines = 3) {
                item.keywords.forEachIndexed { position, keyword ->
                    Text(
                        text = keyword,
                        modifier = Modifier
                            .background(NewsSuiteColors.surface())
                            .padding(horizontal = 8.dp, vertical = 4.dp)
                            .clickable { onKeyword(keyword, position, item.referrer) },
                        style = TextStyles.messageStyle(size, composer),
                    )
                }
            }
        }
    }

    /**
     * The link below the article: "read more" ([onReadMore]) for posts shown in part, "read on
     * the site" ([onOpenSite]) for full-text posts, nothing when GONE.
     */
    @JvmStatic
    fun ReadMoreButton(item: ReadMore, onReadMore: Function<*>, onOpenSite: Function<*>, composer: j_2, changed: Int) {
        val (label, action) = when (item.readMoreState) {
            ReadMoreState.GONE -> return
            ReadMoreState.FULL_TEXT -> R.string.read_open_original_site to onOpenSite
            else -> R.string.read_more_button to onReadMore
        }
        Text(
            text = stringResource(label),
            modifier = Modifier
                .fillMaxWidth()
                .background(NewsSuiteColors.surface())
                .padding(vertical = 8.dp)
                .clickable { action.call0() },
            textAlign = TextAlign.Center,
            style = TextStyles.messageStyle(fontSize(), composer),
        )
    }

    /**
     * The action bar under the article: options, like, save, the bookmark ([isSaved]), the app
     * shared with last (when there is one) and share. It swallows taps meant for the content
     * beneath it.
     */
    @JvmStatic
    fun ShareButtons(
        modifier: s_2?,
        isSaved: Boolean,
        recentShare: ShareAppItem?,
        onLikeClick: Function<*>,
        onSaveClick: Function<*>,
        onBookmarkClick: Function<*>,
        onShareClick: Function<*>,
        onRecentShareClick: Function<*>,
        onOptionsClick: Function<*>,
        composer: j_2,
        changed: Int,
    ) {
        val iconModifier = Modifier.size(44.dp).padding(8.dp)
        Row(
            modifier = (modifier ?: Modifier)
                .background(NewsSuiteColors.surface())
                .fillMaxWidth()
                .height(48.dp)
                .padding(horizontal = 4.dp)
                .clickable(interactionSource = null, indication = null) {},
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.top_icn_options),
                contentDescription = stringResource(R.string.cmnOptions),
                modifier = iconModifier.clickable { onOptionsClick.call0() },
                tint = NewsSuiteColors.iconTint(),
            )
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.detail_icn_like),
                contentDescription = stringResource(R.string.cmnLike),
                modifier = iconModifier.clickable { onLikeClick.call0() },
                tint = NewsSuiteColors.iconTint(),
            )
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.detail_icn_save),
                contentDescription = stringResource(R.string.cmnSave),
                modifier = iconModifier.clickable { onSaveClick.call0() },
                tint = NewsSuiteColors.iconTint(),
            )
            com.google.firebase.b_2.a(0, composer, iconModifier, { onBookmarkClick.call0() }, isSaved)
            if (recentShare?.icon != null) {
                Icon(
                    painter = rememberAsyncImagePainter(recentShare.icon),
                    contentDescription = recentShare.label,
                    modifier = Modifier.size(44.dp).padding(12.dp).clickable { onRecentShareClick.call1(recentShare) },
                    tint = Color.Unspecified,
                )
            }
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.detail_icn_share),
                contentDescription = stringResource(R.string.cmnShare),
                modifier = iconModifier.clickable { onShareClick.call0() },
                tint = NewsSuiteColors.iconTint(),
            )
        }
    }
}

/** Gives [view] the read screen's text selection menu (news search, web search, translate). */
fun setSelectionCallback(screen: ScreenManager?, view: TextView) {
    val logClient = (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)).getScopeProvider()
    view.customSelectionActionModeCallback = TextSelectionCallback(screen, view.context, logClient, view)
    view.setTextIsSelectable(true)
}

/** The bookmark button, filled when [isBookmark]; a tap calls [onClick]. */
fun BookmarkButton(modifier: Modifier = Modifier, onClick: () -> Unit, isBookmark: Boolean) =
    com.google.firebase.b_2.a(0, currentComposer, modifier, onClick, isBookmark)

/** The title style of a post, dimmed when this (is read) holds. */
fun Boolean.titleTextStyle(fontSize: FontSize) = TextStyles.titleTextStyle(fontSize, this, currentComposer)
