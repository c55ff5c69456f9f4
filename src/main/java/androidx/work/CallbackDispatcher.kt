package androidx.work

import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.ui.main.WorkSequenceScheduler
import com.draratro.nfx.app.sfrc.ui.web.NSWebChromeClient
import com.draratro.nfx.app.sfrc.ui.web.PlayWebFragment
import com.draratro.nfx.app.sfrc.ui.web.TabWebFragment
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.activitylog.tasks.EmptyFieldsLogTask

/**
 * The app's callbacks that R8 merged into one class; [kind] selects the behaviour and [target]
 * holds the object it acts on: 13 the start sequence after the ToS dialog, 14 the JWA weather
 * screen, 15 and 16 the popup reports of the play and tab web screens. The callbacks of other
 * libraries merged here (ad SDK views, Play services clients, menus, retrofit, insets) are library
 * code nothing here calls, and are left to their libraries.
 */
open class CallbackDispatcher(
    @JvmField var target: Any?,
    @JvmField val kind: Int
) {

    fun onTosDialogFinished() {
        AppLogger.debug(WorkSequenceScheduler::class.java, "[Worker] TosPPUpdate::onFinishDialogTask")
        (target as WorkSequenceScheduler).runSecondSequence()
    }

    fun logPopupBlocked(type: NSWebChromeClient.PopupType?, url: String?) {
        // Kind 15 logs for PlayWebFragment and every other kind for TabWebFragment. A null popup
        // type is logged with UNKNOWN's number.
        when (this.kind) {
            15 -> {
                AppLogger.info(PlayWebFragment::class, "popupBlocked $type")
                val fragment = target as PlayWebFragment
                val logClient = fragment.logClient
                val number = (type ?: NSWebChromeClient.PopupType.UNKNOWN).number
                val newsId = fragment.args.newsId
                val event = LogEvent.POPUP_BLOCK
                logClient.postLogTask(event, EmptyFieldsLogTask(number, url, newsId, logClient, event))
            }
            else -> {
                AppLogger.info(TabWebFragment::class, "popupBlocked $type")
                val fragment = target as TabWebFragment
                val logClient = fragment.logClient
                val number = (type ?: NSWebChromeClient.PopupType.UNKNOWN).number
                val newsId = fragment.newsId
                val event = LogEvent.POPUP_BLOCK
                logClient.postLogTask(event, EmptyFieldsLogTask(number, url, newsId, logClient, event))
            }
        }
    }
}
