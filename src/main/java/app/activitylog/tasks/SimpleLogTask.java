/*
 * Logs an event made of one value and one flag, in one of three layouts chosen by kind. The
 * four-argument constructor always sets kind 2 and so reaches the default branch, while the
 * five-argument one takes kind from the caller.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;

import app.compose.util.UiHelper;
import crypto.UrlUtil;

import java.util.ArrayList;

public final class SimpleLogTask
implements Runnable {
    public final LogEvent event;
    public final ActivityLogManager logManager;
    // Selects the parameter layout written by run()
    public final int kind;
    public final String value;
    public final boolean flag;

    public SimpleLogTask(boolean flag, String value, ActivityLogManager logManager, LogEvent event) {
        this.kind = 2;
        this.flag = flag;
        this.value = value;
        this.logManager = logManager;
        this.event = event;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ArrayList<String> list = new ArrayList<>();
                // Kind 0 hex-encodes the value and puts it before the flag.
                list.add(UrlUtil.hexEncode(this.value));
                list.add(UiHelper.toFlagString(this.flag));
                this.logManager.addEventLog(this.event, list);
                break;
            }
            case 1: {
                ArrayList<String> list = new ArrayList<>();
                // Kind 1 keeps the same order but writes the value raw.
                list.add(this.value);
                list.add(UiHelper.toFlagString(this.flag));
                this.logManager.addEventLog(this.event, list);
                break;
            }
            default: {
                // Default, reached by kind 2 and by any other value, puts the flag first and the
                // raw value second.
                ArrayList<String> list = new ArrayList<>();
                list.add(UiHelper.toFlagString(this.flag));
                list.add(this.value);
                this.logManager.addEventLog(this.event, list);
            }
        }
    }

    /**
     * The arguments here run value then flag, the reverse of the other constructor.
     */
    public SimpleLogTask(String value, boolean flag, ActivityLogManager logManager, LogEvent event, int kind) {
        this.kind = kind;
        this.value = value;
        this.flag = flag;
        this.logManager = logManager;
        this.event = event;
    }
}
