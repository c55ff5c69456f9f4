/*
 * Times a launch sequence and an ad load running beside it, then sends the elapsed times to
 * ActivityLogger as one UISequenceProfileParam. The on* methods walk elapsedState through Initial,
 * SplashScreen, MainScreen, PreparedTab and ShowContent, and the mark* methods walk elapsedAdState
 * through Initial, AdLoadStart, AdLoadFinish and AdBound, each step stamping
 * System.currentTimeMillis(). sendProfileLog is called when the ad is bound after content shows,
 * when the ad load fails, or when onCreate or onResume cuts an unfinished pass short; the recorded
 * times are then cleared.
 */
package com.draratro.nfx.app.sfrc;

import android.content.Context;
import android.text.TextUtils;

import com.draratro.nfx.app.sfrc.activitylog.ActivityLogger;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.util.DebugLog;

import f7.UISequenceProfileParam;
import i7.AdData;

public final class UISequenceProfiler {

    /**
     * Records how the current pass began; sendProfileLog treats only ProcessLaunch as a cold
     * start, and getId gives the matching LogParam.LaunchType.
     */
    public static enum LaunchType {
        ProcessLaunch(LogParam.LaunchType.PROCESS),
        CreateLaunch(LogParam.LaunchType.CREATE),
        ResumeLaunch(LogParam.LaunchType.RESUME),
        ;
        private final LogParam.LaunchType id;
        LaunchType(LogParam.LaunchType id) {
            this.id = id;
        }
        public LogParam.LaunchType getId() {
            return this.id;
        }
    }

    /**
     * Each screen step only advances from the state directly before it, so a missed step stops the
     * chain; Untrack means the pass is not logged.
     */
    public static enum ElapsedState {
        Initial, SplashScreen, MainScreen, PreparedTab, ShowContent, Untrack
    }

    public static enum ElapsedAdState {
        Initial, AdLoadStart, AdLoadFinish, AdBound, Untrack
    }

    public final Context context;

    public LaunchType launchType;
    public ElapsedState elapsedState;
    public ElapsedAdState elapsedAdState;
    public LogParam.AdLoadResult adLoadResult;

    /**
     * Wall-clock milliseconds; -1 means not yet recorded, and reset sets every step time back to
     * -1 but leaves startTime alone.
     */
    public long startTime;
    public long splashScreenTime;
    public long mainScreenTime;
    public long preparedTabTime;
    public long showContentTime;
    public long adBoundTime;
    public long adLoadStartTime;
    public long adLoadFinishTime;

    public AdData adLoadStartAd;
    public AdData adLoadFinishAd;

    public UISequenceProfiler(Context context) {
        super();

        this.context = context;

        // A fresh profiler counts as a process launch, and startTime is taken here, so a cold
        // start is measured from construction rather than from the splash screen.
        launchType = LaunchType.ProcessLaunch;
        elapsedState = ElapsedState.Initial;
        elapsedAdState = ElapsedAdState.Initial;
        adLoadResult = LogParam.AdLoadResult.FAILURE;

        startTime = System.currentTimeMillis();

        splashScreenTime = -1L;
        mainScreenTime = -1L;
        preparedTabTime = -1L;
        showContentTime = -1L;
        adLoadStartTime = -1L;
        adLoadFinishTime = -1L;
        adBoundTime = -1L;
    }

    /**
     * If the previous pass had not finished, it is flushed first: ABORT when the ad load was still
     * in flight, UNKNOWN otherwise. Both chains then restart at Initial with CreateLaunch, so the
     * next splash screen resets startTime.
     */
    public void onCreate() {
        if (!isFinished()) {
            if (elapsedAdState == ElapsedAdState.AdLoadStart) {
                sendProfileLog(LogParam.AdLoadResult.ABORT);
            } else {
                sendProfileLog(LogParam.AdLoadResult.UNKNOWN);
            }
        }
        reset();
        elapsedState = ElapsedState.Initial;
        elapsedAdState = ElapsedAdState.Initial;
        launchType = LaunchType.CreateLaunch;
    }

    public void onSplashScreen(boolean isShown) {
        // A pass without a splash screen is dropped whatever state it was in, since sendProfileLog
        // returns early for Untrack.
        if (!isShown) {
            elapsedState = ElapsedState.Untrack;
            return;
        }

        if (elapsedState != ElapsedState.Initial) {
            return;
        }

        if (launchType == LaunchType.CreateLaunch || launchType == LaunchType.ResumeLaunch) {
            startTime = System.currentTimeMillis();
        }
        // Clears leftover times only while no ad load is in progress, so an ad load started before
        // the splash keeps its start time and ad.
        if (elapsedAdState == ElapsedAdState.Initial) {
            reset();
        }
        splashScreenTime = System.currentTimeMillis();

        elapsedState = ElapsedState.SplashScreen;
    }

    public void onMainScreen() {
        if (elapsedState != ElapsedState.SplashScreen) {
            return;
        }
        mainScreenTime = System.currentTimeMillis();

        elapsedState = ElapsedState.MainScreen;
    }

    public void onPreparedTab() {
        if (elapsedState != ElapsedState.MainScreen) {
            return;
        }
        preparedTabTime = System.currentTimeMillis();

        elapsedState = ElapsedState.PreparedTab;
    }

    public void onShowContent() {
        if (elapsedState != ElapsedState.PreparedTab) {
            return;
        }
        showContentTime = System.currentTimeMillis();

        elapsedState = ElapsedState.ShowContent;
    }

    public void markAdLoadStart(AdData ad) {
        if (elapsedAdState != ElapsedAdState.Initial) {
            return;
        }

        // If the screen chain has not begun, stale step times are cleared first; otherwise screen
        // times already recorded are kept.
        if (elapsedState == ElapsedState.Initial) {
            reset();
        }
        adLoadStartTime = System.currentTimeMillis();

        elapsedAdState = ElapsedAdState.AdLoadStart;

        adLoadStartAd = ad;
    }

    public void markAdLoadFinish(AdData ad, boolean isSuccess) {
        if (elapsedAdState != ElapsedAdState.AdLoadStart) {
            return;
        }
        adLoadFinishTime = System.currentTimeMillis();

        adLoadFinishAd = ad;

        elapsedAdState = ElapsedAdState.AdLoadFinish;

        adLoadResult = isSuccess ? LogParam.AdLoadResult.SUCCESS : LogParam.AdLoadResult.FAILURE;

        // A failed load ends the pass at once: the log is sent with FAILURE, the times are
        // cleared, and Untrack stops the screen steps from advancing further.
        if (adLoadResult == LogParam.AdLoadResult.FAILURE) {
            sendProfileLog(adLoadResult);

            reset();

            elapsedState = ElapsedState.Untrack;
        }
    }

    public void markAdBound() {
        DebugLog.infoObject(this, "onAdBound");

        // Binding only counts after a finished load and with content already shown; a bind that
        // arrives earlier is logged as a warning and dropped, with no retry.
        if (elapsedAdState != ElapsedAdState.AdLoadFinish || elapsedState != ElapsedState.ShowContent) {
            DebugLog.warnObject(this, "onAdBound:: IllegalStateAction " + elapsedState);
            return;
        }
        adBoundTime = System.currentTimeMillis();

        elapsedAdState = ElapsedAdState.AdBound;

        sendProfileLog(adLoadResult);

        reset();
    }

    public void onResume() {
        if (!isFinished()) {
            if (elapsedAdState == ElapsedAdState.AdLoadStart) {
                sendProfileLog(LogParam.AdLoadResult.ABORT);
            } else {
                sendProfileLog(LogParam.AdLoadResult.UNKNOWN);
            }
        }
        reset();
        elapsedState = ElapsedState.Initial;
        elapsedAdState = ElapsedAdState.Initial;
        launchType = LaunchType.ResumeLaunch;
    }

    /**
     * Clears only step times and the two ads; states, launchType, startTime and adLoadResult keep
     * their values, so callers set states themselves afterwards.
     */
    public void reset() {
        splashScreenTime = -1L;
        mainScreenTime = -1L;
        preparedTabTime = -1L;
        showContentTime = -1L;
        adLoadStartTime = -1L;
        adLoadFinishTime = -1L;
        adBoundTime = -1L;

        adLoadStartAd = null;
        adLoadFinishAd = null;
    }

    public void sendProfileLog(final LogParam.AdLoadResult adLoadResult) {
        if (elapsedState == ElapsedState.Initial || elapsedState == ElapsedState.Untrack) {
            return;
        }

        boolean isColdStart = launchType == LaunchType.ProcessLaunch;

        long splashScreenElapsedTime = -1;
        long mainScreenElapsedTime = -1;
        long preparedTabElapsedTime = -1;
        long showContentElapsedTime = -1;
        long adLoadStartElapsedTime = -1;
        long adLoadFinishElapsedTime = -1;
        long adBoundElapsedTime = -1;

        // Each state also records the elapsed times of the states before it
        switch (elapsedState) {
            // The switch falls through: with startTime 1000, splash at 1200 and main screen at
            // 1500 in state MainScreen, splash gives 200 and main gives 500, while the
            // prepared-tab and show-content values stay -1.
            case ShowContent:
                showContentElapsedTime = showContentTime - startTime;
            case PreparedTab:
                preparedTabElapsedTime = preparedTabTime - startTime;
            case MainScreen:
                mainScreenElapsedTime = mainScreenTime - startTime;
            case SplashScreen:
                splashScreenElapsedTime = splashScreenTime - startTime;
            default:
                break;
        }
        AdData adLoadStartAd = null;
        AdData adLoadFinishAd = null;
        // Falls through the same way; in state AdLoadStart only the start time and start ad are
        // taken, and the finish ad stays null.
        switch (elapsedAdState) {
            case AdBound:
                adBoundElapsedTime = adBoundTime - startTime;;
            case AdLoadFinish:
                adLoadFinishElapsedTime = adLoadFinishTime - startTime;;
                adLoadFinishAd = this.adLoadFinishAd;
            case AdLoadStart:
                adLoadStartElapsedTime = adLoadStartTime - startTime;
                adLoadStartAd = this.adLoadStartAd;
            default:
                break;
        }

        final ActivityLogger logger = ActivityLogger.Companion.getInstance(context);

        String adLoadStartSpaceId;
        if (adLoadStartAd == null || adLoadStartAd.getSpaceId() == null) {
            adLoadStartSpaceId = "";
        } else {
            adLoadStartSpaceId = adLoadStartAd.getSpaceId();
        }
        String adLoadFinishSpaceId;
        if (adLoadFinishAd == null || adLoadFinishAd.getSpaceId() == null) {
            adLoadFinishSpaceId = "";
        } else {
            adLoadFinishSpaceId = adLoadFinishAd.getSpaceId();
        }

        // Nothing is sent unless both ads have non-empty space ids, which needs the ad chain to
        // have reached at least AdLoadFinish with the finish ad set.
        if (TextUtils.isEmpty(adLoadStartSpaceId) || TextUtils.isEmpty(adLoadFinishSpaceId)) {
            DebugLog.debugClass(ActivityLogger.class, "[PLOG][UI_SEQUENCE_PROFILE] adSpaceId is invalid");
            return;
        }
        logger.send(false, new UISequenceProfileParam(splashScreenElapsedTime, mainScreenElapsedTime, preparedTabElapsedTime, showContentElapsedTime, adLoadStartElapsedTime, adLoadFinishElapsedTime, adBoundElapsedTime, adLoadResult, isColdStart, adLoadStartSpaceId, adLoadFinishSpaceId, logger));
    }

    /**
     * True when no pass is being tracked, or when the ad chain has reached its end for the
     * recorded result: FAILURE at AdLoadFinish or SUCCESS at AdBound.
     */
    public boolean isFinished() {
        return elapsedState == ElapsedState.Untrack
                || elapsedState == ElapsedState.Initial
                || (adLoadResult == LogParam.AdLoadResult.FAILURE && elapsedAdState == ElapsedAdState.AdLoadFinish)
                || (adLoadResult == LogParam.AdLoadResult.SUCCESS && elapsedAdState == ElapsedAdState.AdBound);
    }
}
