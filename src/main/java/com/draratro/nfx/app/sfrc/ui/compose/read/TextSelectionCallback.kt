/*
 * Builds and handles the floating menu shown for selected text in a read screen's TextView.
 * onCreateActionMode adds the items, onPrepareActionMode trims them by id and account locale and
 * logs the menu's display, and onActionItemClicked reads the current selection, logs the tap and
 * then searches, subscribes or translates. Each handler reads the selection itself, so results
 * follow the TextView's state at click time.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.core.view.children
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam.KeywordPlace
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeKeywordFrom
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.TextSelectionItem
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.tls.AppEntryPoint
import app.activitylog.tasks.ActivityLogManager
import dagger.hilt.EntryPoints

/**
 * When screen is null the news search item is never added and a news search click only logs.
 */
class TextSelectionCallback(
    private val screen: ScreenManager?,
    private val context: Context,
    private val presenter: ActivityLogManager,
    private val textView: TextView
) : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        // remove default copy action
        menu.removeItem(android.R.id.copy)

        // add items
        if (screen != null) {
            val navigator = screen.transitionHelper
            // news search opens a new read screen, so it is not offered once the screen stack is too deep
            if (navigator.countReadFragments() >= 8) {
                AppLogger.debug(navigator, "isReadTransition > DISABLED (ScreenDepthOver)")
            } else {
                // News search and copy use the default order, while web search and translate use
                // MENU_ORDER_LAST, so those two come after them.
                menu.add(
                    Menu.NONE,
                    TextSelectionItem.NEWS_SEARCH.itemId,
                    Menu.NONE,
                    context.getString(R.string.news_search)
                )
            }
        }
        // Copy is re-added after the default was removed, so it keeps the default order instead of
        // the system's placement.
        menu.add(
            Menu.NONE,
            android.R.id.copy,
            Menu.NONE,
            android.R.string.copy
        )
        menu.add(
            Menu.NONE,
            TextSelectionItem.WEB_SEARCH.itemId,
            MENU_ORDER_LAST,
            context.getString(R.string.web_search)
        )
        menu.add(
            Menu.NONE,
            TextSelectionItem.TRANSLATE.itemId,
            MENU_ORDER_LAST,
            context.getString(R.string.menu_context_translate)
        )

        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        // Keeps every TextSelectionItem id and drops NEWS_SEARCH unless the locale equals
        // LOCALE_JA_JP exactly, so for "en_US" news search is removed. It throws if
        // NewsSuiteApplication.instance is null.
        val enableIds = TextSelectionItem.entries.map { it.itemId }.filter {
            it != TextSelectionItem.NEWS_SEARCH.itemId ||
                EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
                    .accountProfile().locale == LOCALE_JA_JP
        }

        // Ids are copied into a list before removing, so the menu is not changed while its
        // children are walked. Any item whose id is not a kept TextSelectionItem id, including
        // ones the system added, is dropped.
        menu.children.toList().map { it.itemId }.filterNot { enableIds.contains(it) }.forEach {
            menu.removeItem(it)
        }

        // Logged each time the menu is prepared, not once per selection.
        presenter.logAction(ActionLog.TAP_TEXT_SELECTION_SHOW)

        return true
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        // Selection ends can be reversed when selecting backwards; with start 12 and end 5 the
        // text taken is indices 5 to 12.
        val startIdx = minOf(textView.selectionStart, textView.selectionEnd)
        val endIdx = maxOf(textView.selectionStart, textView.selectionEnd)
        val selectedString = textView.text.subSequence(startIdx, endIdx).toString()
        // Ids that match no TextSelectionItem skip logging and fall through to return false.
        TextSelectionItem.entries.find { it.itemId == item.itemId }?.let { selectionItem ->
            val event = LogEvent.TAP_TEXT_SELECTION
            presenter.dispatchTask(event) {
                presenter.addEventLog(event, listOf(selectionItem.itemId.toString(), selectedString))
            }
            when (selectionItem) {
                TextSelectionItem.NEWS_SEARCH -> {
                    // The tap was already logged above, so an empty selection still produces a log
                    // entry.
                    if (selectedString.isEmpty()) {
                        return false
                    }
                    screen?.subscribeKeyword(
                        selectedString,
                        SubscribeKeywordFrom.SEARCH_RESULT,
                        ReadReferrer.KEYWORD_PREVIEW
                    )
                    presenter.logSearchKeyword(
                        KeywordPlace.TEXT_SELECTION_NEWS_SEARCH,
                        0,
                        selectedString,
                        "",
                        -1
                    )
                }
                TextSelectionItem.WEB_SEARCH -> {
                    val intent = Intent()
                    intent.action = Intent.ACTION_WEB_SEARCH
                    // NEW_TASK lets startActivity run even when context is not an Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // The cast picks the CharSequence overload of putExtra.
                    intent.putExtra(SearchManager.QUERY, selectedString as CharSequence)
                    context.startActivity(intent)
                }
                TextSelectionItem.TRANSLATE -> {
                    // hand the text to the translate app, or open the web translator if it is not installed
                    val intent = Intent()
                    intent.action = Intent.ACTION_PROCESS_TEXT
                    // Restricting the package makes resolveActivity return null when that app is
                    // missing or cannot take the intent, which selects the web fallback.
                    intent.setPackage(context.getString(R.string.translate_app_package))
                    intent.type = "text/plain"
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // With no selection the app is opened without text to process.
                    if (selectedString.isNotEmpty()) {
                        intent.putExtra(Intent.EXTRA_PROCESS_TEXT, selectedString as CharSequence)
                        intent.putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, false)
                    }
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                    } else {
                        // The selected text is URL-encoded and inserted into the URL template; it is
                        // empty when nothing was selected.
                        val url = context.getString(R.string.translate_web_url, Uri.encode(selectedString))
                        UrlLaunchHelper.openUrlWithPostId(
                            context,
                            url,
                            600,
                            WebReferrer.TEXT_SELECTION_WEB_TRANSLATE,
                            "",
                            null
                        )
                    }
                }
                else -> {
                    // do-nothing
                }
            }
        }

        // Every path returns false, so the click is reported as not handled by this callback.
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode?) {}

    private companion object {
        /**
         * Compared against accountProfile().locale by plain string equality, so "ja-JP" or "ja"
         * would not match.
         */
        const val LOCALE_JA_JP = "ja_JP"

        // Menu.CATEGORY_SECONDARY: places the item after the default ones
        const val MENU_ORDER_LAST = 196608
    }
}
