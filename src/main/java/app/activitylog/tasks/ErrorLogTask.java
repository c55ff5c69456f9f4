/*
 * Sends an error message to addErrorLog under the given ErrorLog. Mode 0 sends the message alone.
 * Any other mode first adds UiHelper.toFlagString(true), so the list holds two values with the
 * message second.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.ErrorLog;

import app.compose.util.UiHelper;

import java.util.ArrayList;

public final class ErrorLogTask implements Runnable {
    public final String message;
    public final ActivityLogManager logger;
    public final ErrorLog log;
    public final int mode;

    public ErrorLogTask(String msg, ActivityLogManager logger, ErrorLog log, int mode) {
        this.mode = mode;
        this.message = msg;
        this.logger = logger;
        this.log = log;
    }

    @Override
    public final void run() {
        ActivityLogManager man;
        ArrayList list;
        ErrorLog log;
        switch (mode) {

            case 0: {
                man = this.logger;
                list = new ArrayList();
                list.add(this.message);
                log = this.log;
                man.addErrorLog(log, list);
                return;
            }
            default: {
                man = this.logger;
                list = new ArrayList();
                // Non-zero modes always put a constant true flag in slot one, whatever the message
                // is.
                list.add(UiHelper.toFlagString(true));
                list.add(this.message);
                log = this.log;
                man.addErrorLog(log, list);
                return;
            }
        }
    }
}
