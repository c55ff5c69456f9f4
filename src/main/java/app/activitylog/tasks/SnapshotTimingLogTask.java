/*
 * Logs a notification snapshot timing event as three strings, the flag through toFlagString, the
 * count in decimal and the timing's getId(), passed to addEventLog under the stored event.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;

import app.compose.util.UiHelper;

import java.util.ArrayList;

public final class SnapshotTimingLogTask
implements Runnable {
    public final boolean flag;
    public final int count;
    public final LogParam.NotificationSnapshotTiming timing;
    public final LogEvent event;
    public final ActivityLogManager logManager;

    public SnapshotTimingLogTask(boolean flag, int count, LogParam.NotificationSnapshotTiming timing, ActivityLogManager logManager, LogEvent event) {
        this.flag = flag;
        this.count = count;
        this.timing = timing;
        this.event = event;
        this.logManager = logManager;
    }

    @Override
    public final void run() {
        ArrayList<String> list = new ArrayList<>();
        list.add(UiHelper.toFlagString(this.flag));
        list.add(String.valueOf(this.count));
        // timing must be non-null when run() executes, since getId() is called on it.
        list.add(this.timing.getId());
        this.logManager.addEventLog(this.event, list);
    }
}
