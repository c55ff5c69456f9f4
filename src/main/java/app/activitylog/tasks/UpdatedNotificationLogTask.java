/*
 * Logs an updated-notification event in one of two list layouts, chosen by the constructor that
 * built the task. In mode 0, run() builds the list itself: the flag, the hex-encoded action name,
 * a single UiHelper.formatTime value from sourceId and sourceType, the param's id, count and
 * total. In mode 1, ActivityLogManager.buildParams builds the list from the same fields, and the
 * string param is appended last. One Object field carries the param in both modes, and run() casts
 * it according to mode.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.UpdatedNotificationParam;

import app.compose.util.UiHelper;
import crypto.UrlUtil;

import java.util.ArrayList;

public final class UpdatedNotificationLogTask implements Runnable {

    public final int count;
    public final boolean enabled;
    public final String actionName;
    public final int sourceId;
    public final int sourceType;
    public final int total;
    public final ActivityLogManager logger;
    public final Object param;
    public final LogEvent event;
    // 0: param is an UpdatedNotificationParam, 1: param is a plain string
    public final int mode;

    /**
     * Sets mode 0. count and total follow the param here, but in the other constructor they come
     * before the param text, so argument positions differ between the two.
     */
    public UpdatedNotificationLogTask(ActivityLogManager logger, boolean enabled,
                                      String actionName, int sourceId, int sourceType, LogParam.UpdatedNotificationParam param,
                                      int count, int total, LogEvent event) {
        this.mode = 0;
        this.logger = logger;
        this.enabled = enabled;
        this.actionName = actionName;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.param = param;
        this.count = count;
        this.total = total;
        this.event = event;
    }


    public UpdatedNotificationLogTask(ActivityLogManager logger, boolean enabled, String actionName,
                                      int sourceId, int sourceType, int count, int total, String paramText, LogEvent event) {
        this.mode = 1;
        this.logger = logger;
        this.enabled = enabled;
        this.actionName = actionName;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.count = count;
        this.total = total;
        this.param = paramText;
        this.event = event;
    }


    @Override
    public final void run() {
        ActivityLogManager manager;
        boolean enabled;
        String actionName;
        switch (mode) {

            case 0: {
                manager = this.logger;
                ArrayList<String> params = new ArrayList<>();
                params.add(UiHelper.toFlagString(this.enabled));
                params.add(UrlUtil.hexEncode(this.actionName));
                // sourceId and sourceType are combined by formatTime into one slot, not logged as
                // two values.
                params.add(UiHelper.formatTime(this.sourceId, this.sourceType));
                // The cast matches what the mode 0 constructor stored. getId supplies slot four.
                params.add(((LogParam.UpdatedNotificationParam) this.param).getId());
                String countStr = String.valueOf(this.count);
                params.add(countStr);
                String totalStr = String.valueOf(this.total);
                params.add(totalStr);

                manager.addEventLog(this.event, params);
                return;
            }

            default: {
                manager = this.logger;
                enabled = this.enabled;
                actionName = this.actionName;

                // buildParams gets the fields in its own argument order, and its returned list
                // sets the layout of the leading values. The param text is then added to that
                // list, so the returned list has to accept add.
                ArrayList params = ActivityLogManager.buildParams(this.sourceId, this.sourceType, this.count, this.total, actionName, enabled);
                params.add((String) this.param);
                manager.addEventLog(this.event, params);
                return;
            }
        }
    }
}
