/*
 * Collects the details of one ad event and, when run, passes them to
 * ActivityLogManager.addEventLog as a single ordered list of thirteen values. The logger reads
 * each value by its position, so the order of the add calls in run() is the record format. Any
 * change to that order shifts every later slot.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.AdMainTextType;
import com.draratro.nfx.app.sfrc.ad.define.AdFormat;
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType;
import com.draratro.nfx.app.sfrc.ad.define.AdService;
import com.draratro.nfx.app.sfrc.ad.define.AdSubType;
import com.draratro.nfx.app.sfrc.ad.define.LargeAdPlace;

import app.compose.util.UiHelper;

import java.util.ArrayList;

public final class AdLogTask implements Runnable {
    public final String firstText;
    public final String secondText;
    public final AdPlaceType placeType;
    public final AdService service;
    public final AdFormat format;
    public final AdSubType subType;
    public final String label;
    public final LogParam.AdMainTextType mainTextType;
    public final LargeAdPlace largePlace;
    public final ActivityLogManager logger;
    public final LogEvent event;

    public AdLogTask(String firstText, String secondText, AdPlaceType placeType, AdService service, AdFormat format,
                     AdSubType subType, String label, LogParam.AdMainTextType mainTextType, LargeAdPlace largePlace, ActivityLogManager logger, LogEvent event) {

        this.firstText = firstText;
        this.secondText = secondText;
        this.placeType = placeType;
        this.service = service;
        this.format = format;
        this.subType = subType;
        this.label = label;
        this.mainTextType = mainTextType;
        this.largePlace = largePlace;
        this.logger = logger;
        this.event = event;
    }

    @Override
    public final void run() {
        // The list is raw and its positions are fixed. A new value added anywhere but the end
        // moves all later slots.
        ArrayList arrayList = new ArrayList();
        arrayList.add(this.firstText);
        arrayList.add(this.secondText);
        arrayList.add(this.placeType.getLogId());
        // Slot four is always the string "0". No field affects it.
        arrayList.add(String.valueOf(0));
        arrayList.add(this.service.getLogId());
        arrayList.add(this.format.getLogId());
        arrayList.add(this.subType.getId());
        arrayList.add(this.label);
        // Slots nine and eleven hold whatever UiHelper.truncateTitle returns for an empty string,
        // not a field value. Slot twelve is a literal empty string.
        arrayList.add(UiHelper.truncateTitle(""));
        arrayList.add(this.mainTextType.getId());
        arrayList.add(UiHelper.truncateTitle(""));
        arrayList.add("");
        // placeType, service, format, subType, mainTextType and largePlace are all dereferenced
        // while the list is built. Each of them must be non-null, or run() throws before
        // addEventLog is reached.
        arrayList.add(this.largePlace.getLogId());
        this.logger.addEventLog(this.event, arrayList);
    }
}
