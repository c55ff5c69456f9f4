// Stand-in for the AdGeneration SDK: counts failures in a row against a limit (0 = no limit).
package com.socdm.d.adgeneration.utils;

public class LimitCounter {
    private final int limit;
    private int count;

    public LimitCounter(int limit) {
        this.limit = limit;
    }

    public void count() {
        count++;
    }

    public void reset() {
        count = 0;
    }

    public boolean isLimit() {
        return limit > 0 && count >= limit;
    }
}
