/*
 * Defers one list-style log event: run hands the four int values, the tag and a fixed true to
 * ActivityLogManager.buildParams and sends the result through addEventLog with the stored
 * LogEvent.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;

public final class ListLogTask2 implements Runnable {
    public final ActivityLogManager sender;
    public final String tag;
    public final int valueA;
    public final int valueB;
    public final int valueC;
    public final int valueD;
    public final LogEvent event;

    public ListLogTask2(ActivityLogManager sender, String tag,
                        int valueA, int valueB, int valueC, int valueD, LogEvent event) {
        this.sender = sender;
        this.tag = tag;
        this.valueA = valueA;
        this.valueB = valueB;
        this.valueC = valueC;
        this.valueD = valueD;
        this.event = event;
    }

    @Override
    public final void run() {
        // buildParams takes the ints before the tag, the reverse of the constructor, where tag
        // precedes them.
        sender.addEventLog(event, ActivityLogManager.buildParams(valueA, valueB, valueC, valueD, tag, true));
    }
}
