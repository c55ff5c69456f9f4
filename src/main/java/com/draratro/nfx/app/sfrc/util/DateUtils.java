/*
 * Formats a post time for display. A null date gives "". A time within the last 24 hours gives a
 * relative phrase such as "3 hours ago". Anything older, or any time in the future, gives the
 * locale's short date.
 */
package com.draratro.nfx.app.sfrc.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/** Post times as the older lists show them: "5 minutes ago" within a day, else the date. */
public class DateUtils {

    private static final long DAY_MILLIS = 24L * 60L * 60L * 1000L;

    public static String formatDate(Date date, Context context) {
        if (date == null) {
            return "";
        }
        long now = System.currentTimeMillis();
        if (now - date.getTime() < DAY_MILLIS && date.getTime() <= now) {
            return android.text.format.DateUtils.getRelativeTimeSpanString(date.getTime(), now,
                    android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
        }
        return DateFormat.getDateFormat(context).format(date);
    }

    /**
     * Alias of formatDate with the same rules.
     */
    public static String format(Date date, Context context) {
        return formatDate(date, context);
    }
}
