package com.draratro.nfx.app.sfrc.common

import app.cyvivik.util.NotificationCustomSlotResolver

/** The slot of a custom (new post) notification. */
enum class NotificationCustomSlot(val index: Int) {
    SLOT_INVALID(-1),
    SLOT_0(0),
    SLOT_1(1),
    SLOT_2(2),
    SLOT_3(3),
    SLOT_4(4),
    SLOT_5(5);

    companion object {
        /** Every slot by its index. */
        @JvmField
        val slotsByIndex: Map<Int, NotificationCustomSlot> = entries.associateBy { it.index }

        /** The real slots, in index order. */
        @JvmField
        val slotList: List<NotificationCustomSlot> = entries.filter { it != SLOT_INVALID }

        @JvmStatic
        fun slotFromIndex(index: Int): NotificationCustomSlot = NotificationCustomSlotResolver.slotFromIndex(index)
    }
}
