/*
 * Works out which ad load requests apply to a place type by merging each place type's stored
 * default and custom ad settings. Every setting is checked against the formats the placement
 * config allows and against the functions that are active for the current app version. Entities
 * are loaded through setAdInfoEntities and setFunctionInfoEntities, and each of those ignores
 * later calls once its data is present. findAdInfo and getAdInfoList build a fresh map keyed by
 * place key and position on every call. Defaults fill the map first, then custom entries
 * overwrite, remove or clear its keys, and the result is sorted by position.
 */
package com.draratro.nfx.app.sfrc.repository.account

import android.text.TextUtils

import ad.config.AdPlacementConfig
import dagger.hilt.EntryPoints
import util.toNumList

import app.database2.AccountConverters
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.define.AdFormat
import com.draratro.nfx.app.sfrc.ad.define.AdInfoScope
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.ad.define.AdService
import com.draratro.nfx.app.sfrc.common.FunctionInfo
import com.draratro.nfx.app.sfrc.database.account.entity.AdInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entity.FunctionInfoEntity

import java.util.EnumMap
import java.util.HashMap

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class AdInfoManager(internal val context: NewsSuiteApplication, internal val environment: NewsSuiteEnvironment) {
    /** The account database's DAO, taken from the application component on first use. */
    internal val dao by lazy { (EntryPoints.get(context, AppEntryPoint::class.java) as AppComponent2).accountDao.get() as AccountConverters }
    /**
     * Holds one entity per place type; if the loaded list has two entities with the same place
     * type, the later one replaces the earlier.
     */
    private val entityMap = EnumMap<AdPlaceType, AdInfoEntity>(AdPlaceType::class.java)
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others started in this
     * context.
     */
    private val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default
    /**
     * Read by isSupported on every check. Until it is filled, any service whose functionInfo is
     * not NON_SUPPORT is rejected.
     */
    internal val functionInfoEntities = mutableListOf<FunctionInfoEntity>()

    init {
        CoroutineScope(coroutineContext).launch { }
    }

    /**
     * Expands each default setting over the positions that toNumList yields from its place string.
     * With a targetIndex, only that position is written: if toNumList yields [1, 3] and
     * targetIndex is 3, only the key ending in ":3" is set.
     */
    private fun putDefaultSettings(settings: HashMap<String, AdLoadRequest>, entity: AdInfoEntity, newsId: String, postId: String, targetIndex: Int? = null) {
        val isTargetAd = targetIndex != null
        for (setting in entity.defaultList) {
            // Entries missing a service or format name are skipped. Unknown names fall back to
            // UNKNOWN and still go through isSupported.
            val serviceName = setting.service ?: continue
            val formatName = setting.format ?: continue
            val place = setting.place
            val service = AdService.serviceByAdInfoKey[serviceName] ?: AdService.UNKNOWN
            val format = AdFormat.formatByAdInfoKey[formatName] ?: AdFormat.UNKNOWN
            // The window id is a comma-separated list trimmed per item, so "a, b" becomes ["a",
            // "b"]; null gives an empty list.
            val windowIds = setting.windowId?.split(",")?.map { it.trim() } ?: emptyList()
            val bufferNum = setting.bufferNum ?: 0
            if (!isSupported(entity.placeType, service, format)) continue
            for (pos in (place ?: "").toNumList()) {
                if (isTargetAd && (targetIndex == null || pos != targetIndex)) continue
                settings["${entity.placeType.adInfoKey}:$pos"] = AdLoadRequest(
                    entity.placeType,
                    pos,
                    service,
                    format,
                    windowIds,
                    bufferNum,
                    newsId,
                    postId
                )
            }
        }
    }

    /**
     * Runs after putDefaultSettings so custom entries can override or delete defaults. Sorting by
     * order means a later order value wins when two entries hit the same key.
     */
    private fun putCustomSettings(
        settings: HashMap<String, AdLoadRequest>,
        entity: AdInfoEntity,
        newsId: String,
        postId: String,
        canSetNewsId: Boolean,
        targetIndex: Int? = null
    ) {
        val isTargetAd = targetIndex != null
        for (setting in entity.customList.sortedBy { it.order }) {
            // An entry without a place is skipped entirely, even for ALL_PLACES, which never reads
            // the place.
            setting.place ?: continue
            val place = setting.place
            val service = AdService.serviceByAdInfoKey[setting.service ?: ""] ?: AdService.UNKNOWN
            val format = AdFormat.formatByAdInfoKey[setting.format ?: ""] ?: AdFormat.UNKNOWN
            val windowIds = setting.windowId?.split(",")?.map { it.trim() } ?: emptyList()
            val bufferNum = setting.bufferNum ?: 0

            // Only SKIM entries read their scope, and a null or unrecognised scope name drops the
            // entry. Every other place type is treated as SPOT.
            val scope = (if (entity.placeType == AdPlaceType.SKIM) {
                setting.scope?.let { AdInfoScope.scopeByName[it] }
            } else {
                AdInfoScope.SPOT
            }) ?: continue

            // For place types that can set a news id, a non-ALL_NEWS_IDS entry applies only to its
            // own news id. An entry for news "a" is ignored when resolving news "b".
            if (scope != AdInfoScope.ALL_NEWS_IDS && canSetNewsId && setting.newsId != newsId) continue

            when (scope) {
                AdInfoScope.SPOT -> {
                    // An empty service marks a removal, deleting whatever earlier step stored at
                    // the listed positions.
                    if (TextUtils.isEmpty(setting.service)) {
                        for (pos in (place ?: "").toNumList()) {
                            settings.remove("${entity.placeType.adInfoKey}:$pos")
                        }
                    } else {
                        if (!isSupported(entity.placeType, service, format)) continue
                        for (pos in (place ?: "").toNumList()) {
                            if (isTargetAd && (targetIndex == null || pos != targetIndex)) continue
                            settings["${entity.placeType.adInfoKey}:$pos"] = AdLoadRequest(
                                entity.placeType,
                                pos,
                                service,
                                format,
                                windowIds,
                                bufferNum,
                                newsId,
                                postId
                            )
                        }
                    }
                }
                AdInfoScope.ALL_PLACES -> {
                    if (TextUtils.isEmpty(setting.service)) {
                        // Clears every entry gathered so far, defaults and earlier custom entries
                        // alike.
                        settings.clear()
                    } else {
                        if (!isSupported(entity.placeType, service, format)) continue
                        // Rewrites the entries gathered so far with this setting, taking the first
                        // number toNumList reads from each key as the position. It adds no
                        // positions of its own.
                        for (key in settings.keys) {
                            val pos = key.toNumList().getOrNull(0) ?: continue
                            if (isTargetAd && pos != targetIndex) continue
                            settings["${entity.placeType.adInfoKey}:$pos"] = AdLoadRequest(
                                entity.placeType,
                                pos,
                                service,
                                format,
                                windowIds,
                                bufferNum,
                                newsId,
                                postId
                            )
                        }
                    }
                }
                // Same handling as SPOT, but the news-id check above does not apply to this scope.
                AdInfoScope.ALL_NEWS_IDS -> {
                    if (TextUtils.isEmpty(setting.service)) {
                        for (pos in (place ?: "").toNumList()) {
                            settings.remove("${entity.placeType.adInfoKey}:$pos")
                        }
                    } else {
                        if (!isSupported(entity.placeType, service, format)) continue
                        for (pos in (place ?: "").toNumList()) {
                            if (isTargetAd && (targetIndex == null || pos != targetIndex)) continue
                            settings["${entity.placeType.adInfoKey}:$pos"] = AdLoadRequest(
                                entity.placeType,
                                pos,
                                service,
                                format,
                                windowIds,
                                bufferNum,
                                newsId,
                                postId
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * A format passes only if the placement config lists it for this place type and service.
     * Services marked NON_SUPPORT then pass without a function check. Any other service needs a
     * loaded function entry whose disableVersions does not contain the current version number.
     */
    private fun isSupported(type: AdPlaceType, adService: AdService, adFormat: AdFormat): Boolean {
        @Suppress("UNCHECKED_CAST")
        val formats = (AdPlacementConfig.placementFormats as Map<AdPlaceType, Map<AdService, List<AdFormat>>>)[type]?.get(adService)
        if (formats.isNullOrEmpty() || formats.none { it == adFormat }) return false
        if (adService.functionInfo == FunctionInfo.NON_SUPPORT) return true
        val activeFunctions = functionInfoEntities
            .filter { !it.disableVersions.contains(environment.versionNumber) }
            .map { it.functionInfo }

        return activeFunctions.contains(adService.functionInfo)
    }

    /**
     * A negative index returns null without reading any entity. Otherwise only settings at that
     * index are built, so the result is the matching request or null when the place type has no
     * entity or nothing survives the filters.
     */
    fun findAdInfo(index: Int, placeType: AdPlaceType, newsId: String, postId: String): AdLoadRequest? {
        val adInfo = if (index < 0) {
            emptyList()
        } else {
            val tempMap = HashMap<String, AdLoadRequest>()
            entityMap[placeType]?.let { entity ->
                putDefaultSettings(tempMap, entity, newsId, postId, index)
                putCustomSettings(tempMap, entity, newsId, postId, placeType.canSetNewsId, index)
            }
            tempMap.values.toList().sortedBy { it.index }
        }
        return adInfo.getOrNull(0)
    }

    /**
     * Returns all resolved requests in ascending position order, or an empty list when no entity
     * is loaded for the place type.
     */
    fun getAdInfoList(placeType: AdPlaceType, newsId: String, postId: String): List<AdLoadRequest> {
        val tempMap = HashMap<String, AdLoadRequest>()
        entityMap[placeType]?.let { entity ->
            putDefaultSettings(tempMap, entity, newsId, postId)
            putCustomSettings(tempMap, entity, newsId, postId, placeType.canSetNewsId)
        }
        return tempMap.values.toList().sortedBy { it.index }
    }

    fun setAdInfoEntities(adInfoEntityList: List<AdInfoEntity>) {
        // The first non-empty load wins. Passing an empty list leaves the map empty, so a later
        // call can still fill it.
        if (entityMap.isNotEmpty()) return
        adInfoEntityList.forEach { entityMap[it.placeType] = it }
    }

    fun setFunctionInfoEntities(functionInfoEntityList: List<FunctionInfoEntity>) {
        if (functionInfoEntities.isNotEmpty()) return
        // When favourite tabs exist they replace the given list. Each name maps to its
        // FunctionInfo, or NON_SUPPORT if unknown, with no disabled versions.
        val functionNames = environment.getFavoriteTabs()
        if (functionNames.isNotEmpty()) {
            val entityList = functionNames.map {
                FunctionInfoEntity(FunctionInfo.map[it] ?: FunctionInfo.NON_SUPPORT, true, emptyList())
            }
            functionInfoEntities.addAll(entityList)
        } else {
            functionInfoEntities.addAll(functionInfoEntityList)
        }
    }
}
