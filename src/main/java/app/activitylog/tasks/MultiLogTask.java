/*
 * Holds one event's values in a small set of generic fields and, when run, writes one of four
 * column layouts to ActivityLogManager.addEventLog. Each constructor fixes mVariant and stores its
 * arguments into mTag, mCount, mLevel, mExtra and mSource, with meanings that vary per
 * constructor. run() casts mExtra and mSource back to the types that constructor stored. The
 * variant a constructor sets and the casts in run() must therefore stay in step.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.common.SectionLayout;
import com.draratro.nfx.app.sfrc.common.SectionType;

import java.util.ArrayList;
import java.util.List;

public final class MultiLogTask implements Runnable {
    // Selects which parameter layout run() writes.
    public final int mVariant;
    public final String mTag;
    public final int mCount;
    public final int mLevel;
    /**
     * Holds a String for variants 0 and 3, a SectionLayout for variant 1 or a SectionType for
     * variant 2.
     */
    public final Object mExtra;
    /**
     * Holds a LogParam.KeywordPlace for variant 0, a List<String> for variant 1, a SectionLayout
     * for variant 2 or a String for variant 3.
     */
    public final Object mSource;
    public final ActivityLogManager mLogger;
    public final LogEvent mEvent;

    /**
     * concept is logged first as its id; query is kept in mTag and screenId in mExtra.
     */
    public MultiLogTask(LogParam.KeywordPlace concept, int itemCount, String query, String screenId,
                 int level, ActivityLogManager logger, LogEvent event) {
        mVariant = 0;
        mSource = concept;
        mCount = itemCount;
        mTag = query;
        mExtra = screenId;
        mLevel = level;
        mLogger = logger;
        mEvent = event;
    }

    /**
     * path is stored by reference, so changes the caller makes to that list before run() appear in
     * the joined column.
     */
    public MultiLogTask(String tag, int metadata, ActivityLogManager logger, List<String> path,
                 int estimatedDepth, SectionLayout layout, LogEvent event) {
        mVariant = 1;
        mTag = tag;
        mCount = metadata;
        mLogger = logger;
        mSource = path;
        mLevel = estimatedDepth;
        mExtra = layout;
        mEvent = event;
    }

    public MultiLogTask(String screenId, int itemCount, int level, SectionLayout layout,
                 SectionType type, ActivityLogManager logger, LogEvent event) {
        mVariant = 2;
        mTag = screenId;
        mCount = itemCount;
        mLevel = level;
        mSource = layout;
        mExtra = type;
        mLogger = logger;
        mEvent = event;
    }

    public MultiLogTask(int count, int level, LogEvent event, ActivityLogManager logger,
                 String screenId, String extra, String secondExtra) {
        mVariant = 3;
        mTag = screenId;
        mCount = count;
        mLevel = level;
        mExtra = extra;
        mSource = secondExtra;
        mLogger = logger;
        mEvent = event;
    }

    @Override
    public final void run() {
        switch (mVariant) {
            case 0:
                ArrayList<String> list0 = new ArrayList<>();
                list0.add(((LogParam.KeywordPlace) mSource).getId());
                list0.add(String.valueOf(mCount));
                list0.add(mTag);
                list0.add((String) mExtra);
                list0.add(String.valueOf(mLevel));
                mLogger.addEventLog(mEvent, list0);
                break;
            case 1:
                ArrayList<String> list1 = new ArrayList<>();
                list1.add(mTag);
                list1.add(String.valueOf(mCount));
                // The path list is joined with "," and true; the unchecked cast holds because only
                // variant 1 stores a List in mSource.
                list1.add(ActivityLogManager.joinStrings((List<String>) mSource, ",", true));
                // An empty placeholder column sits between the joined path and the depth.
                list1.add("");
                list1.add(String.valueOf(mLevel));
                list1.add(((SectionLayout) mExtra).getId());
                mLogger.addEventLog(mEvent, list1);
                break;
            case 2:
                ArrayList<String> list2 = new ArrayList<>();
                list2.add(mTag);
                list2.add(String.valueOf(mCount));
                list2.add(String.valueOf(mLevel));
                // In variant 2 the layout is in mSource and the type in mExtra, the reverse of
                // variant 1, which keeps the layout in mExtra.
                list2.add(((SectionLayout) mSource).getId());
                list2.add(((SectionType) mExtra).getId());
                mLogger.addEventLog(mEvent, list2);
                break;
            // Only the fourth constructor sets variant 3, which lands here; both Object fields are
            // read as Strings, extra before secondExtra.
            default:
                ArrayList<String> list3 = new ArrayList<>();
                list3.add(mTag);
                list3.add(String.valueOf(mCount));
                list3.add(String.valueOf(mLevel));
                list3.add((String) mExtra);
                list3.add((String) mSource);
                mLogger.addEventLog(mEvent, list3);
                break;
        }
    }
}
