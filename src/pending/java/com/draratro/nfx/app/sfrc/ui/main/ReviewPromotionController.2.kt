package com.draratro.nfx.app.sfrc.ui.main

import android.os.Bundle
import android.text.TextUtils
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogLauncher
import com.draratro.nfx.app.sfrc.ui.dialog.ThreeButtonDialogFragment
import logging.LogClientInteractor
import app.activitylog.tasks.MatchedReviewLogAction
import java.util.concurrent.TimeUnit

/**
 * Decides whether to offer the pre-review dialog, using read-history counts checked against the
 * config thresholds.
 */
class ReviewPromotionController(
    private val environment: Environment,
    private val preferences: NewsSuitePreferences,
    private val logClient: LogClientInteractor,
    private val itemRepository: ItemRepository,
    val initialActivity: InitialActivity,
    private val dialogLauncher: DialogLauncher
) {

    suspend fun showReviewDialogIfNeeded(
        configEnable: Boolean,
        configReadNum: Int,
        configMyMagazineReadNum: Int,
        configLatestWeekReadNum: Int,
        isReviewDialogEnable: Boolean,
        isValidPeriod: Boolean,
        nowTime: Long
    ) {
        // Every count comes from this one list, so an empty history gives 0 for all three and
        // fails any threshold above 0.
        val readHistory = itemRepository.getPosts("read_history")
        val readHistoryNum = readHistory.size
        // Only posts with a non-empty feed id that is currently in my-magazine count; empty ids
        // are dropped before the lookup.
        val readHistoryFeeds =
            readHistory.filter { !TextUtils.isEmpty(it.feedId) && it.feedId in itemRepository.myMagazineManager.feedIds }
        val readHistoryFeedsNum = readHistoryFeeds.size
        // The 7-day window (604,800,000 ms) is measured from the device clock at this call, not
        // from nowTime.
        val readHistoryLatestWeeks =
            readHistory.filter { System.currentTimeMillis() - it.created < TimeUnit.DAYS.toMillis(7) }
        val readHistoryLatestWeekNum = readHistoryLatestWeeks.size
        // All four must hold, and thresholds are inclusive: reading exactly configReadNum posts
        // qualifies.
        val isTargetUser =
            configEnable
                    && readHistoryNum >= configReadNum
                    && readHistoryFeedsNum >= configMyMagazineReadNum
                    && readHistoryLatestWeekNum >= configLatestWeekReadNum
        val isForceReview = environment.isForceReview()
        // Force-review bypasses the enable flag, period and every threshold.
        val showPreReviewDialog = (isReviewDialogEnable && isValidPeriod && isTargetUser) || isForceReview
        if (showPreReviewDialog) {
            val dialog = ThreeButtonDialogFragment()

            val bundle = Bundle()
            bundle.putInt("message", 2131952059)
            bundle.putInt("top_button_text", 2131951840)
            bundle.putInt("middle_button_text", 2131952373)
            bundle.putInt("bottom_button_text", 2131951896)

            dialogLauncher.showWithListener(
                dialog,
                DialogID.PRE_REVIEW,
                true,
                bundle,
                ReviewDialogResultListener(this, 0)
            )
            // The display time is stored only when the dialog is actually shown.
            preferences.putLongPref(
                NewsSuitePreferences.PrefKey.KEY_REVIEW_DIALOG_BEFORE_TIME,
                nowTime
            )
            logClient.postLogTask(
                LogEvent.MATCHED_REVIEW_TARGET,
                MatchedReviewLogAction(
                    readHistoryNum,
                    readHistoryFeedsNum,
                    readHistoryLatestWeekNum,
                    LogEvent.MATCHED_REVIEW_TARGET,
                    logClient
                )
            )
        }
    }
}
