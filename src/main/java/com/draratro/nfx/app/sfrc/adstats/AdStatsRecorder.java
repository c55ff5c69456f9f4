/*
 * Keeps an in-memory tap count per AdType and passes each tap to the activity logger by the type's
 * enum name. Both methods lock on the recorder.
 */
package com.draratro.nfx.app.sfrc.adstats;

import com.draratro.nfx.app.sfrc.common.AdType;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;

import java.util.EnumMap;
import java.util.Map;

/** Counts the taps on ads per network and logs each one. */
public class AdStatsRecorder {
    private final ActivityLogger logger;
    private final Map<AdType, Integer> taps = new EnumMap<>(AdType.class);

    public AdStatsRecorder(ActivityLogger logger) {
        this.logger = logger;
    }

    public synchronized void recordAdTap(AdType type) {
        Integer count = taps.get(type);
        // A type with no entry counts 1 after its first tap, then 2 after the next.
        taps.put(type, count == null ? 1 : count + 1);
        logger.logAdTap(type.name());
    }

    public synchronized int getTapCount(AdType type) {
        Integer count = taps.get(type);
        // A type that has never been tapped returns 0 rather than null.
        return count == null ? 0 : count;
    }
}
