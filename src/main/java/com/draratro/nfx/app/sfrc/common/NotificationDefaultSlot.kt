package com.draratro.nfx.app.sfrc.common

/**
 * The slot a notification job stands in: one of the four daily slots, or the custom and push
 * notifications, which carry their own slot beside this one.
 */
enum class NotificationDefaultSlot(val index: Int) {
    SLOT_INVALID(-1),
    SLOT_0(0),
    SLOT_1(1),
    SLOT_2(2),
    SLOT_3(3),
    SLOT_CUSTOM(4),
    SLOT_PUSH(5);

    companion object {
        /** Every slot by its index. */
        @JvmField
        val slotsByIndex: Map<Int, NotificationDefaultSlot> = entries.associateBy { it.index }

        /** The daily slots, in index order. */
        @JvmField
        val slots: List<NotificationDefaultSlot> = listOf(SLOT_0, SLOT_1, SLOT_2, SLOT_3)
    }
}
