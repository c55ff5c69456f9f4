/*
 * Captures one web page log event and, when run, builds an eight-entry string list for
 * ActivityLogManager.addEventLog with the stored LogEvent. The URL and source each pass through
 * UiHelper.truncateBody, and the title passes through UrlUtil.hexEncode. The result contributes
 * its id, while index, status and duration are written with String.valueOf.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import app.compose.util.UiHelper;
import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.WebPageResult;
import crypto.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public final class WebPageLogTask implements Runnable {
    public final String pageUrl;
    public final String pageTitle;
    public final LogParam.WebPageResult result;
    public final int index;
    public final String source;
    public final int status;
    public final long duration;
    public final String extra;
    public final ActivityLogManager sender;
    public final LogEvent event;

    public WebPageLogTask(String url, String title, LogParam.WebPageResult result, int index,
                          String source, int status, long duration, String extra,
                          ActivityLogManager sender, LogEvent event) {
        // The constructor's url and title parameters are stored as pageUrl and pageTitle; no
        // conversion happens until run.
        this.pageUrl = url;
        this.pageTitle = title;
        this.result = result;
        this.index = index;
        this.source = source;
        this.status = status;
        this.duration = duration;
        this.extra = extra;
        this.sender = sender;
        this.event = event;
    }

    @Override
    public final void run() {
        List<String> params = new ArrayList<>();
        params.add(UiHelper.truncateBody(pageUrl));
        params.add(UrlUtil.hexEncode(pageTitle));
        // A null result throws NullPointerException here, so nothing is sent for that event.
        params.add(result.getId());
        params.add(String.valueOf(index));
        params.add(UiHelper.truncateBody(source));
        params.add(String.valueOf(status));
        params.add(String.valueOf(duration));
        params.add(extra);
        sender.addEventLog(event, params);
    }
}
