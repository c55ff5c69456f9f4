package logging

import app.activitylog.tasks.ActivityLogManager
import app.compose.util.UiHelper
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.ad.define.AdFormat
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.ad.define.AdService
import com.draratro.nfx.app.sfrc.ad.define.AdSubType

/**
 * Logs the paid value of an ad impression: the ad's ids and placement, its truncated main text,
 * then the value in micros, the currency code and the precision type.
 */
class AdLtvLogTask(
    private val newsId: String,
    private val postId: String,
    private val placeType: AdPlaceType,
    private val index: Int,
    private val service: AdService,
    private val format: AdFormat,
    private val subType: AdSubType,
    private val windowId: String,
    private val mainText: String,
    private val valueMicros: Long,
    private val currencyCode: String,
    private val precisionType: Int,
    private val logManager: ActivityLogManager,
    private val event: LogEvent,
) : Runnable {
    override fun run() {
        logManager.addEventLog(
            event,
            arrayListOf(
                newsId, postId, placeType.logId, index.toString(), service.logId, format.logId, subType.id,
                windowId, UiHelper.truncateTitle(mainText), valueMicros.toString(), currencyCode,
                precisionType.toString()
            )
        )
    }
}
