/*
 * Sends a development-log entry under PerformanceLog.WIDGET_AUTO_UPDATE_JOB_PROFILE through
 * addDevelopmentLog, not addEventLog. The entry holds three values: count, a fixed "0", and total,
 * so for count 3 and total 8 the list is "3", "0", "8".
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.PerformanceLog;

import java.util.ArrayList;
import java.util.List;

public final class WidgetAutoUpdateLogTask implements Runnable {
    public final int count;
    public final int total;
    public final ActivityLogManager logger;

    public WidgetAutoUpdateLogTask(final int count, final int total, final ActivityLogManager logger) {
        this.count = count;
        this.total = total;
        this.logger = logger;
    }

    @Override
    public void run() {
        final List<String> logData = new ArrayList<>();
        logData.add(String.valueOf(count));
        logData.add("0");
        logData.add(String.valueOf(total));
        logger.addDevelopmentLog(PerformanceLog.WIDGET_AUTO_UPDATE_JOB_PROFILE, logData);
    }
}
