/*
 * Builds nineteen string values from the captured fields when run and sends them to addEventLog.
 * Scalars are converted with String.valueOf, and the parameter-type fields contribute their getId
 * values. The two ranks are merged into one value by logger.sizeToString, and the long text passes
 * through UiHelper.truncate before it is added.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import app.compose.util.UiHelper;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.ShowSkimPostLayout;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SkimAreaType;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.TopNewsReason;

import java.util.ArrayList;
import java.util.List;

public final class ShowSkimPostLayoutLogTask implements Runnable {
    public final String sourceId;
    public final String sourceName;
    public final int index;
    public final int startRank;
    public final int endRank;
    public final LogParam.ShowSkimPostLayout postLayout;
    public final int count;
    public final LogParam.TopNewsReason topNewsReason;
    public final String newsKey;
    public final long timeMillis;
    public final String label;
    public final String text;
    public final long durationMillis;
    public final int visibleCount;
    public final LogParam.SkimAreaType skimAreaType;
    public final String contentId;
    public final String contentType;
    public final String extra;
    public final boolean enabled;
    public final ActivityLogManager logger;
    public final LogEvent event;

    /**
     * Parameter order differs from field order: logger sits fourth, between index and startRank.
     * startRank and endRank are adjacent ints, so swapping them at a call site compiles without
     * error.
     */
    public ShowSkimPostLayoutLogTask(final String sourceId, final String sourceName, final int index, final ActivityLogManager logger, final int startRank, final int endRank, final LogParam.ShowSkimPostLayout postLayout, final int count, final LogParam.TopNewsReason topNewsReason, final String newsKey, final long timeMillis, final String label, final String text, final long durationMillis, final int visibleCount, final LogParam.SkimAreaType skimAreaType, final String contentId, final String contentType, final String extra, final boolean enabled, final LogEvent event) {
        this.sourceId = sourceId;
        this.sourceName = sourceName;
        this.index = index;
        this.logger = logger;
        this.startRank = startRank;
        this.endRank = endRank;
        this.postLayout = postLayout;
        this.count = count;
        this.topNewsReason = topNewsReason;
        this.newsKey = newsKey;
        this.timeMillis = timeMillis;
        this.label = label;
        this.text = text;
        this.durationMillis = durationMillis;
        this.visibleCount = visibleCount;
        this.skimAreaType = skimAreaType;
        this.contentId = contentId;
        this.contentType = contentType;
        this.extra = extra;
        this.enabled = enabled;
        this.event = event;
    }

    @Override
    public void run() {
        final List<String> values = new ArrayList<>();
        values.add(sourceId);
        values.add(sourceName);
        values.add(String.valueOf(index));
        // Both ranks share the fourth slot, and their combined form is whatever sizeToString
        // returns.
        values.add(logger.sizeToString(startRank, endRank));
        // postLayout, topNewsReason and skimAreaType are dereferenced only at run time and must be
        // non-null by then.
        values.add(postLayout.getId());
        final List<String> flags = new ArrayList<>();
        values.add(logger.joinStrings(flags, ":", false));
        values.add(String.valueOf(count));
        values.add(topNewsReason.getId());
        values.add(newsKey);
        // timeMillis and durationMillis are longs, so String.valueOf gives their full decimal
        // text, for example 90000 becomes "90000".
        values.add(String.valueOf(timeMillis));
        values.add(label);
        // text is the only value given an explicit length argument, 1000 with false. label,
        // newsKey and the other strings go in unshortened.
        values.add(UiHelper.truncate(text, 1000, false));
        values.add(String.valueOf(durationMillis));
        values.add(String.valueOf(visibleCount));
        values.add(skimAreaType.getId());
        values.add(contentId);
        values.add(contentType);
        values.add(extra);
        values.add(UiHelper.toFlagString(enabled));
        logger.addEventLog(event, values);
    }
}
