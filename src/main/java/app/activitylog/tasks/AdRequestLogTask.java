/*
 * Holds everything known about one ad request and, when run, logs it as an event through
 * ActivityLogManager.addEventLog under the stored event. run() builds a nineteen-entry positional
 * list: the identifiers and enum ids, a constant, four titles and two bodies shortened by
 * UiHelper, the extra string, two more constants and the second number.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.ad.define.AdFormat;
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType;
import com.draratro.nfx.app.sfrc.ad.define.AdService;
import com.draratro.nfx.app.sfrc.ad.define.AdSubType;

import app.compose.util.UiHelper;

import java.util.ArrayList;

public final class AdRequestLogTask
implements Runnable {
    public final LogEvent event;
    public final ActivityLogManager logManager;
    public final String firstId;
    public final String secondId;
    public final AdPlaceType placeType;
    public final int number;
    public final AdService service;
    public final AdFormat format;
    public final AdSubType subType;
    public final String thirdId;
    public final String firstTitle;
    public final String secondTitle;
    public final String thirdTitle;
    public final String fourthTitle;
    public final String firstBody;
    public final String secondBody;
    public final String extra;
    public final int secondNumber;

    /**
     * run() calls methods on placeType, service, format, subType and logManager, so they must be
     * non-null; the string arguments are stored as given.
     */
    public AdRequestLogTask(String firstId, String secondId, AdPlaceType placeType, int number, AdService service, AdFormat format, AdSubType subType, String thirdId, String firstTitle, String secondTitle, String thirdTitle, String fourthTitle, String firstBody, String secondBody, String extra, int secondNumber, ActivityLogManager logManager, LogEvent event) {
        this.firstId = firstId;
        this.secondId = secondId;
        this.placeType = placeType;
        this.number = number;
        this.service = service;
        this.format = format;
        this.subType = subType;
        this.thirdId = thirdId;
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
        this.thirdTitle = thirdTitle;
        this.fourthTitle = fourthTitle;
        this.firstBody = firstBody;
        this.secondBody = secondBody;
        this.extra = extra;
        this.secondNumber = secondNumber;
        this.logManager = logManager;
        this.event = event;
    }

    @Override
    public final void run() {
        ArrayList<String> list = new ArrayList<>();
        list.add(this.firstId);
        list.add(this.secondId);
        list.add(this.placeType.getLogId());
        list.add(String.valueOf(this.number));
        list.add(this.service.getLogId());
        list.add(this.format.getLogId());
        list.add(this.subType.getId());
        list.add(this.thirdId);
        // Constant "1" sits at index 8, between thirdId and the first title.
        list.add("1");
        // Titles go through truncateTitle and bodies through truncateBody, so none of the six
        // texts is logged raw.
        list.add(UiHelper.truncateTitle(this.firstTitle));
        list.add(UiHelper.truncateTitle(this.secondTitle));
        list.add(UiHelper.truncateTitle(this.thirdTitle));
        list.add(UiHelper.truncateTitle(this.fourthTitle));
        list.add(UiHelper.truncateBody(this.firstBody));
        list.add(UiHelper.truncateBody(this.secondBody));
        list.add(this.extra);
        // Two more constant "1" entries come before secondNumber, which is the nineteenth and last
        // entry.
        list.add("1");
        list.add("1");
        list.add(String.valueOf(this.secondNumber));
        this.logManager.addEventLog(this.event, list);
    }
}
