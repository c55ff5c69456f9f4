/*
 * Captures the values of one event and, when run, turns them into an 18-column string list for
 * ActivityLogManager.addEventLog. screenId and url pass through UrlUtil.hexEncode and the title
 * through UiHelper.truncateShort. Booleans go through UiHelper.toFlagString, enums through getId()
 * and numbers through String.valueOf. Column positions follow only the order of the add() calls.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;

import app.compose.util.UiHelper;
import crypto.UrlUtil;

import java.util.ArrayList;

public final class IxviLioTask implements Runnable {
    public final String screenId;
    public final String title;
    public final String url;
    public final boolean visible;
    public final ActivityLogManager logger;
    public final int positionA;
    public final int positionB;
    public final LogParam.ShowSkimPostLayout postLayout;
    public final int itemCount;
    public final String source;
    public final int rangeStart;
    public final int rangeEnd;
    public final long startTime;
    public final long endTime;
    public final LogParam.SkimAreaType areaType;
    public final String skimParam;
    public final String skimExtra;
    public final boolean flag;
    public final LogEvent event;

    public IxviLioTask(String screenId, String title, String url, boolean visible,
                ActivityLogManager logger, int positionA, int positionB,
                LogParam.ShowSkimPostLayout postLayout, int itemCount, String source,
                int rangeStart, int rangeEnd, long startTime, long endTime,
                LogParam.SkimAreaType areaType, String skimParam, String skimExtra,
                boolean flag, LogEvent event) {
        this.screenId = screenId;
        this.title = title;
        this.url = url;
        this.visible = visible;
        this.logger = logger;
        this.positionA = positionA;
        this.positionB = positionB;
        this.postLayout = postLayout;
        this.itemCount = itemCount;
        this.source = source;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.startTime = startTime;
        this.endTime = endTime;
        this.areaType = areaType;
        this.skimParam = skimParam;
        this.skimExtra = skimExtra;
        this.flag = flag;
        this.event = event;
    }

    @Override
    public final void run() {
        ArrayList<String> list = new ArrayList<>();
        list.add(UrlUtil.hexEncode(screenId));
        list.add(UiHelper.truncateShort(title));
        list.add(UrlUtil.hexEncode(url));
        list.add(UiHelper.toFlagString(visible));
        // A new, empty list is joined with ":" and false, so the fifth column holds whatever
        // joinStrings returns for no elements, independent of any field.
        ArrayList<String> concept = new ArrayList<>();
        list.add(ActivityLogManager.joinStrings(concept, ":", false));
        list.add(String.valueOf(positionA));
        list.add(String.valueOf(positionB));
        // postLayout and areaType are dereferenced, so a null for either throws
        // NullPointerException when run.
        list.add(postLayout.getId());
        list.add(String.valueOf(itemCount));
        list.add(source);
        // rangeStart and rangeEnd are combined into a single column by
        // ActivityLogManager.sizeToString.
        list.add(ActivityLogManager.sizeToString(rangeStart, rangeEnd));
        // The two long times are written as decimal text with no conversion, e.g. 1500 stays
        // "1500".
        list.add(String.valueOf(startTime));
        list.add(String.valueOf(endTime));
        list.add(areaType.getId());
        list.add(skimParam);
        list.add(skimExtra);
        // The seventeenth column is a literal empty string between skimExtra and the final flag.
        list.add("");
        list.add(UiHelper.toFlagString(flag));
        logger.addEventLog(event, list);
    }
}
