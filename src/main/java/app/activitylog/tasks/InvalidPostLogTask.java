/*
 * Sends a two-value event log when run: the id of the stored from value, then the stored strings
 * joined by logger.joinStrings with a comma and the flag false.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.InvalidPostFrom;

import java.util.ArrayList;
import java.util.List;

public final class InvalidPostLogTask implements Runnable {
    public final int kind;
    public final LogParam.InvalidPostFrom from;
    public final ActivityLogManager logger;
    public final ArrayList<String> list;
    public final LogEvent event;

    public InvalidPostLogTask(LogParam.InvalidPostFrom from, ActivityLogManager logger, ArrayList<String> list, LogEvent event, int kind) {
        this.kind = kind;
        this.from = from;
        this.logger = logger;
        this.list = list;
        this.event = event;
    }

    @Override
    public void run() {
        // Both branches build the same two values, so kind does not change the output.
        switch (kind) {
            case 0:
                final List<String> values0 = new ArrayList<>();
                // from must be non-null, because getId is called on it only when the task runs, so
                // a null passed to the constructor fails later, at run time.
                values0.add(from.getId());
                values0.add(logger.joinStrings(list, ",", false));
                logger.addEventLog(event, values0);
                break;
            default:
                final List<String> values1 = new ArrayList<>();
                values1.add(from.getId());
                values1.add(logger.joinStrings(list, ",", false));
                logger.addEventLog(event, values1);
                break;
        }
    }
}
