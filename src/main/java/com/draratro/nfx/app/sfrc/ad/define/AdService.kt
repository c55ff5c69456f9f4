/*
 * Enumerates ad services, each with a log id, a config key, the FunctionInfo it relies on and a
 * time-limit flag. serviceByAdInfoKey resolves a service from its key.
 */
package com.draratro.nfx.app.sfrc.ad.define

import com.draratro.nfx.app.sfrc.common.FunctionInfo

enum class AdService(
        val logId: String,
        val adInfoKey: String,
        val functionInfo: FunctionInfo,
        val hasTimeLimit: Boolean,
        val waterfall: Boolean = false
) {
    UNKNOWN("0", "", FunctionInfo.NON_SUPPORT, false),
    /**
     * waterfall defaults to false, so CSX is the only entry with it set to true. CSX and UNKNOWN
     * are also the only entries without a time limit.
     */
    CSX("1", "csx", FunctionInfo.NON_SUPPORT, false, true),
    ADGEN("2", "adgen", FunctionInfo.AD_GENERATION_AD, true),
    ADMOB("3", "admob", FunctionInfo.ADMOB_MEDIATION_AD, true),
    NSADNW("4", "nsadnw", FunctionInfo.NSADNW_AD, true)
    ;

    companion object {
        val serviceByAdInfoKey = AdService.values().associateBy { it.adInfoKey }
    }
}
