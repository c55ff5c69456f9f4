/*
 * Runnable that either forwards view and h8 arguments to q8.a or builds a three-string list and
 * records it as an activity-log event. Its four Object fields are untyped slots whose meaning
 * depends on the mode, and run casts them back. If the mode does not match what was stored, the
 * ClassCastException is thrown only when the task runs, not at construction.
 */
package app.dispatch2;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import android.view.ViewGroup;

import app.activitylog.tasks.ActivityLogManager;

import com.inmobi.media.h8;
import com.inmobi.media.q8;
import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.ShowDocumentFrom;

import java.util.ArrayList;
import java.util.List;

public final class LogTaskRunner implements Runnable {
    public final int mode;
    public final Object items;
    public final Object event;
    public final Object label;
    public final Object source;
    public final int code;

    // Mode 1: activity log event
    public LogTaskRunner(int codeValue, String labelText, ActivityLogManager activityLogManager, List list, LogEvent logEvent) {
        this.mode = 1;
        this.code = codeValue;
        this.label = labelText;
        this.source = activityLogManager;
        this.items = list;
        this.event = logEvent;
    }

    /**
     * This constructor accepts any mode. Mode 0 expects label q8, source and items ViewGroup, and
     * event h8. Modes other than 0 and 1 expect source LogParam.ShowDocumentFrom and items
     * ActivityLogManager.
     */
    public LogTaskRunner(int codeValue, int mode, Object label, Object source, Object items, Object event) {
        this.mode = mode;
        this.code = codeValue;
        this.label = label;
        this.source = source;
        this.items = items;
        this.event = event;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                q8.a((q8) this.label, this.code, (ViewGroup) this.source, (ViewGroup) this.items, (h8) this.event);
                break;
            case 1:
                // The mode 1 list holds the code as decimal text, then the label, then the items
                // joined with ","; for code 12 and label "open" it starts ["12", "open", ...].
                ArrayList arrayList = new ArrayList();
                arrayList.add(String.valueOf(this.code));
                arrayList.add((String) this.label);
                ActivityLogManager activityLogManager2 = (ActivityLogManager) this.source;
                // Forces a NullPointerException here if the manager is null, before any strings
                // are joined.
                activityLogManager2.getClass();
                arrayList.add(ActivityLogManager.joinStrings((List) this.items, ",", true));
                activityLogManager2.addEventLog((LogEvent) this.event, arrayList);
                break;
            default:
                // The default mode swaps the first two entries compared with mode 1, giving label,
                // then code, then the ShowDocumentFrom id, for example ["open", "12", id].
                ArrayList arrayList2 = new ArrayList();
                arrayList2.add((String) this.label);
                arrayList2.add(String.valueOf(this.code));
                arrayList2.add(((LogParam.ShowDocumentFrom) this.source).getId());
                ((ActivityLogManager) this.items).addEventLog((LogEvent) this.event, arrayList2);
                break;
        }
    }
}
