/*
 * Gives the first daily campaign param only when it reports itself valid.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class AppDailyCampaignInfoEntity(
    val params: List<DailyCampaignInfoParam>
) : AppInfoValue() {

    /**
     * An empty list or an invalid head gives null.
     */
    val campaignInfoParam : DailyCampaignInfoParam? get () =
        params.firstOrNull()?.let {
            if (!it.isValidData()) {
                null
            } else {
                it
            }
        }
}
