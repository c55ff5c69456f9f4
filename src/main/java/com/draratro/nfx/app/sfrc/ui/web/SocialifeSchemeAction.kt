package com.draratro.nfx.app.sfrc.ui.web

import android.net.Uri
import com.draratro.nfx.app.sfrc.util.DebugLog
import com.draratro.nfx.app.sfrc.util.UrlUtil
import java.net.URI
import java.net.URISyntaxException

enum class SocialifeSchemeAction(actionName: String = "",
        val isAddFeedAction: Boolean = false, private val argCount: Int = 1) {

    /**
     * The trailing "/" on each action name keeps one action from matching another that only
     * extends it, e.g. transit_weather/ does not match a transit_weather_setting/ URL.
     */
    ADD_FEED_URL("add_feed_url/", true),

    ADD_FEED_INPUT_URL("add_feed_input_url/", true),

    ADD_FEED_LIST("add_feed_list/", true) {
        // Every "url" query value is returned in URI ASCII form, with non-ASCII characters
        // percent-encoded. If any single value fails to parse, the whole result is an empty list.
        override fun extractFeedParameter(url: String): ArrayList<String> {
            DebugLog.debugClass(SocialifeSchemeAction::class.java, "extractFeedParameter url $url")
            val parameter = Uri.parse(UrlUtil.unescapeAmpersand(url))
            val uriArray = ArrayList<String>(parameter.getQueryParameters(keyUrl))

            try {
                val encodedUriArray = ArrayList<String>()
                uriArray.forEach { encodedUriArray.add(URI(it).toASCIIString()) }
                return encodedUriArray

            } catch (e: URISyntaxException) {
                DebugLog.logStackTrace(e)
                return ArrayList()
            }
        }

        override fun extractGroupName(url: String): String {
            val parameter = Uri.parse(UrlUtil.unescapeAmpersand(url))
            // This gives the group_name query value, or an empty string when it is absent.
            return parameter.getQueryParameter(keyGroupName) ?: ""
        }
    },

    ADD_FEED_KEYWORD("add_feed_keyword/", true),

    TRANSIT_TAB("transit_tab/", false),

    // Campaign pages and settings shortcuts; the arguments follow the action name, split at "/"
    // (the last one keeps any further "/", e.g. a URL).
    CAMPAIGN_ENTRY("campaign_entry/"),

    CAMPAIGN_APPLY("campaign_apply/"),

    CAMPAIGN_HELP_ACTION("campaign_help_action/", argCount = 2),

    CAMPAIGN_HELP_PAGE("campaign_help_page/", argCount = 3),

    CAMPAIGN_RECEIVE_PAGE("campaign_receive_page/", argCount = 2),

    CAMPAIGN_CLOSE("campaign_close/"),

    CAMPAIGN_EXTERNAL_HELP_PAGE("campaign_external_help_page/", argCount = 2),

    DAILY_CAMPAIGN_ENTRY("daily_campaign_entry/"),

    DAILY_CAMPAIGN_LOTO_RESULT("daily_campaign_loto_result/", argCount = 3),

    TRANSIT_WEATHER("transit_weather/"),

    PUT_WIDGET("put_widget/"),

    TRANSIT_WEATHER_SETTING("transit_weather_setting/"),

    TRANSIT_OS_CHANNEL_SETTING("transit_os_channel_setting/"),

    OPEN_REASON_DOCOMO_CELL("open_reason_docomo_cell/"),

    UNKNOWN(),

    NONE();

    /**
     * The prefix is built lazily from the constructor's actionName.
     */
    private val prefix: String by lazy {
        SOCIALIFE_SCHEME + actionName
    }

    val keyUrl: String = "url"

    val keyGroupName: String = "group_name"

    fun matches(url: String): Boolean {
        return url.startsWith(prefix)
    }

    open fun extractFeedParameter(url: String): ArrayList<String> {
        if (prefix.isEmpty()) {
            return ArrayList()
        }
        return ArrayList(url.substring(prefix.length).split("/", limit = argCount))
    }

    open fun extractGroupName(url: String): String {
        return ""
    }

    companion object {
        const val SOCIALIFE_SCHEME = "socialife://"
    }
}
