/*
 * Holds the arguments for opening a post in the read screen and writes them to a Parcel field by
 * field.
 */
package com.draratro.nfx.app.sfrc.ui.read

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.databinding.ParcelableCreator
import com.draratro.nfx.app.sfrc.common.ReadReferrer

@Keep
data class ReadArgs(
    val newsId:            String       = "",
    val postId:            String       = "",
    val readReferrer:      ReadReferrer,
    val index:             Int          = -1,
    val notificationIndex: Int          = -1,
    val sortInfo:          String       = "",
    val depth:             Int,
    val transition:        Boolean

): Parcelable {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ReadArgs> = ParcelableCreator(17) as Parcelable.Creator<ReadArgs>
    }

    override fun describeContents(): Int = 0

    /**
     * Fields are written in declaration order, with readReferrer as its name and transition as 1
     * or 0; any reader must consume them in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(newsId)
            writeString(postId)
            writeString(readReferrer.name)
            writeInt(index)
            writeInt(notificationIndex)
            writeString(sortInfo)
            writeInt(depth)
            writeInt(if (transition) 1 else 0)
        }
    }


}
