/*
 * Every ad load request goes through this singleton. It checks the request, hands a UI request an
 * unused cached ad view when one exists, and computes the frame width from the current activity.
 * It then finds or creates a per-key AdLoadEntry that owns a service-specific ad client. The entry
 * moves to LOADING from its initial state or to RELOADING otherwise, and offline reloads end in
 * ERROR. UI requests also rebuild the preload manager's pending slots and preload targets. The
 * preload manager calls back into loadAd through the callback set at construction, so preloads and
 * UI loads share one path. Each started load is logged, then passed to the client with an
 * AdEventReporter that carries the entry, this loader and the start time.
 */
package com.draratro.nfx.app.sfrc.ad

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.ad.adclient.AdGenAdClient
import com.draratro.nfx.app.sfrc.ad.adclient.BannerAdLoader
import com.draratro.nfx.app.sfrc.ad.adclient.NativeAdLoader
import com.draratro.nfx.app.sfrc.ad.adclient.WebAdLoader
import com.draratro.nfx.app.sfrc.ad.define.AdFormat
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.ad.define.AdService
import com.draratro.nfx.app.sfrc.ad.define.AdSubType
import com.draratro.nfx.app.sfrc.repository.account.AdInfoManager
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.DeviceType2
import com.draratro.nfx.app.sfrc.util.ViewUtils
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.roundToInt

@Singleton
class AdLoader2
@Inject
constructor(
    val appContext: NewsSuiteApplication,
    appInfoManager: AppInfoManager,
    val adLoadInfoHolder: AdLoadInfoHolder,
    val adLogSender: AdLogSender,
    val adBufferManager: AdPreloadManager,
    val adInfoManager: AdInfoManager
) {
    // Without a live activity here, the frame width is not computed and the Activity-bound clients
    // (CSX, AdMob banner) cannot be created, so those requests fail with a client error.
    var activityRef: WeakReference<Activity>? = null

    /** The preload settings (foreground state) the activity updates. */
    val settings: AdPreloadManager
        get() = adBufferManager

    init {
        // This is set in init so the preload manager's own requests reach this instance's loadAd.
        adBufferManager.callback = ::loadAd
    }

    fun loadAd(request: AdLoadRequest, listener: AdResultListener?) {
        // If windowIds is empty, firstOrNull gives null and orEmpty turns it into an empty string,
        // so the request is rejected with the message "NEWSSUITE_Unavailable Request".
        if (request.service == AdService.UNKNOWN || request.windowIds.firstOrNull().orEmpty().isEmpty()) {
            listener?.onResult(createErrorResult(request, "Unavailable Request"))
            return
        }

        if (request.loadFrom == AdLoadRequest.LoadFrom.UI) {
            synchronized(adBufferManager.pendingRequests) {
                // The newest slot goes to the front and the list is cut to three. After four UI
                // requests A, B, C, D it holds D, C, B.
                adBufferManager.pendingRequests.add(index = 0, element = request.toPlaceIndex())
                while (adBufferManager.pendingRequests.size > 3) {
                    adBufferManager.pendingRequests.removeAt(adBufferManager.pendingRequests.size - 1)
                }
            }
            adBufferManager.pendingKey = request.newsId
            // Preload targets are rebuilt on every UI request, in this order: "ranking", then the
            // visible category tab ids, then the My Magazine news ids.
            synchronized(adBufferManager.preloadTargets) {
                adBufferManager.preloadTargets.clear()
                adBufferManager.preloadTargets += "ranking"
                adBufferManager.preloadTargets += adBufferManager.itemRepository.categoryManager.getVisibleTagIds()
                adBufferManager.preloadTargets += adBufferManager.itemRepository.myMagazineManager.getRegisteredNewsIds()
            }
        }

        // UIからのリクエストで、これから表示するAdViewがすでにあるならそれをリスナーに返す。
        if (request.loadFrom == AdLoadRequest.LoadFrom.UI) {
            // Picks the first cached view of this key that has no child views and is not handled.
            // For services with a time limit, views older than CACHE_EXPIRY_MS are also skipped. A
            // hit is re-bound to the new request and returned without a network load or a load
            // log.
            val adView = adLoadInfoHolder.getEntry(request.toKey())?.adViews?.firstOrNull {
                // 期限切れのものはスキップ
                if (it.request.service.hasTimeLimit) {
                    val elapsedTime = System.currentTimeMillis() - it.createdTime
                    if (elapsedTime > AdLoadEntry.CACHE_EXPIRY_MS) {
                        return@firstOrNull false
                    }
                }
                return@firstOrNull ViewUtils.hasChildren(it.adView).not() && it.isHandled.not()
            }
            if (adView != null) {
                adView.request = request
                listener?.onResult(adView)
                return
            }
        }

        // 画面幅を取得して設定
        activityRef?.get()?.let { activity ->
            var width = DeviceType2.getEvenScreenWidth()
            if (request.format == AdFormat.B_RECTANGLE) {
                width = (width - DeviceType2.dpToPx(30f)).roundToInt()
            } else {
                when (request.placeType) {
                    AdPlaceType.ALL_TAB_LATEST,
                    AdPlaceType.RANKING -> {
                        val margin = activity.resources.getDimension(R.dimen.space_10)
                        width = (width - margin).roundToInt()
                    }

                    AdPlaceType.READ_TOP,
                    AdPlaceType.READ_IN_ARTICLE,
                    AdPlaceType.READ_BELOW_ARTICLE,
                    AdPlaceType.READ_INTERSPACE,
                    AdPlaceType.READ_RELATED,
                    AdPlaceType.READ_SAME_CATEGORY -> {
                        val margin = activity.resources.getDimension(R.dimen.space_48_3)
                        width = (width - margin * 2).roundToInt()
                    }

                    else -> {
                    }
                }
            }
            // The width is set only while the activity is alive; otherwise frameWidthPx keeps
            // whatever value the request already had.
            request.frameWidthPx = width
        }

        val key = request.toKey()
        if (request.service == AdService.ADMOB && request.format.isNativeType()) {
            // Every AdMob native request is marked dirty, whether or not its entry already exists.
            request.isDirty = true
        }

        // Entries are keyed by request.toKey() and created only on a miss. If no client can be
        // built, the listener gets an error and no entry is stored, so the next request tries
        // again.
        val adLoadEntry = adLoadInfoHolder.getEntry(key) ?: run {
            val context = activityRef?.get() ?: appContext
            val adClient = when (request.service) {
                AdService.CSX -> if (context is Activity) WebAdLoader(WeakReference(context)) else null
                AdService.ADGEN -> AdGenAdClient(appContext)
                AdService.ADMOB -> {
                    if (request.format.isBannerType()) {
                        if (context is Activity) BannerAdLoader(WeakReference(context)) else null
                    } else {
                        NativeAdLoader(appContext)
                    }
                }

                else -> null
            }
            adClient ?: run {
                listener?.onResult(createErrorResult(request, "Create AdClient Error"))
                return
            }
            AdLoadEntry(request, adClient).apply {
                adLoadInfoHolder.entries[request.toKey()] = this
            }
        }
        if (listener != null) {
            // A null listener, as from a preload, leaves the listener that is already registered
            // in place, so a UI listener is not dropped.
            adLoadEntry.listener = listener
        }

        // The newer listener has already been stored above, so an ignored request still replaces
        // who is notified on the entry.
        if (adLoadEntry.state.isLoading()) {
            // Ignore the request while a previous one is still loading
            return
        }

        val isInitial = adLoadEntry.state.isInitial()
        val isError = adLoadEntry.state.isError()
        val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) != null
        AppLogger.d(ConnectivityManager::class.java, if (isConnected) "isConnected" else "isDisconnected")
        // A first load goes ahead even offline. A later load with no active network capabilities
        // sets ERROR, reports "NEWSSUITE_Network Error" and clears the listener.
        if (isInitial.not() && isConnected.not()) {
            adLoadEntry.state = AdLoadInfo.State.ERROR
            adLoadEntry.listener?.onResult(createErrorResult(request, "Network Error"))
            adLoadEntry.listener = null
            return
        }

        if (isInitial) {
            adLoadEntry.state = AdLoadInfo.State.LOADING
            request.loadMode = LogParam.AdLoadMode.LOAD
        } else {
            adLoadEntry.state = AdLoadInfo.State.RELOADING
            request.loadMode = LogParam.AdLoadMode.RELOAD
        }

        // For NEWS_ID-managed places, the key is recorded once under this news id in tabLoaderIds
        // and removed from every other news id's list. After this step the key sits under one news
        // id only.
        if (request.placeType.managementType == AdPlaceType.ManagementType.NEWS_ID) {
            AppLogger.debug(adLoadInfoHolder, "updateDestroyCandidateAdMap $request")
            val candidateKey = request.toKey()
            val destroyCandidateAdMap = adLoadInfoHolder.tabLoaderIds
            val newsId = request.newsId
            val keys = destroyCandidateAdMap[newsId] ?: mutableListOf()
            if (!keys.contains(candidateKey)) {
                keys.add(candidateKey)
            }
            destroyCandidateAdMap[newsId] = keys
            // 他のnewsIdの破棄候補からは外す
            destroyCandidateAdMap.filter { it.key != newsId }.forEach { it.value.remove(candidateKey) }
        }

        // The load is logged with its LOAD or RELOAD mode before the client starts.
        adLogSender.logClient.logLoadAd(
            request.newsId,
            request.postId,
            request.placeType,
            request.index,
            request.service,
            request.format,
            request.firstWindowId(),
            request.loadMode
        )

        if (request.isSkimFirstSlot) {
            val slotId = request.toPlaceIndex()
            adLogSender.uiSequenceProfiler.onAdLoadStart(slotId)
        }

        // The start time goes into the reporter so the load's duration can be measured from here.
        val startTime = System.currentTimeMillis()
        adLoadEntry.adClient.loadAd(request, AdEventReporter(adLoadEntry, this, request, startTime))
    }

    companion object {
        @JvmStatic
        fun createErrorResult(request: AdLoadRequest, message: String): AdResponse {
            return AdResponse(
                request,
                null,
                AdSubType.OTHERS_OR_UNKNOWN,
                "NEWSSUITE_$message",
            )
        }
    }
}
