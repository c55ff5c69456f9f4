/*
 * Captures the details of one ad load as final fields so they can be written later as a
 * development log entry on whichever thread runs the task. run() flattens the fields into a fixed
 * twelve-entry string list and hands it to ActivityLogManager.addDevelopmentLog under
 * PerformanceLog.AD_LOAD_EXECUTION_TIME.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.activitylog.PerformanceLog;
import com.draratro.nfx.app.sfrc.ad.define.AdFormat;
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType;
import com.draratro.nfx.app.sfrc.ad.define.AdService;
import com.draratro.nfx.app.sfrc.ad.define.AdSubType;

import java.util.ArrayList;

public final class AdLoadTimeLogTask
implements Runnable {
    public final ActivityLogManager logManager;
    public final String firstId;
    public final String secondId;
    public final AdPlaceType placeType;
    public final int number;
    public final AdService service;
    public final AdFormat format;
    public final AdSubType subType;
    public final String thirdId;
    public final LogParam.AdLoadMode loadMode;
    public final LogParam.AdLoadResult loadResult;
    public final long executionTime;

    /**
     * run() calls methods on placeType, service, format, subType, loadMode and loadResult, so each
     * must be non-null by the time the task runs; the strings are stored as given.
     */
    public AdLoadTimeLogTask(String firstId, String secondId, AdPlaceType placeType, int number, AdService service, AdFormat format, AdSubType subType, String thirdId, LogParam.AdLoadMode loadMode, LogParam.AdLoadResult loadResult, long executionTime, ActivityLogManager logManager) {
        this.firstId = firstId;
        this.secondId = secondId;
        this.placeType = placeType;
        this.number = number;
        this.service = service;
        this.format = format;
        this.subType = subType;
        this.thirdId = thirdId;
        this.loadMode = loadMode;
        this.loadResult = loadResult;
        this.executionTime = executionTime;
        this.logManager = logManager;
    }

    @Override
    public final void run() {
        // Entries are positional: place, service and format contribute getLogId(), subType,
        // loadMode and loadResult contribute getId(), and the number and time go through
        // String.valueOf, so an executionTime of 250 is written as "250".
        ArrayList<String> list = new ArrayList<>();
        list.add(this.firstId);
        list.add(this.secondId);
        list.add(this.placeType.getLogId());
        list.add(String.valueOf(this.number));
        list.add(this.service.getLogId());
        list.add(this.format.getLogId());
        list.add(this.subType.getId());
        list.add(this.thirdId);
        // A constant "1" always occupies the ninth position, between thirdId and the load mode id.
        list.add("1");
        list.add(this.loadMode.getId());
        list.add(this.loadResult.getId());
        list.add(String.valueOf(this.executionTime));
        this.logManager.addDevelopmentLog(PerformanceLog.AD_LOAD_EXECUTION_TIME, list);
    }
}
