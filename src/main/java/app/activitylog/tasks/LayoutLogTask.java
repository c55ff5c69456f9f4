/*
 * Sends one of two event-log shapes. The first constructor sets kind 0 and stores the layout as a
 * String; the second sets kind 1 and stores a SectionLayout. run casts the shared Object field
 * back according to kind. Kind 0 sends name, layout, rank, count and position. The other branch
 * sends the fixed label "ranking" first, then rank, count, the layout id, name and position, so
 * the two shapes put their values in a different order.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.common.SectionLayout;

import java.util.ArrayList;
import java.util.List;

public final class LayoutLogTask implements Runnable {
    public final int kind;
    public final String name;
    /**
     * Holds a String for kind 0 and a SectionLayout for kind 1. Kind is final and set only by the
     * two constructors, so the cast in run always matches the stored type.
     */
    public final Object layout;
    public final int rank;
    public final int count;
    public final int position;
    public final ActivityLogManager logger;
    public final LogEvent event;

    public LayoutLogTask(int rank, int count, int position, LogEvent event, ActivityLogManager logger, String name, String layout) {
        kind = 0;
        this.name = name;
        this.layout = layout;
        this.rank = rank;
        this.count = count;
        this.position = position;
        this.logger = logger;
        this.event = event;
    }

    public LayoutLogTask(int rank, int count, SectionLayout layout, String name, int position, ActivityLogManager logger, LogEvent event) {
        kind = 1;
        this.rank = rank;
        this.count = count;
        this.layout = layout;
        this.name = name;
        this.position = position;
        this.logger = logger;
        this.event = event;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                final List<String> values0 = new ArrayList<>();
                values0.add(name);
                final String layout0 = (String) layout;
                values0.add(layout0);
                values0.add(String.valueOf(rank));
                values0.add(String.valueOf(count));
                values0.add(String.valueOf(position));
                logger.addEventLog(event, values0);
                break;
            default:
                final List<String> values1 = new ArrayList<>();
                values1.add("ranking");
                values1.add(String.valueOf(rank));
                values1.add(String.valueOf(count));
                final SectionLayout layout1 = (SectionLayout) layout;
                values1.add(layout1.getId());
                values1.add(name);
                values1.add(String.valueOf(position));
                logger.addEventLog(event, values1);
                break;
        }
    }
}
