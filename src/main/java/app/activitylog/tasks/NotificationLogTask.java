/*
 * Defers a notification event log: run() passes the four stored ints, the text and the flag to
 * ActivityLogManager.buildParams and logs the returned list with addEventLog under the stored
 * event.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;

import java.util.ArrayList;

public final class NotificationLogTask
implements Runnable {
    // Every kind logs the same parameters
    public final int kind;
    public final ActivityLogManager logManager;
    public final boolean flag;
    public final String text;
    public final int firstValue;
    public final int secondValue;
    public final int thirdValue;
    public final int fourthValue;
    public final LogEvent event;

    /**
     * logManager is dereferenced in run() to call addEventLog, so it must be non-null.
     */
    public NotificationLogTask(ActivityLogManager logManager, boolean flag, String text, int firstValue, int secondValue, int thirdValue, int fourthValue, LogEvent event, int kind) {
        this.kind = kind;
        this.logManager = logManager;
        this.flag = flag;
        this.text = text;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.event = event;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ActivityLogManager manager = this.logManager;
                int third = this.thirdValue;
                int fourth = this.fourthValue;
                boolean enabled = this.flag;
                String value = this.text;
                // buildParams takes the values in the order first, second, third, fourth, text,
                // flag, unlike the constructor, where flag and text come before the ints.
                ArrayList<String> list = ActivityLogManager.buildParams(this.firstValue, this.secondValue, third, fourth, value, enabled);
                manager.addEventLog(this.event, list);
                break;
            }
            default: {
                ActivityLogManager manager = this.logManager;
                int third = this.thirdValue;
                int fourth = this.fourthValue;
                boolean enabled = this.flag;
                String value = this.text;
                ArrayList<String> list = ActivityLogManager.buildParams(this.firstValue, this.secondValue, third, fourth, value, enabled);
                manager.addEventLog(this.event, list);
            }
        }
    }
}
