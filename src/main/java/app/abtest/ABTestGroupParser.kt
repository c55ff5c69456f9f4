/*
 * Returns the ABTestGroupID whose toString() equals groupStr exactly, or ABTestGroupID.ERR when
 * none matches.
 */
package app.abtest

import com.draratro.nfx.app.sfrc.abtest.ABTestGroupID

object ABTestGroupParser {
    @JvmStatic
    fun parseGroupId(groupStr: String): ABTestGroupID {
        ABTestGroupID.values().forEach {
            if (it.toString() == groupStr) return it
        }

        return ABTestGroupID.ERR
    }
}
