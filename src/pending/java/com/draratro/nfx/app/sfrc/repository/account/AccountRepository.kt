package com.draratro.nfx.app.sfrc.repository.account

import app.abtest.AbTestGroupResolver
import app.database2.AccountConverters
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.common.FunctionInfo
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.scp.ScpApiExecutor
import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor
import com.draratro.nfx.app.sfrc.strapi.response.Document
import com.draratro.nfx.app.sfrc.strapi.response.TosPpPromotionData
import com.draratro.nfx.app.sfrc.util.AppLogger

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountRepository(
    private val dao: AccountConverters,
    private val environment: NewsSuiteEnvironment,
    private val userInfo: AccountInfo,
    private val scpApiExecutor: ScpApiExecutor,
    private val strapiApiExecutor: StrapiApiExecutor,
    private val adInfoManager: AdInfoManager,
    private val appInfoManager: AppInfoManager,
    private val abTestVariantManager: AbTestVariantManager,
    private val abTestManager: AbTestGroupResolver,
) {

    private var tosPromotionData: TosPpPromotionData? = null
    private var functionNames: List<String> = emptyList()
    private val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    init {
        AppLogger.logFor(AccountRepository::class.java, "#AccountRepository init")
        setupAbTestVariant()
    }

    fun setupAbTestVariant() {
        // Runs asynchronously on IO, so the constructor returns before setup has finished.
        CoroutineScope(coroutineContext).launch {
            val testId: Int = 0
            abTestManager.setup(testId, listOf(

                AbTestGroupResolver.Section.HOME to abTestVariantManager,
                AbTestGroupResolver.Section.FOR_YOU to abTestVariantManager,
                AbTestGroupResolver.Section.GENRE to abTestVariantManager
            ))
        }
    }

    suspend fun isFunctionReady(function: FunctionInfo): Boolean {
        val favoriteTabs = environment.getFavoriteTabs()
        // A non-empty favorite-tab list decides on its own. A function is ready only if its name
        // is listed there, and stored function info is not consulted.
        if (favoriteTabs.isNotEmpty()) {
            return favoriteTabs.contains(function.functionName)
        }

        val functionInfo = dao.getFunctionInfo(function)
        // With no stored entry the function is not ready. It is also not ready when the current
        // version code is listed in disableVersions.
        return if (functionInfo != null) functionInfo.enabled && !functionInfo.disableVersions.contains(environment.getVersionCode()) else false
    }

    suspend fun updateAdInfo() {
        // Ad info is not refreshed while an app update is required or before a locale is set.
        if (environment.isUpdateRequired) {
            return
        }

        if (userInfo.locale.isEmpty()) {
            return
        }

        withContext(Dispatchers.IO) {
            adInfoManager.updateAdInfo()
        }
    }

    suspend fun updateAppInfoAndAbTestVariant(): ResultCode? {
        return withContext(Dispatchers.IO) {
            appInfoManager.updateAppInfoAndAbTestVariant()
        }
    }

    suspend fun updateFunctionInfo(): ResultCode? {
        // Without a locale, INVALID is returned and no request is made.
        if (userInfo.locale.isEmpty()) {
            return ResultCode.INVALID
        }

        return withContext(Dispatchers.IO) {
            appInfoManager.updateFunctionInfo()
        }
    }

    suspend fun updateLocales(): ResultCode? {
        return withContext(Dispatchers.IO) {
            appInfoManager.updateLocales()
        }
    }

    suspend fun updateScreenInfo(previousScreenInfo: ScreenInfo?, screenInfo: ScreenInfo) {
        withContext(Dispatchers.IO) {
            appInfoManager.updateScreenInfo(previousScreenInfo, screenInfo)
        }
    }

    suspend fun updateDeeplinkScreenInfo(previousScreenInfo: ScreenInfo?, params: Map<String?, Any?>) {
        withContext(Dispatchers.IO) {
            appInfoManager.updateScreenInfo("deeplink", previousScreenInfo, params)
        }
    }

    suspend fun updateNamedScreenInfo(name: String, previousScreenInfo: ScreenInfo?) {
        withContext(Dispatchers.IO) {
            appInfoManager.updateNamedScreenInfo(name, previousScreenInfo)
        }
    }

    suspend fun updateTosPpPromotion(needsSync: Boolean): ResultCode? {
        return withContext(Dispatchers.IO) {
            abTestManager.updateTosPpPromotion(needsSync)
        }
    }

    fun updateTosVersion(document: Document) {
        // Nothing changes while no promotion data is held.
        val data = tosPromotionData ?: return

        val version = when (document) {
            Document.TERMS -> data.tosVersion
            Document.PRIVACY -> data.ppVersion
            Document.PROMOTION -> data.promotionVersion
        }

        // A version of 0 or less stores timestamp 0. Any positive version stores the current time.
        val timestamp = if (version > 0) System.currentTimeMillis() else 0L
        userInfo.setVersion(document, version)
        userInfo.documentCache[document] = timestamp
        // Persists the version and timestamp set just above.
        userInfo.saveToPreferences()
    }
}
