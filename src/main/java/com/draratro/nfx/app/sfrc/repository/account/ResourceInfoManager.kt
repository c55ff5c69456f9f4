/*
 * Builds a per-user table of remote config values and serves typed lookups from it. loadCache
 * reads A/B test variants from the account database, converts them to variant entities and passes
 * them to reload. reload clears the shared parameterCache and groups, merges default parameters
 * that pass their conditions, then enrolls the user in tests through condition checks, a ratio
 * draw and a group draw seeded from the client id. Each chosen group's plain parameters are
 * appended to list values and its config parameters are stored as JSON strings, all under
 * lower-cased keys. The typed getters read that cache and fall back to the config's own value when
 * the entry is empty or, for numbers, unparsable.
 */
package com.draratro.nfx.app.sfrc.repository.account

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.ActivityLogger
import com.draratro.nfx.app.sfrc.ad.ParameterCache
import com.draratro.nfx.app.sfrc.database.account.entity.ResourceInfoParameterEntity
import com.draratro.nfx.app.sfrc.database.account.entity.ResourceInfoVariantEntity
import com.draratro.nfx.app.sfrc.repository.account.define.ResourceBooleanConfig
import com.draratro.nfx.app.sfrc.repository.account.define.ResourceFloatConfig
import com.draratro.nfx.app.sfrc.repository.account.define.ResourceIntConfig
import com.draratro.nfx.app.sfrc.repository.account.define.ResourceStyleConfig
import com.draratro.nfx.app.sfrc.scp.response.ResourceInfoCondition
import com.draratro.nfx.app.sfrc.scp.response.ResourceInfoVariantGroupParam
import com.draratro.nfx.app.sfrc.scp.response.ResourceVariantGroup
import com.draratro.nfx.app.sfrc.util.DebugLog
import com.draratro.nfx.app.sfrc.util.LogLevel
import app.database2.AccountConverters
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import dagger.hilt.EntryPoints
import java.util.Locale
import java.util.Random
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

// Resolves resource config values from default parameters and A/B test variants.
class ResourceInfoManager private constructor(private val context: Context,
                                              private val accountState: AccountState,
                                              private val environment: NewsSuiteEnvironment,
                                              private val accountDao: AccountConverters,
                                              private val preferences: NewsSuitePreferences,
                                              private val activityLogger: ActivityLogger) {

    /**
     * Holds the merged results: listParams gathers every value a key gets from defaults and tests,
     * while stringParams keeps one JSON string per config key, with a later test winning; reload
     * clears both first.
     */
    private val parameterCache = ParameterCache()
    /**
     * Labels of the groups the user landed in during the current reload, each as "testId-group"
     * such as "12-B"; once it is non-empty, later tests that are not inclusive are skipped.
     */
    private val groups = mutableListOf<String>()

    /**
     * applySettingToolEdit reads each entry as a test id, a dash and a group name; when the list
     * has any entries, those entries alone decide which groups apply.
     */
    private lateinit var settingToolTests: List<String>
    /**
     * reload checks these flags to skip default parameters (ignoreDefault) or every variant
     * (ignoreAbTest), logging the skip instead.
     */
    private var ignoreDefault = false
    private var ignoreAbTest = false

    private var lastValue: String? = null

    init {
        // The setting tool's A/B test edits are the environment's "testId-group" entries; it has no
        // ignore flags in this build, so both stay false.
        settingToolTests = environment.pendingNotifications.filterNotNull()
    }

    private val coroutineContext: CoroutineContext = Dispatchers.Default + Job()

    /**
     * Returns true only when every targeting list passes, checked in the order OS type, OS
     * version, client version, service locale, device model and vendor, and stops at the first
     * failure; a condition without the enable flag passes outright. A missing list counts as
     * empty. Versions, model and vendor are compared with an "ST-" prefix, so SDK level 33 is
     * looked up as "ST-33". Defaults pass testId -1, so the helpers' miss logs, which need a
     * positive id, stay quiet.
     */
    private fun checkCondition(condition: ResourceInfoCondition, testId: Int): Boolean {

        if (!condition.hasEnableCondition) {
            return true
        }

        val osTypes = condition.osTypes ?: mutableListOf()
        // OS types have no deny list, so this check fails only when the allow list is non-empty
        // and lacks "Android".
        if(!matchList(osTypes, null, "Android", testId, "os_types", null)) {
            return false
        }

        val osVersions = condition.osVersions ?: mutableListOf()
        val osVersionsDeny = condition.osVersionsDeny ?: mutableListOf()
        if(!matchList(osVersions, osVersionsDeny, "ST-${Build.VERSION.SDK_INT}", testId, "os_versions", "os_versions_deny")) {
            return false
        }

        val clientVersions = condition.clientVersions ?: mutableListOf()
        val clientVersionsDeny = condition.clientVersionsDeny ?: mutableListOf()
        if(!matchList(clientVersions, clientVersionsDeny, "ST-${environment.versionCode}", testId, "client_versions", "client_versions_deny")) {
            return false
        }

        val serviceLocales = condition.serviceLocales ?: mutableListOf()
        val serviceLocalesDeny = condition.serviceLocalesDeny ?: mutableListOf()
        val lang = accountState.language
        val country = accountState.country
        // The locale has the form "lang_country", for example "en_US"; if either part is empty the
        // value is empty and matches only an empty entry in the allow or deny list.
        val serviceLocaleToCheck = when {
            lang.isNotEmpty() && country.isNotEmpty() -> "${lang}_${country}"
            else -> ""
        }
        if(!matchList(serviceLocales, serviceLocalesDeny, serviceLocaleToCheck, testId, "service_locales", "service_locales_deny")) {
            return false
        }

        val deviceTypes = condition.deviceTypes ?: mutableListOf()
        val deviceTypesDeny = condition.deviceTypesDeny ?: mutableListOf()
        // Model and vendor strings can differ in case, so they go through the case-insensitive
        // matcher.
        if(!matchListIgnoreCase(deviceTypes, deviceTypesDeny, "ST-${environment.deviceModel}", testId, "device_types", "device_types_deny")) {
            return false
        }

        val deviceVendors = condition.deviceVendors ?: mutableListOf()
        val deviceVendorsDeny = condition.deviceVendorsDeny ?: mutableListOf()
        if(!matchListIgnoreCase(deviceVendors, deviceVendorsDeny, "ST-${environment.deviceManufacturer}", testId, "device_vendors", "device_vendors_deny")) {
            return false
        }

        return true
    }

    /**
     * A test aimed at "New" users admits only users whose stored new-user test ids already hold
     * this id. recordNewUserTest, which reload calls just before this, adds the id on first
     * launch, so a user enrolled then stays eligible on later starts. Tests without "New" pass for
     * everyone.
     */
    private fun checkUserTypes(entity: ResourceInfoVariantEntity, testId: Int): Boolean {

        val userTypes = entity.condition.userTypes
        if(userTypes != null && userTypes.isNotEmpty() && userTypes.contains("New")){
            if (preferences.getNewUserTestIds().contains(testId.toString())) {
                return true
            }
            if(testId > 0) {
                DebugLog.logResourceClass(ResourceInfoManager::class.java, "[ResourceInfo] testId $testId missed because it didn't match user_types")
            }
            return false
        }

        return true
    }

    /**
     * Empty or missing text falls back to the config default; any other text is true only if it
     * equals "true" ignoring case, so "1" gives false.
     */
    fun getBoolean(config: ResourceBooleanConfig): Boolean {
        val boolStr = parameterCache.getString(config.name)
        return when {
            TextUtils.isEmpty(boolStr) -> config.value
            else -> boolStr.toBoolean()
        }
    }

    /**
     * Text that is not a valid float, such as "1.x", is logged and replaced by config.value.
     */
    fun getFloat(config: ResourceFloatConfig): Float {
        val floatStr = parameterCache.getString(config.name)
        return when{
            TextUtils.isEmpty(floatStr) -> config.value
            else -> try {
                floatStr.toFloat()
            } catch (e: NumberFormatException) {
                DebugLog.logResourceLevel(LogLevel.Error, ResourceInfoManager::class.java, "[ResourceInfo] getFloat key: ${config.name} value: ${config.value} exception")
                config.value
            }
        }
    }

    /**
     * Same fallback as getFloat; a value outside Int range, such as "3000000000", also throws and
     * returns the default.
     */
    fun getInt(config: ResourceIntConfig): Int {
        val intStr = parameterCache.getString(config.name)
        return when {
            TextUtils.isEmpty(intStr) -> config.value
            else -> try {
                intStr.toInt()
            } catch (e: NumberFormatException) {
                DebugLog.logResourceLevel(LogLevel.Error, ResourceInfoManager::class.java, "[ResourceInfo] getInt key: ${config.name} value: ${config.value} exception")
                config.value
            }
        }
    }

    /**
     * Non-empty text is returned unchanged, with no parsing.
     */
    fun getStyle(config: ResourceStyleConfig): String {
        val styleStr = parameterCache.getString(config.name)
        return when {
            TextUtils.isEmpty(styleStr) -> config.value
            else -> styleStr
        }
    }

    /**
     * An empty allow list lets every value pass except those on the deny list; a non-empty allow
     * list decides alone and the deny list is ignored. For example, allow [] with deny ["ST-30"]
     * rejects SDK 30, while allow ["ST-31"] with the same deny rejects every SDK but 31. Matching
     * is exact and case-sensitive.
     */
    private fun matchList(list: List<String>, denyList: List<String>?, localValue: String, testId: Int, key1: String, key2: String?): Boolean {
        if (list.isEmpty()) {
            if (denyList == null || denyList.isEmpty()) {
                return true
            }
            if (!denyList.contains(localValue)) {
                return true
            }
            if(testId > 0) {
                DebugLog.logResourceClass(ResourceInfoManager::class.java, "[ResourceInfo] testId $testId missed because $localValue matched $key2")
            }
            return false
        }
        if (list.contains(localValue)) {
            return true
        }
        if(testId > 0) {
            DebugLog.logResourceClass(ResourceInfoManager::class.java, "[ResourceInfo] testId $testId missed because $localValue didn't match $key1")
        }
        return false
    }

    /**
     * Same rules as matchList, but both lists and the local value are upper-cased with the English
     * locale and empty entries are dropped, so "pixel 7" and "PIXEL 7" match; here the deny list
     * must not be null.
     */
    private fun matchListIgnoreCase(list: List<String>, denyList: List<String>, localValue: String, testId: Int, key1: String, key2: String): Boolean {
        if (list.isEmpty()) {
            if (denyList.isEmpty()) {
                return true
            }
            val denyUpperCaseList = mutableListOf<String>()
            for (deny in denyList) {
                if (TextUtils.isEmpty(deny)) {
                    continue
                }
                denyUpperCaseList.add(deny.uppercase(Locale.ENGLISH))
            }
            if (!denyUpperCaseList.contains(localValue.uppercase(Locale.ENGLISH))) {
                return true
            }
            if(testId > 0) {
                DebugLog.logResourceClass(ResourceInfoManager::class.java, "[ResourceInfo] testId $testId missed because $localValue matched $key2 ignore case")
            }
            return false
        }
        val upperCaseList = mutableListOf<String>()
        for (allow in list) {
            if (TextUtils.isEmpty(allow)) {
                continue
            }
            upperCaseList.add(allow.uppercase(Locale.ENGLISH))
        }
        if (upperCaseList.contains(localValue.uppercase(Locale.ENGLISH))) {
            return true
        }
        if(testId > 0) {
            DebugLog.logResourceClass(ResourceInfoManager::class.java, "[ResourceInfo] testId $testId missed because $localValue didn't match $key1 ignore case")
        }
        return false
    }

    /**
     * Converts each stored test, with its condition and groups, into the entity shapes reload
     * works on, then rebuilds the cache; until this finishes, the getters see whatever the cache
     * held before.
     */
    suspend fun loadCache() {
        // The account database keeps the A/B tests in ab_test_variant since version 2, which
        // replaced the resource info tables; it keeps no default parameters any more, so the
        // config defaults apply where no test sets a value.
        val variants = accountDao.getAbTestVariants().map { variant ->
            val c = variant.condition
            ResourceInfoVariantEntity(
                variant.id, variant.ratio, variant.inclusive,
                ResourceInfoCondition(c.osTypes, c.osVersions, c.osVersionsDeny, c.clientVersionsDeny, c.clientVersions,
                    c.serviceLocales, c.serviceLocalesDeny, c.deviceTypes, c.deviceTypesDeny, c.deviceVendors, c.deviceVendorsDeny, c.userTypes),
                variant.groups.map { group ->
                    ResourceVariantGroup(group.name, group.parameters.map { ResourceInfoVariantGroupParam(it.key, it.value, it.configKey, it.configJsonValue) })
                }
            )
        }
        // The empty list means no default parameters are merged, so only test values reach the
        // cache.
        reload(emptyList(), variants)
    }

    /**
     * Applies the parameters of the group whose name equals userGroup and records its label in
     * groups. A group with an empty name stops the scan, so groups after it are never checked.
     * Inside the chosen group, an invalid parameter or config clears the gathered values and ends
     * the parameter loop, so the group is still recorded but adds nothing. Plain parameters append
     * to list values; a config parameter must be a JSON object whose "name" equals the config key,
     * and its raw JSON text is stored.
     */
    private fun applyAbTestGroup(variantGroups: List<ResourceVariantGroup>, testId: Int, userGroup: String) {

        for(variantGroup in variantGroups) {

            val parameters = HashMap<String, MutableList<String>>()
            val stringParams = HashMap<String, String>()

            val groupName = variantGroup.name ?: ""
            if (TextUtils.isEmpty(groupName)) {
                parameters.clear()
                stringParams.clear()
                DebugLog.logResourceLevel(LogLevel.Error, ResourceInfoManager::class.java, "[ResourceInfo] testId $testId: group name is invalid")
                break
            }

            if (userGroup != groupName) {
                continue
            }

            // The label, such as "12-B", appears in the logs and is appended to groups.
            val testGroup = "$testId-$userGroup"

            for (parameter in variantGroup.parameters) {

                val key = parameter.key ?: ""
                val value = parameter.value ?: ""
                val configKey = parameter.configKey ?: ""
                val configJsonValue = parameter.configJsonValue ?: ""

                if (!parameter.hasEnableParams) {
                    parameters.clear()
                    stringParams.clear()
                    DebugLog.logResourceLevel(LogLevel.Error, ResourceInfoManager::class.java, "[ResourceInfo] testGroup $testGroup ABTest key: $key, value: $value, config_key: $configKey, config_json_value: $configJsonValue is invalid")
                    break
                }

                if(parameter.hasPlaneParam) {
                    DebugLog.logResourceClass(ResourceInfoManager::class.java, "[ResourceInfo] testGroup $testGroup ABTest key: $key, value: $value")
                    // A key listed several times in one group keeps every value, in order.
                    parameters.getOrElse(key, { mutableListOf() }).let {
                        it.add(value)
                        parameters[key] = it
                    }
                }

                if (parameter.hasConfigParam) {

                    // Text that is not valid JSON, or not a JSON object, throws here; reload's
                    // catch logs it and skips the rest of that test.
                    val configBaseObjParam = JsonParser.parseString(configJsonValue).asJsonObject
                    if(configBaseObjParam == null) {
                        parameters.clear()
                        stringParams.clear()
                        DebugLog.logResourceLevel(LogLevel.Error, ResourceInfoManager::class.java, "[ResourceInfo] testGroup $testGroup ABTest config_key: $configKey, config_json_value: $configJsonValue is invalid")
                        break
                    }
                    val configBaseName = getConfigName(configBaseObjParam)
                    // A config whose name differs from its key, or that has no readable name, is
                    // rejected, so a stored key always matches the name inside its JSON.
                    if (configKey != configBaseName) {
                        parameters.clear()
                        stringParams.clear()
                        DebugLog.logResourceLevel(LogLevel.Error, ResourceInfoManager::class.java, "[ResourceInfo] testGroup $testGroup ABTest config_key: $configKey, config_json_value: $configJsonValue is invalid")
                        break
                    }

                    DebugLog.logResourceClass(ResourceInfoManager::class.java, "[ResourceInfo] testGroup $testGroup ABTest config_key: $configKey, config_json_value: $configJsonValue")
                    stringParams[configKey] = configJsonValue
                }
            }

            groups.add(testGroup)
            applyParameters(parameters)
            for (param in stringParams) {
                // Keys are lower-cased, and a later test that sets the same config key overwrites
                // the earlier JSON.
                parameterCache.stringParams[param.key.lowercase(Locale.ENGLISH)] = param.value
            }
        }
    }

    /**
     * Appends each key's values to any list the cache already holds under the lower-cased key, so
     * defaults and tests combine rather than replace: a default "Color" of ["red"] followed by a
     * test's "color" of ["blue"] leaves ["red", "blue"].
     */
    private fun applyParameters(parameters: Map<String, MutableList<String>>) {
        for (param in parameters) {
            val list = parameterCache.listParams.getOrElse(param.key.lowercase(Locale.ENGLISH), { mutableListOf() } )
            list.addAll(param.value)
            parameterCache.listParams[param.key.lowercase(Locale.ENGLISH)] = list
        }
    }

    /**
     * Reads the object's "name" member as text; an absent member gives "", and a member that
     * throws one of the two caught exceptions when read as a string is logged and also gives "".
     */
    private fun getConfigName(configBaseParam: JsonObject): String {
        return try {
            when {
                configBaseParam.has("name") -> configBaseParam.get("name").asString
                else -> ""
            }
        } catch (e: ClassCastException) {
            DebugLog.logStackTrace(e)
            ""
        } catch (e: IllegalStateException) {
            DebugLog.logStackTrace(e)
            ""
        }
    }

    /**
     * Looks for the setting tool entry whose id part equals testId and applies the group named
     * after the first dash, so "12-B" forces group B of test 12 and "12-B-2" forces group "B-2".
     * Only the first matching entry is used. An entry with no dash ends the whole scan, and so
     * does one with a non-numeric id, so entries after either are not checked.
     */
    private fun applySettingToolEdit(variantGroups: List<ResourceVariantGroup>, testId: Int) {
        for (settingToolTest in settingToolTests) {
            val index = settingToolTest.indexOf("-")
            if (index < 0) {
                return
            }
            try {
                val localTestId = settingToolTest.substring(0, index).toInt()
                if (testId != localTestId) {
                    continue
                }
                val userGroup = settingToolTest.substring(index + 1)
                DebugLog.logResourceClass(ResourceInfoManager::class.java, "[ResourceInfo] testGroup $settingToolTest: SettingTool edits AB test")
                applyAbTestGroup(variantGroups, testId, userGroup)
                break
            } catch (e: NumberFormatException) {
                break
            }
        }
    }

    /**
     * Rebuilds all cached values from defaults and tests, then publishes the group list. The ratio
     * and group draws use java.util.Random seeded with the low 64 bits of the client id UUID, so a
     * given user gets the same outcome for a test on every reload.
     */
    private fun reload(parameters: List<ResourceInfoParameterEntity>,
                       variants: List<ResourceInfoVariantEntity>) {

        // Assigned groups and cached parameters are rebuilt on every reload.
        groups.clear()
        parameterCache.listParams.clear()
        parameterCache.stringParams.clear()

        if (ignoreDefault) {
            DebugLog.logResourceClass(ResourceInfoManager::class.java, "[ResourceInfo] SettingTool sets default ignore")
        } else {
            val defaultParameters = mutableMapOf<String, MutableList<String>>()
            for (parameter in parameters) {

                val key = parameter.key
                val value = parameter.value
                // Entries with an empty key or value are dropped before their condition is
                // checked.
                if (key.isEmpty() || value.isEmpty()) {
                    DebugLog.logResourceLevel(LogLevel.Error, ResourceInfoManager::class.java, "[ResourceInfo] Default key: $key, value: $value is invalid")
                    continue
                }

                if (!checkCondition(parameter.condition, -1)) {
                    continue
                }

                DebugLog.logResourceClass(ResourceInfoManager::class.java, "[ResourceInfo] Default key: $key, value: $value")
                defaultParameters.getOrElse(key, { mutableListOf() }).let {
                    it.add(value)
                    defaultParameters[key] = it
                }
            }
            applyParameters(defaultParameters)
        }

        if (ignoreAbTest) {
            DebugLog.logResourceClass(ResourceInfoManager::class.java, "[ResourceInfo] SettingTool sets AB test ignore")
        } else {
            for (variant in variants) {
                // Any exception for one test, such as a non-numeric id, a client id that is not a
                // UUID or bad config JSON, is logged, and only that test is skipped.
                try {
                    val testId = variant.id.toInt()
                    if (testId < 1) {
                        DebugLog.logResourceLevel(LogLevel.Error, ResourceInfoManager::class.java, "[ResourceInfo] testId $testId is invalid")
                        continue
                    }

                    val variantGroups = variant.groups
                    if (variantGroups.isEmpty()) {
                        DebugLog.logResourceLevel(LogLevel.Error, ResourceInfoManager::class.java, "[ResourceInfo] testId $testId: groups array is invalid")
                        continue
                    }

                    // With any setting tool entries present, every test goes through
                    // applySettingToolEdit and stops here, bypassing exclusivity, conditions, user
                    // types and the ratio.
                    if (settingToolTests.isNotEmpty()) {
                        applySettingToolEdit(variantGroups, testId)
                        continue
                    }

                    val inclusive = variant.inclusive
                    // Once any group is recorded, later tests that are not inclusive are skipped,
                    // so list order decides which exclusive test wins.
                    if (groups.isNotEmpty() && !inclusive) {
                        DebugLog.logResourceClass(ResourceInfoManager::class.java, "[ResourceInfo] testId $testId: already set other AB test")
                        continue
                    }

                    if (!checkCondition(variant.condition, testId)) {
                        continue
                    }

                    // Recording runs before checkUserTypes, so on first launch a new-user test
                    // admits the user in the same pass.
                    recordNewUserTest(variant, testId)

                    if(!checkUserTypes(variant, testId)) {
                        continue
                    }

                    val userUUID = accountState.clientId
                    var userGroup: String? = null
                    val ratio = variant.ratio

                    // A ratio that is not a number skips the draw and admits every user; otherwise
                    // it is the share of users admitted, from 0 to 1.
                    val ratioDouble: Double? = ratio.toDoubleOrNull()
                    if(ratioDouble != null) {

                        // The draw for test n is the n-th nextDouble from a freshly seeded Random,
                        // so each test gets its own stable number per user; with testId 3 the
                        // third value is kept.
                        val seed = UUID.fromString(userUUID).getLeastSignificantBits()
                        val random = Random(seed)
                        var randomNumber = 0.0
                        for (i in 0 until testId) {
                            randomNumber = random.nextDouble()
                        }
                        if (ratioDouble < 0 || ratioDouble > 1) {
                            DebugLog.logResourceLevel(LogLevel.Error, ResourceInfoManager::class.java, "[ResourceInfo] testId $testId: ratio ${ratioDouble.toString()} is invalid")
                            continue
                        }
                        // The user is admitted when the draw is at or below the ratio: with ratio
                        // 0.2, a draw of 0.35 skips the test and a draw of 0.15 keeps it.
                        if (ratioDouble < randomNumber) {
                            continue
                        }
                    }

                    val size = variantGroups.size
                    if(size != 0) {
                        // A second Random with the same seed picks the group from its testId-th
                        // nextInt value modulo the group count; a draw of 10 with three groups
                        // picks index 1.
                        val seed = UUID.fromString(userUUID).getLeastSignificantBits()
                        val random = Random(seed)
                        var randomNumber = 0
                        for(i in 0 until testId) {
                            randomNumber = random.nextInt(Int.MAX_VALUE)
                        }
                        userGroup = variantGroups[randomNumber % size].name
                    }
                    // A chosen group with a null name ends enrollment in this test.
                    if (userGroup == null) {
                        DebugLog.logResourceLevel(LogLevel.Error, ResourceInfoManager::class.java, "[ResourceInfo] testId $testId: user group is invalid")
                        continue
                    }

                    applyAbTestGroup(variantGroups, testId, userGroup)

                } catch (e: Exception) {
                    DebugLog.logStackTrace(e)
                }
            }
        }

        // The joined labels, such as "12-B,15-A", go to the activity logger, and the account
        // state's pending items are replaced with the same list, even when it is empty.
        activityLogger.variantGroup = groups.joinToString(",")
        accountState.pendingItems.clear()
        accountState.pendingItems.addAll(groups)
        DebugLog.logResourceClass(ResourceInfoManager::class.java, "[ResourceInfo] Group: $groups")
    }

    /**
     * For tests aimed at "New" users, adds the test id to the comma-joined preference of new-user
     * test ids, but only while the permanent start count is 0 and only if the id is not already
     * there; with stored ids 4 and 7 and test 9, the preference becomes "4,7,9".
     */
    private fun recordNewUserTest(variant: ResourceInfoVariantEntity, testId: Int) {

        val userTypes = variant.condition.userTypes
        if(userTypes != null && userTypes.isNotEmpty() && userTypes.contains("New")) {

            val startCount = preferences.getLongPref(NewsSuitePreferences.PrefKey.KEY_APPLICATION_PERMANENT_NUMBER_OF_START)
            if (startCount != 0L) {
                return
            }

            val newUserTestId = testId.toString()
            val newUserTestIds = preferences.getNewUserTestIds().toMutableList()
            if(newUserTestIds.contains(newUserTestId)){
                return
            }

            newUserTestIds.add(newUserTestId)
            val value = newUserTestIds.joinToString(",")

            preferences.putStringPref(NewsSuitePreferences.PrefKey.KEY_RESOURCE_INFO_NEW_USER_TEST_IDS, value)
        }
    }

    companion object {

        /**
         * Volatile, so a thread that sees a non-null instance outside the lock also sees it fully
         * built.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var sharedInstance: ResourceInfoManager? = null

        /**
         * Double-checked locking builds the instance once from the Hilt entry point on the
         * application context; later calls return that instance whatever context they pass.
         */
        fun getInstance(context: Context): ResourceInfoManager {
            if (sharedInstance == null) {
                synchronized(this) {
                    if (sharedInstance == null) {
                        val component = EntryPoints.get(context.applicationContext, AppEntryPoint::class.java) as AppComponent2
                        sharedInstance = ResourceInfoManager(context,
                            component.accountProfile(),
                            component.prefsStore(),
                            component.accountDao.get() as AccountConverters,
                            component.dataSource(),
                            component.activityLogManager())
                    }
                }
            }
            return sharedInstance!!
        }
    }
}
