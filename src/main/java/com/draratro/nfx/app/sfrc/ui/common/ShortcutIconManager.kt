/*
 * Starts home-screen shortcut work for callers and checks what is already pinned. Tab and weather
 * requests first resolve their input or guards on the calling thread, then hand the manager itself
 * to top-level helpers launched on Dispatchers.IO. createPinnedShortcut launches its helper on
 * Dispatchers.Main instead. hasPinnedShortcut reads the pinned list of the system ShortcutManager,
 * and the weather path uses it to refuse a duplicate pin with a toast.
 */
package com.draratro.nfx.app.sfrc.ui.common

import app.activitylog.tasks.ActivityLogManager
import android.content.Context
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.Toast
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam.CreateTabShortcutFrom
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import app.feed.cache.News
import app.feed.cache.createLatestNews
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShortcutIconManager(
    val context: Context,
    preferences: NewsSuitePreferences,
    val itemRepository: ItemRepository,
    val userInfo: AccountState,
    val logClient: ActivityLogManager
) {
    // -----------------------------
    // 公開メソッド
    //------------------------------
    fun createTabShortcut(newsId: String, from: CreateTabShortcutFrom) {
        // The id "news" is mapped to a latest-news tab built locally; any other id is looked up in
        // the item repository.
        val tab : News?
        if (newsId == "news") {
            tab =  News.createLatestNews()
        } else {
            tab = itemRepository.getNewsById(newsId)
        }

        // An id the repository does not know ends the request silently, and no coroutine is
        // launched.
        if (tab == null) {
            return
        }

        // A new CoroutineScope is created for each call and is not tied to any lifecycle, so
        // nothing here cancels the job if the caller goes away.
        CoroutineScope(Dispatchers.IO).launch {
            createTabShortcutAsync(tab, this@ShortcutIconManager, newsId, from)
        }

    }

    fun hasPinnedShortcut(shortcutId: String?): Boolean {
        // A null or empty id returns false before the system service is touched.
        if (shortcutId == null || TextUtils.isEmpty(shortcutId)) {
            return false
        }
        // If getSystemService yields no ShortcutManager, the id is treated as not pinned.
        val shortcutMgr = context.getSystemService(ShortcutManager::class.java)
            ?: return false

        val pinnedShortcuts = shortcutMgr.pinnedShortcuts
        // The scan matches ids exactly: "shortcut_weather" matches only a shortcut with that same
        // id.
        for (shortcutInfo in pinnedShortcuts) {
            if (shortcutId == shortcutInfo.id) {
                return true
            }
        }

        return false
    }

    fun updateShortcuts() {
        CoroutineScope(Dispatchers.IO).launch {
            refreshShortcutListAsync(this@ShortcutIconManager)
        }
    }

    fun createJwaWeatherShortcut() {
        val shortcutMgr = context.getSystemService(ShortcutManager::class.java)
        // On launchers that cannot pin shortcuts, the request ends here with no message to the
        // user.
        if (!shortcutMgr.isRequestPinShortcutSupported) {
            return
        } else {
            val tabId = "shortcut_weather"
            // already pinned
            if (hasPinnedShortcut(tabId)) {
                // Toast needs a thread with a Looper, so this method is expected to be called from
                // the main thread.
                Toast.makeText(context, R.string.news_pinned, Toast.LENGTH_SHORT).show()
                return
            }
            CoroutineScope(Dispatchers.IO).launch {
                createJwaWeatherShortcutAsync(this@ShortcutIconManager)
            }

        }
    }

    //---------------------------------------
    // CompanionObject
    //---------------------------------------
    companion object {

        /**
         * Unlike the other entry points, the helper runs on Dispatchers.Main.
         */
        fun createPinnedShortcut(manager: ShortcutIconManager, id: String, labelLong: String, icon: Bitmap, from: CreateTabShortcutFrom) {
            val coroutineScope = CoroutineScope(Dispatchers.Main)
            coroutineScope.launch {
                createPinnedShortcutAsync(id, labelLong, icon, manager, from)
            }
        }

    }


}
