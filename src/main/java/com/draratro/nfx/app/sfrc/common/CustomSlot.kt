/*
 * Six numbered slots plus SLOT_INVALID at -1. VALUES leaves out the invalid slot, and fromIndex
 * maps an int to its slot through a SparseArray.
 */
package com.draratro.nfx.app.sfrc.common

import android.util.SparseArray

enum class CustomSlot(val index: Int) {
    SLOT_INVALID(-1),
    SLOT_0(0),
    SLOT_1(1),
    SLOT_2(2),
    SLOT_3(3),
    SLOT_4(4),
    SLOT_5(5);

    companion object {
        /** The six real slots, SLOT_INVALID left out. */
        @JvmField val VALUES: List<CustomSlot> = values().filter { it != SLOT_INVALID }
        val slotByIndex = SparseArray<CustomSlot>().also { array ->
            values().forEach { array.put(it.index, it) }
        }

        /**
         * Indexes 0 to 5 return their own slot, and -1 finds SLOT_INVALID in the array. Any other
         * index, for example 7, misses the array and also falls back to SLOT_INVALID.
         */
        fun fromIndex(index: Int): CustomSlot {
            return if (slotByIndex[index] != null) {
                slotByIndex[index]
            } else {
                SLOT_INVALID
            }
        }
    }
}
