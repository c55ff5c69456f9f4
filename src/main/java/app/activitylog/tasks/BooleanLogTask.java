/*
 * Sends one boolean as an event log when run: UiHelper.toFlagString turns the flag into text,
 * which goes to addEventLog as a one-element list under the stored event.
 */
package app.activitylog.tasks;

import app.compose.util.UiHelper;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;

import java.util.ArrayList;
import java.util.List;

public final class BooleanLogTask implements Runnable {
    public final int kind;
    public final boolean flag;
    public final ActivityLogManager logger;
    public final LogEvent event;

    public BooleanLogTask(final boolean flag, final ActivityLogManager logger, final LogEvent event, final int kind) {
        this.kind = kind;
        this.flag = flag;
        this.logger = logger;
        this.event = event;
    }

    @Override
    public void run() {
        // Kind selects a branch, but every branch, including default for any value outside 0 to 3,
        // builds the same one-element list, so the output does not depend on kind.
        switch (kind) {
            case 0:
                final List<String> values0 = new ArrayList<>();
                // Each branch creates a fresh list, so no list is shared if the same task instance
                // is run more than once.
                values0.add(UiHelper.toFlagString(flag));
                logger.addEventLog(event, values0);
                break;
            case 1:
                final List<String> values1 = new ArrayList<>();
                values1.add(UiHelper.toFlagString(flag));
                logger.addEventLog(event, values1);
                break;
            case 2:
                final List<String> values2 = new ArrayList<>();
                values2.add(UiHelper.toFlagString(flag));
                logger.addEventLog(event, values2);
                break;
            case 3:
                final List<String> values3 = new ArrayList<>();
                values3.add(UiHelper.toFlagString(flag));
                logger.addEventLog(event, values3);
                break;
            default:
                final List<String> values4 = new ArrayList<>();
                values4.add(UiHelper.toFlagString(flag));
                logger.addEventLog(event, values4);
                break;
        }
    }
}
