/*
 * Posts a show-keyword log event for a read-screen keyword item, choosing the log placement from
 * the item's referrer.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import app.activitylog.tasks.KeywordLogTask
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.activitylog.LogParam.KeywordPlace
import com.draratro.nfx.app.sfrc.ui.read.ReadKeyword
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel

/** Logs the keyword impression for [item] once; later calls for the same item do nothing. */
fun ReadViewModel?.logKeywordShow(areaIndex: Int, item: ReadKeyword) {
    if (this == null) return
    if (item.consumed) return

    // Only the two listed referrers are logged; any other referrer returns without logging or
    // marking the item consumed.
    val keywordPlace = when (item.referrer) {
        ReadReferrer.DEEP_SEARCH -> KeywordPlace.READ_KEYWORD_BUTTON
        ReadReferrer.READ_TREND_KEYWORD -> KeywordPlace.READ_TAG_KEYWORD_BUTTON
        else -> return
    }
    val postId = readArgs.postId
    logClient.postLogTask(
        LogEvent.SHOW_KEYWORD,
        KeywordLogTask(
            keywordPlace,
            postId,
            logClient,
            item.keywords,
            areaIndex,
            LogEvent.SHOW_KEYWORD
        )
    )
    // Set only after the task is posted, so a null view model or an unmatched referrer leaves the
    // item loggable on a later call.
    item.consumed = true
}
