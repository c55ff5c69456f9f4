/*
 * Captures two boolean flags and, when run, sends them to ActivityLogManager.addEventLog as a
 * two-entry list. Each flag is converted by UiHelper.toFlagString, with firstFlag at index 0 and
 * secondFlag at index 1.
 */
package app.activitylog.tasks;

import app.compose.util.UiHelper;
import com.draratro.nfx.app.sfrc.activitylog.LogEvent;

import java.util.ArrayList;
import java.util.List;

public final class BoolPairLogTask implements Runnable {
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final ActivityLogManager sender;
    public final LogEvent event;

    public BoolPairLogTask(boolean first, boolean second, ActivityLogManager sender, LogEvent event) {
        this.firstFlag = first;
        this.secondFlag = second;
        this.sender = sender;
        this.event = event;
    }

    @Override
    public final void run() {
        // The list is rebuilt on every call to run, so repeated runs send the event again.
        List<String> params = new ArrayList<>();
        params.add(UiHelper.toFlagString(firstFlag));
        params.add(UiHelper.toFlagString(secondFlag));
        sender.addEventLog(event, params);
    }
}
