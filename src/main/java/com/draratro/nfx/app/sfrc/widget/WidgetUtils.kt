/*
 * Builds the RemoteViews rows and helpers for a news list widget that has a small and a large row
 * style. Each create function hides the error layout, shows a 1-based position for ranking topics,
 * sets the title and image, colors text by read state below Android 12, and attaches a fill-in
 * intent that carries the topic, post id and top-news reason. The image helpers fetch a proxied
 * image URL with Coil and fall back to a placeholder drawable. A caller collects the rows with
 * createCollectionItemsBuilder and attaches them to the list with bindRemoteAdapter.
 */
package com.draratro.nfx.app.sfrc.widget

import android.app.job.JobInfo
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import coil.Coil
import coil.executeBlocking
import app.feed.cache.TopNewsExtractInfo
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam.TopNewsReason
import com.draratro.nfx.app.sfrc.common.ImageProxyType
import com.draratro.nfx.app.sfrc.database.account.entity.TopNewsSortParam
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.hasPhoto
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.tls.AppEntryPoint
import androidx.core.graphics.drawable.toBitmap
import dagger.hilt.EntryPoints
import imagerequest.ImageRequestFactory
import kotlin.reflect.w
import bid.BidManager
import theme.ThemeUtils

object WidgetUtils {

    @JvmStatic
    fun createCollectionItemsBuilder(): RemoteViews.RemoteCollectionItems.Builder = RemoteViews.RemoteCollectionItems.Builder()

    /**
     * Mark this job as expedited. Expedited jobs accept fewer constraints than regular jobs, and
     * build() throws if the same builder sets one they do not accept.
     */
    @JvmStatic
    fun markExpedited(builder: JobInfo.Builder) {
        builder.setExpedited(true)
    }

    @JvmStatic
    fun bindRemoteAdapter(widgetView: RemoteViews, remoteCollectionItems: RemoteViews.RemoteCollectionItems) {
        // Binds the items straight to R.id.list_view; this RemoteCollectionItems overload of
        // setRemoteAdapter exists only from API 31.
        widgetView.setRemoteAdapter(R.id.list_view, remoteCollectionItems)
    }

    suspend fun createSmallRemoteView(context: Context, iPost: Post, iPostRef: PostReference?, iTopicId: String, iTopicName: String, iIndex: Int): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.widget_news)

        // The error layout is hidden so that a successfully built row shows only the post content.
        views.setViewVisibility(R.id.widget_item_error_layout, View.GONE)

        // Any topic id containing "ranking" counts, so iIndex 0 shows "1" and iIndex 4 shows "5";
        // other topics hide the index view.
        if (iTopicId.contains("ranking")) {
            views.setTextViewText(R.id.widget_item_index, (iIndex + 1).toString() )
            views.setViewVisibility(R.id.widget_item_index, View.VISIBLE)
        } else {
            views.setViewVisibility(R.id.widget_item_index, View.GONE)
        }

        val title = iPost.title
        // TextUtils.isEmpty is true for both null and "", so the title view collapses instead of
        // showing blank text.
        if (TextUtils.isEmpty(title)) {
            views.setViewVisibility(R.id.widget_item_title, View.GONE)
        } else {
            views.setViewVisibility(R.id.widget_item_title, View.VISIBLE)
            views.setTextViewText(R.id.widget_item_title, title)
        }

        // Suspends until a bitmap or the placeholder is set, so the returned views already hold
        // the image action.
        setPostSmallImage(iPost, context, views)

        // The repository comes from the Hilt entry point on the application instance; the !!
        // throws if that instance is not yet set.
        val itemRepository = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).itemRepository()

        // Text colors by read state are only applied below Android 12
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Read state means this Post is contained in cachedWidgetPosts, so it depends on how
            // Post defines equality.
            val isReadHistory = itemRepository.cachedWidgetPosts.contains(iPost)
            if (isReadHistory) {
                val color = if (ThemeUtils.isDarkTheme()) context.getColor(R.color.card_title_dark_already_read) else context.getColor(R.color.card_title_already_read)
                views.setTextColor(R.id.widget_item_title, color)
            } else {
                val color = if (ThemeUtils.isDarkTheme()) context.getColor(R.color.card_title_dark_not_yet_read) else context.getColor(R.color.card_title_not_yet_read)
                views.setTextColor(R.id.widget_item_title, color)
            }
        }

        // A missing reference and invalid info both end up as empty info with reason NONE and
        // dummy sort params, so the intent always gets a reason id and a detail string.
        var topNewsExtractInfo = iPostRef?.topNewsExtractInfo
            ?: TopNewsExtractInfo("", TopNewsReason.NONE, TopNewsSortParam.createDummyData(), "", "", "")
        if (!topNewsExtractInfo.isValid()) {
            topNewsExtractInfo = TopNewsExtractInfo("", TopNewsReason.NONE, TopNewsSortParam.createDummyData(), "", "", "")
        }
        val reasonDetail = topNewsExtractInfo.getDetailLog()

        // This is a fill-in intent: on a click it is merged into the pending intent template of
        // the collection view, requesting a new task with the old one cleared.
        val launchIntent = Intent().apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra(LaunchExtra.LAUNCHED_FROM_STREAM_WIDGET.key, true)
            // The special id is the topic id with a prefix, e.g. topic "ranking_all" gives
            // "widget_ranking_all".
            putExtra(LaunchExtra.WIDGET_SPECIAL_NEWS_ID.key, "widget_${iTopicId}")
            putExtra(LaunchExtra.WIDGET_NEWS_ID.key, iTopicId)
            putExtra(LaunchExtra.WIDGET_NEWS_NAME.key, iTopicName)
            putExtra(LaunchExtra.WIDGET_POST_ID.key, iPost.uid)
            putExtra(LaunchExtra.WIDGET_REASON.key, topNewsExtractInfo.reason.id)
            putExtra(LaunchExtra.WIDGET_REASON_DETAIL.key, reasonDetail)
        }
        // The fill-in is bound to the whole row, so a tap anywhere on it launches.
        views.setOnClickFillInIntent(R.id.widget_item, launchIntent)

        return views
    }

    /**
     * Same flow as the small row, but the image is set first, a source line is added, and the
     * launch is flagged as coming from the simple widget.
     */
    suspend fun createLargeRemoteView(context: Context, iPost: Post, iPostRef: PostReference?, iTopicId: String, iTopicName: String, iIndex: Int): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.widget_news_large)

        views.setViewVisibility(R.id.widget_large_item_error_layout, View.GONE)

        setPostLargeImage(iPost, context, views)

        if (iTopicId.contains("ranking")) {
            views.setTextViewText(R.id.widget_large_item_index, (iIndex + 1).toString() )
            views.setViewVisibility(R.id.widget_large_item_index, View.VISIBLE)
        } else {
            views.setViewVisibility(R.id.widget_large_item_index, View.GONE)
        }

        val title = iPost.title
        if (TextUtils.isEmpty(title)) {
            views.setViewVisibility(R.id.widget_large_item_text, View.GONE)
        } else {
            views.setViewVisibility(R.id.widget_large_item_text, View.VISIBLE)
            views.setTextViewText(R.id.widget_large_item_text, title)
        }

        // The source line shows iPost.name and gets the same read-state color as the title below.
        views.setTextViewText(R.id.widget_large_item_source, iPost.name)

        val newsPost = iPost
        val itemRepository = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).itemRepository()

        // Text colors by read state are only applied below Android 12
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            val isReadHistory = itemRepository.cachedWidgetPosts.contains(newsPost)
            if (isReadHistory) {
                val color = if (ThemeUtils.isDarkTheme()) context.getColor(R.color.card_title_dark_already_read) else context.getColor(R.color.card_title_already_read)
                views.setTextColor(R.id.widget_large_item_text, color)
                views.setTextColor(R.id.widget_large_item_source, color)
            } else {
                val color = if (ThemeUtils.isDarkTheme()) context.getColor(R.color.card_title_dark_not_yet_read) else context.getColor(R.color.card_title_not_yet_read)
                views.setTextColor(R.id.widget_large_item_text, color)
                views.setTextColor(R.id.widget_large_item_source, color)
            }
        }

        var topNewsExtractInfo = iPostRef?.topNewsExtractInfo
            ?: TopNewsExtractInfo("", TopNewsReason.NONE, TopNewsSortParam.createDummyData(), "", "", "")
        if (!topNewsExtractInfo.isValid()) {
            topNewsExtractInfo = TopNewsExtractInfo("", TopNewsReason.NONE, TopNewsSortParam.createDummyData(), "", "", "")
        }
        val reasonDetail = topNewsExtractInfo.getDetailLog()

        val launchIntent = Intent().apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // This differs from the small row's LAUNCHED_FROM_STREAM_WIDGET, which lets the
            // launched screen tell the two widget styles apart.
            putExtra(LaunchExtra.LAUNCHED_FROM_SIMPLE_WIDGET.key, true)
            putExtra(LaunchExtra.WIDGET_SPECIAL_NEWS_ID.key, "widget_${iTopicId}")
            putExtra(LaunchExtra.WIDGET_NEWS_ID.key, iTopicId)
            putExtra(LaunchExtra.WIDGET_NEWS_NAME.key, iTopicName)
            putExtra(LaunchExtra.WIDGET_POST_ID.key, iPost.uid)
            putExtra(LaunchExtra.WIDGET_REASON.key, topNewsExtractInfo.reason.id)
            putExtra(LaunchExtra.WIDGET_REASON_DETAIL.key, reasonDetail)
        }
        views.setOnClickFillInIntent(R.id.widget_large_item, launchIntent)

        return views
    }

    suspend fun setPostSmallImage(iPost: Post, iContext: Context, iViews: RemoteViews) {
        // When w.q() is false, this returns before touching the thumbnail, so the view keeps the
        // visibility and image set in the layout.
        if (!w.q()) {
            return
        }
        if (!iPost.hasPhoto()) {
            iViews.setViewVisibility(R.id.widget_item_thumb, View.GONE)
            return
        }
        iViews.setViewVisibility(R.id.widget_item_thumb, View.VISIBLE)
        // An empty bitmap is recorded first; any later image action on the same view in this
        // RemoteViews overrides it.
        iViews.setImageViewBitmap(R.id.widget_item_thumb, null)

        val imgSize = iPost.imageSize
        // The proxy URL is built from the post's image URL and size with the SMALL proxy type, and
        // only its url field is used in the request.
        val imageUrl = BidManager.genImageProxy(iContext, iPost.imageUrl, imgSize, ImageProxyType.SMALL)
        try {
            val imageLoader = Coil.imageLoader(iContext)
            // The request is square, using the ranking_icon_item_image_width pixel size for both
            // width and height.
            val imageSize = iContext.getResources().getDimensionPixelSize(R.dimen.ranking_icon_item_image_width)
            val request = ImageRequestFactory(0).create(iContext, imageUrl.url, imageSize, imageSize)
            // Loads synchronously below Android 12, suspends otherwise
            val result = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                imageLoader.executeBlocking(request).drawable
            } else {
                imageLoader.execute(request).drawable
            }
            // Only a BitmapDrawable result is used; a null result or another drawable type gets
            // the placeholder.
            val bitmap = (result as? BitmapDrawable)?.toBitmap()
            if (bitmap == null) {
                iViews.setImageViewResource(R.id.widget_item_thumb, R.drawable.ic_noimage03)
            } else {
                iViews.setImageViewBitmap(R.id.widget_item_thumb, bitmap)
            }
        } catch (e: Exception) {
            // Any exception from loading or decoding leaves the placeholder in place, and this
            // small variant does not log it.
            iViews.setImageViewResource(R.id.widget_item_thumb, R.drawable.ic_noimage03)
        }
    }

    suspend fun setPostLargeImage(iPost: Post, iContext: Context, iViews: RemoteViews) {
        // Unlike the small image, there is no w.q() check here; only a post without a photo skips
        // loading.
        if (!iPost.hasPhoto()) {
            iViews.setViewVisibility(R.id.widget_large_item_image, View.GONE)
            return
        }
        iViews.setViewVisibility(R.id.widget_large_item_image, View.VISIBLE)
        iViews.setImageViewBitmap(R.id.widget_large_item_image, null)

        val imgSize = iPost.imageSize
        // The large image uses the same SMALL proxy type and icon-sized square request as the
        // small thumbnail.
        val imageUrl = BidManager.genImageProxy(iContext, iPost.imageUrl, imgSize, ImageProxyType.SMALL)
        try {
            val imageLoader = Coil.imageLoader(iContext)
            val imageSize = iContext.getResources().getDimensionPixelSize(R.dimen.ranking_icon_item_image_width)
            val request = ImageRequestFactory(0).create(iContext, imageUrl.url, imageSize, imageSize)
            // Loads synchronously below Android 12, suspends otherwise
            val result = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                imageLoader.executeBlocking(request).drawable
            } else {
                imageLoader.execute(request).drawable
            }
            val bitmap = (result as? BitmapDrawable)?.toBitmap()
            if (bitmap == null) {
                iViews.setImageViewResource(R.id.widget_large_item_image, R.drawable.ic_noimage03)
            } else {
                iViews.setImageViewBitmap(R.id.widget_large_item_image, bitmap)
            }
        } catch (e: Exception) {
            iViews.setImageViewResource(R.id.widget_large_item_image, R.drawable.ic_noimage03)
            // The exception is logged after the placeholder is set, so the row still renders.
            AppLogger.logException(e)
        }
    }
}
