/*
 * Supplies the rows of a small collection widget to the Android widget host through the
 * RemoteViewsFactory callbacks. onDataSetChanged resolves the widget's feed id and, when it is
 * non-empty, reloads up to 15 posts and all ranking references into the private lists, then
 * appends a place-holder post for a read-more row. getCount and getViewAt read newsId and those
 * lists. With no feed id they serve ten sample topic rows, whose order depends on whether the
 * device matches the DeviceQuirks model map. With a feed id they build one row per post, with
 * click fill-in intents flagged as launched from the stream widget.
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
import app.cyvivik.util.DeviceQuirks
import app.tls.AppEntryPoint
import app.feed.cache.TopNewsExtractInfo
import dagger.hilt.EntryPoints
import kotlin.reflect.w
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import theme.ThemeUtils

class SmallWidgetRemoteViewsFactory(
    val context: Context,
    private val widgetId: Int
) : RemoteViewsService.RemoteViewsFactory {
    /**
     * Set by onDataSetChanged; while empty, the factory serves the ten sample rows.
     */
    var newsId = ""
    override fun onCreate() {
        AppLogger.debug(this, "onCreate")
    }

    override fun onDataSetChanged() {
        AppLogger.debug(this, "#### onDataSetChanged")
        // When w.q() is false the method returns at once, leaving newsId and the lists unchanged.
        if (!w.q()) return
        val id = widgetId
        if (id == -1) return
        val defaultValue = AppWidgetProviderBase.DEFAULT_VALUE
        // newsId is overwritten even when it turns out empty. In that case the lists are not
        // cleared, but getCount and getViewAt ignore them in sample mode.
        newsId = AppUiUtils.getWidgetFeedId(id)
        if (!TextUtils.isEmpty(newsId) && w.q()) {
            val repo =
                EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).itemRepository()
            val checkList = repo.cachedWidgetPosts
            // Both lists are cleared only inside this branch, so a reload needs a non-empty feed
            // id and w.q() true.
            posts.clear()
            references.clear()
            // Any id containing "ranking" shares the "widget_ranking" key. For example, "world"
            // becomes "widget_world".
            val feedId = if (newsId.contains("ranking")) {
                "widget_ranking"
            } else {
                "widget_$newsId"
            }
            // Keeps at most 15 posts; 20 stored posts give 15 rows plus the place-holder.
            val temp = repo.getWidgetPosts(feedId).take(15)
            // References are loaded uncapped so each shown post can find its ranking data.
            val refs = repo.getWidgetRankingPosts(feedId)
            AppLogger.debug(this, "newsId: ${feedId}  ${temp.size}")
            posts.addAll(temp)
            references.addAll(refs)
            // Appending the place-holder only after real posts keeps an empty feed at a count of
            // 0.
            if (!posts.isEmpty()) {
                posts.add(Post.createPlaceHolderInstance())
            }
        }
    }

    override fun onDestroy() {
        AppLogger.debug(this, "onDestroy")
    }

    override fun getCount(): Int {
        if (!w.q()) return 0
        return if (TextUtils.isEmpty(newsId)) {
            // The literal 10 must equal the number of explicit position cases in both sample
            // switches in getViewAt.
            10   // return count for default position.
        } else {
            val count = posts.size
            AppLogger.debug(this, "#### getCount: $count")
            count
        }
    }

    override fun getViewAt(position: Int): RemoteViews {
        // Holds the sample title in sample mode. In feed mode it is still empty when used as the
        // news-name fallback.
        var text = ""
        AppLogger.verbose(this, "#### getViewAt: position =  $position")
        if (!w.q()) {
            return RemoteViews(context.packageName, R.layout.layout_user_interaction_on_repair)
        }

        if (TextUtils.isEmpty(newsId)) {
            AppLogger.verbose(this, "#### getViewAt news id is empty")
            val view = RemoteViews(context.packageName, R.layout.appwidget_small_item)
            // Shows the item wrapper and hides smal_layer so the sample title and icon are
            // visible.
            view.setViewVisibility(R.id.small_item_wrap, View.VISIBLE)
            view.setViewVisibility(R.id.smal_layer, View.GONE)
            val deviceModel = DeviceQuirks.TORQUE_WIDGET_MANUFACTURER_MAP
            // Matching devices get the same ten titles and icons in a different order. Position 0
            // is title_04 with the world icon there, but title_01 with the top news icon
            // elsewhere.
            if (DeviceQuirks.matchesDeviceModel(deviceModel)) {
                // torque special layout
                if (w.q()) {
                    val textColor = if (ThemeUtils.isDarkTheme()) {
                        context.getColor(R.color.style_guide_black100_light)
                    } else {
                        context.getColor(R.color.style_guide_black100)
                    }
                    view.setTextColor(R.id.noitem_title_text, textColor)
                    var emptyIconRes: Int
                    when (position) {
                        0 -> {
                            text = context.resources.getString(R.string.widget_place_holder_title_04)
                            emptyIconRes = R.drawable.ic_widget_noitem_world
                        }
                        1 -> {
                            text = context.resources.getString(R.string.widget_place_holder_title_10)
                            emptyIconRes = R.drawable.ic_widget_noitem_topic_trending
                        }
                        2 -> {
                            text = context.resources.getString(R.string.widget_place_holder_title_07)
                            emptyIconRes = R.drawable.ic_widget_noitem_business
                        }
                        3 -> {
                            text = context.resources.getString(R.string.widget_place_holder_title_01)
                            emptyIconRes = R.drawable.ic_widget_noitem_topic_top_news
                        }
                        4 -> {
                            text = context.resources.getString(R.string.widget_place_holder_title_02)
                            emptyIconRes = R.drawable.ic_widget_noitem_climate
                        }
                        5 -> {
                            text = context.resources.getString(R.string.widget_place_holder_title_03)
                            emptyIconRes = R.drawable.ic_widget_noitem_covid
                        }
                        6 -> {
                            text = context.resources.getString(R.string.widget_place_holder_title_05)
                            emptyIconRes = R.drawable.ic_widget_noitem_entertainment
                        }
                        7 -> {
                            text = context.resources.getString(R.string.widget_place_holder_title_06)
                            emptyIconRes = R.drawable.ic_widget_noitem_topic_news
                        }
                        8 -> {
                            text = context.resources.getString(R.string.widget_place_holder_title_08)
                            emptyIconRes = R.drawable.ic_widget_noitem_topic_sports
                        }
                        9 -> {
                            text = context.resources.getString(R.string.widget_place_holder_title_09)
                            emptyIconRes = R.drawable.ic_widget_noitem_question
                        }
                        else -> {
                            // A position past the ten cases leaves text empty and shows only the
                            // default logo.
                            emptyIconRes = R.drawable.ic_news_logo_default
                        }
                    }
                    // Title text and icon are made visible explicitly, since only the wrapper and
                    // layer visibility were set above.
                    view.setViewVisibility(R.id.noitem_title_text, View.VISIBLE)
                    view.setTextViewText(R.id.noitem_title_text, text)
                    view.setViewVisibility(R.id.small_noitem_icon, View.VISIBLE)
                    view.setImageViewResource(R.id.small_noitem_icon, emptyIconRes)
                }
            } else {
                // Same gate as the device-specific branch; when it fails, the bare layout is
                // returned.
                if (w.q()) {
                    val textColor = if (ThemeUtils.isDarkTheme()) {
                        context.getColor(R.color.style_guide_black100_light)
                    } else {
                        context.getColor(R.color.style_guide_black100)
                    }
                    view.setTextColor(R.id.noitem_title_text, textColor)
                    var emptyIconRes: Int
                    // Default ordering runs title_01 through title_10 in step with position, each
                    // with its matching topic icon.
                    when (position) {
                        0 -> {
                            text = context.resources.getString(R.string.widget_place_holder_title_01)
                            emptyIconRes = R.drawable.ic_widget_noitem_topic_top_news
                        }
                        1 -> {
                            text = context.resources.getString(R.string.widget_place_holder_title_02)
                            emptyIconRes = R.drawable.ic_widget_noitem_climate
                        }
                        2 -> {
                            text = context.resources.getString(R.string.widget_place_holder_title_03)
                            emptyIconRes = R.drawable.ic_widget_noitem_covid
                        }
                        3 -> {
                            text = context.resources.getString(R.string.widget_place_holder_title_04)
                            emptyIconRes = R.drawable.ic_widget_noitem_world
                        }
                        4 -> {
                            text = context.resources.getString(R.string.widget_place_holder_title_05)
                            emptyIconRes = R.drawable.ic_widget_noitem_entertainment
                        }
                        5 -> {
                            text = context.resources.getString(R.string.widget_place_holder_title_06)
                            emptyIconRes = R.drawable.ic_widget_noitem_topic_news
                        }
                        6 -> {
                            text = context.resources.getString(R.string.widget_place_holder_title_07)
                            emptyIconRes = R.drawable.ic_widget_noitem_business
                        }
                        7 -> {
                            text = context.resources.getString(R.string.widget_place_holder_title_08)
                            emptyIconRes = R.drawable.ic_widget_noitem_topic_sports
                        }
                        8 -> {
                            text = context.resources.getString(R.string.widget_place_holder_title_09)
                            emptyIconRes = R.drawable.ic_widget_noitem_question
                        }
                        9 -> {
                            text = context.resources.getString(R.string.widget_place_holder_title_10)
                            emptyIconRes = R.drawable.ic_widget_noitem_topic_trending
                        }
                        else -> {
                            // Same fallback as the device-specific branch: empty title and default
                            // logo.
                            emptyIconRes = R.drawable.ic_news_logo_default
                        }
                    }
                    view.setViewVisibility(R.id.noitem_title_text, View.VISIBLE)
                    view.setTextViewText(R.id.noitem_title_text, text)
                    view.setViewVisibility(R.id.small_noitem_icon, View.VISIBLE)
                    view.setImageViewResource(R.id.small_noitem_icon, emptyIconRes)
                }
            }
            return view
        } else {
            // A position at or past the list end, for example after a reload shrank it, returns
            // the repair layout instead of indexing out of range.
            if (posts.size <= position) {
                AppLogger.warn(this, "It may become IndexOutOfBoundsException: list size =" +
                        " ${posts.size}, position = $position")
                return RemoteViews(context.packageName, R.layout.layout_user_interaction_on_repair)
            } else {
                // Runs on the IO dispatcher for every row built and is not awaited, so the row
                // below is built without waiting for it.
                CoroutineScope(Dispatchers.IO).launch {
                    this@SmallWidgetRemoteViewsFactory.refreshOnThemeChange()
                }

                val ctx = context
                val smallItem = posts[position]
                val itemRepository =
                    EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).itemRepository()
                // The repository's news item for this feed supplies the widget news name.
                val newsItem = itemRepository.getNewsById(newsId)
                // text is still empty on this path, so a missing news item gives an empty news
                // name.
                var newsName = newsItem?.headline ?: text
                // The place-holder row uses the small read-more layout. No post view is built for
                // it, and its intent carries only the launch flags and news name.
                if (smallItem.uid == "place_holder") {
                    val fillInIntent = Intent().apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        putExtra(LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_STREAM_WIDGET.key, true)
                        putExtra(LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_WIDGET_READ_MORE.key, true)
                        putExtra(LaunchInfoHolder.LaunchExtra.WIDGET_NEWS_NAME.key, newsName)
                    }
                    val hackLayout = RemoteViews(context.packageName, R.layout.appwidget_read_more_small)
                    hackLayout.setOnClickFillInIntent(R.id.small_more_button, fillInIntent)
                    return hackLayout
                } else {
                    // The reference lookup happens only for real posts. The first reference with a
                    // matching childId wins; otherwise reference stays null.
                    var reference: PostReference? = null
                    for (ref in references) {
                        if (ref.childId == smallItem.uid) {
                            reference = ref
                            break
                        }
                    }
                    val newsIdentifier = newsId
                    // runBlocking calls the suspending row builder from this synchronous callback,
                    // blocking the calling thread until the view is ready.
                    var rv = runBlocking { WidgetUtils.createSmallRemoteView(
                        ctx, smallItem, reference, newsIdentifier, newsName, position
                    ) }
                    // A missing or invalid reference falls back to info with reason NONE and dummy
                    // sort data, so the reason and detail extras are always set.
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
                    // This fill-in intent is merged into the collection's pending intent template
                    // on tap. The extras carry the feed ids, news name, post uid and ranking
                    // reason.
                    val fillInIntent = Intent().apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        putExtra(LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_STREAM_WIDGET.key, true)
                        putExtra(
                            LaunchInfoHolder.LaunchExtra.WIDGET_SPECIAL_NEWS_ID.key,
                            "widget_$newsId"
                        )
                        putExtra(LaunchInfoHolder.LaunchExtra.WIDGET_NEWS_ID.key, newsId)
                        putExtra(LaunchInfoHolder.LaunchExtra.WIDGET_NEWS_NAME.key, newsName)
                        putExtra(LaunchInfoHolder.LaunchExtra.WIDGET_POST_ID.key, smallItem.uid)
                        putExtra(LaunchInfoHolder.LaunchExtra.WIDGET_REASON.key, topNewsExtractInfo.reason.id)
                        putExtra(LaunchInfoHolder.LaunchExtra.WIDGET_REASON_DETAIL.key, detail)
                    }
                    // The whole item wrapper is the click target for the post.
                    rv.setOnClickFillInIntent(R.id.small_item_wrap, fillInIntent)
                    return rv

                }
            }
        }
    }

    override fun hasStableIds(): Boolean {
        AppLogger.debug(this, "hasStableIds")
        // Ids are the positions returned by getItemId.
        return true
    }

    override fun getLoadingView(): RemoteViews? {
        AppLogger.debug(this, "#### getLoadingView")
        // Shown by the host while a row is still being built; it is the small item layout with
        // nothing set.
        val rv = RemoteViews(context.packageName, R.layout.appwidget_small_item)
        return rv
    }

    override fun getViewTypeCount(): Int {
        AppLogger.debug(this, "getViewTypeCount")
        // The host reserves this many distinct row layouts when recycling views.
        return 3
    }

    override fun getItemId(position: Int): Long {
        AppLogger.verbose(this, "getItemId: position = $position")
        // The id equals the position, so the same post can get a new id after a reload.
        return position.toLong()
    }

    /**
     * Rebuilt only by onDataSetChanged; when it is non-empty, its last entry is the place-holder
     * post.
     */
    private val posts = ArrayList<Post>()
    /**
     * Ranking references that getViewAt matches to posts by childId.
     */
    private val references = ArrayList<PostReference>()
}
