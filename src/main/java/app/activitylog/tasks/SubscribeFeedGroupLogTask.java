/*
 * Logs a feed group subscription. run() looks up the news item by id through the ItemRepository
 * held in logManager.lazyUserAgent, then logs four values: the source id, the news id, the
 * headline hex-encoded after UiHelper.truncate with a limit of 200, and the values passed to
 * joinStrings with "," as separator.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;

import app.feed.cache.News;
import app.compose.util.UiHelper;
import crypto.UrlUtil;
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository;

import java.util.ArrayList;
import java.util.List;

public final class SubscribeFeedGroupLogTask
implements Runnable {
    public final LogEvent event;
    public final ActivityLogManager logManager;
    public final String newsId;
    public final List values;
    // Every kind logs the same parameters
    public final int kind;
    public final LogParam.SubscribeFeedGroupFrom from;

    public SubscribeFeedGroupLogTask(LogParam.SubscribeFeedGroupFrom from, ActivityLogManager logManager, String newsId, List values, LogEvent event, int kind) {
        this.kind = kind;
        this.from = from;
        this.logManager = logManager;
        this.newsId = newsId;
        this.values = values;
        this.event = event;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: 
            default: {
                News news;
                LogParam.SubscribeFeedGroupFrom source = this.from;
                // A null source falls back to UNKNOWN so that getId() can still be called below.
                if (source == null) {
                    source = LogParam.SubscribeFeedGroupFrom.UNKNOWN;
                }
                // lazyUserAgent.getValue() is cast to ItemRepository; if no news matches the id,
                // or its headline is null, the headline becomes "" before truncation.
                String headline = (news = ((ItemRepository)this.logManager.lazyUserAgent.getValue()).getNewsById(this.newsId)) != null ? news.getHeadline() : null;
                if (headline == null) {
                    headline = "";
                }
                ArrayList<String> list = new ArrayList<>();
                list.add(source.getId());
                list.add(this.newsId);
                list.add(UrlUtil.hexEncode(UiHelper.truncate(headline, 200, false)));
                // values is a raw List passed straight to joinStrings.
                list.add(ActivityLogManager.joinStrings(this.values, ",", false));
                this.logManager.addEventLog(this.event, list);
            }
        }
    }
}
