/*
 * Decides whether to ask the user for an app review and, if so, shows the prompt. It first reads a
 * local enable flag and the last-shown time from preferences, and four thresholds from the
 * account's review config. It then switches to an IO coroutine to count read-history entries
 * against those thresholds. When every check passes, or the app is in debug mode, it shows a
 * pre-review dialog, saves the current time as the last-shown time and logs the matched counts.
 * The interval check and the saved timestamp both use the same `nowTime`, captured before the
 * coroutine starts.
 */
package com.draratro.nfx.app.sfrc.ui.review

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActivityLogger
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.common.ConfigInfo
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigReviewDialogEntity
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository2
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogLauncher
import com.draratro.nfx.app.sfrc.ui.dialog.ReviewDialogFragment
import com.draratro.nfx.app.sfrc.ui.screen.ReviewPeriod
import logtasks.ReviewTargetLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class ReviewPromotionController(
    private var context: Context,
    private val preferences: NewsSuitePreferences,
    private val activityLog: ActivityLogger,
    private val accountRepository: AccountRepository2,
    private val itemRepository: ItemRepository,
    private val dialogLauncher: DialogLauncher,
) {
    companion object {
        /**
         * The lint suppression covers the `Context` that the held controller keeps in a static
         * field. The private setter means only this class can assign it.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        var instance: ReviewPromotionController? = null
            private set
    }

    fun showReviewDialogIfNeeded() {
        val isReviewDialogEnable = preferences.getBoolean(NewsSuitePreferences.PrefKey.KEY_REVIEW_DIALOG_ENABLE)
        val nowTime = System.currentTimeMillis()
        // Despite its name, this is the time in milliseconds since the dialog was last shown. For
        // example, with a now of 1,000,000 and a stored value of 400,000, this gives 600,000,
        // which is then compared against the interval.
        val limitTime = nowTime - preferences.getLong(NewsSuitePreferences.PrefKey.KEY_REVIEW_DIALOG_BEFORE_TIME)
        // The comparison is strict, so an elapsed time exactly equal to the interval does not
        // qualify.
        val isValidPeriod = limitTime > ReviewPeriod.REVIEW_DIALOG_INTERVAL

        // If the config is missing or not a `ConfigReviewDialogEntity`, enable falls back to false
        // and each threshold to `Int.MAX_VALUE`, so the target can never match outside debug mode.
        val configEnable = (accountRepository.getConfigInfoValue(ConfigInfo.REVIEW_DIALOG_PARAMS) as? ConfigReviewDialogEntity)?.getEnable(accountRepository.accountState.configVariant) ?: false
        val configReadNum = (accountRepository.getConfigInfoValue(ConfigInfo.REVIEW_DIALOG_PARAMS) as? ConfigReviewDialogEntity)?.getReadNum(accountRepository.accountState.configVariant) ?: Int.MAX_VALUE
        val configMyMagazineReadNum = (accountRepository.getConfigInfoValue(ConfigInfo.REVIEW_DIALOG_PARAMS) as? ConfigReviewDialogEntity)?.getMyMagazineReadNum(accountRepository.accountState.configVariant) ?: Int.MAX_VALUE
        val configLatestWeekReadNum = (accountRepository.getConfigInfoValue(ConfigInfo.REVIEW_DIALOG_PARAMS) as? ConfigReviewDialogEntity)?.getLatestWeekReadNum(accountRepository.accountState.configVariant) ?: Int.MAX_VALUE

        // Count read history against the configured thresholds
        CoroutineScope(Dispatchers.IO).launch {
            val historyList = itemRepository.itemDao.getHistoryList()
            val readCount = historyList.size
            // Entries with an empty `feedId` are skipped. `getMyMagazineIds()` is called again for
            // each remaining entry.
            val myMagazineReadCountMatched = historyList.filter { !TextUtils.isEmpty(it.feedId) && itemRepository.getMyMagazineIds().contains(it.feedId) }.size
            // This is a rolling seven-day window of 604,800,000 ms, measured from each entry's
            // `created` timestamp.
            val latestWeekReadCountMatched = historyList.filter { (System.currentTimeMillis() - it.created) < TimeUnit.DAYS.toMillis(7) }.size

            // All four conditions must hold together, so failing any single threshold suppresses
            // the dialog.
            val isReviewTargetMatched =
                configEnable && readCount >= configReadNum && myMagazineReadCountMatched >= configMyMagazineReadNum && latestWeekReadCountMatched >= configLatestWeekReadNum

            val isDebug = NewsSuiteApplication.getInstance().isDebugMode()

            // Debug mode bypasses every check, including the minimum interval, so the dialog
            // appears on every call.
            if ((isReviewDialogEnable && isValidPeriod && isReviewTargetMatched) || isDebug) {
                // Show review dialog
                val id = DialogID.PRE_REVIEW
                val callback = ReviewDialogCallback(this@ReviewPromotionController)
                val bundle = Bundle().apply {
                    putInt("message", R.string.how_about_newssuite)
                    putInt("top_button_text", R.string.common_yes)
                    putInt("middle_button_text", R.string.no_and_feedback)
                    putInt("bottom_button_text", R.string.dialog_not_know_yes)
                }
                val dialog = ReviewDialogFragment()
                dialogLauncher.show(dialog, id, true, bundle, callback)

                // Saving the time right after showing restarts the interval, so the next prompt
                // waits at least `REVIEW_DIALOG_INTERVAL`.
                preferences.editor.putLong(NewsSuitePreferences.PrefKey.KEY_REVIEW_DIALOG_BEFORE_TIME.key, nowTime)
                preferences.editor.apply()

                // Activity log
                activityLog.logEvent(
                    LogEvent.MATCHED_REVIEW_TARGET.isMaintenanceLog,
                    ReviewTargetLog(
                        readCount, myMagazineReadCountMatched, latestWeekReadCountMatched,
                        activityLog, LogEvent.MATCHED_REVIEW_TARGET
                    )
                )
            }

        }
    }
}
