/*
 * Builds a seven-value string list when run and hands it to addEventLog under the stored event.
 * The values are the two source strings, rank, count and position as decimal text, a flag string
 * and the joined integer list. Nothing is read until run, so the captured list reaches joinIntList
 * only when the task executes.
 */
package app.activitylog.tasks;

import app.compose.util.UiHelper;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;

import java.util.ArrayList;
import java.util.List;

public final class ArrayLogTask implements Runnable {
    public final String sourceId;
    public final String sourceName;
    public final int rank;
    public final int count;
    public final int position;
    public final ActivityLogManager logger;
    public final ArrayList<Integer> list;
    public final LogEvent event;

    public ArrayLogTask(String sourceId, String sourceName, int rank, int count, int position, ActivityLogManager logger, ArrayList<Integer> list, LogEvent event) {
        this.sourceId = sourceId;
        this.sourceName = sourceName;
        this.rank = rank;
        this.count = count;
        this.position = position;
        this.logger = logger;
        this.list = list;
        this.event = event;
    }

    @Override
    public void run() {
        List<String> values = new ArrayList<>();
        values.add(sourceId);
        values.add(sourceName);
        values.add(String.valueOf(rank));
        values.add(String.valueOf(count));
        values.add(String.valueOf(position));
        // The sixth slot is always the flag string for true; no constructor argument sets it.
        values.add(UiHelper.toFlagString(true));
        values.add(logger.joinIntList(list));
        logger.addEventLog(event, values);
    }
}
