/*
 * Logs three texts and then the index as a decimal string under the given LogEvent. run() has a
 * mode 0 branch and a default branch, and both build the same four-value list. mode has no effect
 * on the output.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;

import java.util.ArrayList;

public final class TextLogTask implements Runnable {
    public final String textOne;
    public final String textTwo;
    public final String textThree;
    public final int index;
    public final ActivityLogManager logger;
    public final LogEvent event;
    public final int mode;


    /**
     * The constructor takes its arguments as index, mode, event, logger and then the texts. This
     * order differs from the field order, and callers must match it.
     */
    public TextLogTask(int index, int mode, LogEvent event, ActivityLogManager logger,
                       String textOne, String textTwo, String textThree) {

        this.mode = mode;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.index = index;
        this.logger = logger;
        this.event = event;
    }


    @Override
    public final void run() {
        ActivityLogManager manager;
        ArrayList list;
        switch (mode) {

            case 0: {
                manager = this.logger;
                list = new ArrayList();
                list.add(this.textOne);
                list.add(this.textTwo);
                list.add(this.textThree);
                // For example, texts "a", "b" and "c" with index 5 log the list ["a", "b", "c",
                // "5"].
                list.add(String.valueOf(this.index));
                manager.addEventLog(this.event, list);
                return;
            }
            default: {
                manager = this.logger;
                list = new ArrayList();
                list.add(this.textOne);
                list.add(this.textTwo);
                list.add(this.textThree);
                list.add(String.valueOf(this.index));
                manager.addEventLog(this.event, list);
                return;
            }
        }
    }
}
