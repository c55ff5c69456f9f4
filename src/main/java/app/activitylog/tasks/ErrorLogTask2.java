/*
 * Sends an integer code to addErrorLog under the stored ErrorLog, not through addEventLog, as a
 * one-element string list; for code 404 the list is "404".
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.ErrorLog;

import java.util.ArrayList;
import java.util.List;

public final class ErrorLogTask2 implements Runnable {
    public final int kind;
    public final int code;
    public final ActivityLogManager logger;
    public final ErrorLog errorLog;

    public ErrorLogTask2(final int code, final ActivityLogManager logger, final ErrorLog errorLog, final int kind) {
        this.kind = kind;
        this.code = code;
        this.logger = logger;
        this.errorLog = errorLog;
    }

    @Override
    public void run() {
        // Case 0 and default build the same list, so every kind value gives the same output.
        switch (kind) {
            case 0:
                final List<String> values0 = new ArrayList<>();
                values0.add(String.valueOf(code));
                logger.addErrorLog(errorLog, values0);
                break;
            default:
                final List<String> values1 = new ArrayList<>();
                values1.add(String.valueOf(code));
                logger.addErrorLog(errorLog, values1);
                break;
        }
    }
}
