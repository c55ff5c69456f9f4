/*
 * Logs an unsubscribe event in one of two shapes picked by kind, with source and detail held as
 * loosely typed fields. Kind 0 writes the truncated source text and the referrer id, while any
 * other kind writes the unsubscribe source id, the hex-encoded uid and the shortened headline of
 * the News.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.common.WebReferrer;

import app.feed.cache.News;
import app.compose.util.UiHelper;
import crypto.UrlUtil;

import java.util.ArrayList;

public final class UnsubscribeLogTask
implements Runnable {
    public final LogEvent event;
    public final ActivityLogManager logManager;
    // 0: source is a String and detail a WebReferrer; else an UnsubscribeFrom and a News
    public final Object source;
    public final Comparable detail;
    public final int kind;

    public UnsubscribeLogTask(Object source, Comparable detail, ActivityLogManager logManager, LogEvent event, int kind) {
        this.kind = kind;
        this.source = source;
        this.detail = detail;
        this.logManager = logManager;
        this.event = event;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ArrayList<String> list = new ArrayList<>();
                // These casts assume the kind 0 types; a mismatch throws ClassCastException.
                list.add(UiHelper.truncateBody((String) this.source));
                list.add(((WebReferrer) this.detail).getId());
                this.logManager.addEventLog(this.event, list);
                break;
            }
            default: {
                LogParam.UnsubscribeFrom from;
                String headline;
                String uid;
                News news;
                from = (LogParam.UnsubscribeFrom) this.source;
                // A null source maps to UNKNOWN and a null News to an empty headline and uid, so a
                // missing item still yields three entries.
                if (from == null) {
                    from = LogParam.UnsubscribeFrom.UNKNOWN;
                }
                if ((news = (News) this.detail) != null) {
                    headline = news.getHeadline();
                    uid = news.getUid();
                } else {
                    headline = "";
                    uid = "";
                }
                ArrayList<String> list = new ArrayList<>();
                list.add(from.getId());
                // Only the uid is hex-encoded; the headline goes through truncateShort instead.
                list.add(UrlUtil.hexEncode(uid));
                list.add(UiHelper.truncateShort(headline));
                this.logManager.addEventLog(this.event, list);
            }
        }
    }
}
