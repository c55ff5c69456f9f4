/*
 * Sends name, rank, count and extra as one four-value event when run, with rank and count written
 * as decimal text.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;

import java.util.ArrayList;
import java.util.List;

public final class StringLogTask implements Runnable {
    public final int kind;
    public final String name;
    public final int rank;
    public final int count;
    public final String extra;
    public final ActivityLogManager logger;
    public final LogEvent event;

    /**
     * The constructor takes the ints first and the two strings last, in a different order from the
     * fields. With rank 5 and count 12, the list is name, "5", "12", extra.
     */
    public StringLogTask(final int rank, final int count, final int kind, final LogEvent event, final ActivityLogManager logger, final String name, final String extra) {
        this.kind = kind;
        this.name = name;
        this.rank = rank;
        this.count = count;
        this.extra = extra;
        this.logger = logger;
        this.event = event;
    }

    @Override
    public void run() {
        // Case 0 and default produce the same list, so the output does not depend on kind.
        switch (kind) {
            case 0:
                final List<String> values0 = new ArrayList<>();
                values0.add(name);
                values0.add(String.valueOf(rank));
                values0.add(String.valueOf(count));
                values0.add(extra);
                logger.addEventLog(event, values0);
                break;
            default:
                final List<String> values1 = new ArrayList<>();
                values1.add(name);
                values1.add(String.valueOf(rank));
                values1.add(String.valueOf(count));
                values1.add(extra);
                logger.addEventLog(event, values1);
                break;
        }
    }
}
