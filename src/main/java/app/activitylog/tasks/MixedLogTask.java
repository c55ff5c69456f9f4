/*
 * Logs five values in a fixed order under the given LogEvent: name unchanged, index as a decimal
 * string, flag through UiHelper.toFlagString, text unchanged, and count as a decimal string.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;

import app.compose.util.UiHelper;

import java.util.ArrayList;

public final class MixedLogTask implements Runnable {

    public final String name;
    public final int index;
    public final boolean flag;
    public final String text;
    public final int count;
    public final ActivityLogManager logger;
    public final LogEvent event;

    public MixedLogTask(String name, int index, boolean flag, String text,
                        int count, ActivityLogManager logger, LogEvent event) {

        this.name = name;
        this.index = index;
        this.flag = flag;
        this.text = text;
        this.count = count;
        this.logger = logger;
        this.event = event;
    }

    @Override
    public final void run() {
        ActivityLogManager manager = this.logger;
        ArrayList params = new ArrayList();
        params.add(this.name);
        params.add(String.valueOf(this.index));
        params.add(UiHelper.toFlagString(this.flag));
        // text is added as given, without the hex encoding that other tasks in this package apply
        // to free text.
        params.add(this.text);
        params.add(String.valueOf(this.count));
        manager.addEventLog(this.event, params);
    }
}
