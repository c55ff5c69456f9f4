/*
 * Builds intents for starting the app and opening web links, and reports each opened link to an
 * activity log. openUrlRouted chooses the target: an external browser, openUrlWithPostId, or the
 * in-app OverlayWebActivity. Two checks decide, and each either reads a stored preference flag or
 * looks for a marker parameter in the decoded URL. Most launches go through the caller's
 * LoggingActivity.getExternalLauncher with a request code. In the browser paths a missing handler
 * is logged as ActivityNotFoundException rather than thrown.
 */
package com.draratro.nfx.app.sfrc.ui.common

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import android.text.TextUtils
import android.webkit.URLUtil
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity
import com.draratro.nfx.app.sfrc.ui.web.OverlayWebActivity
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import kotlin.reflect.w
import app.activitylog.tasks.ReferrerLogTask
import app.activitylog.tasks.UnsubscribeLogTask

object UrlLaunchHelper {
    /**
     * These are looked up when the object is first used, so NewsSuiteApplication.instance must
     * already be set or the !! throws.
     */
    private val logger = (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).scopeProvider()
    private val prefs = (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).prefsStore()
    private val settings = (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).networkClient()

    /**
     * reorder = true reuses createMainIntent, which clears the task; false starts InitialActivity
     * with NEW_TASK and RESET_TASK_IF_NEEDED and no clearing. In both cases launchExtra.key is
     * added as a boolean extra set to true.
     */
    fun createLaunchIntent(context: Context, launchExtra: LaunchInfoHolder.LaunchExtra, reorder: Boolean): Intent {
        val key = launchExtra.key
        val launchIntent =
                if (reorder) {
                    createMainIntent(context)
                } else {
                    Intent(context, InitialActivity::class.java).apply { `action` = android.content.Intent.ACTION_MAIN }
                            .apply {
                                addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                                )
                            }
                }
        launchIntent.putExtra(key, true)
        return launchIntent
    }

    fun createMainIntent(context: Context): Intent {
        return Intent(context, InitialActivity::class.java)
                .apply { `action` = android.content.Intent.ACTION_MAIN }
                .apply {
                    setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                }
    }

    /**
     * Returns null for a null context or an empty URL. EXTRA_APPLICATION_ID set to the package
     * name lets a browser reuse one window for this app's links, and MULTIPLE_TASK opens it in a
     * separate task.
     */
    private fun createBrowserIntent(context: Context?, url: String?): Intent? {
        if (null != context && !TextUtils.isEmpty(url)) {
            val intent = Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url))
            intent.addCategory(android.content.Intent.CATEGORY_BROWSABLE)
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            return intent
        }
        return null
    }

    /**
     * With notifications disabled, the URL is ignored and the subscription flag decides. Otherwise
     * the URL is percent-decoded first, so "%3D" still matches as "=". A decoding error leaves the
     * string empty, and the result is then false.
     */
    fun isCustomUrl(url: String?): Boolean {
        return if (!prefs.isNotificationEnabled()) {
            prefs.isSubscribed()
        } else {
            if (TextUtils.isEmpty(url)) {
                return false
            }
            var decodedUrl = ""
            try {
                decodedUrl = URLDecoder.decode(url, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                AppLogger.logException(e)
            } catch (e: IllegalArgumentException) {
                AppLogger.logException(e)
            }

            return decodedUrl.contains("slhsi45ngf=custom")
        }
    }

    /**
     * Works like isCustomUrl: with notifications disabled the widget flag decides; otherwise the
     * decoded URL must carry the external marker.
     */
    fun isExternalUrl(url: String): Boolean {
        return if (!prefs.isNotificationEnabled()) {
            prefs.isWidgetEnabled()
        } else {
            if (TextUtils.isEmpty(url)) {
                return false
            }
            // isNetworkUrl accepts only http and https, so a scheme such as mailto: counts as
            // external without the marker check.
            if (!URLUtil.isNetworkUrl(url)) {
                return true
            }
            var decodedUrl = ""
            try {
                decodedUrl = URLDecoder.decode(url, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                AppLogger.logException(e)
            } catch (e: IllegalArgumentException) {
                AppLogger.logException(e)
            }

            return decodedUrl.contains("slhsi45ngf=external")
        }
    }

    fun openUrlWithPostId(context: Context, url: String, resultCode: Int, from: WebReferrer, newsId: String, postId: String?) {
        // When w.p(context) is false, the link goes to openExternalBrowser instead. The log is
        // posted only after a successful launch, and a null postId is sent as empty.
        if (w.p(context)) {
            // A Custom Tab, launched for the result code like the overlay browser
            try {
                (context as LoggingActivity).getExternalLauncher(resultCode).launch(w.j(context, Uri.parse(url)).intent)
                val event = LogEvent.SHOW_CUSTOMTABS
                logger.postLogTask(event, ReferrerLogTask(url, from, newsId, postId ?: "", logger, event, 1))
            } catch (e: ActivityNotFoundException) {
                AppLogger.logException(e)
            }
        } else {
            openExternalBrowser(context, url, from, newsId, postId)
        }
    }

    fun openUrlRouted(context: Context?, url: String, resultCode: Int, from: WebReferrer, newsId: String, postId: String) {
        if (null == context) {
            return
        }

        if (isExternalUrl(url)) {
            openExternalBrowser(context, url, from, newsId, postId)
        } else {
            if (isCustomUrl(url)) {
                openUrlWithPostId(context, url, resultCode, from, newsId, postId)
            } else {
                openOverlayBrowser(context, url, resultCode, from)
            }
        }
    }

    fun openUrl(context: Context?, url: String, from: WebReferrer) {
        // Uses request code 500 and empty news and post IDs.
        openUrlRouted(context, url, 500, from, "", "")
    }

    fun openExternalBrowser(
            context: Context?,
            url: String?,
            from: WebReferrer,
            newsId: String?,
            postId: String?
    ) {
        // Uses startActivity rather than an activity launcher, so any Context works; null IDs are
        // logged as empty strings.
        if (null == context || TextUtils.isEmpty(url)) {
            return
        }
        val intent = createBrowserIntent(context, url) ?: return
        val fixedNewsId = newsId ?: ""
        val fixedPostId = postId ?: ""
        try {
            context.startActivity(intent)
            val event = LogEvent.SHOW_EXTERNAL_BROWSER
            logger.postLogTask(event, ReferrerLogTask(url, from, fixedNewsId, fixedPostId, logger, event, 1))
        } catch (e: ActivityNotFoundException) {
            AppLogger.logException(e)
        }

    }

    fun openExternalBrowserInTab(context: Context?, url: String, from: WebReferrer) {
        if (null == context || TextUtils.isEmpty(url)) {
            return
        }
        val intent = createBrowserIntent(context, url) ?: return
        // Unlike openExternalBrowser, this launches through the activity's launcher with request
        // code 600, so the context must be a LoggingActivity.
        try {
            (context as LoggingActivity).getExternalLauncher(600).launch(intent)
            val event = LogEvent.SHOW_EXTERNAL_BROWSER
            logger.postLogTask(event, ReferrerLogTask(url, from, "", "", logger, event, 1))
        } catch (e: ActivityNotFoundException) {
            AppLogger.logException(e)
        }

    }

    fun openOverlayBrowser(context: Context?, url: String, resultCode: Int, From: WebReferrer?) {
        if (null == context || TextUtils.isEmpty(url)) {
            return
        }
        // If an OverlayWebActivity is already in the task, CLEAR_TOP finishes the activities above
        // it; the URL and referrer travel as the "url" and "from" extras.
        val intent = Intent(context, OverlayWebActivity::class.java)
                .apply { putExtra("url", url) }
                .apply { putExtra("from", From) }
                .apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION) }
        // The log task is posted before the launch here, so the open is logged even when the
        // launch throws ActivityNotFoundException.
        try {
            val event = LogEvent.SHOW_OVERLAY_BROWSER
            logger.postLogTask(event, UnsubscribeLogTask(url, From!!, logger, event, 0))
            (context as LoggingActivity).getExternalLauncher(resultCode).launch(intent)
            (context as LoggingActivity).overridePendingTransition(2130772020, 2130772021)
        } catch (e: ActivityNotFoundException) {
            AppLogger.logException(e)
        }

    }

    fun openSettings(context: Context, id: SettingsActivity.TransitTo) {
        val intent = Intent(context, SettingsActivity::class.java)
        val bundle = Bundle()
        bundle.putString("extra_transit_id", id.id)
        intent.putExtras(bundle)
        // Only a LoggingActivity starts settings, with request code 800; any other context returns
        // without launching.
        if (context is LoggingActivity) {
            (context as LoggingActivity).getExternalLauncher(800)
                    .launch(intent)
        }
    }

    fun openSettingsFromNews(context: Context, flag: Boolean) {
        val intent = Intent(context, SettingsActivity::class.java)
        // Launches like openSettings with request code 800, but carries a boolean
        // "key_from_news_tab" extra instead of a transit ID.
        intent.putExtra("key_from_news_tab", flag)
        if (context is LoggingActivity) {
            (context as LoggingActivity).getExternalLauncher(800)
                    .launch(intent)
        }
    }
}
