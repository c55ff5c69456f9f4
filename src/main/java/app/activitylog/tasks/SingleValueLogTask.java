/*
 * Logs a one-column event whose single value is either added as given or passed through
 * UrlUtil.hexEncode, depending on mVariant. The constructor takes the variant from the caller.
 * run() builds a fresh one-element list on each call and hands it to
 * ActivityLogManager.addEventLog.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;

import crypto.UrlUtil;

import java.util.ArrayList;

public final class SingleValueLogTask implements Runnable {
    // Selects whether run() encodes the value before logging it.
    public final int mVariant;
    public final String mValue;
    public final ActivityLogManager mLogger;
    public final LogEvent mEvent;

    /**
     * Argument order is variant, event, logger, value; variants 5, 6 and 9 encode the value, while
     * 0 to 4, 7, 8, 10 and any other number log it raw.
     */
    public SingleValueLogTask(int variant, LogEvent event, ActivityLogManager logger, String value) {
        mVariant = variant;
        mValue = value;
        mLogger = logger;
        mEvent = event;
    }

    @Override
    public final void run() {
        switch (mVariant) {
            case 0:
                ArrayList<String> list0 = new ArrayList<>();
                // ArrayList accepts null, so a null value is logged as a single null column in
                // every raw branch.
                list0.add(mValue);
                mLogger.addEventLog(mEvent, list0);
                break;
            case 1:
                ArrayList<String> list1 = new ArrayList<>();
                list1.add(mValue);
                mLogger.addEventLog(mEvent, list1);
                break;
            case 2:
                ArrayList<String> list2 = new ArrayList<>();
                list2.add(mValue);
                mLogger.addEventLog(mEvent, list2);
                break;
            case 3:
                ArrayList<String> list3 = new ArrayList<>();
                list3.add(mValue);
                mLogger.addEventLog(mEvent, list3);
                break;
            case 4:
                ArrayList<String> list4 = new ArrayList<>();
                list4.add(mValue);
                mLogger.addEventLog(mEvent, list4);
                break;
            case 5:
                ArrayList<String> list5 = new ArrayList<>();
                // Encoded case: the column holds hexEncode(mValue) rather than mValue, so the
                // value's handling, including null, is decided by that encoder.
                list5.add(UrlUtil.hexEncode(mValue));
                mLogger.addEventLog(mEvent, list5);
                break;
            case 6:
                ArrayList<String> list6 = new ArrayList<>();
                list6.add(UrlUtil.hexEncode(mValue));
                mLogger.addEventLog(mEvent, list6);
                break;
            case 7:
                ArrayList<String> list7 = new ArrayList<>();
                list7.add(mValue);
                mLogger.addEventLog(mEvent, list7);
                break;
            case 8:
                ArrayList<String> list8 = new ArrayList<>();
                list8.add(mValue);
                mLogger.addEventLog(mEvent, list8);
                break;
            case 9:
                ArrayList<String> list9 = new ArrayList<>();
                list9.add(UrlUtil.hexEncode(mValue));
                mLogger.addEventLog(mEvent, list9);
                break;
            case 10:
                ArrayList<String> list10 = new ArrayList<>();
                list10.add(mValue);
                mLogger.addEventLog(mEvent, list10);
                break;
            default:
                ArrayList<String> generic = new ArrayList<>();
                generic.add(mValue);
                mLogger.addEventLog(mEvent, generic);
                break;
        }
    }
}
