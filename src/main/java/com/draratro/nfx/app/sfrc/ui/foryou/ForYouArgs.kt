/*
 * Carries the For You screen's keywords, source and read referrer between screens as a Parcelable.
 * writeToParcel stores them in that order.
 */
package com.draratro.nfx.app.sfrc.ui.foryou

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.draratro.nfx.app.sfrc.common.ReadReferrer

@Keep
data class ForYouArgs(
    val keywords: List<String> = listOf(),
    val source: String,
    val readReferrer: ReadReferrer
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(keywords)
        dest.writeString(source)
        // The referrer is stored by enum name, so renaming a constant breaks parcels written
        // before.
        dest.writeString(readReferrer.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ForYouArgs> = androidx.databinding.ParcelableCreator(14) as Parcelable.Creator<ForYouArgs>
    }
}
