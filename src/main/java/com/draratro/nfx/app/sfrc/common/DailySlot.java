/*
 * Lists the daily slots by integer index and keeps a static table that maps an index back to its
 * slot, returning SLOT_INVALID for any index not in the table.
 */
package com.draratro.nfx.app.sfrc.common;

import android.util.SparseArray;

public enum DailySlot {
    SLOT_INVALID (-1),
    SLOT_0(0),
    SLOT_1(1),
    SLOT_2(2),
    SLOT_3(3),
    SLOT_4(4),
    SLOT_5(5)
    ;

    private static final SparseArray<DailySlot> slotsByIndex = new SparseArray<>();

    private int mIndex;

    private DailySlot(int index) {
        this.mIndex = index;
    }

    /**
     * Counts every constant, SLOT_INVALID included, so this returns 7, one more than the usable
     * slots 0 to 5.
     */
    public static int getMaxSize() {
        return slotsByIndex.size();
    }

    public static DailySlot getSlot(int index) {
        if (slotsByIndex.get(index) != null) {
            return slotsByIndex.get(index);
        }
        return SLOT_INVALID;
    }

    public int getIndex() {
        return mIndex;
    }

    static {
        // Runs only after all constants exist, and stores SLOT_INVALID under key -1 like any other
        // slot.
        for (DailySlot type : DailySlot.values()) {
            slotsByIndex.put(type.mIndex, type);
        }
    }
}
