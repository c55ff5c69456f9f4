/*
 * Logs one value, the index as a decimal string, to the given LogEvent through addEventLog.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;

import java.util.ArrayList;

public final class IndexLogTask implements Runnable {
    public final int index;
    public final ActivityLogManager logger;
    public final LogEvent event;
    public final int mode;

    /**
     * mode is stored but never changes what run() sends. Any int is accepted.
     */
    public IndexLogTask(int index, ActivityLogManager logger, LogEvent event, int mode) {
        this.mode = mode;
        this.index = index;
        this.logger = logger;
        this.event = event;
    }

    @Override
    public final void run() {

        // every mode logs the same single value
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            default:

                ArrayList arrayList = new ArrayList();
                // For example, index -1 logs the list ["-1"].
                arrayList.add(String.valueOf(index));
                logger.addEventLog(event, arrayList);
                return;
        }
    }
}
