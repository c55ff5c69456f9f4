/*
 * Times the app's launch sequence and the first ad load within it, then sends a profile log
 * through the activity log manager. Two state machines move forward on their own. The screen state
 * goes Initial, SplashScreen, MainScreen, PreparedTab, and the ad state goes Initial, AdLoadStart,
 * AdLoadFinish, AdBound. Most callbacks record the current time only when their state is the
 * expected one before them, and do nothing otherwise. onCreateLaunch and onResumeLaunch close the
 * previous launch, reporting an ad that is still incomplete, and restart both machines; reported
 * times are differences from launchStartTime, with -1 for steps not reached.
 */
package com.draratro.nfx.app.sfrc

import android.text.TextUtils
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.activitylog.LogParam.AdLoadResult
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.activitylog.tasks.ProfileLogTask
import app.activitylog.tasks.ActivityLogManager
import ad.config.AdPlace

class UISequenceProfiler(private val logClient: ActivityLogManager) {

    /**
     * Starts as ProcessLaunch and changes only in onCreateLaunch and onResumeLaunch.
     */
    var launchType: LaunchType = LaunchType.ProcessLaunch
        private set
    private var elapsedState = ElapsedState.Initial
    private var elapsedAdState = ElapsedAdState.Initial
    /**
     * Stays FAILURE until onAdLoadFinish reports a result; resetTimes does not clear it.
     */
    private var adLoadResult: AdLoadResult = AdLoadResult.FAILURE
    private var adLoadStartPlace: AdPlace? = null
    private var adLoadFinishPlace: AdPlace? = null

    // 起動ごとに毎回初期化されるステート
    private var launchStartTime: Long = System.currentTimeMillis()
    /**
     * -1 marks a step not yet reached. resetTimes clears these but leaves launchStartTime; only
     * trackSplashScreen moves that forward, and only for create and resume launches.
     */
    private var splashScreenTime: Long = -1
    private var mainScreenTime: Long = -1
    private var preparedTabTime: Long = -1
    private var showContentTime: Long = -1
    private var adLoadStartTime: Long = -1
    private var adLoadFinishTime: Long = -1
    private var adBoundTime: Long = -1

    /**
     * Only the first ad load of a launch is timed; later calls are ignored until a new launch
     * returns the ad state to Initial.
     */
    fun onAdLoadStart(place: AdPlace) {
        when (elapsedAdState) {
            ElapsedAdState.Initial -> {
                if (elapsedState == ElapsedState.Initial) {
                    // SplashScreen の計測なしで呼ばれることがある想定
                    // その場合は ElapsedTime のリセットを行っておく必要がある
                    resetTimes()
                }
                adLoadStartTime = System.currentTimeMillis()
                elapsedAdState = ElapsedAdState.AdLoadStart
                adLoadStartPlace = place
            }
            else -> return
        }
    }

    /**
     * A finish counts only after a recorded start. A failure is logged at once and stops tracking
     * for this launch, while a success waits for onAdBound to be logged.
     */
    fun onAdLoadFinish(place: AdPlace, result: Boolean) {
        when (elapsedAdState) {
            ElapsedAdState.AdLoadStart -> {
                adLoadFinishTime = System.currentTimeMillis()
                adLoadFinishPlace = place
                elapsedAdState = ElapsedAdState.AdLoadFinish
                adLoadResult = if (result) AdLoadResult.SUCCESS else AdLoadResult.FAILURE
                if (adLoadResult == AdLoadResult.FAILURE) {
                    sendAdProfileLog(AdLoadResult.FAILURE)
                    // resetTimes runs after the log is sent, so the log still carries the recorded
                    // times.
                    resetTimes()
                    // Set only after sending, because sendAdProfileLog sends nothing in Untrack.
                    elapsedState = ElapsedState.Untrack
                }
            }
            else -> return
        }
    }

    /**
     * The loaded ad is bound on screen. Ignored unless its load finished; the result is sent from
     * here, and the launch then counts as complete.
     */
    fun onAdBound() {
        when (elapsedAdState) {
            ElapsedAdState.AdLoadFinish -> {
                adBoundTime = System.currentTimeMillis()
                elapsedAdState = ElapsedAdState.AdBound
                // After a failed load the screen state is Untrack, so this call then sends
                // nothing; only successful loads are logged from here.
                sendAdProfileLog(adLoadResult)
            }
            else -> return
        }
    }

    fun onPreparedTab() {
        when (elapsedState) {
            ElapsedState.MainScreen -> {
                preparedTabTime = System.currentTimeMillis()
                elapsedState = ElapsedState.PreparedTab
            }
            else -> return
        }
    }

    /**
     * Ignored unless trackSplashScreen(true) ran first, so a launch that skipped it records no
     * screen times.
     */
    fun onMainScreen() {
        when (elapsedState) {
            ElapsedState.SplashScreen -> {
                mainScreenTime = System.currentTimeMillis()
                elapsedState = ElapsedState.MainScreen
            }
            else -> return
        }
    }

    /**
     * Passing false moves to Untrack from any state. sendAdProfileLog then returns early, so no
     * profile log goes out until the next onCreateLaunch or onResumeLaunch.
     */
    fun trackSplashScreen(isTracked: Boolean) {
        // 計測しない場合
        if (!isTracked) {
            elapsedState = ElapsedState.Untrack
            return
        }

        when (elapsedState) {
            ElapsedState.Initial -> {
                // For a process launch, launchStartTime keeps the time this object was created.
                when (launchType) {
                    LaunchType.CreateLaunch, LaunchType.ResumeLaunch -> {
                        // CreateLaunch や ResumeLaunch が開始されたタイミングの時刻をここで記録する
                        launchStartTime = System.currentTimeMillis()
                    }
                    else -> { /* nothing to do */ }
                }
                if (elapsedAdState == ElapsedAdState.Initial) {
                    // 広告計測を行っていない場合も ElapsedTime のリセットを行っておく必要がある
                    resetTimes()
                }
                splashScreenTime = System.currentTimeMillis()
                elapsedState = ElapsedState.SplashScreen
            }
            else -> return
        }
    }

    /**
     * Closes the previous launch: a load still running is reported as ABORT and any other
     * incomplete state as UNKNOWN. Either is sent only if screen tracking was active.
     */
    fun onResumeLaunch() {
        if (!isAdLoadComplete()) {
            if (elapsedAdState == ElapsedAdState.AdLoadStart) {
                // 広告読み込み中に復帰起動された場合
                sendAdProfileLog(AdLoadResult.ABORT)
            } else {
                sendAdProfileLog(AdLoadResult.UNKNOWN)
            }
        }
        // Clearing the times and both states lets the next trackSplashScreen or onAdLoadStart
        // start fresh.
        resetTimes()
        elapsedState = ElapsedState.Initial
        elapsedAdState = ElapsedAdState.Initial
        launchType = LaunchType.ResumeLaunch
    }

    /**
     * Works the same as onResumeLaunch but marks the new launch as CreateLaunch.
     */
    fun onCreateLaunch() {
        if (!isAdLoadComplete()) {
            if (elapsedAdState == ElapsedAdState.AdLoadStart) {
                // 広告読み込み中に起動された場合
                sendAdProfileLog(AdLoadResult.ABORT)
            } else {
                sendAdProfileLog(AdLoadResult.UNKNOWN)
            }
        }
        resetTimes()
        elapsedState = ElapsedState.Initial
        elapsedAdState = ElapsedAdState.Initial
        launchType = LaunchType.CreateLaunch
    }

    /**
     * Clears each step time and both places. launchStartTime, launchType, both states and
     * adLoadResult keep their values.
     */
    fun resetTimes() {
        splashScreenTime = -1
        mainScreenTime = -1
        preparedTabTime = -1
        showContentTime = -1
        adLoadStartTime = -1
        adLoadFinishTime = -1
        adBoundTime = -1
        adLoadStartPlace = null
        adLoadFinishPlace = null
    }

    /**
     * Each elapsed value, whatever its name says, is a difference from launchStartTime: a launch
     * at 1000 ms and a main screen at 1800 ms give 800. Steps past the state reached are -1.
     */
    fun sendAdProfileLog(adLoadResult: AdLoadResult) {
        if (elapsedState == ElapsedState.Initial || elapsedState == ElapsedState.Untrack) {
            return
        }
        val splashScreenToMainScreenEllapsedTime: Long
        val mainScreenToPreparedTabEllapsedTime: Long
        val mainScreenToShowContentElapsedTime: Long
        val launchStartToSplashScreenElapsedTime: Long
        val splashScreenToAdLoadStartEllapsedTime: Long
        val adLoadStartToFinishElapsedTime: Long
        val splashScreenToBindViewElapsedTime: Long
        var adLoadStartSpaceId: AdPlace? = null
        var adLoadFinishSpaceId: AdPlace? = null
        when (elapsedState) {
            ElapsedState.ShowContent -> {
                splashScreenToMainScreenEllapsedTime = mainScreenTime - launchStartTime
                mainScreenToPreparedTabEllapsedTime = preparedTabTime - launchStartTime
                mainScreenToShowContentElapsedTime = showContentTime - launchStartTime
                launchStartToSplashScreenElapsedTime = splashScreenTime - launchStartTime
            }
            ElapsedState.PreparedTab -> {
                splashScreenToMainScreenEllapsedTime = mainScreenTime - launchStartTime
                mainScreenToPreparedTabEllapsedTime = preparedTabTime - launchStartTime
                mainScreenToShowContentElapsedTime = -1
                launchStartToSplashScreenElapsedTime = splashScreenTime - launchStartTime
            }
            ElapsedState.MainScreen -> {
                splashScreenToMainScreenEllapsedTime = mainScreenTime - launchStartTime
                mainScreenToPreparedTabEllapsedTime = -1
                mainScreenToShowContentElapsedTime = -1
                launchStartToSplashScreenElapsedTime = splashScreenTime - launchStartTime
            }
            ElapsedState.SplashScreen -> {
                splashScreenToMainScreenEllapsedTime = -1
                mainScreenToPreparedTabEllapsedTime = -1
                mainScreenToShowContentElapsedTime = -1
                launchStartToSplashScreenElapsedTime = splashScreenTime - launchStartTime
            }
            else -> {
                splashScreenToMainScreenEllapsedTime = -1
                mainScreenToPreparedTabEllapsedTime = -1
                mainScreenToShowContentElapsedTime = -1
                launchStartToSplashScreenElapsedTime = -1
            }
        }

        when (elapsedAdState) {
            ElapsedAdState.AdBound -> {
                splashScreenToAdLoadStartEllapsedTime = adLoadStartTime - launchStartTime
                adLoadStartToFinishElapsedTime = adLoadFinishTime - launchStartTime
                splashScreenToBindViewElapsedTime = adBoundTime - launchStartTime
                adLoadStartSpaceId = adLoadStartPlace
                adLoadFinishSpaceId = adLoadFinishPlace
            }
            ElapsedAdState.AdLoadFinish -> {
                splashScreenToAdLoadStartEllapsedTime = adLoadStartTime - launchStartTime
                adLoadStartToFinishElapsedTime = adLoadFinishTime - launchStartTime
                splashScreenToBindViewElapsedTime = -1
                adLoadStartSpaceId = adLoadStartPlace
                adLoadFinishSpaceId = adLoadFinishPlace
            }
            // Only the start place is set here, so adEndId below stays empty.
            ElapsedAdState.AdLoadStart -> {
                splashScreenToAdLoadStartEllapsedTime = adLoadStartTime - launchStartTime
                adLoadStartToFinishElapsedTime = -1
                splashScreenToBindViewElapsedTime = -1
                adLoadStartSpaceId = adLoadStartPlace
            }
            else -> {
                // No ad load was recorded, so the start id stays empty and the check below writes
                // a warning instead of sending.
                splashScreenToAdLoadStartEllapsedTime = -1
                adLoadStartToFinishElapsedTime = -1
                splashScreenToBindViewElapsedTime = -1
            }
        }

        // True only when no create or resume launch has been signalled since this object was
        // created.
        val isProcessLaunch: Boolean = launchType == LaunchType.ProcessLaunch
        // The id has the form "adInfoKey:index", and it is empty when no place was recorded.
        val adStartId = adLoadStartSpaceId?.let { "${it.placeType.adInfoKey}:${it.index}" } ?: ""
        val adEndId = adLoadFinishSpaceId?.let { "${it.placeType.adInfoKey}:${it.index}" } ?: ""
        // A log is sent only when the start id is present. Otherwise a warning is written and
        // nothing is sent.
        if (!TextUtils.isEmpty(adStartId)) {
            logClient.sendLog(false, ProfileLogTask(
                    launchStartToSplashScreenElapsedTime,
                    splashScreenToMainScreenEllapsedTime,
                    mainScreenToPreparedTabEllapsedTime,
                    mainScreenToShowContentElapsedTime,
                    splashScreenToAdLoadStartEllapsedTime,
                    adLoadStartToFinishElapsedTime,
                    splashScreenToBindViewElapsedTime,
                    adLoadResult,
                    isProcessLaunch,
                    adStartId,
                    adEndId,
                    logClient
            ))
        } else {
            AppLogger.warn(ActivityLogManager::class.java, "[PLOG][UI_SEQUENCE_PROFILE] adSpaceId is invalid")
        }
    }

    // 広告の読み込みが完了しているか
    fun isAdLoadComplete(): Boolean {
        if (elapsedState == ElapsedState.Untrack) {
            // 計測しない場合
            return true
        } else if (elapsedState == ElapsedState.Initial) {
            // 初期状態からの起動の場合
            return true
        }

        if (adLoadResult == AdLoadResult.FAILURE &&
            elapsedAdState == ElapsedAdState.AdLoadFinish) {
            // 広告の読み込みが失敗した場合
            return true
        } else if (adLoadResult == AdLoadResult.SUCCESS &&
            elapsedAdState == ElapsedAdState.AdBound) {
            // 広告の表示が完了した場合
            return true
        }

        // Reached while a load is running, when a successful load is not yet bound, or when the ad
        // state is still Initial while screens are tracked.
        return false
    }

    /** [id] is the launch type as the start log reports it. */
    enum class LaunchType(val id: LogParam.LaunchType) {
        ProcessLaunch(LogParam.LaunchType.PROCESS),
        CreateLaunch(LogParam.LaunchType.CREATE),
        ResumeLaunch(LogParam.LaunchType.RESUME),
    }

    // 起動シーケンス
    // SplashScreen -> MainScreen -> PreparedTab -> ShowContent
    private enum class ElapsedState {
        Initial,
        SplashScreen,
        MainScreen,
        PreparedTab,
        ShowContent,
        Untrack,
    }

    // 広告読み込みの処理
    // AdLoadStart->(AdLoadFinish)->AdBound
    private enum class ElapsedAdState {
        Initial,
        AdLoadStart,
        AdLoadFinish,
        AdBound,
    }
}
