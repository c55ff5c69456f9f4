/*
 * Logs a UI sequence profile: seven durations, a load result, a flag and two labels are captured
 * at construction, then normalized when run and sent as a development log under
 * PerformanceLog.UI_SEQUENCE_PROFILE. The same list is then printed through AppLogger with a
 * "[Profile]" prefix, so the development log and the printed line carry the same values.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.activitylog.PerformanceLog;

import app.compose.util.UiHelper;
import com.draratro.nfx.app.sfrc.util.AppLogger;

import java.util.ArrayList;

public final class ProfileLogTask
implements Runnable {
    public final ActivityLogManager logManager;
    public final long firstDuration;
    public final long secondDuration;
    public final long thirdDuration;
    public final long fourthDuration;
    public final long fifthDuration;
    public final long sixthDuration;
    public final long seventhDuration;
    public final LogParam.AdLoadResult loadResult;
    public final boolean flag;
    public final String firstLabel;
    public final String secondLabel;

    public ProfileLogTask(long firstDuration, long secondDuration, long thirdDuration, long fourthDuration, long fifthDuration, long sixthDuration, long seventhDuration, LogParam.AdLoadResult loadResult, boolean flag, String firstLabel, String secondLabel, ActivityLogManager logManager) {
        this.firstDuration = firstDuration;
        this.secondDuration = secondDuration;
        this.thirdDuration = thirdDuration;
        this.fourthDuration = fourthDuration;
        this.fifthDuration = fifthDuration;
        this.sixthDuration = sixthDuration;
        this.seventhDuration = seventhDuration;
        this.loadResult = loadResult;
        this.flag = flag;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.logManager = logManager;
    }

    @Override
    public final void run() {
        // Negative durations are logged as -1
        long first = this.firstDuration;
        // For example, -250 becomes -1 while 0 and 1200 pass through unchanged, so every negative
        // input is written as the single value -1.
        if (first < 0L) {
            first = -1L;
        }
        long second = this.secondDuration;
        if (second < 0L) {
            second = -1L;
        }
        long third = this.thirdDuration;
        if (third < 0L) {
            third = -1;
        }
        long fourth = this.fourthDuration;
        if (fourth < 0L) {
            fourth = -1;
        }
        long fifth = this.fifthDuration;
        if (fifth < 0L) {
            fifth = -1L;
        }
        long sixth = this.sixthDuration;
        if (sixth < 0L) {
            sixth = -1L;
        }
        long seventh = this.seventhDuration;
        if (seventh < 0L) {
            seventh = -1L;
        }
        LogParam.AdLoadResult result = this.loadResult;
        // A null result is replaced by UNKNOWN so that getId() below can still be called.
        if (result == null) {
            result = LogParam.AdLoadResult.UNKNOWN;
        }
        ArrayList<String> list = new ArrayList<>();
        // The flag comes first and the seventh duration last, after the labels and the result id,
        // so list positions do not follow field order.
        list.add(UiHelper.toFlagString(this.flag));
        list.add(String.valueOf(first));
        list.add(String.valueOf(second));
        list.add(String.valueOf(third));
        list.add(String.valueOf(fourth));
        list.add(String.valueOf(fifth));
        list.add(String.valueOf(sixth));
        // Both labels are added as given; a null label becomes a null entry.
        list.add(this.firstLabel);
        list.add(this.secondLabel);
        list.add(result.getId());
        list.add(String.valueOf(seventh));
        this.logManager.addDevelopmentLog(PerformanceLog.UI_SEQUENCE_PROFILE, list);
        // String.valueOf on the list uses ArrayList's toString, producing bracketed,
        // comma-separated text such as [x, 10, 20].
        String text = String.valueOf(list);
        AppLogger.log(ActivityLogManager.class, "[Profile]".concat(text));
    }
}
