/*
 * Decides which A/B test groups the user belongs to and hands the resulting "testId-group" keys to
 * the account state. applyVariants walks the tests in list order. For each test it either applies
 * setting-tool overrides or checks the device and locale conditions, records new-user tests and
 * checks user types. It then draws a group from a Random seeded by the client id. testGroupKeys is
 * shared state that applyVariants clears and refills, and that addTestGroup appends to. The two
 * companion matchers hold the allow/deny list rules that every condition check uses.
 */
package com.draratro.nfx.app.sfrc.repository.account

import app.database2.AccountConverters
import app.activitylog.tasks.ActivityLogManager
import app.cyvivik.util.AppVersionInfo
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey.KEY_APPLICATION_PERMANENT_NUMBER_OF_START
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey.KEY_APP_INSTALLATION_VERSION
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey.KEY_RESOURCE_INFO_NEW_USER_TEST_IDS
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey.KEY_USER_ATTRIBUTES_COUNTRY
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey.KEY_USER_ATTRIBUTES_LANGUAGE
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AbTestVariantCondition
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AbTestVariantEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AbTestVariantGroup
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.LogLevel
import com.draratro.nfx.app.sfrc.util.StringHelper

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import java.util.Locale
import java.util.Random
import java.util.UUID

/**
 * Its dependencies come from outside; of them, the shown methods read the environment,
 * preferences, package version and account state.
 */
class AbTestVariantManager(
    context: NewsSuiteApplication,
    private val packageInfo: AppVersionInfo,
    private val dao: AccountConverters,
    private val preferences: NewsSuitePreferences,
    private val logClient: ActivityLogManager,
    private val environment: NewsSuiteEnvironment,
    private val userInfo: AccountState,
) {

    /**
     * Holds "testId-group" keys, for example "12-B". The list is rebuilt on each applyVariants
     * call, so it holds only the keys from the latest call.
     */
    val testGroupKeys: MutableList<String> = mutableListOf()
    private val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    /**
     * Appends one key for each group whose name equals testGroup. Because forEach is inline, the
     * bare return on an empty or null name exits the whole method, so groups after it are not
     * checked.
     */
    fun addTestGroup(testId: Int, groups: List<AbTestVariantGroup>, testGroup: String) {
        groups.forEach { group ->
            val imageUrl: HashMap<String, String> = hashMapOf()
            val landscapeUrl: HashMap<String, String> = hashMapOf()

            val name: String? = group.name
            if (name.isNullOrEmpty()) {
                imageUrl.clear()
                landscapeUrl.clear()
                AppLogger.log(LogLevel.Error, "[AbTestVariant] testId $testId: group name is invalid")
                return
            }

            if (testGroup != group.name) {
                return@forEach
            }

            // For testId 12 and group "B", this gives "12-B". Two groups that share a name would
            // add the key twice.
            val key = "$testId-$testGroup"
            testGroupKeys.add(key)
        }
    }

    // Overrides are "<testId>-<group>" entries; processing stops at the first entry that is malformed or matches testId.
    fun applySettingToolOverrides(testId: Int, groups: List<AbTestVariantGroup>) {
        environment.pendingNotifications.filterNotNull().forEach { testGroup ->
            val testGroupIndex = testGroup.indexOf("-")
            if (testGroupIndex < 0) {
                return
            }

            val overrideId = try {
                testGroup.substring(0, testGroupIndex).toInt()
            } catch (e: NumberFormatException) {
                return
            }

            if (testId != overrideId) {
                return@forEach
            }

            // For the entry "12-B", the dash is at index 2, overrideId is 12 and the group name
            // passed on is "B".
            val override = testGroup.substring(testGroupIndex + 1)
            AppLogger.d("[AbTestVariant] testGroup $testGroup: SettingTool edits AB test")
            addTestGroup(overrideId, groups, override)
            return
        }
    }

    /**
     * Puts the user into the groups of the tests that apply and hands the "testId-group" keys to
     * the account state, which sends them and filters app settings by them. Setting-tool edits
     * replace the draw; otherwise a test applies when its conditions and user types match, it is
     * inclusive or no earlier test applied, and the user's draw falls within its ratio (0 to 1).
     * The draws come from a sequence seeded by the client id, the test id-th one per test, so a
     * user keeps the same group.
     */
    fun applyVariants(variants: List<AbTestVariantEntity>) {
        // Cleared first so that keys from an earlier call, such as the stored tests applied at
        // start-up, never mix with this run.
        testGroupKeys.clear()
        val settingToolEdits = environment.pendingNotifications.filterNotNull()
        for (entity in variants) {
            val testId = entity.id.toIntOrNull() ?: continue
            if (testId < 1 || entity.groups.isEmpty()) continue
            // While any setting-tool edit exists, no test is drawn at all. Only the edited groups
            // can be added.
            if (settingToolEdits.isNotEmpty()) {
                applySettingToolOverrides(testId, entity.groups)
                continue
            }
            // A non-inclusive test is skipped as soon as any earlier test in the list has added a
            // key, so list order decides which exclusive test wins.
            if (testGroupKeys.isNotEmpty() && !entity.inclusive) continue
            if (!matchesCondition(entity.condition, testId)) continue
            // This runs before matchesUserTypes, so on a qualifying first launch the test id is
            // stored and the user-type check that follows passes for it.
            saveNewUserTestId(entity, testId)
            if (!matchesUserTypes(entity, testId)) continue
            // Only the lower 64 bits of the client id seed the draw, so the same id always gives
            // the same sequence.
            val seed = UUID.fromString(userInfo.clientId).leastSignificantBits
            val ratio = entity.ratio.toDoubleOrNull()
            if (ratio != null) {
                if (ratio < 0 || ratio > 1) continue
                val random = Random(seed)
                var draw = 0.0
                // For testId 3 the third nextDouble is kept. With ratio 0.3 and that draw at 0.42,
                // the test is skipped because 0.3 < 0.42.
                repeat(testId) { draw = random.nextDouble() }
                if (ratio < draw) continue
            }
            // A fresh Random with the same seed restarts the sequence, so the group draw does not
            // depend on whether a ratio was checked. For testId 3 the third nextInt is kept; a
            // draw of 7 with 3 groups picks index 7 % 3 = 1.
            val random = Random(seed)
            var draw = 0
            repeat(testId) { draw = random.nextInt(Int.MAX_VALUE) }
            addTestGroup(testId, entity.groups, entity.groups[draw % entity.groups.size].name)
        }
        // The account state's list is replaced, not merged, so it mirrors testGroupKeys after this
        // call.
        userInfo.pendingItems.clear()
        userInfo.pendingItems.addAll(testGroupKeys)
    }

    /**
     * Stores testId in a comma-joined preference only when the test targets "New" users, the start
     * count is still 0, and the installed version equals the running version code. An id already
     * present is not added again.
     */
    fun saveNewUserTestId(entity: AbTestVariantEntity, testId: Int) {
        val userTypes = entity.condition.userTypes
        if (userTypes.isNullOrEmpty()) return
        if (!userTypes.contains("New")) return
        if (preferences.getLongPref(KEY_APPLICATION_PERMANENT_NUMBER_OF_START) != 0L) return
        if (preferences.getStringPref(KEY_APP_INSTALLATION_VERSION) != packageInfo.getVersionCode().toString()) return

        val testIds = preferences.getNewUserTestIds().toMutableList()
        val testIdString = testId.toString()
        if (!testIds.contains(testIdString)) {
            testIds.add(testIdString)
            val addedValue = StringHelper.joinWithComma(testIds)
            preferences.putStringPref(KEY_RESOURCE_INFO_NEW_USER_TEST_IDS, addedValue)
        }
    }

    /**
     * If hasEnableCondition is false, every device passes. Otherwise the checks run in the order
     * OS, OS version, client version, locale, device model and vendor, and the first one that
     * fails returns false.
     */
    fun matchesCondition(condition: AbTestVariantCondition, testId: Int): Boolean {
        if (!condition.hasEnableCondition) return true

        // OS types have no deny list, so null is passed and only an allow list can reject
        // "Android".
        val matchesOs = matchesList(condition.osTypes.orEmpty(), null, "Android", testId, "os_types", null).also {
            if (!it) return false
        }

        // Values carry an "ST-" prefix, so SDK level 33 is compared as "ST-33". The client version
        // and device fields below use the same prefix.
        val matchesOsVer = matchesList(condition.osVersions.orEmpty(), condition.osVersionsDeny.orEmpty(), "ST-${android.os.Build.VERSION.SDK_INT}", testId, "os_versions", "os_versions_deny").also {
            if (!it) return false
        }

        val matchesClientVer = matchesList(condition.clientVersions.orEmpty(), condition.clientVersionsDeny.orEmpty(), "ST-${environment.versionCode}", testId, "client_versions", "client_versions_deny").also{
            if (!it) return false
        }

        val locale = preferences.getStringPref(KEY_USER_ATTRIBUTES_LANGUAGE)
        val country = preferences.getStringPref(KEY_USER_ATTRIBUTES_COUNTRY)
        // Language "ja" with country "JP" gives "ja_JP". If either is empty, the empty string is
        // matched, and a non-empty allow list passes it only if it holds an empty entry.
        val localeString = if (locale.isNotEmpty() && country.isNotEmpty()) {
            "${locale}_$country"
        } else {
            ""
        }
        val matchesLocale = matchesList(
            condition.serviceLocales.orEmpty(), condition.serviceLocalesDeny.orEmpty(),
            localeString,
            testId,
            "service_locales",
            "service_locales_deny"
        ).also {
            if (!it) return false
        }

        // Model and vendor names are compared without regard to case; the other fields must match
        // exactly.
        val matchesDevType =
            matchesListIgnoreCase(condition.deviceTypes.orEmpty(), condition.deviceTypesDeny.orEmpty(), "ST-${environment.deviceModel}", testId, "device_types", "device_types_deny").also {
                if (!it) return false
            }

        val matchesDevVendor =
            matchesListIgnoreCase(condition.deviceVendors.orEmpty(), condition.deviceVendorsDeny.orEmpty(), "ST-${environment.deviceManufacturer}", testId, "device_vendors", "device_vendors_deny").also {
                if (!it) return false
            }

        return true
    }

    /**
     * Returns true unless the test targets "New" users and this test id was never stored by
     * saveNewUserTestId.
     */
    fun matchesUserTypes(entity: AbTestVariantEntity, testId: Int): Boolean {
        val userTypes = entity.condition.userTypes
        if (userTypes == null || userTypes.isEmpty() || !userTypes.contains("New")) {
            return true
        }

        if (preferences.getNewUserTestIds().contains(testId.toString())) {
            return true
        }

        if (testId > 0) {
            AppLogger.d("[AbTestVariant] testId $testId missed because it didn't match user_types")
        }

        return false
    }

    companion object {
        /**
         * A non-empty allow list decides alone and the deny list is then ignored. With an empty
         * allow list, the target fails only when the deny list contains it. Comparison is exact
         * and case-sensitive, and a miss is logged only for positive test ids.
         */
        fun matchesList(
            patterns: List<String>,
            denials: List<String>?,
            target: String,
            testId: Int,
            allowKey: String,
            denyKey: String?,
        ): Boolean {
            if (patterns.isEmpty()) {
                if (denials.isNullOrEmpty()) {
                    return true
                }
                if (!denials.contains(target)) {
                    return true
                }
                if (testId > 0) {
                    val logMessage = "[AbTestVariant] testId $testId missed because $target matched $denyKey"
                    AppLogger.d(logMessage)
                }
                return false
            }

            if (patterns.contains(target)) {
                return true
            }

            if (testId > 0) {
                val logMessage =
                    "[AbTestVariant] testId $testId missed because $target didn't match $allowKey"
                AppLogger.d(logMessage)
            }
            return false
        }

        /**
         * Same rule as matchesList, but empty entries are dropped and both sides are upper-cased
         * with Locale.ENGLISH. So "pixel 7" matches "PIXEL 7", and the result does not depend on
         * the device's own locale.
         */
        fun matchesListIgnoreCase(
            patterns: List<String>,
            denials: List<String>,
            target: String,
            testId: Int,
            allowKey: String,
            denyKey: String?,
        ): Boolean {
            if (patterns.isEmpty()) {
                if (denials.isEmpty()) {
                    return true
                }

                val denialsUpper = denials
                    .filterNot { it.isNullOrEmpty() }
                    .map { it.uppercase(Locale.ENGLISH) }
                    .toList()

                val targetUpper = target.uppercase(Locale.ENGLISH)
                if (!denialsUpper.contains(targetUpper)) {
                    return true
                }

                if (testId > 0) {
                    val logMessage =
                        "[AbTestVariant] testId $testId missed because $target matched $denyKey ignore case"
                    AppLogger.d(logMessage)
                }
                return false
            }

            val patternsUpper = patterns
                .filterNot { it.isNullOrEmpty() }
                .map { it.uppercase(Locale.ENGLISH) }
                .toList()
            val targetUpper = target.uppercase(Locale.ENGLISH)
            if (patternsUpper.contains(targetUpper)) {
                return true
            }

            if (testId > 0) {
                val logMessage =
                    "[AbTestVariant] testId $testId missed because $target didn't match $allowKey ignore case"
                AppLogger.d(logMessage)
            }
            return false
        }
    }
}
