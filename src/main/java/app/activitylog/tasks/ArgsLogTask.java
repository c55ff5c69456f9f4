/*
 * When run, logs a four-value event: the name unchanged, both texts hex-encoded by UrlUtil, and
 * the flag as produced by UiHelper.toFlagString, in that order.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;

import app.compose.util.UiHelper;
import crypto.UrlUtil;

import java.util.ArrayList;

public final class ArgsLogTask implements Runnable {
    public final String name;
    public final String firstText;
    public final String secondText;
    public final boolean flag;
    public final ActivityLogManager logger;
    public final LogEvent event;

    public ArgsLogTask(String name, String firstText, String secondText, boolean flag, ActivityLogManager logger, LogEvent event) {
        this.name = name;
        this.firstText = firstText;
        this.secondText = secondText;
        this.flag = flag;
        this.logger = logger;
        this.event = event;
    }

    @Override
    public final void run() {
        ActivityLogManager manager = this.logger;
        ArrayList params = new ArrayList();
        params.add(this.name);
        // Only the two free texts are hex-encoded. The name reaches the logger as it was given.
        params.add(UrlUtil.hexEncode(this.firstText));
        params.add(UrlUtil.hexEncode(this.secondText));
        params.add(UiHelper.toFlagString(this.flag));
        manager.addEventLog(this.event, params);
    }
}
