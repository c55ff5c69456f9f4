/*
 * Records one video-ad event by copying its identifiers, title, flag and video type at
 * construction and turning them into an event log when run. Every case of the switch on kind,
 * default included, builds the same eleven entries in the same order and calls addEventLog with
 * the stored event, so the event passed in, not kind, decides what the entry means. The list holds
 * the two ids, place log id, number, service and format log ids, subType id, thirdId, the
 * truncated title, the flag string and the video type id.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.ad.define.AdFormat;
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType;
import com.draratro.nfx.app.sfrc.ad.define.AdService;
import com.draratro.nfx.app.sfrc.ad.define.AdSubType;

import app.compose.util.UiHelper;

import java.util.ArrayList;

public final class AdVideoLogTask
implements Runnable {
    public final LogEvent event;
    public final ActivityLogManager logManager;
    // Every kind logs the same parameters
    public final int kind;
    public final String firstId;
    public final String secondId;
    public final AdPlaceType placeType;
    public final int number;
    public final AdService service;
    public final AdFormat format;
    public final AdSubType subType;
    public final String thirdId;
    public final String title;
    public final boolean flag;
    public final LogParam.VideoAdType videoAdType;

    /**
     * kind is used only to pick a switch branch; any int is accepted, and values outside 0 to 3
     * fall through to default.
     */
    public AdVideoLogTask(String firstId, String secondId, AdPlaceType placeType, int number, AdService service, AdFormat format, AdSubType subType, String thirdId, String title, boolean flag, LogParam.VideoAdType videoAdType, ActivityLogManager logManager, LogEvent event, int kind) {
        this.kind = kind;
        this.firstId = firstId;
        this.secondId = secondId;
        this.placeType = placeType;
        this.number = number;
        this.service = service;
        this.format = format;
        this.subType = subType;
        this.thirdId = thirdId;
        this.title = title;
        this.flag = flag;
        this.videoAdType = videoAdType;
        this.logManager = logManager;
        this.event = event;
    }

    @Override
    public final void run() {
        // Because every branch is identical, a change to the logged layout has to be made in all
        // five branches to keep the output the same for every kind.
        switch (this.kind) {
            case 0: {
                ArrayList<String> list = new ArrayList<>();
                list.add(this.firstId);
                list.add(this.secondId);
                // placeType, service and format contribute getLogId() while subType contributes
                // getId(), the same split used by the ad request and load-time tasks.
                list.add(this.placeType.getLogId());
                list.add(String.valueOf(this.number));
                list.add(this.service.getLogId());
                list.add(this.format.getLogId());
                list.add(this.subType.getId());
                list.add(this.thirdId);
                // The title is shortened with truncateTitle before logging, and the flag is
                // rendered by toFlagString rather than Boolean.toString.
                list.add(UiHelper.truncateTitle(this.title));
                list.add(UiHelper.toFlagString(this.flag));
                // videoAdType is dereferenced here, so a null type throws NullPointerException
                // before addEventLog is reached.
                list.add(this.videoAdType.getId());
                // A new list is built on each run, so running the task twice passes two separate
                // lists to addEventLog.
                this.logManager.addEventLog(this.event, list);
                break;
            }
            case 1: {
                ArrayList<String> list = new ArrayList<>();
                list.add(this.firstId);
                list.add(this.secondId);
                list.add(this.placeType.getLogId());
                list.add(String.valueOf(this.number));
                list.add(this.service.getLogId());
                list.add(this.format.getLogId());
                list.add(this.subType.getId());
                list.add(this.thirdId);
                list.add(UiHelper.truncateTitle(this.title));
                list.add(UiHelper.toFlagString(this.flag));
                list.add(this.videoAdType.getId());
                this.logManager.addEventLog(this.event, list);
                break;
            }
            case 2: {
                ArrayList<String> list = new ArrayList<>();
                list.add(this.firstId);
                list.add(this.secondId);
                list.add(this.placeType.getLogId());
                list.add(String.valueOf(this.number));
                list.add(this.service.getLogId());
                list.add(this.format.getLogId());
                list.add(this.subType.getId());
                list.add(this.thirdId);
                list.add(UiHelper.truncateTitle(this.title));
                list.add(UiHelper.toFlagString(this.flag));
                list.add(this.videoAdType.getId());
                this.logManager.addEventLog(this.event, list);
                break;
            }
            case 3: {
                ArrayList<String> list = new ArrayList<>();
                list.add(this.firstId);
                list.add(this.secondId);
                list.add(this.placeType.getLogId());
                list.add(String.valueOf(this.number));
                list.add(this.service.getLogId());
                list.add(this.format.getLogId());
                list.add(this.subType.getId());
                list.add(this.thirdId);
                list.add(UiHelper.truncateTitle(this.title));
                list.add(UiHelper.toFlagString(this.flag));
                list.add(this.videoAdType.getId());
                this.logManager.addEventLog(this.event, list);
                break;
            }
            // Default handles every kind other than 0 to 3, negatives included, and still logs the
            // full eleven-entry list.
            default: {
                ArrayList<String> list = new ArrayList<>();
                list.add(this.firstId);
                list.add(this.secondId);
                list.add(this.placeType.getLogId());
                list.add(String.valueOf(this.number));
                list.add(this.service.getLogId());
                list.add(this.format.getLogId());
                list.add(this.subType.getId());
                list.add(this.thirdId);
                list.add(UiHelper.truncateTitle(this.title));
                list.add(UiHelper.toFlagString(this.flag));
                list.add(this.videoAdType.getId());
                this.logManager.addEventLog(this.event, list);
            }
        }
    }
}
