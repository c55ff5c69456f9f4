/*
 * Sends one of three event-log shapes, chosen by kind. The first constructor fixes kind 0 and
 * stores a KeywordPlace and a keyword List. The second stores a String place and an enum, and
 * takes kind from the caller. The fields are typed Object so both shapes fit, and run casts them
 * back according to kind, so the constructor used and the kind value must agree.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.KeywordPlace;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.RejectDailyNotificationReason;
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType;

import java.util.ArrayList;
import java.util.List;

public final class KeywordLogTask implements Runnable {
    public final Object keywordPlace;
    public final String name;
    public final ActivityLogManager logger;
    public final Object keywords;
    public final int rank;
    public final LogEvent event;
    public final int kind;

    /**
     * Fixes kind to 0, so run reads keywordPlace as a KeywordPlace and keywords as a raw List
     * whose entries go to joinStrings.
     */
    public KeywordLogTask(LogParam.KeywordPlace keywordPlace, String name, ActivityLogManager logger, List keywords, int rank, LogEvent event) {
        kind = 0;
        this.keywordPlace = keywordPlace;
        this.name = name;
        this.logger = logger;
        this.keywords = keywords;
        this.rank = rank;
        this.event = event;
    }

    /**
     * The caller supplies kind. Kind 1 expects a LogParam.RejectDailyNotificationReason in
     * logParam, and any other non-zero kind expects an AdPlaceType. Because the parameter is typed
     * Enum, a mismatch only fails as a ClassCastException in run.
     */
    public KeywordLogTask(String name, String keywordPlace, Enum logParam, int rank, ActivityLogManager logger, LogEvent event, int kind) {
        this.kind = kind;
        this.name = name;
        this.keywordPlace = keywordPlace;
        this.keywords = logParam;
        this.rank = rank;
        this.logger = logger;
        this.event = event;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                final List<String> values0 = new ArrayList<>();
                final LogParam.KeywordPlace place0 = (LogParam.KeywordPlace) keywordPlace;
                values0.add(place0.getId());
                values0.add(name);
                final List keywords0 = (List) keywords;
                // The keywords are joined with a comma and the flag false; the raw List is passed
                // through unchecked, so its elements are not verified as Strings here.
                values0.add(ActivityLogManager.joinStrings(keywords0, ",", false));
                values0.add(String.valueOf(rank));
                logger.addEventLog(event, values0);
                break;
            // Kind 1 and default both send name, place, an enum id and rank. They differ only in
            // whether the id comes from getId on the reject reason or getLogId on the AdPlaceType.
            case 1:
                final List<String> values1 = new ArrayList<>();
                values1.add(name);
                final String keywordPlaceString = (String) keywordPlace;
                values1.add(keywordPlaceString);
                final LogParam.RejectDailyNotificationReason logParam = (LogParam.RejectDailyNotificationReason) keywords;
                values1.add(logParam.getId());
                values1.add(String.valueOf(rank));
                logger.addEventLog(event, values1);
                break;
            default:
                final List<String> values2 = new ArrayList<>();
                values2.add(name);
                final String keywordPlaceString1 = (String) keywordPlace;
                values2.add(keywordPlaceString1);
                final AdPlaceType adPlaceType = (AdPlaceType) keywords;
                values2.add(adPlaceType.getLogId());
                values2.add(String.valueOf(rank));
                logger.addEventLog(event, values2);
                break;
        }
    }
}
