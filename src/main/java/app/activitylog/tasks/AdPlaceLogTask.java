/*
 * Defers an ad-placement event log to whichever thread runs the task; each of the two constructors
 * fixes kind, which tells run() how to read the Object-typed place and format fields. The typed
 * constructor makes run() hex-encode the two values and write the place and format log ids. The
 * string constructor makes it write every value unchanged, with the number moved to the end.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.ad.define.AdFormat;
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType;

import app.compose.util.UiHelper;
import crypto.UrlUtil;

import java.util.ArrayList;

public final class AdPlaceLogTask
implements Runnable {
    public final LogEvent event;
    public final ActivityLogManager logManager;
    // 0: place and format are AdPlaceType and AdFormat; 1: both are strings
    public final int kind;
    public final String firstValue;
    public final String secondValue;
    /**
     * Declared as Object because its runtime type depends on kind; run() casts it, so a value that
     * does not match kind throws ClassCastException.
     */
    public final Object place;
    public final Object format;
    public final int number;

    public AdPlaceLogTask(int number, LogEvent event, ActivityLogManager logManager, String firstValue, String secondValue, String place, String format) {
        this.kind = 1;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.place = place;
        this.format = format;
        this.number = number;
        this.logManager = logManager;
        this.event = event;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ArrayList<String> list = new ArrayList<>();
                // Only this layout passes the two values through UrlUtil.hexEncode; the order is
                // both values, place log id, number, format log id.
                list.add(UrlUtil.hexEncode(this.firstValue));
                list.add(UrlUtil.hexEncode(this.secondValue));
                list.add(((AdPlaceType) this.place).getLogId());
                list.add(String.valueOf(this.number));
                list.add(((AdFormat) this.format).getLogId());
                this.logManager.addEventLog(this.event, list);
                break;
            }
            case 1: {
                ArrayList<String> list = new ArrayList<>();
                // Here the number comes last, after place and format, giving five entries in all.
                list.add(this.firstValue);
                list.add(this.secondValue);
                list.add((String) this.place);
                list.add((String) this.format);
                list.add(String.valueOf(this.number));
                this.logManager.addEventLog(this.event, list);
            }
        }
    }

    public AdPlaceLogTask(String firstValue, String secondValue, AdPlaceType place, int number, AdFormat format, ActivityLogManager logManager, LogEvent event) {
        this.kind = 0;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.place = place;
        this.number = number;
        this.format = format;
        this.logManager = logManager;
        this.event = event;
    }
}
