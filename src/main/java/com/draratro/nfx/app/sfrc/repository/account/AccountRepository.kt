package com.draratro.nfx.app.sfrc.repository.account

import app.abtest.AbTestGroupResolver
import app.database2.AccountConverters
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.common.AppInfoFloat
import com.draratro.nfx.app.sfrc.common.AppInfoList
import com.draratro.nfx.app.sfrc.common.AppInfoString
import com.draratro.nfx.app.sfrc.common.FunctionInfo
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInfoValue
import app.cyvivik.util.InfoNameProvider
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.scp.ScpApiExecutor
import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor
import com.draratro.nfx.app.sfrc.strapi.response.Document
import com.draratro.nfx.app.sfrc.strapi.response.PromotionDisplayType
import com.draratro.nfx.app.sfrc.strapi.response.TosPpDisplayType
import com.draratro.nfx.app.sfrc.scp.response.DocumentInfo
import com.draratro.nfx.app.sfrc.scp.response.DocumentResponse
import com.draratro.nfx.app.sfrc.strapi.response.TosPpPromotionData
import com.draratro.nfx.app.sfrc.strapi.response.asDatabaseModel
import com.draratro.nfx.app.sfrc.strapi.response.asRawEntities
import com.draratro.nfx.app.sfrc.strapi.response.asValidData
import com.draratro.nfx.app.sfrc.scp.response.asDatabaseModel
import com.draratro.nfx.app.sfrc.scp.response.asLocalesList
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.convertParamType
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
    internal val userInfo: AccountState,
    private val scpApiExecutor: ScpApiExecutor,
    private val strapiApiExecutor: StrapiApiExecutor,
    private val adInfoManager: AdInfoManager,
    private val appInfoManager: AppInfoManager,
    private val abTestVariantManager: AbTestVariantManager,
    private val abTestManager: AbTestGroupResolver,
) {

    var tosPromotionData: TosPpPromotionData? = null
        private set
    var functionNames: List<String> = emptyList()
        private set
    private val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    init {
        AppLogger.logFor(AccountRepository::class.java, "#AccountRepository init")
        setupAbTestVariant()
    }

    fun setupAbTestVariant() {
        // Runs asynchronously on IO, so the constructor returns before setup has finished. The
        // stored tests put the user back into their groups until app info is fetched again.
        CoroutineScope(coroutineContext).launch {
            abTestVariantManager.applyVariants(dao.getAbTestVariants())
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
        return if (functionInfo != null) functionInfo.enabled && !functionInfo.disableVersions.contains(environment.versionCode) else false
    }

    suspend fun updateAdInfo() {
        // Ad info is not refreshed while an app update is required or before a locale is set.
        if (environment.isUpdateRequired()) {
            return
        }

        if (userInfo.locale.isEmpty()) {
            return
        }

        withContext(Dispatchers.IO) {
            val response = scpApiExecutor.getAdInfo(userInfo.country, userInfo.language, environment.versionNumber)
            // A failed reply keeps the ad settings already stored.
            if (response != null && ResultCode.fromCode(response.code ?: ResultCode.INVALID.code) == ResultCode.OK) {
                val entities = response.asDatabaseModel()
                dao.replaceAdInfo(entities)
                adInfoManager.setAdInfoEntities(entities)
            }
        }
    }

    /**
     * Fetches the app settings and A/B tests, keeps both in the account database, puts the user into
     * the tests' groups and reloads the settings that apply to those groups.
     */
    suspend fun updateAppInfoAndAbTestVariant(): ResultCode? {
        return withContext(Dispatchers.IO) {
            val response = strapiApiExecutor.getAppInfo() ?: return@withContext ResultCode.INVALID
            val variants = response.variants.map { it.asDatabaseModel() }
            dao.replaceAbTestVariants(variants)
            abTestVariantManager.applyVariants(variants)
            dao.replaceAppInfo(response.asRawEntities().convertParamType())
            appInfoManager.loadCache()
            ResultCode.OK
        }
    }

    suspend fun updateFunctionInfo(): ResultCode? {
        // Without a locale, INVALID is returned and no request is made.
        if (userInfo.locale.isEmpty()) {
            return ResultCode.INVALID
        }

        return withContext(Dispatchers.IO) {
            val response = scpApiExecutor.getFunctionInfo(userInfo.country, userInfo.language)
                ?: return@withContext ResultCode.INVALID
            val code = ResultCode.fromCode(response.code)
            if (code == ResultCode.OK) {
                val entities = response.asDatabaseModel()
                dao.replaceFunctionInfo(entities)
                adInfoManager.setFunctionInfoEntities(entities)
            }
            code
        }
    }

    /** Fetches the locales the service offers; on success functionNames holds them. */
    suspend fun updateLocales(): ResultCode? {
        return withContext(Dispatchers.IO) {
            val response = scpApiExecutor.getLocales() ?: return@withContext ResultCode.INVALID
            val code = ResultCode.fromCode(response.code)
            if (code == ResultCode.OK) {
                functionNames = response.asLocalesList()
            }
            code
        }
    }

    suspend fun updateScreenInfo(previousScreenInfo: ScreenInfo?, screenInfo: ScreenInfo) {
        withContext(Dispatchers.IO) {
            sendScreenInfo(previousScreenInfo?.sid ?: "", screenInfo.sid, emptyMap())
        }
    }

    suspend fun updateDeeplinkScreenInfo(previousScreenInfo: ScreenInfo?, params: Map<String?, Any?>) {
        withContext(Dispatchers.IO) {
            val query = params.entries.filter { it.key != null }.associate { it.key!! to it.value.toString() }
            sendScreenInfo(previousScreenInfo?.sid ?: "", "deeplink", query)
        }
    }

    suspend fun updateNamedScreenInfo(name: String, previousScreenInfo: ScreenInfo?) {
        withContext(Dispatchers.IO) {
            sendScreenInfo(previousScreenInfo?.sid ?: "", name, emptyMap())
        }
    }

    /** Tells the server which screen the user moved to from which; the reply is not read. */
    private suspend fun sendScreenInfo(previous: String, current: String, params: Map<String, String>) {
        scpApiExecutor.getScreenInfo(userInfo.country, userInfo.language, previous, current, params)
    }

    /** Fetches the terms, privacy policy and promotion texts; on success tosPromotionData holds them. */
    suspend fun updateTosPpPromotion(needsSync: Boolean): ResultCode? {
        return withContext(Dispatchers.IO) {
            val response = strapiApiExecutor.getTosPpPromotion() ?: return@withContext ResultCode.INVALID
            tosPromotionData = response.asValidData()
            // needsSync: the user has just agreed (welcome screen), so the versions fetched are the agreed ones.
            if (needsSync) listOf(Document.TERMS, Document.PRIVACY).forEach { updateTosVersion(it) }
            ResultCode.OK
        }
    }

    // The app settings the screens read through this repository; AppInfoManager keeps them.
    fun getBoolean(info: InfoNameProvider): Boolean = appInfoManager.getBoolean(info)

    fun getInt(info: InfoNameProvider): Int = appInfoManager.getInt(info)

    fun getFloat(info: AppInfoFloat): Float = appInfoManager.getFloat(info)

    fun getString(info: AppInfoString): String = appInfoManager.getString(info)

    fun getList(info: InfoNameProvider): List<*> = appInfoManager.getList(info)

    fun getAppInfoList(info: AppInfoList): List<String> = appInfoManager.getList(info).filterIsInstance<String>()

    fun getValue(info: InfoNameProvider): AppInfoValue? = appInfoManager.getValue(info)

    val accountState: AccountState get() = userInfo

    val locale: String get() = userInfo.locale

    /** Hash of the agreement the user accepted; cleared when the locale changes. */
    var agreementHash: String? = null

    /** Sets the user's locale and keeps it in the preferences. */
    fun setLocale(locale: String) {
        userInfo.locale = locale
        userInfo.saveToPreferences()
    }

    /** Fetches the documents again (with the terms, privacy policy and promotion data); OK when they came. */
    suspend fun fetchDocument(document: com.draratro.nfx.app.sfrc.scp.Document): ResultCode =
        updateTosPpPromotion(false) ?: ResultCode.INVALID

    /**
     * The document as last fetched, or null before a fetch: its version and text (the page URL of
     * the terms and the privacy policy, the promotion's HTML), and whether it shows as a dialog or
     * an icon against the version the user last saw.
     */
    fun getDocumentResponse(document: com.draratro.nfx.app.sfrc.scp.Document): DocumentResponse? {
        val data = tosPromotionData ?: return null
        val (doc, info) = when (document) {
            com.draratro.nfx.app.sfrc.scp.Document.TERMS -> Document.TERMS to
                DocumentInfo(document.docId, data.tosVersion, data.tosPageUrl, data.tosDisplayType == TosPpDisplayType.DIALOG)
            com.draratro.nfx.app.sfrc.scp.Document.PRIVACY -> Document.PRIVACY to
                DocumentInfo(document.docId, data.ppVersion, data.ppPageUrl, data.ppDisplayType == TosPpDisplayType.DIALOG)
            com.draratro.nfx.app.sfrc.scp.Document.PROMOTION -> Document.PROMOTION to
                DocumentInfo(document.docId, data.promotionVersion, data.promotionWebHtml, data.promotionDisplayType == PromotionDisplayType.DIALOG)
            else -> return null
        }
        info.updateShouldShow(userInfo.getVersion(doc) ?: 0)
        return DocumentResponse(ResultCode.OK.code, info)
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
