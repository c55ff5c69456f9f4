/*
 * Records the outcome of one ad load and reports later events for the loaded ad. A load result
 * updates the shared entry in holder (its adViews, state and listener), then goes to the log
 * client and, for first skim slots, to the UI sequence profiler. It then reaches the waiting
 * listener and ends with a load-time log. The listener is cleared after the first result, so
 * reportAdLoadResult is meant to run once per entry; a second call still logs but delivers
 * nothing. The other methods send selection, lifetime value and video playback events built from
 * the request fields of an AdResponse.
 */
package com.draratro.nfx.app.sfrc.ad

import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.ad.define.LargeAdPlace
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.ViewUtils
import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.AdLoadTimeLogTask
import logging.AdLtvLogTask
import app.activitylog.tasks.AdVideoLogTask

/**
 * Hands ad load results to the waiting listener and reports ad events to the activity log.
 */
class AdEventReporter(
    val holder: AdLoadEntry,
    val helper: AdLoader2,
    val adInfo: AdLoadRequest,
    val startTimeMillis: Long
) {

    /**
     * Success is decided by hasAdView on the response, and the same check runs again later for
     * delivery and for the load-time result. Both must agree for the state, the logs and the
     * listener to match.
     */
    fun reportAdLoadResult(response: AdResponse) {
        val hasAdView = response.hasAdView()

        if (hasAdView) {
            // The response is stored in the entry before the state turns SUCCESS, so anything
            // reading the state finds the view already in adViews.
            holder.adViews.add(response)
            holder.state = AdLoadInfo.State.SUCCESS

            // Missing detail info is logged as empty strings and a height of -1 rather than
            // skipped.
            helper.adLogSender.logClient.logAdLoaded(
                response.request.newsId,
                response.request.postId,
                response.request.placeType,
                response.request.index,
                response.request.service,
                response.request.format,
                response.subType,
                response.request.firstWindowId(),
                response.adDetailInfo?.title ?: "",
                response.adDetailInfo?.description ?: "",
                response.adDetailInfo?.sponsor ?: "",
                response.adDetailInfo?.cta ?: "",
                response.adDetailInfo?.mainImageUrl ?: "",
                response.adDetailInfo?.url ?: "",
                response.adDetailInfo?.creativeId ?: "",
                response.adDetailInfo?.adHeightDp ?: -1
            )

            // Only requests marked as the first skim slot notify the profiler, with true on
            // success and false on failure.
            if (response.request.isSkimFirstSlot) {
                helper.adLogSender.uiSequenceProfiler.onAdLoadFinish(
                    response.request.toPlaceIndex(),
                    true
                )
            }
        } else {
            // A failed load stores nothing in adViews; only the state and the log record it.
            holder.state = AdLoadInfo.State.ERROR

            helper.adLogSender.logClient.logAdLoadFailed(
                response.request.newsId,
                response.request.postId,
                response.request.placeType,
                response.request.index,
                response.request.service,
                response.request.format,
                response.request.firstWindowId(),
                response.errorMessage
            )

            // Mirrors the success branch so the profiler always sees a finish for a first skim
            // slot, whatever the outcome.
            if (response.request.isSkimFirstSlot) {
                helper.adLogSender.uiSequenceProfiler.onAdLoadFinish(
                    response.request.toPlaceIndex(),
                    false
                )
            }
        }

        // An ad view that already has a parent must not be handed out again.
        if (response.hasAdView() && !ViewUtils.hasChildren(response.adView)) {
            // When the response has no ad view, this branch is never taken. The listener then gets
            // a fresh error result built from adInfo with the message "AdView has been used", not
            // the response's own errorMessage.
            holder.listener?.onResult(response)
        } else {
            holder.listener?.onResult(
                AdLoader2.createErrorResult(
                    adInfo,
                    "AdView has been used"
                )
            )
        }
        // Clearing the listener after one delivery keeps a repeated call on the same entry from
        // notifying it twice.
        holder.listener = null

        val endTimeMillis = System.currentTimeMillis()
        // Time is counted from startTimeMillis given at construction. For example, a start of 1000
        // and an end of 1350 give 350 ms. A clock that moved backwards makes the value negative.
        val loadTimeMillis = endTimeMillis - startTimeMillis
        val adLoadResult = if (response.hasAdView()) LogParam.AdLoadResult.SUCCESS else LogParam.AdLoadResult.FAILURE
        val logManager = helper.adLogSender.logClient
        // A negative duration is only written to the debug log; no load-time record is sent for
        // it.
        if (loadTimeMillis < 0L) {
            AppLogger.debug(ActivityLogManager::class.java, "[PLOG][AD_LOAD]Ad load time is negative value")
        } else {
            // The load-time record reports SUCCESS only when the response has an ad view. It
            // carries the request's loadMode, which the failure and success logs above do not
            // include.
            logManager.sendLog(
                false,
                AdLoadTimeLogTask(
                    response.request.newsId,
                    response.request.postId,
                    response.request.placeType,
                    response.request.index,
                    response.request.service,
                    response.request.format,
                    response.subType,
                    response.request.firstWindowId(),
                    response.request.loadMode,
                    adLoadResult,
                    loadTimeMillis,
                    logManager
                )
            )
        }
    }

    /**
     * Reports a tap on the ad. The main text follows mainTextType, which defaults to TITLE when
     * detail info is absent: TITLE sends the title, any other type sends the description. The
     * sponsor is sent only when subTextType is SPONSOR, otherwise an empty string. The large-ad
     * place is always UNKNOWN here.
     */
    fun reportAdSelected(response: AdResponse) {
        val mainTextType = response.adDetailInfo?.mainTextType ?: LogParam.AdMainTextType.TITLE
        val mainText = if (mainTextType == LogParam.AdMainTextType.TITLE) {
            response.adDetailInfo?.title ?: ""
        } else {
            response.adDetailInfo?.description ?: ""
        }
        val subTextType = response.adDetailInfo?.subTextType ?: AdResponse.SubTextType.NONE
        val sponsor = if (subTextType == AdResponse.SubTextType.SPONSOR) {
            response.adDetailInfo?.sponsor ?: ""
        } else {
            ""
        }
        helper.adLogSender.logSelectAd(
            response.request.newsId,
            response.request.postId,
            response.request.placeType,
            response.request.index,
            response.request.service,
            response.request.format,
            response.subType,
            response.request.firstWindowId(),
            mainText,
            mainTextType,
            sponsor,
            response.adDetailInfo?.creativeId ?: "",
            LargeAdPlace.UNKNOWN,
            response.adDetailInfo?.responseId ?: ""
        )
    }

    /**
     * Uses the same main-text choice as reportAdSelected, but sends no sponsor or creative id. The
     * value in micros, the currency code and the precision type pass through unchanged. The event
     * is given both to sendLog and to the task itself.
     */
    fun reportAdLtv(response: AdResponse, valueMicros: Long, currencyCode: String, precisionType: Int) {
        val mainTextType = response.adDetailInfo?.mainTextType ?: LogParam.AdMainTextType.TITLE
        val mainText = if (mainTextType == LogParam.AdMainTextType.TITLE) {
            response.adDetailInfo?.title ?: ""
        } else {
            response.adDetailInfo?.description ?: ""
        }
        val logManager = helper.adLogSender.logClient
        val event = LogEvent.AD_IMPRESSION_ADMOB_LTV
        logManager.sendLog(
            event,
            AdLtvLogTask(
                response.request.newsId,
                response.request.postId,
                response.request.placeType,
                response.request.index,
                response.request.service,
                response.request.format,
                response.subType,
                response.request.firstWindowId(),
                mainText,
                valueMicros,
                currencyCode,
                precisionType,
                logManager,
                event
            )
        )
    }

    /**
     * The four video methods differ only in the event and the trailing integer they pass: start 0,
     * pause 1, complete 2, resume 3. The sponsor falls back to an empty string when detail info is
     * absent.
     */
    fun reportVideoStart(response: AdResponse, isRewardCompleted: Boolean, adScreen: LogParam.VideoAdType) {
        val logManager = helper.adLogSender.logClient
        val event = LogEvent.START_VIDEO_AD
        logManager.sendLog(
            event,
            AdVideoLogTask(
                response.request.newsId,
                response.request.postId,
                response.request.placeType,
                response.request.index,
                response.request.service,
                response.request.format,
                response.subType,
                response.request.firstWindowId(),
                response.adDetailInfo?.sponsor ?: "",
                isRewardCompleted,
                adScreen,
                logManager,
                event,
                0
            )
        )
    }

    /**
     * Same fields as reportVideoStart, with PAUSE_VIDEO_AD and 1.
     */
    fun reportVideoPause(response: AdResponse, isRewardCompleted: Boolean, adScreen: LogParam.VideoAdType) {
        val logManager = helper.adLogSender.logClient
        val event = LogEvent.PAUSE_VIDEO_AD
        logManager.sendLog(
            event,
            AdVideoLogTask(
                response.request.newsId,
                response.request.postId,
                response.request.placeType,
                response.request.index,
                response.request.service,
                response.request.format,
                response.subType,
                response.request.firstWindowId(),
                response.adDetailInfo?.sponsor ?: "",
                isRewardCompleted,
                adScreen,
                logManager,
                event,
                1
            )
        )
    }

    /**
     * Same fields as reportVideoStart, with RESUME_VIDEO_AD and 3.
     */
    fun reportVideoResume(response: AdResponse, isRewardCompleted: Boolean, adScreen: LogParam.VideoAdType) {
        val logManager = helper.adLogSender.logClient
        val event = LogEvent.RESUME_VIDEO_AD
        logManager.sendLog(
            event,
            AdVideoLogTask(
                response.request.newsId,
                response.request.postId,
                response.request.placeType,
                response.request.index,
                response.request.service,
                response.request.format,
                response.subType,
                response.request.firstWindowId(),
                response.adDetailInfo?.sponsor ?: "",
                isRewardCompleted,
                adScreen,
                logManager,
                event,
                3
            )
        )
    }

    /**
     * Same fields as reportVideoStart, with COMPLETE_VIDEO_AD and 2.
     */
    fun reportVideoComplete(response: AdResponse, isRewardCompleted: Boolean, adScreen: LogParam.VideoAdType) {
        val logManager = helper.adLogSender.logClient
        val event = LogEvent.COMPLETE_VIDEO_AD
        logManager.sendLog(
            event,
            AdVideoLogTask(
                response.request.newsId,
                response.request.postId,
                response.request.placeType,
                response.request.index,
                response.request.service,
                response.request.format,
                response.subType,
                response.request.firstWindowId(),
                response.adDetailInfo?.sponsor ?: "",
                isRewardCompleted,
                adScreen,
                logManager,
                event,
                2
            )
        )
    }
}
