/*
 * Runs one of three actions, chosen by the kind its constructor sets. Kind 0 runs the confirm and
 * dismiss callbacks, saves an auto-delete flag and logs a tap. Kind 1 applies a theme to state and
 * preferences and logs the choice. Kind 2 builds and returns a configured WebView. The
 * constructors share untyped fields that invoke casts back per kind. Preferences and the log
 * manager may be null, and kinds 0 and 1 skip the write or the log when they are.
 */
package app.ui.compose

import android.content.Context
import android.webkit.WebView

import androidx.compose.runtime.d0_2

import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam.ThemeSelectFrom
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTheme
import com.draratro.nfx.app.sfrc.ui.web.NewsSuiteWebView
import com.draratro.nfx.app.sfrc.ui.web.NewsWebViewClient

import app.activitylog.tasks.ActivityLogManager



import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

// Callback shared by three call sites, selected by kind:
// 0 = bookmark limit confirmation, 1 = theme selection, 2 = web view factory.
class ActionCallback : Function0<Any?> {

    /**
     * Each constructor fixes it at 0, 1 or 2, and any other value would fall to the WebView
     * branch.
     */
    @JvmField val kind: Int
    /**
     * Kind 0 holds onConfirm, kind 1 onSelected and kind 2 the Context. second holds onDismiss,
     * the theme or the event handler respectively.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val logManager: ActivityLogManager?
    @JvmField val third: Any?
    @JvmField val fourth: Any?

    constructor(
        context: Context,
        onEvent: Function1<*, *>,
        logManager: ActivityLogManager?,
        primaryText: String?,
        secondaryText: String?
    ) {
        kind = 2
        first = context
        second = onEvent
        this.logManager = logManager
        third = primaryText
        fourth = secondaryText
    }

    constructor(
        theme: NewsSuiteTheme,
        preferences: NewsSuitePreferences?,
        onSelected: Function0<Unit>,
        logManager: ActivityLogManager?,
        themeState: d0_2<Any?>
    ) {
        kind = 1
        second = theme
        third = preferences
        first = onSelected
        this.logManager = logManager
        fourth = themeState
    }

    constructor(
        onConfirm: Function0<Unit>,
        onDismiss: Function0<Unit>,
        preferences: NewsSuitePreferences?,
        logManager: ActivityLogManager?,
        autoDeleteState: d0_2<Any?>
    ) {
        kind = 0
        first = onConfirm
        second = onDismiss
        third = preferences
        this.logManager = logManager
        fourth = autoDeleteState
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (first as Function0<*>).invoke()
                (second as Function0<*>).invoke()
                val preferences = third as NewsSuitePreferences?
                if (preferences != null) {
                    // The state's value must be a Boolean. Any other value, including null, throws
                    // here, after both callbacks have already run, and the log call is then not
                    // reached.
                    val isEnabled = (fourth as d0_2<Any?>).value as Boolean
                    preferences.putBoolean(PrefKey.KEY_BOOKMARK_AUTO_DELETE_ENABLED, isEnabled)
                }
                val logger = logManager
                if (logger != null) {
                    logger.logAction(ActionLog.TAP_EXCEED_BOOKMARK_POSITIVE_BUTTON)
                }
                return Unit
            }

            1 -> {
                val themeState = fourth as d0_2<Any?>
                val theme = second as NewsSuiteTheme
                // State is updated before the preference write and before onSelected runs, so any
                // read of themeState inside onSelected already sees the new theme.
                themeState.value = theme
                val preferences = third as NewsSuitePreferences?
                if (preferences != null) {
                    preferences.putString(PrefKey.KEY_NEWSSUITE_THEME, theme.value)
                }
                (first as Function0<*>).invoke()
                val logger = logManager
                if (logger != null) {
                    // The log always records THEME_CHANGE_READ_FOOTER, whichever screen created
                    // this callback.
                    val from = ThemeSelectFrom.THEME_CHANGE_READ_FOOTER
                    val event = LogEvent.SELECT_THEME_SETTING
                    logger.postLogTask(event, app.activitylog.tasks.SingleValueLogTask(0, event, logger, from.id))
                }
                return Unit
            }

            else -> {
                val context = first as Context
                // Each call creates a new view and client and caches nothing, so every invoke
                // hands the caller a separate WebView.
                val view: WebView = NewsSuiteWebView(context, null)
                val client = NewsWebViewClient(context, "", null)
                val onEvent = second as Function1<*, *>
                // The parameter type is erased at runtime, so a handler that expects something
                // other than String fails only when the client calls it.
                val handler = onEvent as (String) -> Any?
                client.urlHandler = handler
                val primaryText = third as String?
                val secondaryText = fourth as String?
                val logger = logManager
                client.listener = androidx.work.impl.model.y_2(logger, 16, primaryText, secondaryText)
                view.webViewClient = client
                // Color 0 is fully transparent in ARGB, so whatever lies behind the view shows
                // through until the page paints.
                view.setBackgroundColor(0)
                // Unlike the other kinds, this branch returns the WebView instead of Unit.
                return view
            }
        }
    }
}
