/*
 * Supplies the rows of one stream widget's list. onDataSetChanged reads the widget's feed id and
 * image size, then blocks its thread while it runs checkDarkMode and changeViewPosition. getViewAt
 * builds one small row for each entry in items, hides the thumbnail when the image size is "0",
 * and attaches the click fill-in. onDestroy clears the items.
 */
package com.draratro.nfx.app.sfrc.widget

import android.appwidget.AppWidgetManager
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
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

/**
 * The rows of one stream widget: the posts stored for the widget's feed, each as a small row that
 * opens the post (with its image unless the widget's image size is "0", headlines only), then a
 * placeholder row.
 */
class StreamWidgetRemoteViewsFactory(
    val context: Context,
    val appWidgetId: Int
) : RemoteViewsService.RemoteViewsFactory {
    val itemRepository: ItemRepository = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).itemRepository()
    val appPreferences: AppPreferences = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).preferences()
    val themeStateChecker = WidgetThemeStateChecker(context)
    /**
     * The list getCount and getViewAt read.
     */
    val items = ArrayList<Post>()
    var pages: Any? = null
    var newsId: String = ""
    var imageSize: String = ""

    override fun onCreate() {
    }

    override fun onDataSetChanged() {
        // Both values are read again on each data change, so new configure choices show after the
        // next notify.
        newsId = AppWidgetProviderBase.getFeedId(appWidgetId)
        imageSize = AppWidgetProviderBase.getImageSize(appWidgetId)
        // The host calls this on a binder thread that may block, so the suspend work runs to
        // completion here.
        runBlocking {
            checkDarkMode()
            changeViewPosition(this)
        }
    }

    override fun onDestroy() {
        items.clear()
    }

    override fun getCount(): Int = items.size

    override fun getViewAt(position: Int): RemoteViews {
        // A position past the end gets a bare row, not an exception.
        val post = items.getOrNull(position) ?: return RemoteViews(context.packageName, R.layout.widget_news)
        return runBlocking {
            val views = WidgetUtils.createSmallRemoteView(context, post, null, newsId, newsId, position)
            // This comes after the row is built, so it overrides any visibility that building the
            // row set.
            if (imageSize == "0") views.setViewVisibility(R.id.widget_item_thumb, View.GONE)
            setClickFillInIntent(Ref.ObjectRef<String?>().apply { element = newsId }, post, views)
            views
        }
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    /**
     * Ids are positions and not stable, so a reordered list is redrawn by position.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = false
}
