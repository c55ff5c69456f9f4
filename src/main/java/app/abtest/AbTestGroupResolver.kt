/*
 * Decides which A/B test group this device belongs to for a test case. resolveGroup first honours
 * one stored override of the form test id and group name. Otherwise it loads the test's
 * LocalABTestInfo from the database's SparseArray and applies filters in a fixed order: locale,
 * install version, current version, then manufacturer. A device that fails a filter gets DEF. A
 * device that passes is bucketed by three hex digits of its stored device ID, mapped onto the
 * test's cumulative ratio ranges, so an unchanged device ID, ratio list and test ID give the same
 * group on every call.
 */
package app.abtest

import android.text.TextUtils
import android.util.SparseArray
import app.abtest2.LocalABTestInfo
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.abtest.ABTestGroupID
import com.draratro.nfx.app.sfrc.abtest.LocalABTestManager.TestCase
import com.draratro.nfx.app.sfrc.common.AppInfoString
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.util.AppLogger
import java.util.Locale
import dagger.hilt.EntryPoints

/**
 * paramLoader supplies the on/off flag and the SparseArray of test configurations keyed by test
 * case id.
 */
open class AbTestGroupResolver(private val paramLoader: ABTestDatabase) {

    /**
     * Resolved through the Hilt entry point only on first use, so NewsSuiteApplication.instance
     * must be non-null by the first resolveGroup call that gets past the open check.
     */
    private val accountRepository: Lazy<AppInfoManager> = lazy {
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).appInfoManager()
    }

    /**
     * Returns ERR when testing is disabled or the configuration is unusable, DEF when the device
     * is out of scope, and otherwise the group chosen by ratio.
     */
    open fun resolveGroup(testCase: TestCase): ABTestGroupID {
        if (!paramLoader.open) {
            AppLogger.debug(AbTestGroupResolver::class.java, "AB Test is disabled")
            return ABTestGroupID.ERR
        }
        // groupID stays ERR until a rule changes it, so the early returns for a negative test id
        // and an unknown user locale yield ERR, not DEF.
        var groupID = ABTestGroupID.ERR
        val groupParam = accountRepository.value.getString(AppInfoString.VALID_LOCAL_AB_TEST_GROUP_PARAM_V20)
        // The app info value has the form "<test id>-<group name>"
        val local = HashMap<Int, ABTestGroupID>()
        // Only the first '-' splits the value, so "12-X" gives test id 12 and name "X". A value
        // without '-' yields no override.
        val separator = groupParam.indexOf("-")
        if (separator >= 0) {
            try {
                val localTestId = groupParam.substring(0, separator).toInt()
                val groupName = groupParam.substring(separator + 1)
                // The name is matched against each enum value's toString. An unknown name is
                // stored as ERR, which the check below treats the same as having no override.
                local[localTestId] = ABTestGroupID.values().firstOrNull { it.toString() == groupName }
                    ?: ABTestGroupID.ERR
            } catch (e: NumberFormatException) {
                // A malformed test id means there is no override
            }
        }
        // The map holds at most one entry, so this only tests whether the override targets this
        // test case.
        for (k in local.keys) {
            if (testCase.id == k) {
                val abTestGroupID = local[k]
                if (abTestGroupID != null) {
                    groupID = abTestGroupID
                }
            }
        }
        // A non-ERR override short-circuits everything below, including the locale, version,
        // manufacturer and ratio rules.
        if (groupID != ABTestGroupID.ERR) {
            return groupID
        }
        // A test case with no configuration resolves to DEF rather than ERR.
        val abTestInfo = (paramLoader.target as SparseArray<*>)[testCase.id] as LocalABTestInfo?
            ?: return ABTestGroupID.DEF
        val testID = abTestInfo.id
        if (testID < 0) {
            AppLogger.info(AbTestGroupResolver::class.java, "AB Test ID: $testID")
            return groupID
        }

        val localeList = abTestInfo.localeList
        // An empty locale list means the test has no locale restriction.
        if (localeList.isNotEmpty()) {
            val userLocale = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).accountState().locale
            if (userLocale.isEmpty()) {
                AppLogger.info(AbTestGroupResolver::class.java, "userLocale is unknown")
                return groupID
            }
            if (!localeList.contains(userLocale)) {
                AppLogger.debug(AbTestGroupResolver::class.java, "This locale is out of scope. userLocale: $userLocale")
                groupID = ABTestGroupID.DEF
                val id = groupID.toString()
                AppLogger.debug(AbTestGroupResolver::class.java, "ABTestGroupID: $id")
                return groupID
            }
        }

        val preferences = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).preferences()
        val minInstallVersion = abTestInfo.minInstallVersion
        // A negative minInstallVersion disables the install-version check.
        if (minInstallVersion >= 0) {
            val startVersion = preferences.getString(NewsSuitePreferences.PrefKey.KEY_APP_INSTALLATION_VERSION)
            if (TextUtils.isEmpty(startVersion)) {
                AppLogger.debug(AbTestGroupResolver::class.java, "startVersion is unknown")
                groupID = ABTestGroupID.DEF
                val id2 = groupID.toString()
                AppLogger.debug(AbTestGroupResolver::class.java, "ABTestGroupID: $id2")
                return groupID
            } else if (startVersion.length != 8) {
                AppLogger.debug(AbTestGroupResolver::class.java, "This startVersion is unexpected length. startVersion: $startVersion")
                groupID = ABTestGroupID.DEF
                val id3 = groupID.toString()
                AppLogger.debug(AbTestGroupResolver::class.java, "ABTestGroupID: $id3")
                return groupID
            } else {
                try {
                    // Keeps the middle four characters: "12345678" becomes substring(2, 6) =
                    // "3456", so 3456 is compared with minInstallVersion. An equal value passes.
                    val installed = startVersion.substring(2, startVersion.length - 2).toInt()
                    if (installed < minInstallVersion) {
                        AppLogger.debug(
                            AbTestGroupResolver::class.java,
                            "This startVersion is out of scope. startVersion: $startVersion"
                        )
                        groupID = ABTestGroupID.DEF
                        val id4 = groupID.toString()
                        AppLogger.debug(AbTestGroupResolver::class.java, "ABTestGroupID: $id4")
                        return groupID
                    }
                } catch (e: NumberFormatException) {
                    AppLogger.debug(
                        AbTestGroupResolver::class.java,
                        "This startVersion is unexpected error. startVersion: $startVersion"
                    )
                    groupID = ABTestGroupID.DEF
                    val id5 = groupID.toString()
                    AppLogger.debug(AbTestGroupResolver::class.java, "ABTestGroupID: $id5")
                    return groupID
                }
            }
        }
        val currentVersionList = abTestInfo.currentVersionList
        // An empty list means any current version qualifies.
        if (currentVersionList.isNotEmpty()) {
            val currentVersion = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
                .networkClient().getVersionCode()
            if (currentVersion < 0) {
                AppLogger.debug(AbTestGroupResolver::class.java, "currentVersion is unknown")
                groupID = ABTestGroupID.DEF
                val id6 = groupID.toString()
                AppLogger.debug(AbTestGroupResolver::class.java, "ABTestGroupID: $id6")
                return groupID
            }
            val currentVersionStr = currentVersion.toString()
            if (currentVersionStr.length != 8) {
                AppLogger.debug(
                    AbTestGroupResolver::class.java,
                    "This currentVersion is unexpected length. currentVersion: $currentVersion"
                )
                groupID = ABTestGroupID.DEF
                val id7 = groupID.toString()
                AppLogger.debug(AbTestGroupResolver::class.java, "ABTestGroupID: $id7")
                return groupID
            } else {
                try {
                    // Uses the same middle-four slicing as the install version, e.g. 12345678
                    // gives 3456. The result must appear exactly in currentVersionList.
                    val installed = currentVersionStr.substring(2, currentVersionStr.length - 2).toInt()
                    if (!currentVersionList.contains(installed)) {
                        AppLogger.debug(
                            AbTestGroupResolver::class.java,
                            "This currentVersion is out of scope. currentVersion: $currentVersion"
                        )
                        groupID = ABTestGroupID.DEF
                        val id8 = groupID.toString()
                        AppLogger.debug(AbTestGroupResolver::class.java, "ABTestGroupID: $id8")
                        return groupID
                    }
                } catch (e2: NumberFormatException) {
                    AppLogger.debug(
                        AbTestGroupResolver::class.java,
                        "This currentVersion is unexpected error. currentVersion: $currentVersion"
                    )
                    groupID = ABTestGroupID.DEF
                    val id9 = groupID.toString()
                    AppLogger.debug(AbTestGroupResolver::class.java, "ABTestGroupID: $id9")
                    return groupID
                }
            }
        }
        val manufacturerList = abTestInfo.manufacturerList
        if (manufacturerList.isNotEmpty()) {
            // Both sides are uppercased with Locale.ENGLISH, so the match ignores case and is
            // unaffected by the device's own locale casing rules.
            val manufacturerListTmp = ArrayList<String>()
            for (s in manufacturerList) {
                manufacturerListTmp.add(s.uppercase(Locale.ENGLISH))
            }
            val manufacturer = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
                .environment().deviceManufacturer.uppercase(Locale.ENGLISH)
            if (!manufacturerListTmp.contains(manufacturer)) {
                AppLogger.debug(
                    AbTestGroupResolver::class.java,
                    "This manufacturer is out of scope. manufacturer: $manufacturer"
                )
                groupID = ABTestGroupID.DEF
                val id10 = groupID.toString()
                AppLogger.debug(AbTestGroupResolver::class.java, "ABTestGroupID: $id10")
                return groupID
            }
        }

        // The device ID is read here but used only for ratio bucketing further down.
        val deviceId = preferences.getString(NewsSuitePreferences.PrefKey.KEY_DEVICE_ID)
        val abRatio = abTestInfo.abRatio
        // With no ratios there is nothing to split on, so every in-scope device falls to DEF.
        if (abRatio.isEmpty()) {
            val id11 = abRatio.toString()
            AppLogger.debug(AbTestGroupResolver::class.java, "Invalid test rate: $id11")
            groupID = ABTestGroupID.DEF
        } else {
            var totalRatio = 0
            for (i in abRatio.indices) {
                val ratio = abRatio[i]
                // A single negative ratio invalidates the whole list. Together with an all-zero
                // list, this is the only route to ERR from the ratio rules.
                if (ratio < 0) {
                    totalRatio = 0
                    break
                }
                totalRatio += ratio
            }
            if (totalRatio == 0) {
                AppLogger.debug(AbTestGroupResolver::class.java, "Invalid rate value")
                groupID = ABTestGroupID.ERR
            } else {
                // Three hex digits of the device ID, offset from the end by the test ID, pick the group
                val deviceIdIndex = deviceId.length - (testID % 10)
                // Three hex digits give a numerator from 0 to 4095.
                val numerator = deviceId.substring(deviceIdIndex - 3, deviceIdIndex).toInt(16)
                AppLogger.debug(AbTestGroupResolver::class.java, "Device Id: $deviceId")
                AppLogger.debug(AbTestGroupResolver::class.java, "Numerator: $numerator")
                // num2 always falls in 0 until totalRatio, so the cumulative loop below is
                // guaranteed to reach a bucket.
                val num2 = numerator % totalRatio
                var sum = 0
                groupID = ABTestGroupID.DEF
                // Ratios [30, 70] with num2 19 pick the first index, since 19 < 30, giving
                // getId(1). num2 45 skips it and stops at the second index (sum 100), giving
                // getId(2). Zero-weight entries add nothing to sum, so they are never picked.
                for (i2 in abRatio.indices) {
                    sum += abRatio[i2]
                    if (num2 < sum) {
                        // Group ids are one-based, matching the ratio index plus one. An index
                        // with no matching group becomes ERR.
                        groupID = ABTestGroupID.getId(i2 + 1) ?: ABTestGroupID.ERR
                        break
                    }
                }
            }
        }
        // This final log covers the DEF and ERR outcomes of the ratio rules as well as a chosen
        // group.
        val id12 = groupID.toString()
        AppLogger.debug(AbTestGroupResolver::class.java, "ABTestGroupID: $id12")
        return groupID
    }
}
