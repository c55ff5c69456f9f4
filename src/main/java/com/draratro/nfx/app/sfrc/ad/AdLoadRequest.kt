/*
 * Describes one ad request: its place type and index, the serving service and format, window ids,
 * buffer size and news and post ids. It also carries mutable settings that are filled in after
 * creation. toKey, buildStorageKey and placeKey derive string keys from these fields, and toKey is
 * the key for entries in the load holder. Equality and hashing are hand-written over a chosen
 * subset of fields.
 */
package com.draratro.nfx.app.sfrc.ad

import ad.config.AdPlace
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.ad.define.AdFormat
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.ad.define.AdService
import com.draratro.nfx.app.sfrc.AppComponent2
import dagger.hilt.EntryPoints

/**
 * 広告を表示する際に広告の種別、広告の配置等を表す。
 */
data class AdLoadRequest(
    val placeType: AdPlaceType, // 種別
    val index: Int,
    val service: AdService,
    val format: AdFormat,
    val windowIds: List<String>,
    val bufferNum: Int,
    val newsId: String,
    val postId: String,
) {
    var isDirty = false
    /**
     * loadFrom and frameWidthPx take part in equals and hashCode even though they are var.
     * Changing them after the request is stored in a hash-based collection changes its hash. The
     * other vars here do not affect equality.
     */
    var loadFrom = LoadFrom.UI
    var frameWidthPx = 0
    var forceSmallAd = false
    var loadMode: LogParam.AdLoadMode = LogParam.AdLoadMode.UNKNOWN
    var areaTitle = ""
    var areaSponsor = ""
    var areaCta = ""

    /**
     * Returns true if any one of the three area texts is non-empty.
     */
    fun hasAreaInfo(): Boolean = areaTitle.isNotEmpty() || areaSponsor.isNotEmpty() || areaCta.isNotEmpty()

    // 広告配置位置、広告配信サービスごとに固有のキー
    fun toKey(): String {
        // This key joins every window id, unlike equals, which compares only the first one. So
        // requests that differ only after the first window id are equal but get different keys.
        // Empty windowIds leaves a trailing colon.
        return listOf(
            placeKey(),
            service.name,
            format.name,
            windowIds.joinToString(":")
        ).joinToString(":")
    }

    // 広告配信サービス、先頭のウィンドウID、広告配置位置からなるキー
    fun buildStorageKey(): String {
        // With no window ids the middle part is empty, giving two colons in a row before placeKey.
        return "${service.adInfoKey}:${
            if (windowIds.isNotEmpty()) {
                windowIds[0]
            } else {
                ""
            }
        }:${placeKey()}"
    }

    fun toPlaceIndex(): AdPlace {
        return AdPlace(placeType, index)
    }

    fun placeKey(): String {
        // The index follows the place type's key, so index 3 ends the key with :3.
        return "${placeType.adInfoKey}:$index"
    }

    fun firstWindowId(): String {
        return if (windowIds.isEmpty()) "" else windowIds[0]
    }

    /**
     * スキムの最初の広告枠かを判定する。<p>
     * 11番枠目以降のスキムの広告判定では常にfalseが返ってくる。
     *
     * @return スキムの場合は広告枠の並び順の最初の枠の場合はtrue
     */
    val isSkimFirstSlot: Boolean
        get() = placeType == AdPlaceType.SKIM &&
                index < 10 && run {
            // This runs only for SKIM with an index from 0 to 9. It needs
            // NewsSuiteApplication.instance to be set, and it compares index with the first SKIM
            // request returned for this newsId.
            val adPlaceRepository =
                EntryPoints.get(NewsSuiteApplication.instance!!, AppComponent2::class.java)
                    .adManager.get() as AdManager
            adPlaceRepository.getAdRequests(
                AdPlaceType.SKIM,
                newsId,
                ""
            ).firstOrNull()
                ?.index == index
        }

    override fun equals(other: Any?): Boolean {
        // Only an exact AdLoadRequest class can match. windowIds is compared by its first id only,
        // and isDirty, forceSmallAd, loadMode and the area texts are ignored.
        if (AdLoadRequest::class.java != other?.javaClass) return false
        other as AdLoadRequest
        if (placeType != other.placeType) return false
        if (index != other.index) return false
        if (service != other.service) return false
        if (format != other.format) return false
        if (firstWindowId() != other.firstWindowId()) return false
        if (bufferNum != other.bufferNum) return false
        if (newsId != other.newsId) return false
        if (postId != other.postId) return false
        if (loadFrom != other.loadFrom) return false
        if (frameWidthPx != other.frameWidthPx) return false
        return true
    }

    /**
     * This uses the same fields as equals, with firstWindowId standing for windowIds, so equal
     * requests hash alike.
     */
    override fun hashCode(): Int {
        var result = placeType.hashCode()
        result = 31 * result + index
        result = 31 * result + service.hashCode()
        result = 31 * result + format.hashCode()
        result = 31 * result + firstWindowId().hashCode()
        result = 31 * result + bufferNum
        result = 31 * result + newsId.hashCode()
        result = 31 * result + postId.hashCode()
        result = 31 * result + loadFrom.hashCode()
        result = 31 * result + frameWidthPx.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints the whole windowIds list and forceSmallAd, even though equals ignores the rest of
        // the list and forceSmallAd.
        return "AdLoadRequest(placeType=$placeType, index=$index, service=$service, format=$format, windowIds=$windowIds" +
                ", bufferNum=$bufferNum, newsId=$newsId, postId=$postId, from=$loadFrom, frameWidthPx=$frameWidthPx" +
                ", forceSmallAd=$forceSmallAd)"
    }

    enum class LoadFrom {
        /**
         * New requests default to UI. AdPreloadManager sets PRELOAD before passing a request to
         * its callback.
         */
        UI,  // UIから読み込み
        PRELOAD, // AdPreloadManager's pass
    }
}
