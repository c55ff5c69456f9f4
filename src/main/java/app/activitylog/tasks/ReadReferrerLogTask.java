/*
 * Logs a read event with a referrer as seven columns in the order name, url, title, flag,
 * referrer, flagA, flagB. Name and title are encoded by UrlUtil.hexEncode, the url is shortened by
 * UiHelper.truncateShort, the three booleans become flag strings and the referrer contributes its
 * id.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.common.ReadReferrer;

import app.compose.util.UiHelper;
import crypto.UrlUtil;

import java.util.ArrayList;

public final class ReadReferrerLogTask implements Runnable {
    public final String name;
    public final String url;
    public final String title;
    public final boolean flag;
    public final ReadReferrer referrer;
    public final boolean flagA;
    public final boolean flagB;
    public final ActivityLogManager logger;
    public final LogEvent event;

    public ReadReferrerLogTask(String name, String url, String title, boolean flag,
                        ReadReferrer referrer, boolean flagA, boolean flagB,
                        ActivityLogManager logger, LogEvent event) {
        this.name = name;
        this.url = url;
        this.title = title;
        this.flag = flag;
        this.referrer = referrer;
        this.flagA = flagA;
        this.flagB = flagB;
        this.logger = logger;
        this.event = event;
    }

    @Override
    public final void run() {
        ArrayList<String> list = new ArrayList<>();
        list.add(UrlUtil.hexEncode(name));
        // The url goes through truncateShort rather than hexEncode, unlike the name and title on
        // either side of it.
        list.add(UiHelper.truncateShort(url));
        list.add(UrlUtil.hexEncode(title));
        list.add(UiHelper.toFlagString(flag));
        // referrer is dereferenced, so a null referrer throws NullPointerException when run.
        list.add(referrer.getId());
        list.add(UiHelper.toFlagString(flagA));
        list.add(UiHelper.toFlagString(flagB));
        logger.addEventLog(event, list);
    }
}
