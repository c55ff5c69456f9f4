/*
 * Records a user's selection of an ad as a SELECT_AD activity-log event and, in debug mode, also
 * writes a readable dump of the same fields to the clipboard. The class also carries the log
 * client and UI sequence profiler that AdLoader2 uses when it starts loads, so ad logging shares
 * these two objects.
 */
package com.draratro.nfx.app.sfrc.ad

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.UISequenceProfiler
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.ad.define.AdFormat
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.ad.define.AdService
import com.draratro.nfx.app.sfrc.ad.define.AdSubType
import com.draratro.nfx.app.sfrc.ad.define.LargeAdPlace
import app.tls.AppEntryPoint
import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.AdMainTextLogTask
import dagger.hilt.EntryPoints

class AdLogSender(
    val context: NewsSuiteApplication,
    val logClient: ActivityLogManager,
    val uiSequenceProfiler: UISequenceProfiler,
) {
    fun logSelectAd(
        newsId: String,
        postId: String,
        placeType: AdPlaceType,
        index: Int,
        service: AdService,
        format: AdFormat,
        subType: AdSubType,
        windowId: String,
        mainText: String?,
        mainTextType: LogParam.AdMainTextType,
        subText: String?,
        creativeId: String?,
        largeAdPlace: LargeAdPlace,
        responseId: String?,
    ) {
        // The task is posted through the blocking call, so this returns only after posting. Null
        // main text, sub text and creative id are sent as empty strings, and responseId is not
        // part of the log task.
        logClient.postLogTaskBlocking(
            LogEvent.SELECT_AD,
            AdMainTextLogTask(
                newsId, postId, placeType, index, service, format, subType, windowId, mainText ?: "",
                mainTextType, subText ?: "", creativeId ?: "", largeAdPlace, logClient, LogEvent.SELECT_AD, 0
            )
        )

        // In debug mode the same fields plus responseId are copied to the clipboard. This replaces
        // whatever the clipboard held.
        if (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).environment().isDebugMode()) {
            // Nulls here appear as "null", unlike the log task. The text ends with a "reason: "
            // label that has no value after it.
            StringBuilder().apply {
                append("newsId: ").append(newsId).append("\n")
                append("postId: ").append(postId).append("\n")
                append("placeType: ").append(placeType).append("\n")
                append("index: ").append(index).append("\n")
                append("service: ").append(service).append("\n")
                append("format: ").append(format).append("\n")
                append("subType: ").append(subType).append("\n")
                append("windowId: ").append(windowId).append("\n")
                append("mainText: ").append(mainText).append("\n")
                append("mainTextType: ").append(mainTextType).append("\n")
                append("subText: ").append(subText).append("\n")
                append("creativeId: ").append(creativeId).append("\n")
                append("largeAdPlace: ").append(largeAdPlace).append("\n")
                append("responseId: ").append(responseId).append("\n")
                append("reason: ")
            }.also {
                // copy to clipboard
                val service =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("", it.toString())
                // Setting the primary clip replaces the user's current clipboard content with this
                // dump on every ad selection in debug mode.
                service.setPrimaryClip(clip)
            }
        }
    }
}
