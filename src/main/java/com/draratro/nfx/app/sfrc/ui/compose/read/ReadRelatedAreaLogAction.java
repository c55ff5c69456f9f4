/*
 * A no-argument action that formats the captured index and related item into one message and hands
 * it to the Android log at info level. It returns Unit in every case, so callers get no sign of
 * whether anything was written.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import com.draratro.nfx.app.sfrc.ui.read.ReadRelated;
import com.draratro.nfx.app.sfrc.util.AppLogger;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Logs the position and the item under the tag ReadRelatedArea, only when AppLogger.debugEnabled is
 * set.
 */
public final class ReadRelatedAreaLogAction implements Function0 {
    public final int index;

    public final ReadRelated related;

    public ReadRelatedAreaLogAction(int i, ReadRelated readRelated) {
        this.index = i;
        this.related = readRelated;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The message is built on every call, even when logging is off. For index 3 it reads "##3
        // " followed by the related item's string form, or "null" if none was captured.
        String message = "##" + this.index + "  " + this.related;
        if (AppLogger.debugEnabled && message != null) {
            Log.i("ReadRelatedArea", message);
        }
        return Unit.INSTANCE;
    }
}
