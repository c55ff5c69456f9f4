/*
 * Forwards AdMob video lifecycle events for one native ad response to the loader's current
 * callback, and derives the audio flag from the controller's mute state. Start and play share the
 * loader's videoStarted flag, which tells the first play apart from a resume. Every event is
 * dropped while the loader has no callback. Mute changes bypass the reporter's video methods and
 * post a log task straight to the log client.
 */
package com.draratro.nfx.app.sfrc.ad.adclient

import com.google.android.gms.ads.VideoController
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam.VideoAdType
import com.draratro.nfx.app.sfrc.ad.AdResponse
import app.activitylog.tasks.AdVideoLogTask

class VideoAdLifecycleCallbacks(
    val mLoader: NativeAdLoader, val response: AdResponse,
    val videoController: VideoController, val videoAdType: VideoAdType,
) : VideoController.VideoLifecycleCallbacks() {
    override fun onVideoStart() {
        // The flag is set before the callback check, so the next play is still treated as the
        // start even if nothing is reported.
        mLoader.videoStarted = true
        val callback = mLoader.callback ?: return
        val isAudioEnable = !videoController.isMuted
        callback.reportVideoStart(response, isAudioEnable, videoAdType)
    }

    override fun onVideoPlay() {
        // The first play after a start is not a resume; the flag is cleared, so later plays after
        // a pause report a resume.
        if (mLoader.videoStarted) {
            mLoader.videoStarted = false
            return
        }
        val callback = mLoader.callback
        if (callback != null) {
            val isAudioEnable = !videoController.isMuted
            callback.reportVideoResume(response, isAudioEnable, videoAdType)
        }
        mLoader.videoStarted = false
    }

    override fun onVideoPause() {
        val callback = mLoader.callback ?: return
        val isAudioEnable = !videoController.isMuted
        callback.reportVideoPause(response, isAudioEnable, videoAdType)
    }

    override fun onVideoMute(isMute: Boolean) {
        val callback = mLoader.callback ?: return
        // Uses the new mute state from the event rather than querying the controller.
        val isAudioEnable = !isMute
        val adLogger = callback.helper.adLogSender
        val request = response.request
        // An ad with no detail info or no creative id is logged with an empty creative id.
        val creativeId = response.adDetailInfo?.creativeId ?: ""
        val windowId = request.firstWindowId()
        val logManager = adLogger.logClient
        val event = LogEvent.CHANGE_MUTE_VIDEO_AD
        logManager.postLogTask(
            event,
            AdVideoLogTask(
                request.newsId, request.postId, request.placeType, request.index, request.service,
                request.format, response.subType, windowId, creativeId, isAudioEnable, videoAdType,
                logManager, event, 4
            )
        )
    }

    override fun onVideoEnd() {
        val callback = mLoader.callback ?: return
        val isAudioEnable = !videoController.isMuted
        callback.reportVideoComplete(response, isAudioEnable, videoAdType)
    }
}
