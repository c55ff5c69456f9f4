/*
 * Logs the rejection of a daily notification: run() writes id, name, time and the reason's getId()
 * as four strings and passes them to addEventLog on status under the emtpy event.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;

import java.util.ArrayList;

public final class RejectDailyNotificationLogTask
implements Runnable {
    public final int id;
    public final String name;
    public final long time;
    public final LogParam.RejectDailyNotificationReason count;
    public final LogEvent emtpy;
    public final ActivityLogManager status;

    public RejectDailyNotificationLogTask(int id, String name, long time, LogParam.RejectDailyNotificationReason count, ActivityLogManager status, LogEvent emtpy) {
        this.id = id;
        this.name = name;
        this.time = time;
        this.count = count;
        this.status = status;
        this.emtpy = emtpy;
    }

    @Override
    public final void run() {
        ArrayList<String> list = new ArrayList<>();
        list.add(String.valueOf(this.id));
        list.add(this.name);
        // time is written in decimal, so 1500 becomes "1500".
        list.add(String.valueOf(this.time));
        // count must be non-null, since getId() is called on it.
        list.add(this.count.getId());
        this.status.addEventLog(this.emtpy, list);
    }
}
