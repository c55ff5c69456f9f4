/*
 * Decides whether a full-screen ad may be loaded or shown, using counters and timestamps stored in
 * NewsSuitePreferences and limits read from AppInfoManager. verifyConditions first clears an
 * expired show counter, then checks the minimum wait since the last show and then the cumulative
 * show limit. On a load check, a failure is sent to the activity log; on a show check, the reason
 * is returned to the caller instead. recordAdShow has to run after each show, because it advances
 * the counter and the timestamps that both checks read. isAdBlocked is set at construction and can
 * be recomputed through updateAdBlockFlagForNewUser.
 */
package com.draratro.nfx.app.sfrc.ad

import app.activitylog.tasks.ActivityLogManager
import android.text.format.DateUtils
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.activitylog.LogParam.FullScreenAdLoadErrorReason
import com.draratro.nfx.app.sfrc.activitylog.LogParam.FullScreenAdShowErrorReason
import com.draratro.nfx.app.sfrc.ad.LargeAdHandler.VerificationFrom.LOAD_AD
import com.draratro.nfx.app.sfrc.ad.LargeAdHandler.VerificationFrom.SHOW_AD
import com.draratro.nfx.app.sfrc.ad.define.LargeAdPlace
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.util.AppLogger

class FullScreenAdManager(
    val preferences: NewsSuitePreferences,
    val appInfoManager: AppInfoManager,
    val logClient: ActivityLogManager
) : LargeAdHandler {

    /**
     * Cleared by setAdPlaceInfo when a new first-position placement is set.
     */
    var isCheckPending = false
    override var isAdBlocked = false
    var adPlace: LargeAdPlace = LargeAdPlace.SKIM
    var newsId: String = ""
    var postId: String = ""

    init {
        updateAdBlockFlagForNewUser()
    }

    /**
     * Gives a failed result on the first rule that blocks the ad; a wait-time failure returns at
     * once, so the limit check is skipped.
     */
    fun verifyConditions(verificationFrom: LargeAdHandler.VerificationFrom): ConditionVerifiedResult {
        // Runs first so that a counter whose reset window has passed is zeroed before the limit
        // check reads it.
        checkFullScreenAdCounterReset()
        val fullScreenAdWaitTimeHour = appInfoManager.getInt(AppInfoInt.FULL_SCREEN_AD_FREQUENCY)
        val verificationResult = ConditionVerifiedResult(isSuccess = true, showErrorReason = "", showErrorReasonDetail = "")
        // //////////////////////////////
        // 条件判定： 広告待機時間の確認
        // 一度、広告を表示した後.各広告の次の広告表示の間に fullScreenAdWaitTimeHour時間
        // //////////////////////////////
        if (fullScreenAdWaitTimeHour != -1) {
            // Int hours times a Long constant gives Long milliseconds, e.g. 1 h becomes 3600000.
            val fullScreenAdWaitTimeMilliSec =
                fullScreenAdWaitTimeHour * DateUtils.HOUR_IN_MILLIS
            val lastAdLoadTimeMillis = preferences.getLongPref(PrefKey.KEY_SHOW_FULL_SCREEN_AD_TIME)
            val currentTimeMillis = System.currentTimeMillis()
            // A stored time of 0 means no ad has been shown yet, so the wait does not apply; e.g.
            // last shown 30 min ago with a 1 h wait gives 1800000 < 3600000, which fails.
            if ((lastAdLoadTimeMillis != 0L) &&
                ((currentTimeMillis - lastAdLoadTimeMillis) < fullScreenAdWaitTimeMilliSec)
            ) {
                // 条件：広告待機時間を満たさない
                val timeStr = "${fullScreenAdWaitTimeHour},${(currentTimeMillis - lastAdLoadTimeMillis)},${fullScreenAdWaitTimeMilliSec}"
                verificationResult.isSuccess = false
                when (verificationFrom) {
                    LOAD_AD -> {
                        AppLogger.logForObject(this, "isParameterConditionArchived false")
                        logClient.logFullScreenAdLoadError(null, FullScreenAdLoadErrorReason.FULL_SCREEN_AD_FREQUENCY.id, timeStr)
                        return verificationResult
                    }
                    SHOW_AD -> {
                        verificationResult.showErrorReason = FullScreenAdShowErrorReason.FULL_SCREEN_AD_FREQUENCY.id
                        verificationResult.showErrorReasonDetail = timeStr
                        return verificationResult
                    }
                }
            }
        }

        // //////////////////////////////
        // 条件判定： 広告の累計表示回数を超えていないか
        // 一度、広告を表示した後.「一定時間で広告表示累計数をリセット」した時間を超えたら、広告累計表示数をリセットする。累計数がFULL_SCREEN_AD_LIMIT時間を未満であること。
        // //////////////////////////////
        val adShowCount: Int = preferences.getIntPref(PrefKey.KEY_FULL_SCREEN_AD_FREQUENCY_COUNT)
        // Example: a count of 3 with a limit of 3 fails, while a count of 2 passes.
        val adLimitCount: Int = appInfoManager.getInt(AppInfoInt.FULL_SCREEN_AD_LIMIT)
        if (adShowCount < adLimitCount) {
            verificationResult.isSuccess = true
        } else {
            // Unlike the wait check, this branch does not return early; both sources fall through
            // to the final return.
            verificationResult.isSuccess = false
            val currentTimeMillis = System.currentTimeMillis()
            val limitResetHours = appInfoManager.getInt(AppInfoInt.FULL_SCREEN_COUNTER_RESET_TIME)
            val limitResetMilliSecond = limitResetHours * DateUtils.HOUR_IN_MILLIS
            val firstAdShowTime = preferences.getLongPref(PrefKey.KEY_SHOW_FIRST_FULL_SCREEN_AD_TIME)
            // Detail is count, limit, ms since first show and reset window in ms.
            val timeStr = "${adShowCount},${adLimitCount},${(currentTimeMillis - firstAdShowTime)},${limitResetMilliSecond}"
            when (verificationFrom) {
                LOAD_AD -> logClient.logFullScreenAdLoadError(null, FullScreenAdLoadErrorReason.FULL_SCREEN_AD_LIMIT_OVER.id, timeStr)
                SHOW_AD -> {
                    verificationResult.showErrorReason = FullScreenAdShowErrorReason.FULL_SCREEN_AD_LIMIT_OVER.id
                    verificationResult.showErrorReasonDetail = "${adShowCount},${adLimitCount},${(currentTimeMillis - firstAdShowTime)},${limitResetMilliSecond}"
                }
            }
        }
        return verificationResult
    }

    /**
     * A positive index only switches the place to READ and keeps the previous ids and pending
     * flag; index 0 or below replaces all of them.
     */
    fun setAdPlaceInfo(index: Int, newsId: String, postId: String, adPlace: LargeAdPlace) {
        if (index > 0) {
            this.adPlace = LargeAdPlace.READ
        } else {
            this.newsId = newsId
            this.postId = postId
            this.adPlace = adPlace
            this.isCheckPending = false
        }
    }

    /**
     * Order matters: the count is read before the increment, so the first-show time is stamped
     * only when a new reset window starts.
     */
    fun recordAdShow() {
        // 累計表示数回数が 0 の場合、現在時刻を保存する。
        if (preferences.getIntPref(PrefKey.KEY_FULL_SCREEN_AD_FREQUENCY_COUNT) == 0) {
            preferences.putLongPref(PrefKey.KEY_SHOW_FIRST_FULL_SCREEN_AD_TIME, System.currentTimeMillis())
        }
        // 広告累計表示数++
        preferences.putIntPref(PrefKey.KEY_FULL_SCREEN_AD_FREQUENCY_COUNT, preferences.getIntPref(PrefKey.KEY_FULL_SCREEN_AD_FREQUENCY_COUNT) + 1)

        // 広告表示時刻保存
        preferences.putLongPref(PrefKey.KEY_SHOW_FULL_SCREEN_AD_TIME, System.currentTimeMillis())
    }

    /**
     * A negative first-start time returns without touching isAdBlocked, so the current value
     * stays.
     */
    fun updateAdBlockFlagForNewUser() {
        val firstAppStartTime = preferences.getLongPref(PrefKey.KEY_FIRST_START_APP_TIME_FROM_SERVER)
        if (firstAppStartTime < 0L) {
            return
        }
        val lastAppStartTime = preferences.getLongPref(PrefKey.KEY_LAST_START_APP_TIME_FROM_SERVER)
        val adBlockTimeHour = appInfoManager.getInt(AppInfoInt.FULL_SCREEN_AD_BLOCK_HOUR)
        // A block period of 0 hours turns blocking off.
        if (adBlockTimeHour == 0) {
            isAdBlocked = false
            return
        }
        val currentSystemTime = System.currentTimeMillis()
        // A clock earlier than the last start gives no block rather than a longer one.
        if (lastAppStartTime > currentSystemTime) {
            AppLogger.logForClass(FullScreenAdManager::class.java, "updateAdBlockFlagForNewUser Current System Time is older than last launch time (probably modified).　Current System Time:${currentSystemTime}")
            isAdBlocked = false
            return
        }
        // Blocked while now is within the window; e.g. a first start at T with 48 h stays blocked
        // until T+48h, inclusive.
        isAdBlocked = firstAppStartTime + (adBlockTimeHour * DateUtils.HOUR_IN_MILLIS) >= currentSystemTime
    }

    /**
     * Zeroes the show counter when no first-show time is stored, or when more than the reset hours
     * have passed since it; e.g. 25 h after a first show with 24 h clears both the counter and the
     * time.
     */
    private fun checkFullScreenAdCounterReset() {
        val firstAppStartTime = preferences.getLongPref(PrefKey.KEY_SHOW_FIRST_FULL_SCREEN_AD_TIME)
        if (firstAppStartTime == 0L) {
            preferences.putIntPref(PrefKey.KEY_FULL_SCREEN_AD_FREQUENCY_COUNT, 0)
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        val setTime: Int = appInfoManager.getInt(AppInfoInt.FULL_SCREEN_COUNTER_RESET_TIME)
        AppLogger.logForObject(this, "checkFullScreenAdCounterReset resetTime:$setTime")
        if (currentTimeMillis - firstAppStartTime > (setTime * DateUtils.HOUR_IN_MILLIS)) {
            preferences.putIntPref(PrefKey.KEY_FULL_SCREEN_AD_FREQUENCY_COUNT, 0)
            preferences.putLongPref(PrefKey.KEY_SHOW_FIRST_FULL_SCREEN_AD_TIME, 0)
        }
    }
}
