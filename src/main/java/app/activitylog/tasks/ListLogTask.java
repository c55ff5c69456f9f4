/*
 * Flattens five lists and several scalars into nine string values and sends them to addEventLog
 * when run. String lists are joined by logger.joinStrings with a comma and the flag true, and
 * integer lists go through logger.joinIntList, so each list takes a single slot.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.common.SectionLayout;

import java.util.ArrayList;
import java.util.List;

public final class ListLogTask implements Runnable {
    public final String sourceId;
    public final int count;
    public final ActivityLogManager logger;
    public final ArrayList<String> firstList;
    public final ArrayList<String> secondList;
    public final ArrayList<Integer> thirdList;
    public final ArrayList<String> fourthList;
    public final ArrayList<Integer> fifthList;
    public final int total;
    public final SectionLayout layout;
    public final LogEvent event;

    public ListLogTask(final String sourceId, final int count, final ActivityLogManager logger, final ArrayList<String> firstList, final ArrayList<String> secondList, final ArrayList<Integer> thirdList, final ArrayList<String> fourthList, final ArrayList<Integer> fifthList, final int total, final SectionLayout layout, final LogEvent event) {
        this.sourceId = sourceId;
        this.count = count;
        this.logger = logger;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.fourthList = fourthList;
        this.fifthList = fifthList;
        this.total = total;
        this.layout = layout;
        this.event = event;
    }

    @Override
    public void run() {
        // Slots follow add order: with sourceId "a", count 3 and total 7, the first, second and
        // eighth values are "a", "3" and "7".
        final List<String> values = new ArrayList<>();
        values.add(sourceId);
        values.add(String.valueOf(count));
        values.add(logger.joinStrings(firstList, ",", true));
        values.add(logger.joinStrings(secondList, ",", true));
        values.add(logger.joinIntList(thirdList));
        values.add(logger.joinStrings(fourthList, ",", true));
        values.add(logger.joinIntList(fifthList));
        values.add(String.valueOf(total));
        // layout must be non-null, because getId is called on it only when the task runs. A null
        // stored at construction surfaces later as a NullPointerException on whichever thread
        // executes run.
        values.add(layout.getId());
        logger.addEventLog(event, values);
    }
}
