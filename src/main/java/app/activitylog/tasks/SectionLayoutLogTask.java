/*
 * Sends five values to addEventLog under the stored event: name, rank, count, the layout id and
 * extra.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.common.SectionLayout;

import java.util.ArrayList;
import java.util.List;

public final class SectionLayoutLogTask implements Runnable {
    public final int kind;
    public final String name;
    public final int rank;
    public final int count;
    public final SectionLayout layout;
    public final String extra;
    public final ActivityLogManager logger;
    public final LogEvent event;

    public SectionLayoutLogTask(String name, int rank, int count, SectionLayout layout, String extra, ActivityLogManager logger, LogEvent event, int kind) {
        this.kind = kind;
        this.name = name;
        this.rank = rank;
        this.count = count;
        this.layout = layout;
        this.extra = extra;
        this.logger = logger;
        this.event = event;
    }

    @Override
    public void run() {
        // Both branches build the same list, so kind has no effect on what is logged.
        switch (kind) {
            case 0:
                final List<String> values0 = new ArrayList<>();
                values0.add(name);
                values0.add(String.valueOf(rank));
                values0.add(String.valueOf(count));
                // layout is dereferenced here, so it must be non-null for every kind. With rank 2
                // and count 15, the second and third values are "2" and "15".
                values0.add(layout.getId());
                values0.add(extra);
                logger.addEventLog(event, values0);
                break;
            default:
                final List<String> values1 = new ArrayList<>();
                values1.add(name);
                values1.add(String.valueOf(rank));
                values1.add(String.valueOf(count));
                values1.add(layout.getId());
                values1.add(extra);
                logger.addEventLog(event, values1);
                break;
        }
    }
}
