/*
 * Picks the A/B group for a test case from a group string stored in preferences and falls back to
 * the base resolver when that string is empty. Several test-case entries or one global group are
 * both accepted.
 */
package app.abtest

import android.text.TextUtils
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.abtest.ABTestGroupID
import com.draratro.nfx.app.sfrc.abtest.LocalABTestManager.TestCase
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.tls.AppEntryPoint
import java.util.Locale
import dagger.hilt.EntryPoints

class ABTestGroupResolver(database: ABTestDatabase) : AbTestGroupResolver(database) {
    override fun resolveGroup(testCase: TestCase): ABTestGroupID {
        // Throws NullPointerException if the application instance has not been set yet.
        val context = NewsSuiteApplication.instance!!
        val abTestGroup = EntryPoints.get(context, AppEntryPoint::class.java).preferenceStore().getLocalABTestGroup()

        if (TextUtils.isEmpty(abTestGroup)) {
            return super.resolveGroup(testCase)
        }

        var groupId: ABTestGroupID? = null

        // " 3-b , 4-a" becomes "3-B,4-A".
        val loadAbTestGroup = abTestGroup.uppercase(Locale.ENGLISH).replace(" ".toRegex(), "")
        // With neither separator, the whole string is one group that applies to every test case.
        if (loadAbTestGroup.contains("-") || loadAbTestGroup.contains(",")) {
            // Format: "<testCaseId>-<group>,<testCaseId>-<group>,..."; the last matching entry wins
            val loadAbTestGroups = loadAbTestGroup.split(",").toTypedArray()
            for (s in loadAbTestGroups) {
                val testCaseAndGroup = s.split("-").toTypedArray()
                // Entries without exactly one "-" are skipped. Entries with a non-numeric id part
                // are skipped too.
                if (testCaseAndGroup.size == 2 && testCase.id == testCaseAndGroup[0].toIntOrNull()) {
                    groupId = ABTestGroupParser.parseGroupId(testCaseAndGroup[1])
                }
            }

        } else {
            groupId = ABTestGroupParser.parseGroupId(loadAbTestGroup)
        }
        AppLogger.debug(ABTestGroupResolver::class.java, "getABTestGroupID " + testCase.toString() + " : " + groupId.toString())
        // If nothing matches, or parseGroupId gives null, the result is DEF.
        return groupId ?: ABTestGroupID.DEF
    }
}
