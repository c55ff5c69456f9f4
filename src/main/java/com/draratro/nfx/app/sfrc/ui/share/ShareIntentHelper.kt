/*
 * Turns a post into share text and sends it to a chosen app, or launches the app or opens its
 * store page when it is not installed. buildShareText has two outputs. When the sync, auto-update
 * or ad setting is on, it emits JSON command blocks, transition data, the server environment and a
 * client-id HMAC; otherwise it builds a per-app message of title and URL. shareLink builds text
 * only for an installed target, saves the target for the recent share bar, and logs the share
 * events.
 */
package com.draratro.nfx.app.sfrc.ui.share

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SharePosition
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SharePostFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.ShareTo
import com.draratro.nfx.app.sfrc.common.AppInfoList
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.database.item.entity.isFulltext
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.CryptoUtils
import com.draratro.nfx.app.sfrc.util.HomeAppUtils
import com.draratro.nfx.app.sfrc.util.StringHelper
import com.draratro.nfx.app.sfrc.util.TextFormatUtils

import crypto.UrlUtil

import app.tls.AppEntryPoint

import dagger.hilt.EntryPoints
import inject.ComponentHolder


import org.json.JSONObject

class ShareIntentHelper {

    companion object {
        val logRepository = ComponentHolder.component().getScopeProvider()

        init {
            ComponentHolder.component().getPrefsStore()
        }

        val appSettings = ComponentHolder.component().getPrefsStore()
        val itemRepository = ComponentHolder.component().getItemRepository()
        val accountRepository = ComponentHolder.component().getAccountManager()

        fun buildShareText(
            context: Context, postId: String,
            feedUrl: String?, postTitle: String?,
            packageName: String?,
            tagId: String
        ): String {
            val builder = StringBuilder()
            // Any one of these flags selects the section output and skips the per-app formats
            // entirely. Sections follow a fixed order: insert-post JSON, post text with
            // transition, post-visibility JSON, then the ad line. With only sync on, the result is
            // two JSON lines, each followed by a blank line.
            if (appSettings.isSyncEnabled() || appSettings.isAutoUpdateEnabled() || appSettings.isAdEnabled()) {

                if (appSettings.isSyncEnabled()) {
                    // The backslash removal below matches one backslash at a time, so every
                    // backslash in the JSON text is dropped, including any inside postId or tagId.
                    val jsonData = JSONObject()
                    // The first tag id is used, or an empty string when there are no tags.
                    var shareTagId : String? = itemRepository.categoryManager.getTagIds(false).firstOrNull()
                    if (shareTagId == null) {
                        shareTagId = ""
                    }
                    TextFormatUtils.putJsonQuietly(jsonData, "action", "insert-post")
                    TextFormatUtils.putJsonQuietly(jsonData, "postId", postId)
                    TextFormatUtils.putJsonQuietly(jsonData, "tagId", shareTagId)
                    TextFormatUtils.putJsonQuietly(jsonData, "index", 0)
                    // The user id parsed as an Int fills this field: "42" gives 42, while null or
                    // non-numeric text gives 0.
                    TextFormatUtils.putJsonQuietly(jsonData, "validDurationInMinutes", appSettings.getUserId()?.toIntOrNull() ?: 0)
                    // jsonData to string
                    var json = jsonData.toString()
                    // remove the escaping backslashes
                    json = json.replace("\\\\".toRegex(), "")
                    // remove the first and last whitespace characters
                    builder.append(json.trim { it <= ' ' })
                    builder.append("\n\n")
                }

                if (appSettings.isAutoUpdateEnabled()) {

                    // A missing post leaves the feed id as "", and both the feed lookup and the
                    // list check run with that value.
                    val dummypost = itemRepository.getPostById(postId)
                    var isLiteFeed = false

                    val feed = itemRepository.getFeedById(dummypost?.feedId ?: "")
                    // The post counts as full-text when its feed id is in FULLTEXT_FEED_ID_LIST,
                    // or failing that when the feed itself is marked full-text; this choice
                    // selects the read key over the web key.
                    if (accountRepository.getList(AppInfoList.FULLTEXT_FEED_ID_LIST)
                            .contains(dummypost?.feedId ?: "")
                    ) {
                        isLiteFeed = true
                    } else {
                        if (feed != null && feed.isFulltext) {
                            isLiteFeed = true
                        }
                    }

                    val transitionKey =
                        if (isLiteFeed) "read_transition_post_id" else "web_transition_post_id"
                    // StringBuilder appends the text null for a missing post title or a null
                    // feedUrl.
                    builder.append(dummypost?.title)
                    builder.append("\n")
                    builder.append(feedUrl)
                    builder.append("\n")
                    // The raw strings build one JSON object by hand; for example, postId "p1" on a
                    // full-text feed gives {"read_transition_post_id":"p1"}, with postId inserted
                    // as is.
                    builder.append("""{"""")
                    builder.append(transitionKey)
                    builder.append("""":"""")
                    builder.append(postId)
                    builder.append(""""}""")
                    builder.append("\n\n")

                    builder.append("environment:" + appSettings.getServerEnvironment())
                    builder.append("\n")
                }

                if (appSettings.isSyncEnabled()) {
                    val jsonData = JSONObject()
                    // Unlike the insert block, this one uses the tagId argument rather than the
                    // first stored tag id.
                    TextFormatUtils.putJsonQuietly(jsonData, "action", "post-visibility")
                    TextFormatUtils.putJsonQuietly(jsonData, "postId", postId)
                    TextFormatUtils.putJsonQuietly(jsonData, "tagId", tagId)

                    // jsonData to string
                    var json = jsonData.toString()
                    // remove the escaping backslashes
                    json = json.replace("\\\\".toRegex(), "")
                    // remove the first and last whitespace characters
                    builder.append(json.trim { it <= ' ' })
                    builder.append("\n\n")
                }
                if (appSettings.isAdEnabled()) {
                    val appComponent = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
                    val accountState = appComponent.accountProfile
                    // The notification title is followed directly by the path and the hex form of
                    // an HMAC-SHA1 of the account's client id, keyed with UrlUtil.hmacKey.
                    builder.append(appSettings.getNotificationTitle())
                    builder.append("dump-user-cluster-info?cid=")
                    builder.append(
                        StringHelper.toHexString(
                            CryptoUtils.hmac(UrlUtil.hmacKey, accountState.clientId, "HmacSHA1")
                        )
                    )
                    builder.append("\n\n")
                }
            } else {
                // A null packageName leaves the text empty.
                packageName?.let { packageNameSafe ->
                    when (packageNameSafe) {
                        "com.facebook.katana" -> { //facebookはURLのみ共有
                            feedUrl?.let { builder.append(it) }
                        }
                        "com.twitter.android" -> {
                            // This target gets one space-separated line: title, URL, hashtag
                            // string and app link.
                            postTitle?.let { builder.append(it).append(" ") }
                            feedUrl?.let { builder.append(it).append(" ") }
                            builder.append(context.getString(R.string.tw_hash_tag)).append(" ")
                            builder.append(context.getString(R.string.share_app_link))
                        }
                        else -> {
                            // Other targets get title and URL as separate paragraphs, then a ---
                            // separator line, the read-text string and the app link.
                            postTitle?.let { builder.append(it).append("\n\n") }
                            feedUrl?.let { builder.append(it).append("\n\n") }
                            builder.append("---\n")
                            builder.append(context.getString(R.string.read_text)).append(" ")
                            builder.append(context.getString(R.string.share_app_link))
                        }
                    }
                }
            }

            return builder.toString()
        }

        /**
         * Shares the post with the selected app, or opens the app or its store page
         * when it is not installed, and logs the share.
         */
        fun shareLink(context : Context, postTitle: String?, feedUrl: String?,
                      postId: String, tagId: String, shareAppItem: ShareAppItem?,
                      pos: SharePosition, from: SharePostFrom) {

            // A null item ends the call with nothing launched, stored or logged.
            shareAppItem ?: return

            val packageName = shareAppItem.packageName
            val className = shareAppItem.className
            var shareTo: ShareTo

            // Only an installed target receives the share text; otherwise the app is opened or its
            // store page shown.
            if (HomeAppUtils.isPackageInstalled(context, packageName)) {
                AppLogger.logDebug(ShareIntentHelper::class.java, "packageName : $packageName")
                AppLogger.logDebug(ShareIntentHelper::class.java, "className : $className")

                val message = buildShareText(context, postId,feedUrl, postTitle, packageName, tagId)
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, message)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                // NEW_TASK lets startActivity work from a context that is not an Activity, and
                // MULTIPLE_TASK with it starts a new task rather than reusing an existing one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                val headerKey = "com.android.browser.application_id"
                // The calling app's package goes into this extra, and the raw feedUrl goes into
                // "url", alongside the text.
                intent.putExtra(headerKey, context.packageName)

                intent.putExtra("url", feedUrl)
                if (packageName.isNotEmpty()) {
                    // Setting the package limits intent resolution to activities of that app.
                    intent.setPackage(packageName)
                    //--------------------------------
                    // クラス名が指定された共有先がインストールされていればクラスを指定する
                    //
                    if (className.isNotEmpty()) {
                        if (packageName.isNotEmpty() && className.isNotEmpty()) {
                            try {
                                // The class is set only when the package declares an activity with
                                // that name, compared case-insensitively. A stored class the app
                                // no longer has falls back to any matching activity in the
                                // package.
                                val list = context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).activities
                                if (list != null) {
                                    var hasClassName = false
                                    for (info in list) {
                                        val name = info.name
                                        if (name.equals(className, ignoreCase = true)) {
                                            hasClassName = true
                                            break
                                        }
                                    }
                                    if (hasClassName) {
                                        intent.setClassName(packageName, className)
                                    }
                                }
                            } catch (e: PackageManager.NameNotFoundException) {
                                // the class is left unset
                            }
                        }
                    }
                }

                // Launch failures are only logged; the external event, the recent-bar prefs and
                // the share event below are still recorded.
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    AppLogger.logError(e)
                } catch (e: SecurityException) {
                    // エントリーポイントがあるが、外部から起動できないActivityを指定すると発生
                    AppLogger.logError(e)
                }

                val externalEvent = LogEvent.SHARE_LINK_TO_EXTERNAL
                logRepository.addEventLog(externalEvent, arrayListOf(postId, pos.id, packageName))

                shareTo = ShareTo.SHARE_EXTERNAL
            } else {
                // open the app when it can be launched, otherwise its store page
                val referrer = WebReferrer.SHARE
                // An empty package name opens nothing, yet the share is still logged as
                // SHARE_GOOGLEPLAY.
                if (!TextUtils.isEmpty(packageName)) {
                    // The market details page is opened instead when this is null, either because
                    // the package has no launcher activity or because the lookup threw.
                    val launchIntent = try {
                        context.packageManager.getLaunchIntentForPackage(packageName)
                    } catch (e: Exception) {
                        AppLogger.logError(e)
                        null
                    }
                    if (launchIntent != null) {
                        context.startActivity(launchIntent)
                    } else {
                        UrlLaunchHelper.openUrlRouted(context, "market://details?id=$packageName", 500, referrer, "", postId)
                    }
                }
                shareTo = ShareTo.SHARE_GOOGLEPLAY
            }

            // The pair is saved only when both parts are non-empty, and it is saved even when the
            // app was not installed; ShareAppResolver reads these keys back for the recent share
            // bar.
            if( packageName.isNotEmpty() && className.isNotEmpty()){
                val appComponent = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
                val sharedPrefs = appComponent.dataSource()
                sharedPrefs.putStringPref(NewsSuitePreferences.PrefKey.KEY_SHARE_RECENT_BAR_PACKAGE, packageName)
                sharedPrefs.putStringPref(NewsSuitePreferences.PrefKey.KEY_SHARE_RECENT_BAR_CLASSNAME, className)
            }

            // Share link to other app
            val shareEvent = LogEvent.SHARE_LINK
            // Every non-null item ends here with one SHARE_LINK event carrying the position, the
            // origin and whether the share went external or to the store.
            logRepository.addEventLog(shareEvent, arrayListOf(pos.id, from.id, shareTo.id))
        }
    }
}
