/*
 * Turns callbacks from the web ad view into reports sent through the loader's callback. It shares
 * state with WebAdLoader: it reads the weak activity reference, the view and the callback. On a
 * successful load it writes result, which a later tap hands to reportAdSelected. A tap first
 * offers the landing URL to a scheme action handler. If the handler consumes a tab-transition
 * action, a log task is posted. If the handler does not consume the URL, it is opened through
 * UrlLaunchHelper.
 */
package com.draratro.nfx.app.sfrc.ad.adclient

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import com.draratro.csx.ad.mobile.common.AdProperty
import com.draratro.csx.ad.mobile.param.WebAdOnTappedParam
import com.draratro.csx.ad.mobile.view.WebAdView
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.AdResponse
import com.draratro.nfx.app.sfrc.ad.define.AdSubType
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.web.SchemeActionHandler
import com.draratro.nfx.app.sfrc.ui.web.SocialifeSchemeAction
import app.activitylog.tasks.AdPlaceLogTask
import app.config.ConfigStore

import com.google.common.base.l_2

/**
 * Holds the request and the container layout that WebAdLoader built, so each callback reports
 * against the same request.
 */
class WebAdListener(
    private val loader: WebAdLoader,
    private val request: AdLoadRequest,
    private val layout: FrameLayout
) : WebAdView.WebAdViewListener {
    override fun onAdLoaded(contentWidth: Int, contentHeight: Int, maxAdHeight: Int, resultType: AdProperty.ProgressType?) {
        // A RESIZE_AD progress or a collected activity counts as a failed load with a null view,
        // so result stays unset.
        if (AdProperty.ProgressType.RESIZE_AD == resultType || loader.activityRef.get() == null) {
            loader.callback?.reportAdLoadResult(AdResponse(request, null, AdSubType.OTHERS_OR_UNKNOWN, "NEWSSUITE_Invalid ProgressType"))
            return
        }
        loader.adView?.visibility = View.VISIBLE

        val response = AdResponse(request, layout, AdSubType.CSX)
        // Stored before reporting so that onAdTapped can pass this same response to
        // reportAdSelected.
        loader.result = response
        loader.callback?.reportAdLoadResult(response)
    }

    override fun onLoadAdError(resultType: AdProperty.ProgressType?, message: String?) {
        // A null message is reported as an empty string.
        loader.callback?.reportAdLoadResult(AdResponse(request, null, AdSubType.OTHERS_OR_UNKNOWN, message ?: ""))
    }

    override fun onAdTapped(param: WebAdOnTappedParam?): Boolean {
        if (loader.activityRef.get() == null) {
            return false
        }
        // A null tap parameter yields an empty URL, which still goes through the handler.
        val url = param?.let { it.landingUrl } ?: ""
        // Precondition: the referenced object must be a FragmentActivity, or this cast throws.
        val activity = loader.activityRef.get() as FragmentActivity
        val handler = SchemeActionHandler(
            activity,
            DialogManager(activity),
            ConfigStore(DialogID.SUBSCRIBE_EXTERNAL_URL, LogParam.SubscribeFrom.CSX_AD, true)
        )
        // True means the handler consumed the URL as an in-app scheme action; false sends it to
        // the external opening path below.
        val handled = handler.handleSchemeAction(url)
        if (handled) {
            val info = handler.urlParser.parseSchemeAction(url)
            // The ad asked to switch to another news tab
            if (SocialifeSchemeAction.TRANSIT_TAB == info.first) {
                val urlList = handler.urlList
                // The destination news id is the first entry of the handler's url list; a null or
                // empty list gives an empty id.
                val toNewsId = urlList?.firstOrNull() as String? ?: ""
                // Nothing is logged once terminate has cleared the callback.
                loader.callback?.let {
                    val fromNewsId = request.newsId
                    val logManager = it.helper.adLogSender.logClient
                    l_2.n(logManager, fromNewsId, "fromNewsId", toNewsId, "toNewsId")
                    logManager.postLogTask(
                        LogEvent.TRANSIT_TAB_FROM_CSX_AD,
                        AdPlaceLogTask(
                            fromNewsId,
                            toNewsId,
                            request.placeType,
                            request.index,
                            request.format,
                            logManager,
                            LogEvent.TRANSIT_TAB_FROM_CSX_AD
                        )
                    )
                }
            }
        } else {
            // The referrer is marked as this ad.
            UrlLaunchHelper.openUrlRouted(
                loader.activityRef.get()!! as Context,
                url,
                400,
                WebReferrer.CSXAD,
                "",
                ""
            )
        }
        // Selection is reported only if onAdLoaded succeeded earlier and stored a result.
        loader.result?.let {
            loader.callback?.reportAdSelected(it)
        }
        // Returns false on every path, even after the tap was handled here.
        return false
    }
}
