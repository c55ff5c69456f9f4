/*
 * Lists the content sources the app tells apart, each with a short string id, an optional
 * display-name string resource, the kind of child it holds and an optional lid value. A lookup map
 * built once from every constant turns a stored id back into its constant. getName resolves a
 * display name only when both a Context and a nonzero resource are present.
 */
package com.draratro.nfx.app.sfrc.common

import android.content.Context
import androidx.annotation.StringRes
import com.draratro.nfx.app.sfrc.R

enum class ServiceType(val id: String, @StringRes val nameResId: Int, val childType: ChildType, val lid: String = "") {
    RSS("rs", 0, ChildType.FEED, lid = "stream"),
    KEYWORD("kw", 0, ChildType.FEED, lid = "stream"),
    UNKNOWN("unknown", 0, ChildType.UNKNOWN),
    ALL_NEWS("all_news", R.string.common_all, ChildType.TAG, lid = "stream"),
    LATEST_NEWS("latest_news", R.string.common_latest, ChildType.TAG, lid = "stream"),
    BOOKMARK("bookmark", R.string.common_bookmarks, ChildType.NA),
    READ_HISTORY("read_history", R.string.menu_weather_place_history, ChildType.NA),
    RSS_SITE("rss_site", 0, ChildType.NA),
    RANKING("ranking", R.string.tab_ranking, ChildType.TAG),
    BOOKMARK_READ_HISTORY("bookmark_read_history", 0, ChildType.NA),
    TUTORIAL_FOR_YOU("tutorial_for_you", 0, ChildType.NA),
    CATEGORY_NEWS("cn", 0, ChildType.TAG, lid = "blendnews"),
    DAILY_NOTIFICATION("daily_notification", R.string.notification_news_title, ChildType.NA),
    CUSTOM_NOTIFICATION("custom_notification", R.string.custom_notification_title, ChildType.NA),
    RANKING_NOTIFICATION("ranking_notification", R.string.tab_ranking, ChildType.NA),
    FEED_GROUP("fg", 0, ChildType.TAG, lid = "stream"),
    PUSH_NOTIFICATION("pn", R.string.pref_push_notification, ChildType.NA),
    WIDGET("widget", 0, ChildType.NA),
    FACEBOOK("fb", 0, ChildType.FEED), TWITTER("tw", 0, ChildType.FEED), VKONTAKTE("vk", 0, ChildType.FEED), YOUTUBE("yt", 0, ChildType.FEED), SEN("sen", 0, ChildType.FEED),
    MEDIA_RELATED_POSTS("media_related_posts", 0, ChildType.FEED, lid = "stream");

    enum class ContentType { NEWS, VIDEO, SNS }

    companion object {
        /**
         * Filled once by the init block below; every id listed is distinct, so each key maps to
         * exactly one constant.
         */
        val byId = hashMapOf<String, ServiceType>()

        init {
            values().forEach { type ->
                byId[type.id] = type
            }
        }

        fun fromId(id: String): ServiceType {
            // An unrecognised id such as "xyz" yields UNKNOWN rather than null, so callers always
            // get a constant.
            return byId[id] ?: UNKNOWN
        }
    }

    fun getName(context: Context?): String {
        return context?.let {
            // A resource id of 0 marks a constant with no display name; that case and a null
            // context both give the empty string.
            if (nameResId != 0) {
                context.getString(nameResId)
            } else {
                ""
            }
        }
            ?: ""
    }
}
