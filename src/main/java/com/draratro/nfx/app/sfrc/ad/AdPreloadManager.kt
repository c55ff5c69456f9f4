package com.draratro.nfx.app.sfrc.ad

import ad.config.AdPlace
import android.os.Looper
import android.os.Handler
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.repository.account.AdInfoManager
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository

/**
 * 広告のプリロードを担当するクラス
 */
class AdPreloadManager(
    val loadInfoHolder: AdLoadInfoHolder,
    val adInfoManager: AdInfoManager,
    val itemRepository: ItemRepository,
) {
    var callback: ((AdLoadRequest, AdResultListener?) -> Unit)? = null

    var initialized = false
    var running = false
    /** Set while the app's activity is started; preloading is skipped in the background. */
    var isForeground = false
        set(value) {
            field = value
            // Passes stop in the background, so each start begins them again.
            if (value && !handler.hasMessages(0)) handler.sendEmptyMessage(0)
        }
    var pendingRequests: MutableList<AdPlace> = mutableListOf()
    var pendingKey = ""
    val preloadTargets = arrayListOf<String>()
    private lateinit var handler: Handler

    init {
        val mainLooper = Looper.getMainLooper()
        handler = Handler(mainLooper) { preload(); true }
        // 別スレッドで処理し、結果はメインスレッドのハンドラへ渡す
        Thread { handler.sendEmptyMessage(0) }.start()
    }

    /**
     * One preload pass on the main thread: the places of the latest UI requests for their news
     * id, then the ranking places for "ranking" and the all-tab and read places for every other
     * target id; each place that needs it is loaded once through callback. While in the
     * foreground the next pass follows PRELOAD_INTERVAL_MS later, taking the requests and targets
     * added since.
     */
    private fun preload() {
        if (running || !isForeground) return
        running = true
        initialized = true
        val ads = ArrayList<PreloadAd>()
        collectPreloadTargets(pendingRequests.toList(), ads, pendingKey)
        synchronized(preloadTargets) { preloadTargets.toList() }.forEach { id ->
            collectPreloadTargets(if (id == "ranking") rankingPlaces else allTabPlaces + readPlaces, ads, id)
        }
        for (ad in ads) {
            val request = adInfoManager.findAdInfo(ad.place.index, ad.place.placeType, ad.newsId, "") ?: continue
            request.loadFrom = AdLoadRequest.LoadFrom.PRELOAD
            callback?.invoke(request, null)
        }
        running = false
        handler.sendEmptyMessageDelayed(0, PRELOAD_INTERVAL_MS)
    }

    fun collectPreloadTargets(
        places: List<AdPlace>,
        preloadAd: ArrayList<PreloadAd>,
        newsId: String
    ) {
        // Skips any place with no ad config or a bufferNum of 0 or less. A place with no entry yet
        // always needs preloading. Otherwise it needs preloading only while its state allows it
        // and its valid ads are below bufferNum (bufferNum 2 with 1 valid ad gives true).
        val targets = places.filter { needsPreload(it, newsId) }
        for (target in targets) {
            val isSlotEmpty = isSlotEmpty(target, newsId)
            // The empty flag is taken when the place is collected, so later loads do not update
            // it.
            preloadAd.add(PreloadAd(newsId, target, isSlotEmpty))
        }
    }

    fun needsPreload(place: AdPlace, newsId: String): Boolean {
        val placeId = place.placeType
        // 広告設定が無い場合は、プリロード不要
        val adLoadRequest = adInfoManager.findAdInfo(place.index, placeId, newsId, "")
            ?: return false
        val maxPreload = adLoadRequest.bufferNum
        if (maxPreload > 0) {
            val entry = loadInfoHolder.getEntry(adLoadRequest.toKey())
                ?: return true
            val canPreload = entry.state.canPreload &&
                    entry.countValidAds() < maxPreload
            return canPreload
        }
        return false
    }

    fun isSlotEmpty(place: AdPlace, newsId: String): Boolean {
        val placeId = place.placeType
        // With no ad config the slot counts as not empty, so it is never reported as waiting for
        // an ad.
        val adLoadRequest = adInfoManager.findAdInfo(place.index, placeId, newsId, "")
            ?: return false
        val entry = loadInfoHolder.getEntry(adLoadRequest.toKey())
        return when {
            // A missing entry counts as empty. An existing entry is empty only when it is not
            // loading and has no valid ads.
            entry != null -> !entry.state.isLoading && entry.countValidAds() == 0
            else -> true
        }
    }

    companion object {
        const val PRELOAD_INTERVAL_MS = 1000L

        val rankingPlaces: List<AdPlace> = listOf(
            AdPlace(AdPlaceType.RANKING, 0),
            AdPlace(AdPlaceType.RANKING_INTERSPACE, 0),
        )
        val allTabPlaces: List<AdPlace> = listOf(
            AdPlace(AdPlaceType.ALL_TAB_LATEST, 0),
            AdPlace(AdPlaceType.ALL_TAB_LATEST, 1),
            AdPlace(AdPlaceType.ALL_TAB_INTERSPACE, 0),
        )
        val readPlaces: List<AdPlace> = listOf(
            AdPlace(AdPlaceType.READ_TOP, 0),
            AdPlace(AdPlaceType.READ_IN_ARTICLE, 0),
            AdPlace(AdPlaceType.READ_INTERSPACE, 0),
            AdPlace(AdPlaceType.READ_FOOTER, 0),
        )
    }
}
