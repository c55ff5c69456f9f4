/*
 * Logs an event whose columns mix caller values with fixed placeholders, choosing among four
 * layouts by mVariant. Three constructors fill the same three value fields, two strings and an
 * int, in different argument orders. The first fixes variant 0, the third fixes variant 2, and the
 * second takes the variant from the caller.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;

import crypto.UrlUtil;

import java.util.ArrayList;

public final class EmptyFieldsLogTask implements Runnable {
    public final int mVariant;
    public final String first;
    public final String second;
    public final int count;
    public final ActivityLogManager logger;
    public final LogEvent event;

    /**
     * Variant 0: path becomes the first string, metadata the count and title the second string.
     */
    public EmptyFieldsLogTask(String path, int metadata, String title, ActivityLogManager logger, LogEvent event) {
        this.mVariant = 0;
        this.first = path;
        this.count = metadata;
        this.second = title;
        this.logger = logger;
        this.event = event;
    }

    /**
     * The caller's variant picks 1 for a plain three-column list, and any value other than 0, 1 or
     * 2 gives the default layout; passing 0 or 2 reuses those layouts with name and type in the
     * first and second slots.
     */
    public EmptyFieldsLogTask(String name, String type, int size, ActivityLogManager logger, LogEvent event,
            int variant) {
        this.mVariant = variant;
        this.first = name;
        this.second = type;
        this.count = size;
        this.logger = logger;
        this.event = event;
    }

    public EmptyFieldsLogTask(int metadata, String header, String body, ActivityLogManager logger, LogEvent event) {
        this.mVariant = 2;
        this.count = metadata;
        this.first = header;
        this.second = body;
        this.logger = logger;
        this.event = event;
    }

    @Override
    public final void run() {
        switch (mVariant) {
            case 0:
                ArrayList<String> list0 = new ArrayList<>();
                // Leading columns of this event stay empty.
                list0.add("");
                list0.add("");
                list0.add("");
                list0.add("");
                list0.add("");
                list0.add("");
                // After the six placeholders come first, count and second, nine columns in all;
                // e.g. first "a", count 3, second "b" end the list with a, 3, b.
                list0.add(first);
                list0.add(String.valueOf(count));
                list0.add(second);
                logger.addEventLog(event, list0);
                break;
            case 1:
                ArrayList<String> list1 = new ArrayList<>();
                list1.add(first);
                list1.add(second);
                list1.add(String.valueOf(count));
                logger.addEventLog(event, list1);
                break;
            case 2:
                ArrayList<String> list2 = new ArrayList<>();
                list2.add(String.valueOf(count));
                // The second column encodes null, so its content depends on how UrlUtil.hexEncode
                // treats null; header and body are encoded, while the count stays plain decimal
                // text.
                list2.add(UrlUtil.hexEncode(null));
                list2.add(UrlUtil.hexEncode(first));
                list2.add(UrlUtil.hexEncode(second));
                logger.addEventLog(event, list2);
                break;
            default:
                ArrayList<String> list3 = new ArrayList<>();
                // The default layout starts with a literal "0" column, then first, second and
                // count, four columns in all.
                list3.add("0");
                list3.add(first);
                list3.add(second);
                list3.add(String.valueOf(count));
                logger.addEventLog(event, list3);
                break;
        }
    }
}
