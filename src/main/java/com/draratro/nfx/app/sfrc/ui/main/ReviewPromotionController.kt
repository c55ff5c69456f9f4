/*
 * Decides whether to show the review pre-dialog, and shows it. The public method reads the enable
 * flag, the last-shown time and per-locale thresholds on the calling thread. It then launches a
 * coroutine on Dispatchers.IO that counts the read history and compares the counts with those
 * thresholds. When the user qualifies or review is forced, it shows the pre-dialog with a
 * ReviewDialogResultListener of kind 0, stores the show time and logs the counts. That listener
 * reads this object's public fields.
 */
package com.draratro.nfx.app.sfrc.ui.main

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.ThreeButtonDialogFragment
import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.common.AppInfoParams
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppReviewDialogEntity
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultDispatcher
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class ReviewPromotionController(
    val context: Activity,
    val environment: NewsSuiteEnvironment,
    val preferences: NewsSuitePreferences,
    val logClient: ActivityLogManager,
    val appInfoManager: AppInfoManager,
    val itemRepository: ItemRepository
) {
    companion object {
        /**
         * 25 days is 2,160,000,000 ms, the minimum gap between two pre-dialog shows.
         */
        val REVIEW_INTERVAL_MILLIS: Long = TimeUnit.DAYS.toMillis(25)
    }

    /**
     * Built on first access only. The result must be a ScreenManager, or the cast throws.
     */
    val dialogListenerLazy = lazy {
        EntryPointProvider(this, 1).invoke() as ScreenManager
    }

    /**
     * context must be an InitialActivity; any other Activity makes construction throw.
     */
    val initialActivity: InitialActivity = context as InitialActivity

    val dialogLauncher: DialogManager = DialogResultDispatcher.let {
        DialogManager(
            initialActivity
        )
    }

    /**
     * Check conditions and, if met, show the review dialog.
     * - enableFlag  — from preferences (KEY_REVIEW_DIALOG_ENABLE)
     * - timeOkFlag  — (now - KEY_REVIEW_DIALOG_BEFORE_TIME) > REVIEW_INTERVAL_MILLIS
     * - thresholds  — from AppReviewDialogEntity (REVIEW_DIALOG_PARAMS)
     */
    fun showReviewDialogIfNeeded() {
        val enableFlag =
            preferences.getBooleanPref(NewsSuitePreferences.PrefKey.KEY_REVIEW_DIALOG_ENABLE)
        val now = System.currentTimeMillis()
        val beforeTime =
            preferences.getLongPref(NewsSuitePreferences.PrefKey.KEY_REVIEW_DIALOG_BEFORE_TIME)
        // The comparison is strictly greater: a beforeTime 26 days ago passes, and one exactly 25
        // days ago fails.
        val timeOkFlag = (now - beforeTime) > REVIEW_INTERVAL_MILLIS

        val params = AppInfoParams.REVIEW_DIALOG_PARAMS
        val userInfo = appInfoManager.userInfo

        val stateEnable =
            (appInfoManager.getValue(params) as? AppReviewDialogEntity)?.getEnable(userInfo.locale)
                ?: false
        // Without an entity, the Int.MAX_VALUE fallbacks make every count threshold unreachable
        // and stateEnable is false, so no dialog appears unless review is forced.
        val stateReadNum =
            (appInfoManager.getValue(params) as? AppReviewDialogEntity)?.getReadNum(userInfo.locale)
                ?: Int.MAX_VALUE // Int.MAX_VALUE when no entity is available
        val stateMyMagazineReadNum =
            (appInfoManager.getValue(params) as? AppReviewDialogEntity)?.getMyMagazineReadNum(
                userInfo.locale
            ) ?: Int.MAX_VALUE // Int.MAX_VALUE when no entity is available
        val stateLatestWeekReadNum =
            (appInfoManager.getValue(params) as? AppReviewDialogEntity)?.getLatestWeekReadNum(
                userInfo.locale
            ) ?: Int.MAX_VALUE // Int.MAX_VALUE when no entity is available

        // Preferences and the entity are read on the calling thread above; the read counts are
        // read on Dispatchers.IO.
        CoroutineScope(Dispatchers.IO).launch {
            showReviewDialogIfNeeded(stateEnable, stateReadNum, stateMyMagazineReadNum, stateLatestWeekReadNum, enableFlag, timeOkFlag, now)
        }
    }

    /**
     * Takes the entity thresholds, the enable flag, the interval check and the time read by the
     * caller. nowTime becomes the stored show time.
     */
    suspend fun showReviewDialogIfNeeded(
        configEnable: Boolean,
        configReadNum: Int,
        configMyMagazineReadNum: Int,
        configLatestWeekReadNum: Int,
        isReviewDialogEnable: Boolean,
        isValidPeriod: Boolean,
        nowTime: Long
    ) {
        val readHistory = itemRepository.getPostsSuspend("read_history")
        val readHistoryNum = readHistory.size
        // Counts read posts whose feedId is non-empty and among the My Magazine RSS ids.
        val readHistoryFeeds =
            readHistory.filter { !TextUtils.isEmpty(it.feedId) && it.feedId in itemRepository.myMagazineManager.getRssNewsIds() }
        val readHistoryFeedsNum = readHistoryFeeds.size
        // Counts posts created less than 7 days before the current time. The time is read again
        // for each item rather than taken from nowTime.
        val readHistoryLatestWeeks =
            readHistory.filter { System.currentTimeMillis() - it.created < TimeUnit.DAYS.toMillis(7) }
        val readHistoryLatestWeekNum = readHistoryLatestWeeks.size
        // Example: thresholds 10/3/2 with 12 reads, 4 from My Magazine and 2 this week give true.
        // With only 1 read this week, the result is false.
        val isTargetUser =
            configEnable
                    && readHistoryNum >= configReadNum
                    && readHistoryFeedsNum >= configMyMagazineReadNum
                    && readHistoryLatestWeekNum >= configLatestWeekReadNum
        val isForceReview = environment.isForceReview()
        // isForceReview bypasses the enable flag, the interval and every threshold.
        val showPreReviewDialog = (isReviewDialogEnable && isValidPeriod && isTargetUser) || isForceReview
        if (showPreReviewDialog) {
            val dialog = ThreeButtonDialogFragment()

            val bundle = Bundle()
            // Message and button labels go into the bundle as string resource ids.
            bundle.putInt("message", R.string.review_promotion_message)
            bundle.putInt("top_button_text", R.string.review_promotion_good)
            bundle.putInt("middle_button_text", R.string.review_promotion_not_good)
            bundle.putInt("bottom_button_text", R.string.review_promotion_later)

            DialogManager.showWithListener(
                dialogLauncher,
                dialog,
                DialogID.PRE_REVIEW,
                true,
                bundle,
                ReviewDialogResultListener(this, 0)
            )
            // Storing the show time restarts the 25-day interval, whichever button the user later
            // taps.
            preferences.putLongPref(
                NewsSuitePreferences.PrefKey.KEY_REVIEW_DIALOG_BEFORE_TIME,
                nowTime
            )
            // The three counts are logged as strings, in the order total, My Magazine, latest
            // week.
            logClient.postLogTask(
                LogEvent.MATCHED_REVIEW_TARGET,
                Runnable {
                    logClient.addEventLog(
                        LogEvent.MATCHED_REVIEW_TARGET,
                        arrayListOf("$readHistoryNum", "$readHistoryFeedsNum", "$readHistoryLatestWeekNum")
                    )
                }
            )
        }
    }
}
