/*
 * Bundles the arguments for opening a preview (what kind of item it is, its keyword, URL, URLs or
 * group name, where the subscription began, and the read referrer) into an Android Parcelable
 * value. writeToParcel and CREATOR must keep the same field order, since each read takes the next
 * value. previewFrom turns the subscription origin into a PreviewFrom value. source picks the one
 * string field that matches the preview type.
 */
package com.draratro.nfx.app.sfrc.ui.preview

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.draratro.nfx.app.sfrc.activitylog.LogParam.BaseSubscribeFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.PreviewFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeFeedGroupFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeInputUrlFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeKeywordFrom
import com.draratro.nfx.app.sfrc.common.ReadReferrer

/**
 * Keep tells code shrinking not to remove or rename the class.
 */
@Keep
data class PreviewArgs(
    val type: PreviewType,
    val subscribeFrom: BaseSubscribeFrom,
    val readReferrer: ReadReferrer,
    val keyword: String = "",
    val subCategoryId: String = "",
    val url: String = "",
    val multiUrl: List<String> = emptyList(),
    var groupName: String = ""
) : Parcelable {
    companion object {
        // Reads the fields in the order written by writeToParcel
        @JvmField
        val CREATOR: Parcelable.Creator<PreviewArgs> = object : Parcelable.Creator<PreviewArgs> {
            // enumValueOf throws IllegalArgumentException if a stored name matches no constant,
            // and each !! throws if a string was written as null. subscribeFrom comes back through
            // Java serialization, so it keeps its concrete enum subtype, which previewFrom needs.
            override fun createFromParcel(parcel: Parcel): PreviewArgs = PreviewArgs(
                enumValueOf<PreviewType>(parcel.readString()!!),
                parcel.readSerializable() as BaseSubscribeFrom,
                enumValueOf<ReadReferrer>(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                ArrayList<String>().apply { parcel.readStringList(this) },
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<PreviewArgs?> = arrayOfNulls(size)
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Worked out again on each read. The outer when picks the enum family of subscribeFrom, and
     * each inner when covers every constant of that family, so adding a constant there breaks
     * compilation until it is mapped. Matching names carry over, except that
     * SubscribeKeywordFrom.READ_TAG_KEYWORD maps to PreviewFrom.READVIEW_TAG_KEYWORD. Any other
     * BaseSubscribeFrom type gives UNKNOWN.
     */
    val previewFrom: PreviewFrom
        get() = when (subscribeFrom) {
            is SubscribeFrom -> when (subscribeFrom) {
                SubscribeFrom.INFORMATION -> PreviewFrom.INFORMATION
                SubscribeFrom.CSX_AD -> PreviewFrom.CSX_AD
                SubscribeFrom.INFLOW_SHARE -> PreviewFrom.INFLOW_SHARE
                SubscribeFrom.NEW_RSS_SITE -> PreviewFrom.NEW_RSS_SITE
                SubscribeFrom.READVIEW_KEYWORD -> PreviewFrom.READVIEW_KEYWORD
                SubscribeFrom.NEW_RSS_SITE_PACK -> PreviewFrom.NEW_RSS_SITE_PACK
                SubscribeFrom.READVIEW_SUBSCRIBE_CONTENT -> PreviewFrom.READVIEW_SUBSCRIBE_CONTENT
                SubscribeFrom.RSS_URL_LINK_IN_APP_BROWSER -> PreviewFrom.RSS_URL_LINK_IN_APP_BROWSER
                // These origins have no PreviewFrom of their own, so they fall back to UNKNOWN.
                SubscribeFrom.INITIAL_SETUP,
                SubscribeFrom.OPML,
                SubscribeFrom.RSS_URL,
                SubscribeFrom.SETTINGS,
                SubscribeFrom.UNKNOWN -> PreviewFrom.UNKNOWN
            }
            is SubscribeKeywordFrom -> when (subscribeFrom) {
                SubscribeKeywordFrom.INFORMATION -> PreviewFrom.INFORMATION
                SubscribeKeywordFrom.CSX_AD -> PreviewFrom.CSX_AD
                SubscribeKeywordFrom.INFLOW_SHARE -> PreviewFrom.INFLOW_SHARE
                SubscribeKeywordFrom.NEW_RSS_SITE -> PreviewFrom.NEW_RSS_SITE
                SubscribeKeywordFrom.DEEP_DIG -> PreviewFrom.DEEP_DIG
                SubscribeKeywordFrom.TREND_SEARCH -> PreviewFrom.TREND_SEARCH
                SubscribeKeywordFrom.SEARCH_RESULT -> PreviewFrom.SEARCH_RESULT
                SubscribeKeywordFrom.READ_TAG_KEYWORD -> PreviewFrom.READVIEW_TAG_KEYWORD
                // These keyword origins also have no PreviewFrom of their own and become UNKNOWN.
                SubscribeKeywordFrom.OPML,
                SubscribeKeywordFrom.PLAY_WEB_FOOTER,
                SubscribeKeywordFrom.SOCIALIFE_RSS_SITE,
                SubscribeKeywordFrom.UNKNOWN -> PreviewFrom.UNKNOWN
            }
            is SubscribeInputUrlFrom -> when (subscribeFrom) {
                SubscribeInputUrlFrom.NEW_RSS_SITE -> PreviewFrom.NEW_RSS_SITE
                SubscribeInputUrlFrom.UNKNOWN -> PreviewFrom.UNKNOWN
            }
            is SubscribeFeedGroupFrom -> when (subscribeFrom) {
                SubscribeFeedGroupFrom.INFORMATION -> PreviewFrom.INFORMATION
                SubscribeFeedGroupFrom.CSX_AD -> PreviewFrom.CSX_AD
                SubscribeFeedGroupFrom.INFLOW_SHARE -> PreviewFrom.INFLOW_SHARE
                SubscribeFeedGroupFrom.NEW_RSS_SITE -> PreviewFrom.NEW_RSS_SITE
                SubscribeFeedGroupFrom.READVIEW_KEYWORD -> PreviewFrom.READVIEW_KEYWORD
                SubscribeFeedGroupFrom.NEW_RSS_SITE_PACK -> PreviewFrom.NEW_RSS_SITE_PACK
                SubscribeFeedGroupFrom.READVIEW_SUBSCRIBE_CONTENT -> PreviewFrom.READVIEW_SUBSCRIBE_CONTENT
                SubscribeFeedGroupFrom.RSS_URL_LINK_IN_APP_BROWSER -> PreviewFrom.RSS_URL_LINK_IN_APP_BROWSER
                // Group-editing and settings origins have no PreviewFrom either and become
                // UNKNOWN.
                SubscribeFeedGroupFrom.OPML,
                SubscribeFeedGroupFrom.SETTING,
                SubscribeFeedGroupFrom.EDIT_GROUP_SCREEN,
                SubscribeFeedGroupFrom.UNKNOWN -> PreviewFrom.UNKNOWN
            }
            else -> PreviewFrom.UNKNOWN
        }

    /**
     * Reads the field that matches type. For example, KEYWORD with keyword "news" gives "news".
     * Any type not listed gives an empty string. Because groupName is a var, source for FEED_GROUP
     * can change after construction.
     */
    val source: String
        get() = when (type) {
            PreviewType.RSS -> url
            PreviewType.KEYWORD -> keyword
            PreviewType.FEED_GROUP -> groupName
            else -> ""
        }

    /**
     * Enums are written by name, so reordering their constants keeps old parcels readable but
     * renaming one does not. The write order here must match the reads in CREATOR exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeSerializable(subscribeFrom)
        dest.writeString(readReferrer.name)
        dest.writeString(keyword)
        dest.writeString(subCategoryId)
        dest.writeString(url)
        // Written as a string list and read back into a fresh ArrayList by CREATOR.
        dest.writeStringList(multiUrl)
        dest.writeString(groupName)
    }
}
