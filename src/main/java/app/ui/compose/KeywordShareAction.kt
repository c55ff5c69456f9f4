/*
 * Handles taps from two screens, choosing what to do by the constructor that built it: confirming
 * a set of NG keyword checkboxes, or acting on an entry tapped in the share list. Both
 * constructors write into the same untyped slots, and invoke casts them back according to mode, so
 * what each slot holds depends on mode. Keyword confirmation compares the checked count against a
 * limit and logs acceptance or rejection. On acceptance it saves the distinct keywords and calls
 * onDone; on rejection it sets the onFinish state. The share path logs an action, branches on the
 * share item's type, then calls onFinish.
 */
package app.ui.compose

import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables
import com.draratro.nfx.app.sfrc.ui.share.MajorShareApp
import com.draratro.nfx.app.sfrc.ui.share.ShareAppBroadcastReceiver
import com.draratro.nfx.app.sfrc.ui.share.ShareAppItem
import com.draratro.nfx.app.sfrc.ui.share.ShareIntentHelper
import com.draratro.nfx.app.sfrc.util.StringHelper
import dagger.hilt.android.EntryPointAccessors
import app.tls.AppEntryPoint
import app.activitylog.tasks.ActivityLogManager
import logging.NgKeywordLogTask

/**
 * Tap actions for confirming the NG keyword selection (mode 0) and for choosing an app
 * in the share list (mode 1).
 */
internal class KeywordShareAction : () -> Unit {
    /**
     * 0 means keyword confirmation; any other value takes the share path.
     */
    private val mode: Int
    /**
     * In mode 0 the slots primary, secondary, tertiary, extra1, extra2 and extra3 hold the keyword
     * list, preferences, account info, logger, source and offered items. In mode 1 they hold the
     * context, share position, share item and three text values.
     */
    private val primary: Any?
    private val secondary: Any?
    private val tertiary: Any?
    private val postId: String
    private val extra1: Any?
    private val extra2: Any?
    private val extra3: Any?
    private val onDone: () -> Unit
    /**
     * onFinish is a MutableState<Boolean> in mode 0 and a () -> Unit in mode 1. Casting it for the
     * wrong mode throws ClassCastException.
     */
    private val onFinish: Any?

    /** Mode 0: confirms the checked NG keywords. */
    constructor(
        keywords: SnapshotStateList<NgKeywordSelectItem>,
        prefs: NewsSuitePreferences?,
        account: AppInfoManager?,
        logger: ActivityLogManager?,
        from: LogParam.NgKeywordSelectFrom,
        postId: String,
        items: List<String>,
        onDone: () -> Unit,
        state: MutableState<Boolean>,
    ) {
        mode = 0; primary = keywords; secondary = prefs; tertiary = account; extra1 = logger; extra2 = from; this.postId = postId; extra3 = items; this.onDone = onDone; onFinish = state
    }

    /** Mode 1: shares the post with the tapped share list entry. */
    constructor(
        context: Context,
        position: LogParam.SharePosition,
        shareItem: ShareAppItem,
        postId: String,
        text1: String,
        text2: String,
        text3: String,
        onDone: () -> Unit,
        onFinish: () -> Unit,
    ) {
        mode = 1; primary = context; secondary = position; tertiary = shareItem; this.postId = postId; extra1 = text1; extra2 = text2; extra3 = text3; this.onDone = onDone; this.onFinish = onFinish
    }

    /**
     * The generic casts from the Any slots can't be checked at runtime, so their warnings are
     * suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (mode) {
            0 -> {
                val keywords = primary as SnapshotStateList<NgKeywordSelectItem>
                val prefs = secondary as NewsSuitePreferences?
                val account = tertiary as AppInfoManager?
                val selectedKeywords = keywords.filter { it.checked }.map { it.keyword }.toMutableList()
                // The words already stored are read only for the log payloads, before any new
                // value is written.
                val prefsWords = prefs?.getNgWords() ?: emptyList()
                // Without account info the limit falls back to 30, so 30 checked keywords pass and
                // 31 are rejected.
                val settingLimit = account?.getInt(AppInfoInt.NG_KEYWORD_SETTING_LIMIT) ?: 30
                val logger = extra1 as ActivityLogManager?
                val from = extra2 as LogParam.NgKeywordSelectFrom
                val items = extra3 as List<String>
                // The count includes duplicates, because duplicates are removed only later, on the
                // accepted branch.
                if (selectedKeywords.size <= settingLimit) {
                    if (logger != null) {
                        val event = LogEvent.CHANGE_NG_KEYWORD
                        // The first argument is 0 on this accepted path and 1 on the rejected one.
                        // Both logs carry the old words, the new selection, the post id and the
                        // offered items as comma-joined strings.
                        logger.sendEvent(event, NgKeywordLogTask(0, event, logger, from.id, prefsWords.joinToString(","), selectedKeywords.joinToString(","), postId, items.joinToString(",")))
                    }
                    if (prefs != null) {
                        // Stores each keyword once, in the order it was first selected
                        val distinctKeywords = ArrayList<String>()
                        // A linear contains check keeps the first-seen order. For example, a
                        // selection of [a, b, a] becomes [a, b].
                        for (keyword in selectedKeywords) {
                            if (!distinctKeywords.contains(keyword)) {
                                distinctKeywords.add(keyword)
                            }
                        }
                        prefs.putStringPref(NewsSuitePreferences.PrefKey.KEY_NG_WORD, StringHelper.joinWithComma(distinctKeywords))
                    }
                    // onDone is called even when prefs is null, so the caller moves on even though
                    // nothing was saved.
                    onDone.invoke()
                } else {
                    // On rejection nothing is saved and onDone is not called. Setting the state to
                    // true below is the only signal left to the caller.
                    if (logger != null) {
                        val event = LogEvent.REJECT_NG_KEYWORD
                        logger.sendEvent(event, NgKeywordLogTask(1, event, logger, from.id, prefsWords.joinToString(","), selectedKeywords.joinToString(","), postId, items.joinToString(",")))
                    }
                    (onFinish as MutableState<Boolean>).value = true
                }
            }
            else -> {
                // The log manager is looked up through the Hilt entry point on every tap. This
                // requires the application instance to be set, or !! throws.
                val activityLogManager = EntryPointAccessors.fromApplication(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).activityLogManager()
                val shareItem = tertiary as ShareAppItem
                val pkg = shareItem.packageName
                val context = primary as Context
                val position = secondary as LogParam.SharePosition
                val text1 = extra1 as String
                val text2 = extra2 as String
                val text3 = extra3 as String
                // LINE and RECENT both go through ShareIntentHelper.shareLink but log different
                // actions and pass different source values. Only LINE also calls onDone.
                when (shareItem.type) {
                    ShareAppItem.Type.LINE -> { val major = MajorShareApp.fromPackageName(pkg); activityLogManager.sendAction(major.shareListAction); ShareIntentHelper.shareLink(context, postId, text1, text2, text3, shareItem, position, major.shareFrom); onDone.invoke() }
                    // OTHER builds a plain-text SEND intent and a chooser whose callback
                    // broadcasts to ShareAppBroadcastReceiver with text2 as post_id and the
                    // position id. The chooser starts only if an activity can be found from the
                    // context.
                    ShareAppItem.Type.OTHER -> { activityLogManager.sendAction(ActionLog.TAP_SHARE_LIST_OTHER); val shareText = ShareIntentHelper.buildShareText(context, text2, text1, postId, pkg, text3); val sendIntent = Intent("android.intent.action.SEND"); sendIntent.type = "text/plain"; sendIntent.putExtra("android.intent.extra.TEXT", shareText); val broadcastIntent = Intent(context, ShareAppBroadcastReceiver::class.java); broadcastIntent.putExtra("post_id", text2); broadcastIntent.putExtra("position_id", position.id); val chooser = Intent.createChooser(sendIntent, null, PendingIntent.getBroadcast(context, 0, broadcastIntent, PendingIntent.FLAG_MUTABLE).intentSender); AppBarComposables.findActivity(context)?.startActivity(chooser) }
                    ShareAppItem.Type.RECENT -> { activityLogManager.sendAction(ActionLog.TAP_SHARE_LIST_RECENT); ShareIntentHelper.shareLink(context, postId, text1, text2, text3, shareItem, position, LogParam.SharePostFrom.SHARE_RECENT) }
                    // COPY puts text1 on the clipboard. A toast showing the text appears only on
                    // SDK 32 and below.
                    ShareAppItem.Type.COPY -> { val clipboard = context.getSystemService("clipboard") as? ClipboardManager; clipboard?.setPrimaryClip(ClipData.newPlainText("url", text1)); if (Build.VERSION.SDK_INT <= 32) { Toast.makeText(context, text1, Toast.LENGTH_SHORT).show() } }
                    // NORMAL does nothing apart from the onFinish call that follows the when.
                    ShareAppItem.Type.NORMAL -> Unit
                }
                (onFinish as () -> Unit).invoke()
            }
        }
    }
}
