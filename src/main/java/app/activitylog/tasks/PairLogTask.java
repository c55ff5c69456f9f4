/*
 * Logs a pair of strings, first and then second, through addEventLog. mode picks one variant. Mode
 * 2 appends the manager's appStartFrom id as a third value. Mode 4 replaces a null second with an
 * empty string. Every other mode, including values with no case of their own, logs the pair
 * unchanged.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;

import java.util.ArrayList;

public final class PairLogTask implements Runnable {

    public final int mode;
    public final String first;
    public final String second;
    public final ActivityLogManager logger;
    public final LogEvent event;

    public PairLogTask(int mode, String first, String second, ActivityLogManager logger, LogEvent event) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.logger = logger;
        this.event = event;
    }

    @Override
    public final void run() {
        ActivityLogManager manager;
        ArrayList list;
        switch (mode) {

            case 1: {
                manager = this.logger;
                list = new ArrayList();
                list.add(this.first);
                list.add(this.second);
                manager.addEventLog(this.event, list);
                break;
            }
            case 2: {
                manager = this.logger;
                list = new ArrayList();
                list.add(this.first);
                list.add(this.second);
                // appStartFrom is read from the manager when the task runs, not when it is built.
                // A null appStartFrom would throw here before anything is logged.
                list.add(manager.appStartFrom.getId());
                manager.addEventLog(this.event, list);
                break;
            }
            case 3: {
                manager = this.logger;
                list = new ArrayList();
                list.add(this.first);
                list.add(this.second);
                manager.addEventLog(this.event, list);
                break;
            }
            case 4: {

                manager = this.logger;
                list = new ArrayList();
                list.add(this.first);
                String secondText = this.second;
                // Only mode 4 substitutes for null. For example, first "a" with second null logs
                // ["a", ""], while mode 1 would log ["a", null].
                if (secondText == null) {
                    secondText = "";
                }
                list.add(secondText);
                manager.addEventLog(this.event, list);
                break;
            }
            case 5: {

                manager = this.logger;
                list = new ArrayList();
                list.add(this.first);
                list.add(this.second);
                manager.addEventLog(this.event, list);
                break;
            }
            // Mode 0, negative values, and anything above 5 land here.
            default: {
                manager = this.logger;
                list = new ArrayList();
                list.add(this.first);
                list.add(this.second);
                manager.addEventLog(this.event, list);
            }
        }
    }
}
