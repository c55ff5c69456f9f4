/*
 * Exposes the first param only if it is valid.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class AppCampaignInfoEntity(
    val params: List<CampaignInfoParam>
) : AppInfoValue() {

    /**
     * Later params are never examined, and an empty list also yields null.
     */
    val campaignInfoParam : CampaignInfoParam? get () =
        params.firstOrNull()?.let {
            if (!it.isValidData()) {
                null
            } else {
                it
            }
        }
}
