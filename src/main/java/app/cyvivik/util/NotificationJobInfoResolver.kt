/*
 * Resolves notification slots to their job info, returning NotificationJobInfo.INVALID rather than
 * null when the slot is null or its index has no entry. The index path first turns the index into
 * a slot, then reuses the slot lookup.
 */
package app.cyvivik.util

import com.draratro.nfx.app.sfrc.common.NotificationCustomSlot
import com.draratro.nfx.app.sfrc.common.NotificationDefaultSlot
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo

/**
 * Looks up job info for custom and default notification slots.
 */
object NotificationJobInfoResolver {
    @JvmStatic
    fun jobInfoForCustomSlot(slot: NotificationCustomSlot?): NotificationJobInfo =
        if (slot == null || NotificationJobInfo.customJobInfos[slot.index] == null)
            NotificationJobInfo.INVALID
        else
            NotificationJobInfo.customJobInfos[slot.index]!!

    @JvmStatic
    fun jobInfoForDefaultIndex(i: Int): NotificationJobInfo {
        // An unknown index becomes SLOT_INVALID, which is looked up like any other slot, so the
        // result is INVALID unless defaultJobInfos holds an entry at its index.
        val slot = NotificationDefaultSlot.slotsByIndex[i] ?: NotificationDefaultSlot.SLOT_INVALID
        return jobInfoForDefaultSlot(slot)
    }

    @JvmStatic
    fun jobInfoForDefaultSlot(slot: NotificationDefaultSlot?): NotificationJobInfo =
        if (slot == null || NotificationJobInfo.defaultJobInfos[slot.index] == null)
            NotificationJobInfo.INVALID
        else
            NotificationJobInfo.defaultJobInfos[slot.index]!!
}
