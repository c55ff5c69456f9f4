/*
 * Captures the fields of one ad log event at construction and, when run, turns them into a
 * twelve-entry string list handed to ActivityLogManager.addEventLog under the stored LogEvent.
 * Enum-typed values contribute their log ids, and numbers are rendered with String.valueOf. The
 * value field is passed through UiHelper.truncateTitle before it is added. Nothing is built or
 * sent until run is invoked, and each further call to run sends the event again.
 */
package app.activitylog.tasks;

import app.compose.util.UiHelper;
import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.ad.define.AdFormat;
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType;
import com.draratro.nfx.app.sfrc.ad.define.AdService;
import com.draratro.nfx.app.sfrc.ad.define.AdSubType;

import java.util.ArrayList;
import java.util.List;

public final class AdLogTask2 implements Runnable {
    public final String action;
    public final String category;
    public final AdPlaceType placeType;
    public final int position;
    public final AdService service;
    public final AdFormat format;
    public final AdSubType subType;
    public final String label;
    public final String value;
    public final long timestamp;
    public final String detail;
    public final int count;
    public final ActivityLogManager sender;
    public final LogEvent event;

    public AdLogTask2(String action, String category, AdPlaceType placeType, int position,
                      AdService service, AdFormat format, AdSubType subType,
                      String label, String value, long timestamp, String detail, int count,
                      ActivityLogManager sender, LogEvent event) {
        this.action = action;
        this.category = category;
        this.placeType = placeType;
        this.position = position;
        this.service = service;
        this.format = format;
        this.subType = subType;
        this.label = label;
        this.value = value;
        this.timestamp = timestamp;
        this.detail = detail;
        this.count = count;
        this.sender = sender;
        this.event = event;
    }

    @Override
    public final void run() {
        // The add order fixes each value's index: action is 0, position 3, the converted value 8
        // and count 11. Reordering shifts every later index in what addEventLog receives.
        List<String> params = new ArrayList<>();
        params.add(action);
        params.add(category);
        // A null placeType, service, format or subType throws NullPointerException here, before
        // addEventLog is reached, so nothing is logged.
        params.add(placeType.getLogId());
        params.add(String.valueOf(position));
        params.add(service.getLogId());
        params.add(format.getLogId());
        params.add(subType.getId());
        params.add(label);
        params.add(UiHelper.truncateTitle(value));
        params.add(String.valueOf(timestamp));
        params.add(detail);
        params.add(String.valueOf(count));
        sender.addEventLog(event, params);
    }
}
