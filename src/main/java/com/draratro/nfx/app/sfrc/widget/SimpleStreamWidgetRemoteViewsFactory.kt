package com.draratro.nfx.app.sfrc.widget

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.draratro.nfx.app.sfrc.AppPreferences
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import java.util.Collections
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

/**
 * The rows of one simple widget: the posts stored for the widget's feed from the rotation's
 * [startIndex] on, each as a large row that opens the post (with its image unless the widget's image
 * size is "0", headlines only), then a placeholder row.
 */
class SimpleStreamWidgetRemoteViewsFactory(
    val context: Context,
    val appWidgetId: Int,
    val startIndex: Int = 0
) : RemoteViewsService.RemoteViewsFactory {
    val itemRepository: ItemRepository = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).itemRepository()
    val appPreferences: AppPreferences = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).preferences()
    val themeStateChecker = WidgetThemeStateChecker(context)
    val posts = ArrayList<Post>()
    var newsId: String = ""
    var imageSize: String = ""

    override fun onCreate() {
    }

    override fun onDataSetChanged() {
        newsId = AppWidgetProviderBase.getFeedId(appWidgetId)
        imageSize = AppWidgetProviderBase.getImageSize(appWidgetId)
        posts.clear()
        runBlocking {
            refreshDarkModeIfChanged()
            loadPosts(this)
        }
        // The posts from startIndex on come first; the placeholder stays last.
        if (posts.size > 1) Collections.rotate(posts.subList(0, posts.size - 1), -startIndex)
    }

    override fun onDestroy() {
        posts.clear()
    }

    override fun getCount(): Int = posts.size

    override fun getViewAt(position: Int): RemoteViews {
        val post = posts.getOrNull(position) ?: return RemoteViews(context.packageName, R.layout.widget_news_large)
        return runBlocking {
            val views = WidgetUtils.createLargeRemoteView(context, post, null, newsId, newsId, position)
            if (imageSize == "0") views.setViewVisibility(R.id.widget_large_item_image, View.GONE)
            fillInIntent(Ref.ObjectRef<String>().apply { element = newsId }, post, views)
            updateRemoteViews(post, views)
            views
        }
    }

    /** Greys a row's title once its post was read. */
    fun setReadExpression(post: Post, remoteViews: RemoteViews) {
        val read = runBlocking { itemRepository.getReadHistoryPostReferencesSuspend().any { it.childId == post.uid } }
        remoteViews.setTextColor(
            R.id.widget_large_item_text,
            context.getColor(if (read) R.color.card_title_already_read else R.color.card_title_not_yet_read)
        )
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = false
}
