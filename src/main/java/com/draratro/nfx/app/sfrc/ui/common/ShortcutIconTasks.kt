/*
 * Builds launcher shortcuts through ShortcutManager, each with an intent from launchIntent that
 * restarts the app in a fresh task and carries one boolean extra naming how it was launched. The
 * shortcut list is replaced as a whole by three dynamic entries, while the tab and weather
 * shortcuts are requested as pinned ones. A tab shortcut decodes its icon and hands off to
 * ShortcutIconManager.createPinnedShortcut. Only createPinnedShortcutAsync checks that the
 * launcher can pin and writes a log entry through the manager's logClient. Every function takes
 * its Context from the manager it is given.
 */
package com.draratro.nfx.app.sfrc.ui.common

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam.CreateShortcutIconResult
import com.draratro.nfx.app.sfrc.activitylog.LogParam.CreateTabShortcutFrom
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra
import app.feed.cache.News

/*
 * The shortcut work that ShortcutIconManager starts: the launcher's shortcut list and the pinned tab
 * and weather shortcuts. Each opens InitialActivity with the extras that LaunchIntentHandler reads.
 */

private fun launchIntent(context: Context, extra: LaunchExtra): Intent =
    Intent(context, InitialActivity::class.java)
        .setAction(Intent.ACTION_MAIN)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        .putExtra(extra.key, true)

/** The launcher's shortcut list: the latest tab, bookmarks and the ranking tab. */
internal fun refreshShortcutListAsync(manager: ShortcutIconManager) {
    val context = manager.context
    // Without a ShortcutManager the function returns and the existing list stays as it is.
    val shortcutManager = context.getSystemService(ShortcutManager::class.java) ?: return
    // Each triple is (id, label, launch extra): for example, "bookmark" becomes the shortcut id
    // "shortcut_list_bookmark" and is also sent as the SHORTCUT_LIST_NEWS_ID extra, so the launch
    // can tell the three entries apart.
    val shortcuts = listOf(
        Triple("news", R.string.common_latest, LaunchExtra.LAUNCHED_FROM_SHORTCUT_LIST_INITIAL),
        Triple("bookmark", R.string.common_bookmarks, LaunchExtra.LAUNCHED_FROM_SHORTCUT_LIST_BOOKMARK),
        Triple("ranking", R.string.tab_ranking, LaunchExtra.LAUNCHED_FROM_SHORTCUT_LIST_RANKING),
    ).map { (id, label, extra) ->
        ShortcutInfo.Builder(context, "shortcut_list_$id")
            .setShortLabel(context.getString(label))
            .setIntent(launchIntent(context, extra).putExtra(LaunchExtra.SHORTCUT_LIST_NEWS_ID.key, id))
            .build()
    }
    // Setting dynamicShortcuts replaces every earlier dynamic shortcut of the app, so repeated
    // calls still leave just these three.
    shortcutManager.dynamicShortcuts = shortcuts
}

/** A pinned shortcut of one tab, with its icon. */
internal fun createTabShortcutAsync(tab: News, manager: ShortcutIconManager, newsId: String, from: CreateTabShortcutFrom) {
    // The icon is the ic_feed drawable for every tab, and the tab's headline becomes the label.
    val icon = BitmapFactory.decodeResource(manager.context.resources, R.drawable.ic_feed)
    ShortcutIconManager.createPinnedShortcut(manager, newsId, tab.headline, icon, from)
}

/** A pinned shortcut of the weather screen. */
internal fun createJwaWeatherShortcutAsync(manager: ShortcutIconManager) {
    val context = manager.context
    // When the service is missing, the function returns without asking for a pin.
    val shortcutManager = context.getSystemService(ShortcutManager::class.java) ?: return
    // The fixed id makes every weather request name the same shortcut.
    val info = ShortcutInfo.Builder(context, "shortcut_weather")
        .setShortLabel(context.getString(R.string.app_name))
        .setIcon(Icon.createWithResource(context, R.drawable.ic_nav_latest))
        .setIntent(launchIntent(context, LaunchExtra.LAUNCHED_FROM_SHORTCUT_JWA_WEATHER))
        .build()
    // No callback is passed, so the app is not told whether the user accepted, and nothing is
    // logged.
    shortcutManager.requestPinShortcut(info, null)
}

/**
 * Asks the launcher to pin a tab shortcut; a launcher that can't pin is logged as such and asked
 * nothing.
 */
internal fun createPinnedShortcutAsync(id: String, labelLong: String, icon: Bitmap, manager: ShortcutIconManager, from: CreateTabShortcutFrom) {
    val context = manager.context
    val shortcutManager = context.getSystemService(ShortcutManager::class.java)
    // A missing service is handled like a launcher without pin support: it is logged as
    // NOT_TARGET_DEVICE and no request is made.
    if (shortcutManager == null || !shortcutManager.isRequestPinShortcutSupported) {
        manager.logClient.logCreateTabShortcutIcon(id, from, CreateShortcutIconResult.NOT_TARGET_DEVICE)
        return
    }
    // The same id serves as the shortcut id and as the PINNED_SHORTCUT_NEWS_ID extra, so the
    // pinned shortcut opens with its own tab id.
    val info = ShortcutInfo.Builder(context, id)
        .setShortLabel(labelLong)
        .setLongLabel(labelLong)
        .setIcon(Icon.createWithBitmap(icon))
        .setIntent(launchIntent(context, LaunchExtra.LAUNCHED_FROM_PINNED_SHORTCUT).putExtra(LaunchExtra.PINNED_SHORTCUT_NEWS_ID.key, id))
        .build()
    // The result intent is wrapped in an immutable broadcast PendingIntent, and the system sends
    // it once the user accepts the pin.
    val callback = PendingIntent.getBroadcast(context, 0, shortcutManager.createShortcutResultIntent(info), PendingIntent.FLAG_IMMUTABLE)
    shortcutManager.requestPinShortcut(info, callback.intentSender)
    // SHOW_CREATE_DIALOG is logged as soon as the request is handed over, before the user answers
    // it.
    manager.logClient.logCreateTabShortcutIcon(id, from, CreateShortcutIconResult.SHOW_CREATE_DIALOG)
}
