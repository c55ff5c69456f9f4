/*
 * Logs two ints as decimal strings, first and then second, through addEventLog for the given
 * event. The stored mode picks one of five switch branches, but every branch builds the same
 * two-value list. The output therefore never depends on mode.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;

import java.util.ArrayList;

public final class IndexedLogTask implements Runnable {
    public final int first;
    public final int second;
    public final ActivityLogManager logger;
    public final int mode;
    public final LogEvent event;

    /**
     * The arguments arrive as mode, event, logger. Most other tasks in this package take logger
     * before event.
     */
    public IndexedLogTask(int first, int second, int mode, LogEvent event, ActivityLogManager logger) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.logger = logger;
        this.event = event;
    }

    @Override
    public final void run() {
        ActivityLogManager manager;
        int index;
        // Modes 0 to 3 and the default branch are identical copies. Editing one branch changes the
        // output for that mode only.
        switch (mode) {

            case 0: {
                manager = this.logger;
                ArrayList params = new ArrayList();
                // For example, first 2 and second 10 log the list ["2", "10"].
                params.add(String.valueOf(this.first));
                index = this.second;
                params.add(String.valueOf(index));
                manager.addEventLog(this.event, params);
                break;
            }
            case 1: {
                manager = this.logger;
                ArrayList params = new ArrayList();
                params.add(String.valueOf(this.first));
                index = this.second;
                params.add(String.valueOf(index));
                manager.addEventLog(this.event, params);
                break;
            }
            case 2: {
                manager = this.logger;
                ArrayList params = new ArrayList();
                params.add(String.valueOf(this.first));
                index = this.second;
                params.add(String.valueOf(index));
                manager.addEventLog(this.event, params);
                break;
            }
            case 3: {
                manager = this.logger;
                ArrayList params = new ArrayList();
                params.add(String.valueOf(this.first));
                index = this.second;
                params.add(String.valueOf(index));
                manager.addEventLog(this.event, params);
                break;
            }
            default: {
                manager = this.logger;
                ArrayList params = new ArrayList();
                params.add(String.valueOf(this.first));
                index = this.second;
                params.add(String.valueOf(index));
                manager.addEventLog(this.event, params);
                break;
            }
        }
    }
}
