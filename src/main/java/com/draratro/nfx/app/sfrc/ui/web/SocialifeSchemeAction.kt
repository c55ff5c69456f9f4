package com.draratro.nfx.app.sfrc.ui.web

import android.net.Uri
import com.draratro.nfx.app.sfrc.util.DebugLog
import com.draratro.nfx.app.sfrc.util.UrlUtil
import java.net.URI
import java.net.URISyntaxException

enum class SocialifeSchemeAction(actionName: String = "",
        val isAddFeedAction: Boolean = false) {

    ADD_FEED_URL("add_feed_url/", true),

    ADD_FEED_INPUT_URL("add_feed_input_url/", true),

    ADD_FEED_LIST("add_feed_list/", true) {
        override fun extractFeedParameter(url: String): ArrayList<String> {
            DebugLog.debugClass(SocialifeSchemeAction::class.java, "extractFeedParameter url $url")
            val parameter = Uri.parse(UrlUtil.unescapeAmpersand(url))
            // Every repeated url parameter is kept, in order.
            val uriArray = ArrayList<String>(parameter.getQueryParameters(keyUrl))

            try {
                val encodedUriArray = ArrayList<String>()
                // toASCIIString percent-encodes non-ASCII characters. One malformed entry makes
                // the whole result empty.
                uriArray.forEach { encodedUriArray.add(URI(it).toASCIIString()) }
                return encodedUriArray

            } catch (e: URISyntaxException) {
                DebugLog.logStackTrace(e)
                return ArrayList()
            }
        }

        override fun extractGroupName(url: String): String {
            val parameter = Uri.parse(UrlUtil.unescapeAmpersand(url))
            // A missing group_name yields an empty string.
            return parameter.getQueryParameter(keyGroupName) ?: ""
        }
    },

    ADD_FEED_KEYWORD("add_feed_keyword/", true),

    TRANSIT_TAB("transit_tab/", false),

    // Campaign pages and settings shortcuts; the argument after the action name is the post id.
    OPEN_RULE("open_rule/"),

    OPEN_ENTITY("open_entity/"),

    OPEN_CONDITION("open_condition/"),

    OPEN_TUTORIAL("open_tutorial/"),

    OPEN_AFTER_TASK("open_after_task/"),

    CLOSE("close/"),

    OPEN_URL_LINK("open_url_link/"),

    USER_BOUND("user_bound/"),

    LOTO_LOTO("loto_loto/"),

    OPAL_RECOVERY("opal_recovery/"),

    WIDGET_SETTING("widget_setting/"),

    JWA_MANUAL_SETTING("jwa_manual_setting/"),

    APP_NOTIFICATION("app_notification/"),

    OPEN_REASON_DOCOMO_CELL("open_reason_docomo_cell/"),

    UNKNOWN(),

    NONE();

    /**
     * UNKNOWN and NONE have no action name, so their prefix is the bare scheme and matches every
     * socialife URL.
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
        return ArrayList<String>().apply { add(url.substring(prefix.length)) }
    }

    open fun extractGroupName(url: String): String {
        return ""
    }

    companion object {
        const val SOCIALIFE_SCHEME = "socialife://"
    }
}
