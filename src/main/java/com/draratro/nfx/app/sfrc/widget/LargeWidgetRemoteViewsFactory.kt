/*
 * Feeds rows of a large collection widget to the Android widget host through the
 * RemoteViewsFactory callbacks. onDataSetChanged resolves this widget's feed id, reloads up to 15
 * posts and all ranking references from the item repository into the two private lists, and
 * appends a place-holder post that becomes a read-more row. getCount and getViewAt read this
 * shared state. While newsId is empty they serve four fixed topic sample rows. Otherwise they
 * serve one row per stored post, each with a fill-in intent carrying widget launch extras.
 */
package com.draratro.nfx.app.sfrc.widget

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.ui.helpers.AppUiUtils
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.database.account.entity.TopNewsSortParam
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.tls.AppEntryPoint
import app.feed.cache.TopNewsExtractInfo
import dagger.hilt.EntryPoints
import kotlin.reflect.w
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import theme.ThemeUtils

class LargeWidgetRemoteViewsFactory(
    val context: Context,
    private val widgetId: Int
) : RemoteViewsService.RemoteViewsFactory {
    /**
     * Set only by onDataSetChanged. While it is empty, getCount and getViewAt switch to the four
     * sample rows instead of reading the post list.
     */
    private var newsId = ""
    override fun onCreate() {
        AppLogger.debug(this, "onCreate")
    }

    override fun onDataSetChanged() {
        AppLogger.debug(this, "onDataSetChanged")
        // When w.q() is false the reload stops before anything is cleared, so newsId and both
        // lists keep their previous contents.
        if (!w.q()) return
        val id = widgetId
        if (id == -1) return

        val itemRepository =
            EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).itemRepository()
        val defaultValue = AppWidgetProviderBase.DEFAULT_VALUE
        // newsId is assigned before the lists are cleared. An empty feed id therefore leaves both
        // lists empty and puts the factory in sample mode.
        newsId = AppUiUtils.getWidgetFeedId(id)
        posts.clear()
        references.clear()
        if (!TextUtils.isEmpty(newsId)) {
            // Every feed id containing "ranking" maps to one shared repository key. For example,
            // "sports" becomes "widget_sports", while "daily_ranking" becomes "widget_ranking".
            val feedId = if (newsId.contains("ranking")) {
                "widget_ranking"
            } else {
                "widget_$newsId"
            }
            // References are not capped like the posts, so getViewAt can look up any of the stored
            // posts by childId.
            references.addAll(itemRepository.getWidgetRankingPosts(feedId))
            // Caps the list at 15 posts. A feed of 20 posts yields 15 rows plus the place-holder,
            // so getCount returns 16.
            val temp = itemRepository.getWidgetPosts(feedId).take(15)
            posts.addAll(temp)
            // The place-holder is appended only after at least one post. An empty feed gives a
            // count of 0, not a lone read-more row.
            if (!posts.isEmpty()) {
                posts.add(Post.createPlaceHolderInstance())
            }
        }
    }

    override fun onDestroy() {
        AppLogger.debug(this, "onDestroy")
    }

    override fun getCount(): Int {
        // The literal 4 must equal the number of explicit position cases in getViewAt's sample
        // switch.
        if (!w.q()) return 0
        return if (TextUtils.isEmpty(newsId)) {
            4   // return count for default position.
        } else {
            val count = posts.size
            AppLogger.debug(this, "getCount: $count")
            count
        }
    }

    override fun getViewAt(position: Int): RemoteViews {
        AppLogger.verbose(this, "getViewAt: position =  $position")
        // Same w.q() gate as getCount; here it yields the repair layout instead of a row.
        if (!w.q()) {
            return RemoteViews(context.packageName, R.layout.layout_user_interaction_on_repair)
        }

        if (TextUtils.isEmpty(newsId)) {
            val view = RemoteViews(context.packageName, R.layout.appwidget_large_item)
            // In sample mode the empty layer is hidden so the topic title and icon show through.
            view.setViewVisibility(R.id.empty_large_layer, View.GONE)
            // If this check fails, the bare item layout is returned with the empty layer hidden
            // and no text set.
            if (w.q()) {
                val textColor = if (ThemeUtils.isDarkTheme()) {
                    context.getColor(R.color.style_guide_black100_light)
                } else {
                    context.getColor(R.color.style_guide_black100)
                }
                var headText: String
                var bodyText: String
                var emptyIcon: Int
                view.setTextColor(R.id.title_text, textColor)
                view.setTextColor(R.id.widget_appname_text, textColor)
                // Positions 0 to 3 each pick a topic title, label and icon. The else branch uses
                // literal text and the default logo and is reached only if the host asks for a
                // position beyond getCount.
                when (position) {
                    0 -> {
                        headText = context.resources.getString(R.string.widget_place_holder_title_06)
                        bodyText = context.resources.getString(R.string.news_label)
                        emptyIcon = R.drawable.ic_widget_noitem_topic_news
                    }
                    1 -> {
                        headText = context.resources.getString(R.string.widget_place_holder_title_08)
                        bodyText = context.resources.getString(R.string.sports_label)
                        emptyIcon = R.drawable.ic_widget_noitem_topic_sports
                    }
                    2 -> {
                        headText = context.resources.getString(R.string.widget_place_holder_title_10)
                        bodyText = context.resources.getString(R.string.trending_label)
                        emptyIcon = R.drawable.ic_widget_noitem_topic_trending
                    }
                    3 -> {
                        headText = context.resources.getString(R.string.widget_place_holder_title_01)
                        bodyText = context.resources.getString(R.string.ranking_label)
                        emptyIcon = R.drawable.ic_widget_noitem_topic_top_news
                    }
                    else -> {
                        headText = "Title"
                        bodyText = "Publisher"
                        emptyIcon = R.drawable.ic_news_logo_default
                    }
                }
                view.setViewVisibility(R.id.title_icon, View.VISIBLE)
                view.setViewVisibility(R.id.title_text, View.VISIBLE)
                view.setTextViewText(R.id.title_text, headText)
                view.setTextViewText(R.id.widget_appname_text, bodyText)
                view.setViewVisibility(R.id.noitem_icon, View.VISIBLE)
                view.setImageViewResource(R.id.noitem_icon, emptyIcon)
            }
            return view
        } else {
            // Guards positions at or past the list end, for example if the list shrank after
            // getCount was read, by returning the repair layout instead of indexing.
            if (posts.size <= position) {
                AppLogger.warn(this, "It may become IndexOutOfBoundsException: list size = " +
                        "${posts.size}, position = $position")
                return RemoteViews(context.packageName, R.layout.layout_user_interaction_on_repair)
            } else {
                // Launched on the main dispatcher for every row built and not awaited, so this row
                // is finished without waiting for it.
                CoroutineScope(Dispatchers.Main).launch {
                    this@LargeWidgetRemoteViewsFactory.refreshOnThemeChange()
                }
                val ctx = context
                val item = posts[position]
                var reference: PostReference? = null
                // Linear scan that keeps the first reference whose childId equals the post uid;
                // reference stays null when none matches.
                for (refer in references) {
                    if (refer.childId == item.uid) {
                        reference = refer
                        break
                    }
                }
                val itemRepository =
                    EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).itemRepository()
                // The headline of the feed's news item becomes the widget news name; it falls back
                // to an empty string when the repository has no item.
                val newsItem = itemRepository.getNewsById(newsId)
                val newsName = newsItem?.headline ?: ""
                val newsIdentifier = newsId
                // runBlocking lets the suspending row builder be used from this synchronous
                // callback, blocking the calling thread until it returns.
                val rv = runBlocking { WidgetUtils.createLargeRemoteView(
                    ctx, item, reference, newsIdentifier, newsName, position
                ) }
                // Uid "place_holder" marks the entry appended by onDataSetChanged. Its read-more
                // row carries only the launch flags and news name, with no post id.
                if (item.uid == "place_holder") {
                    val fillInIntent = Intent().apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        putExtra(LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_SIMPLE_WIDGET.key, true)
                        putExtra(LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_WIDGET_READ_MORE.key, true)
                        putExtra(LaunchInfoHolder.LaunchExtra.WIDGET_NEWS_NAME.key, newsName)
                    }
                    val hackLayout = RemoteViews(context.packageName, R.layout.appwidget_read_more)
                    hackLayout.setOnClickFillInIntent(R.id.more_button, fillInIntent)
                    return hackLayout
                } else {
                    // Without a reference, or with an invalid one, a fallback info with reason
                    // NONE and dummy sort data is used, so the reason extras are always present.
                    var topNewsExtractInfo = reference?.topNewsExtractInfo
                        ?: TopNewsExtractInfo(
                            "", LogParam.TopNewsReason.NONE, TopNewsSortParam.createDummyData(), "", "", ""
                        )
                    if (!topNewsExtractInfo.isValid()) {
                        topNewsExtractInfo = TopNewsExtractInfo(
                            "", LogParam.TopNewsReason.NONE, TopNewsSortParam.createDummyData(), "", "", ""
                        )
                    }
                    val detail = topNewsExtractInfo.getDetailLog()
                    // Per RemoteViews, this fill-in intent is merged into the collection's pending
                    // intent template when the row is tapped. The extras identify the feed, post
                    // and ranking reason.
                    val fillInIntent = Intent().apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        putExtra(LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_SIMPLE_WIDGET.key, true)
                        putExtra(
                            LaunchInfoHolder.LaunchExtra.WIDGET_SPECIAL_NEWS_ID.key,
                            "widget_$newsId"
                        )
                        putExtra(LaunchInfoHolder.LaunchExtra.WIDGET_NEWS_ID.key, newsId)
                        putExtra(LaunchInfoHolder.LaunchExtra.WIDGET_NEWS_NAME.key, newsName)
                        putExtra(LaunchInfoHolder.LaunchExtra.WIDGET_POST_ID.key, item.uid)
                        putExtra(LaunchInfoHolder.LaunchExtra.WIDGET_REASON.key, topNewsExtractInfo.reason.id)
                        putExtra(LaunchInfoHolder.LaunchExtra.WIDGET_REASON_DETAIL.key, detail)
                    }
                    rv.setOnClickFillInIntent(R.id.wrap_itemview_layout, fillInIntent)
                    return rv
                }
            }
        }
    }

    override fun hasStableIds(): Boolean {
        AppLogger.debug(this, "hasStableIds")
        // Row ids come from getItemId, which returns the position itself.
        return true
    }

    override fun getLoadingView(): RemoteViews? {
        AppLogger.debug(this, "getLoadingView")
        val rv = RemoteViews(context.packageName, R.layout.appwidget_large_item)
        return rv
    }

    override fun getViewTypeCount(): Int {
        AppLogger.debug(this, "getViewTypeCount")
        // The host reserves this many distinct row layouts for recycling.
        return 3
    }

    override fun getItemId(position: Int): Long {
        AppLogger.verbose(this, "getItemId: position = $position")
        // Position 3 gets id 3, so ids shift whenever the post list is reloaded.
        return position.toLong()
    }

    /**
     * Filled only by onDataSetChanged; when it is non-empty, its last entry is the place-holder
     * post.
     */
    private val posts = ArrayList<Post>()
    /**
     * Ranking references matched to posts by childId in getViewAt.
     */
    private val references = ArrayList<PostReference>()
}
