/*
 * Three constants, each holding a string id that id() returns.
 */
package com.draratro.nfx.app.sfrc.data.entity;

import android.util.SparseArray;

public enum Feed$OfficialState {
    OFFICIAL   ("0"),
    UNOFFICIAL ("1"),
    UNKNOWN    ("2");

    private final String id;

    Feed$OfficialState(final String id) { this.id = id; }
    public String id() { return id; }

    /**
     * Filled once by the static block below, mapping each constant's ordinal (0, 1, 2) to the
     * constant itself.
     */
    static final SparseArray byOrdinal = new SparseArray();
    static {
        for (final Feed$OfficialState value : values()) {
            byOrdinal.put(value.ordinal(), value);
        }
    }
}
