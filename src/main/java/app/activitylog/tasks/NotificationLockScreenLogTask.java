/*
 * Turns a snapshot of lock-screen notification settings into one event log entry. run() lays out
 * nine slot positions twice, once as enabled flags and once as NotificationLockScreenCode values,
 * and pads the three positions that have no fields. It joins each list into one string with
 * ActivityLogManager.joinStrings and places both strings among eleven parameters passed to
 * addEventLog.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.common.NotificationLockScreenCode;

import app.compose.util.UiHelper;
import crypto.UrlUtil;

import java.util.ArrayList;

public final class NotificationLockScreenLogTask
implements Runnable {
    public final LogEvent event;
    public final ActivityLogManager logManager;
    public final boolean slot0Enabled;
    public final boolean slot2Enabled;
    public final boolean slot3Enabled;
    public final boolean slot6Enabled;
    public final boolean slot7Enabled;
    public final boolean slot8Enabled;
    public final NotificationLockScreenCode slot0Code;
    public final NotificationLockScreenCode slot2Code;
    public final NotificationLockScreenCode slot3Code;
    public final NotificationLockScreenCode slot6Code;
    public final NotificationLockScreenCode slot7Code;
    public final NotificationLockScreenCode slot8Code;
    public final String messageText;
    public final int firstValue;
    public final int secondValue;
    public final boolean allowed;
    public final String labelText;
    public final NotificationLockScreenCode summaryCode;
    public final boolean active;
    public final String firstExtra;
    public final String secondExtra;

    /**
     * All seven codes are dereferenced with getValue() in run(), so none may be null; logManager
     * comes in the middle of the argument list, not where its field is declared.
     */
    public NotificationLockScreenLogTask(boolean slot0Enabled, boolean slot2Enabled, boolean slot3Enabled, boolean slot6Enabled, boolean slot7Enabled, boolean slot8Enabled, NotificationLockScreenCode slot0Code, NotificationLockScreenCode slot2Code, NotificationLockScreenCode slot3Code, NotificationLockScreenCode slot6Code, NotificationLockScreenCode slot7Code, NotificationLockScreenCode slot8Code, String messageText, int firstValue, int secondValue, boolean allowed, ActivityLogManager logManager, String labelText, NotificationLockScreenCode summaryCode, boolean active, String firstExtra, String secondExtra, LogEvent event) {
        this.slot0Enabled = slot0Enabled;
        this.slot2Enabled = slot2Enabled;
        this.slot3Enabled = slot3Enabled;
        this.slot6Enabled = slot6Enabled;
        this.slot7Enabled = slot7Enabled;
        this.slot8Enabled = slot8Enabled;
        this.slot0Code = slot0Code;
        this.slot2Code = slot2Code;
        this.slot3Code = slot3Code;
        this.slot6Code = slot6Code;
        this.slot7Code = slot7Code;
        this.slot8Code = slot8Code;
        this.messageText = messageText;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.allowed = allowed;
        this.labelText = labelText;
        this.summaryCode = summaryCode;
        this.active = active;
        this.firstExtra = firstExtra;
        this.secondExtra = secondExtra;
        this.event = event;
        this.logManager = logManager;
    }

    @Override
    public final void run() {
        // Nine slots; the unused slots 1, 4 and 5 are written as "9" and ""
        ArrayList<String> flags = new ArrayList<>();
        // Each enabled flag becomes a string through toFlagString, and the slot order here must
        // match the codes list built below.
        flags.add(UiHelper.toFlagString(this.slot0Enabled));
        flags.add("9");
        flags.add(UiHelper.toFlagString(this.slot2Enabled));
        flags.add(UiHelper.toFlagString(this.slot3Enabled));
        flags.add("9");
        flags.add("9");
        flags.add(UiHelper.toFlagString(this.slot6Enabled));
        flags.add(UiHelper.toFlagString(this.slot7Enabled));
        flags.add(UiHelper.toFlagString(this.slot8Enabled));
        // Codes fill the same nine positions as the flags, so index i in both joined strings
        // refers to the same slot; slot 6, for example, is at index 6 in each.
        ArrayList<String> codes = new ArrayList<>();
        codes.add(String.valueOf(this.slot0Code.getValue()));
        codes.add("");
        codes.add(String.valueOf(this.slot2Code.getValue()));
        codes.add(String.valueOf(this.slot3Code.getValue()));
        codes.add("");
        codes.add("");
        codes.add(String.valueOf(this.slot6Code.getValue()));
        codes.add(String.valueOf(this.slot7Code.getValue()));
        codes.add(String.valueOf(this.slot8Code.getValue()));
        ArrayList<String> params = new ArrayList<>();
        // The message and label texts are hex-encoded with UrlUtil.hexEncode, while firstExtra and
        // secondExtra are added as given.
        params.add(UrlUtil.hexEncode(this.messageText));
        params.add(String.valueOf(this.firstValue));
        params.add(String.valueOf(this.secondValue));
        params.add(UiHelper.toFlagString(this.allowed));
        // joinStrings gets ":" as separator for the flags and "," for the codes below, and false
        // as the third argument in both calls.
        params.add(ActivityLogManager.joinStrings(flags, ":", false));
        params.add(UrlUtil.hexEncode(this.labelText));
        // The summary code is logged as its numeric value, between the encoded label text and the
        // joined slot codes.
        params.add(String.valueOf(this.summaryCode.getValue()));
        params.add(ActivityLogManager.joinStrings(codes, ",", false));
        params.add(UiHelper.toFlagString(this.active));
        params.add(this.firstExtra);
        params.add(this.secondExtra);
        this.logManager.addEventLog(this.event, params);
    }
}
