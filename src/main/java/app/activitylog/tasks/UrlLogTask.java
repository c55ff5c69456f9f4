/*
 * Logs a push-related event with eight values: the URL in URL-encoded UTF-8 form, the title, the
 * flag through toFlagString, the push action's log id, the two extra strings, and the two ints as
 * decimal strings.
 */
package app.activitylog.tasks;

import android.text.TextUtils;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.push.PushAction;
import com.draratro.nfx.app.sfrc.util.AppLogger;

import app.compose.util.UiHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public final class UrlLogTask implements Runnable {

    public final String rawUrl;
    public final String title;
    public final boolean enabled;
    public final PushAction pushAction;
    public final String extra;
    public final String extra2;
    public final int first;
    public final int second;
    public final ActivityLogManager logger;
    public final LogEvent event;

    public UrlLogTask(String rawUrl, String title, boolean enabled, PushAction pushAction,
                      String extra, String extra2, int first, int second, ActivityLogManager logger, LogEvent event) {
        this.rawUrl = rawUrl;
        this.title = title;
        this.enabled = enabled;
        this.pushAction = pushAction;
        this.extra = extra;
        this.extra2 = extra2;
        this.first = first;
        this.second = second;
        this.logger = logger;
        this.event = event;
    }

    @Override
    public final void run() {
        ActivityLogManager manager = this.logger;
        ArrayList params = new ArrayList();
        String encoded;

        // A null or empty URL skips encoding and logs an empty string, because TextUtils.isEmpty
        // treats both the same way.
        if (!TextUtils.isEmpty(this.rawUrl)) {
            try {
                // URLEncoder applies form encoding. For example, "a b/c" becomes "a+b%2Fc".
                encoded = URLEncoder.encode(this.rawUrl, "UTF-8");
            } catch (UnsupportedEncodingException exception) {
                // Every Java platform supports UTF-8. If this branch did run, the exception would
                // be logged and an empty URL sent, so the event would still be recorded.
                AppLogger.logException(exception);
                encoded = "";
            }
        } else {
            encoded = "";
        }
        params.add(encoded);
        params.add(this.title);
        params.add(UiHelper.toFlagString(this.enabled));
        // pushAction must be non-null, because its getLogId supplies slot four.
        params.add(this.pushAction.getLogId());
        params.add(this.extra);
        params.add(this.extra2);
        params.add(String.valueOf(this.first));
        params.add(String.valueOf(this.second));
        manager.addEventLog(this.event, params);
    }
}
