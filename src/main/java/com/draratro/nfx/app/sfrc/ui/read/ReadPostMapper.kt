/*
 * Maps the current Post to one element model of the read screen, and the mode given at
 * construction decides which one. Mode 0 emits the image element through a LiveData, 1 builds the
 * app bar with its logos, 2 the title, 3 the article body split into HTML, web and in-article ad
 * parts, 4 the read-more state, 5 the subscribe prompt, and any other mode the keyword list. Every
 * mode reads its settings from the view model. Mode 3 also drives a fresh InArticleAdInserter,
 * resetting its counters before inserting ads and reading them back for logging.
 */
package com.draratro.nfx.app.sfrc.ui.read

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import androidx.lifecycle.liveData
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.AppInfoList
import com.draratro.nfx.app.sfrc.common.AppInfoParams
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppHeaderMediaLogoEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInArticleAdEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppSubscribeUrlListEntity
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.getContentRefUrl
import com.draratro.nfx.app.sfrc.database.item.entity.getKeywords
import com.draratro.nfx.app.sfrc.database.item.entity.getLinkRssSource
import com.draratro.nfx.app.sfrc.database.item.entity.getName
import com.draratro.nfx.app.sfrc.database.item.entity.isPushNotification
import com.draratro.nfx.app.sfrc.database.item.entity.containsChild
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.NetworkUtil
import org.jsoup.Jsoup

/**
 * Returns Any? because each mode yields a different type, so callers must cast according to the
 * mode they built the mapper with.
 */
class ReadPostMapper(private val viewModel: ReadViewModel, private val mode: Int) : Function1<Post?, Any?> {
    override fun invoke(post: Post?): Any? {
        return when (mode) {
            // Mode 0 is the only one that returns a LiveData rather than a plain value;
            // loadImageElement runs inside the liveData builder block.
            0 -> liveData { emit(viewModel.loadImageElement(post)) }
            1 -> {
                if (post == null) {
                    // A null post yields an AppBarElement built entirely from its defaults.
                    AppBarElement()
                } else {
                    val feed = viewModel.itemRepository.getFeedById(post.feedId)
                    // Logo configured in app info first, the feed contact's logo as fallback
                    var lightThemeLogoUrl = (viewModel.appInfoManager.getValue(AppInfoParams.HEADER_MEDIA_LOGO_PARAMS) as? AppHeaderMediaLogoEntity)
                        ?.getLightThemeLogoUrl(post.feedId) ?: ""
                    // An empty URL from app info also triggers the fallback, not only a missing
                    // entity.
                    if (TextUtils.isEmpty(lightThemeLogoUrl)) {
                        lightThemeLogoUrl = feed?.contact?.logoUrl ?: ""
                    }
                    var darkThemeLogoUrl = (viewModel.appInfoManager.getValue(AppInfoParams.HEADER_MEDIA_LOGO_PARAMS) as? AppHeaderMediaLogoEntity)
                        ?.getDarkThemeLogoUrl(post.feedId) ?: ""
                    // The dark logo falls back on its own, so one logo can come from app info and
                    // the other from the feed contact.
                    if (TextUtils.isEmpty(darkThemeLogoUrl)) {
                        darkThemeLogoUrl = feed?.contact?.darkModeLogoUrl ?: ""
                    }
                    AppBarElement(post.name, lightThemeLogoUrl, darkThemeLogoUrl)
                }
            }
            2 -> {
                val title = post?.title ?: ""
                val date = post?.date ?: ""
                // containsChild stays null while the category list has no value; a null post
                // checks an empty uid.
                val containsChild = viewModel.categoryList.value?.containsChild(post?.uid ?: "")
                Title(title, date, containsChild)
            }
            3 -> {
                if (post == null) {
                    emptyList<Any>()
                } else {
                    val newsId = viewModel.readArgs.newsId
                    val postId = viewModel.readArgs.postId
                    val parser = InArticleAdInserter(newsId, postId)
                    val isFulltextFeed = viewModel.isFulltextPost(post)
                    val context = viewModel.context
                    // Connected means the active network reports capabilities. Without a context
                    // the body counts as offline, so web parts render as HTML.
                    val isConnected = if (context != null) {
                        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        if (manager.getNetworkCapabilities(manager.activeNetwork) != null) {
                            AppLogger.debug(NetworkUtil::class.java, "isConnected")
                            true
                        } else {
                            AppLogger.debug(NetworkUtil::class.java, "isDisconnected")
                            false
                        }
                    } else {
                        false
                    }
                    // With no HTML body, the whole description becomes one text element and the ad
                    // and web view checks are skipped.
                    if (post.descriptionHtml.isEmpty()) {
                        listOf(DescriptionText(post.description))
                    } else {
                        val descriptionHtml = post.descriptionHtml
                        val profileUrl = post.profileUrl
                        val feed = parser.itemRepository.getFeedById(post.feedId)
                        val appInfoManager = parser.appInfoRepository
                        // In-article ads need four things: a fulltext post, a feed allowed for
                        // read ads, a feed id absent from the ad blacklist, and a contact that
                        // does not block them. A missing feed or contact counts as not blocking.
                        val showInArticleAd = isFulltextFeed &&
                            appInfoManager.isReadAdFeedAllowed(post.feedId) &&
                            !appInfoManager.getList(AppInfoList.IN_ARTICLE_AD_FEED_ID_BLACK_LIST).contains(post.feedId) &&
                            !(feed?.contact?.blockInArticleAds ?: false)
                        val webBlackList = appInfoManager.getList(AppInfoList.READ_WEB_FEED_ID_BLACK_LIST)
                        // The entry "all" in the web blacklist turns off web views for every feed.
                        val showWebView = !(webBlackList.contains("all") || webBlackList.contains(post.feedId))
                        // Resetting here makes the counters and positions describe only this body.
                        parser.charCountSinceAd = 0
                        parser.insertedAdCount = 0
                        parser.adPositions = ArrayList()
                        val body = Jsoup.parse(descriptionHtml).body()
                        if (showInArticleAd) {
                            parser.insertAds(body)
                            // After insertion, the inserter's final charCountSinceAd value is
                            // appended to the positions sent in the log below.
                            parser.adPositions.add(parser.charCountSinceAd)
                        }
                        if (showWebView) {
                            InArticleAdInserter.markWebViewStyleDivs(body)
                        }
                        // Ordered list items are marked whether or not web views are allowed.
                        InArticleAdInserter.markOrderedListItems(body, false)
                        val html = body.toString()
                        if (showInArticleAd) {
                            val adKey = parser.accountRepository.locale
                            // The ad parameters are looked up by account locale. Missing settings
                            // default to first position 200, interval 500 and at most 6 ads, and
                            // here these values are only logged.
                            val firstAdPosition = (appInfoManager.getValue(AppInfoParams.IN_ARTICLE_AD_PARAMS) as? AppInArticleAdEntity)
                                ?.getFirstAdPosition(adKey) ?: 200
                            val adIntervalLength = (appInfoManager.getValue(AppInfoParams.IN_ARTICLE_AD_PARAMS) as? AppInArticleAdEntity)
                                ?.getAdIntervalLength(adKey) ?: 500
                            val maxAdNum = (appInfoManager.getValue(AppInfoParams.IN_ARTICLE_AD_PARAMS) as? AppInArticleAdEntity)
                                ?.getMaxAdNum(adKey) ?: 6
                            val logClient = parser.readDependencies
                            // For example, positions [180, 520, 90] are logged as "180,520,90".
                            val positions = parser.adPositions.joinToString(",")
                            logClient.sendLog(LogEvent.IN_ARTICLE_AD_DATA) {
                                logClient.addEventLog(
                                    LogEvent.IN_ARTICLE_AD_DATA,
                                    listOf(newsId, postId, firstAdPosition.toString(), adIntervalLength.toString(), maxAdNum.toString(), positions),
                                )
                            }
                        }
                        val list = ArrayList<Any>()
                        // An empty serialized body gives an empty list.
                        if (!TextUtils.isEmpty(html)) {
                            // Split the body at the ad insert marks and around the web view marks
                            val parts = Regex("(?=<newssuite_ad_insert_inner_mark>)|(?<=</newssuite_ad_insert_inner_mark>)|(?=<newssuite_webview_inner_mark.*?>)|(?<=</newssuite_webview_inner_mark>)")
                                .split(html, 0).toTypedArray()
                            // adIndex counts ad marks, not ads found, so a mark with no available
                            // ad still moves on to the next slot.
                            var adIndex = 0
                            for (part in parts) {
                                if (part.startsWith("<newssuite_webview_inner_mark")) {
                                    // Web parts need a connection; offline they fall back to HTML
                                    // rendering with the profile URL.
                                    if (isConnected) {
                                        list.add(DescriptionWeb(part))
                                    } else {
                                        list.add(DescriptionHtml(part, profileUrl))
                                    }
                                } else if (part.startsWith("<newssuite_ad_insert_inner_mark>")) {
                                    val request = parser.adManager.findAd(adIndex, AdPlaceType.READ_IN_ARTICLE, parser.newsId, parser.postId)
                                    if (request != null) {
                                        // The ad enters the list in INITIAL state with no response
                                        // attached yet.
                                        list.add(ReadAd(AdAreaState.INITIAL, request, null))
                                    }
                                    adIndex++
                                } else {
                                    list.add(DescriptionHtml(part, profileUrl))
                                }
                            }
                        }
                        list
                    }
                }
            }
            4 -> {
                // A null post or NO_VIEW site info hides the area. Fulltext is checked before
                // push, so a pushed fulltext post shows FULL_TEXT.
                if (post != null && viewModel.getSiteInfo() != SiteInfo.NO_VIEW) {
                    if (viewModel.isFulltextPost(post)) {
                        ReadMore(ReadMoreState.FULL_TEXT)
                    } else if (post.isPushNotification()) {
                        ReadMore(ReadMoreState.PUSHED_POST)
                    } else {
                        ReadMore(ReadMoreState.READ_MORE)
                    }
                } else {
                    ReadMore(ReadMoreState.GONE)
                }
            }
            5 -> {
                if (post == null) {
                    ReadSubscribe("", "", "")
                } else {
                    // Keyword posts register their content reference URL, titled by the RSS
                    // source; other posts use the contact's profile URL and the post name.
                    val (registerUrl, title) = if (post.serviceType == ServiceType.KEYWORD) {
                        post.getContentRefUrl() to post.getLinkRssSource()
                    } else {
                        (post.contact.profileUrl ?: "") to post.getName()
                    }
                    // The prompt is offered only for a non-empty URL that is not already among the
                    // my-magazine feeds, and never from a keyword or register preview.
                    if (!TextUtils.isEmpty(registerUrl) &&
                        !viewModel.itemRepository.myMagazineManager.hasFeedWithUrl(registerUrl) &&
                        viewModel.readReferrer != ReadReferrer.KEYWORD_PREVIEW &&
                        viewModel.readReferrer != ReadReferrer.REGISTER_PREVIEW
                    ) {
                        val entity = viewModel.appInfoManager.getValue(AppInfoParams.READ_SUBSCRIBE_URL_BLACK_LIST) as? AppSubscribeUrlListEntity
                        // Without a blacklist entity, every URL is allowed.
                        val isAllowed = if (entity == null) {
                            true
                        } else {
                            val pattern = entity.pattern
                            // A failing pattern match is logged and counted as a match, so an
                            // error blocks the prompt.
                            val matched = try {
                                pattern != null && pattern.matcher(registerUrl).find()
                            } catch (e: Exception) {
                                AppLogger.logException(e)
                                true
                            }
                            // The URL is blocked if the pattern finds a match anywhere in it or if
                            // the list holds the exact URL.
                            !matched && !entity.list.contains(registerUrl)
                        }
                        if (isAllowed) {
                            // This returns from invoke with the filled prompt; every other path
                            // falls through to the empty ReadSubscribe.
                            return ReadSubscribe(registerUrl, title, post.contact.avatarUrl ?: "")
                        }
                    }
                    ReadSubscribe("", "", "")
                }
            }
            else -> {
                // Keywords are shown only when isTransition is set; otherwise an empty mutable
                // list is used with ReadKeyword's default referrer.
                if (post != null && viewModel.isTransition) {
                    ReadKeyword(post.getKeywords(true), ReadReferrer.DEEP_SEARCH)
                } else {
                    ReadKeyword(mutableListOf())
                }
            }
        }
    }
}
