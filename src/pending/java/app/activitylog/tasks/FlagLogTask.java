/*
 * Logs four kinds of events that each combine a name, a count, a boolean flag and one extra target
 * value, choosing the layout by mVariant. Each constructor fixes its own variant along with the
 * types it stores in target and event. run() casts both back. Only variant 0 sends its list to
 * addErrorLog with an ErrorLog; the others use addEventLog with a LogEvent.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.ErrorLog;
import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.push.PushNotificationController;

import app.compose.util.UiHelper;
import crypto.UrlUtil;

import java.util.ArrayList;

public final class FlagLogTask implements Runnable {
    public final int mVariant;
    /**
     * Holds a ReadPushErrorDetails for variant 0, a SwitcherTab for variant 1, a String for
     * variant 2 or a MenuMostReadType for variant 3.
     */
    public final Object target;
    public final String name;
    public final int count;
    public final boolean flag;
    public final ActivityLogManager logger;
    // Either a LogEvent or, for the push error variant, an ErrorLog.
    public final Enum event;

    /**
     * Variant 1: the tab id comes first, and the name is encoded before logging.
     */
    public FlagLogTask(LogParam.SwitcherTab target, String name, int count, boolean flag,
                  ActivityLogManager logger, LogEvent event) {
        this.mVariant = 1;
        this.target = target;
        this.name = name;
        this.count = count;
        this.flag = flag;
        this.logger = logger;
        this.event = event;
    }

    /**
     * Variant 0 alone takes an ErrorLog; keeping it in the Enum-typed event field lets run() cast
     * it back for addErrorLog.
     */
    public FlagLogTask(String name, int count, PushNotificationController.ReadPushErrorDetails target,
                  boolean flag, ActivityLogManager logger, ErrorLog event) {
        this.mVariant = 0;
        this.name = name;
        this.count = count;
        this.target = target;
        this.flag = flag;
        this.logger = logger;
        this.event = event;
    }

    public FlagLogTask(String name, String target, int count, boolean flag,
                  ActivityLogManager logger, LogEvent event) {
        this.mVariant = 2;
        this.name = name;
        this.target = target;
        this.count = count;
        this.flag = flag;
        this.logger = logger;
        this.event = event;
    }

    /**
     * Variant 3 puts the flag before the target id, unlike the other layouts, where the flag comes
     * last.
     */
    public FlagLogTask(String name, boolean flag, LogParam.MenuMostReadType target, int count,
                  ActivityLogManager logger, LogEvent event) {
        this.mVariant = 3;
        this.name = name;
        this.flag = flag;
        this.target = target;
        this.count = count;
        this.logger = logger;
        this.event = event;
    }

    @Override
    public final void run() {
        switch (mVariant) {
            case 0:
                ArrayList<String> list0 = new ArrayList<>();
                list0.add(name);
                list0.add(String.valueOf(count));
                list0.add(((PushNotificationController.ReadPushErrorDetails) target).getId());
                // toFlagString turns the boolean into the flag column; each of the four layouts
                // logs exactly four columns.
                list0.add(UiHelper.toFlagString(flag));
                logger.addErrorLog((ErrorLog) event, list0);
                break;
            case 1:
                ArrayList<String> list1 = new ArrayList<>();
                list1.add(((LogParam.SwitcherTab) target).getId());
                // The name is encoded only in this variant; the other three log it raw.
                list1.add(UrlUtil.hexEncode(name));
                list1.add(String.valueOf(count));
                list1.add(UiHelper.toFlagString(flag));
                logger.addEventLog((LogEvent) event, list1);
                break;
            case 2:
                ArrayList<String> list2 = new ArrayList<>();
                list2.add(name);
                list2.add((String) target);
                list2.add(String.valueOf(count));
                list2.add(UiHelper.toFlagString(flag));
                logger.addEventLog((LogEvent) event, list2);
                break;
            // Reached only by variant 3, the highest value any constructor sets; the target cast
            // matches the MenuMostReadType that constructor stores.
            default:
                ArrayList<String> list3 = new ArrayList<>();
                list3.add(name);
                list3.add(UiHelper.toFlagString(flag));
                list3.add(((LogParam.MenuMostReadType) target).getId());
                list3.add(String.valueOf(count));
                logger.addEventLog((LogEvent) event, list3);
                break;
        }
    }
}
