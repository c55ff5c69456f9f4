/*
 * Logs a web referrer event as four columns: the url passed through UiHelper.truncateBody, the
 * referrer's id, then title and subtitle unchanged.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.common.WebReferrer;

import app.compose.util.UiHelper;

import java.util.ArrayList;

public final class ReferrerLogTask implements Runnable {
    public final int mVariant;
    public final String mUrl;
    public final WebReferrer mReferrer;
    public final String mTitle;
    public final String mSubtitle;
    public final ActivityLogManager mLogger;
    public final LogEvent mEvent;

    public ReferrerLogTask(String url, WebReferrer referrer, String title, String subtitle,
                    ActivityLogManager logger, LogEvent event, int variant) {
        mVariant = variant;
        mUrl = url;
        mReferrer = referrer;
        mTitle = title;
        mSubtitle = subtitle;
        mLogger = logger;
        mEvent = event;
    }

    @Override
    public final void run() {
        switch (mVariant) {
            case 0:
                ArrayList<String> list0 = new ArrayList<>();
                // The url is shortened by truncateBody, a different helper from the truncateShort
                // that ReadReferrerLogTask uses for its url.
                list0.add(UiHelper.truncateBody(mUrl));
                // mReferrer is dereferenced for its id, so a null referrer throws
                // NullPointerException; title and subtitle are added as given, null included.
                list0.add(mReferrer.getId());
                list0.add(mTitle);
                list0.add(mSubtitle);
                mLogger.addEventLog(mEvent, list0);
                break;
            default:
                ArrayList<String> list1 = new ArrayList<>();
                list1.add(UiHelper.truncateBody(mUrl));
                list1.add(mReferrer.getId());
                list1.add(mTitle);
                list1.add(mSubtitle);
                mLogger.addEventLog(mEvent, list1);
                break;
        }
    }
}
