/*
 * Records one daily-notification event as a fixed 19-column list passed to
 * ActivityLogManager.addEventLog. Tag and subtitle go through UrlUtil.hexEncode, enum parameters
 * contribute their getId() values, and numbers are rendered with String.valueOf. The column
 * positions are set only by the order of the add() calls in run().
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.common.NotificationPriority;

import app.compose.util.UiHelper;
import crypto.UrlUtil;

import java.util.ArrayList;

public final class DailyNotificationLogTask implements Runnable {
    public final String tag;
    public final LogParam.DailyNotificationStyle style;
    public final String subtitle;
    public final LogParam.DailyRecommendType recommendType;
    public final LogParam.TopNewsReason reason;
    public final String text;
    public final LogParam.TopNewsReason secondReason;
    public final int countA;
    public final int countB;
    public final int minValue;
    public final int maxValue;
    public final int sequence;
    public final String stringA;
    public final String stringB;
    public final ActivityLogManager logger;
    public final LogEvent event;

    public DailyNotificationLogTask(String tag, LogParam.DailyNotificationStyle style, String subtitle,
                             LogParam.DailyRecommendType recommendType, LogParam.TopNewsReason reason,
                             String text, LogParam.TopNewsReason secondReason, int countA, int countB,
                             int minValue, int maxValue, int sequence, String stringA,
                             String stringB, ActivityLogManager logger, LogEvent event) {
        this.tag = tag;
        this.style = style;
        this.subtitle = subtitle;
        this.recommendType = recommendType;
        this.reason = reason;
        this.text = text;
        this.secondReason = secondReason;
        this.countA = countA;
        this.countB = countB;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.sequence = sequence;
        this.stringA = stringA;
        this.stringB = stringB;
        this.logger = logger;
        this.event = event;
    }

    @Override
    public final void run() {
        // Column order is fixed by the sequence of add() calls; inserting or removing one shifts
        // every later column.
        ArrayList<String> list = new ArrayList<>();
        list.add(UrlUtil.hexEncode(tag));
        // The second, fifth, seventh and eighth columns are placeholders built by encoding an
        // empty string, so they pass through the same encoder as the filled text columns.
        list.add(UrlUtil.hexEncode(""));
        // style, recommendType, reason and secondReason are all dereferenced, so a null for any of
        // them throws NullPointerException when run.
        list.add(style.getId());
        // The priority column is fixed to NotificationPriority.MAX whatever the constructor
        // received.
        list.add(NotificationPriority.MAX.getLogId());
        list.add(UrlUtil.hexEncode(""));
        list.add(UrlUtil.hexEncode(subtitle));
        list.add(UrlUtil.hexEncode(""));
        list.add(UrlUtil.hexEncode(""));
        list.add(String.valueOf(recommendType.getId()));
        list.add(reason.getId());
        // text is added as given while tag and subtitle are encoded; the thirteenth column below
        // is a literal empty string with no encoding.
        list.add(text);
        list.add(secondReason.getId());
        list.add("");
        list.add(String.valueOf(countA));
        list.add(String.valueOf(countB));
        // minValue and maxValue are combined into a single column by UiHelper.formatTime.
        list.add(UiHelper.formatTime(minValue, maxValue));
        list.add(String.valueOf(sequence));
        list.add(stringA);
        list.add(stringB);
        logger.addEventLog(event, list);
    }
}
