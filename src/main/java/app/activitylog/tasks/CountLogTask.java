/*
 * Serves two jobs, chosen by mode. Built with a logger and event, it logs index, label and
 * timestamp as three strings. Built with an a6_2 source, it passes its values to the static
 * a6_2.a. The fields target and extra hold different types in each case, and run() casts them back
 * by mode.
 */
package app.activitylog.tasks;

import com.inmobi.media.a6_2;
import com.draratro.nfx.app.sfrc.activitylog.LogEvent;

import java.util.ArrayList;

public final class CountLogTask implements Runnable {
    public final int index;
    public final String label;
    public final long timestamp;
    public final Object target;
    public final Object extra;
    public final int mode;

    /**
     * Fixes mode at 2, so run() takes the default branch. Here target is the a6_2 and extra is a
     * String.
     */
    public CountLogTask(a6_2 source, long ts, String labelText, int num, String extraText) {
        this.mode = 2;
        this.target = source;
        this.timestamp = ts;
        this.label = labelText;
        this.index = num;
        this.extra = extraText;
    }

    /**
     * Only mode 0 or 1 reaches the logging branch. Any other value sends run() to the default
     * branch, where target is cast to a6_2 and extra to String.
     */
    public CountLogTask(int index, String labelText, long timestamp, ActivityLogManager logger, LogEvent event, int module) {
        this.mode = module;
        this.index = index;
        this.label = labelText;
        this.timestamp = timestamp;
        this.target = logger;
        this.extra = event;
    }

    @Override
    public final void run() {
        ArrayList list;

        switch (mode) {

            case 0:
            case 1:
                list = new ArrayList<>();
                list.add(String.valueOf(index));
                list.add(label);
                // For example, index 3, label "x" and timestamp 1000 log the list ["3", "x",
                // "1000"].
                list.add(String.valueOf(timestamp));
                ((ActivityLogManager) target).addEventLog((LogEvent) extra, list);
                break;
            default:
                int index = this.index;
                String extraText = (String) this.extra;
                a6_2.a((a6_2) this.target, this.timestamp, this.label, index, extraText);
        }
    }
}
