/*
 * Robolectric tests of `PreviewArgs`: a full argument written to and read back from a `Parcel`
 * must come back equal, and each subscribe origin must map to its `PreviewFrom` log value.
 */
package com.draratro.nfx.app.sfrc.ui.preview

import android.os.Parcel
import com.draratro.nfx.app.sfrc.activitylog.LogParam.PreviewFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeFeedGroupFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeKeywordFrom
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The preview screen's navigation argument: what survives the trip and how its origin is logged. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PreviewArgsTest {

    @Test
    fun everyFieldAndTheOriginsTypeSurviveTheParcel() {
        val args = PreviewArgs(
            PreviewType.FEED_GROUP, SubscribeFeedGroupFrom.NEW_RSS_SITE_PACK, ReadReferrer.KEYWORD_PREVIEW,
            url = "https://a.example/rss", multiUrl = listOf("https://a.example/rss", "https://b.example/rss"),
            groupName = "Tech",
        )
        // Round trip: write, rewind with `setDataPosition(0)` so reading starts at the first byte,
        // read back through `CREATOR`, then recycle the parcel.
        val parcel = Parcel.obtain()
        args.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = PreviewArgs.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        // Compares through `PreviewArgs` equality, so every field that takes part in it must
        // survive the parcel.
        assertEquals(args, back)
        assertEquals(SubscribeFeedGroupFrom.NEW_RSS_SITE_PACK, back.subscribeFrom)
        // For a feed group the shown source is `groupName`.
        assertEquals("Tech", back.source)
    }

    @Test
    fun theOriginIsLoggedUnderItsPreviewNameAndOriginsWithoutOneAsUnknown() {
        // Builds a preview whose only variable parts are its type and origin; `keyword` is fixed
        // to "k".
        fun from(origin: com.draratro.nfx.app.sfrc.activitylog.LogParam.BaseSubscribeFrom, type: PreviewType = PreviewType.KEYWORD) =
            PreviewArgs(type, origin, ReadReferrer.UNKNOWN, keyword = "k").previewFrom

        assertEquals(PreviewFrom.READVIEW_TAG_KEYWORD, from(SubscribeKeywordFrom.READ_TAG_KEYWORD))
        assertEquals(PreviewFrom.DEEP_DIG, from(SubscribeKeywordFrom.DEEP_DIG))
        assertEquals(PreviewFrom.RSS_URL_LINK_IN_APP_BROWSER, from(SubscribeFrom.RSS_URL_LINK_IN_APP_BROWSER, PreviewType.RSS))
        // Origins with no preview counterpart, such as the settings group origin and OPML, are
        // logged as `UNKNOWN`.
        assertEquals(PreviewFrom.UNKNOWN, from(SubscribeFeedGroupFrom.SETTING, PreviewType.FEED_GROUP))
        assertEquals(PreviewFrom.UNKNOWN, from(SubscribeFrom.OPML, PreviewType.RSS))
        // The field shown for the preview follows its type.
        assertEquals("k", PreviewArgs(PreviewType.KEYWORD, SubscribeKeywordFrom.UNKNOWN, ReadReferrer.UNKNOWN, keyword = "k").source)
    }
}
