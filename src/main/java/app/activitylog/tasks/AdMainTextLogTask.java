/*
 * Holds the fields of one ad main-text log event and, when run, assembles a fifteen-entry string
 * list passed to ActivityLogManager.addEventLog with the stored LogEvent. The mode value given at
 * construction selects a switch branch. Case 0 and the default branch add the same values in the
 * same order, so every mode yields the identical list. Enum-typed inputs contribute their ids or
 * log ids, and text2 and extra1 go through UiHelper.truncateTitle.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import app.compose.util.UiHelper;
import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.ad.define.AdFormat;
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType;
import com.draratro.nfx.app.sfrc.ad.define.AdService;
import com.draratro.nfx.app.sfrc.ad.define.AdSubType;
import com.draratro.nfx.app.sfrc.ad.define.LargeAdPlace;

import java.util.ArrayList;
import java.util.List;

public final class AdMainTextLogTask implements Runnable {
    public final int mode;
    public final String title;
    public final String subtitle;
    public final AdPlaceType placeType;
    public final int index;
    public final AdService service;
    public final AdFormat format;
    public final AdSubType subType;
    public final String text1;
    public final String text2;
    public final LogParam.AdMainTextType mainTextType;
    public final String extra1;
    public final String extra2;
    public final LargeAdPlace place;
    public final ActivityLogManager sender;
    public final LogEvent event;

    /**
     * mode is the last constructor parameter but the first field assigned, so callers pass it
     * after event, not beside title.
     */
    public AdMainTextLogTask(String title, String subtitle, AdPlaceType placeType, int index,
                             AdService service, AdFormat format, AdSubType subType,
                             String text1, String text2, LogParam.AdMainTextType mainTextType,
                             String extra1, String extra2, LargeAdPlace place,
                             ActivityLogManager sender, LogEvent event, int mode) {
        this.mode = mode;
        this.title = title;
        this.subtitle = subtitle;
        this.placeType = placeType;
        this.index = index;
        this.service = service;
        this.format = format;
        this.subType = subType;
        this.text1 = text1;
        this.text2 = text2;
        this.mainTextType = mainTextType;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.place = place;
        this.sender = sender;
        this.event = event;
    }

    @Override
    public final void run() {
        // Both branches must stay in step: editing only case 0 would make the logged list depend
        // on mode, with mode 0 and mode 1 sending different index layouts for the same event.
        switch (mode) {
            case 0:
                List<String> copyParams = new ArrayList<>();
                copyParams.add(title);
                copyParams.add(subtitle);
                // A null placeType, service, format, subType, mainTextType or place throws
                // NullPointerException in either branch before anything is sent.
                copyParams.add(placeType.getLogId());
                copyParams.add(String.valueOf(index));
                copyParams.add(service.getLogId());
                copyParams.add(format.getLogId());
                copyParams.add(subType.getId());
                copyParams.add(text1);
                copyParams.add(UiHelper.truncateTitle(text2));
                copyParams.add(mainTextType.getId());
                copyParams.add(UiHelper.truncateTitle(extra1));
                copyParams.add(extra2);
                // Indexes 12 and 13 are always the literal "1", independent of any field, and
                // place's log id follows at index 14.
                copyParams.add("1");
                copyParams.add("1");
                copyParams.add(place.getLogId());
                sender.addEventLog(event, copyParams);
                // This return ends run right after the send; without it case 0 would fall through
                // into the default branch and log the event a second time.
                return;
            default:
                List<String> params = new ArrayList<>();
                params.add(title);
                params.add(subtitle);
                params.add(placeType.getLogId());
                params.add(String.valueOf(index));
                params.add(service.getLogId());
                params.add(format.getLogId());
                params.add(subType.getId());
                params.add(text1);
                params.add(UiHelper.truncateTitle(text2));
                params.add(mainTextType.getId());
                params.add(UiHelper.truncateTitle(extra1));
                params.add(extra2);
                params.add("1");
                params.add("1");
                params.add(place.getLogId());
                sender.addEventLog(event, params);
                return;
        }
    }
}
