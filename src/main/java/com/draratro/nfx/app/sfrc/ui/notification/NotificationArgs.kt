/*
 * Carries a notification's default slot index, date and custom slot index through a Parcel and
 * turns them into a job id string. getSourceInfo resolves the default slot and reads
 * notificationCustomSlot only when that slot is SLOT_CUSTOM.
 */
package com.draratro.nfx.app.sfrc.ui.notification

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.draratro.nfx.app.sfrc.common.NotificationCustomSlot
import com.draratro.nfx.app.sfrc.common.NotificationDefaultSlot
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo

@Keep
data class NotificationArgs(
    val notificationDefaultSlot: Int,
    val notificationDate: String,
    val notificationCustomSlot: Int = NotificationCustomSlot.SLOT_INVALID.index
) : Parcelable {

    override fun describeContents(): Int  = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Field order here must match the reads in createFromParcel: int, string, int.
        dest.writeInt(notificationDefaultSlot)
        dest.writeString(notificationDate)
        dest.writeInt(notificationCustomSlot)
    }

    fun getSourceInfo(): String {
        // Unknown indexes fall back to SLOT_INVALID.
        val slot = NotificationDefaultSlot.slotsByIndex[notificationDefaultSlot] ?: NotificationDefaultSlot.SLOT_INVALID
        val jobInfo = if (slot == NotificationDefaultSlot.SLOT_CUSTOM) {
            NotificationJobInfo.jobInfoForCustomSlot(NotificationCustomSlot.slotFromIndex(notificationCustomSlot))
        } else {
            NotificationJobInfo.jobInfoForDefaultSlot(slot)
        }
        return jobInfo.jobId.toString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationArgs> = object : Parcelable.Creator<NotificationArgs> {
            // A null date string makes requireNotNull throw IllegalArgumentException.
            override fun createFromParcel(parcel: Parcel): NotificationArgs =
                NotificationArgs(parcel.readInt(), requireNotNull(parcel.readString()), parcel.readInt())

            override fun newArray(size: Int): Array<NotificationArgs?> = arrayOfNulls(size)
        }
    }
}
