/*
 * Turns one batch of screen records into a performance-log entry and submits it through
 * addDevelopmentLog under FACETIME_PROFILE. The parameters are sequence, hex-encoded elapsed time,
 * count, index and timestamp, followed by every item rendered as
 * "screenId:encodedSource:layerIndex:duration" and joined by commas. After submitting, the task
 * runs the callback only when its index is the last of total.
 */
package app.activitylog.tasks

import android.text.TextUtils
import com.draratro.nfx.app.sfrc.ScreenDetail
import com.draratro.nfx.app.sfrc.activitylog.PerformanceLog
import com.draratro.nfx.app.sfrc.util.AppLogger
import crypto.UrlUtil
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/** パフォーマンスログ */
class PerformanceLogTask(
    private val sequence: Int,
    private val elapsedTime: Long,
    private val count: Int,
    private val index: Int,
    private val timestamp: Long,
    private val logger: ActivityLogManager,
    private val items: List<ScreenDetail>,
    private val total: Int,
    private val callback: Runnable
) : Runnable {
    override fun run() {
        val params = mutableListOf<String>().apply {
            add(sequence.toString())
            // The elapsed time is hex-encoded from its decimal string form, as the launch log does
            // for tabStartTime.
            add(UrlUtil.hexEncode(elapsedTime.toString()))
            add(count.toString())
            add(index.toString())
            add(timestamp.toString())
            add(
                ActivityLogManager.joinStrings(
                    items.map {
                        // Source info is cut to 100 characters before URL encoding
                        val sourceInfo = it.sourceInfo.let { info ->
                            when {
                                // A null source still yields an item with an empty second field,
                                // for example "id::layer:duration", so the field count stays
                                // fixed.
                                info == null -> ""
                                // The 100-character cut applies before encoding, so the encoded
                                // text can be longer than 100 characters.
                                info.length > 100 -> info.substring(0, 100)
                                else -> info
                            }
                        }
                        "${it.screenID.id}:${
                            if (TextUtils.isEmpty(sourceInfo)) {
                                ""
                            } else {
                                try {
                                    URLEncoder.encode(sourceInfo, "UTF-8")
                                } catch (e: UnsupportedEncodingException) {
                                    AppLogger.exception(e)
                                    ""
                                }
                            }
                        }:${it.layerIndex}:${
                            it.duration
                        }"
                    },
                    ",",
                    false
                )
            )
        }
        logger.addDevelopmentLog(
            PerformanceLog.FACETIME_PROFILE,
            params
        )
        // With total 3, only index 2 or higher runs the callback. With total 0 or less, any
        // non-negative index runs it.
        if (index >= total - 1) {
            callback.run()
        }
    }
}
