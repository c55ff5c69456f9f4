/*
 * Holds one load's news count and elapsed time, and forwards them to the logger's logLoad. This
 * happens at most once, however often and from whichever threads send() is called.
 */
package com.draratro.nfx.app.sfrc.activitylog;

import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;

/** The outcome of the first item load, sent to the activity log once. */
public class ActivityLogSummary {
    private final ActivityLogger logger;
    private final int newsCount;
    private final long elapsedMillis;
    private boolean sent;

    public ActivityLogSummary(ActivityLogger logger, int newsCount, long elapsedMillis) {
        this.logger = logger;
        this.newsCount = newsCount;
        this.elapsedMillis = elapsedMillis;
    }

    /**
     * synchronized makes checking and setting sent one atomic step, so two concurrent calls cannot
     * both reach logLoad.
     */
    public synchronized void send() {
        if (sent) {
            return;
        }
        sent = true;
        logger.logLoad(newsCount, elapsedMillis);
    }
}
