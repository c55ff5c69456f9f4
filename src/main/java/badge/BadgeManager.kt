/*
 * Raises the launcher icon's count by one per call. The count lives in preferences, so it persists
 * across restarts; it is read, incremented and written back before the launcher is told. A
 * launcher failure is only logged, and the saved count and the log event still go ahead.
 */
package badge

import android.app.Application
import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.SetupStatus
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.util.AppLogger
import me.leolin.shortcutbadger.ShortcutBadgeException
import me.leolin.shortcutbadger.ShortcutBadger

/**
 * The count on the launcher icon: each notification the app posts adds one, and the activities
 * clear it when the app is left. Nothing is counted before setup.
 */
class BadgeManager(
    @JvmField val application: Application,
    @JvmField val logClient: ActivityLogManager,
    @JvmField val preferences: NewsSuitePreferences,
    @JvmField val setupStatusHolder: AccountState,
) {
    fun updateBadge(from: LogParam.BadgeFrom) {
        // Users still at initial setup return here, before anything is stored, shown or logged.
        if (setupStatusHolder.setupStatus == SetupStatus.INITIAL) {
            AppLogger.debug(this, "initial user")
            return
        }
        // Example: a stored 3 becomes 4, which is both saved and shown on the icon.
        val count = preferences.getIntPref(PrefKey.KEY_HOME_BADGE_COUNT) + 1
        preferences.setIntPref(PrefKey.KEY_HOME_BADGE_COUNT, count)
        // ShortcutBadger throws on launchers without badge support. The count is still saved, so
        // the next call shows one more.
        try {
            ShortcutBadger.applyCountOrThrow(application, count)
        } catch (e: ShortcutBadgeException) {
            AppLogger.debug(this, "Unable to execute badge: ${e.message}")
        }
        // The event records where the badge came from and the new count as text, for example
        // [from.id, "4"].
        logClient.postLogTask(LogEvent.SHOW_HOME_BADGE, Runnable {
            logClient.addEventLog(LogEvent.SHOW_HOME_BADGE, arrayListOf(from.id, "$count"))
        })
    }
}
