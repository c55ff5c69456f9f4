package com.draratro.nfx.app.sfrc.exservice;

import java.util.List;

/** Google Trends searches. */
public interface TrendProvider {
    /** Told of the trend words (empty when none came). */
    interface TrendListCallback {
        void onTrendsLoaded(List<String> trends);
    }
}
