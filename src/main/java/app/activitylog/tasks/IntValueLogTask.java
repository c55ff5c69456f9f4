/*
 * Pairs one string with one int count and logs them as a two-column event through
 * ActivityLogManager.addEventLog. mVariant decides the column order and whether the string passes
 * through UrlUtil.hexEncode. The four-argument constructor fixes variant 1; the other takes it
 * from the caller.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;

import crypto.UrlUtil;

import java.util.ArrayList;

public final class IntValueLogTask implements Runnable {
    public final int mVariant;
    public final int mCount;
    public final String mValue;
    public final ActivityLogManager mLogger;
    public final LogEvent mEvent;

    /**
     * Variants 0 and 4 encode the value before the count; 2, 3 and any value outside 0 to 4 write
     * it raw before the count; only 1 puts the count first.
     */
    public IntValueLogTask(String value, int count, ActivityLogManager logger, LogEvent event, int variant) {
        mVariant = variant;
        mValue = value;
        mCount = count;
        mLogger = logger;
        mEvent = event;
    }

    /**
     * Argument order differs from the other constructor (count first, event before logger), and
     * the variant is fixed at 1, so the count is logged in the first column.
     */
    public IntValueLogTask(int countA, LogEvent event, ActivityLogManager logger, String value) {
        mVariant = 1;
        mCount = countA;
        mValue = value;
        mLogger = logger;
        mEvent = event;
    }

    @Override
    public final void run() {
        switch (mVariant) {
            case 0:
                ArrayList<String> list0 = new ArrayList<>();
                list0.add(UrlUtil.hexEncode(mValue));
                // The count becomes decimal text, e.g. 12 gives "12"; a negative count keeps its
                // minus sign.
                list0.add(String.valueOf(mCount));
                mLogger.addEventLog(mEvent, list0);
                break;
            case 1:
                ArrayList<String> list1 = new ArrayList<>();
                list1.add(String.valueOf(mCount));
                // Only this branch logs the value after the count, and without encoding.
                list1.add(mValue);
                mLogger.addEventLog(mEvent, list1);
                break;
            case 2:
                ArrayList<String> list2 = new ArrayList<>();
                list2.add(mValue);
                list2.add(String.valueOf(mCount));
                mLogger.addEventLog(mEvent, list2);
                break;
            case 3:
                ArrayList<String> list3 = new ArrayList<>();
                list3.add(mValue);
                list3.add(String.valueOf(mCount));
                mLogger.addEventLog(mEvent, list3);
                break;
            case 4:
                ArrayList<String> list4 = new ArrayList<>();
                list4.add(UrlUtil.hexEncode(mValue));
                list4.add(String.valueOf(mCount));
                mLogger.addEventLog(mEvent, list4);
                break;
            default:
                ArrayList<String> generic = new ArrayList<>();
                generic.add(mValue);
                generic.add(String.valueOf(mCount));
                mLogger.addEventLog(mEvent, generic);
                break;
        }
    }
}
