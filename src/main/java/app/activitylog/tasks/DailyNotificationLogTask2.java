/*
 * Records the settings of a daily notification and, when run, converts them into a fourteen-entry
 * string list sent through ActivityLogManager.addEventLog with the stored LogEvent. Title and body
 * pass through UrlUtil.hexEncode, and the enabled flag passes through UiHelper.toFlagString. Hour
 * and minute merge into one entry via UiHelper.formatTime. A constant is also inserted, so
 * fourteen data fields still yield fourteen entries.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import app.compose.util.UiHelper;
import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.common.NotificationPriority;
import crypto.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public final class DailyNotificationLogTask2 implements Runnable {
    public final String title;
    public final String body;
    public final LogParam.DailyNotificationStyle style;
    public final int count;
    public final boolean enabled;
    public final String priority;
    public final String tagA;
    public final String channel;
    public final int badge;
    public final int hour;
    public final int minute;
    public final int duration;
    public final int repeat;
    public final String message;
    public final ActivityLogManager sender;
    public final LogEvent event;

    public DailyNotificationLogTask2(String title, String body, LogParam.DailyNotificationStyle style,
                                     int count, boolean enabled, String priority,
                                     String tagA, String channel, int badge,
                                     int hour, int minute, int duration, int repeat,
                                     String message, ActivityLogManager sender, LogEvent event) {
        this.title = title;
        this.body = body;
        this.style = style;
        this.count = count;
        this.enabled = enabled;
        this.priority = priority;
        this.tagA = tagA;
        this.channel = channel;
        this.badge = badge;
        this.hour = hour;
        this.minute = minute;
        this.duration = duration;
        this.repeat = repeat;
        this.message = message;
        this.sender = sender;
        this.event = event;
    }

    @Override
    public final void run() {
        List<String> params = new ArrayList<>();
        params.add(UrlUtil.hexEncode(title));
        params.add(UrlUtil.hexEncode(body));
        // A null style throws NullPointerException here, before the send.
        params.add(style.getId());
        // Index 3 is always NotificationPriority.MAX's log id, not the priority field; the
        // caller-supplied priority string goes in unchanged at index 6.
        params.add(NotificationPriority.MAX.getLogId());
        params.add(String.valueOf(count));
        params.add(UiHelper.toFlagString(enabled));
        params.add(priority);
        params.add(tagA);
        params.add(channel);
        params.add(String.valueOf(badge));
        // hour and minute become a single entry at index 10, so duration, repeat and message sit
        // at 11, 12 and 13.
        params.add(UiHelper.formatTime(hour, minute));
        params.add(String.valueOf(duration));
        params.add(String.valueOf(repeat));
        params.add(message);
        sender.addEventLog(event, params);
    }
}
