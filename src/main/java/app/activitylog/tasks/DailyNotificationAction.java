/*
 * Captures one setting change in final fields at construction, and each call to run() builds a
 * fresh parameter list from them and hands it with the event to the log manager, so the change can
 * be queued as a Runnable and logged later.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;

import app.compose.util.UiHelper;

import java.util.ArrayList;

/**
 * Logs a change of a daily notification setting: whether it is on, the slot index and the slot's
 * hour and minute.
 */
public final class DailyNotificationAction implements Runnable {
    public final boolean enabled;
    public final int index;
    public final int hour;
    public final int minute;
    public final ActivityLogManager logger;
    public final LogEvent event;

    public DailyNotificationAction(boolean enabled, int index, int hour, int minute, ActivityLogManager logger, LogEvent event) {
        this.enabled = enabled;
        this.index = index;
        this.hour = hour;
        this.minute = minute;
        this.logger = logger;
        this.event = event;
    }

    @Override
    public void run() {
        // The order is fixed: flag, slot index, hour, minute. Numbers are not zero-padded, so
        // index 2, hour 7 and minute 5 log as "2", "7" and "5".
        ArrayList<String> params = new ArrayList<>();
        params.add(UiHelper.toFlagString(enabled));
        params.add(String.valueOf(index));
        params.add(String.valueOf(hour));
        params.add(String.valueOf(minute));
        logger.addEventLog(event, params);
    }
}
