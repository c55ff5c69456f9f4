package app.cyvivik.util

import com.draratro.nfx.app.sfrc.common.NotificationCustomSlot

/**
 * Maps custom notification slot indices to slot types,
 * falling back to SLOT_INVALID.
 */
object NotificationCustomSlotResolver {
    /**
     * Any index absent from slotsByIndex yields SLOT_INVALID, never null.
     */
    @JvmStatic
    fun slotFromIndex(i: Int): NotificationCustomSlot =
        NotificationCustomSlot.slotsByIndex[i] ?: NotificationCustomSlot.SLOT_INVALID
}
