/*
 * Maps trend labels to constants that each carry a numeric id and a lowercase name, using a
 * name-keyed table filled once when the class loads.
 */
package com.draratro.nfx.app.sfrc.common;

import java.util.HashMap;

public enum Trend {
    UP(0, "up"),
    DOWN(1, "down"),
    STAY(2, "stay"),
    NEW(3, "new"),
    UNKNOWN(4, "none"),;

    private static final HashMap<String, Trend> trendsByName = new HashMap<String, Trend>();

    static {
        for (Trend trend : Trend.values())
            trendsByName.put(trend.name, trend);
    }

    public final int id;
    public final String name;

    private Trend(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Trend getTrend(String name) {
        Trend t = trendsByName.get(name);
        // An unrecognised or null name falls back to STAY, not UNKNOWN, so getTrend("none") gives
        // UNKNOWN but getTrend("flat") gives STAY.
        if (t == null)
            return STAY;
        return t;
    }
}
