/*
 * Keeps only the params that pass their own validity check.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class AppCampaignConditionEntity(val params: List<CampaignConditionParam>) : AppInfoValue() {

    /**
     * Recomputed on each access; an empty result becomes null, which isValidData tests.
     */
    val validData : List<CampaignConditionParam>? get () =
        params.filter { it.isValidData() }.let { if (it.isEmpty()) { null } else { it } }

    fun isValidData() = validData != null
}
