/*
 * Records how long a tab update took as a five-column development log: the encoded tab id, the tab
 * index, the mode's id, a count and the elapsed time, in that order.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.activitylog.PerformanceLog;

import crypto.UrlUtil;

import java.util.ArrayList;

public final class TabUpdateTimeTask implements Runnable {
    public final String tabId;
    public final int tabIndex;
    public final LogParam.TabUpdateMode mode;
    public final int count;
    public final long elapsedTime;
    public final ActivityLogManager logger;

    public TabUpdateTimeTask(String tabId, int tabIndex, LogParam.TabUpdateMode mode, int count,
                      long elapsedTime, ActivityLogManager logger) {
        this.tabId = tabId;
        this.tabIndex = tabIndex;
        this.mode = mode;
        this.count = count;
        this.elapsedTime = elapsedTime;
        this.logger = logger;
    }

    @Override
    public final void run() {
        ArrayList<String> list = new ArrayList<>();
        list.add(UrlUtil.hexEncode(tabId));
        list.add(String.valueOf(tabIndex));
        list.add(mode.getId());
        list.add(String.valueOf(count));
        // elapsedTime is written as plain decimal text; its unit is whatever the caller measured.
        list.add(String.valueOf(elapsedTime));
        // No LogEvent is passed in: the PerformanceLog type is fixed here and the list goes to
        // addDevelopmentLog instead of addEventLog.
        PerformanceLog eventId = PerformanceLog.TAB_UPDATE_EXECUTION_TIME;
        logger.addDevelopmentLog(eventId, list);
    }
}
