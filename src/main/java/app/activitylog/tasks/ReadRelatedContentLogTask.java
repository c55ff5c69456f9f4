/*
 * Sends eight string values to addEventLog when run, in this order: source id and name; rank,
 * count and position as decimal text; the content type's id; the content id; and the extra value.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.ReadRelatedContentType;

import java.util.ArrayList;
import java.util.List;

public final class ReadRelatedContentLogTask implements Runnable {
    public final String sourceId;
    public final String sourceName;
    public final int rank;
    public final int count;
    public final int position;
    public final LogParam.ReadRelatedContentType contentType;
    public final String contentId;
    public final String extra;
    public final ActivityLogManager logger;
    public final LogEvent event;

    public ReadRelatedContentLogTask(String sourceId, String sourceName, int rank, int count, int position, LogParam.ReadRelatedContentType contentType, String contentId, String extra, ActivityLogManager logger, LogEvent event) {
        this.sourceId = sourceId;
        this.sourceName = sourceName;
        this.rank = rank;
        this.count = count;
        this.position = position;
        this.contentType = contentType;
        this.contentId = contentId;
        this.extra = extra;
        this.logger = logger;
        this.event = event;
    }

    @Override
    public void run() {
        final List<String> logData = new ArrayList<>();
        logData.add(sourceId);
        logData.add(sourceName);
        logData.add(String.valueOf(rank));
        logData.add(String.valueOf(count));
        logData.add(String.valueOf(position));
        // contentType must be non-null, because its id is read only when the task runs, so a null
        // passed to the constructor fails later, on whichever thread executes run.
        logData.add(contentType.getId());
        logData.add(contentId);
        logData.add(extra);
        logger.addEventLog(event, logData);
    }
}
